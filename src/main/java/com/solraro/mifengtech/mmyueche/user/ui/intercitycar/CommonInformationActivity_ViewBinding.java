/*
 * Wires CommonInformationActivity's five tappable views to its onClick. The constructor finds each
 * view by id within the decor view or a given root, attaches a debounced listener that forwards
 * the view, and keeps the view so unbind can detach it. No activity fields are assigned, so unbind
 * only drops the target and clears the listeners. Calling unbind twice throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CommonInformationActivity_ViewBinding implements Unbinder {
  private CommonInformationActivity target;

  private View ivBackView;
  private View llTravelerView;
  private View llContactView;
  private View llAddressView;
  private View llAddressBookView;

  /**
   * The decor view search works only once the activity's content view is set. A missing id throws
   * instead of being skipped.
   */
  public CommonInformationActivity_ViewBinding(CommonInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonInformationActivity_ViewBinding(final CommonInformationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Quick repeated taps are filtered by DebouncingOnClickListener before they reach onClick,
    // which then chooses the action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_traveler, "method 'onClick'");
    llTravelerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    llContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_book, "method 'onClick'");
    llAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call hit the check above. There are no activity fields
    // to clear, only the listeners below.
    this.target = null;


    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llTravelerView.setOnClickListener(null);
    llTravelerView = null;
    llContactView.setOnClickListener(null);
    llContactView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llAddressBookView.setOnClickListener(null);
    llAddressBookView = null;
  }
}
