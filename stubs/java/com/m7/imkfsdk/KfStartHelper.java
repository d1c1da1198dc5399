// Stand-in for the 7moor SDK's KfStartHelper: starts a customer-service chat. The chat service can't be
// reached here, so a started chat is only recorded (app key, nickname, user id); nothing opens.
package com.m7.imkfsdk;

import com.m7.imkfsdk.utils.imageloader.IMoorImageLoader;

public class KfStartHelper {
    private static KfStartHelper instance;

    private IMoorImageLoader imageLoader;
    private String appKey;
    private String userName;
    private String userId;

    public static synchronized KfStartHelper getInstance() {
        if (instance == null) {
            instance = new KfStartHelper();
        }
        return instance;
    }

    public void setImageLoader(IMoorImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void initSdkChat(String appKey, String userName, String userId) {
        this.appKey = appKey;
        this.userName = userName;
        this.userId = userId;
    }
}
