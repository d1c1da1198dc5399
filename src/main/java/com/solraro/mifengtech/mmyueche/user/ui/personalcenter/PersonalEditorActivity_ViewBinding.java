/*
 * Wires PersonalEditorActivity to its layout. Each bound field is looked up in the source view and
 * cast to its declared type. Six clickable views get debounced listeners that forward the click to
 * OnClick. Those six views are also kept in fields of their own, since the sex row has no activity
 * field and unbind still has to detach its listener. unbind may run once: it nulls the target,
 * then every bound field, then each listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

/**
 * Binds the activity's views and sends the clicks of six rows to OnClick. unbind releases both.
 */
public class PersonalEditorActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private PersonalEditorActivity target;

  /**
   * These six views are kept only so unbind can remove their click listeners.
   */
  private View view7f090509;

  private View view7f090723;

  private View view7f09050a;

  private View view7f091540;

  private View view7f0900e1;

  private View view7f090798;

  public PersonalEditorActivity_ViewBinding(PersonalEditorActivity target) {
    // The decor view covers the whole window, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalEditorActivity_ViewBinding(final PersonalEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field and method when the id is absent, so a
    // layout missing any of these views fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'll_pic' and method 'OnClick'");
    target.ll_pic = Utils.castView(view, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    view7f090723 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next loop, so a
    // fast double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_personal_editor_name, "field 'mRealNameLayout' and method 'OnClick'");
    target.mRealNameLayout = Utils.castView(view, R.id.layout_personal_editor_name, "field 'mRealNameLayout'", LinearLayout.class);
    view7f090509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_editor_card_num, "field 'mCardNumLayout' and method 'OnClick'");
    target.mCardNumLayout = Utils.castView(view, R.id.ll_personal_editor_card_num, "field 'mCardNumLayout'", LinearLayout.class);
    view7f091540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.tv_personal_editor_real_name, "field 'mRealNameEt'", TextView.class);
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.et_personal_editor_nickname, "field 'mNickNameEt'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.et_personal_editor_email, "field 'mEmailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_personal_editor_phone, "field 'mPhoneLayout' and method 'OnClick'");
    target.mPhoneLayout = Utils.castView(view, R.id.layout_personal_editor_phone, "field 'mPhoneLayout'", LinearLayout.class);
    view7f09050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mPhoneTextTv = Utils.findRequiredViewAsType(source, R.id.tv_personal_editor_phone_text, "field 'mPhoneTextTv'", TextView.class);
    target.iv_headportrait = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'iv_headportrait'", RoundImageView.class);
    target.mIDCardTextEt = Utils.findRequiredViewAsType(source, R.id.tv_personal_editor_card_num, "field 'mIDCardTextEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_personal_editor_save, "field 'mSaveBtn' and method 'OnClick'");
    target.mSaveBtn = Utils.castView(view, R.id.btn_personal_editor_save, "field 'mSaveBtn'", Button.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The sex row gets only a listener. This stored view is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'OnClick'");
    view7f090798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalEditorActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pic = null;
    target.mRealNameLayout = null;
    target.mCardNumLayout = null;
    target.mRealNameEt = null;
    target.mNickNameEt = null;
    target.tv_sex = null;
    target.mEmailEt = null;
    target.mPhoneLayout = null;
    target.mPhoneTextTv = null;
    target.iv_headportrait = null;
    target.mIDCardTextEt = null;
    target.mSaveBtn = null;

    // Listeners are removed so the views stop holding the activity through their click handlers.
    view7f090723.setOnClickListener(null);
    view7f090723 = null;
    view7f090509.setOnClickListener(null);
    view7f090509 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f091540.setOnClickListener(null);
    view7f091540 = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f090798.setOnClickListener(null);
    view7f090798 = null;
  }
}
