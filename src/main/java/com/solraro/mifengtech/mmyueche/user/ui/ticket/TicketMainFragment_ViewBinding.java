/*
 * Binds the views of a ticket home fragment layout onto the fragment's fields and routes clicks on
 * four of them to its single onClick handler. The constructor looks up each required view in the
 * given root and casts it to the field's type. For the clickable views it also keeps its own
 * reference so the listener can be removed later. unbind is meant to run once after the
 * constructor: it clears the fragment's view fields and detaches the listeners, and a second call
 * throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class TicketMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private TicketMainFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has already been
   * cleared.
   */
  private View setOutClickView;
  private View arrivedClickView;
  private View selectDateClickView;
  private View submitClickView;

  public TicketMainFragment_ViewBinding(final TicketMainFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_ticketmain_setout, "field 'mSetOutTv' and method 'onClick'");
    target.mSetOutTv = Utils.castView(view, R.id.tv_ticketmain_setout, "field 'mSetOutTv'", TextView.class);
    setOutClickView = view;
    // Passes the clicked view through, so onClick tells the four views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticketmain_arrived, "field 'mArrivedTv' and method 'onClick'");
    target.mArrivedTv = Utils.castView(view, R.id.tv_ticketmain_arrived, "field 'mArrivedTv'", TextView.class);
    arrivedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ticketmain_select_date, "field 'mSelectDateTv' and method 'onClick'");
    target.mSelectDateTv = Utils.castView(view, R.id.btn_ticketmain_select_date, "field 'mSelectDateTv'", TextView.class);
    selectDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ticketmain_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_ticketmain_submit, "field 'mSubmitBtn'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Banner and main layout get no listener, so they need no extra reference for unbind.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.linear_ticketmain_banner, "field 'mBannerV'", Banner.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.linear_ticketmain_main, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TicketMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails at the check above instead of running twice.
    this.target = null;

    target.mSetOutTv = null;
    target.mArrivedTv = null;
    target.mSelectDateTv = null;
    target.mSubmitBtn = null;
    target.mBannerV = null;
    target.mMainLayout = null;

    // Uses this class's own references, since the fragment's fields were nulled just above.
    setOutClickView.setOnClickListener(null);
    setOutClickView = null;
    arrivedClickView.setOnClickListener(null);
    arrivedClickView = null;
    selectDateClickView.setOnClickListener(null);
    selectDateClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
