/*
 * Attaches the remark activity's four view fields to views found by id under a source view, and
 * sends taps on the confirm button to the activity's onClick. The single-argument constructor
 * searches the activity window's decor view. unbind clears the activity's view fields and detaches
 * the click listener. A second unbind throws IllegalStateException instead of repeating the work.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelOrderAddRemarkActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private HotelOrderAddRemarkActivity target;

    /**
     * Keeps the confirm button so unbind can remove its listener after the activity's own field
     * has been nulled.
     */
    private View view7f0900b9;

    public HotelOrderAddRemarkActivity_ViewBinding(HotelOrderAddRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotelOrderAddRemarkActivity_ViewBinding(final HotelOrderAddRemarkActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id or a view of the wrong type fails here at bind time, and
        // the message names the field.
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.tv_remark_count = Utils.findRequiredViewAsType(source, R.id.tv_remark_count, "field 'tv_remark_count'", TextView.class);
        target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
        // Found untyped first because the same view serves both as the btn_confirm field and as
        // the click source.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        view7f0900b9 = view;
        // Tapping the button forwards the view to onClick, whose id check then matches
        // btn_confirm. The debouncing listener filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HotelOrderAddRemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call hits the guard above.
        this.target = null;

        target.et_remark = null;
        target.tv_remark_count = null;
        target.ll_count = null;
        target.btn_confirm = null;

        // Removes the listener, whose anonymous class captures target, so the button no longer
        // holds the activity through it.
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
    }
}
