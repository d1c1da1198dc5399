/*
 * Recharge screen that places a wallet top-up order and hands the returned payload to a payment
 * SDK. initLoad starts three independent requests: the balance for tv_balance, the agreement URL
 * for url, and the preset options for list. The amount is either a preset tapped in the grid, held
 * in currentAmount, or the text typed in et_recharge_money. Typing clears any preset through
 * resetOptions. inputCheck re-runs after each input change to keep btn_recharge's look and enabled
 * state in step. A click on btn_recharge repeats the checks with toasts and then calls
 * httpCustomerMoneyRecharge. A payment success goes through mHandler and finishes the screen after
 * a short delay.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DeviceInfo;
import com.common.core.widget.xrecyclerview.AutoGridLayoutManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.MywalletTask;
import com.solraro.mifengtech.mmyueche.user.manager.PaymentHelper;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerMoneyRecharge;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerRechargeAmount;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerRechargeOption;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CutomeWalletGet;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonHtmltemplatesSelectResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerMoneyRechargeResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerRechargeAmountResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerRechargeOptionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CutomeWalletGetResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.RechargeMoneyAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends DefaultActivity {
    /**
     * Handled in handleMessage: SUCCESS shows a toast and schedules BREAK, and BREAK finishes the
     * activity.
     */
    private static final int WHAT_RECHARGE_SUCCESS = 100;
    private static final int WHAT_RECHARGE_BREAK = 101;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;
    @BindView(R.id.cb_weixin)
    CheckBox cb_weixin;
    @BindView(R.id.cb_agree_recharge)
    CheckBox cb_agree_recharge;
    @BindView(R.id.et_recharge_money)
    EditText et_recharge_money;
    @BindView(R.id.tv_mm_recharge_agreement)
    TextView tv_mm_recharge_agreement;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    private RechargeMoneyAdapter mRechargeMoneyAdapter;
    /**
     * Set only by httpCommonHtmlTemplates on success; while it is still blank, tapping the
     * agreement link does nothing.
     */
    private String url = "";
    /**
     * Shared with mRechargeMoneyAdapter; option results are appended here and the adapter is then
     * notified.
     */
    private List<CustomerRechargeOptionResult> list = new ArrayList<>();

    @Override
    public void initLoad() {
        // The three requests below run independently, so their responses may arrive in any order.
        super.showNavTitleDefault("充值");
        //余额数据
        httpCutomeWalletGet();
        //协议
        httpCommonHtmlTemplates();
        //充值选项
        httpCustomerRechargeOption();
        // The adapter is created over the still-empty list; the options callback fills it later
        // and calls notifyDataSetChanged.
        mRechargeMoneyAdapter = new RechargeMoneyAdapter(this, list);
        recycler_view.setHasFixedSize(false);
        recycler_view.setLayoutManager(new AutoGridLayoutManager(this, 3, LinearLayout.VERTICAL, false));

        recycler_view.setAdapter(mRechargeMoneyAdapter);
        // Toggling the agreement, whether directly or through its label, re-evaluates the button
        // state.
        cb_agree_recharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputCheck();
            }
        });
        et_recharge_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The server amount is requested only for non-blank text. resetOptions runs on
                // every edit, including clearing, so typing always drops a selected preset.
                // inputCheck runs after the reset so it sees currentAmount as null and validates
                // the typed text instead.
                if (s != null && !"".equals(s.toString().trim())) {
                    httpCustomerRechargeAmount(s.toString());
                }
                resetOptions();
                inputCheck();
            }
        });
        mRechargeMoneyAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerRechargeOptionResult>() {
            @Override
            public void onItemClick(View view, CustomerRechargeOptionResult item) {
                // Selecting a preset does not clear the typed text; currentAmount now takes
                // precedence over it. The reset loop only reaches item views currently attached to
                // the RecyclerView, and it assumes each item root is a LinearLayout.
                currentAmount = item.pay;
                //初始化所有背景
                int childCount = recycler_view.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    LinearLayout childAt = (LinearLayout) recycler_view.getChildAt(i);
                    childAt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_topupamount_n));
                    ((TextView) childAt.findViewById(R.id.tv_presented)).setTextColor(getResources().getColor(R.color.color_gray));
                    ((TextView) childAt.findViewById(R.id.tv_pay)).setTextColor(getResources().getColor(R.color.color_txt_default));
                    childAt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_topupamount_n));
                }
                //设置当前背景
                ((TextView) view.findViewById(R.id.tv_presented)).setTextColor(getResources().getColor(R.color.color_f2699c));
                ((TextView) view.findViewById(R.id.tv_pay)).setTextColor(getResources().getColor(R.color.color_f2699c));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_topupamount_p));
                // Runs after currentAmount is set, so the amount check passes even when the text
                // field is empty.
                inputCheck();
            }
        });
        initEvents();
    }

    /**
     * 重置选项
     */
    private void resetOptions() {
        // Returns early when no preset is selected, so plain typing leaves the item views
        // untouched. Otherwise it restores the default look of the attached items and clears the
        // preset.
        if (currentAmount == null || "".equals(currentAmount.trim())) {
            return;
        }
        int childCount = recycler_view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) recycler_view.getChildAt(i);
            childAt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_topupamount_n));
            ((TextView) childAt.findViewById(R.id.tv_presented)).setTextColor(getResources().getColor(R.color.color_gray));
            ((TextView) childAt.findViewById(R.id.tv_pay)).setTextColor(getResources().getColor(R.color.color_txt_default));
        }
        // Null and "" are both treated as "no preset" by inputCheck and onClick.
        currentAmount = null;
    }

    private static final int TYPE_WEIXIN = 1;
    private static final int TYPE_ALIPAY = 2;
    /**
     * Holds the pay value of the tapped preset; empty or null means the typed amount is used.
     */
    private String currentAmount = "";

    @OnClick({R.id.tr_alipay, R.id.tr_weixin_pay, R.id.ll_balance, R.id.btn_recharge, R.id.tv_agree_label, R.id.tv_mm_recharge_agreement})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_agree_label:
                // The checkbox listener fires on this change, so inputCheck runs as well.
                cb_agree_recharge.setChecked(!cb_agree_recharge.isChecked());
                break;
            case R.id.ll_balance:
                toActivityWithAnim(MyMoneyRecordsActivity.class);
                break;
            case R.id.tv_mm_recharge_agreement:
                // Ignored until the agreement URL has loaded.
                if (url == null || "".equals(url.trim())) {
                    return;
                }
                toWebActivityWithAnim("充值协议", url);
                break;
            case R.id.btn_recharge:
                // Concatenation always yields a String, so the null test below cannot fail and
                // only blank text is caught.
                String inputAmount = "" + et_recharge_money.getText();
                // The typed amount is checked only when no preset is selected. Blank, zero or
                // negative input is rejected.
                if (!(currentAmount != null && !"".equals(currentAmount))) {
                    if (!(inputAmount != null && !"".equals(inputAmount.trim())) || Utils.toDouble(inputAmount) <= 0) {
                        showToast("请选择充值金额!");
                        return;
                    }
                }

                if (!cb_weixin.isChecked() && !cb_alipay.isChecked()) {
                    showToast("请选择支付方式!");
                    return;
                }
                if (!cb_agree_recharge.isChecked()) {
                    showToast("请查看充值协议!");
                    return;
                }
                // The preset wins over typed text. For example, if a user types "50" and then taps
                // the "100" preset, "100" is sent, because typing after the tap would have cleared
                // the preset.
                String countentry = inputAmount;
                if (!(currentAmount == null || "".equals(currentAmount))) {
                    countentry = currentAmount;
                }
                // 9 微信 8 支付宝
                String pay_type = "";
                if (cb_weixin.isChecked()) {
                    pay_type = "9";
                } else if (cb_alipay.isChecked()) {
                    pay_type = "8";
                }
                // Disabled before the request so further taps cannot place another order. It is
                // re-enabled on order error, on payment failure, or in onResume.
                btn_recharge.setEnabled(false);
                httpCustomerMoneyRecharge(countentry, pay_type);
                break;
        }
    }

    /**
     * Applies the same three rules as the btn_recharge click but only updates the button instead
     * of showing toasts. For example, with a preset chosen and WeChat checked but the agreement
     * unchecked, the button is disabled.
     */
    private void inputCheck() {

        String countentry = "" + et_recharge_money.getText();
        if (!(currentAmount != null && !"".equals(currentAmount))) {
            if (!(countentry != null && !"".equals(countentry.trim()))
                    || Utils.toDouble(countentry) <= 0) {
                setEnabled(false);
                return;
            }
        }
        if (!cb_weixin.isChecked() && !cb_alipay.isChecked()) {
            setEnabled(false);
            return;
        }
        if (!cb_agree_recharge.isChecked()) {
            setEnabled(false);
            return;
        }
        setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button on every resume without changing its background or running
        // inputCheck. The click handler still validates before ordering.
        btn_recharge.setEnabled(true);
    }

    /**
     * Keeps the background and the enabled flag in step: pink and clickable, or the cancel style
     * and disabled.
     */
    private void setEnabled(boolean enabled) {
        if (enabled) {
            btn_recharge.setBackgroundResource(R.drawable.rounded_pink_btnbg);
            btn_recharge.setEnabled(true);
        } else {
            btn_recharge.setBackgroundResource(R.drawable.rounded_canel_bg);
            btn_recharge.setEnabled(false);
        }
    }

    private void initEvents() {
        // The two payment checkboxes are kept mutually exclusive. Checking one unchecks the other,
        // whose own listener then runs inputCheck again with the final state.
        cb_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputCheck();
                if (isChecked) {

                    cb_alipay.setChecked(false);
                }
            }
        });
        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputCheck();
                if (isChecked) {
                    cb_weixin.setChecked(false);
                }
            }
        });
    }

    /**
     * 获取充值选项
     *
     */
    public void httpCustomerRechargeOption() {
        // Skipped when not logged in. Results are appended without clearing, so each successful
        // call adds to the options already shown.
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        final CustomerRechargeOption customerMoneyRecharge = new CustomerRechargeOption();
        customerMoneyRecharge.customerid = "" + loginInfo.getCustomer_id();
        customerMoneyRecharge.areaid = GlobalData.getInstance().getCurrentCityId();
        new MywalletTask(RechargeActivity.this).customer_recharge_option(customerMoneyRecharge, 1, new ResponseCallback<BaseResponse<CustomerRechargeOptionResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerRechargeOptionResult> response, int requestCode) {
                if (response != null && response.result != null) {
                    list.addAll(response.result);
                    mRechargeMoneyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                // Option load failures show the server message; the grid stays as it was.
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * 充值金额
     *
     */
    public void httpCustomerRechargeAmount(final String amount) {
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        final CustomerRechargeAmount customerMoneyRecharge = new CustomerRechargeAmount();
        customerMoneyRecharge.customerid = "" + loginInfo.getCustomer_id();
        customerMoneyRecharge.area_id = GlobalData.getInstance().getCurrentCityId();
        // The raw typed text is sent, untrimmed; the response is applied only if the field still
        // holds exactly this string.
        customerMoneyRecharge.rchamount = amount;
        new MywalletTask(RechargeActivity.this).customer_recharge_amount(customerMoneyRecharge, 1, new ResponseCallback<BaseResponse<CustomerRechargeAmountResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerRechargeAmountResult> response, int requestCode) {
                if (response != null && response.getResult() != null
                        && amount.equals(et_recharge_money.getText().toString())) {
                    // One request is sent per non-blank edit. The label shows amount_money only
                    // from a response for the amount currently typed.
                    btn_recharge.setText("立即充值(" + response.getResult().amount_money + ")");
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {

            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * 充值下单
     *
     */
    public void httpCustomerMoneyRecharge(String amount, final String pay_type) {
        // Takes the customer id from getCustomID and does no login check, unlike the other
        // requests here.
        final CustomerMoneyRecharge customerMoneyRecharge = new CustomerMoneyRecharge();
        customerMoneyRecharge.customerid = "" + GlobalData.getInstance().getCustomID();
        customerMoneyRecharge.area_id = GlobalData.getInstance().getCurrentCityId();
        customerMoneyRecharge.rchamount = amount;
        customerMoneyRecharge.pay_type = pay_type;
        customerMoneyRecharge.ip = DeviceInfo.getIp(RechargeActivity.this);
        MywalletTask mywalletTask = new MywalletTask(RechargeActivity.this);
        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        mywalletTask.customer_money_recharge(customerMoneyRecharge, 1, new ResponseCallback<BaseResponse<CustomerMoneyRechargeResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerMoneyRechargeResult> response, int requestCode) {
                dismissProgressDialog();
                if (response != null && response.getResult() != null) {
                    // The type chosen in onClick selects the payload: "8" passes result.detail to
                    // PaymentHelper.alipay, and "9" passes result.packageBag to weixinPay. Either
                    // success posts WHAT_RECHARGE_SUCCESS. Either failure shows the SDK message
                    // and makes the button clickable again.
                    if ("8".equals(pay_type)) {
                        PaymentHelper.alipay(RechargeActivity.this, response.getResult().detail, "", new PaymentHelper.OnAlipayCallback() {
                            @Override
                            public void onAlipaySuccess(String result) {
                                mHandler.sendEmptyMessage(WHAT_RECHARGE_SUCCESS);
                            }

                            @Override
                            public void onAlipayFail(String originCode, String message, String responseStatus) {
                                showToast(responseStatus);
                                btn_recharge.setEnabled(true);
                            }
                        });
                    } else if ("9".equals(pay_type)) {
                        PaymentHelper.weixinPay(RechargeActivity.this, response.getResult().packageBag, "", new PaymentHelper.OnWeixinCallback() {
                            @Override
                            public void onWeixinSuccess(String result) {
                                mHandler.sendEmptyMessage(WHAT_RECHARGE_SUCCESS);
                            }

                            @Override
                            public void onWeixinFail(String originCode, int errCode, String message) {
                                showToast(message);
                                btn_recharge.setEnabled(true);
                            }
                        });
                    }

                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                // On an order error the button is re-enabled so the user can retry.
                dismissProgressDialog();
                showToast(responseException.getResult_msg());
                btn_recharge.setEnabled(true);
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    public void httpCommonHtmlTemplates() {
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        // Errors are ignored here, so on failure url keeps its previous value and an empty url
        // leaves the agreement link inert.
        new CommonServiceTask(RechargeActivity.this).common_htmltemplates_select("3", 1, new ResponseCallback<BaseResponse<CommonHtmltemplatesSelectResult>>() {
            @Override
            public void onSuccess(BaseResponse<CommonHtmltemplatesSelectResult> response, int requestCode) {
                if (response != null && response.getResult() != null) {
                    url = response.getResult().url;
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // On SUCCESS a toast is shown and BREAK is posted 1000 ms later, which closes the screen.
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_RECHARGE_SUCCESS:
                showToast("充值成功,请稍后在我的钱包里查看!");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(WHAT_RECHARGE_BREAK);

                    }
                }, 1000);
                break;
            case WHAT_RECHARGE_BREAK:
                finishActivity();
                break;
        }
    }

    public void httpCutomeWalletGet() {
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        CutomeWalletGet customerMoneyDetails = new CutomeWalletGet();
        customerMoneyDetails.customerid = "" + loginInfo.getCustomer_id();
        customerMoneyDetails.areaid = GlobalData.getInstance().getCurrentCityId();
        new MywalletTask(RechargeActivity.this).customer_wallet_get(customerMoneyDetails, 1, new ResponseCallback<BaseResponse<CutomeWalletGetResult>>() {
            @Override
            public void onSuccess(BaseResponse<CutomeWalletGetResult> response, int requestCode) {
                if (response != null && response.getResult() != null) {
                    CutomeWalletGetResult result = response.getResult();
                    // A missing balance is shown as 0.00; the field stays unchanged on error apart
                    // from the toast.
                    if (result.balance != null) {
                        tv_balance.setText("￥" + result.balance + "元");
                    } else {
                        tv_balance.setText("￥0.00元");
                    }
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
