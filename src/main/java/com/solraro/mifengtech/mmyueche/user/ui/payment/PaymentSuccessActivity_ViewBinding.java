/*
 * Connects PaymentSuccessActivity's annotated fields to the views in its layout, sends btn_back
 * clicks to its OnClick method, and clears both in unbind. The one-argument constructor binds
 * against the activity window's decor view. The two-argument constructor finds each id under
 * source and fails if a required view is missing or of the wrong type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
    private PaymentSuccessActivity target;

    /**
     * Keeps the back button so that unbind can detach its click listener.
     */
    private View view7f0900a9;

    public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
        // The decor view is used as the root, so every id in the activity's window content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
        target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
        target.iv_driver_sex = Utils.findRequiredViewAsType(source, R.id.iv_driver_sex, "field 'iv_driver_sex'", ImageView.class);
        target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
        target.iv_telphone = Utils.findRequiredViewAsType(source, R.id.iv_telphone, "field 'iv_telphone'", ImageView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
        target.tabl_detai = Utils.findRequiredViewAsType(source, R.id.tabl_detai, "field 'tabl_detai'", TableLayout.class);
        target.tv_rechangetip = Utils.findRequiredViewAsType(source, R.id.tv_rechangetip, "field 'tv_rechangetip'", TextView.class);
        // The description string names the bound method in the failure message if btn_back is
        // absent.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        view7f0900a9 = view;
        // DebouncingOnClickListener filters rapid repeat taps before passing the click on to
        // OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentSuccessActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views that are no longer in use.
        target.tv_driver_name = null;
        target.tv_car_card = null;
        target.iv_driver_sex = null;
        target.civ_pic = null;
        target.iv_telphone = null;
        target.tv_total = null;
        target.tv_money = null;
        target.ll_page = null;
        target.tabl_detai = null;
        target.tv_rechangetip = null;

        // Removing the listener cuts the link from the view back to the anonymous listener, which
        // holds target.
        view7f0900a9.setOnClickListener(null);
        view7f0900a9 = null;
    }
}
