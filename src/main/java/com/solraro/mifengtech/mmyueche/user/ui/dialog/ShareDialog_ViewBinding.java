/*
 * Binds three share-target rows of a ShareDialog. Each row is looked up in the source view, cast
 * to LinearLayout, stored on the dialog, and given a debounced click listener that forwards to the
 * dialog's single onClick. The same views are also kept here, so that unbind can detach the
 * listeners after clearing the dialog's fields. unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solraro.mifengtech.mmyueche.user.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value tells unbind that it has already run.
   */
  private ShareDialog target;

  /**
   * Held here because unbind clears the dialog's fields before it removes the listeners.
   */
  private View view_ll_weixin_friends;
  private View view_ll_qq_friend;
  private View view_ll_weixin_circle;

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_weixin_friends, "field 'll_weixin_friends' and method 'onClick'");
    target.ll_weixin_friends = Utils.castView(view, R.id.ll_weixin_friends, "field 'll_weixin_friends'", LinearLayout.class);
    view_ll_weixin_friends = view;
    // Repeated clicks in quick succession are dropped. All three rows share one onClick, so the
    // dialog must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_friend, "field 'll_qq_friend' and method 'onClick'");
    target.ll_qq_friend = Utils.castView(view, R.id.ll_qq_friend, "field 'll_qq_friend'", LinearLayout.class);
    view_ll_qq_friend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_circle, "field 'll_weixin_circle' and method 'onClick'");
    target.ll_weixin_circle = Utils.castView(view, R.id.ll_weixin_circle, "field 'll_weixin_circle'", LinearLayout.class);
    view_ll_weixin_circle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // A second call to unbind fails here instead of running into null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the dialog no longer points at the views.
    target.ll_weixin_friends = null;
    target.ll_qq_friend = null;
    target.ll_weixin_circle = null;

    // Removing the listeners drops the views' references to the dialog.
    view_ll_weixin_friends.setOnClickListener(null);
    view_ll_weixin_friends = null;

    view_ll_qq_friend.setOnClickListener(null);
    view_ll_qq_friend = null;

    view_ll_weixin_circle.setOnClickListener(null);
    view_ll_weixin_circle = null;
  }
}
