/*
 * Wires ImageActivity's four view fields to layout views, routes clicks on the delete and back
 * icons to target.onClick, and undoes all of it on unbind. The one-argument constructor binds
 * against the window's decor view. findRequiredView throws if an id is missing, naming the field.
 * Both listeners are DebouncingOnClickListener, so close repeat taps are dropped. Only one unbind
 * is allowed; a second one throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.photoview.PViewPager;
import com.solraro.mifengtech.mmyueche.user.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  /**
   * Kept so unbind can clear the delete icon's listener.
   */
  private View view2131297344;

  /**
   * Kept so unbind can clear the back icon's listener.
   */
  private View view2131297115;

  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager_image = Utils.findRequiredViewAsType(source, R.id.viewpager_image, "field 'viewpager_image'", PViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_shanchu, "field 'iv_shanchu' and method 'onClick'");
    target.iv_shanchu = Utils.castView(view, R.id.iv_shanchu, "field 'iv_shanchu'", ImageView.class);
    view2131297344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_current_number = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tv_current_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager_image = null;
    target.iv_shanchu = null;
    target.tv_current_number = null;
    target.iv_back = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
  }
}
