// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms a share goes to, with their apps' packages.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm");

    /** Package of the platform's app, which does the sharing. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
