/*
 * Looks up the views of a BcOrderInfoActivity layout by resource id and stores each one in the
 * matching activity field. Nine of those views get debounced click listeners, and every listener
 * forwards to the activity's single OnClick method. All lookups run eagerly in the constructor, so
 * a missing id or a wrong widget type fails at bind time instead of surfacing later as a null
 * field. The nine clickable views are also kept here, so unbind can null every activity field the
 * constructor filled and then detach those listeners, in that order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * One instance binds exactly one activity. The activity holds this object as an Unbinder, and a
 * second unbind call on the same instance is rejected rather than repeated.
 */
public class BcOrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind. A null value is how unbind tells that the
     * bindings are already gone.
     */
    private BcOrderInfoActivity target;
    /**
     * This field and the eight after it hold the nine views that received click listeners. Two of
     * them, the ones found by tv_magnify and iv_left, are not stored on the activity at all, so
     * these fields are the only handle unbind has to remove their listeners.
     */
    private View view7f090406;
    private View view7f0903b8;
    private View view7f090100;
    private View view7f090c94;
    private View view7f090e7e;
    private View view7f0900dd;
    private View view7f090790;
    private View view7f090d91;
    private View view7f0903d9;

    /**
     * Convenience form that searches the activity's whole window. getDecorView is read at call
     * time, so the activity must already have set its content view; otherwise the first required
     * lookup finds nothing and throws.
     */
    public BcOrderInfoActivity_ViewBinding(BcOrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does every lookup and listener attachment in one pass. The source may be any root whose
     * subtree contains all the listed ids. Nothing is cached beyond the activity fields and the
     * nine listener views, so a later layout change is not reflected until a new binding is made.
     */
    public BcOrderInfoActivity_ViewBinding(final BcOrderInfoActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: it is found untyped first, cast into
        // the activity field (when there is one), remembered in a listener field, and then given
        // its listener.
        View view;
        // findRequiredViewAsType finds the id under source and casts it to the given class. If the
        // view is absent or has another type it throws, and the quoted text is used to name the
        // field in the error message.
        target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
        target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
        target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
        // Clickable views are fetched with findRequiredView instead of the typed helper because
        // the same untyped reference is needed for setOnClickListener. The description mentions
        // both the field and the method so that a failure message points at both bindings.
        view = Utils.findRequiredView(source, R.id.iv_pass_point_action, "field 'iv_pass_point_action' and method 'OnClick'");
        // castView checks the found view against ImageView and throws if it is something else, so
        // a layout change that swaps the widget type is caught here at bind time.
        target.iv_pass_point_action = Utils.castView(view, R.id.iv_pass_point_action, "field 'iv_pass_point_action'", ImageView.class);
        // Kept so that unbind can reach this exact view again, even though the activity field is
        // nulled first.
        view7f090406 = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the main thread has
        // handled the first one. A fast double tap on this icon therefore reaches OnClick once,
        // not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view in this class calls the same OnClick, passing the view that
                // was tapped. The activity must branch on that view's id, so adding a new
                // clickable view here also needs a matching case there. The call uses the final
                // constructor parameter, not this.target, so it keeps working even after the
                // target field is cleared.
                target.OnClick(clickedView);
            }
        });
        // From here on, plain fields are bound with no listener. Their order follows the
        // declaration order in the activity and carries no meaning at runtime, because each lookup
        // is independent of the others.
        target.ll_pass_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_layout, "field 'll_pass_point_layout'", LinearLayout.class);
        target.ll_pass_point_text = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_text, "field 'll_pass_point_text'", LinearLayout.class);
        target.tv_pass_point = Utils.findRequiredViewAsType(source, R.id.tv_pass_point, "field 'tv_pass_point'", TextView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_product_description = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tv_product_description'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
        target.tv_service_company_name = Utils.findRequiredViewAsType(source, R.id.tv_service_company_name, "field 'tv_service_company_name'", TextView.class);
        target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
        target.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
        target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
        target.tv_passenger_seats = Utils.findRequiredViewAsType(source, R.id.tv_passenger_seats, "field 'tv_passenger_seats'", TextView.class);
        target.tv_pricing_method_tips = Utils.findRequiredViewAsType(source, R.id.tv_pricing_method_tips, "field 'tv_pricing_method_tips'", TextView.class);
        target.tv_contact_phone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tv_contact_phone'", TextView.class);
        target.tv_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contact_name'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        // The hotel cover image is declared as RoundImageView, so the layout must use that custom
        // class or a subclass. A plain ImageView would fail the cast on the next line.
        view = Utils.findRequiredView(source, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url' and method 'OnClick'");
        target.iv_hotel_cover_img_url = Utils.castView(view, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url'", RoundImageView.class);
        view7f0903b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // The order status views below are only looked up here. Which of them are shown, and with
        // what content, is decided by the activity after binding.
        target.ll_order_status_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_status_layout, "field 'll_order_status_layout'", LinearLayout.class);
        target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
        target.tv_order_description = Utils.findRequiredViewAsType(source, R.id.tv_order_description, "field 'tv_order_description'", TextView.class);
        target.iv_order_status_img = Utils.findRequiredViewAsType(source, R.id.iv_order_status_img, "field 'iv_order_status_img'", ImageView.class);
        target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
        target.ll_amount_msg = Utils.findRequiredViewAsType(source, R.id.ll_amount_msg, "field 'll_amount_msg'", LinearLayout.class);
        target.tv_plan_mileage = Utils.findRequiredViewAsType(source, R.id.tv_plan_mileage, "field 'tv_plan_mileage'", TextView.class);
        target.tv_plan_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_plan_total_amount, "field 'tv_plan_total_amount'", TextView.class);
        // The CheckBox is bound as a field only. No change listener is attached here, so any
        // reaction to its state has to be wired by the activity itself.
        target.cb_trip_type = Utils.findRequiredViewAsType(source, R.id.cb_trip_type, "field 'cb_trip_type'", CheckBox.class);
        target.tv_remark_lable = Utils.findRequiredViewAsType(source, R.id.tv_remark_lable, "field 'tv_remark_lable'", TextView.class);
        target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
        // Third clickable view. Like the others, its listener is attached right after the cast, so
        // a cast failure stops binding before the listener is set.
        view = Utils.findRequiredView(source, R.id.btn_yd, "field 'btn_yd' and method 'OnClick'");
        target.btn_yd = Utils.castView(view, R.id.btn_yd, "field 'btn_yd'", Button.class);
        view7f090100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // Container views such as this one are bound alongside their children. The activity can
        // then toggle a whole section's visibility without touching each child one by one.
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.ff_map = Utils.findRequiredViewAsType(source, R.id.ff_map, "field 'ff_map'", FrameLayout.class);
        target.ll_carinfo = Utils.findRequiredViewAsType(source, R.id.ll_carinfo, "field 'll_carinfo'", LinearLayout.class);
        target.viewPagerMenu = Utils.findRequiredViewAsType(source, R.id.viewPagerMenu, "field 'viewPagerMenu'", MainPageViewPager.class);
        target.ll_page_index_layout_menu = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout_menu, "field 'll_page_index_layout_menu'", LinearLayout.class);
        target.ll_car_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_car_index_layout, "field 'll_car_index_layout'", LinearLayout.class);
        target.tv_car_index = Utils.findRequiredViewAsType(source, R.id.tv_car_index, "field 'tv_car_index'", TextView.class);
        target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
        // The field name differs from the id here: mMapView is filled from R.id.mapView. Renaming
        // either side needs care, because the binding depends only on the id.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.ll_total_use_day = Utils.findRequiredViewAsType(source, R.id.ll_total_use_day, "field 'll_total_use_day'", LinearLayout.class);
        target.tv_ycxx_title02 = Utils.findRequiredViewAsType(source, R.id.tv_ycxx_title02, "field 'tv_ycxx_title02'", TextView.class);
        target.tv_total_use_day = Utils.findRequiredViewAsType(source, R.id.tv_total_use_day, "field 'tv_total_use_day'", TextView.class);
        target.tv_ycxx_title01 = Utils.findRequiredViewAsType(source, R.id.tv_ycxx_title01, "field 'tv_ycxx_title01'", TextView.class);
        target.tv_bcts = Utils.findRequiredViewAsType(source, R.id.tv_bcts, "field 'tv_bcts'", TextView.class);
        target.ll_bcts = Utils.findRequiredViewAsType(source, R.id.ll_bcts, "field 'll_bcts'", LinearLayout.class);
        target.tv_cancel_remark_lable = Utils.findRequiredViewAsType(source, R.id.tv_cancel_remark_lable, "field 'tv_cancel_remark_lable'", TextView.class);
        target.ll_cancel_remark = Utils.findRequiredViewAsType(source, R.id.ll_cancel_remark, "field 'll_cancel_remark'", LinearLayout.class);
        target.tv_cancel_remark = Utils.findRequiredViewAsType(source, R.id.tv_cancel_remark, "field 'tv_cancel_remark'", TextView.class);
        target.tv_cancel_tag = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tag, "field 'tv_cancel_tag'", TextView.class);
        target.iv_map_default = Utils.findRequiredViewAsType(source, R.id.iv_map_default, "field 'iv_map_default'", ImageView.class);
        target.ll_evaluate_layout = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_layout, "field 'll_evaluate_layout'", LinearLayout.class);
        target.ll_no_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'll_no_evaluate'", LinearLayout.class);
        target.ll_evaluate_info = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_info, "field 'll_evaluate_info'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate' and method 'OnClick'");
        target.tv_evaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
        view7f090c94 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // The five star images map with an offset of one: mStarIv0 comes from star1, and so on up
        // to mStarIv4 from star5. Code that indexes the stars from zero therefore lines up with
        // the ids numbered from one.
        target.mStarIv0 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
        target.mStarIv1 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
        target.mStarIv2 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
        target.mStarIv3 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
        target.mStarIv4 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
        // A second TagLayout that is separate from tagLayout bound earlier. Each field refers to
        // its own view, so filling one has no effect on the other.
        target.tagLayout2 = Utils.findRequiredViewAsType(source, R.id.tagLayout2, "field 'tagLayout2'", TagLayout.class);
        target.tv_intercitycar_order_comment_prompt = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'tv_intercitycar_order_comment_prompt'", TextView.class);
        target.tv_commentcontent = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent, "field 'tv_commentcontent'", TextView.class);
        target.ll_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'll_list_layout'", LinearLayout.class);
        target.ll_multimedia_item = Utils.findRequiredViewAsType(source, R.id.ll_multimedia_item, "field 'll_multimedia_item'", LinearLayout.class);
        // Fifth clickable view, bound as a TextView. Any TextView subclass in the layout passes
        // the cast.
        view = Utils.findRequiredView(source, R.id.tv_recover, "field 'tv_recover' and method 'OnClick'");
        target.tv_recover = Utils.castView(view, R.id.tv_recover, "field 'tv_recover'", TextView.class);
        view7f090e7e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // Both fee layouts are bound up front, whether or not the current order ever shows them.
        // Missing ids therefore fail here on every order, not only on orders that use these
        // sections.
        target.ll_bcfy_mx_layout = Utils.findRequiredViewAsType(source, R.id.ll_bcfy_mx_layout, "field 'll_bcfy_mx_layout'", LinearLayout.class);
        target.ll_bcfy_layout = Utils.findRequiredViewAsType(source, R.id.ll_bcfy_layout, "field 'll_bcfy_layout'", LinearLayout.class);
        // LockableScrollView is referenced without a package prefix or import, so it resolves
        // within this class's own package. The layout's scrollView id must inflate to that type or
        // a subclass, or the cast fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LockableScrollView.class);
        target.ll_bc_price_fragment = Utils.findRequiredViewAsType(source, R.id.ll_bc_price_fragment, "field 'll_bc_price_fragment'", LinearLayout.class);
        target.tv_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'", TextView.class);
        target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
        target.ll_base_item = Utils.findRequiredViewAsType(source, R.id.ll_base_item, "field 'll_base_item'", LinearLayout.class);
        target.ll_refund_info = Utils.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'll_refund_info'", LinearLayout.class);
        target.tv_refund_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_amount, "field 'tv_refund_service_amount'", TextView.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.tv_actual_paid_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_paid_amount, "field 'tv_actual_paid_amount'", TextView.class);
        target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
        target.ll_append_item = Utils.findRequiredViewAsType(source, R.id.ll_append_item, "field 'll_append_item'", LinearLayout.class);
        target.tv_append_price = Utils.findRequiredViewAsType(source, R.id.tv_append_price, "field 'tv_append_price'", TextView.class);
        target.tv_append_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_append_pay_status, "field 'tv_append_pay_status'", TextView.class);
        target.tv_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_price_lable, "field 'tv_price_lable'", TextView.class);
        target.ll_bc_rules_fragment = Utils.findRequiredViewAsType(source, R.id.ll_bc_rules_fragment, "field 'll_bc_rules_fragment'", LinearLayout.class);
        target.tv_pricing_method = Utils.findRequiredViewAsType(source, R.id.tv_pricing_method, "field 'tv_pricing_method'", TextView.class);
        // The second field whose name differs from its id: tableLayout is filled from
        // R.id.data_table. table_price_rule_once_fee, bound a few lines below, is a separate
        // TableLayout with its own id.
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.data_table, "field 'tableLayout'", TableLayout.class);
        target.ll_price_rule_once_fee = Utils.findRequiredViewAsType(source, R.id.ll_price_rule_once_fee, "field 'll_price_rule_once_fee'", LinearLayout.class);
        target.table_price_rule_once_fee = Utils.findRequiredViewAsType(source, R.id.table_price_rule_once_fee, "field 'table_price_rule_once_fee'", TableLayout.class);
        target.ll_exceed_price_rule = Utils.findRequiredViewAsType(source, R.id.ll_exceed_price_rule, "field 'll_exceed_price_rule'", LinearLayout.class);
        target.tv_exceed_day_price = Utils.findRequiredViewAsType(source, R.id.tv_exceed_day_price, "field 'tv_exceed_day_price'", TextView.class);
        target.tv_exceed_mileage_price = Utils.findRequiredViewAsType(source, R.id.tv_exceed_mileage_price, "field 'tv_exceed_mileage_price'", TextView.class);
        target.tv_start_site_name = Utils.findRequiredViewAsType(source, R.id.tv_start_site_name, "field 'tv_start_site_name'", TextView.class);
        target.tv_end_site_name = Utils.findRequiredViewAsType(source, R.id.tv_end_site_name, "field 'tv_end_site_name'", TextView.class);
        target.tv_rgbj = Utils.findRequiredViewAsType(source, R.id.tv_rgbj, "field 'tv_rgbj'", TextView.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.tv_other_fee_remark = Utils.findRequiredViewAsType(source, R.id.tv_other_fee_remark, "field 'tv_other_fee_remark'", TextView.class);
        target.ll_other_free = Utils.findRequiredViewAsType(source, R.id.ll_other_free, "field 'll_other_free'", LinearLayout.class);
        target.tv_ycsc = Utils.findRequiredViewAsType(source, R.id.tv_ycsc, "field 'tv_ycsc'", TextView.class);
        target.ll_bc_cancel_rules_fragment = Utils.findRequiredViewAsType(source, R.id.ll_bc_cancel_rules_fragment, "field 'll_bc_cancel_rules_fragment'", LinearLayout.class);
        target.tv_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
        target.ll_luggage_info_title = Utils.findRequiredViewAsType(source, R.id.ll_luggage_info_title, "field 'll_luggage_info_title'", LinearLayout.class);
        target.ll_luggage_info_fragment = Utils.findRequiredViewAsType(source, R.id.ll_luggage_info_fragment, "field 'll_luggage_info_fragment'", LinearLayout.class);
        // The WebView is only looked up here. Its settings and the content it loads are left to
        // the activity.
        target.wv_luggage_info = Utils.findRequiredViewAsType(source, R.id.wv_luggage_info, "field 'wv_luggage_info'", WebView.class);
        // Sixth clickable view. Routing through the shared debounced OnClick means one tap on the
        // cancel button reaches the activity once, even if the user taps it twice in quick
        // succession.
        view = Utils.findRequiredView(source, R.id.btn_order_cancel, "field 'btn_order_cancel' and method 'OnClick'");
        target.btn_order_cancel = Utils.castView(view, R.id.btn_order_cancel, "field 'btn_order_cancel'", Button.class);
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.ll_action_layout_01 = Utils.findRequiredViewAsType(source, R.id.ll_action_layout_01, "field 'll_action_layout_01'", LinearLayout.class);
        target.ll_action_layout_02 = Utils.findRequiredViewAsType(source, R.id.ll_action_layout_02, "field 'll_action_layout_02'", LinearLayout.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_refund_tips = Utils.findRequiredViewAsType(source, R.id.tv_refund_tips, "field 'tv_refund_tips'", TextView.class);
        target.tv_refund_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_tips2, "field 'tv_refund_tips2'", TextView.class);
        target.tv_total_label = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tv_total_label'", TextView.class);
        // A LinearLayout is made clickable here, so taps anywhere inside it that child views do
        // not handle reach OnClick with this layout as the clicked view, not the child.
        view = Utils.findRequiredView(source, R.id.ll_service_company_phone, "field 'll_service_company_phone' and method 'OnClick'");
        target.ll_service_company_phone = Utils.castView(view, R.id.ll_service_company_phone, "field 'll_service_company_phone'", LinearLayout.class);
        view7f090790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // Flight number views are bound like the rest. Hiding them when there is no flight number
        // is left to the activity.
        target.ll_flight_no = Utils.findRequiredViewAsType(source, R.id.ll_flight_no, "field 'll_flight_no'", LinearLayout.class);
        target.tv_flight_no = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tv_flight_no'", TextView.class);
        target.ll_bcfy_mx = Utils.findRequiredViewAsType(source, R.id.ll_bcfy_mx, "field 'll_bcfy_mx'", LinearLayout.class);
        // Listener-only binding: the description names just the method, and no activity field is
        // assigned. The view stays reachable only through view7f090d91, which is why that field
        // exists.
        view = Utils.findRequiredView(source, R.id.tv_magnify, "method 'OnClick'");
        view7f090d91 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // Last clickable view, also listener-only. Because the lookup is required, a layout
        // without iv_left makes the whole constructor throw, and the earlier listeners stay
        // attached with no Unbinder returned to remove them.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
        view7f0903d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor. It nulls every activity field that was filled, in the same order
     * they were assigned, and then removes all nine click listeners. It may run only once per
     * instance.
     */
    @Override
    public void unbind() {
        // Reads the field into a local first, so the check below and the clearing after it act on
        // one snapshot of the reference.
        BcOrderInfoActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // running again. Callers must therefore keep track of whether they have unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the instance is marked unbound even though the loop
        // of assignments below runs afterwards.
        this.target = null;

        // Each activity field is nulled so the activity no longer holds the views, and any later
        // access shows up as a NullPointerException instead of acting on a stale view.
        target.tv_start_site = null;
        target.tv_end_site = null;
        target.tv_send_date = null;
        target.iv_pass_point_action = null;
        target.ll_pass_point_layout = null;
        target.ll_pass_point_text = null;
        target.tv_pass_point = null;
        target.tv_product_name = null;
        target.tv_product_description = null;
        target.tagLayout = null;
        target.tv_service_company_name = null;
        target.tv_category_name = null;
        target.tv_day_num = null;
        target.tv_total_num = null;
        target.tv_passenger_seats = null;
        target.tv_pricing_method_tips = null;
        target.tv_contact_phone = null;
        target.tv_contact_name = null;
        target.tv_remark = null;
        target.iv_hotel_cover_img_url = null;
        target.ll_order_status_layout = null;
        target.tv_order_status = null;
        target.tv_order_description = null;
        target.iv_order_status_img = null;
        target.ll_page = null;
        target.ll_amount_msg = null;
        target.tv_plan_mileage = null;
        target.tv_plan_total_amount = null;
        target.cb_trip_type = null;
        target.tv_remark_lable = null;
        target.ll_remark = null;
        target.btn_yd = null;
        target.ll_bottom = null;
        target.ff_map = null;
        target.ll_carinfo = null;
        target.viewPagerMenu = null;
        target.ll_page_index_layout_menu = null;
        target.ll_car_index_layout = null;
        target.tv_car_index = null;
        target.tv_car_num = null;
        // The map view reference is simply dropped here. Unbind makes no lifecycle call on the
        // map, so that remains the activity's job.
        target.mMapView = null;
        target.ll_total_use_day = null;
        target.tv_ycxx_title02 = null;
        target.tv_total_use_day = null;
        target.tv_ycxx_title01 = null;
        target.tv_bcts = null;
        target.ll_bcts = null;
        target.tv_cancel_remark_lable = null;
        target.ll_cancel_remark = null;
        target.tv_cancel_remark = null;
        target.tv_cancel_tag = null;
        target.iv_map_default = null;
        target.ll_evaluate_layout = null;
        target.ll_no_evaluate = null;
        target.ll_evaluate_info = null;
        target.tv_evaluate = null;
        target.mStarIv0 = null;
        target.mStarIv1 = null;
        target.mStarIv2 = null;
        target.mStarIv3 = null;
        target.mStarIv4 = null;
        target.tagLayout2 = null;
        target.tv_intercitycar_order_comment_prompt = null;
        target.tv_commentcontent = null;
        target.ll_list_layout = null;
        target.ll_multimedia_item = null;
        target.tv_recover = null;
        target.ll_bcfy_mx_layout = null;
        target.ll_bcfy_layout = null;
        target.scrollView = null;
        target.ll_bc_price_fragment = null;
        target.tv_pay_status = null;
        target.tv_base_price = null;
        target.ll_base_item = null;
        target.ll_refund_info = null;
        target.tv_refund_service_amount = null;
        target.tv_total_amount = null;
        target.tv_actual_paid_amount = null;
        target.tv_refund_amount = null;
        target.ll_append_item = null;
        target.tv_append_price = null;
        target.tv_append_pay_status = null;
        target.tv_price_lable = null;
        target.ll_bc_rules_fragment = null;
        target.tv_pricing_method = null;
        target.tableLayout = null;
        target.ll_price_rule_once_fee = null;
        target.table_price_rule_once_fee = null;
        target.ll_exceed_price_rule = null;
        target.tv_exceed_day_price = null;
        target.tv_exceed_mileage_price = null;
        target.tv_start_site_name = null;
        target.tv_end_site_name = null;
        target.tv_rgbj = null;
        target.ll_price = null;
        target.tv_other_fee_remark = null;
        target.ll_other_free = null;
        target.tv_ycsc = null;
        target.ll_bc_cancel_rules_fragment = null;
        target.tv_refund_rule = null;
        target.ll_luggage_info_title = null;
        target.ll_luggage_info_fragment = null;
        // The WebView field is only set to null. Unbind makes no other call on it, so releasing
        // its content is up to the activity.
        target.wv_luggage_info = null;
        target.btn_order_cancel = null;
        target.ll_action_layout_01 = null;
        target.ll_action_layout_02 = null;
        target.tv_total_price = null;
        target.tv_refund_tips = null;
        target.tv_refund_tips2 = null;
        target.tv_total_label = null;
        target.ll_service_company_phone = null;
        target.ll_flight_no = null;
        target.tv_flight_no = null;
        // Last field reset. Only the listener views remain, and they are handled separately
        // because the activity fields above no longer reach them.
        target.ll_bcfy_mx = null;

        // Removing the listener cuts the path from the view to its anonymous listener, which holds
        // the activity. Without this, a view that outlives the binding would keep the activity
        // reachable and could still call OnClick.
        view7f090406.setOnClickListener(null);
        view7f090406 = null;
        view7f0903b8.setOnClickListener(null);
        view7f0903b8 = null;
        view7f090100.setOnClickListener(null);
        view7f090100 = null;
        view7f090c94.setOnClickListener(null);
        view7f090c94 = null;
        view7f090e7e.setOnClickListener(null);
        view7f090e7e = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
        view7f090790.setOnClickListener(null);
        view7f090790 = null;
        view7f090d91.setOnClickListener(null);
        view7f090d91 = null;
        // After this line every reference this object held is null, and the activity must build a
        // fresh binding before it can use these fields or clicks again.
        view7f0903d9.setOnClickListener(null);
        view7f0903d9 = null;
    }
}
