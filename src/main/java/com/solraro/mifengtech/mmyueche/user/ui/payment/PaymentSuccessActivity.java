package com.solraro.mifengtech.mmyueche.user.ui.payment;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetfinisheddetail;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetorderinfo;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetfinisheddetailResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetorderinfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.FeeTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackActivity;

public class PaymentSuccessActivity extends DefaultActivity{
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_car_card)
    TextView tv_car_card;
    @BindView(R.id.iv_driver_sex)
    ImageView iv_driver_sex;
    @BindView(R.id.civ_pic)
    CircleImageView civ_pic;
    @BindView(R.id.iv_telphone)
    ImageView iv_telphone;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.tabl_detai)
    TableLayout tabl_detai;
    @BindView(R.id.tv_rechangetip)
    TextView tv_rechangetip;


    /**
     * Both fields start empty, but initLoad replaces them with getStringExtra results, which are
     * null when an extra is absent; this is why road_brige_amount is null-checked before each use.
     */
    private String order_id="";
    private String road_brige_amount="";


    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_success;
    }

    @OnClick(R.id.btn_back)
    public void OnClick(View v){
        // Only btn_back is bound to this handler, so this test always passes now; it keeps the
        // method correct if more ids are added to @OnClick.
        if (v.getId() == R.id.btn_back) {
            AppManager.getAppManager().finishOtherAllActivity(HomePageActivity.class);
        }
    }


    @Override
    public void initLoad() {

        showNavTitleDefault("支付结果");
        order_id=getIntent().getStringExtra("order_id");
        road_brige_amount=getIntent().getStringExtra("road_brige_amount");
        // The settlement request is sent before the amount check, so it runs for every order
        // whatever the amount.
        httpCustomerOrderGetFinishedDetail();

        // For example, an amount of "12.5" passes both checks and also fetches the order info. A
        // missing or empty extra skips that request, so no fee dialog can appear.
        if(road_brige_amount!=null&&!"".equals(road_brige_amount)){
            if(Utils.toDouble(road_brige_amount)>0){
                httpCustomerOrderGetOrderInfo(order_id);
            }
        }

    }


    /**
     * Fills every view before making ll_page visible, so the page is only revealed after a
     * successful settlement response has populated it.
     */
    private void initPageFinish(CustomerOrderGetfinisheddetailResult result){

        ImageLoaderUtils.displayImage(result.headimage,civ_pic);
        tv_driver_name.setText(result.nickname);
        tv_total.setText(result.amount);
        // Joins description and plate with an asterisk, e.g. "White sedan" and "A12345" become
        // "White sedan*A12345".
        tv_car_card.setText(result.cardescrip+"*"+result.platenumber);
        // Sex 0 picks the female icon and 1 the male icon; any other value leaves the icon
        // unchanged.
        if(result.sex==0){
            iv_driver_sex.setImageResource(R.mipmap.icon_female);
        }else if(result.sex==1){
            iv_driver_sex.setImageResource(R.mipmap.icon_male);
        }

        // Each paydetail entry becomes one TableRow of two centred cells, type then amount, each
        // half the screen width. A null or empty list adds no rows, and rows are appended to
        // whatever the table already holds.
        if(result.paydetail!=null) {
            int arrsize=result.paydetail.size();
            if (arrsize > 0) {
                for (int i = 0; i < arrsize; i++) {
                    TableRow tr = new TableRow(this);
                    final TextView tv1 = new TextView(this);
                    tv1.setText(result.paydetail.get(i).type);
                    tv1.setWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
                    tv1.setGravity(Gravity.CENTER);
                    tr.addView(tv1);
                    final TextView tv2 = new TextView(this);
                    tv2.setText(result.paydetail.get(i).amount);
                    tv2.setWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
                    tv2.setGravity(Gravity.CENTER);
                    tr.addView(tv2);
                    tabl_detai.addView(tr);
                }
            }
        }

        // tv_total gets the raw amount, while tv_money adds the yuan sign, e.g. "35.00" becomes
        // "35.00元".
        tv_money.setText(result.amount+"元");

        ll_page.setVisibility(View.VISIBLE);
    }


    /**
     * 获取订单结算详情
     */
    public void httpCustomerOrderGetFinishedDetail() {
        CustomerOrderGetfinisheddetail cmd = new CustomerOrderGetfinisheddetail();
        cmd.order_id=order_id;
        MainPageTask task = new MainPageTask(this);
        task.customer_order_getfinisheddetail(cmd, 1, new SimpleCallback<BaseResponse<CustomerOrderGetfinisheddetailResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetfinisheddetailResult> money, int id) {
                // A null response or result is dropped silently, so the page stays hidden; the
                // error path only shows the server's message in a toast.
                if(money!=null && money.getResult()!=null){
                    initPageFinish(money.getResult());
                }
            }

            @Override
            public void onError(ResponseException e , int id) {
                showToast(e.getResult_msg());
            }
        });
    }


    /**
     * 通过订单ID获取订单详情
     */
    public void httpCustomerOrderGetOrderInfo(String orderid) {
        CustomerOrderGetorderinfo cmd = new CustomerOrderGetorderinfo();
        cmd.orderid=orderid;
        MainPageTask task = new MainPageTask(this);
        task.customer_order_getorderinfo(cmd, 1, new SimpleCallback<BaseResponse<CustomerOrderGetorderinfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetorderinfoResult> money, int id) {
                if(money!=null && money.getResult()!=null) {
                    // The amount is checked again here, now trimmed; only a non-null result with a
                    // non-blank amount opens the dialog.
                    if (road_brige_amount != null && !"".equals(road_brige_amount.trim())) {
                        showFeeTipsDialog(money.getResult());
                    }
                }
            }

            @Override
            public void onError(ResponseException e , int id) {
                showToast(e.getResult_msg());
            }
        });
    }


    /**
     * 显示过路费提醒dialog
     */
    private void showFeeTipsDialog(CustomerOrderGetorderinfoResult result) {
        // The dialog gets the raw amount string together with the start and end places taken from
        // the order info.
        FeeTipsDialog dialog = new FeeTipsDialog(getActivity(), road_brige_amount,result.start_place,result.end_place);
        dialog.show();
        dialog.setAction(new FeeTipsDialog.FeeTipsDialogAction() {
            @Override
            public void callPhone() {
                String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
                // If no customer-service phone is configured, the call action does nothing.
                if (phone == null) return;
                startPhoneActivity(phone);
            }

            @Override
            public void consult() {
                toActivityWithAnim(FeedbackActivity.class);
            }
        });
    }


}
