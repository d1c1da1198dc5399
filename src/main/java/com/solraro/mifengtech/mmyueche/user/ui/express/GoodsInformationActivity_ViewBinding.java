/*
 * Binds the views of GoodsInformationActivity's layout to its fields and routes clicks from seven
 * views to the activity's single onClick(View) handler. The constructor looks up each view by id
 * inside a source view and casts the ones stored as fields. It also keeps every clickable view in
 * a field of its own so that unbind can detach its listener later. unbind is meant to run once
 * after construction: it nulls the activity's view fields and removes all seven click listeners,
 * and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

public class GoodsInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GoodsInformationActivity target;

  /**
   * This field and the six like it below hold the click sources only so that unbind can clear
   * their listeners.
   */
  private View view7f09034a;

  private View view7f09038e;

  private View view7f090bfd;

  private View view7f090458;

  private View view7f090cd4;

  private View view7f090349;

  private View view7f090469;

  /**
   * Searches the activity's whole window through its decor view, so this constructor works only
   * after the activity's content view has been set.
   */
  public GoodsInformationActivity_ViewBinding(GoodsInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source, and the message names the field or method.
   * A layout missing any of these views therefore fails here rather than later.
   */
  public GoodsInformationActivity_ViewBinding(final GoodsInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", WarpLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image' and method 'onClick'");
    target.iv_add_image = Utils.castView(view, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
    view7f09034a = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before passing the view
    // on. All seven views share the same onClick target, which must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_val = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tv_val'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f09038e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view7f090bfd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, goods-information, add and sub views only get listeners; they are not stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_information, "method 'onClick'");
    view7f090cd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub, "method 'onClick'");
    view7f090469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling the field marks the binding as spent and still
    // lets the method clear the activity's fields.
    GoodsInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagLayout = null;
    target.iv_add_image = null;
    target.et_remark = null;
    target.tv_count = null;
    target.tv_val = null;
    target.iv_delete = null;
    target.tv_volume = null;
    target.tv_confirm = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so a view
    // that outlives the activity does not keep it alive.
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f09038e.setOnClickListener(null);
    view7f09038e = null;
    view7f090bfd.setOnClickListener(null);
    view7f090bfd = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
    view7f090cd4.setOnClickListener(null);
    view7f090cd4 = null;
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
    view7f090469.setOnClickListener(null);
    view7f090469 = null;
  }
}
