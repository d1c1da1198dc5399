/*
 * Binds the customer service screen's views into the activity's fields. Clicks on the feedback
 * row, the question row and the call button all go to the activity's single OnClick method. The
 * constructor looks up, casts and stores each view. unbind then clears those fields and detaches
 * the listeners, and it can succeed only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the binding as cleared.
   */
  private CustomerServiceActivity target;

  /**
   * The clickable views are kept in these fields only so that unbind can remove their listeners.
   */
  private View view7f090659;

  private View view7f090742;

  private View view7f0900bc;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a missing view fails here at bind
    // time instead of later.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'OnClick'");
    target.ll_feedback = Utils.castView(view, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    view7f090659 = view;
    // All three listeners call the same target.OnClick, so that method must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'll_question' and method 'OnClick'");
    target.ll_question = Utils.castView(view, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    view7f090742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customer_service_call, "field 'mCallBtn' and method 'OnClick'");
    target.mCallBtn = Utils.castView(view, R.id.btn_customer_service_call, "field 'mCallBtn'", Button.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.mFeedbackRemindSiv = Utils.findRequiredViewAsType(source, R.id.siv_customer_service_feedback_remind, "field 'mFeedbackRemindSiv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_feedback = null;
    target.ll_question = null;
    target.mCallBtn = null;
    target.tv_phone = null;
    target.mFeedbackRemindSiv = null;

    // Removing the listeners drops each anonymous listener's reference to the activity.
    view7f090659.setOnClickListener(null);
    view7f090659 = null;
    view7f090742.setOnClickListener(null);
    view7f090742 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
