/*
 * Drives the form for booking a vehicle inspection at one station and hands the finished booking
 * to the next screen. initLoad takes the station passed in by the caller and shows it, and
 * setCompanyInfo starts a details fetch whose success handler replaces mCompanyInfoResult and
 * shows the delivery modes that station offers. The user then picks a delivery mode (take_type), a
 * vehicle type (kept in tv_vehicle_type's tag), a booking date and time, and, for pickup mode, an
 * address (kept in tv_pick_up_address's tag). Vehicle type must be chosen before the time, and
 * switching station clears every dependent choice. The submit button checks all fields in a fixed
 * order, copies them into a fresh CompanyInfoResult and starts DetectionMakeAnAppointmentActivity
 * with it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AppointmentTimeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectCarTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.YearMonthDayWheelSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 年检办理
 */
public class DetectionTransactActivity extends DefaultActivity {

    @BindView(R.id.tv_ljbl)
    TextView tv_ljbl;
    @BindView(R.id.tv_jcz)
    TextView tv_jcz;
    @BindView(R.id.tv_company_business_hours_desc)
    TextView tv_company_business_hours_desc;//营业时间
    /**
     * Besides the shown name, this view's tag holds the chosen vehicle_type_sn; the time picker
     * and submit read the tag, not the text, and a null tag means no type is chosen.
     */
    @BindView(R.id.tv_vehicle_type)
    TextView tv_vehicle_type;//车辆类型
    @BindView(R.id.tv_booking_time)
    TextView tv_booking_time;//计划时间
    @BindView(R.id.et_plate_num)
    EditText et_plate_num;
    @BindView(R.id.edt_contacts)
    EditText edt_contacts;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.tv_smbl)
    TextView tv_smbl;
    @BindView(R.id.iv_smdb)
    ImageView iv_smdb;
    @BindView(R.id.tv_zxdz)
    TextView tv_zxdz;
    @BindView(R.id.iv_zxdz)
    ImageView iv_zxdz;
    @BindView(R.id.tv_sjfs_ts)
    TextView tv_sjfs_ts;
    /**
     * The tag holds the Location returned by the map screen. It is needed for submit only in
     * pickup mode, and it is handed back to the map so the earlier choice can be shown again.
     */
    @BindView(R.id.tv_pick_up_address)
    TextView tv_pick_up_address;//还车地址
    @BindView(R.id.v_hcdz)
    View v_hcdz;
    @BindView(R.id.ll_hcdz)
    LinearLayout ll_hcdz;
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    /**
     * Set only by the appointment-time dialog callback. It is reset to null when the vehicle type
     * changes or the station is switched. Submit requires both this and booking_time to be
     * non-null.
     */
    private String booking_date;
    private String booking_time;


    /**
     * 0 means no mode is chosen yet and blocks submit. It is set by the tv_smbl/tv_zxdz clicks or
     * by the fetch handler, and reset to 0 when the station changes.
     */
    private int take_type = 0;//送检方式(1:专人上门取车 2:自行驾车到站)

    /**
     * Starts as the station from the launch intent and is then overwritten by the fetched details.
     * response.getResult() may be null, which is why every click branch that reads it checks for
     * null first.
     */
    private CompanyInfoResult mCompanyInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_transact;
    }

    @Override
    public void initLoad() {
        tv_ljbl.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The caller must supply this extra, because setCompanyInfo below reads its fields without
        // a null check.
        mCompanyInfoResult = (CompanyInfoResult) getIntent().getSerializableExtra("mCompanyInfoResult");
        //车牌号焦点变化事件
        et_plate_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean has) {
                // The prefix is written only when the field gains focus while empty after
                // trimming, so text the user already typed is never replaced.
                if (has) {
                    if ("".equals(et_plate_num.getText().toString().trim())) {
                        et_plate_num.setText("川A");
                    }
                }
            }
        });
        // Shows the passed-in station right away and starts the details fetch. The delivery-mode
        // rows appear only once that fetch succeeds.
        setCompanyInfo(mCompanyInfoResult);
    }

    //查询门店详细信息
    private void getCompanyInfo(CompanyInfoResult resultBean) {
        // Only company_sn of the argument is sent. The full station, including take types, vehicle
        // types and info links, comes back in the response.
        new DetectionStationTask(this).getCompanyInfo(resultBean.company_sn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> response, int what) {
                // Replaces the station held by the activity, so the later click handlers use the
                // fetched fields rather than the intent copy.
                mCompanyInfoResult = response.getResult();
                if (mCompanyInfoResult != null) {
                    // company_take_types is a comma list. For example "1,2" splits to ["1","2"]
                    // and shows both rows, while "2" shows only ll_02. Values other than "1" or
                    // "2" are ignored.
                    String takeTypes[] = mCompanyInfoResult.company_take_types.split(",");
                    for (int i = 0; i < takeTypes.length; i++) {
                        if (takeTypes[i] != null && takeTypes[i].equals("1")) {
                            tv_sjfs_ts.setText("专人到您指定地点取车，办理完成后再将车送回");
                            tv_sjfs_ts.setVisibility(View.VISIBLE);
                            iv_smdb.setVisibility(View.VISIBLE);
                            ll_01.setVisibility(View.VISIBLE);
                            v_hcdz.setVisibility(View.VISIBLE);
                            ll_hcdz.setVisibility(View.VISIBLE);
                        } else if (takeTypes[i] != null && takeTypes[i].equals("2")) {
                            tv_sjfs_ts.setText("预约后自行驾车前往检测站，专人对接办理");
                            tv_sjfs_ts.setVisibility(View.VISIBLE);
                            iv_zxdz.setVisibility(View.VISIBLE);
                            ll_02.setVisibility(View.VISIBLE);
                        }
                    }

                    //一种方式
                    if (ll_01.getVisibility() == View.VISIBLE && ll_02.getVisibility() == View.GONE) {
                        // With a single offered mode, that mode is marked selected directly and
                        // its hint text stays visible. No click is simulated.
                        tv_smbl.setBackground(GlobalData.getInstance().getGradientDrawable());
                        tv_smbl.setTextColor(getResources().getColor(R.color.white));
                        take_type = 1;
                        ll_hcdz.setVisibility(View.VISIBLE);
                        v_hcdz.setVisibility(View.VISIBLE);
                    }
                    // Self-drive only: take_type becomes 2 and the return-address row is hidden,
                    // so no address is asked for at submit.
                    if (ll_02.getVisibility() == View.VISIBLE && ll_01.getVisibility() == View.GONE) {
                        tv_zxdz.setBackground(GlobalData.getInstance().getGradientDrawable());
                        tv_zxdz.setTextColor(getResources().getColor(R.color.white));
                        take_type = 2;
                        ll_hcdz.setVisibility(View.GONE);
                        v_hcdz.setVisibility(View.GONE);
                    }

                    //两种方式都支持
                    if (ll_01.getVisibility() == View.VISIBLE && ll_02.getVisibility() == View.VISIBLE) {
                        iv_smdb.setVisibility(View.GONE);
                        iv_zxdz.setVisibility(View.GONE);
                        tv_sjfs_ts.setVisibility(View.GONE);
                        tv_smbl.performClick();
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int what) {
                // On failure mCompanyInfoResult keeps its previous value and no delivery-mode row
                // is shown, so submit will stop at the delivery-mode check.
                showToast("获取检测站信息失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Any return that carries data with the expected extra is
        // applied.
        super.onActivityResult(requestCode, resultCode, data);
        //返回取还车地址
        if (requestCode == 100 && data != null) {
            Location location = (Location) data.getSerializableExtra("location");
            if (location != null) {
                tv_pick_up_address.setText(location.getAddress());//详细地址
                // The Location object is stored as the tag so that submit can read both the
                // address text and the coordinates.
                tv_pick_up_address.setTag(location);
            }
        }
        //切换检测站
        else if (requestCode == 200 && data != null) {
            CompanyInfoResult companyInfoResult = (CompanyInfoResult) data.getSerializableExtra("companyInfoResult");
            if (companyInfoResult != null) {
                // This starts a new fetch. The resets below run right after it in this same call
                // and clear the vehicle type, delivery mode, address and time, because each of
                // these belongs to the old station.
                setCompanyInfo(companyInfoResult);
                //切换站点缓存
                GlobalData.getInstance().saveSelectedDetection(companyInfoResult);
                //车辆类型，计划时间被清
                tv_vehicle_type.setText("");
                tv_vehicle_type.setTag(null);
                //切换检测站后，送检方式回到选择状态
                tv_smbl.setBackground(GlobalData.getInstance().createRoundedDrawable());
                tv_smbl.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                iv_smdb.setVisibility(View.GONE);
                tv_sjfs_ts.setVisibility(View.GONE);
                tv_zxdz.setBackground(GlobalData.getInstance().getGradientDrawable());
                tv_zxdz.setTextColor(getResources().getColor(R.color.white));
                iv_zxdz.setVisibility(View.GONE);
                take_type = 0;
                //送检方式，归回到默认为未选中状态
                ll_01.setVisibility(View.GONE);
                ll_02.setVisibility(View.GONE);
                //切换站点，地址直接清空
                tv_pick_up_address.setText("");
                tv_pick_up_address.setTag(null);
                tv_booking_time.setText("");
                booking_date = null;
                booking_time = null;

            }
        }
    }

    /**
     * The display fields come from the argument as given. The later fetch may replace
     * mCompanyInfoResult, but it does not rewrite these two texts.
     */
    private void setCompanyInfo(CompanyInfoResult mCompanyInfoResult) {
        //检测站
        tv_jcz.setText(mCompanyInfoResult.company_name);
        //设置营业时间
        tv_company_business_hours_desc.setText(mCompanyInfoResult.company_business_hours_desc);
        getCompanyInfo(mCompanyInfoResult);
    }

    /**
     * This is one click handler for all bound views, dispatched by view id. Branches that need a
     * station return early when mCompanyInfoResult or the needed field is null.
     */
    @OnClick({R.id.ll_zcrq, R.id.ll_yysj, R.id.ll_cartype, R.id.tv_ljbl,
            R.id.iv_left, R.id.ll_jj, R.id.ll_ywxz, R.id.ll_sfbz, R.id.ll_dh, R.id.ll_dz,
            R.id.tv_smbl, R.id.tv_zxdz, R.id.tv_qh, R.id.ll_hcdz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_qh://切换检测站
                //进入检测站列表查看
                Intent stationListIntent = new Intent(this, DetectionStationItemActivity.class);
                // Request code 200 is matched in onActivityResult, which applies the chosen
                // station.
                startActivityForResultWithAnim(stationListIntent, 200);
                break;
            case R.id.ll_dh://拨打电话
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_tel == null)
                    return;
                startPhoneActivity(mCompanyInfoResult.company_tel);
                break;
            case R.id.ll_dz://地址
                // The address screen is opened only when the station has coordinates, and it
                // receives the whole station object.
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_address_lonlat == null)
                    return;
                Intent intent = new Intent(this, DetectionAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mCompanyInfoResult", mCompanyInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_hcdz://送检方式选择送检上门时选择还车地址
                // Picking a return address makes sense only in pickup mode. take_type 0 or 1 still
                // opens the map, since in both cases the row may be visible.
                if (take_type == 2 || mCompanyInfoResult == null)
                    return;
                Intent mapIntent = new Intent();
                mapIntent.setClass(this, DetectionStationMapActivity.class);
                mapIntent.putExtra("company_sn", mCompanyInfoResult.company_sn);
                if (tv_pick_up_address.getTag() != null)
                    mapIntent.putExtra("selectedLocation", (Location) tv_pick_up_address.getTag());
                // This uses the plain startActivityForResult with request code 100, handled in
                // onActivityResult.
                startActivityForResult(mapIntent, 100);
                break;
            case R.id.ll_jj://简介
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_introduction == null)
                    return;
                Intent intent1 = new Intent(this, WebPageLoadDataActivity.class);
                intent1.putExtra("title", "简介");
                intent1.putExtra("url", mCompanyInfoResult.company_introduction);
                startActivityWithAnim(intent1, false);
                break;
            case R.id.ll_sfbz://收费标准
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_collect_fee_instruction == null)
                    return;
                Intent intent2 = new Intent(this, WebPageLoadDataActivity.class);
                intent2.putExtra("title", "收费标准");
                intent2.putExtra("url", mCompanyInfoResult.company_collect_fee_instruction);
                startActivityWithAnim(intent2, false);
                break;
            case R.id.ll_ywxz://业务须知
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_service_instruction == null)
                    return;
                Intent intent3 = new Intent(this, WebPageLoadDataActivity.class);
                intent3.putExtra("title", "业务须知");
                intent3.putExtra("url", mCompanyInfoResult.company_service_instruction);
                startActivityWithAnim(intent3, false);
                break;
            case R.id.tv_smbl:
                // The mode is chosen here. The two buttons swap styles so that exactly one looks
                // selected, and the return-address row appears because this mode needs an address.
                take_type = 1;
                tv_smbl.setBackground(GlobalData.getInstance().getGradientDrawable());
                tv_smbl.setTextColor(getResources().getColor(R.color.white));
                iv_smdb.setVisibility(View.VISIBLE);
                tv_zxdz.setBackground(GlobalData.getInstance().createRoundedDrawable());
                tv_zxdz.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                iv_zxdz.setVisibility(View.GONE);
                tv_sjfs_ts.setText("专人到您指定地点取车，办理完成后再将车送回");
                tv_sjfs_ts.setVisibility(View.VISIBLE);
                ll_hcdz.setVisibility(View.VISIBLE);
                v_hcdz.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_zxdz:
                // Self-drive mode hides the return-address row. Any address already in the tag is
                // kept but is not read at submit when take_type is 2.
                take_type = 2;
                tv_zxdz.setBackground(GlobalData.getInstance().getGradientDrawable());
                tv_zxdz.setTextColor(getResources().getColor(R.color.white));
                iv_zxdz.setVisibility(View.VISIBLE);
                tv_smbl.setBackground(GlobalData.getInstance().createRoundedDrawable());
                tv_smbl.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                iv_smdb.setVisibility(View.GONE);
                tv_sjfs_ts.setText("预约后自行驾车前往检测站，专人对接办理");
                tv_sjfs_ts.setVisibility(View.VISIBLE);
                ll_hcdz.setVisibility(View.GONE);
                v_hcdz.setVisibility(View.GONE);
                break;
            case R.id.ll_cartype:
                // Each list element is stored as the wheel item's object and later cast back to
                // CompanyInfoResult. The elements therefore carry vehicle_type_name and
                // vehicle_type_sn.
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_vehicle_type == null) return;
                List<WheelSingleBean> wheelSingleBeanList = new ArrayList<>();
                for (int i = 0; i < mCompanyInfoResult.company_vehicle_type.size(); i++) {
                    WheelSingleBean bean = new WheelSingleBean();
                    bean.setName(mCompanyInfoResult.company_vehicle_type.get(i).vehicle_type_name);
                    bean.setObj(mCompanyInfoResult.company_vehicle_type.get(i));
                    wheelSingleBeanList.add(bean);
                }
                //车辆类型
                WheelSingleSelectCarTypeDialog wheelSingleSelectCarTypeDialog = new WheelSingleSelectCarTypeDialog(this, wheelSingleBeanList);
                wheelSingleSelectCarTypeDialog.setmWheelSingleSelectListener(new WheelSingleSelectCarTypeDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedVal(WheelSingleBean bean) {
                        // Items without an object are ignored, so the current choice stays as it
                        // was.
                        if (bean.getObj() == null)
                            return;
                        //时间部分清空
                        tv_booking_time.setText("");
                        booking_date = null;
                        booking_time = null;
                        CompanyInfoResult companyInfoResult = (CompanyInfoResult) bean.getObj();
                        tv_vehicle_type.setText(companyInfoResult.vehicle_type_name);
                        tv_vehicle_type.setTag(companyInfoResult.vehicle_type_sn);
                    }
                });
                wheelSingleSelectCarTypeDialog.show();
                break;
            case R.id.ll_zcrq://注册日期
                YearMonthDayWheelSelectDialog wheelSingleSelectDialog = new YearMonthDayWheelSelectDialog(this);
                wheelSingleSelectDialog.setWheelSingleSelectListener(new YearMonthDayWheelSelectDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedValue(String year, String month, String day) {
                    }
                });
                wheelSingleSelectDialog.show();
                // The current date is applied after show() is called.
                wheelSingleSelectDialog.setCurrentDate();
                break;
            case R.id.ll_yysj://约检时间
                // The station sn and vehicle type are checked first because both are passed to the
                // time dialog.
                if (mCompanyInfoResult == null || "".equals(mCompanyInfoResult.company_sn)) {
                    showToast("请选择检测站");
                    return;
                }
                if (tv_vehicle_type.getTag() == null) {
                    showToast("请选择车辆类型");
                    return;
                }
                String vehicle_type_sn = tv_vehicle_type.getTag().toString();
                // The tag was set from vehicle_type_sn. An empty sn is treated the same as no
                // choice.
                if (vehicle_type_sn == null || "".equals(vehicle_type_sn)) {
                    showToast("请选择车辆类型");
                    return;
                }
                // The current date and time, which are null if none is chosen, are passed in along
                // with the station and vehicle type.
                AppointmentTimeDialog appointmentTimeDialog = new AppointmentTimeDialog(this,
                        mCompanyInfoResult.company_sn, vehicle_type_sn,
                        booking_date, booking_time);
                appointmentTimeDialog.setAppointmentTimeDialogCallback(new AppointmentTimeDialog.AppointmentTimeDialogCallback() {
                    @Override
                    public void selectedVal(String date, String time) {
                        // The shown text joins date and time with one space. The raw parts are
                        // kept separately for the booking.
                        tv_booking_time.setText(date + " " + time);
                        booking_date = date;
                        booking_time = time;
                    }
                });
                appointmentTimeDialog.show();
                break;
            case R.id.tv_ljbl:
                // The checks below run in a fixed order and stop at the first failure with a
                // toast: plate, vehicle type, contact, phone, mode, address (pickup mode only),
                // then time.
                String plate_num = et_plate_num.getText().toString().trim();//车牌号
                if ("".equals(plate_num)) {
                    showToast("请输入车牌号");
                    return;
                }
                // The plate length is counted after trimming. For example "川A12" has length 4 and
                // is rejected, while "川A1234" has length 6 and passes.
                if (plate_num.length() < 5) {
                    showToast("请输入正确的车牌号");
                    return;
                }
                if (tv_vehicle_type.getTag() == null) {
                    showToast("请选择车辆类型");
                    return;
                }
                String vehicle_type_sn1 = tv_vehicle_type.getTag().toString();
                String vehicle_type_name = tv_vehicle_type.getText().toString();
                String contacts = edt_contacts.getText().toString().trim();
                if ("".equals(contacts)) {
                    showToast("请输入联系人");
                    return;
                }
                String contact_phone = et_contact_phone.getText().toString().trim();
                if ("".equals(contact_phone)) {
                    showToast("请输入联系电话");
                    return;
                }
                if (take_type == 0) {
                    showToast("请选中送检方式");
                    return;
                }
                String pick_up_address = null;
                String pick_up_lon_lat = null;
                // An address is required only for pickup. For self-drive both pick_up fields stay
                // null in the booking.
                if (take_type == 1) {
                    if (tv_pick_up_address.getTag() == null) {
                        showToast("请选择取还车地址");
                        return;
                    } else {
                        Location location = (Location) tv_pick_up_address.getTag();
                        pick_up_address = location.getAddress();
                        // The coordinates are joined as "longitude,latitude". For example
                        // longitude 104.06 and latitude 30.67 give "104.06,30.67".
                        pick_up_lon_lat = location.getLongitude() + "," + location.getLatitude();
                    }
                }
                if (booking_date == null || booking_time == null) {
                    showToast("请选择计划时间");
                    return;
                }
                // A new CompanyInfoResult is used to carry the booking, filled from the form plus
                // the station's name and sn. The station object held by the activity is not
                // modified.
                CompanyInfoResult companyInfoResult = new CompanyInfoResult();
                // The customer sn comes from the logged-in user held by GlobalData.
                companyInfoResult.customer_sn = GlobalData.getInstance().getLoginUserInfo().user_sn;
                companyInfoResult.company_name = mCompanyInfoResult.company_name;
                companyInfoResult.company_sn = mCompanyInfoResult.company_sn;
                companyInfoResult.vehicle_type_sn = vehicle_type_sn1;
                companyInfoResult.vehicle_type_name = vehicle_type_name;
                companyInfoResult.booking_date = booking_date;
                companyInfoResult.booking_time = booking_time;
                companyInfoResult.plate_num = plate_num;
                companyInfoResult.contacts = contacts;
                companyInfoResult.contact_phone = contact_phone;
                companyInfoResult.take_type = take_type;

                companyInfoResult.pick_up_address = pick_up_address;
                companyInfoResult.pick_up_lon_lat = pick_up_lon_lat;

                //跳转预约
                Intent intent5 = new Intent(this, DetectionMakeAnAppointmentActivity.class);
                Bundle bundle1 = new Bundle();
                // The next screen reads the booking from the "booking_order" extra.
                bundle1.putSerializable("booking_order", companyInfoResult);
                intent5.putExtras(bundle1);
                startActivityWithAnim(intent5, false);

                break;
        }
    }

}
