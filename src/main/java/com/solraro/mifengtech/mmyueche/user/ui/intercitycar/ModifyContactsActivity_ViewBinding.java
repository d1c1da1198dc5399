/*
 * Connects ModifyContactsActivity's annotated fields and click handler to its layout. The
 * constructor looks up the two text fields and the contacts icon in the given root, or in the
 * window's decor view when none is given, and routes the icon's clicks to onClick through a
 * debouncing listener; unbind clears those fields and the listener and may run only once per
 * binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ModifyContactsActivity_ViewBinding implements Unbinder {
    private ModifyContactsActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view7f0903f4;

    public ModifyContactsActivity_ViewBinding(ModifyContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyContactsActivity_ViewBinding(final ModifyContactsActivity target, View source) {
        this.target = target;

        View view;
        target.mModifyNameEt = Utils.findRequiredViewAsType(source, R.id.et_modify_cont_name, "field 'mModifyNameEt'", EditText.class);
        target.mModifyPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_modify_cont_phone, "field 'mModifyPhoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_modify_contacts_local, "field 'mLocalContacts' and method 'onClick'");
        target.mLocalContacts = Utils.castView(view, R.id.iv_modify_contacts_local, "field 'mLocalContacts'", ImageView.class);
        view7f0903f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyContactsActivity target = this.target;
        // A second unbind fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModifyNameEt = null;
        target.mModifyPhoneEt = null;
        target.mLocalContacts = null;

        view7f0903f4.setOnClickListener(null);
        view7f0903f4 = null;
    }
}
