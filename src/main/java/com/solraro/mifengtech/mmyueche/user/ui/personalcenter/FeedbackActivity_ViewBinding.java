/*
 * Binds the feedback screen's views into the activity's fields and routes taps on the submit
 * button to its OnClick method. The constructor looks up, casts and stores each view. unbind
 * clears those fields and detaches the click listener, and it can succeed only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ImageGridShowLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a repeat call can be detected.
   */
  private FeedbackActivity target;

  /**
   * The submit button is kept here only so that unbind can remove its listener.
   */
  private View view7f0900f3;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // mismatches fail when binding.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_picture_number = Utils.findRequiredViewAsType(source, R.id.tv_picture_number, "field 'tv_picture_number'", TextView.class);
    target.ig_imgs = Utils.findRequiredViewAsType(source, R.id.ig_imgs, "field 'ig_imgs'", ImageGridShowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    // The click goes to target.OnClick, which switches on the view id and handles btn_submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The order info views are bound for every feedback type, so the layout must contain them even
    // when no complaint is shown.
    target.rl_orderinfo = Utils.findRequiredViewAsType(source, R.id.rl_orderinfo, "field 'rl_orderinfo'", RelativeLayout.class);
    target.tv_travel_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tv_travel_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_start_position = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
    target.tv_destination_position = Utils.findRequiredViewAsType(source, R.id.tv_destination_position, "field 'tv_destination_position'", TextView.class);
    target.iv_yuyue_image = Utils.findRequiredViewAsType(source, R.id.iv_yuyue_image, "field 'iv_yuyue_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_count = null;
    target.tv_picture_number = null;
    target.ig_imgs = null;
    target.btn_submit = null;
    target.rl_orderinfo = null;
    target.tv_travel_time = null;
    target.tv_status = null;
    target.tv_start_position = null;
    target.tv_destination_position = null;
    target.iv_yuyue_image = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
  }
}
