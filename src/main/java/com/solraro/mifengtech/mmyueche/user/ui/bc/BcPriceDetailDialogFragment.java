/*
 * Shows a bottom-anchored price-detail dialog for one order, with three tabbed pages (amount
 * detail, billing rules and refund rules), each built from the same BcOrderInfoResult. newInstance
 * puts the order into the argument bundle, and onCreate reads it back. onCreateView builds the
 * views from that order. It decides whether the pay button appears, fills the ViewPager with the
 * three pages and attaches the tab strip to it. onStart then restyles the window. A pay tap
 * reaches the caller only through the listener registered with the setter, and it passes back the
 * same order object.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.BcAmountDetailFragment;
import com.solraro.mifengtech.mmyueche.user.ui.BcBillingRulesFragment;
import com.solraro.mifengtech.mmyueche.user.ui.BcRefundRuleFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :包车车型 价格详情显示dialog
 */
public class BcPriceDetailDialogFragment extends DialogFragment {

      /**
       * These view fields are assigned in onCreateView from the inflated layout, so they stay null
       * until that method runs.
       */
      PagerSlidingTabStrip mTabsPts;
      MainPageViewPager viewPagerMenu;
      ImageView iv_close;
      Button btn_yd;

    /**
     * Set in onCreate from the arguments, then passed to every page and handed back in the pay
     * callback.
     */
    private BcOrderInfoResult bcOrderInfoResult;


    /**
     * Storing the order in the arguments under the key onCreate reads lets it survive fragment
     * recreation, because the Bundle is restored with the fragment; putSerializable requires the
     * object to be Serializable.
     */
    public static BcPriceDetailDialogFragment newInstance(BcOrderInfoResult bcOrderInfoResult) {
        Bundle args = new Bundle();
        args.putSerializable("bcOrderInfoResult",bcOrderInfoResult);
        BcPriceDetailDialogFragment fragment = new BcPriceDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is missing, the field is left null and dismiss is requested instead.
        if(getArguments().getSerializable("bcOrderInfoResult")!=null){
            bcOrderInfoResult = (BcOrderInfoResult) getArguments().getSerializable("bcOrderInfoResult");
        }else {
            dismiss();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setLayout makes the window fill the parent and centres it, but onStart runs later and
        // sets gravity to BOTTOM, so the bottom placement is the one that ends up applied; height
        // stays MATCH_PARENT from here.
        Dialog d = super.onCreateDialog(savedInstanceState);
        Window w = d.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //设置dialog的宽度
            w.setGravity(Gravity.CENTER); //设置dialog的位置
        }
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        View v = inflater.inflate(R.layout.dialog_bc_price_detail, container, false);
        mTabsPts = v.findViewById(R.id.pt_price_type);
        iv_close = (ImageView)v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_yd = v.findViewById(R.id.btn_yd);

        // The button shows when either flag is 1; for example, source 0 with is_pay_btn_show 1
        // shows it, while both 0 hides it. The layout's own text is kept unless btn_text is
        // non-empty.
        if(bcOrderInfoResult.source == 1||bcOrderInfoResult.is_pay_btn_show ==1){
            if(!TextUtils.isEmpty(bcOrderInfoResult.btn_text)){
                btn_yd.setText(bcOrderInfoResult.btn_text);
            }
            btn_yd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check means taps made before the setter is called do nothing.
                    if(mBcPriceDetailDialogFragmentListener!=null){
                        mBcPriceDetailDialogFragmentListener.pay(bcOrderInfoResult);
                    }
                }
            });
            btn_yd.setBackground(GlobalData.getInstance().getGradientDrawable());
            btn_yd.setVisibility(View.VISIBLE);
        }else {
            btn_yd.setVisibility(View.GONE);
        }

        viewPagerMenu = (MainPageViewPager) v.findViewById(R.id.viewPagerMenu);
        // Page order must match title order: page i gets title i, so a new page needs its title
        // added at the same position in both lists.
        List<Fragment> fragmentList = new ArrayList<>();
        BcAmountDetailFragment bcAmountDetailFragment = BcAmountDetailFragment.newInstance(bcOrderInfoResult);
        BcBillingRulesFragment bcBillingRulesFragment = BcBillingRulesFragment.newInstance(bcOrderInfoResult);
        BcRefundRuleFragment bcRefundRuleFragment = BcRefundRuleFragment.newInstance(bcOrderInfoResult);

        fragmentList.add(bcAmountDetailFragment);
        fragmentList.add(bcBillingRulesFragment);
        fragmentList.add(bcRefundRuleFragment);

        List<String> list = new ArrayList<>();
        list.add("包车费用明细");
        list.add("计费规则");
        list.add("取消规则");
        viewPagerMenu.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragmentList, list.toArray(new String[0])));
        // The limit equals the page count (3), so all pages stay alive and switching tabs does not
        // recreate them.
        viewPagerMenu.setOffscreenPageLimit(fragmentList.size());

        viewPagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                if (position > viewPagerMenu.getChildCount())
                    return;
            }
        });

        // The pager already has its adapter and titles when it is attached to the tab strip.
        mTabsPts.setViewPager(viewPagerMenu);
        mTabsPts.setTabPaddingLeftRight(1);
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20.0f));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The transparent background leaves only the layout's own drawing visible, and zero decor
        // padding lets the content reach both screen edges at full width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置window背景
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width =WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(lp);
        }
    }


    /**
     * Null until setmBcPriceDetailDialogFragmentListener is called; the pay click checks for it.
     */
    private BcPriceDetailDialogFragmentListener mBcPriceDetailDialogFragmentListener;

    public void setmBcPriceDetailDialogFragmentListener(BcPriceDetailDialogFragmentListener mBcPriceDetailDialogFragmentListener) {
        this.mBcPriceDetailDialogFragmentListener = mBcPriceDetailDialogFragmentListener;
    }

    /**
     * Receives the same order object this dialog was created with.
     */
    public interface BcPriceDetailDialogFragmentListener{
        void pay(BcOrderInfoResult bcOrderInfoResult);
    }


}
