/*
 * Shows a dialog 50 dp narrower than the screen that fetches protocol types 1 and 2. It builds a
 * notice sentence with their titles embedded as tappable links, each opening
 * WebPageLoadProtocolActivity for its protocol type. initLoad styles the confirm button and then
 * starts the request, and tv_content is filled only when the response arrives. Cancel and confirm
 * both dismiss the dialog and then notify the optional DialogConfirmCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;

import java.util.List;

public class DialogProtocolReminder extends DefaultDialog {

    public DialogProtocolReminder(Context context, UserInfoResult mUserInfoResult) {
        super(context);
        this.mUserInfoResult = mUserInfoResult;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Takes its background drawable from the GlobalData singleton, as DialogProtocolConfirm
        // does.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());

        getProtocols();
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        super.onUpdateWindowLayoutParams(layoutParams);
        // The width is the screen width less 50 dp, converted to pixels by DisplayUtil.dip2px.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 50.0F);
    }

    @OnClick({R.id.btn_confirm,R.id.btn_cancel})
    public void onClick(View view) {
        // Both buttons dismiss first and then call back, so the callback sees the dialog already
        // closed; with no callback set, a press only closes it.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (dialogConfirmCallback != null) {
                    dialogConfirmCallback.cancel();
                }
                break;
            case R.id.btn_confirm:
                dismiss();
                if (dialogConfirmCallback != null) {
                    dialogConfirmCallback.confirm();
                }
                break;
        }
    }

    String html = "我们非常重视对您个人的信息保护，承诺严格按照《天府行软件使用协议》、《隐私政策》处理您的信息，如若不同意该政策，很遗憾我们将无法提供服务。";

    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * tv_content shows the clickable notice; it and the buttons are set by
     * DialogProtocolReminder_ViewBinding and nulled by its unbind.
     */
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Optional listener; when it is null, a button press only dismisses the dialog.
     */
    private DialogConfirmCallback dialogConfirmCallback;

    public void setDialogConfirmCallback(DialogConfirmCallback dialogConfirmCallback) {
        this.dialogConfirmCallback = dialogConfirmCallback;
    }

    public interface DialogConfirmCallback {
        void confirm();
        void cancel();
    }
    private  UserInfoResult mUserInfoResult;

    private void getProtocols() {
        // Only types 1 and 2 are requested, so every returned entry goes into the link list.
        new CustomerLoginTask(this).getProtocols("1,2", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int statusCode) {
                List<ProtocolsResult> result = response.result;
                // A null list leaves tv_content as it was.
                if (result == null) return;
                String titles = null;
                String type1 = null;
                String type2 = null;
                for (ProtocolsResult list : result) {
                    // The first entry fixes type1. Each later entry adds a comma and another
                    // bracketed title and overwrites type2, so with three or more entries only the
                    // first and last become links.
                    if (titles == null) {
                        type1 = list.protocol_type;
                        titles = "《" + list.title + "》";
                    } else {
                        titles = titles + ",《" + list.title + "》";
                        type2 = list.protocol_type;
                    }
                }
                // An empty list leaves tv_content unchanged.
                if (titles == null) return;
                // The titles are wrapped in the full sentence before the marks are searched, so
                // the indices below refer to the displayed text.
                String text = "我们非常重视对您个人的信息保护，承诺严格按照" + titles + "处理您的信息，如若不同意该政策，很遗憾我们将无法提供服务。";
                //获取书名号的位置
                final String finalType = type1;
                // For titles A and B, the 22-character prefix puts the first 《 at 22 and its 》 at
                // 24. A comma follows at 25, then the second pair sits at 26 and 28, giving spans
                // [22,25) and [26,29). With one title, both searches find the same pair and the
                // spans coincide.
                int start1 = text.indexOf("《");
                int end1 = text.indexOf("》");
                final String finalType1 = type2;
                int start2 = text.lastIndexOf("《");
                int end2 = text.lastIndexOf("》");
                //设置协议的样式
                SpannableString span = new SpannableString(text);
                // Each span opens the protocol page for its captured type; end1 + 1 makes the
                // closing mark tappable too.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), WebPageLoadProtocolActivity.class);
                        intent.putExtra("protocol_types", finalType);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Overrides the link colour that super applies, drawing the link as bold
                        // black text with no underline.
                        ds.setColor(Color.parseColor("#000000"));    //设置文字颜色
                        ds.setUnderlineText(false);   //不显示下划线
                        ds.setFakeBoldText(true);//设置字体加粗
                    }
                }, start1, end1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), WebPageLoadProtocolActivity.class);
                        intent.putExtra("protocol_types", finalType1);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#000000"));    //设置文字颜色
                        ds.setUnderlineText(false);   //不显示下划线
                        ds.setFakeBoldText(true);//设置字体加粗
                    }
                }, start2, end2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置TextView可点击
                tv_content.setText(span);
                // Without LinkMovementMethod, taps never reach the ClickableSpans.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException e, int statusCode) {
                // Failures fall through to SimpleCallback's default handling, and the notice stays
                // as it was.
                super.onError(e, statusCode);
            }
        });
    }

    /**
     * 拼接html文本
     */
    private String getHtmlData(String bodyHTML) {
        // Wraps a body fragment in a minimal page with a device-width viewport and images capped
        // at the page width; a null body becomes an empty one.
        bodyHTML = bodyHTML == null ? "" : bodyHTML;
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>" +
                "<body>";
        String end = "</body>" +
                "</html>";
        String html = head + bodyHTML + end;
        return html;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that DialogProtocolReminder_ViewBinding looks up, or
        // binding throws.
        return R.layout.dialog_protocol_reminder;
    }
}
