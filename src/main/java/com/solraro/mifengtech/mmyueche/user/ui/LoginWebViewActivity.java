/*
 * Shows the account login page inside a WebView. initLoad configures the WebView, asks the server
 * for the login page address through CustomerLoginTask and loads it with a fixed encoded query
 * string appended. Page script reaches the app through the "app" JavaScript interface, and success
 * comes back as the LocalBroadcast key "action.webview.loginsuccess". On that signal the activity
 * requests a coupon notice for the stored user, broadcasts the login, sets RESULT_OK and finishes,
 * either at once or when the coupon dialog is dismissed. The broadcast listener is removed on
 * success and again in onDestroy.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.MyJavaScriptinterface;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 账号密码登录Activity
 */

public class LoginWebViewActivity extends DefaultActivity {

    @BindView(R.id.webView)
    protected WebView webView;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Navigation bar that is made visible and tinted with the theme color only once the page
     * reports full progress.
     */
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_login_webview;
    }

    /*
     * 页面初始化完成后调用
     * */
    @Override
    public void initLoad() {

        webView.setBackgroundColor(Color.WHITE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes through finishActivity, and no setResult call is made on
                // this path.
                finishActivity();
            }
        });

        // The WebView is configured here, before httpGetCommonPage can call loadUrl from its
        // callback.
        setWebViewSetting();

        // The status bar stays white while loading; onProgressChanged switches it to the theme
        // color at 100 percent.
        StatusBarUtil.setStatusBarColor(this, R.color.white);

        httpGetCommonPage();

        //登录成功回调
        LocalBroadcast.getInstance().register("action.webview.loginsuccess", (key, data) -> {
            // The handler unregisters itself first, so a repeated success broadcast does not start
            // a second coupon request.
            LocalBroadcast.getInstance().unregister("action.webview.loginsuccess");

            LoginUtil.isLogin();

            // This finishes the activity after the coupon request, whether it succeeds or fails. If
            // no user info is stored, it returns and the activity stays open.
            receiveCouponNotice();
        });
    }

    @Override
    protected void onDestroy() {
        // This also removes the listener when the user leaves before login succeeds.
        LocalBroadcast.getInstance().unregister("action.webview.loginsuccess");
        super.onDestroy();
    }


    /*
     * 设置webview
     * */
    private void setWebViewSetting() {

        // settings0 and webSetting both come from getSettings on the same WebView; wide viewport
        // plus overview mode make the page fit the screen width.
        WebSettings settings0 = webView.getSettings();
        settings0.setUseWideViewPort(true);
        settings0.setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        WebSettings webSetting = webView.getSettings();
        webSetting.supportMultipleWindows();
        webSetting.setJavaScriptEnabled(true);// 设置使用够执行JS
        webSetting.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        webSetting.setDefaultFixedFontSize(16);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新的窗口
        webSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSetting.setDomStorageEnabled(true);// 支持内部存储
        //页面JS通过 "app" 调用Android接口
        webView.addJavascriptInterface(new MyJavaScriptinterface(LoginWebViewActivity.this, webView), "app");
        // The page starts zoomed to 70 percent.
        webView.setInitialScale(70);

        //清除缓存
        webView.clearCache(true);
        // clearCache(true) also drops cached files on disk; with LOAD_NO_CACHE above, each load
        // goes to the network.
        webView.clearHistory();

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not download anything itself; the URL is handed to whichever
                // external app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // This can run once per page load, including pages opened later in the same
                // WebView; each run sets the same colors and visibility.
                if (newProgress == 100) {
                    //加载完成后设置主题色状态栏并显示导航栏
                    StatusBarUtil.setStatusBarColor(getActivity(), GlobalData.getInstance().getThemeColor());
                    StatusBarUtil.setLightStatusBar(getActivity(), false, false);

                    // getThemeColor must return a string Color.parseColor accepts, such as
                    // "#RRGGBB", or this throws IllegalArgumentException.
                    rl_nav.setBackgroundColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                    rl_nav.setVisibility(View.VISIBLE);
                }

            }
        });


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and later the setter is looked up and called by reflection with false;
                // any exception is printed and ignored, leaving the WebView default.
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取登录页地址并加载
     */
    public void httpGetCommonPage() {
        // The simple class name is passed as the task's tag; 1 is a request code that comes back
        // to each callback as i.
        new CustomerLoginTask(this.getClass().getSimpleName()).getCommonPage(null, 1, new ResponseCallback<BaseResponse<UserInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResult> userInfoResultBaseResponse, int i) {

                // A null response returns silently; the progress dialog is still closed by
                // onFinish.
                if (userInfoResultBaseResponse == null) {
                    return;
                }

                UserInfoResult userInfoResult = userInfoResultBaseResponse.getResult();

                // The page loads only when both the result and login_page are non-null; otherwise
                // the WebView stays empty and no message is shown.
                if(userInfoResult != null && userInfoResult.login_page != null){
                    CmLog.e("日志", "==" + userInfoResult.login_page + "?%7B%22platform%22%3A%22tfx%22%2C%22terminal%22%3A3%7D");
                    // The fixed percent-encoded string is appended unchanged to login_page,
                    // starting with '?'.
                    webView.loadUrl(userInfoResult.login_page + "?%7B%22platform%22%3A%22tfx%22%2C%22terminal%22%3A3%7D");
                }

            }

            @Override
            public void onStart(int i) {
                // The progress dialog opened here is closed in onFinish.
                showProgressDialog();
            }

            @Override
            public void onFinish(int i) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int i) {
                // On error only a toast is shown; nothing retries, and the user can leave with the
                // back button.
                showToast(e.getMessage());
            }
        });
    }

    //显示优惠券弹框
    private void showCouponDialog(List<CouponResult> recordList) {
        // The dialog needs this activity's window, so the login page closes once it is dismissed.
        CouponDialog couponDialog = new CouponDialog(this, recordList);
        // Dismissing the dialog in any way closes the login page.
        couponDialog.setOnDismissListener(dialog -> finishActivity());
        couponDialog.setCouponDialogCallback(new CouponDialog.CouponDialogCallback() {
            @Override
            public void more() {
                //去优惠券中心
                startActivity(new Intent(MmApplication.getInstance(), CouponActivity.class));
            }
        });
        couponDialog.show();
    }

    //登录成功通知本地刷新
    private void nextOperate() {
        // Login is announced twice: to LocalBroadcast listeners under "action.user.login" and as a
        // system broadcast with action "broadcast_update_login".
        LocalBroadcast.getInstance().SendBroadcastMsg("action.user.login");
        Intent intent3 = new Intent("broadcast_update_login");
        sendBroadcast(intent3);

    }


    //领取优惠券
    private void receiveCouponNotice() {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        // user_id is read from the stored login info checked just above; 1 is the request code.
        new CommonServiceTask(this).receiveCouponNotice(GlobalData.getInstance().getLoginUserInfo().user_id, 1, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onSuccess(BaseResponse<CouponResult> franchiseListResultBaseResponse, int i) {
                // The order is: notify listeners, set RESULT_OK, then show coupons (finishing once
                // the dialog closes) or finish at once. On error, listeners are still notified,
                // RESULT_OK is set and the activity finishes without showing coupons.
                nextOperate();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);

                // Coupons are shown only for a non-null response whose result list has at least
                // one entry; a null response, null list or empty list finishes at once.
                if (franchiseListResultBaseResponse != null && franchiseListResultBaseResponse.result != null && franchiseListResultBaseResponse.result.size() > 0) {
                    showCouponDialog(franchiseListResultBaseResponse.result);
                } else {
                    finishActivity();
                }
            }

            @Override
            public void onFinish(int i) {
                // Only delegates to SimpleCallback, adding no work of its own.
                super.onFinish(i);
            }

            @Override
            public void onError(ResponseException e, int i) {
                super.onError(e, i);
                nextOperate();
                setResult(RESULT_OK, new Intent());
                finishActivity();
            }
        });
    }



}
