/*
 * Lets the user change an existing intercity order's pick-up and drop-off sites, contact name and
 * phone, plus a flight number when the order requires one, and sends the changes in one edit
 * request. initLoad reads the order from intent extras into a single CreateInterCityOrderParams
 * object, and every later step edits that object in place. Picking sites takes two requests:
 * pick-up sites come from the class details, and drop-off sites are fetched for the chosen pick-up
 * site, which must be set first. submit validates, sends the edit, broadcasts a refresh within the
 * app and closes the screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单信息：上下车站点、联系人、联系电话，需要时还有航班号
 */
public class UpdateAddressActivity extends DefaultActivity {

    private TextView tv_get_on_site;
    private TextView tv_get_down_site;
    private EditText et_contacts;
    private EditText et_contacts_phone;
    private EditText et_flight_no;

    /**
     * Both ids come straight from the intent and are copied into mParams; a missing extra leaves
     * them null.
     */
    private String mOrderId;
    private String mClassesId;
    /**
     * May be null when the extra is absent. In that case no sites are prefilled and the
     * flight-number row stays hidden.
     */
    private InterCityCarOrdersInfoResult mOrderInfo;
    /**
     * The one request object the screen builds up; site picks and submit write into it. Its
     * get_on_site_id decides whether drop-off sites can be loaded at all.
     */
    private final CreateInterCityOrderParams mParams = new CreateInterCityOrderParams();

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_address;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("修改信息");
        tv_get_on_site = findViewById(R.id.tv_get_on_site);
        tv_get_down_site = findViewById(R.id.tv_get_down_site);
        et_contacts = findViewById(R.id.et_contacts);
        et_contacts_phone = findViewById(R.id.et_contacts_phone);
        et_flight_no = findViewById(R.id.et_flight_no);

        mOrderId = getIntent().getStringExtra("order_id");
        mClassesId = getIntent().getStringExtra("classes_id");
        mOrderInfo = (InterCityCarOrdersInfoResult) getIntent().getSerializableExtra("mInterCityCarOrdersInfoResult");
        et_contacts.setText(getIntent().getStringExtra("contacts"));
        et_contacts_phone.setText(getIntent().getStringExtra("contacts_phone"));
        mParams.order_id = mOrderId;
        mParams.classes_id = mClassesId;
        // Without address_info, all site fields stay null, so submit refuses to send until the
        // user picks both sites.
        if (mOrderInfo != null && mOrderInfo.address_info != null) {
            InterCityCarOrdersInfoResult address = mOrderInfo.address_info;
            mParams.get_on_site_id = address.get_on_site_id;
            mParams.get_on_address = address.get_on_address;
            mParams.get_on_longitude = address.get_on_longitude;
            mParams.get_on_latitude = address.get_on_latitude;
            mParams.get_down_site_id = address.get_down_site_id;
            mParams.get_down_address = address.get_down_address;
            mParams.get_down_longitude = address.get_down_longitude;
            mParams.get_down_latitude = address.get_down_latitude;
        }
        tv_get_on_site.setText(mParams.get_on_address);
        tv_get_down_site.setText(mParams.get_down_address);
        // is_required_flight_no 2 表示需要填写航班号
        if (mOrderInfo != null && mOrderInfo.is_required_flight_no == 2) {
            // The same flag test guards the flight-number check in submit, so a flight number is
            // demanded only when this row is shown.
            findViewById(R.id.ll_flight_no).setVisibility(View.VISIBLE);
            et_flight_no.setText(mOrderInfo.flight_no);
        } else {
            findViewById(R.id.ll_flight_no).setVisibility(View.GONE);
        }
        findViewById(R.id.ll_get_on_site).setOnClickListener(v -> getOnSites());
        findViewById(R.id.ll_get_down_site).setOnClickListener(v -> getDownSites());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * 上车站点取自班次详情的站点列表
     */
    private void getOnSites() {
        // A null response or result ends silently with no toast. Only an empty site list produces
        // a message, in showSiteDialog.
        new InterCityCarTask(this).getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                showSiteDialog(response.getResult().site_list, true);
            }
        });
    }

    /**
     * 下车站点由所选上车站点决定
     */
    private void getDownSites() {
        // Blocks the drop-off request until a pick-up site id exists, since the server call below
        // needs it.
        if (TextUtils.isEmpty(mParams.get_on_site_id)) {
            showToast("请先选择上车站点");
            return;
        }
        // The drop-off list depends on the order, the class and the currently selected pick-up
        // site id.
        new InterCityCarTask(this).orderUpdateGetArriveSiteInfo(mOrderId, mClassesId, mParams.get_on_site_id, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                showSiteDialog(response.getResult().site_list, false);
            }
        });
    }

    /**
     * Builds the wheel items from the sites, storing each SiteResult as its item's object so the
     * selection callback can read back the id, name and coordinates. isGetOn chooses which half of
     * mParams and which TextView the pick updates.
     */
    private void showSiteDialog(List<SiteResult> sites, final boolean isGetOn) {
        if (sites == null || sites.size() == 0) {
            showToast("暂无可选站点");
            return;
        }
        List<WheelSingleBean> list = new ArrayList<>();
        for (SiteResult site : sites) {
            WheelSingleBean bean = new WheelSingleBean();
            bean.setName(site.site_name);
            bean.setObj(site);
            list.add(bean);
        }
        // The current address text is passed as the initial choice; it is null when nothing has
        // been picked yet.
        WheelSingleSelectDialog dialog = new WheelSingleSelectDialog(this, list, isGetOn ? mParams.get_on_address : mParams.get_down_address);
        dialog.setmWheelSingleSelectListener(val -> {
            // This cast holds because every item built above carries a SiteResult.
            SiteResult site = (SiteResult) val.getObj();
            if (isGetOn) {
                // 换了上车站点，原下车站点需要重新选择
                if (!site.site_id.equals(mParams.get_on_site_id)) {
                    // For example, with pick-up A selected, choosing A again keeps the drop-off
                    // site. Choosing B nulls all four drop-off fields and blanks the drop-off
                    // text, so submit then demands a new drop-off pick.
                    mParams.get_down_site_id = null;
                    mParams.get_down_address = null;
                    mParams.get_down_longitude = null;
                    mParams.get_down_latitude = null;
                    tv_get_down_site.setText("");
                }
                mParams.get_on_site_id = site.site_id;
                mParams.get_on_address = site.site_name;
                mParams.get_on_longitude = site.site_longitude;
                mParams.get_on_latitude = site.site_latitude;
                tv_get_on_site.setText(site.site_name);
            } else {
                mParams.get_down_site_id = site.site_id;
                mParams.get_down_address = site.site_name;
                mParams.get_down_longitude = site.site_longitude;
                mParams.get_down_latitude = site.site_latitude;
                tv_get_down_site.setText(site.site_name);
            }
        });
        dialog.show();
    }

    private void submit() {
        // Checks run in a fixed order: sites, then phone, then flight number. The first failure
        // shows its toast and nothing is sent.
        String contacts = et_contacts.getText().toString().trim();
        String phone = et_contacts_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mParams.get_on_site_id) || TextUtils.isEmpty(mParams.get_down_site_id)) {
            showToast("请选择上下车站点");
            return;
        }
        // Only the trimmed length is tested. An 11-character entry such as 13800138000 passes, and
        // a 10-character entry gets the toast.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (mOrderInfo != null && mOrderInfo.is_required_flight_no == 2) {
            String flightNo = et_flight_no.getText().toString().trim();
            if (TextUtils.isEmpty(flightNo)) {
                showToast("请输入航班号");
                return;
            }
            // When no flight number is required, this method leaves mParams.flight_no as it was.
            mParams.flight_no = flightNo;
        }
        // The contact name has no check and is sent even when empty.
        mParams.contacts = contacts;
        mParams.contacts_phone = phone;
        new CommonServiceTask(this).editOrderInfo(mParams, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                showToast("修改成功");
                // setPackage limits the OrderItemRefresh broadcast to receivers in this app's own
                // package.
                Intent broadCastIntent = new Intent("OrderItemRefresh");
                broadCastIntent.setPackage(getPackageName());
                sendBroadcast(broadCastIntent);
                // finishWithAnim runs only in onSuccess, so this method does not close the screen
                // when the request fails.
                finishWithAnim();
            }
        });
    }
}
