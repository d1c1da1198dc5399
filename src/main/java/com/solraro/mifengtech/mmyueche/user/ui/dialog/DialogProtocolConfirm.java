/*
 * Shows a full-width dialog that fetches protocol types 1, 2 and 9 from the server. It renders the
 * type-9 entry's HTML body in a WebView, with that entry's title above it. It turns the other
 * titles into tappable links, each opening WebPageLoadProtocolActivity for its own protocol type.
 * initLoad configures the WebView, styles the confirm button and only then starts the request, so
 * the WebView is ready before the asynchronous response loads content into it. Either button
 * dismisses the dialog and then notifies the optional DialogConfirmCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.MyJavaScriptinterface;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;

import java.util.List;

/**
 * Description: 同意load协议
 */

public class DialogProtocolConfirm extends DefaultDialog {
    public DialogProtocolConfirm(Context context,String url) {
        super(context);
        this.url = url;
    }
    public String url = "";
    @Override
    protected void initLoad() {
        // The steps run in this order so the WebView settings and the JavaScript bridge are in
        // place before getProtocols can deliver HTML into it.
        super.initLoad();
        //设置WebView
        setWebViewSetting();
        //设置按钮背景
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        //获取协议
        getProtocols();
    }
    private  void  setWebViewSetting(){

        WebSettings webSettings = webView.getSettings();

        // Wide viewport plus overview mode scales the page to fit the dialog width. LOAD_NO_CACHE,
        // together with clearCache and clearHistory below, makes each opening fetch fresh content
        // and start with no back history.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFixedFontSize(16);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // Exposes MyJavaScriptinterface to page scripts under the global name app; page scripts
        // can only reach it because JavaScript is enabled above.
        webView.addJavascriptInterface(new MyJavaScriptinterface(getContext(),webView),"app");
        // Starts the page at 100 percent zoom instead of letting the WebView choose.
        webView.setInitialScale(100);
        webView.clearCache(true);
        webView.clearHistory();
        // Downloads are not handled inside the WebView. The URL is handed to whatever app can view
        // it, through an ACTION_VIEW intent in the BROWSABLE category.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        });

        // These two settings only exist from API 16 on, hence the guard; they stop pages loaded
        // from file URLs from reading other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

    }
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        super.onUpdateWindowLayoutParams(layoutParams);
        // Stretches the dialog to the full screen width; the height stays as the base class set
        // it.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
    }

    @OnClick({R.id.btn_confirm,R.id.btn_cancel})
    public void onClick(View view) {
        // Both buttons dismiss before invoking the callback, so the callback runs with the dialog
        // already closed; with no callback set, a press only closes it.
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

    /**
     * These view fields are filled by DialogProtocolConfirm_ViewBinding and set back to null by
     * its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_query)
    TextView tv_query;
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

    private void getProtocols() {
        // Requests types 1, 2 and 9 as one comma-separated string. Type 9 becomes the heading and
        // page body, and every other type feeds the link line.
        new CustomerLoginTask(this).getProtocols("1,2,9", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int statusCode) {
                List<ProtocolsResult> result = response.result;
                // A null list leaves the heading, the page and the link line untouched.
                if (result == null) return;
                String title = null;
                String titles = null;
                String type1 = null;
                String type2 = null;
                for (ProtocolsResult list : result) {
                    // Type 9 supplies both the heading and the HTML body. If several type-9
                    // entries arrive, the last one sets the title and the WebView ends on the last
                    // load.
                    if (list.protocol_type.equals("9")) {
                        title = list.title;
                        //加载网页
                        webView.loadDataWithBaseURL(null, getHtmlData(list.content), "text/html", "utf-8", null);
                        continue;
                    }
                    // The first non-9 entry starts the link line with a prefix and records its
                    // type in type1. Each later entry appends another bracketed title and
                    // overwrites type2, so with three or more entries only the first and last
                    // types are kept for links.
                    if (titles == null) {
                        type1 = list.protocol_type;
                        titles = "点击阅查看详细信息 《" + list.title + "》";
                    } else {
                        titles = titles + " 《" + list.title + "》";
                        type2 = list.protocol_type;
                    }
                }
                // title is still null when no type-9 entry arrived, and setText(null) then empties
                // the heading.
                tv_title.setText(title);
                // With no non-9 protocols there is no link line to build.
                if (titles == null) return;
                //获取书名号的位置
                final String finalType = type1;
                // Link ranges come from the first and last pair of book-title marks. With titles A
                // and B, the 9-character prefix and a space put 《A》 at 10–12 and 《B》 at 14–16,
                // giving spans [10,13) and [14,17). With a single title, both searches hit the
                // same pair and the two spans coincide. A title that itself contains these marks
                // shifts the ranges.
                int start1 = titles.indexOf("《");
                int end1 = titles.indexOf("》");
                final String finalType1 = type2;
                int start2 = titles.lastIndexOf("《");
                int end2 = titles.lastIndexOf("》");
                //设置协议的样式
                SpannableString span = new SpannableString(titles);
                // Each span opens the protocol page for its own captured type; end1 + 1 makes the
                // closing mark part of the tappable range.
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
                tv_query.setText(span);
                // LinkMovementMethod is what routes taps to the ClickableSpans; without it the
                // text is styled but does nothing on tap.
                tv_query.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException e, int statusCode) {
                // Failures go to SimpleCallback's default handling, and the dialog keeps whatever
                // content it already shows.
                super.onError(e, statusCode);
            }
        });
    }
    /**
     * 拼接html文本
     */
    private String getHtmlData(String bodyHTML) {
        // A null body becomes empty so the wrapper still forms a complete page. The viewport meta
        // fixes the width to the device and blocks zoom, and the style caps images at the page
        // width while keeping their proportions.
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
        // The layout must contain every id that DialogProtocolConfirm_ViewBinding looks up, or
        // binding throws.
        return R.layout.dialog_protocol_confirm;
    }

}
