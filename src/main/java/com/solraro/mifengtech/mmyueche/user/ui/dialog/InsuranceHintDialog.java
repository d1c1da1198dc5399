/*
 * Shows an insurance notice dialog at full screen width whose text is built from a protocol title
 * fetched each time the dialog is shown. show calls initData first, which styles the submit button
 * with the global gradient and requests protocol type "11". When the reply arrives, the notice
 * text gets two clickable spans. One covers the bracketed title and opens
 * WebPageLoadProtocolActivity for the same type. The other covers the phone number and opens the
 * dialer. Cancel and submit both dismiss the dialog and then report to the optional
 * DialogCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;

public class InsuranceHintDialog extends SimpleDialog {

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;

    private DialogCallback dialogCallback;
    private String mInsurance_notice_url;
    /**
     * Context used to start the dialer; the protocol link starts its activity with getContext
     * instead.
     */
    private Context mContext;

    /**
     * Only this constructor stores the notice URL; the other two leave it null.
     */
    public InsuranceHintDialog(Context context, String insurance_notice_url) {
        super(context);
        this.mContext = context;
        this.mInsurance_notice_url = insurance_notice_url;
    }

    public InsuranceHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Applies the full-screen dialog theme, then sizes the window to full width and content
     * height.
     */
    public InsuranceHintDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        mContext = context;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // Styling and the fetch run before every showing, so each show sends a new protocol
        // request.
        initData();
        super.show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void OnClick(View view) {
        // Dismisses before the callback runs, so callbacks fire while the dialog is already
        // closing.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_cancel:

                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
                break;

            case R.id.btn_submit:

                if (dialogCallback != null) {
                    dialogCallback.confirm();
                }
                break;
        }
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true); // 触摸弹框外可以关闭
    }

    private void initData() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        getProtocols();
    }



    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // The vertical offset is set to the full screen height and the width to the screen width.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_insurance_hint;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * 获取协议
     */
    private void getProtocols(){
        CustomerLoginTask loginTask = new CustomerLoginTask(this);
        // "11" selects the protocol; the protocol link passes the same value, so the notice and
        // the page refer to the same protocol.
        loginTask.getProtocols("11",new
                SimpleCallback<BaseResponse<ProtocolsResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<ProtocolsResult> response, int id) {
                        ProtocolsResult result = response.getResult();
                        // With no result, the notice keeps the text from the layout.
                        if (result == null) {
                            return;
                        }
                        String normal_term_ins = "本模块为保险投保页面，请仔细阅读《" + result.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                        // Plain text is shown first and replaced below by the styled version.
                        tv_insurance_notice.setText(normal_term_ins);
                        if (normal_term_ins == null) {
                            return;
                        }
                        // The opening bracket sits at index 16 of this template. For a 4-character
                        // title the closing bracket is at 21, and end+1 makes the span cover 16
                        // through 21 with an exclusive end of 22.
                        int start = normal_term_ins.indexOf("《");
                        int end = normal_term_ins.indexOf("》");
                        SpannableString spannableString = new SpannableString(normal_term_ins);
                        // 设置部分文字点击事件
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                Intent intent = new Intent(getContext(), WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", "11");
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // The link colour is parsed from the global theme colour string
                                // each time the span is drawn.
                                ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                                //设置是否显示下划线
                                ds.setUnderlineText(false);
                                //设置是够为粗体
                                ds.setFakeBoldText(true);
                            }
                        };
                        spannableString.setSpan(clickableSpan, start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 设置部分文字点击事件
                        int start_phone = normal_term_ins.indexOf("95511");
                        // The number is five digits long, so the exclusive end is start plus 5.
                        int end_phone = start_phone + 5;
                        ClickableSpan clickablePhoneSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // ACTION_DIAL only fills in the number in the dialer; it places no
                                // call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:95511"));
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                                //设置是否显示下划线
                                ds.setUnderlineText(false);
                                //设置是够为粗体
                                ds.setFakeBoldText(true);
                            }
                        };
                        spannableString.setSpan(clickablePhoneSpan, start_phone, end_phone, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_insurance_notice.setText(spannableString);
                        // Without LinkMovementMethod the ClickableSpans would not respond to taps.
                        tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    @Override
                    public void onError(ResponseException e, int id) {
                        // Errors are left to the base callback, and the notice keeps its earlier
                        // text.
                        super.onError(e, id);
                    }
                });
    }

    /**
     * Owner's callbacks; each is called after the dialog has been dismissed.
     */
    public interface DialogCallback {
        void confirm();

        void cancel();
    }
}
