/*
 * Shows a membership-upgrade help screen filled from one server request. initLoad sets the nav
 * title and calls membershipUpDescription, which asks CustomerLoginTask for growth data. The
 * success callback adds one inflated row per non-null pay_growths entry to ll_pay_growths_layout
 * and one per non-null level_growths entry to ll_level_item, then wraps rules_info in a styled
 * HTML page for the WebView. Each section is shown when its data is present and hidden otherwise,
 * and ll_page is made visible only once a non-null result arrives. setWebViewSetting is applied
 * before that HTML is loaded, and request errors are shown as a toast.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.GrowthsResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class UpgradeInstructionsActivity extends DefaultActivity {

    /**
     * These fields are filled by UpgradeInstructionsActivity_ViewBinding from the matching ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_pay_growths_layout)
    LinearLayout ll_pay_growths_layout;
    @BindView(R.id.ll_level_growths)
    LinearLayout ll_level_growths;
    @BindView(R.id.ll_level_item)
    LinearLayout ll_level_item;
    @BindView(R.id.tv_rules_info)
    TextView tv_rules_info;
    @BindView(R.id.ll_rules_info)
    LinearLayout ll_rules_info;
    @BindView(R.id.webview_rules_info)
    WebView webview_rules_info;

    /**
     * The title is set before the request starts, so it shows even if the request fails.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("如何升级");
        membershipUpDescription();
    }

    /**
     * Only iv_back is wired to this handler, so the switch has a single case, which closes the
     * screen.
     */
    @OnClick({R.id.iv_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_upgradet;
    }


    /**
     * Result rows are appended to the containers without clearing them first, so each call adds
     * its rows after any already present.
     */
    public void membershipUpDescription() {
        new CustomerLoginTask(this).membershipUpDescription(new SimpleCallback<BaseResponse<GrowthsResult>>() {
            @Override
            public void onSuccess(BaseResponse<GrowthsResult> response, int method) {
                GrowthsResult result = response.getResult();
                // On a null result nothing changes, including ll_page's visibility.
                if(result!=null){
                    // A null or empty list hides the whole section; a non-empty list shows it even
                    // if every entry is null and no row was added.
                    if(result.pay_growths!=null &&result.pay_growths.size()>0){
                        for(int i=0;i<result.pay_growths.size();i++){
                            GrowthsResult info = result.pay_growths.get(i);
                            if(info!=null) {
                                // Inflating with a null parent gives a detached view that addView
                                // then appends in list order.
                                View viewInclude = View.inflate(UpgradeInstructionsActivity.this, R.layout.include_member_upgrade_instructions, null);
                                TextView tv_business_name = (TextView) viewInclude.findViewById(R.id.tv_business_name);/*用车服务*/
                                tv_business_name.setText(info.business_name);
                                TextView tv_growth_base_num = (TextView) viewInclude.findViewById(R.id.tv_growth_base);/*X1倍*/
                                tv_growth_base_num.setText("消费金额 X" + info.growth_num+"倍" );
                                TextView tv_pay_growth_num = (TextView) viewInclude.findViewById(R.id.tv_growth_num);/*0成长值*/
                                tv_pay_growth_num.setText("订单实付"+info.growth_base+"元积累"+info.growth_num+"成长值");
                                ll_pay_growths_layout.addView(viewInclude);
                            }
                        }
                        ll_pay_growths_layout.setVisibility(View.VISIBLE);
                    }else{
                        ll_pay_growths_layout.setVisibility(View.GONE);
                    }


                    if(result.level_growths!=null && result.level_growths.size()>0){
                        for(int i=0;i<result.level_growths.size();i++){
                            GrowthsResult info = result.level_growths.get(i);
                            if(info!=null){
                                View levelViewInclude;
                                // Only the entry at the last index uses
                                // include_member_upgrade_level_1: with 3 entries, indices 0 and 1
                                // use the normal layout and index 2 the alternate one. If that
                                // last entry is null, no row uses the alternate layout.
                                if(i==result.level_growths.size()-1){//最后一个
                                    levelViewInclude = View.inflate(UpgradeInstructionsActivity.this, R.layout.include_member_upgrade_level_1, null);
                                }else{
                                    levelViewInclude = View.inflate(UpgradeInstructionsActivity.this, R.layout.include_member_upgrade_level, null);
                                }
                                TextView tv_user_name = (TextView) levelViewInclude.findViewById(R.id.tv_user_name);
                                tv_user_name.setText(info.user_name);
                                TextView tv_growth = (TextView) levelViewInclude.findViewById(R.id.tv_growth);
                                // Concatenating with an empty string turns growth into text, so
                                // the CharSequence overload of setText is used.
                                tv_growth.setText(info.growth+"");
                                ll_level_item.addView(levelViewInclude);
                            }
                        }
                        ll_level_growths.setVisibility(View.VISIBLE);
                    }else{
                        ll_level_growths.setVisibility(View.GONE);
                    }

                    if(result.rules_info!=null){

                        // Settings are applied before loading, so the first render already uses
                        // the fixed text zoom and font sizes.
                        setWebViewSetting();

                        // 添加CSS样式，控制字体大小和适配
                        String htmlContent = "<!DOCTYPE html>" +
                                "<html>" +
                                "<head>" +
                                "<meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'>" +
                                "<style>" +
                                "body { font-family: Arial, sans-serif; font-size: 16px !important; line-height: 1.5; margin: 10px; }" +
                                "p { font-size: 16px !important; line-height: 1.5; margin: 10px 0; }" +
                                "div { font-size: 16px !important; line-height: 1.5; }" +
                                "img { max-width: 100%; height: auto; }" +
                                "</style>" +
                                "</head>" +
                                "<body>" +
                                result.rules_info +
                                "</body>" +
                                "</html>";

                        // With a null base URL and explicit UTF-8, the HTML is passed as-is;
                        // unlike loadData, it does not need to be percent-encoded.
                        webview_rules_info.loadDataWithBaseURL(null,htmlContent,"text/html","UTF-8",null); //这种写法可以正确解码
                        webview_rules_info.setVisibility(View.VISIBLE);
                        ll_rules_info.setVisibility(View.VISIBLE);
                    }else{
                        ll_rules_info.setVisibility(View.GONE);
                    }
                    // The page appears only after every section's visibility has been decided.
                    ll_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException exception, int method) {
                super.onError(exception, method);
                // The base handling runs first, then the server message from the exception is
                // shown as a toast.
                showToast(exception.getResult_msg());
            }
        });
    }


    /*WebView配置*/
    private void setWebViewSetting(){

        WebSettings webSettings = webview_rules_info.getSettings();


        // 关键：启用宽屏模式，让网页适配WebView宽度
        webSettings.setUseWideViewPort(true); // true：支持视图宽度设置
        // Together with the wide viewport, the page is zoomed out to fit the content width of the
        // WebView.
        webSettings.setLoadWithOverviewMode(true);
        // 固定字体大小
        webSettings.setTextZoom(100); // 禁用系统缩放对文字的影响
        webSettings.setDefaultFontSize(16); // 默认字体16sp
        // Monospace text gets the same size as the default font, so both kinds of text match.
        webSettings.setDefaultFixedFontSize(16);
        //（可选）禁用默认缩放按钮（避免手动缩放影响字体大小）
        webSettings.setSupportZoom(false);
        // Turning off built-in zoom controls as well as zoom support stops pinch zoom from
        // changing the fixed 16px text.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        // 启用JavaScript（可选，按需开启）
        webSettings.setJavaScriptEnabled(true);

        // Sets the fallback encoding for content that declares none; the load call passes UTF-8
        // itself.
        webSettings.setDefaultTextEncodingName("utf-8");

        // 禁用文件访问，页面内容仅来自接口返回的HTML
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // Passing true also clears the disk cache, so no earlier page data is reused; clearing
        // history drops any back entries.
        webview_rules_info.clearCache(true);
        webview_rules_info.clearHistory();

    }


}
