/*
 * Butter Knife binding for StartPageActivity: it fills ten view fields of the activity with views
 * found by id, by default under the window's decor view. Each lookup checks both that the id
 * exists and that the view has the declared type, so a layout that lacks one of them fails when
 * binding. There are no click listeners here, so unbind only nulls the ten fields and clears
 * target, and a second unbind throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class StartPageActivity_ViewBinding implements Unbinder {
  private StartPageActivity target;

  public StartPageActivity_ViewBinding(StartPageActivity target) {
    // Searching from the decor view requires setContentView to have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public StartPageActivity_ViewBinding(StartPageActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another type, makes this constructor
    // throw before the rest of the fields are set.
    target.ll_ad_info = Utils.findRequiredViewAsType(source, R.id.ll_ad_info, "field 'll_ad_info'", LinearLayout.class);
    target.ll_goto_btn = Utils.findRequiredViewAsType(source, R.id.ll_goto_btn, "field 'll_goto_btn'", LinearLayout.class);
    target.ll_skip = Utils.findRequiredViewAsType(source, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.iv_step1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'iv_step1'", ImageView.class);
    target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
    target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails the check above instead of
    // nulling fields twice.
    this.target = null;

    target.ll_ad_info = null;
    target.ll_goto_btn = null;
    target.ll_skip = null;
    target.tv_countdown = null;
    target.iv_ad = null;
    target.iv_step1 = null;
    target.iv_step2 = null;
    target.iv_step3 = null;
    target.viewpager = null;
    target.ll_index = null;
  }
}
