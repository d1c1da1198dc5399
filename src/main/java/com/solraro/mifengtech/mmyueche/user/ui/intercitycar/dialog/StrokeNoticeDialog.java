/*
 * Shows a full-width intercity trip dialog that can stack three sections: a line notice, a
 * bus-information block and a booking popup image. It also shows a protocol title and an HTML body
 * fetched from the server. The constructor only stores its inputs; initLoad picks which sections
 * are visible and starts the protocol request. Each closing click hides its own section, and the
 * dialog dismisses only once ll_notice_layout, ll_businformation and ll_booking_popup_img_layout
 * are all GONE, so their visibility is the state every branch of onClick shares. Callers attach
 * the button and look-info listeners, and read the agree checkbox through isSelected.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class StrokeNoticeDialog extends DefaultDialog {
    @BindView(R.id.layout_stroke_notice_agree_root)
    LinearLayout mAgreeRootLayout;
    @BindView(R.id.tv_stroke_notice_look_info)
    TextView mLookInfoTv;
    @BindView(R.id.iv_stroke_notice_agree)
    ImageView mNoticeAgreeIv;
    @BindView(R.id.btn_stroke_notice_know)
    Button mKonwBtn;
    @BindView(R.id.hh_ScrollView)
    HorizontalScrollView mHorizontalScrollView;
    /**
     * Optional caller hook run after the know button has hidden the bus section, even when that
     * click has just dismissed the dialog.
     */
    private View.OnClickListener mBtnListener;
    private View.OnClickListener mLookListener;
    /**
     * May be null; when null the notice section stays GONE and the know2 click saves the stored
     * list without adding an entry.
     */
    private LineNotifyResult mLineNotifyResult;
    private ClassesInfoResult classesInfoResult;
    @BindView(R.id.btn_stroke_notice_know2)
    Button btn_stroke_notice_know2;
    @BindView(R.id.ll_businformation)
    LinearLayout ll_businformation;
    @BindView(R.id.ll_notice_layout)
    LinearLayout ll_notice_layout;
    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;
    /**
     * Has no binding annotation: initLoad looks it up by id only when a line notice exists, so it
     * stays null otherwise.
     */
    CustomWebView tv_notice_content;
    @BindView(R.id.iv_notice_tips)
    ImageView iv_notice_tips;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    @BindView(R.id.iv_booking_popup_img)
    ImageView iv_booking_popup_img;
    @BindView(R.id.ll_booking_popup_img_layout)
    LinearLayout ll_booking_popup_img_layout;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_stroke_notice_title)
    TextView tv_stroke_notice_title;

    private StrokeNoticeDialogCallback mStrokeNoticeDialogCallback;
    private boolean mBusInformation = false;

    public StrokeNoticeDialog(Context context, LineNotifyResult
            lineNotifyResult, boolean busInformation, ClassesInfoResult classesInfoResult) {
        super(context);
        this.mBusInformation = busInformation;
        this.mLineNotifyResult = lineNotifyResult;
        this.classesInfoResult = classesInfoResult;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Both action buttons take the app-wide gradient from GlobalData, so they follow the
        // current theme.
        mKonwBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_stroke_notice_know2.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The look-info link is offered only when there is a passenger notice URL for the caller's
        // listener to open.
        if (classesInfoResult != null && classesInfoResult.passenger_notice_url != null) {
            mLookInfoTv.setVisibility(View.VISIBLE);
        } else {
            mLookInfoTv.setVisibility(View.GONE);
        }

        if (mLineNotifyResult != null) {
            tv_notice_title.setText(mLineNotifyResult.notify_title);
            // The lookup happens here, after the layout is inflated, because the field is not
            // bound with the other views.
            tv_notice_content = findViewById(R.id.tv_notice_content);
            tv_notice_content.loadDataText(mLineNotifyResult.notify_content);
            ll_notice_layout.setVisibility(View.VISIBLE);
        } else {
            ll_notice_layout.setVisibility(View.GONE);
        }

        // The bus block needs the busInformation flag and a transport_pud_mode outside 1 to 4; for
        // example, mode 5 with the flag set shows it, while mode 2 hides it. classesInfoResult
        // must be non-null whenever the flag is true, because this line reads it without a check.
        if (mBusInformation && classesInfoResult.transport_pud_mode != 1 && classesInfoResult.transport_pud_mode != 2 && classesInfoResult.transport_pud_mode != 3 && classesInfoResult.transport_pud_mode != 4) {
            ll_businformation.setVisibility(View.VISIBLE);
        } else {
            ll_businformation.setVisibility(View.GONE);
        }

        // There is no else branch, so when no image URL is given the popup layout keeps whatever
        // visibility the layout file gives it.
        if (classesInfoResult != null && classesInfoResult.booking_popup_img!=null){
            ImageLoaderUtils.displayImage(classesInfoResult.booking_popup_img, iv_booking_popup_img);
            iv_booking_popup_img.setVisibility(View.VISIBLE);
            ll_booking_popup_img_layout.setVisibility(View.VISIBLE);
        }

        // Runs on every initLoad; the reply later fills tv_stroke_notice_title and the webview.
        getProtocols();

        // Keeps the container at least as wide as the display, so the horizontal scroll view does
        // not shrink it to its content.
        ll_container.setMinimumWidth(DisplayUtil.getDisplayWidth(getContext()));
    }

    /**
     * Reports the agree icon's selected state, which only the agree-row click in onClick toggles.
     */
    public boolean isSelected() {
        return mNoticeAgreeIv.isSelected();
    }

    public void setOnClickListenerForButton(View.OnClickListener listener) {
        mBtnListener = listener;
    }

    public void setOnClickListenerForLook(View.OnClickListener listener) {
        mLookListener = listener;
    }

    @OnClick({R.id.btn_stroke_notice_know, R.id.tv_stroke_notice_look_info, R.id.layout_stroke_notice_agree_root, R.id.btn_stroke_notice_know2, R.id.ll_notice_not_tips, R.id.iv_booking_popup_img})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_stroke_notice_know) {
            ll_businformation.setVisibility(View.GONE);
            // Assumes ll_container sits in a FrameLayout; any other parent makes this cast throw
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
            layoutParams.width = DisplayUtil.getDisplayWidth(getContext());
            ll_container.setLayoutParams(layoutParams);
            // Dismisses only when all three sections are GONE; if the notice is still visible, the
            // dialog stays open and only the bus block disappears.
            if (ll_notice_layout.getVisibility() == View.GONE && ll_businformation.getVisibility() == View.GONE && ll_booking_popup_img_layout.getVisibility() == View.GONE) {
                dismiss();
            }
            // Runs after the possible dismiss, so the caller is told about the click in both
            // cases.
            if (mBtnListener != null) {
                mBtnListener.onClick(v);
            }
        } else if (v.getId() == R.id.tv_stroke_notice_look_info) {
            if (mLookListener != null) {
                mLookListener.onClick(v);
            }
        } else if (v.getId() == R.id.layout_stroke_notice_agree_root) {
            // The selected flag is the checkbox state; it is read through isSelected rather than
            // stored in a field.
            if (mNoticeAgreeIv.isSelected()) {
                mNoticeAgreeIv.setSelected(false);
            } else {
                mNoticeAgreeIv.setSelected(true);
            }
        } else if (v.getId() == R.id.btn_stroke_notice_know2) {
            // With the don't-remind toggle selected, the current notice is stamped with the synced
            // date and appended to the saved list. A missing list starts empty, and nothing checks
            // whether the same notice is already stored.
            if (iv_notice_tips.isSelected()) {
                List<LineNotifyResult> interCityCarClassesInfoLineNoticeFlag = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
                if (interCityCarClassesInfoLineNoticeFlag == null) {
                    interCityCarClassesInfoLineNoticeFlag = new ArrayList<>();
                }
                if (null != mLineNotifyResult) {
                    mLineNotifyResult.tagDate = DateSynchronizationManager.getCurrentDate();
                    interCityCarClassesInfoLineNoticeFlag.add(mLineNotifyResult);
                }
                AccountSpManager.saveInterCityCarClassesInfoLineNoticeFlag(interCityCarClassesInfoLineNoticeFlag);
            }

            ll_notice_layout.setVisibility(View.GONE);

            if (ll_businformation.getLayoutParams() instanceof FrameLayout.LayoutParams) {

            } else if (ll_businformation.getLayoutParams() instanceof LinearLayout.LayoutParams) {

            }

            // Example: with the bus block and popup already GONE, hiding the notice here leaves
            // all three GONE and closes the dialog.
            if (ll_notice_layout.getVisibility() == View.GONE && ll_businformation.getVisibility() == View.GONE && ll_booking_popup_img_layout.getVisibility() == View.GONE) {
                dismiss();
            }
        } else if (v.getId() == R.id.ll_notice_not_tips) {
            // Toggles the don't-remind icon, whose state is read only when know2 is tapped.
            if (iv_notice_tips.isSelected()) {
                iv_notice_tips.setSelected(false);
            } else {
                iv_notice_tips.setSelected(true);
            }
        } else if (v.getId() == R.id.iv_booking_popup_img) {
            // Tapping the popup image hides only its own layout, with the same all-three-GONE rule
            // for closing.
            ll_booking_popup_img_layout.setVisibility(View.GONE);
            if (ll_notice_layout.getVisibility() == View.GONE && ll_businformation.getVisibility() == View.GONE && ll_booking_popup_img_layout.getVisibility() == View.GONE) {
                dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stroke_notic2;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Widens the window to the full screen width so the scroll container can span it.
        lp.width = ScreenUtils.getScreenWidth(getContext());
    }

    public void setmStrokeNoticeDialogCallback(StrokeNoticeDialogCallback mStrokeNoticeDialogCallback) {
        this.mStrokeNoticeDialogCallback = mStrokeNoticeDialogCallback;
    }

    public interface StrokeNoticeDialogCallback {
        void refundProtocolInfo();
    }


    /**
     * 获取协议信息
     */
    private void getProtocols() {
        // Callback for the protocol request; it updates the views directly when the reply arrives.
        SimpleCallback<BaseResponse<ProtocolsResult>> customerLoginCallback = new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> baseResponse, int requestCode) {

                ProtocolsResult result = baseResponse.getResult();
                // A reply without a result leaves the title and webview unchanged, with no error
                // shown.
                if (result == null) {
                    return;
                }
                tv_stroke_notice_title.setText(result.title);
                // The null base URL means any relative links in the content have nothing to
                // resolve against.
                webview.loadDataWithBaseURL(null, getHtmlData(result.content), "text/html", "utf-8", null);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                super.onError(e, requestCode);
            }
        };
        // The request is tied to this dialog through the task constructor and passes the string
        // code "5" unchanged.
        new CustomerLoginTask(this).getProtocols("5", customerLoginCallback);
    }

    /**
     * Wraps server HTML in a full page whose viewport meta fits the device width and whose CSS
     * limits images to 100% width, so wide images scale down instead of scrolling sideways.
     */
    private String getHtmlData(String content) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>";

        // A null body becomes an empty string, so the page still renders as an empty document
        // instead of the text "null".
        if (null == content) {
            content = "";
        }
        return "<html>" + head + "<body>" + content + "</body></html>";
    }
}
