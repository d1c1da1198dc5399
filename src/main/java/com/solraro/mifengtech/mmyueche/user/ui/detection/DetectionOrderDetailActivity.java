/*
 * Shows one booking order at a detection station, identified by the "order_sn" intent extra.
 * initLoad checks the extra and asks DetectionStationTask for the order. The callback stores the
 * reply in companyInfoResult, and initDataView fills the labels and shows or hides rows according
 * to status, take_type and can_cancel. onClick reads the same companyInfoResult to dial the
 * station, open the address or web page, or confirm a cancel; a confirmed cancel goes back to
 * DetectionStationTask and closes the screen on success. Until the reply arrives the field is
 * null, so the handlers that need it return early.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadDataActivity;

/**
 * 检测站详情
 */
public class DetectionOrderDetailActivity extends DefaultActivity{

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.tv_company_tel)
    TextView tv_company_tel;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.tv_plate_num)
    TextView tv_plate_num;

    @BindView(R.id.tv_vehicle_registration_date)
    TextView tv_vehicle_registration_date;

    @BindView(R.id.tv_vehicle_type_name)
    TextView tv_vehicle_type_name;

    @BindView(R.id.tv_contacts)
    TextView tv_contacts;

    @BindView(R.id.tv_tv_contact_phone)
    TextView tv_tv_contact_phone;

    @BindView(R.id.tv_take_type)
    TextView tv_take_type;

    @BindView(R.id.tv_booking_date)
    TextView tv_booking_date;

    @BindView(R.id.tv_qxyy)
    TextView tv_qxyy;

    @BindView(R.id.iv_status_img)
    ImageView iv_status_img;

    @BindView(R.id.ll_tel)
    LinearLayout ll_tel;

    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;

    @BindView(R.id.ll_pick_up_address)
    LinearLayout ll_pick_up_address;

    @BindView(R.id.tv_pick_up_address)
    TextView tv_pick_up_address;

    @BindView(R.id.tv_ywxz)
    TextView tv_ywxz;

    /**
     * Last order loaded by getBookingOrderInfo. It is null until onSuccess runs, and the click
     * handlers read it rather than the views.
     */
    CompanyInfoResult companyInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_order_detail;
    }

    @Override
    public void initLoad() {
        // The order number is the only input; a missing or empty extra closes the screen before
        // any request is made.
        String order_sn = getIntent().getStringExtra("order_sn");
        if (order_sn == null || "".equals(order_sn)){
            finishActivity();
            return;
        }

        // Styles the tv_ywxz button with the shared drawable held by GlobalData.
        tv_ywxz.setBackground(GlobalData.getInstance().getGradientDrawable());

        getBookingOrderInfo(order_sn);
    }

    /**
     * One handler serves the five views listed here; the branch is picked by view id, and an id
     * with no case is ignored.
     */
    @OnClick({R.id.iv_left,R.id.tv_company_tel,R.id.tv_qxyy,R.id.iv_dz,R.id.tv_ywxz})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_company_tel:
                // Needs the loaded order and a non-null phone; otherwise the tap does nothing.
                if (companyInfoResult == null || companyInfoResult.company_tel == null){
                    return;
                }
                startPhoneActivity(companyInfoResult.company_tel);
                break;
            case R.id.tv_qxyy:
                // Asks for confirmation first. Only the dialog's cancel listener sends the cancel
                // request, and it uses the order number from the loaded result rather than the
                // intent extra.
                TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
                dialog.setBtnText("确认取消","暂不取消");
                dialog.setContent("确认要取消预约吗？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBokingOrder(companyInfoResult.order_sn);
                    }
                });
                dialog.show();
                break;
            case R.id.iv_dz:
                // The address screen needs coordinates, so the tap is ignored while the order or
                // its company_address_lonlat is missing.
                if (companyInfoResult == null || companyInfoResult.company_address_lonlat == null){
                    return;
                }
                Intent intent = new Intent(this,DetectionAddressActivity.class);
                Bundle mBundle = new Bundle();
                // The whole result is passed as a Serializable extra under "mCompanyInfoResult";
                // DetectionAddressActivity must read it with the same key.
                mBundle.putSerializable("mCompanyInfoResult",companyInfoResult);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.tv_ywxz:
                if (companyInfoResult == null || companyInfoResult.company_service_instruction == null){
                    return;
                }
                // Opens the loaded company_service_instruction URL in the web page screen with a
                // fixed title.
                Intent intent2 = new Intent(this,WebPageLoadDataActivity.class);
                intent2.putExtra("title","业务须知");
                intent2.putExtra("url",companyInfoResult.company_service_instruction);
                startActivityWithAnim(intent2, false);
                break;
        }
    }

    /**
     * Loads the order by number. onStart and onFinish bracket the request with the progress
     * dialog, and onError shows the server's result message.
     */
    private void getBookingOrderInfo(String order_sn){
        new DetectionStationTask(this).getBookingOrderInfo(order_sn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> result, int taskId) {
                // The field is assigned before the views are filled, so a null result also leaves
                // companyInfoResult null, and initDataView then returns without touching the
                // views.
                companyInfoResult = result.getResult();
                initDataView(companyInfoResult);
            }

            @Override
            public void onStart(int taskId) {
                showProgressDialog();

            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();

            }

            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());

            }
        });
    }

    /**
     * Fills the screen from one order, and status picks the header. Status 1 shows ll_menu with a
     * tip that depends on take_type. Statuses 2 and 0 hide ll_tel and ll_menu. Any other value
     * blanks the status text and also hides the image. For example, status 2 with take_type 1
     * hides both rows but still sets the take-type label and pick-up row below.
     */
    private void initDataView(CompanyInfoResult mCompanyInfoResult){
        if (mCompanyInfoResult == null){
            return;
        }
        // Status 1 makes ll_menu visible but leaves ll_tel at its layout visibility.
        if (mCompanyInfoResult.status == 1){
            tv_status.setText("已预约");
            if (mCompanyInfoResult.take_type==1){
                tv_tips.setText("请在计划车检日期保持电话畅通，会有工作人员与您取得联系，上门取车送检。");
            } else {
                tv_tips.setText("该订单提交成功，请务必准时到达预约检测站。");
            }
            iv_status_img.setImageResource(R.mipmap.icon_cljc_yycg_btn);
            ll_menu.setVisibility(View.VISIBLE);
        }else if (mCompanyInfoResult.status == 2){
            tv_status.setText("已完成");
            tv_tips.setText("该订单已过预约时间，已完成！有疑问请联系检测站。");
            iv_status_img.setImageResource(R.mipmap.icon_make_invoice_success);
            ll_tel.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
        }else if (mCompanyInfoResult.status == 0){
            tv_status.setText("订单已取消，预约无效！");
            tv_tips.setVisibility(View.GONE);
            iv_status_img.setImageResource(R.mipmap.icon_invoice_yqgb);
            ll_tel.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
        }else{
            tv_status.setText("");
            iv_status_img.setVisibility(View.GONE);
            ll_tel.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
        }

        tv_company_tel.setText(mCompanyInfoResult.company_tel);
        tv_order_no.setText(mCompanyInfoResult.order_sn);
        tv_company_name.setText(mCompanyInfoResult.company_name);
        tv_plate_num.setText(mCompanyInfoResult.plate_num);
        tv_vehicle_registration_date.setText(mCompanyInfoResult.vehicle_registration_date);
        tv_vehicle_type_name.setText(mCompanyInfoResult.vehicle_type_name);
        tv_contacts.setText(mCompanyInfoResult.contacts);
        tv_tv_contact_phone.setText(mCompanyInfoResult.contact_phone);
        // take_type 1 selects the first label; any other value, including 0, falls to the second.
        if (mCompanyInfoResult.take_type==1){
            tv_take_type.setText("上门代办");
        }else{
            tv_take_type.setText("自行到站");
        }
        if (mCompanyInfoResult.take_type==1){
            // The pick-up row is only ever made visible here, for take_type 1 with a non-empty
            // address; in every other case it keeps its layout visibility.
            if (mCompanyInfoResult.pick_up_address != null && !"".equals(mCompanyInfoResult.pick_up_address)){
                tv_pick_up_address.setText(mCompanyInfoResult.pick_up_address);
                ll_pick_up_address.setVisibility(View.VISIBLE);
            }
        }

        // Date and time are shown in one label, separated by a single space.
        tv_booking_date.setText(mCompanyInfoResult.booking_date + " " + mCompanyInfoResult.booking_time);
        // Only can_cancel == 1 shows the tv_qxyy button; any other value hides it, so the confirm
        // dialog cannot be opened from that view.
        if (mCompanyInfoResult.can_cancel==1){
            tv_qxyy.setVisibility(View.VISIBLE);
        }else{
            tv_qxyy.setVisibility(View.GONE);
        }
    }

    /**
     * 取消预约
     * @param order_sn
     */
    private void cancelBokingOrder(String order_sn){
        // Sends the cancel for the given order number. On success it shows a toast and closes this
        // screen instead of reloading the order; an error only shows the server message and leaves
        // the screen open.
        new DetectionStationTask(this).cancelBokingOrder(order_sn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> result, int taskId) {
                showToast("操作成功");
                finishActivity();

            }

            @Override
            public void onStart(int taskId) {
                showProgressDialog();

            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();

            }

            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());

            }
        });
    }
}
