/*
 * Assigns MessageDetailActivity's title and content TextViews by id, failing fast if either is
 * missing or of the wrong type. unbind clears them and throws on a second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        // The one-argument form searches the activity's whole window, via its decor view, for the
        // views.
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_title = null;
        target.tv_content = null;
    }
}
