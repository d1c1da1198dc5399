/*
 * Connects an intercity activity's layout to its fields. Each required view is looked up by id
 * under a root view and assigned to the activity. Eleven clickable views get listeners that all
 * forward to the activity's single onClick, which must tell them apart by the clicked view. Each
 * clickable view is also held in a field of this class, so unbind can detach its listener after
 * the activity's fields are cleared. Binding happens in the constructor, and unbind reverses it
 * only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class NewMainInterCityActivity_ViewBinding implements Unbinder {
    private NewMainInterCityActivity target;

    /**
     * There is one field per clickable view, in binding order. Each is set in the constructor and
     * nulled in unbind after its listener is removed.
     */
    private View view7f090ee5;
    private View view7f090d90;
    private View view7f090f30;
    private View view7f090c83;
    private View view7f090de0;
    private View view7f0900cf;
    private View view7f0900d1;
    private View view7f0907ef;
    private View view7f0907ee;
    private View view7f0905b9;
    private View view7f0903d9;

    /**
     * Searches under the window's decor view, so the activity's content must already be in place,
     * or the required lookups throw.
     */
    public NewMainInterCityActivity_ViewBinding(NewMainInterCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * An id that is not found under source, or a view of the wrong type, makes the lookup throw.
     * The quoted text names the field or method, so the failure points at the broken binding.
     */
    public NewMainInterCityActivity_ViewBinding(final NewMainInterCityActivity target, View source) {
        this.target = target;

        View view;
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        // Every clickable field follows the same pattern: look the view up once, cast it for the
        // activity field, keep the raw View here, then attach a listener that passes the clicked
        // view to target.onClick.
        view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
        target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
        view7f090ee5 = view;
        // The debouncing listener drops clicks that arrive before the main thread re-enables it
        // after a prior click, so a burst of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
        target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
        view7f090d90 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
        target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
        view7f090f30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
        target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
        view7f090c83 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.ll_notice_layout = Utils.findRequiredViewAsType(source, R.id.ll_notice_layout, "field 'll_notice_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'onClick'");
        target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        view7f090de0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // Here the field name differs from the layout id. The layout must contain
        // btn_intercitycar_submit, and the view there must be a Button.
        view = Utils.findRequiredView(source, R.id.btn_intercitycar_submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_submit, "field 'mSubmitBtn'", Button.class);
        view7f0900cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
        target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
        view7f0900d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // Likewise, mWarpCommonlyLine binds id mRecyclerViewCommonlyLine, and the view there must
        // be a TagLayout or the lookup throws.
        target.mWarpCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mWarpCommonlyLine'", TagLayout.class);
        target.viewPagerOrder = Utils.findRequiredViewAsType(source, R.id.viewPagerOrder, "field 'viewPagerOrder'", MainPageViewPager.class);
        target.ff_order = Utils.findRequiredViewAsType(source, R.id.ff_order, "field 'ff_order'", FrameLayout.class);
        target.ll_order_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_index_layout, "field 'll_order_index_layout'", LinearLayout.class);
        target.iv_intercity_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_intercity_home_bg, "field 'iv_intercity_home_bg'", ImageView.class);
        // The field mBannerV binds id banner_ticket, which must hold a Banner widget.
        target.mBannerV = Utils.findRequiredViewAsType(source, R.id.banner_ticket, "field 'mBannerV'", Banner.class);
        target.tv_trip_single = Utils.findRequiredViewAsType(source, R.id.tv_trip_single, "field 'tv_trip_single'", TextView.class);
        target.tv_trip_round = Utils.findRequiredViewAsType(source, R.id.tv_trip_round, "field 'tv_trip_round'", TextView.class);
        // Only the rows ll_trip_single and ll_trip_round get listeners. The texts tv_trip_single
        // and tv_trip_round bound above are plain fields with none.
        view = Utils.findRequiredView(source, R.id.ll_trip_single, "field 'll_trip_single' and method 'onClick'");
        target.ll_trip_single = Utils.castView(view, R.id.ll_trip_single, "field 'll_trip_single'", LinearLayout.class);
        view7f0907ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trip_round, "field 'll_trip_round' and method 'onClick'");
        target.ll_trip_round = Utils.castView(view, R.id.ll_trip_round, "field 'll_trip_round'", LinearLayout.class);
        view7f0907ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.view_single_indicator = Utils.findRequiredView(source, R.id.view_single_indicator, "field 'view_single_indicator'");
        target.tv_back_date = Utils.findRequiredViewAsType(source, R.id.tv_back_date, "field 'tv_back_date'", TextView.class);
        target.iv_back_date = Utils.findRequiredViewAsType(source, R.id.iv_back_date, "field 'iv_back_date'", ImageView.class);
        // For the return date, only the row ll_back_date listens for clicks. tv_back_date and
        // iv_back_date above are fields without listeners.
        view = Utils.findRequiredView(source, R.id.ll_back_date, "field 'll_back_date' and method 'onClick'");
        target.ll_back_date = Utils.castView(view, R.id.ll_back_date, "field 'll_back_date'", LinearLayout.class);
        view7f0905b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // This is a click-only binding: the activity has no field for iv_left, so view7f0903d9 is
        // the only reference used later to detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view7f0903d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        NewMainInterCityActivity target = this.target;
        // target is cleared before anything else, so a repeated unbind call hits this check and
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor set, so the activity holds no views after
        // unbinding. iv_left is absent here because it has no field.
        target.rl_nav = null;
        target.tv_selectedDate = null;
        target.tv_mSelectWeek = null;
        target.tv_start_area = null;
        target.tv_end_area = null;
        target.ll_notice_layout = null;
        target.tv_notice = null;
        target.mSubmitBtn = null;
        target.btn_intercitycar_switch = null;
        target.mWarpCommonlyLine = null;
        target.viewPagerOrder = null;
        target.ff_order = null;
        target.ll_order_index_layout = null;
        target.iv_intercity_home_bg = null;
        target.mBannerV = null;
        target.tv_trip_single = null;
        target.tv_trip_round = null;
        target.ll_trip_single = null;
        target.ll_trip_round = null;
        target.view_single_indicator = null;
        target.tv_back_date = null;
        target.iv_back_date = null;
        target.ll_back_date = null;

        // Each listener captures the activity, so removing it drops the view's reference back to
        // the activity. These fields are needed because the activity's own fields were already
        // nulled above.
        view7f090ee5.setOnClickListener(null);
        view7f090ee5 = null;
        view7f090d90.setOnClickListener(null);
        view7f090d90 = null;
        view7f090f30.setOnClickListener(null);
        view7f090f30 = null;
        view7f090c83.setOnClickListener(null);
        view7f090c83 = null;
        view7f090de0.setOnClickListener(null);
        view7f090de0 = null;
        view7f0900cf.setOnClickListener(null);
        view7f0900cf = null;
        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
        view7f0907ef.setOnClickListener(null);
        view7f0907ef = null;
        view7f0907ee.setOnClickListener(null);
        view7f0907ee = null;
        view7f0905b9.setOnClickListener(null);
        view7f0905b9 = null;
        view7f0903d9.setOnClickListener(null);
        view7f0903d9 = null;
    }
}
