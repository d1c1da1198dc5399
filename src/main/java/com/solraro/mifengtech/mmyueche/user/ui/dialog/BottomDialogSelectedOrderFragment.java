/*
 * Shows a bottom sheet 60% of the screen tall with four tabbed order-list pages for picking an
 * order. Confirm passes selected_order to the registered listener and closes the sheet, or shows a
 * toast when no order is set. Close and cancel just dismiss. Tapping a tab also sends a refresh
 * broadcast through the activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.common.core.utils.ToastUtils;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.service.OrderBusListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.service.OrderIntercityListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.service.OrderSSListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.service.OrderTicketListFragment;

import java.util.ArrayList;
import java.util.List;

//选取订单
public class BottomDialogSelectedOrderFragment extends DialogFragment {

    PagerSlidingTabStrip mTabsPts;
    ScrollViewPager viewpager;

    /**
     * Order handed to the listener on confirm; it is public, so other code may replace it after
     * construction, and confirm reads whatever it holds at click time.
     */
    public OrderListResult selected_order;

    public BottomDialogSelectedOrderFragment() {
    }

    /**
     * The order is kept only in this field, not in the arguments, so a dialog recreated through
     * the empty constructor starts with none.
     */
    public BottomDialogSelectedOrderFragment(OrderListResult selected_order) {
        this.selected_order = selected_order;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen, bottom-anchored window; onStart then narrows it to 60% of the screen
        // height.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        View view = inflater.inflate(R.layout.dialog_bottom_selected_order, container, false);

        mTabsPts = view.findViewById(R.id.pt_processing_status);
        viewpager = view.findViewById(R.id.viewpager);


        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null order keeps the dialog open with a toast; otherwise the listener, if set,
                // is called before dismiss.
                if (selected_order == null) {
                    ToastUtils.show(getContext(), "请选择订单");
                    return;
                }
                if (onBottomDialogSelectedListener != null)
                    onBottomDialogSelectedListener.onBottomDialogSelected(selected_order);
                dismiss();
            }
        });

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initViewPager();
        // Back press and outside touches cannot close the sheet; in this class only close, cancel
        // or a confirm with an order set call dismiss.
        setCancelable(false);
        return view;
    }

    private void initViewPager() {
        // Pages and tab titles are parallel lists: the title at each index labels the page at that
        // index, so reordering one needs the same change in the other.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderIntercityListFragment.newInstance());
        fragments.add(OrderBusListFragment.newInstance());
        fragments.add(OrderSSListFragment.newInstance());
        fragments.add(OrderTicketListFragment.newInstance());
        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("城际专车");
        tabTitle.add("便民快巴");
        tabTitle.add("闪送");
        tabTitle.add("汽车票");

        FragmentListAdapter mFragmentListAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments, tabTitle.toArray(new String[0]));
        viewpager.setAdapter(mFragmentListAdapter);
        // The offscreen limit equals the page count of 4, which keeps every page alive while
        // switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());

        mTabsPts.setTypeface(null, Typeface.NORMAL);
        mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int position) {
                // Sent on every tab tap, whichever position was tapped.
                Intent refreshIntent = new Intent("ACTION_REFRESH_ORDER_LIST");
                requireActivity().sendBroadcast(refreshIntent);
                if (position > viewpager.getChildCount()) {

                }
            }
        });
        mTabsPts.setViewPager(viewpager);
        mTabsPts.setTabPaddingLeftRight(1);
        // The indicator uses the global theme color string and a 20dp width converted to pixels.
        mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20));

    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Same bottom-sheet attributes as the flight query dialog, after which a second pass
            // sets the height.
            window.setBackgroundDrawable(new ColorDrawable(0xff000000));
            WindowManager.LayoutParams attributes = window.getAttributes();

            attributes.gravity = Gravity.BOTTOM; // 底部显示
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);

            attributes.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(attributes);

            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Height is 60% of the display height in pixels, truncated, e.g. 2000 px gives 1200.
            int height = (int) (metrics.heightPixels * 0.6);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            window.setAttributes(lp);
            View decorView = window.getDecorView();
            // The content view gets the same fixed height, so the layout matches the window
            // height.
            View contentView = decorView.findViewById(android.R.id.content);
            if (contentView != null) {
                ViewGroup.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                contentView.setLayoutParams(contentLayoutParams);
            }
        }
    }



    /**
     * Listener for confirm; while it is null, confirm only closes the dialog.
     */
    private onBottomDialogSelectedListener onBottomDialogSelectedListener;

    public interface onBottomDialogSelectedListener {
        void onBottomDialogSelected(OrderListResult selected_order);
    }

    public void setOnBottomDialogSelectedListener(BottomDialogSelectedOrderFragment.onBottomDialogSelectedListener onBottomDialogSelectedListener) {
        this.onBottomDialogSelectedListener = onBottomDialogSelectedListener;
    }
}
