/*
 * Base activity that configures the status bar on creation, pins the font scale to 1 when the
 * context is attached, reports resume and pause to Umeng analytics, and cancels this activity's
 * HTTP requests on destroy. Subclasses fill a shared navigation bar (rl_nav, tv_title, iv_back,
 * tv_right, iv_right) through the showNav helpers, open web pages with title and url extras, and
 * use one lazily created progress dialog. ProgressResponseCallback ties a request's start and
 * finish to that dialog and turns errors into toasts. Back handling runs in order: a listener set
 * through setFinishClickListener intercepts the back key first; otherwise onBackPressed finishes
 * with the slide animation unless backFinishWithAnim returns false.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.activity.SimpleActivity;
import com.common.core.dialog.CommonProgressDialog;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.HttpClientUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageFullScreenActivity;
import com.solraro.mifengtech.mmyueche.user.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DefaultActivity extends SimpleActivity {

    /**
     * Created on first use in showProgressDialog(String) and set back to null in
     * dismissProgressDialog, so each show after a dismiss builds a fresh dialog.
     */
    private CommonProgressDialog mCommonProgressDialog;

    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 1000;
    protected List<String> pathList = new ArrayList<>();
    /**
     * When set, the hardware back key calls this listener instead of the default back handling;
     * see onKeyDown.
     */
    public void setFinishClickListener(View.OnClickListener listener){
        mFinishClickListener = listener;
    }

    private View.OnClickListener mFinishClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied on every creation; subclasses change the result through the three hook methods
        // below rather than by overriding this method.
        setStatusBar();
    }
    protected void setStatusBar() {
        // Below API 23 (M) nothing is changed and the theme's status bar stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()){
                StatusBarUtil.transparencyBar(getActivity());
            } else {
                StatusBarUtil.setStatusBarColor(getActivity(), getStatusBarColor());
            }
            // Dark status bar icons are requested by default, and the full-screen choice is passed
            // along with that request.
            if (isUseBlackFontWithStatusBar()){
                StatusBarUtil.setLightStatusBar(getActivity(), true, isUseFullScreenMode());
            }
        }
    }

    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /**
     * Returns a color resource id, not a color value; StatusBarUtil receives it as given.
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    protected boolean isUseFullScreenMode() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so analytics can measure the time spent
        // on each screen.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 设置标题和右侧文字,默认返回键关闭界面
     *
     * @param title
     * @param rightText
     * @param rightClickListener
     */
    public void showNavTitleDefault(String title, String rightText, View.OnClickListener rightClickListener) {
        // Every view lookup is null-checked, so a layout that lacks any of the nav views still
        // works; the back arrow finishes with animation and the right text is made visible with
        // the given listener.
        RelativeLayout navBarBg = (RelativeLayout) findViewById(R.id.rl_nav);
        if (navBarBg != null) {
            navBarBg.setBackgroundColor(getResources().getColor(R.color.white));
        }
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.color_2D2E33));
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.selector_back_btn);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishWithAnim();
                }
            });
        }
        TextView right = (TextView) findViewById(R.id.tv_right);
        if (right != null) {
            right.setText(rightText);
            right.setTextColor(getResources().getColor(R.color.color_2D2E33));
            right.setOnClickListener(rightClickListener);
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题,默认返回键关闭界面
     *
     * @param title 标题
     */
    public void showNavTitleDefault(String title) {
        RelativeLayout rlNav = (RelativeLayout) this.findViewById(R.id.rl_nav);
        if (rlNav != null) {
            rlNav.setBackgroundColor(getResources().getColor(R.color.white));
        }
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.color_2D2E33));
            // When the global display mode flag is on, the title is enlarged to 18sp and drawn
            // fake-bold; otherwise the layout's text size is kept.
            if (GlobalData.getInstance().getDisplayMode()){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                TextPaint paint = textView.getPaint();
                paint.setFakeBoldText(true);
            }
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setImageResource(R.drawable.selector_back_btn);

            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishWithAnim();
                }
            });
        }
    }

    /**
     * 设置标题和返回键点击事件
     *
     * @param title 标题
     */
    public void showNavTitleDefault(String title, View.OnClickListener listener) {
        RelativeLayout rlNav = (RelativeLayout) this.findViewById(R.id.rl_nav);
        if (rlNav != null) {
            rlNav.setBackgroundColor(getResources().getColor(R.color.white));
        }
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.color_2D2E33));
            if (GlobalData.getInstance().getDisplayMode()){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                TextPaint paint = textView.getPaint();
                paint.setFakeBoldText(true);
            }
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setImageResource(R.drawable.selector_back_btn);
            // The given listener replaces the default finish on the back arrow only; the hardware
            // back key is handled separately through setFinishClickListener and onKeyDown.
            ivBack.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题和右侧带图标按钮
     */
    public void showNavTitleRight(String title, int resource, View.OnClickListener btnClickListener) {
        RelativeLayout navBarBg = (RelativeLayout) findViewById(R.id.rl_nav);
        if (navBarBg != null) {
            navBarBg.setBackgroundColor(getResources().getColor(R.color.white));
        }
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.color_2D2E33));
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.selector_back_btn);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishWithAnim();
                }
            });
        }
        // Icon, listener and visibility are set together, so the right button appears only on
        // screens that call this method.
        ImageView imageRight = (ImageView) findViewById(R.id.iv_right);
        if (imageRight != null) {
            imageRight.setOnClickListener(btnClickListener);
            imageRight.setImageResource(resource);
            imageRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void showNavTitle(String title) {
        // Unlike showNavTitleDefault, no background or colours are touched, and back calls
        // finishActivity rather than finishWithAnim.
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    /**
     * Each web launcher puts the extras under the keys "title" and "url" and starts through
     * startActivityWithAnim, passing false unless loadAll is given.
     */
    public final void toWebActivityWithAnim(String title, String url) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityWithAnim(intent, false);
    }
    public final void toWebActivityCouponWithAnim(String title, String url) {
        Intent intent = new Intent(getActivity(), WebPageCouponActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityWithAnim(intent, false);
    }
    public final void toWebPageFullScreenActivityWithAnim(String title, String url) {
        Intent intent = new Intent(getActivity(), WebPageFullScreenActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityWithAnim(intent, false);
    }
    public final void toWebPageFullScreenActivityWithAnim(String title, String url, int contentType) {
        Intent intent = new Intent(getActivity(), WebPageFullScreenActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Only this overload adds "content_type"; the other full-screen overload leaves that extra
        // absent.
        intent.putExtra("content_type", contentType);
        startActivityWithAnim(intent, false);
    }
    public final void toWebActivityWithAnim(String title, String url, boolean loadAll) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // loadAll is passed straight through as startActivityWithAnim's second argument.
        startActivityWithAnim(intent, loadAll);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; the listener receives a null View, so it must not rely
        // on its argument, and returning true keeps onBackPressed from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFinishClickListener != null) {
                mFinishClickListener.onClick(null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 显示加载弹窗
     */
    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    /***
     * 显示加载弹窗
     *
     * @param msg
     */
    protected void showProgressDialog(String msg) {
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(getActivity());
        }
        // Skipped while the activity is finishing, so the dialog is not attached to a window that
        // is going away; if a dialog is already showing, the new message is not applied.
        if (!isFinishing() && !mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setContent(msg);
            mCommonProgressDialog.show();
        }
    }

    /***
     * 隐藏加载弹窗
     */
    public void dismissProgressDialog() {
        if (mCommonProgressDialog != null) {
            // Clearing the field makes the next showProgressDialog build a new dialog.
            mCommonProgressDialog.dismiss();
            mCommonProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // 取消http请求
        HttpClientUtils.cancelHttpRequest(this);
        super.onDestroy();
    }

    protected void startActivityAnimation() {
        // The new screen slides in from the right while this one slides out to the left, and
        // finshActivityAnimation plays the reverse pair. overridePendingTransition takes effect
        // only right after a startActivity or finish call.
        getActivity().overridePendingTransition(R.anim.ac_slide_right_in, R.anim.ac_slide_left_out);
    }

    protected void finshActivityAnimation() {
        getActivity().overridePendingTransition(R.anim.ac_slide_left_in, R.anim.ac_slide_right_out);
    }

    /**
     * 销毁界面(请重写)
     */
    public boolean destroyActivity() {
        // Always returns false after finishing; subclasses override this to change the behaviour.
        DefaultActivity.this.finishWithAnim();
        return false;
    }

    /**
     * 销毁界面(请重写)
     *
     * @param errorMsg 销毁界面出现异常信息(请重写)
     */
    public boolean destroyActivity(String errorMsg) {
        // The error text is shown as a toast before the screen finishes.
        this.showToast(errorMsg);
        DefaultActivity.this.finishWithAnim();
        return false;
    }

    /**
     * 返回上一层(动画切换效果)
     */
    @Override
    public void onBackPressed() {
        // Subclasses return false from backFinishWithAnim to get the platform's default back
        // behaviour instead of the animated finish.
        if (backFinishWithAnim()) {
            finishWithAnim();
        } else {
            super.onBackPressed();
        }
    }

    protected boolean backFinishWithAnim() {
        return true;
    }

    protected void CallServicePhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no CALL_PHONE permission is needed.
        Intent i = new Intent(Intent.ACTION_DIAL);
        String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
        i.setData(Uri.parse("tel:" + customerServicePhone));
        getActivity().startActivity(i);
    }

    protected void CallPhone(String phoneNumber) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + phoneNumber));
        getActivity().startActivity(i);
    }

    protected void showToastPermissions() {
        ToastUtils.show(this, "您已拒绝了相关权限 请开启权限后再使用");
    }

    protected void showToastPermissions(String text) {
        // Null or empty text shows nothing.
        if (text != null && !"".equals(text)) {
            ToastUtils.show(this, text);
        }
    }

    /***
     * 获取服务器时间
     *
     * @param dateCallback
     */
    protected void getServerTimestamp(final ServerDateCallback dateCallback) {
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        // Errors show the server message as a toast and never call dateCallback; onStart and
        // onFinish are empty, so no progress dialog is shown.
        commonServiceTask.getServerTimestamp(new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onError(ResponseException responseException, int ResponseCode) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onStart(int requestID) {
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> interCityCarOrdersInfoResultBaseResponse, int ResponseCode) {
                // Falls back to the device clock when the response or its result list is null or
                // the list is empty; otherwise the first entry's server_timestamp is used. For
                // example, a result list with two entries yields the first entry's value.
                long serverTimestamp = new Date().getTime();
                if (interCityCarOrdersInfoResultBaseResponse != null && interCityCarOrdersInfoResultBaseResponse.result != null && interCityCarOrdersInfoResultBaseResponse.result.size() > 0) {
                    serverTimestamp = interCityCarOrdersInfoResultBaseResponse.result.get(0).server_timestamp;
                }
                // A null dateCallback is allowed, in which case the value is discarded.
                if (dateCallback != null) {
                    dateCallback.callback(serverTimestamp);
                }
            }

            @Override
            public void onFinish(int requestID) {
            }
        });
    }

    /**
     * 回收定位
     *
     * @param locationListener
     */
    protected void recycleMyLocation(LocationManager.LocationListener locationListener) {
        // The listener is removed only when one is given, but the shared location manager's
        // onDestroy runs in every case.
        if (locationListener != null)
            MmApplication.getInstance().getLocationManager().removeLocationListener(locationListener);
        MmApplication.getInstance().getLocationManager().onDestroy();
    }
    /**
     * Non-static inner class, so each instance keeps a reference to its activity and uses that
     * activity's progress dialog and toast; subclasses supply onSuccess.
     */
    public abstract class ProgressResponseCallback<T> implements ResponseCallback<T> {

        protected ProgressResponseCallback() {
        }

        public void onStart(int requestID) {
            showProgressDialog();
        }

        public void onFinish(int requestID) {
            // Dismissing also releases the shared dialog, so with overlapping requests the first
            // one to finish hides it, and later finishes find nothing to dismiss.
            dismissProgressDialog();
        }

        public void onError(ResponseException responseException, int ResponseCode) {
            showToast(responseException.getResult_msg());
        }
    }
    public   MmApplication getMmApplication(){

        return MmApplication.getInstance();
    }

    @Override
    public boolean initData() {
        // Display setup runs before the base class's initData, whose result is returned unchanged.
        DisplayUtil.setDefaultDisplay(getActivity());
        return super.initData();
    }

    /**
     * Static helper that takes a color resource id. On Lollipop and above the translucent flag is
     * cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, which setStatusBarColor needs; on
     * KitKat only a translucent bar is possible; below KitKat nothing happens.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            transparencyBar(activity);
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparencyBar(Activity activity) {
        // On Lollipop and above the bar is drawn transparent, and the layout flags let content
        // extend under it while keeping stable insets; KitKat falls back to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Pins fontScale to 1 so the system font size setting does not enlarge text; a null context
     * returns early without changes.
     */
    private void overrideFontScale(Context context) {
        if (context == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();

        configuration.fontScale = (float) 1;  //1 设置正常字体大小的倍数
        // applyOverrideConfiguration must be called before resources are first accessed, which is
        // why this runs from attachBaseContext.
        applyOverrideConfiguration(configuration);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super.attachBaseContext so the base context is in place, and before onCreate
        // touches any resources.
        overrideFontScale(newBase);
    }
}
