/*
 * Shows a booking summary for a station visit and submits it. The booking arrives as one
 * serialized CompanyInfoResult under "booking_order". initLoad copies its fields into the text
 * views, and the action button sends that same object to createBookingOrder. On success the screen
 * closes the transaction screen and opens the order detail for the new order number.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class DetectionMakeAnAppointmentActivity extends DefaultActivity {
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
    @BindView(R.id.tv_contact_phone)
    TextView tv_contact_phone;
    @BindView(R.id.tv_take_type)
    TextView tv_take_type;
    @BindView(R.id.tv_pick_up_address)
    TextView tv_pick_up_address;
    @BindView(R.id.tv_booking_time)
    TextView tv_booking_time;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_ljbl)
    TextView tv_ljbl;
    /**
     * The booking read from the intent. It is set once in initLoad and sent unchanged when the
     * user confirms.
     */
    private CompanyInfoResult companyInfoResult;
    @Override
    public int getLayoutId() {
        return R.layout.activity_make_an_appointment;
    }

    @Override
    public void initLoad() {
        Object object= getIntent().getSerializableExtra("booking_order");
        // Without a booking the screen finishes at once, and the return keeps the code below from
        // reading a null record.
        if (object== null){
            finishActivity();
            return;
        }
        tv_ljbl.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The extra is read a second time and cast, so the sender must put a CompanyInfoResult
        // under this key.
        companyInfoResult= (CompanyInfoResult) getIntent().getSerializableExtra("booking_order");
        tv_company_name.setText(companyInfoResult.company_name);
        tv_plate_num.setText(companyInfoResult.plate_num);
        tv_vehicle_registration_date.setText(companyInfoResult.vehicle_registration_date);
        tv_vehicle_type_name.setText(companyInfoResult.vehicle_type_name);
        tv_contacts.setText(companyInfoResult.contacts);
        tv_contact_phone.setText(companyInfoResult.contact_phone);
        // take_type 1 shows the pick-up address row with its address. Any other value, such as 0
        // or 2, hides the row and shows the other label.
        if (companyInfoResult.take_type==1){
            tv_take_type.setText("上门代办");
            ll_address.setVisibility(View.VISIBLE);
            tv_pick_up_address.setText(companyInfoResult.pick_up_address);
        }else{
            ll_address.setVisibility(View.GONE);
            tv_take_type.setText("自行到站");
        }
        // Date and time are joined with one space, so booking_date "D" and booking_time "T"
        // display as "D T".
        tv_booking_time.setText(companyInfoResult.booking_date+" "+companyInfoResult.booking_time);
    }
    @OnClick({R.id.iv_left,R.id.tv_ljbl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_ljbl:
                createBookingOrder();
                break;
        }
    }
    private void createBookingOrder(){
        // The progress dialog opens in onStart and is closed in onFinish.
        new DetectionStationTask(this).createBookingOrder(companyInfoResult, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> baseResponse, int requestCode) {
                showToast("预约成功!");
                CompanyInfoResult mCompanyInfoResult = baseResponse.getResult();
                Intent intent = new Intent(DetectionMakeAnAppointmentActivity.this, DetectionOrderDetailActivity.class);
                // The detail screen receives only the new order number, which is read from the
                // server result rather than from the submitted booking.
                intent.putExtra("order_sn", mCompanyInfoResult.order_sn);
                // The transaction screen is finished before the order detail opens, so that form
                // does not stay open behind the order detail.
                AppManager.getAppManager().finishActivity(DetectionTransactActivity.class);
                startActivityWithAnim(intent, true);
            }

            @Override
            public void onStart(int requestCode) { showProgressDialog(); }

            @Override
            public void onFinish(int requestCode) { dismissProgressDialog();}

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                // A failure shows the server's result message as a toast. The screen stays open,
                // so the user can tap the button again.
                showToast(responseException.getResult_msg());
            }
        });
    }
}
