/*
 * Links the share activity's share button to its onClick through a debouncing listener, and
 * removes that link in unbind, which throws if called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View view7f0900ed;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the message names the onClick method it
        // was meant for.
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        view7f0900ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f0900ed.setOnClickListener(null);
        view7f0900ed = null;

    }
}
