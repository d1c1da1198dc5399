/*
 * Binds CarSeatSelectedDialog's title, its four seat containers and its close icon by id under a
 * root view. It routes debounced clicks on the close icon to the dialog's onClick. The constructor
 * fails if any of these required views is missing. unbind nulls every field and removes the close
 * listener once; a repeat call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CarSeatSelectedDialog_ViewBinding implements Unbinder {
  private CarSeatSelectedDialog target;

  private View closeView;

  public CarSeatSelectedDialog_ViewBinding(CarSeatSelectedDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public CarSeatSelectedDialog_ViewBinding(final CarSeatSelectedDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    // The close icon is kept in closeView as well as on the dialog, so unbind can still remove its
    // listener after it has nulled mCloseView.
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so a fast double tap does not call dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarSeatSelectedDialog target = this.target;
    // target is nulled first, which makes unbind one-shot: a second call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_seat = null;
    target.ll_seat_layout = null;
    target.ll_transverse_layout = null;
    target.ll_lengthways_layout = null;
    target.mCloseView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
