/*
 * Connects InterCityTripExpenseDetailDialog to its inflated layout with ButterKnife's Unbinder
 * contract. The constructor looks up each required view by id, casts it to the field's declared
 * type and assigns it to the dialog's package-visible fields. It also attaches click listeners to
 * ll_pay_amount, tv_pay and tv_detail, all routed to the dialog's single OnClick method. unbind()
 * reverses this by nulling every field and detaching the three listeners, and it may be called
 * only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;

/**
 * The lookups use ButterKnife's internal Utils helper, not the app's own Utils class of the same
 * name.
 */
public class InterCityTripExpenseDetailDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind is detected.
     */
    private InterCityTripExpenseDetailDialog target;

    /**
     * The clickable views are kept separately so unbind() can detach their listeners even after
     * the dialog's fields are cleared.
     */
    private View llPayAmountView;
    private View tvPayView;
    private View tvDetailView;

    /**
     * The window's decor view is the search root, so the dialog's content must already be set when
     * this constructor runs.
     */
    public InterCityTripExpenseDetailDialog_ViewBinding(InterCityTripExpenseDetailDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws when the id is absent from the inflated layout. This is why both the
     * standard and care-mode layouts must contain every id listed here.
     */
    public InterCityTripExpenseDetailDialog_ViewBinding(InterCityTripExpenseDetailDialog target, View source) {
        this.target = target;

        View view;
        target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
        target.tv_detail_total = Utils.findRequiredViewAsType(source, R.id.tv_detail_total, "field 'tv_detail_total'", TextView.class);
        target.ll_detail_items = Utils.findRequiredViewAsType(source, R.id.ll_detail_items, "field 'll_detail_items'", LinearLayout.class);
        target.ll_seat_section = Utils.findRequiredViewAsType(source, R.id.ll_seat_section, "field 'll_seat_section'", LinearLayout.class);
        target.tv_seat_total = Utils.findRequiredViewAsType(source, R.id.tv_seat_total, "field 'tv_seat_total'", TextView.class);
        target.ll_seat_items = Utils.findRequiredViewAsType(source, R.id.ll_seat_items, "field 'll_seat_items'", LinearLayout.class);
        target.ll_insurance_section = Utils.findRequiredViewAsType(source, R.id.ll_insurance_section, "field 'll_insurance_section'", LinearLayout.class);
        target.tv_insurance_total = Utils.findRequiredViewAsType(source, R.id.tv_insurance_total, "field 'tv_insurance_total'", TextView.class);
        target.ll_insurance_items = Utils.findRequiredViewAsType(source, R.id.ll_insurance_items, "field 'll_insurance_items'", LinearLayout.class);
        target.ll_coupon_section = Utils.findRequiredViewAsType(source, R.id.ll_coupon_section, "field 'll_coupon_section'", LinearLayout.class);
        target.tv_coupon_total = Utils.findRequiredViewAsType(source, R.id.tv_coupon_total, "field 'tv_coupon_total'", TextView.class);
        target.ll_coupon_items = Utils.findRequiredViewAsType(source, R.id.ll_coupon_items, "field 'll_coupon_items'", LinearLayout.class);
        target.ll_mj_section = Utils.findRequiredViewAsType(source, R.id.ll_mj_section, "field 'll_mj_section'", LinearLayout.class);
        target.tv_mj_total = Utils.findRequiredViewAsType(source, R.id.tv_mj_total, "field 'tv_mj_total'", TextView.class);
        target.ll_mj_items = Utils.findRequiredViewAsType(source, R.id.ll_mj_items, "field 'll_mj_items'", LinearLayout.class);
        target.ll_lj_section = Utils.findRequiredViewAsType(source, R.id.ll_lj_section, "field 'll_lj_section'", LinearLayout.class);
        target.tv_lj_total = Utils.findRequiredViewAsType(source, R.id.tv_lj_total, "field 'tv_lj_total'", TextView.class);
        target.ll_lj_items = Utils.findRequiredViewAsType(source, R.id.ll_lj_items, "field 'll_lj_items'", LinearLayout.class);
        target.tv_detail_amount = Utils.findRequiredViewAsType(source, R.id.tv_detail_amount, "field 'tv_detail_amount'", TextView.class);
        // ll_pay_amount serves as both a field and a click source. It is looked up once as a plain
        // View and then cast, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.ll_pay_amount, "field 'll_pay_amount' and method 'OnClick'");
        target.ll_pay_amount = Utils.castView(view, R.id.ll_pay_amount, "field 'll_pay_amount'", LinearLayout.class);
        llPayAmountView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap cannot call OnClick
        // twice in a row and, through it, call pay() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'OnClick'");
        target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.sv_detail_content = Utils.findRequiredViewAsType(source, R.id.sv_detail_content, "field 'sv_detail_content'", MaxHeightScrollView.class);
        target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
        // tv_detail is bound only for its click and has no field on the dialog, so its error
        // message names just the method.
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'OnClick'");
        tvDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Clears the fields before the listeners. After this call the dialog must not touch any bound
     * view, or it will get a NullPointerException.
     */
    @Override
    public void unbind() {
        InterCityTripExpenseDetailDialog target = this.target;
        // A second unbind() throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_detail_title = null;
        target.tv_detail_total = null;
        target.ll_detail_items = null;
        target.ll_seat_section = null;
        target.tv_seat_total = null;
        target.ll_seat_items = null;
        target.ll_insurance_section = null;
        target.tv_insurance_total = null;
        target.ll_insurance_items = null;
        target.ll_coupon_section = null;
        target.tv_coupon_total = null;
        target.ll_coupon_items = null;
        target.ll_mj_section = null;
        target.tv_mj_total = null;
        target.ll_mj_items = null;
        target.ll_lj_section = null;
        target.tv_lj_total = null;
        target.ll_lj_items = null;
        target.tv_detail_amount = null;
        target.ll_pay_amount = null;
        target.tv_pay_amount = null;
        target.tv_total_price = null;
        target.tv_discount = null;
        target.tv_pay = null;
        target.sv_detail_content = null;
        target.ll_bottom_bar = null;

        // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
        // longer keep it reachable.
        llPayAmountView.setOnClickListener(null);
        llPayAmountView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        tvDetailView.setOnClickListener(null);
        tvDetailView = null;
    }
}
