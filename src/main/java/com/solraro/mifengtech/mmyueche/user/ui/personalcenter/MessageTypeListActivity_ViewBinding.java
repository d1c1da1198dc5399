/*
 * Binds MessageTypeListActivity's remind view by id on top of the bindings its base class makes in
 * the super constructor. unbind clears this class's field, then hands off to the base unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;

import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity_ViewBinding;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class MessageTypeListActivity_ViewBinding extends SimpleListActivity_ViewBinding {
    private MessageTypeListActivity target;

    public MessageTypeListActivity_ViewBinding(MessageTypeListActivity target) {
        // Without an explicit source, the views are looked up in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MessageTypeListActivity_ViewBinding(MessageTypeListActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout has no view with this id or it is not a CommonRemindView.
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    }

    @Override
    public void unbind() {
        MessageTypeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCommonRemindView = null;
        // The subclass field is cleared before the base class unbinds its own fields, so each
        // level clears only what it bound.
        super.unbind();
    }
}
