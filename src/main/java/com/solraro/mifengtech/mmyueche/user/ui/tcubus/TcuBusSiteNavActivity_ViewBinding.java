/*
 * Connects the views of TcuBusSiteNavActivity to its @BindView fields and clears them again. The
 * one-argument constructor looks the views up under the window's decor view. The two-argument one
 * uses Butter Knife's findRequiredViewAsType, which fails when an id is missing or has the wrong
 * type and names the field in its message. unbind drops the target and nulls every bound field.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusSiteNavActivity_ViewBinding implements Unbinder {
  private TcuBusSiteNavActivity target;

  public TcuBusSiteNavActivity_ViewBinding(TcuBusSiteNavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusSiteNavActivity_ViewBinding(TcuBusSiteNavActivity target, View source) {
    this.target = target;

    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.banner_site_nav_img, "field 'mBannerV'", Banner.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.btn_nav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'btn_nav'", Button.class);
    target.tv_site_address = Utils.findRequiredViewAsType(source, R.id.tv_site_address, "field 'tv_site_address'", TextView.class);
    target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
    target.iv_pay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'iv_pay'", ImageView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.iv_img_null = Utils.findRequiredViewAsType(source, R.id.iv_img_null, "field 'iv_img_null'", ImageView.class);
  }

  @Override
  public void unbind() {
    TcuBusSiteNavActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerV = null;
    target.tv_site_name = null;
    target.btn_nav = null;
    target.tv_site_address = null;
    target.ll_page_index_layout = null;
    target.iv_pay = null;
    target.tv_index = null;
    target.iv_img_null = null;
  }
}
