/*
 * Connects ClassesInfoNoVerificationFragment's annotated fields to views found under a given root
 * view, and wires seven of those views to the fragment's onClick. The constructor looks up each
 * view by resource id, casts it to the field's type and stores it on the target. For clickable
 * views it also keeps the view in a private field and attaches a debouncing listener. unbind
 * reverses this exactly once: it clears the target's view fields, detaches the listeners through
 * the stored references and drops the target, so a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ClassesInfoNoVerificationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null also marks the
   * binding as already undone.
   */
  private ClassesInfoNoVerificationFragment target;

  /**
   * Each of these view fields holds one clickable view, so unbind can still detach its listener
   * after the fragment's own field for that view has been cleared.
   */
  private View view2131296308;

  private View view2131296309;

  private View view2131296310;

  private View view2131296311;

  private View view2131296312;

  private View view2131296313;

  private View view2131296314;

  /**
   * source must contain every listed id. Butter Knife's required-view lookup throws
   * IllegalStateException naming the quoted field when an id is missing, so a layout lacking one
   * of these views fails during binding.
   */
  public ClassesInfoNoVerificationFragment_ViewBinding(
      final ClassesInfoNoVerificationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // only need a field and no listener.
    target.mCarryChildrenIv = Utils
        .findRequiredViewAsType(source, R.id.iv_stroke_confirm_baby, "field 'mCarryChildrenIv'",
            ImageView.class);
    // Clickable views are first fetched as a plain View so that one reference can be cast for the
    // field, saved for unbind and given the listener.
    view = Utils
        .findRequiredView(source, R.id.layout_stroke_confirm_baby, "field 'mCarryChildrenLayout' and method 'onClick'");
    target.mCarryChildrenLayout = Utils
        .castView(view, R.id.layout_stroke_confirm_baby, "field 'mCarryChildrenLayout'", LinearLayout.class);
    view2131296308 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // debounced click has been released on the main thread, so a fast double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, so that method has to tell the buttons
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    target.mNoVerificationAdultTv = Utils
        .findRequiredViewAsType(source, R.id.tv_stroke_confirm_no_verification_adult_text, "field 'mNoVerificationAdultTv'", TextView.class);
    target.mNoVerificationAdultCountLayout = Utils
        .findRequiredViewAsType(source, R.id.layout_stroke_confirm_no_verification_adult_count, "field 'mNoVerificationAdultCountLayout'", LinearLayout.class);
    target.mNoVerificationChildrenLayout = Utils
        .findRequiredViewAsType(source, R.id.layout_stroke_confirm_no_verification_children, "field 'mNoVerificationChildrenLayout'", LinearLayout.class);
    target.mNoVerificationInstructions = Utils
        .findRequiredViewAsType(source, R.id.tv_stroke_confirm_no_verification_instructions, "field 'mNoVerificationInstructions'", TextView.class);
    view = Utils
        .findRequiredView(source, R.id.iv_stroke_confirm_no_verification_adult_less, "field 'mNoVerificationAdultLessIv' and method 'onClick'");
    target.mNoVerificationAdultLessIv = Utils
        .castView(view, R.id.iv_stroke_confirm_no_verification_adult_less, "field 'mNoVerificationAdultLessIv'", ImageView.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.iv_stroke_confirm_no_verification_adult_plus, "field 'mNoVerificationAdultPlusIv' and method 'onClick'");
    target.mNoVerificationAdultPlusIv = Utils
        .castView(view, R.id.iv_stroke_confirm_no_verification_adult_plus, "field 'mNoVerificationAdultPlusIv'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoVerificationAdultCountTv = Utils
        .findRequiredViewAsType(source, R.id.tv_stroke_confirm_no_verification_adult_count, "field 'mNoVerificationAdultCountTv'", TextView.class);
    view = Utils
        .findRequiredView(source, R.id.iv_stroke_confirm_no_verification_children_less, "field 'mNoVerificationChildrenLessIv' and method 'onClick'");
    target.mNoVerificationChildrenLessIv = Utils
        .castView(view, R.id.iv_stroke_confirm_no_verification_children_less, "field 'mNoVerificationChildrenLessIv'", ImageView.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.iv_stroke_confirm_no_verification_children_plus, "field 'mNoVerificationChildrenPlusIv' and method 'onClick'");
    target.mNoVerificationChildrenPlusIv = Utils
        .castView(view, R.id.iv_stroke_confirm_no_verification_children_plus, "field 'mNoVerificationChildrenPlusIv'", ImageView.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoVerificationChildrenCountTv = Utils
        .findRequiredViewAsType(source, R.id.tv_stroke_confirm_no_verification_children_count, "field 'mNoVerificationChildrenCountTv'", TextView.class);
    view = Utils
        .findRequiredView(source, R.id.iv_stroke_confirm_no_verification_baby_less, "field 'mNoVerificationBabyLessIv' and method 'onClick'");
    target.mNoVerificationBabyLessIv = Utils
        .castView(view, R.id.iv_stroke_confirm_no_verification_baby_less, "field 'mNoVerificationBabyLessIv'", ImageView.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.iv_stroke_confirm_no_verification_baby_plus, "field 'mNoVerificationBabyPlusIv' and method 'onClick'");
    target.mNoVerificationBabyPlusIv = Utils
        .castView(view, R.id.iv_stroke_confirm_no_verification_baby_plus, "field 'mNoVerificationBabyPlusIv'", ImageView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoVerificationBabyCountTv = Utils
        .findRequiredViewAsType(source, R.id.tv_stroke_confirm_no_verification_baby_count, "field 'mNoVerificationBabyCountTv'", TextView.class);
    target.mBabyGroup = Utils
        .findRequiredViewAsType(source, R.id.layout_classes_info_no_verification_baby_group, "field 'mBabyGroup'", LinearLayout.class);
  }

  /**
   * Meant to be called once, when the fragment's views go away; afterwards every bound field on
   * the fragment is null.
   */
  @Override
  public void unbind() {
    ClassesInfoNoVerificationFragment target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields and listeners, so the guard above still trips on a later
    // call even if one of the following steps throws.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be garbage-collected while the
    // fragment object itself stays alive.
    target.mCarryChildrenIv = null;
    target.mCarryChildrenLayout = null;
    target.mNoVerificationAdultTv = null;
    target.mNoVerificationAdultCountLayout = null;
    target.mNoVerificationChildrenLayout = null;
    target.mNoVerificationInstructions = null;
    target.mNoVerificationAdultLessIv = null;
    target.mNoVerificationAdultPlusIv = null;
    target.mNoVerificationAdultCountTv = null;
    target.mNoVerificationChildrenLessIv = null;
    target.mNoVerificationChildrenPlusIv = null;
    target.mNoVerificationChildrenCountTv = null;
    target.mNoVerificationBabyLessIv = null;
    target.mNoVerificationBabyPlusIv = null;
    target.mNoVerificationBabyCountTv = null;
    target.mBabyGroup = null;

    // Removing each listener cuts the path from the view back to the anonymous listener, which
    // captures target.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
