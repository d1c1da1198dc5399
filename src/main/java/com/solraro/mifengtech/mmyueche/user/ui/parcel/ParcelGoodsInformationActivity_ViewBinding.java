/*
 * Looks up the parcel goods form's views in a layout root, stores them in the activity's fields,
 * and sends clicks on eight views to the activity's single onClick through debouncing listeners.
 * Construction must follow the activity's setContentView, because every lookup is "required" and
 * throws IllegalStateException if an id is missing or the view has the wrong type. unbind reverses
 * the work: it nulls the activity fields, removes the listeners and drops the binder's references,
 * and it may run only once per binder.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

public class ParcelGoodsInformationActivity_ViewBinding implements Unbinder {
  private ParcelGoodsInformationActivity target;

  /**
   * References to the clickable views, kept so unbind can detach their listeners; viewIvStrokeBack
   * is the only path to the back view, since the activity has no field for it.
   */
  private View viewIvSub;
  private View viewIvAdd;
  private View viewIvVolumeSub;
  private View viewIvVolumeAdd;
  private View viewIvAddImage;
  private View viewIvDelete;
  private View viewTvConfirm;
  private View viewIvStrokeBack;

  public ParcelGoodsInformationActivity_ViewBinding(ParcelGoodsInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated into the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ParcelGoodsInformationActivity_ViewBinding(final ParcelGoodsInformationActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the view is missing or has
    // another type.
    target.tv_goods_information = Utils.findRequiredViewAsType(source, R.id.tv_goods_information, "field 'tv_goods_information'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", WarpLinearLayout.class);
    // Clickable views take three steps: find as a plain View, cast to the field type, then keep
    // the raw reference for unbind before attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_sub, "field 'iv_sub' and method 'onClick'");
    target.iv_sub = Utils.castView(view, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    viewIvSub = view;
    // Butter Knife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it from a posted runnable, so a burst of taps on any bound views reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same method, so the activity must tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.tv_val = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tv_val'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switch_toggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switch_toggle'", CheckBox.class);
    target.ll_volume_input = Utils.findRequiredViewAsType(source, R.id.ll_volume_input, "field 'll_volume_input'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_volume_sub, "field 'iv_volume_sub' and method 'onClick'");
    target.iv_volume_sub = Utils.castView(view, R.id.iv_volume_sub, "field 'iv_volume_sub'", ImageView.class);
    viewIvVolumeSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_volume_val = Utils.findRequiredViewAsType(source, R.id.et_volume_val, "field 'et_volume_val'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_volume_add, "field 'iv_volume_add' and method 'onClick'");
    target.iv_volume_add = Utils.castView(view, R.id.iv_volume_add, "field 'iv_volume_add'", ImageView.class);
    viewIvVolumeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_dimensions = Utils.findRequiredViewAsType(source, R.id.ll_dimensions, "field 'll_dimensions'", LinearLayout.class);
    target.et_length = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'et_length'", EditText.class);
    target.et_width = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'et_width'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image' and method 'onClick'");
    target.iv_add_image = Utils.castView(view, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
    viewIvAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    // Bound only for its click and never stored on the activity, so only the local reference lets
    // unbind clear it.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    viewIvStrokeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ParcelGoodsInformationActivity target = this.target;
    // A second unbind, or one after a failed bind, throws here rather than touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder no longer keeps the activity reachable even if a later step
    // throws.
    this.target = null;

    target.tv_goods_information = null;
    target.tagLayout = null;
    target.iv_sub = null;
    target.tv_val = null;
    target.iv_add = null;
    target.switch_toggle = null;
    target.ll_volume_input = null;
    target.iv_volume_sub = null;
    target.et_volume_val = null;
    target.iv_volume_add = null;
    target.ll_dimensions = null;
    target.et_length = null;
    target.et_width = null;
    target.et_height = null;
    target.iv_add_image = null;
    target.iv_delete = null;
    target.et_remark = null;
    target.tv_count = null;
    target.tv_confirm = null;
    target.ll_page = null;

    // Removing each anonymous listener breaks its captured reference to the activity, so views
    // that outlive the binding no longer keep the activity alive.
    viewIvSub.setOnClickListener(null);
    viewIvSub = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvVolumeSub.setOnClickListener(null);
    viewIvVolumeSub = null;
    viewIvVolumeAdd.setOnClickListener(null);
    viewIvVolumeAdd = null;
    viewIvAddImage.setOnClickListener(null);
    viewIvAddImage = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvStrokeBack.setOnClickListener(null);
    viewIvStrokeBack = null;
  }
}
