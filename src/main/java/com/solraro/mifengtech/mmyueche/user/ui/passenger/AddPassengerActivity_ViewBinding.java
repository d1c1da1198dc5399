/*
 * Connects an AddPassengerActivity to its layout. The constructor looks up each required view by
 * id, casts it, and stores it in the activity's fields. For the nationality, nation, ID and
 * birthday views it also attaches a click listener that forwards to the activity's onClick. Those
 * four clickable views are also kept in this object's own fields so unbind can later detach their
 * listeners. Construction has to happen after the activity's content view exists, because every
 * lookup fails on a missing view; unbind may then run once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.passenger;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddPassengerActivity_ViewBinding implements Unbinder {
  private AddPassengerActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view instance is also stored in
   * the activity's mNationalityTv.
   */
  private View view7f09067b;

  private View view7f090664;

  private View view7f0902bf;

  private View view7f09056a;

  public AddPassengerActivity_ViewBinding(AddPassengerActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window rather than one sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  public AddPassengerActivity_ViewBinding(final AddPassengerActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException naming the field when the id
    // is absent from source or the view has another type, so a layout that drops one of these
    // views fails here instead of at first use.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_add_passenger_name, "field 'mNameEt'", EditText.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.rg_add_passenger_gender, "field 'mGenderGroup'", RadioGroup.class);
    target.mManCb = Utils.findRequiredViewAsType(source, R.id.rb_add_passenger_man, "field 'mManCb'", RadioButton.class);
    target.mWomanCb = Utils.findRequiredViewAsType(source, R.id.rb_add_passenger_woman, "field 'mWomanCb'", RadioButton.class);
    target.mTypesGroup = Utils.findRequiredViewAsType(source, R.id.rg_add_passenger_types, "field 'mTypesGroup'", RadioGroup.class);
    target.mAdultCb = Utils.findRequiredViewAsType(source, R.id.rb_add_passenger_adult, "field 'mAdultCb'", RadioButton.class);
    target.mChildrenCb = Utils.findRequiredViewAsType(source, R.id.rb_add_passenger_children, "field 'mChildrenCb'", RadioButton.class);
    // For views that are both fields and click targets, the view is fetched once and then cast, so
    // the same instance goes into the field, into view7f09067b, and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_passenger_nationality, "field 'mNationalityTv' and method 'onClick'");
    target.mNationalityTv = Utils.castView(view, R.id.tv_add_passenger_nationality, "field 'mNationalityTv'", TextView.class);
    view7f09067b = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, then calls doClick. All four listeners share the activity's single onClick, which
    // has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_passenger_nation, "field 'mNationTv' and method 'onClick'");
    target.mNationTv = Utils.castView(view, R.id.tv_add_passenger_nation, "field 'mNationTv'", TextView.class);
    view7f090664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_passenger_id, "field 'mIdLayout' and method 'onClick'");
    target.mIdLayout = Utils.castView(view, R.id.layout_add_passenger_id, "field 'mIdLayout'", LinearLayout.class);
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIDTextTv = Utils.findRequiredViewAsType(source, R.id.tv_add_passenger_id_text, "field 'mIDTextTv'", TextView.class);
    target.mIdCodeEt = Utils.findRequiredViewAsType(source, R.id.et_add_passenger_id_code, "field 'mIdCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_passenger_birthday, "field 'mBirthdayTv' and method 'onClick'");
    target.mBirthdayTv = Utils.castView(view, R.id.tv_add_passenger_birthday, "field 'mBirthdayTv'", TextView.class);
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_add_passenger_phone, "field 'mPhoneEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AddPassengerActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mGenderGroup = null;
    target.mManCb = null;
    target.mWomanCb = null;
    target.mTypesGroup = null;
    target.mAdultCb = null;
    target.mChildrenCb = null;
    target.mNationalityTv = null;
    target.mNationTv = null;
    target.mIdLayout = null;
    target.mIDTextTv = null;
    target.mIdCodeEt = null;
    target.mBirthdayTv = null;
    target.mPhoneEt = null;

    // Removing the listeners releases the anonymous classes that captured the final target, so
    // these views no longer keep the activity reachable.
    view7f09067b.setOnClickListener(null);
    view7f09067b = null;
    view7f090664.setOnClickListener(null);
    view7f090664 = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
  }
}
