/*
 * Hosts a tabbed pager of ten order-list fragments, one per category, under a tab strip. initLoad
 * creates the fragments and their titles in matching order and hands them to a FragmentListAdapter
 * on the child fragment manager. It then links the tab strip to the pager. selectedModel later
 * switches pages by a business-type index that is shifted to step over the waitlist page.
 * selectedModel does nothing until viewpager is bound and has an adapter.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.utils.CmLog;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.BcOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.CJSSOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.HotelOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.SmallExpressOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TcuBusOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TicketOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.WaitTravelOrderFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.ZtcOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistOrdersFragment;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends DefaultFragment {


  /**
   * Filled in by OrdersFragment_ViewBinding and nulled by its unbind, so code outside initLoad
   * must allow for null, as selectedModel does.
   */
  @BindView(R.id.viewpager)
  ScrollViewPager viewpager;
  @BindView(R.id.pt_my_travel_tabs)
  PagerSlidingTabStrip mTabsPts;


  /**
   * These per-category fragments are only read inside initLoad; the pager reaches them afterwards
   * through the adapter.
   */
  private BcOrdersFragment mBcOrdersFragment;//包车
  private CJSSOrdersFragment mCJSSOrdersFragment;
  private SmallExpressOrdersFragment mSmallExpressOrdersFragment;//小件快运
  private HotelOrdersFragment mHotelOrdersFragment;//酒店
  private TicketOrdersFragment mTicketRecordListFragment;
  private TcuBusOrdersFragment mTcuBusOrdersFragment;
  private WaitTravelOrderFragment mWaitTravelOrderFragment;
  private InterCityCarOrdersFragment mInterCityCarOrdersFragment;
  private ZtcOrdersFragment mZtcOrdersFragment;
  private WaitlistOrdersFragment mWaitlistOrdersFragment;


  @Override
  protected void initLoad() {

    mWaitTravelOrderFragment = new WaitTravelOrderFragment();

    mInterCityCarOrdersFragment = new InterCityCarOrdersFragment();
    mTcuBusOrdersFragment = new TcuBusOrdersFragment();

    mZtcOrdersFragment = new ZtcOrdersFragment();
    mTicketRecordListFragment = new TicketOrdersFragment();
    mHotelOrdersFragment = new HotelOrdersFragment();
    mBcOrdersFragment = new BcOrdersFragment();
    mCJSSOrdersFragment = new CJSSOrdersFragment();
    mSmallExpressOrdersFragment = new SmallExpressOrdersFragment();
    mWaitlistOrdersFragment = new WaitlistOrdersFragment();

    // List order is the tab order, and the titles list below follows it position for position;
    // selectedModel's shift depends on the waitlist page staying at position 3.
    List<Fragment> mFragments = new ArrayList<>();
    mFragments.add(mWaitTravelOrderFragment);
    mFragments.add(mInterCityCarOrdersFragment);
    mFragments.add(mTcuBusOrdersFragment);
    mFragments.add(mWaitlistOrdersFragment);

    mFragments.add(mZtcOrdersFragment);
    mFragments.add(mTicketRecordListFragment);
    mFragments.add(mHotelOrdersFragment);
    mFragments.add(mBcOrdersFragment);
    mFragments.add(mCJSSOrdersFragment);
    mFragments.add(mSmallExpressOrdersFragment);
    List<String> titles = new ArrayList<>();
    titles.add("待出行");
    titles.add("城际");
    titles.add("便民快巴");
    titles.add("候补");

    titles.add("校园");

    titles.add("汽车");
    titles.add("酒店");
    titles.add("包车");
    titles.add("闪送");

    titles.add("小件快运");

    // toArray with an empty array returns a new String array sized to the ten titles.
    FragmentListAdapter mAdapter = new FragmentListAdapter(getChildFragmentManager(), mFragments, titles.toArray(new String[]{}));
    viewpager.setAdapter(mAdapter);
    // A limit equal to the page count (10) keeps every category page alive once created instead of
    // destroying pages scrolled out of range.
    viewpager.setOffscreenPageLimit(mFragments.size());
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    mTabsPts.setTypeface(null, Typeface.NORMAL);
    mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
      @Override
      public void onTabPageClick(int position) {
        if (position > viewpager.getChildCount()) {

        }
      }
    });
    // Called after viewpager.setAdapter, so the strip attaches to a pager that already holds all
    // ten pages.
    mTabsPts.setViewPager(viewpager);
    mTabsPts.setTabPaddingLeftRight(1);
    // Color.parseColor throws IllegalArgumentException if the theme color string is not in a
    // format it recognises.
    mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
    // The indicator width is 20 dp, converted to pixels for the current screen density.
    mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20.0F));
  }


  @Override
  public int getFragmentLayoutId() {
    return R.layout.fragment_orders;
  }


  /**
   * Example: index 2 stays 2 and selects the third page; index 3 becomes 4, the page just after
   * the waitlist page; index 9 becomes 10, which equals the page count and is ignored. A negative
   * index is never shifted and is rejected by the next check.
   */
  public void selectedModel(int index) {
    CmLog.e("日志", "================businessType" + index);
    // the waitlist tab sits at position 3, so later types shift by one page
    if (index >= 3) {
      index++;
    }
    if (index < 0) {
      return;
    }

    if (viewpager == null || viewpager.getAdapter() == null) {
      return;
    }

    if (index >= viewpager.getAdapter().getCount()) {
      return;
    }

    viewpager.setCurrentItem(index);
  }
}
