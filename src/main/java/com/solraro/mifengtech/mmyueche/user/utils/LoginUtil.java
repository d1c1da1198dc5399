/*
 * Static login gate: setIlogin stores a callback and a context, then isLogin runs the callback if
 * GlobalData holds a logged-in user, or else opens LoginWebViewActivity from the stored context.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;

public class LoginUtil {
    private static ILogin iLogin;
    private static Context activity;

    public static void isLogin() {
        if (GlobalData.getInstance().getLoginUserInfo() != null) {
            if (null != iLogin) {
                iLogin.onlogin();
            }
        } else {
            activity.startActivity(new Intent(activity, LoginWebViewActivity.class));
        }
    }

    public static void clear() {
        if (iLogin != null) {
            iLogin = null;
        }
        if (activity != null) {
            activity = null;
        }
    }


    public static void setIlogin(ILogin iLogin1, Context activity1) {
        // Dropping the old pair first means only the latest caller's callback is kept and run.
        clear();
        iLogin = iLogin1;
        activity = activity1;
        isLogin();
    }


    public interface ILogin {
        void onlogin();
    }
}
