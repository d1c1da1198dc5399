/*
 * Butter Knife binding for GuideFragment: it finds iv_guide and iv_startforapp under the given
 * root and sends clicks on iv_startforapp to the fragment's OnClick through a debouncing listener.
 * unbind nulls both fields and removes that listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View ivStartforappView;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_startforapp, "field 'iv_startforapp' and method 'OnClick'");
    target.iv_startforapp = Utils.castView(view, R.id.iv_startforapp, "field 'iv_startforapp'", TextView.class);
    // Kept so unbind can detach the listener after the fragment's field is cleared.
    ivStartforappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide = null;
    target.iv_startforapp = null;

    ivStartforappView.setOnClickListener(null);
    ivStartforappView = null;
  }
}
