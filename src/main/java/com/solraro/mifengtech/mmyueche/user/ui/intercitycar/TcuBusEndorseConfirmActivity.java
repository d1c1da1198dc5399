/*
 * Shows a confirmation screen for changing an existing intercity bus booking, then submits the
 * change as a new order. initLoad reads the order parameters, the chosen class and optional extras
 * from the launching Intent. It then fills the bound views with either one inflated row per
 * passenger or adult, child and baby counts, plus seat, contact and price lines. Tapping submit
 * converts the same parameters to CreateOrderV4Params and posts them through TcuBusCarTask. The
 * callback opens either an order details screen or the payment screen, depending on the server's
 * need_pay. initLoad relies on the bound view fields, which stay null until the generated view
 * binding has run.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateOrderV4Result;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.TcuBusOrdersInfoCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.SiteSelectedSubsectionActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusRoutePayActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripOrderInfoActivity;

/**
 * 改签确认页面
 *
 */
public class TcuBusEndorseConfirmActivity extends DefaultActivity{

    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_seat_no)
    TextView tv_seat_no;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_refund_amound)
    TextView tv_refund_amound;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.tv_instructions)
    TextView tv_instructions;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_get_on_address)
    TextView tv_get_on_address;
    @BindView(R.id.tv_get_down_address)
    TextView tv_get_down_address;
    @BindView(R.id.ll_realname_layout)
    LinearLayout ll_realname_layout;
    @BindView(R.id.ll_realname_no_layout)
    LinearLayout ll_realname_no_layout;
    @BindView(R.id.ll_adult_count_layout)
    LinearLayout ll_adult_count_layout;
    @BindView(R.id.ll_children_count_layout)
    LinearLayout ll_children_count_layout;
    /**
     * initLoad toggles ll_cj, ll_xjg and ll_jjg as a group: ll_cj is shown only when no payment is
     * needed, and the other two only when need_pay is 1.
     */
    @BindView(R.id.ll_cj)
    LinearLayout ll_cj;
    @BindView(R.id.ll_xjg)
    LinearLayout ll_xjg;
    @BindView(R.id.ll_jjg)
    LinearLayout ll_jjg;
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.ll_insurance)
    LinearLayout ll_insurance;
    @BindView(R.id.tv_insurance_num)
    TextView tv_insurance_num;

    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_cj_price)
    TextView tv_cj_price;
    @BindView(R.id.ll_baby_count_layout)
    LinearLayout ll_baby_count_layout;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    /**
     * Static, so each launch overwrites the values held for every instance of this activity, and
     * they outlive it.
     */
    private static SelectCityResult  mStartArea,mArrivedArea;
    private CreateInterCityOrderParams mCreateInterCityOrderParams;
    private ClassesInfoResult mClassesInfoResult;
    /**
     * Starts at 1 and is then taken from the trip_type extra, but createOrderHttp replaces it with
     * the server's trip_type before using it to pick the next screen.
     */
    private int mTripType=1;

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        // Display mode true selects the care-mode layout; both layouts are bound by the same view
        // binding.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_endorse_confirm_care_mode;
        }
        return R.layout.activity_endorse_confirm;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("待改签");
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Color.parseColor throws IllegalArgumentException when the global secondary colour string
        // is not a parseable colour such as #RRGGBB.
        tv_actual_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        mCreateInterCityOrderParams= (CreateInterCityOrderParams) getIntent().getSerializableExtra("mCreateInterCityOrderParams");
        mTripType = getIntent().getIntExtra("trip_type", 1);
        int insurance_num=getIntent().getIntExtra("insurance_num",0);
        // The insurance row keeps its layout-defined visibility unless at least one insured person
        // is passed; for example, 2 shows "2人".
        if(insurance_num>0){
            tv_insurance_num.setText(insurance_num+"人");
            ll_insurance.setVisibility(View.VISIBLE);
        }

        String remark = getIntent().getStringExtra("remark");
        // A null or empty remark leaves the remark row as the layout defines it.
        if (remark != null && !"".equals(remark)) {
            tv_remark.setText(remark);
            ll_remark.setVisibility(View.VISIBLE);
        }

        mClassesInfoResult= (ClassesInfoResult) getIntent().getSerializableExtra("mClassesInfoResult");
        mStartArea = (SelectCityResult) getIntent().getSerializableExtra("mStartArea");
        mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra("mArrivedArea");

        // Without both the order parameters and the class info, nothing below runs, and every view
        // keeps its layout defaults.
        if(mCreateInterCityOrderParams!=null&&mClassesInfoResult!=null){
            if(mClassesInfoResult.is_choose_seat==1){//选座
                ll_seat.setVisibility(View.VISIBLE);
            }else{
                ll_seat.setVisibility(View.GONE);
            }
            tv_get_on_address.setText(mCreateInterCityOrderParams.get_on_address);
            tv_get_down_address.setText(mCreateInterCityOrderParams.get_down_address);
            // For class type 2, the departure line is send_date followed by " 约" and the passed
            // duration; other types show site_time when given.
            if (mClassesInfoResult.classes_type == 2) {
                String mSelectScrollTimeDuration = getIntent().getStringExtra("mSelectScrollTimeDuration");
                if (mSelectScrollTimeDuration != null) {
                    tv_send_date.setText(mClassesInfoResult.send_date + " 约" + mSelectScrollTimeDuration);
                } else {
                    tv_send_date.setText(mClassesInfoResult.send_date);
                }
            } else {
                String site_time = getIntent().getStringExtra("site_time");
                if (site_time != null) {
                    tv_send_date.setText(site_time);
                } else {
                    tv_send_date.setText(mClassesInfoResult.send_date);
                }
            }

            // A non-empty passenger list switches to per-passenger rows; otherwise only the count
            // rows are shown.
            if(mCreateInterCityOrderParams.passenger_list!=null&&mCreateInterCityOrderParams.passenger_list.size()>0){
                ll_realname_no_layout.setVisibility(View.GONE);
                ll_realname_layout.setVisibility(View.VISIBLE);
                // Clearing first keeps rows from piling up if initLoad runs again on the same
                // views.
                ll_realname_layout.removeAllViews();

                if (mCreateInterCityOrderParams.passenger_list != null) {
                    View passenger_vew;
                    TextView item_name,item_adult,item_idcard,tv_baby_tag;
                    for (CreateInterCityOrderParams.VerificationPassenger verificationPassengerResult : mCreateInterCityOrderParams.passenger_list) {
                        passenger_vew = LayoutInflater.from(this).inflate(R.layout.layout_item_passenger, null);
                        item_name = passenger_vew.findViewById(R.id.tv_passenger_name);
                        item_name.setText(verificationPassengerResult.passenger_name);
                        item_adult = passenger_vew.findViewById(R.id.tv_adult_tag);
                        // passenger_type 1 maps to the adult label, 0 to the child label, and any
                        // other value to "无".
                        if (verificationPassengerResult.passenger_type == 1) {
                            item_adult.setText("成人");
                        } else if (verificationPassengerResult.passenger_type == 0) {
                            item_adult.setText("儿童");
                        } else {
                            item_adult.setText("无");
                        }

                        tv_baby_tag= passenger_vew.findViewById(R.id.tb_baby_tag);

                        // The baby tag appears only when is_carry_baby converts to 1 through
                        // Utils.toInt.
                        if (Utils.toInt(verificationPassengerResult.is_carry_baby) == 1) {
                            tv_baby_tag.setVisibility(View.VISIBLE);
                        }else{
                            tv_baby_tag.setVisibility(View.GONE);
                        }
                        item_idcard = passenger_vew.findViewById(R.id.tv_idcard);
                        item_idcard.setText(StringUtils.encryptionID("*", verificationPassengerResult.id_card));
                        ll_realname_layout.addView(passenger_vew);
                    }
                }
            }else{
                ll_realname_layout.setVisibility(View.GONE);
                ll_realname_no_layout.setVisibility(View.VISIBLE);
                // Each count row appears only when its value converts to more than 0; for example,
                // adult_num "2" shows "x2".
                if(Utils.toInt(mCreateInterCityOrderParams.adult_num) >0){
                    ll_adult_count_layout.setVisibility(View.VISIBLE);
                    tv_adult_count.setText("x" + mCreateInterCityOrderParams.adult_num);
                }else{
                    ll_adult_count_layout.setVisibility(View.GONE);
                }
                if(Utils.toInt(mCreateInterCityOrderParams.children_num)>0){
                    ll_children_count_layout.setVisibility(View.VISIBLE);
                    tv_children_count.setText("x" + mCreateInterCityOrderParams.children_num);
                }else{
                    ll_children_count_layout.setVisibility(View.GONE);
                }

                if(Utils.toInt(mCreateInterCityOrderParams.baby_num)>0){
                    tv_baby_count.setText("x" + mCreateInterCityOrderParams.baby_num);
                    ll_baby_count_layout.setVisibility(View.VISIBLE);
                }else{
                    ll_baby_count_layout.setVisibility(View.GONE);
                }
            }
            // seatNoStr turns a comma list such as "3,5" into "3号,5号座".
            tv_seat_no.setText(seatNoStr(mCreateInterCityOrderParams.seat_no));
            tv_contact.setText(mCreateInterCityOrderParams.contacts + " " + mCreateInterCityOrderParams.contacts_phone);
            // Both amounts are shown exactly as the strings held in the parameters, prefixed with
            // the yen sign.
            tv_refund_amound.setText("￥" + mCreateInterCityOrderParams.refund_amound);
            tv_actual_amount.setText("￥" + mCreateInterCityOrderParams.actual_amount);

            // need_pay here is an int, while the server result's need_pay is compared as the
            // string "0" in createOrderHttp.
            if(mCreateInterCityOrderParams.need_pay==1){
                btn_submit.setText("去支付");
                ll_jjg.setVisibility(View.VISIBLE);
                ll_xjg.setVisibility(View.VISIBLE);
                ll_cj.setVisibility(View.GONE);
            }else{
                btn_submit.setText("确认改签");
                ll_jjg.setVisibility(View.GONE);
                ll_xjg.setVisibility(View.GONE);
                try {
                    double cj = Utils.toDouble(mCreateInterCityOrderParams.refund_amound) - Utils.toDouble(mCreateInterCityOrderParams.actual_amount);
                    tv_cj_price.setText("￥"+ Math.abs(cj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ll_cj.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These five ids must match the five click listeners wired in the view binding.
     */
    @OnClick({R.id.btn_submit,R.id.btn_cancel,R.id.tv_seat_no,R.id.tv_instructions,R.id.ll_remark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finishActivity();
                break;
            case R.id.btn_submit:
                // Submits the parameters exactly as they were received in the Intent.
                createOrderHttp(mCreateInterCityOrderParams);
                break;
            case R.id.ll_remark:
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("remark", tv_remark.getText().toString());
                intent.putExtra("isAdd", false);
                startActivityWithAnim(intent, false);
                break;
            case R.id.tv_instructions:
                // The query parameters are appended with "&", so rebook_explain is expected to
                // already carry a query part.
                toWebActivityWithAnim("退改说明", mCreateInterCityOrderParams.rebook_explain+"&terminal=3&platform=tfx");
                break;
            case R.id.tv_seat_no:
                // The seat dialog opens only when the class has seat_info and at least one seat
                // number is set.
                if(mClassesInfoResult.seat_info!=null&&!TextUtils.isEmpty(mCreateInterCityOrderParams.seat_no)){
                    new CarSeatSelectedDialog(this,mClassesInfoResult.seat_info,mCreateInterCityOrderParams.seat_no).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the seat label by suffixing each comma-separated number with "号", joining them with
     * commas and ending with "座".
     */
    private String seatNoStr(String seat_no){
        try {
            String[] seat_nos=seat_no.split(",");
            String new_seat_no="";
            for(int i=0;i<seat_nos.length;i++){
                // Only the first element is written without a leading comma.
                if(new_seat_no==""){
                    new_seat_no=seat_nos[i]+"号";
                }else{
                    new_seat_no=new_seat_no+","+seat_nos[i]+"号";
                }
            }
            new_seat_no+="座";
            return new_seat_no;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**创建订单
     *
     * @param parms
     */
    private void createOrderHttp(CreateInterCityOrderParams parms) {
        // The dialog is dismissed in the callback's onFinish below.
        showProgressDialog();
        ProgressResponseCallback<BaseResponse<CreateOrderV4Result>> callback = new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {
            @Override
            public void onSuccess(BaseResponse<CreateOrderV4Result> response, int position) {
                // Only the first result is used; a null or empty response leaves the screen as it
                // is.
                if (response != null&&response.result!=null&&!response.result.isEmpty()) {
                    CreateOrderV4Result result = response.result.get(0);
                    String  order_id=result.order_id;
                    mTripType= result.trip_type;
                    // A need_pay of "0" means the change is complete, so the earlier booking
                    // screens are closed through AppManager before the order details screen opens.
                    if (("0").equals(result.need_pay)) {
                        AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);//关闭行程页
                        AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);//关闭班次列表
                        AppManager.getAppManager().finishActivity(SiteSelectedSubsectionActivity.class);//关闭站点选择
                        // Trip type 2 first finishes any open trip details screen, then opens a
                        // fresh one for the new order.
                        if (mTripType == 2) {
                            AppManager.getAppManager().finishActivity(TcuBusTripOrderInfoActivity.class);
                            startActivityWithAnim(TcuBusTripOrderInfoActivity.jump2Me(getActivity(), order_id, true, mTripType), true);
                        } else {
                            Intent intent;
                            // The same display-mode flag as getLayoutId picks the care-mode
                            // details screen.
                            if (GlobalData.getInstance().getDisplayMode()) {
                                intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                            } else {
                                intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                            }
                            intent.putExtra("order_id", order_id);
                            startActivityWithAnim(intent, true);
                        }
                    }else {
                        // A non-empty rebook_order_id forces trip type 1 for the payment screen,
                        // whatever the server sent.
                        if(!TextUtils.isEmpty(result.rebook_order_id)){
                            mTripType=1;
                        }
                        startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusEndorseConfirmActivity.this, order_id, true, mTripType,result.rebook_order_id), true);
                    }
                }
            }

            @Override
            public void onFinish(int position) {
                // The super call runs before the dialog is dismissed.
                super.onFinish(position);
                dismissProgressDialog();
            }
        };
        TcuBusCarTask task = new TcuBusCarTask(this);
        // The order is always sent in the V4 shape, converted from the V3 parameters read in
        // initLoad.
        CreateOrderV4Params v4Param = CreateOrderV4Params.fromV3Params(parms);
        task.createOrderV4(v4Param, callback);
    }
}
