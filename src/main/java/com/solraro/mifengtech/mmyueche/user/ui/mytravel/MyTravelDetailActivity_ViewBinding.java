/*
 * Binds MyTravelDetailActivity to its layout. The constructor looks up each required view under
 * source, assigns it to the matching activity field and attaches click listeners that all forward
 * to target.onClick. Each clickable view is also kept here so unbind can detach its listener.
 * unbind must run at most once: it clears target first, so a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.StarView;

public class MyTravelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null here marks the bindings as already cleared.
   */
  private MyTravelDetailActivity target;

  /**
   * The seven view fields below keep only the clickable views, so unbind can remove their
   * listeners; three of them have no matching activity field.
   */
  private View view7f0900f3;

  private View view7f090f05;

  private View view7f0904ae;

  private View view7f090441;

  private View view7f090399;

  private View view7f090774;

  private View view7f0905df;

  public MyTravelDetailActivity_ViewBinding(MyTravelDetailActivity target) {
    // Defaults the search root to the window's decor view, so any view in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyTravelDetailActivity_ViewBinding(final MyTravelDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
    target.iv_driver_sex = Utils.findRequiredViewAsType(source, R.id.iv_driver_sex, "field 'iv_driver_sex'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tabl_detai = Utils.findRequiredViewAsType(source, R.id.tabl_detai, "field 'tabl_detai'", TableLayout.class);
    target.recyclerview_evaluate_label = Utils.findRequiredViewAsType(source, R.id.recyclerview_evaluate_label, "field 'recyclerview_evaluate_label'", RecyclerView.class);
    // Clickable views are found once, cast to the field type, remembered for unbind and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    view7f090f05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'iv_zan' and method 'onClick'");
    target.iv_zan = Utils.castView(view, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    view7f0904ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view7f090441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.start_view = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'start_view'", StarView.class);
    target.tv_score_detail = Utils.findRequiredViewAsType(source, R.id.tv_score_detail, "field 'tv_score_detail'", TextView.class);
    // Only the click listener is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_doubt, "method 'onClick'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rules, "method 'onClick'");
    view7f090774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_callphone, "method 'onClick'");
    view7f0905df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTravelDetailActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbind.
    target.ll_page = null;
    target.civ_pic = null;
    target.tv_driver_name = null;
    target.tv_car_card = null;
    target.iv_driver_sex = null;
    target.tv_money = null;
    target.tabl_detai = null;
    target.recyclerview_evaluate_label = null;
    target.btn_submit = null;
    target.tv_service = null;
    target.iv_zan = null;
    target.iv_share = null;
    target.start_view = null;
    target.tv_score_detail = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f090f05.setOnClickListener(null);
    view7f090f05 = null;
    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
    view7f090441.setOnClickListener(null);
    view7f090441 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090774.setOnClickListener(null);
    view7f090774 = null;
    view7f0905df.setOnClickListener(null);
    view7f0905df = null;
  }
}
