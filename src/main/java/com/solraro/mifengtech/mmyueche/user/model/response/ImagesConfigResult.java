/*
 * Groups image locations for fixed screens: the logo, the login and user-centre backgrounds, a cs
 * background, short and long entry images for two features, and a coupon entry image path.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 *  静态页面图片相关  class
 */
public class ImagesConfigResult {
    public String logo_img_url;

    public String login_background_img_url;

    public String user_center_background_img_url;

    public String cs_background_img_url;

    public String charter_car_entry_short_img_url;

    public String charter_car_entry_long_img_url;

    public String express_entry_short_img_url;

    public String express_entry_long_img_url;

    public String coupon_entry_img_path;
}
