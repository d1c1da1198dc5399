/*
 * Shows the user's trip orders in three swipeable tabs, with each page a fragment, and drives a
 * shared right-hand action button for the page in view. The caller builds the launching intent
 * with jump2Me, which carries the starting page and how back navigation should behave. initViews
 * reads those extras and builds the pager; initLoad then selects the page and registers an
 * order-refresh broadcast receiver, which onDestroy unregisters. Page changes update
 * mCurrentRecordOperationInterface, and right-button clicks call edit, exit-edit or delete on it
 * depending on mMode.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.activity.BaseActivity;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.CJSSOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TicketOrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程
 */
public class MyTravelListActivity extends DefaultActivity {
    /**
     * Page positions matching the order in which initViews adds the fragments; pass one to jump2Me
     * to choose the starting page.
     */
    public static final int ITEM_INDEX_INTER_CITY_CAR = 0;
    public static final int ITEM_INDEX_TICKET = 1;
    public static final int ITEM_INDEX_CJSS = 2;
    public static final int ITEM_INDEX_FAST_CAR = 3;
    public static final String SELECTED_FLAGS = "selected_flags";
    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;
    @BindView(R.id.pt_my_travel_tabs)
    PagerSlidingTabStrip mTabsPts;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.right_btn)
    Button right_btn;
    /**
     * Created and registered in initLoad, and unregistered in onDestroy only if it exists, so a
     * destroy before initLoad skips the unregister.
     */
    private UpdateOrderItemBroadcastReceiver mUpdateOrderItemBroadcastReceiver;
    private static final String BACK_FLAG = "back_flg";
    /**
     * When false, leaving from the ticket page (position 1) opens NewMainActivity instead of just
     * finishing; see goBack.
     */
    private boolean mIsNormalBack;
    private InterCityCarOrdersFragment mInterCityCarOrdersFragment;
    private TicketOrdersFragment mTicketRecordListFragment;
    private CJSSOrdersFragment mCJSSOrdersFragment;


    /**
     * Right-button state: in common mode a click sends enterEditMode, in edit mode exitEditMode,
     * and in delete mode deleteRecords to the current page. Within this class, mMode is changed
     * only by the callbacks of mOnActionBarOperationListener.
     */
    private static final int MODE_COMMON = 1;
    private static final int MODE_EDIT = 2;
    private static final int MODE_DELETE = 3;
    private int mMode = MODE_COMMON;
    /**
     * Indexed by pager position, in the same order as the fragment list, so onPageSelected can
     * look up the page's handler by its position.
     */
    private List<RecordOperationInterface> mRecordOperationInterfaces =
            new ArrayList<>();

    /**
     * The page the right button acts on; it starts as the ticket fragment and is replaced on each
     * onPageSelected.
     */
    private RecordOperationInterface mCurrentRecordOperationInterface;

    /**
     * Implemented by each order fragment so the activity can drive its edit and delete state.
     */
    public interface RecordOperationInterface {
        void enterEditMode();

        void exitEditMode();

        void deleteRecords();
    }

    /**
     * Each callback sets both mMode and the right button's label, so the next right-button click
     * performs the step that the label names.
     */
    public interface OnActionBarOperationListener {
        void changeCommonMode();

        void changeEditMode();

        void changeDeleteMode();
    }

    private OnActionBarOperationListener mOnActionBarOperationListener =
            new OnActionBarOperationListener() {
                @Override
                public void changeCommonMode() {
                    mMode = MODE_COMMON;
                    right_btn.setText("编辑");
                }

                @Override
                public void changeEditMode() {
                    mMode = MODE_EDIT;
                    right_btn.setText("完成");
                }

                @Override
                public void changeDeleteMode() {
                    mMode = MODE_DELETE;
                    right_btn.setText("删除");
                }
            };
    private int mItemIndex;

    /**
     * Builds the intent but does not start it. Example: jump2Me(activity, ITEM_INDEX_CJSS, true)
     * opens on page 2, and back then simply finishes.
     */
    public static Intent jump2Me(Activity pActivity, int pItemIndex, boolean pIsNormalBack) {
        Intent intent = new Intent(pActivity, MyTravelListActivity.class);
        intent.putExtra(SELECTED_FLAGS, pItemIndex);
        intent.putExtra(BACK_FLAG, pIsNormalBack);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mytravel_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Missing extras default to page 0 and normal back navigation.
        mItemIndex = getIntent().getIntExtra(SELECTED_FLAGS, 0);
        mIsNormalBack = getIntent().getBooleanExtra(BACK_FLAG, true);

        mInterCityCarOrdersFragment = new InterCityCarOrdersFragment();
        // The same fragment instances go into both lists below, so a position maps to the same
        // fragment in the pager and in mRecordOperationInterfaces.
        mCurrentRecordOperationInterface = mTicketRecordListFragment = new TicketOrdersFragment();
        mCJSSOrdersFragment = new CJSSOrdersFragment();

        List<Fragment> fragmentList = new ArrayList<>();
        //城际
        fragmentList.add(mInterCityCarOrdersFragment);
        //汽车票
        fragmentList.add(mTicketRecordListFragment);
        //闪送
        fragmentList.add(mCJSSOrdersFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add("城际");
        titleList.add("汽车");
        titleList.add("闪送");

        mRecordOperationInterfaces.add(mInterCityCarOrdersFragment);
        mRecordOperationInterfaces.add(mTicketRecordListFragment);
        mRecordOperationInterfaces.add(mCJSSOrdersFragment);

        viewpager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList,
                (CharSequence[]) titleList.toArray(new String[0])));
        // A limit equal to the page count keeps all three fragments attached while the user swipes
        // between them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a page that is in edit or delete mode first tells that page to exit edit
                // mode, before the handler is switched to the new position.
                if (mMode != MODE_COMMON && mCurrentRecordOperationInterface != null) {
                    mCurrentRecordOperationInterface.exitEditMode();
                }
                mCurrentRecordOperationInterface = mRecordOperationInterfaces.get(position);
                // Pages 0 and 1 hide right_btn; any later page shows it.
                if (position == 0 || position == 1) {
                    right_btn.setVisibility(View.GONE);
                } else {
                    right_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabsPts.setTypeface(null, Typeface.NORMAL);
        mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int index) {
                if (index > viewpager.getChildCount()) {
                    return;
                }
                // Visibility follows the same rule as onPageSelected: hidden for positions 0 and
                // 1, shown otherwise.
                if (index == 0 || index == 1) {
                    right_btn.setVisibility(View.GONE);
                } else {
                    right_btn.setVisibility(View.VISIBLE);
                }
            }
        });
        mTabsPts.setViewPager(viewpager);
        mTabsPts.setTabPaddingLeftRight(1);
    }

    @Override
    public void initLoad() {
        right_btn.setText("编辑");
        right_btn.setVisibility(View.GONE);
        // The starting tab and page are applied 200 ms after initLoad rather than at once.
        // Selecting page 2 this way fires onPageSelected, which shows the right button that the
        // line above hid.
        mTabsPts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabsPts.selectedIndex(mItemIndex);
                viewpager.setCurrentItem(mItemIndex);
            }
        }, 200);

        //接收订单信息
        IntentFilter updateOrderItemFilter = new IntentFilter();
        // Any broadcast with this action refreshes only the intercity fragment's order item.
        updateOrderItemFilter.addAction("OrderItemRefresh");
        mUpdateOrderItemBroadcastReceiver = new UpdateOrderItemBroadcastReceiver();
        registerReceiver(mUpdateOrderItemBroadcastReceiver, updateOrderItemFilter);
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    @OnClick({R.id.right_btn, R.id.left_container_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_container_layout:
                goBack();
                break;
            case R.id.right_btn:
                // Clicks are ignored while no page handler is set.
                if (mCurrentRecordOperationInterface ==
                        null) {
                    return;
                }
                switch (mMode) {
                    case MODE_COMMON:
                        mCurrentRecordOperationInterface.enterEditMode();
                        break;
                    case MODE_DELETE:
                        mCurrentRecordOperationInterface.deleteRecords();
                        break;
                    case MODE_EDIT:
                        mCurrentRecordOperationInterface.exitEditMode();
                        break;
                }
                break;
        }
    }

    private void goBack() {
        if (mIsNormalBack) {
            finishWithAnim();
        } else {
            // With non-normal back, only position 1 opens NewMainActivity and finishes with a
            // left-to-right animation; other positions finish as usual.
            if (viewpager.getCurrentItem() == 1) {
                startActivity(NewMainActivity.jump2Me(getActivity(), 1, null, null, null, null));
                finishActivity(BaseActivity.AnimationDirection.LEFT_TO_RIGHT);
            } else finishWithAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver exists only once initLoad has run.
        if (mUpdateOrderItemBroadcastReceiver != null) {
            unregisterReceiver(mUpdateOrderItemBroadcastReceiver);
        }
    }

    /**
     * Inner (non-static) so it can reach the activity's fragment field.
     */
    public class UpdateOrderItemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mInterCityCarOrdersFragment != null)
                mInterCityCarOrdersFragment.updateOrderItem();
        }
    }
}
