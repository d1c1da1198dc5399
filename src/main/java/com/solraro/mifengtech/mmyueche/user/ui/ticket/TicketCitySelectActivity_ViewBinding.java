/*
 * Connects TicketCitySelectActivity to its layout. The constructor looks up every bound view in
 * the source view, writes each one into a field of the activity, and sends taps on the two
 * clickable views to the activity's single onClick. unbind undoes all of it and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;

/**
 * Binds TicketCitySelectActivity's fields and routes ll_left and tv_cancel taps to its onClick.
 */
public class TicketCitySelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private TicketCitySelectActivity target;

  private View llLeftView;

  private View tvCancelView;

  /**
   * Uses the window's decor view as the source, so every bound id must be somewhere in the
   * activity's view tree.
   */
  public TicketCitySelectActivity_ViewBinding(TicketCitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketCitySelectActivity_ViewBinding(final TicketCitySelectActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here, and the quoted field name appears in the
    // error.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mSearchTextShowLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_city_search_text_show, "field 'mSearchTextShowLayout'", LinearLayout.class);
    target.mSearchTextShowIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_city_search_text_show, "field 'mSearchTextShowIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_city_select_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = view;
    // tv_cancel is both a field and a click target, so the view is kept here too; unbind uses it
    // to remove the listener.
    tvCancelView = view;
    // Debouncing collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_left only has a click handler, so it is stored only in this private field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onClick'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketCitySelectActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.recycler_view = null;
    target.et_search_content = null;
    target.mSearchTextShowLayout = null;
    target.mSearchTextShowIv = null;
    target.mTitleTv = null;
    target.tv_cancel = null;

    // Listeners are removed from the saved views so they stop calling into the released activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
