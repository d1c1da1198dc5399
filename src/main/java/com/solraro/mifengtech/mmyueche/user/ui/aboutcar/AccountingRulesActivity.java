/*
 * Billing rules screen. It takes an order id, car type and area id from the launching intent, asks
 * the server for the charging rule, and fills in the car type and rule text when the answer
 * arrives. The request started in initLoad ends in initPage, which writes to the bound views, so
 * the views must be bound first. Tapping the detail icon fetches a page URL from
 * AdvertisementManager and opens it in WebPageActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.aboutcar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderChargingRule;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderChargingRuleResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;

/**
 计费规则
 */
@SuppressWarnings("all")
public class AccountingRulesActivity extends DefaultActivity {

    @BindView(R.id.iv_detai)
    ImageView iv_detai;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_detai)
    TextView tv_detai;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /**
     * These start as empty strings, but initLoad replaces them with getStringExtra results, which
     * are null when an extra is absent. httpOrderchargingRule therefore checks order_id for both
     * null and empty.
     */
    String order_id = "";
    String car_type = "";
    String area_id = "";

    public AccountingRulesActivity() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_accountingrules;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("计费规则");
        order_id = getActivity().getIntent().getStringExtra("order_id");
        car_type = getActivity().getIntent().getStringExtra("car_type");
        area_id = getActivity().getIntent().getStringExtra("area_id");
        httpOrderchargingRule();
    }

    /**
     * Only iv_detai is wired to this handler. It passes 2 to getHtml and opens WebPageActivity
     * only once the callback delivers the URL.
     */
    @OnClick(R.id.iv_detai)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detai:
            case R.id.iv_detai:
                MmApplication.getInstance().getAdvertisementManager().getHtml(2, new AdvertisementManager.HtmlCallBack() {
                    @Override
                    public void onHtml(String url) {
                        Intent intent_web = new Intent(getActivity(), WebPageActivity.class);
                        intent_web.putExtra("title", "计费规则详情");
                        intent_web.putExtra("url", url);
                        startActivityWithAnim(intent_web, false);

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Each rule line gets a newline in front, so rules "A" and "B" give "\nA\nB", and the text
     * starts with a blank line. A null or empty rule list leaves the explanation empty, but
     * ll_page still becomes visible.
     */
    private void initPage(OrderChargingRuleResult bean) {
        tv_cartype.setText(bean.car_type);
        StringBuffer stringBuffer = new StringBuffer();
        if (bean.billing_rule != null && bean.billing_rule.size() > 0) {
            for (int i = 0; i < bean.billing_rule.size(); i++) {
                stringBuffer.append("\n" + bean.billing_rule.get(i));
            }
        }
        tv_explain.setText(stringBuffer);
        ll_page.setVisibility(View.VISIBLE);
    }

    /**
     * 计费规则
     *
     */
    public void httpOrderchargingRule() {
        MainPageTask mainPageTask = new MainPageTask(this);
        OrderChargingRule orderChargingRule = new OrderChargingRule();
        // An order id takes precedence: when present, only it is sent. Otherwise the request
        // describes the trip by car type and area, with btype fixed to "1".
        if (order_id != null && !"".equals(order_id)) {
            orderChargingRule.order_id = order_id;
        } else {
            orderChargingRule.car_type = car_type;
            orderChargingRule.area_id = area_id;
            orderChargingRule.btype = "1";
        }

        // Request code 1 is passed through to each callback. The start and finish hooks do
        // nothing.
        mainPageTask.order_charging_rule(orderChargingRule, 1, new ResponseCallback<BaseResponse<OrderChargingRuleResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderChargingRuleResult> response, int requestCode) {
                // A null response or result skips initPage, so ll_page stays as the layout defines
                // it.
                if (response != null && response.getResult() != null) {
                    initPage(response.getResult());
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // Errors show only the server's message, as a toast, and the page stays as it was.
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onFinish(int requestCode) {
            }

        });

    }


}
