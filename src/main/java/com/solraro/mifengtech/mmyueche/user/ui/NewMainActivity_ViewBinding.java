/*
 * Attaches a NewMainActivity to the views of its layout and routes their clicks back to it. The
 * constructor looks up each view under the given root, casts it to the type of the matching
 * activity field and stores it there. Ten of the views also get a click listener that calls the
 * activity's onClick with the clicked view, and each of those views is kept in a field of this
 * class. unbind() reverses all of this once: it clears the activity's view fields and removes the
 * listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

public class NewMainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
     * detected.
     */
    private NewMainActivity target;

    /**
     * Each of these fields keeps one view that got a click listener, so unbind() can remove the
     * listener later without looking the view up again.
     */
    private View view2131296513;

    private View view2131296970;

    private View view2131296977;

    private View view2131296998;

    private View view2131296987;

    private View view2131297192;

    private View view2131296402;

    private View view2131296356;

    private View view2131296981;

    private View view2131296984;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public NewMainActivity_ViewBinding(NewMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and each required one throws at once if its view is absent, so a
     * layout that lacks one view stops binding partway through.
     */
    public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception message when the view cannot be
        // found.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        // castView checks the found view against the field's type and throws if they do not match,
        // rather than leaving a ClassCastException for later.
        target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
        view2131296513 = view;
        // The listener captures the final target and passes the clicked view, so onClick has to
        // tell the ten views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views bound without a listener are only assigned to the activity and need no field here.
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
        target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
        target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
        view2131296977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
        target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
        view2131296998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
        target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
        view2131296987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_notice_layout = Utils.findRequiredViewAsType(source, R.id.ll_notice_layout, "field 'll_notice_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'onClick'");
        target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        view2131297192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The id btn_intercitycar_submit is stored in the activity field mSubmitBtn, so the id and
        // field names differ here.
        view = Utils.findRequiredView(source, R.id.btn_intercitycar_submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_submit, "field 'mSubmitBtn'", Button.class);
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iv_bee = Utils.findRequiredViewAsType(source, R.id.iv_bee, "field 'iv_bee'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_activity, "field 'iv_activity' and method 'onClick'");
        // The field is typed RoundImageView, so the view in the layout must be that class or a
        // subclass of it.
        target.iv_activity = Utils.castView(view, R.id.iv_activity, "field 'iv_activity'", RoundImageView.class);
        view2131296356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
        target.viewPagerOrder = Utils.findRequiredViewAsType(source, R.id.viewPagerOrder, "field 'viewPagerOrder'", MainPageViewPager.class);
        target.ff_menus = Utils.findRequiredViewAsType(source, R.id.ff_menus, "field 'ff_menus'", FrameLayout.class);
        target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
        // The banner_intercitycar view is stored in mBannerV and typed as the Banner widget.
        target.mBannerV = Utils.findRequiredViewAsType(source, R.id.banner_intercitycar, "field 'mBannerV'", Banner.class);
        view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
        target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
        view2131296981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mRecyclerViewCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mRecyclerViewCommonlyLine'", RecyclerView.class);
        target.mRecyclerViewLineMenu = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewLineMenu, "field 'mRecyclerViewLineMenu'", RecyclerView.class);
        target.ff_order = Utils.findRequiredViewAsType(source, R.id.ff_order, "field 'ff_order'", FrameLayout.class);
        target.ll_order_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_index_layout, "field 'll_order_index_layout'", LinearLayout.class);
        target.iv_intercity_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_intercity_home_bg, "field 'iv_intercity_home_bg'", ImageView.class);
        // iv_right has no activity field and only gets a click handler, so nothing is cast and
        // only this class keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
        view2131296984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local first, because the field is set to null before the activity's
        // fields are cleared.
        NewMainActivity target = this.target;
        // A second call finds target already null and throws, so unbind() may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields drops its references to the view tree; after this,
        // using any of these fields in the activity gives a NullPointerException.
        target.iv_left = null;
        target.rl_nav = null;
        target.tv_selectedDate = null;
        target.tv_mSelectWeek = null;
        target.tv_start_area = null;
        target.tv_end_area = null;
        target.ll_notice_layout = null;
        target.tv_notice = null;
        target.mSubmitBtn = null;
        target.iv_bee = null;
        target.iv_activity = null;
        target.viewPager = null;
        target.viewPagerOrder = null;
        target.ff_menus = null;
        target.ll_page_index_layout = null;
        target.mBannerV = null;
        target.btn_intercitycar_switch = null;
        target.mRecyclerViewCommonlyLine = null;
        target.mRecyclerViewLineMenu = null;
        target.ff_order = null;
        target.ll_order_index_layout = null;
        target.iv_intercity_home_bg = null;

        // Each listener holds the activity, so removing it from the view breaks the link from the
        // view back to the activity; the field is then cleared too.
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131296977.setOnClickListener(null);
        view2131296977 = null;
        view2131296998.setOnClickListener(null);
        view2131296998 = null;
        view2131296987.setOnClickListener(null);
        view2131296987 = null;
        view2131297192.setOnClickListener(null);
        view2131297192 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
        view2131296356.setOnClickListener(null);
        view2131296356 = null;
        view2131296981.setOnClickListener(null);
        view2131296981 = null;
        // iv_right is detached like the rest, even though it never had an activity field to clear.
        view2131296984.setOnClickListener(null);
        view2131296984 = null;
    }
}
