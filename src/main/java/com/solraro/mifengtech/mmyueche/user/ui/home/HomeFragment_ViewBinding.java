/*
 * Connects a HomeFragment to the views of its inflated layout through ButterKnife, and later
 * disconnects it. The constructor looks up each view in the source view by resource id, casts it
 * and stores it in a field of the fragment. For clickable views it also attaches a debounced
 * listener that forwards the tapped view to the fragment's single onClick method, and it keeps its
 * own reference to each of those views. unbind reverses all of this: it nulls the fragment's view
 * fields and detaches every listener, and it may run only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.WaitOrderBanner;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * One instance serves one bind/unbind cycle of one fragment. The target field is the only state
 * that says whether the binding is still live; it is non-null from construction until the first
 * unbind call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value is what makes a second
   * unbind call fail instead of silently doing nothing.
   */
  private HomeFragment target;

  /**
   * This and the following View fields hold the thirteen views that received click listeners. They
   * are kept here, apart from the fragment's fields, so that unbind can still reach them. Three of
   * them (feedback, banner close and activity close) have no matching field on the fragment at
   * all.
   */
  private View llStyleTwoLeftPanelView;

  private View llStyleTwoRightPanelView;

  private View ffStyleThreePanle1View;

  private View ffStyleThreePanle2View;

  private View ffStyleThreePanle3View;

  private View ivActivityView;

  private View tvNoticeView;

  private View tvNewestView;

  private View tvHotView;

  private View ivGotopView;

  private View ivFeedbackView;

  private View ivBannerCloseView;

  private View ivActivityCloseView;

  /**
   * The source must already contain every id looked up below. ButterKnife's required lookups throw
   * IllegalStateException when an id is absent, and the cast helpers throw when a view has an
   * unexpected class. In that case the constructor stops part way and leaves the fragment only
   * partly bound.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view. It is needed because the same view is
    // cast into the fragment field, saved in a binding field and given a listener.
    View view;
    // Each plain lookup fetches the view by id and casts it to the declared class in one step. The
    // quoted string names the field only for the error message when the lookup fails.
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_style_one = Utils.findRequiredViewAsType(source, R.id.ll_style_one, "field 'll_style_one'", LinearLayout.class);
    target.ll_style_one_content = Utils.findRequiredViewAsType(source, R.id.ll_style_one_content, "field 'll_style_one_content'", LinearLayout.class);
    target.iv_style_one_panel_img = Utils.findRequiredViewAsType(source, R.id.iv_style_one_panel_img, "field 'iv_style_one_panel_img'", ImageView.class);
    target.tv_style_one_txt = Utils.findRequiredViewAsType(source, R.id.tv_style_one_txt, "field 'tv_style_one_txt'", TextView.class);
    target.ll_style_two = Utils.findRequiredViewAsType(source, R.id.ll_style_two, "field 'll_style_two'", LinearLayout.class);
    target.ll_style_two_content = Utils.findRequiredViewAsType(source, R.id.ll_style_two_content, "field 'll_style_two_content'", LinearLayout.class);
    // Clickable views take two steps: first an untyped required lookup, whose message mentions
    // both the field and the onClick method, then a separate cast into the fragment field.
    // Splitting it this way keeps the untyped view available for the listener and the saved
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_style_two_left_panel, "field 'll_style_two_left_panel' and method 'onClick'");
    target.ll_style_two_left_panel = Utils.castView(view, R.id.ll_style_two_left_panel, "field 'll_style_two_left_panel'", LinearLayout.class);
    llStyleTwoLeftPanelView = view;
    // The anonymous listener captures the final target parameter, not this.target. It therefore
    // keeps calling the same fragment until unbind removes it from the view.
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so quick
    // repeated taps do not reach onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same target.onClick and passes the view itself. The
        // fragment must tell the panels apart from the view it receives, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_style_two_right_panel, "field 'll_style_two_right_panel' and method 'onClick'");
    target.ll_style_two_right_panel = Utils.castView(view, R.id.ll_style_two_right_panel, "field 'll_style_two_right_panel'", LinearLayout.class);
    llStyleTwoRightPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_style_two_left_panel_img = Utils.findRequiredViewAsType(source, R.id.iv_style_two_left_panel_img, "field 'iv_style_two_left_panel_img'", ImageView.class);
    target.tv_style_two_left_panel_text = Utils.findRequiredViewAsType(source, R.id.tv_style_two_left_panel_text, "field 'tv_style_two_left_panel_text'", TextView.class);
    target.iv_style_two_right_panel_img = Utils.findRequiredViewAsType(source, R.id.iv_style_two_right_panel_img, "field 'iv_style_two_right_panel_img'", ImageView.class);
    target.tv_style_two_right_panel_text = Utils.findRequiredViewAsType(source, R.id.tv_style_two_right_panel_text, "field 'tv_style_two_right_panel_text'", TextView.class);
    target.ll_style_three = Utils.findRequiredViewAsType(source, R.id.ll_style_three, "field 'll_style_three'", LinearLayout.class);
    target.iv_mode3_panel_active1 = Utils.findRequiredViewAsType(source, R.id.iv_mode3_panel_active1, "field 'iv_mode3_panel_active1'", ImageView.class);
    target.tv_mode3_panel_text1 = Utils.findRequiredViewAsType(source, R.id.tv_mode3_panel_text1, "field 'tv_mode3_panel_text1'", TextView.class);
    // These three tab-subscript views are bound as plain View with no cast. Any view class in the
    // layout is accepted for them.
    target.v_mode3_panel_tabsubscript1 = Utils.findRequiredView(source, R.id.v_mode3_panel_tabsubscript1, "field 'v_mode3_panel_tabsubscript1'");
    target.iv_mode3_panel_active2 = Utils.findRequiredViewAsType(source, R.id.iv_mode3_panel_active2, "field 'iv_mode3_panel_active2'", ImageView.class);
    target.tv_mode3_panel_text2 = Utils.findRequiredViewAsType(source, R.id.tv_mode3_panel_text2, "field 'tv_mode3_panel_text2'", TextView.class);
    target.v_mode3_panel_tabsubscript2 = Utils.findRequiredView(source, R.id.v_mode3_panel_tabsubscript2, "field 'v_mode3_panel_tabsubscript2'");
    target.iv_mode3_panel_active3 = Utils.findRequiredViewAsType(source, R.id.iv_mode3_panel_active3, "field 'iv_mode3_panel_active3'", ImageView.class);
    target.tv_mode3_panel_text3 = Utils.findRequiredViewAsType(source, R.id.tv_mode3_panel_text3, "field 'tv_mode3_panel_text3'", TextView.class);
    target.v_mode3_panel_tabsubscript3 = Utils.findRequiredView(source, R.id.v_mode3_panel_tabsubscript3, "field 'v_mode3_panel_tabsubscript3'");
    // The three style-three panels follow the same pattern as the two style-two panels above. Each
    // one is stored, given a listener and cleared in unbind in the same way.
    view = Utils.findRequiredView(source, R.id.ff_style_three_panle1, "field 'ff_style_three_panle1' and method 'onClick'");
    target.ff_style_three_panle1 = Utils.castView(view, R.id.ff_style_three_panle1, "field 'ff_style_three_panle1'", FrameLayout.class);
    ffStyleThreePanle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_style_three_panle2, "field 'ff_style_three_panle2' and method 'onClick'");
    target.ff_style_three_panle2 = Utils.castView(view, R.id.ff_style_three_panle2, "field 'ff_style_three_panle2'", FrameLayout.class);
    ffStyleThreePanle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_style_three_panle3, "field 'ff_style_three_panle3' and method 'onClick'");
    target.ff_style_three_panle3 = Utils.castView(view, R.id.ff_style_three_panle3, "field 'ff_style_three_panle3'", FrameLayout.class);
    ffStyleThreePanle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_style_four = Utils.findRequiredViewAsType(source, R.id.ll_style_four, "field 'll_style_four'", LinearLayout.class);
    target.ll_ll_style_four_tab_layout = Utils.findRequiredViewAsType(source, R.id.ll_ll_style_four_tab_layout, "field 'll_ll_style_four_tab_layout'", LinearLayout.class);
    target.ll_style_four_content = Utils.findRequiredViewAsType(source, R.id.ll_style_four_content, "field 'll_style_four_content'", LinearLayout.class);
    target.ff_menus = Utils.findRequiredViewAsType(source, R.id.ff_menus, "field 'ff_menus'", FrameLayout.class);
    target.viewPagerMenu = Utils.findRequiredViewAsType(source, R.id.viewPagerMenu, "field 'viewPagerMenu'", MainPageViewPager.class);
    target.ll_page_index_layout_menu = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout_menu, "field 'll_page_index_layout_menu'", LinearLayout.class);
    target.mRecyclerViewLineMenu = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewLineMenu, "field 'mRecyclerViewLineMenu'", RecyclerView.class);
    target.ll_banner_activity = Utils.findRequiredViewAsType(source, R.id.ll_banner_activity, "field 'll_banner_activity'", LinearLayout.class);
    target.fl_bannber_layout = Utils.findRequiredViewAsType(source, R.id.fl_bannber_layout, "field 'fl_bannber_layout'", FrameLayout.class);
    // The fragment field mBannerV is filled from the id banner_intercitycar. The field name and
    // the id differ, so renaming one does not reveal the other.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.banner_intercitycar, "field 'mBannerV'", CustomBanner.class);
    target.fl_activity_layout = Utils.findRequiredViewAsType(source, R.id.fl_activity_layout, "field 'fl_activity_layout'", FrameLayout.class);
    // The activity image is cast to ShapeableImageView. A layout that declares it as a plain
    // ImageView would fail this cast at bind time.
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'iv_activity' and method 'onClick'");
    target.iv_activity = Utils.castView(view, R.id.iv_activity, "field 'iv_activity'", ShapeableImageView.class);
    ivActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.ff_order = Utils.findRequiredViewAsType(source, R.id.ff_order, "field 'ff_order'", FrameLayout.class);
    target.ll_order_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_index_layout, "field 'll_order_index_layout'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'onClick'");
    target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_home_hader_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_hader_bg, "field 'iv_home_hader_bg'", ImageView.class);
    // WaitOrderBanner and CustomBanner are project view classes. The layout must use those exact
    // classes, or subclasses of them, for the casts to succeed.
    target.waitOrderBanner = Utils.findRequiredViewAsType(source, R.id.waitOrderBanner, "field 'waitOrderBanner'", WaitOrderBanner.class);
    target.iv_travle_tab = Utils.findRequiredViewAsType(source, R.id.iv_travle_tab, "field 'iv_travle_tab'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_newest, "field 'tv_newest' and method 'onClick'");
    target.tv_newest = Utils.castView(view, R.id.tv_newest, "field 'tv_newest'", TextView.class);
    tvNewestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onClick'");
    target.tv_hot = Utils.castView(view, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_travel = Utils.findRequiredViewAsType(source, R.id.ll_travel, "field 'll_travel'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The go-to-top image is both kept as a fragment field and wired to onClick. The fragment can
    // therefore change it, for example show or hide it, as well as receive taps on it.
    view = Utils.findRequiredView(source, R.id.iv_gotop, "field 'iv_gotop' and method 'onClick'");
    target.iv_gotop = Utils.castView(view, R.id.iv_gotop, "field 'iv_gotop'", ImageView.class);
    ivGotopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    // The feedback, banner-close and activity-close images are bound only for clicks. They are
    // looked up and given listeners, but nothing on the fragment refers to them, so the fragment
    // can tell them apart only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onClick'");
    ivFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_close, "method 'onClick'");
    ivBannerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_close, "method 'onClick'");
    ivActivityCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Call this once, when the fragment's view is being torn down. Afterwards every bound fragment
   * field is null, and any code that touches those fields must check for that.
   */
  @Override
  public void unbind() {
    // Reads target into a local before clearing the field. The rest of the method can then null
    // the fragment's fields even though this.target is already null.
    HomeFragment target = this.target;
    // A second call, or a call after the fields were cleared, ends here with an exception rather
    // than a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any other work begins. If a later
    // step throws, a repeated unbind is still rejected.
    this.target = null;

    // These assignments cover exactly the fragment fields set in the constructor; the three
    // click-only views have no field here. Adding a binding means adding its null assignment to
    // this list too.
    target.ll_nav = null;
    target.scrollView = null;
    target.ll_style_one = null;
    target.ll_style_one_content = null;
    target.iv_style_one_panel_img = null;
    target.tv_style_one_txt = null;
    target.ll_style_two = null;
    target.ll_style_two_content = null;
    target.ll_style_two_left_panel = null;
    target.ll_style_two_right_panel = null;
    target.iv_style_two_left_panel_img = null;
    target.tv_style_two_left_panel_text = null;
    target.iv_style_two_right_panel_img = null;
    target.tv_style_two_right_panel_text = null;
    target.ll_style_three = null;
    target.iv_mode3_panel_active1 = null;
    target.tv_mode3_panel_text1 = null;
    target.v_mode3_panel_tabsubscript1 = null;
    target.iv_mode3_panel_active2 = null;
    target.tv_mode3_panel_text2 = null;
    target.v_mode3_panel_tabsubscript2 = null;
    target.iv_mode3_panel_active3 = null;
    target.tv_mode3_panel_text3 = null;
    target.v_mode3_panel_tabsubscript3 = null;
    target.ff_style_three_panle1 = null;
    target.ff_style_three_panle2 = null;
    target.ff_style_three_panle3 = null;
    target.ll_style_four = null;
    target.ll_ll_style_four_tab_layout = null;
    target.ll_style_four_content = null;
    target.ff_menus = null;
    target.viewPagerMenu = null;
    target.ll_page_index_layout_menu = null;
    target.mRecyclerViewLineMenu = null;
    target.ll_banner_activity = null;
    target.fl_bannber_layout = null;
    target.mBannerV = null;
    target.fl_activity_layout = null;
    target.iv_activity = null;
    target.tv_slogan = null;
    target.ff_order = null;
    target.ll_order_index_layout = null;
    target.tv_title = null;
    target.tv_notice = null;
    target.iv_home_hader_bg = null;
    target.waitOrderBanner = null;
    target.iv_travle_tab = null;
    target.tv_newest = null;
    target.tv_hot = null;
    target.ll_travel = null;
    target.refreshLayout = null;
    target.iv_gotop = null;
    target.rl_service = null;

    // Removing each listener breaks the link from the view to the anonymous listener and from
    // there to the fragment. Without this step a view that outlives the binding would keep the
    // fragment reachable and could still call onClick on it. Each saved view is then nulled, so
    // this binding holds no references to the layout.
    llStyleTwoLeftPanelView.setOnClickListener(null);
    llStyleTwoLeftPanelView = null;
    llStyleTwoRightPanelView.setOnClickListener(null);
    llStyleTwoRightPanelView = null;
    ffStyleThreePanle1View.setOnClickListener(null);
    ffStyleThreePanle1View = null;
    ffStyleThreePanle2View.setOnClickListener(null);
    ffStyleThreePanle2View = null;
    ffStyleThreePanle3View.setOnClickListener(null);
    ffStyleThreePanle3View = null;
    ivActivityView.setOnClickListener(null);
    ivActivityView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    tvNewestView.setOnClickListener(null);
    tvNewestView = null;
    tvHotView.setOnClickListener(null);
    tvHotView = null;
    ivGotopView.setOnClickListener(null);
    ivGotopView = null;
    // The three click-only views are released the same way. This is the only place their listeners
    // are removed, because the fragment never held them.
    ivFeedbackView.setOnClickListener(null);
    ivFeedbackView = null;
    ivBannerCloseView.setOnClickListener(null);
    ivBannerCloseView = null;
    ivActivityCloseView.setOnClickListener(null);
    ivActivityCloseView = null;
  }
}
