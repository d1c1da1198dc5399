/*
 * Shows the logged-in customer's wallet (coupon count, balance and an optional activity note) and
 * sends taps on the balance and coupon rows to other screens. The wallet is fetched again each
 * time the screen resumes. httpCutomeWalletGet's success callback fills the three text views and
 * stores the raw balance as the balance view's tag. OnClick later reads that tag to hand the
 * balance to RechargeActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MywalletTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CutomeWalletGet;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CutomeWalletGetResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.RechargeActivity;

public class MyWalletActivity extends DefaultActivity {

    @BindView(R.id.tv_activityinfo)
    TextView tv_activityinfo;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_coupons)
    TextView tv_coupons;

    @Override
    public void initLoad() {
        showNavTitleDefault("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means values that changed while another screen was on top are
        // shown when the user comes back.
        httpCutomeWalletGet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @OnClick({R.id.ll_invoice,R.id.ll_balance,R.id.ll_coupon})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_invoice:
                //发票
                break;
            case R.id.ll_balance:
                //余额
                Intent intent = new Intent();
                intent.setClass(this, RechargeActivity.class);
                // The tag is null until a wallet response has arrived, so the extra is added only
                // once a balance is known; "" + tag turns whatever type balance has into a String.
                if(tv_balance.getTag() != null){
                    intent.putExtra("balance",""+tv_balance.getTag());
                }
                startActivityWithAnim(intent, false);
                break;
            case R.id.ll_coupon:
                //优惠券
                toActivityWithAnim(MyCouponActivity.class);
                break;
        }
    }

    public void httpCutomeWalletGet(){
        CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();
        // Without login info no request is sent and the views keep the text they already had.
        if(customerInfoLoginResult == null){
            return;
        }
        CutomeWalletGet paramInfo = new CutomeWalletGet();
        paramInfo.customerid = customerInfoLoginResult.getCustomer_id() + "";
        paramInfo.areaid = GlobalData.getInstance().getCurrentCityId();
        MywalletTask mywalletTask = new MywalletTask(this);
        mywalletTask.customer_wallet_get(paramInfo, 1, new ResponseCallback<BaseResponse<CutomeWalletGetResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<CutomeWalletGetResult> cutomeWalletGetResultBaseResponse, int requestCode) {
                // A missing body or result leaves every view unchanged, including the balance tag.
                if(cutomeWalletGetResultBaseResponse == null || cutomeWalletGetResultBaseResponse.getResult() == null){
                    return;
                }
                CutomeWalletGetResult cutomeWalletGetResult = cutomeWalletGetResultBaseResponse.getResult();
                // With a count of 3 the text reads "3张可用" with only the 3 highlighted; a null
                // count shows 0 and the whole text is highlighted.
                if(cutomeWalletGetResult.coupon_num != null){
                    tv_coupons.setText(Html.fromHtml("<font color='#e58f17'>"+cutomeWalletGetResult.coupon_num+"</font>张可用"));
                }else{
                    tv_coupons.setText(Html.fromHtml("<font color='#e58f17'>0张可用</font>"));
                }
                // Same pattern as the coupon count; a null balance is displayed as 0.00 but is not
                // stored as 0.
                if(cutomeWalletGetResult.balance != null){
                    tv_balance.setText(Html.fromHtml("<font color='#e58f17'>"+cutomeWalletGetResult.balance+"</font>元"));
                }else{
                    tv_balance.setText(Html.fromHtml("<font color='#e58f17'>0.00元</font>"));
                }
                // Set even when balance is null, so a stale balance from an earlier response is
                // cleared and not passed to the recharge screen.
                tv_balance.setTag(cutomeWalletGetResult.balance);
                // Null, empty or whitespace-only content shows the plain label; otherwise the
                // untrimmed content is wrapped in parentheses, e.g. "x" gives "余额(x)".
                if(cutomeWalletGetResult.activity_content != null
                    && !"".equals(cutomeWalletGetResult.activity_content.trim())
                ){
                    tv_activityinfo.setText("余额("+cutomeWalletGetResult.activity_content+")");
                }else{
                    tv_activityinfo.setText("余额");
                }

            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                // On failure the server's message is shown as a toast and the views keep their
                // previous values.
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }
}
