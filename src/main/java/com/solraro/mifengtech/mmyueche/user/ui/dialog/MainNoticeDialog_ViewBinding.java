/*
 * Binds MainNoticeDialog's title and content views from a source view, which defaults to the
 * window's decor view. Clicks on the close icon reach the dialog's OnClick through a debouncing
 * listener. unbind clears both fields and the listener, and throws if it is called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomWebView;

public class MainNoticeDialog_ViewBinding implements Unbinder {
  private MainNoticeDialog target;

  /**
   * Holds the close icon so unbind can detach its listener.
   */
  private View view2131297150;

  public MainNoticeDialog_ViewBinding(MainNoticeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainNoticeDialog_ViewBinding(final MainNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;

    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
