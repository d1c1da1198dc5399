/*
 * Shows a full-screen dialog with a WebView, asks the server for the login page address, and loads
 * that page with JavaScript and DOM storage enabled. The page's script talks to the app through
 * the bridge object, and a login-success broadcast on LocalBroadcast brings the result back. A
 * one-shot handler then re-announces the login on the local bus and as a system broadcast, closes
 * the dialog and calls onLogin. Every close, by any path, removes the handler and calls onDismiss,
 * so after a login the listener gets both callbacks.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.MyJavaScriptinterface;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

/**
 * 登录弹窗: the server's login page (get_common_page login_page) in a full-screen dialog. The page
 * reports success through the "app" bridge (loginSuccess), which broadcasts
 * action.webview.loginsuccess; the dialog then announces the login, closes and calls onLogin.
 */
public class AccountLoginWebViewDialog extends DefaultDialog {

    private static final String ACTION_LOGIN_SUCCESS = "action.webview.loginsuccess";

    /**
     * Optional. Each use checks it for null, and it is read when the event fires, so it can be set
     * at any time before then.
     */
    private OnLoginListener mOnLoginListener;

    public AccountLoginWebViewDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_account_login_webview;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Both dimensions match the parent, so the web page fills the whole window.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The back arrow only dismisses the dialog. Cleanup happens in the dismiss listener
        // registered below.
        findTViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        WebView webView = findTViewById(R.id.webView);
        webView.setBackgroundColor(Color.WHITE);
        WebSettings settings = webView.getSettings();
        // A wide viewport together with overview mode makes the page scale to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches the login page from the network every time instead of reusing a
        // stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page can only reach the "app" bridge when JavaScript is enabled.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        //页面JS通过 "app" 调用Android接口
        webView.addJavascriptInterface(new MyJavaScriptinterface(getContext(), webView), "app");

        // Registered before the page request starts, so a success broadcast cannot arrive before
        // anyone is listening. The handler unregisters itself first, so a repeated broadcast
        // cannot trigger a second announcement.
        LocalBroadcast.getInstance().register(ACTION_LOGIN_SUCCESS, (key, data) -> {
            LocalBroadcast.getInstance().unregister(ACTION_LOGIN_SUCCESS);
            // Same announcements as LoginWebViewActivity, on both channels.
            LocalBroadcast.getInstance().SendBroadcastMsg("action.user.login");
            // A system broadcast, for receivers that do not listen on LocalBroadcast.
            getContext().sendBroadcast(new Intent("broadcast_update_login"));
            dismiss();
            if (mOnLoginListener != null) {
                mOnLoginListener.onLogin();
            }
        });
        // Runs on every close, including the one after a login, so the registration never outlives
        // the dialog.
        setOnDismissListener(dialog -> {
            LocalBroadcast.getInstance().unregister(ACTION_LOGIN_SUCCESS);
            if (mOnLoginListener != null) {
                mOnLoginListener.onDismiss();
            }
        });

        // Asks for the common page with null and 1. The page address comes back in the result's
        // login_page field.
        new CustomerLoginTask(this).getCommonPage(null, 1, new SimpleCallback<BaseResponse<UserInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
                // Paired with onFinish, which hides this progress indicator again.
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoResult> response, int requestCode) {
                // If the response, its result or login_page is null, the WebView stays blank and
                // only the back arrow remains usable.
                UserInfoResult userInfoResult = response == null ? null : response.getResult();
                if (userInfoResult != null && userInfoResult.login_page != null) {
                    // A fixed, already-encoded query string is added after "?", so login_page is
                    // treated as a bare address.
                    webView.loadUrl(userInfoResult.login_page + "?%7B%22platform%22%3A%22tfx%22%2C%22terminal%22%3A3%7D");
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                // On error the server's message is shown as a toast and the dialog stays open.
                ToastUtils.show(getContext(), exception.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }
        });
    }

    public void setOnLoginListener(OnLoginListener listener) {
        mOnLoginListener = listener;
    }

    public interface OnLoginListener {
        /**
         * The user logged in on the page.
         */
        void onLogin();

        /**
         * The dialog closed, after a login or without one.
         */
        void onDismiss();
    }
}
