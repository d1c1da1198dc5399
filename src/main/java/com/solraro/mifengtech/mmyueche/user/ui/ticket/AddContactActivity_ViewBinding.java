/*
 * Connects AddContactActivity's annotated fields and click handler to the views in its layout, and
 * releases them later. The constructor looks up each view by id and casts it to the field's type.
 * It attaches a debouncing click listener to the load-contact icon, the birthday text and the save
 * button, and all three forward to the activity's onClick. Those three views are kept in fields so
 * that unbind can detach their listeners after clearing the activity's references.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners.
   */
  private View view7f0903de;

  private View view7f090b2c;

  private View view7f09042d;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public AddContactActivity_ViewBinding(AddContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so the layout must
    // contain every bound id.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_loadcontact, "field 'iv_loadcontact' and method 'onClick'");
    target.iv_loadcontact = Utils.castView(view, R.id.iv_loadcontact, "field 'iv_loadcontact'", ImageView.class);
    view7f0903de = view;
    // DebouncingOnClickListener ignores a click that arrives right after a previous one, which
    // limits repeated handling from rapid taps, for example on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_adult = Utils.findRequiredViewAsType(source, R.id.cb_adult, "field 'cb_adult'", CheckBox.class);
    target.cb_children = Utils.findRequiredViewAsType(source, R.id.cb_children, "field 'cb_children'", CheckBox.class);
    target.ll_explain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'll_explain'", LinearLayout.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.line_phone = Utils.findRequiredView(source, R.id.line_phone, "field 'line_phone'");
    target.mBirthdayLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_contact_birthday, "field 'mBirthdayLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_contact_birthday, "field 'mBirthdayTv' and method 'onClick'");
    target.mBirthdayTv = Utils.castView(view, R.id.tv_add_contact_birthday, "field 'mBirthdayTv'", TextView.class);
    view7f090b2c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddContactActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_code = null;
    target.et_phone = null;
    target.iv_loadcontact = null;
    target.cb_adult = null;
    target.cb_children = null;
    target.ll_explain = null;
    target.tv_identity = null;
    target.ll_phone = null;
    target.line_phone = null;
    target.mBirthdayLayout = null;
    target.mBirthdayTv = null;

    // Removing the listeners drops their references to the activity.
    view7f0903de.setOnClickListener(null);
    view7f0903de = null;
    view7f090b2c.setOnClickListener(null);
    view7f090b2c = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
  }
}
