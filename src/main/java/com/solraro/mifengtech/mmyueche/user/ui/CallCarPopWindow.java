/*
 * A bottom popup for placing a ride order: the user picks a car type, instant or booked time, a
 * passenger and agreement acceptance, sees a fare estimate, and submits the order. initLoad
 * fetches the area's car models, and the first model becomes the default type. setAddress stores
 * both ends and starts a route search, and its distance triggers an estimate. Each change of car
 * type, order type or booking time calls httpCustomerCarEstimate again, which reads shared state:
 * current_call_ordertype, current_car_type, mTataldistace and the view tags that hold the booking
 * time and passenger phone. Submitting requires the agreement image to be selected; it builds a
 * CustomerOrderCallorder and reports the outcome through OnCallCarListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.common.core.activity.BaseActivity;
import com.common.core.dialog.SimplePopupWindow;
import com.common.core.manager.AppManager;
import com.common.core.utils.ContractUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.map.MapUtils2;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectAddress;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AreaCarModel;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCarEstimate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderCallorder;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaCarModelResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCarEstimateResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCallorderResult;
import com.solraro.mifengtech.mmyueche.user.ui.aboutcar.AccountingRulesActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarTypeSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DateTimeSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.PersonnelSelectorDialog;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ContractSelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CallCarPopWindow extends SimplePopupWindow {

    /**
     * Request code for the contact picker launched through AppManager.startActivityForBack; the
     * result callback checks it so only that request's result is read.
     */
    private static final int REQUESTCODE_SELECT_CONTRACTS = 2002;

    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Its tag holds the formatted booking time chosen in the date dialog, or null when none is
     * chosen; estimate and submit both read this tag as the appointment time.
     */
    @BindView(R.id.tv_subscribe)
    TextView tv_subscribe;
    @BindView(R.id.tv_instant)
    TextView tv_instant;
    /**
     * Shown or hidden in initLoad from the system config flag is_view_woman_driver.
     */
    @BindView(R.id.iv_sugar)
    ImageView iv_sugar;

    /**
     * The selected state of this image is the agreement-accepted flag; the call button refuses to
     * submit while it is unselected.
     */
    @BindView(R.id.iv_callcar_checkd)
    ImageView mCallCarCheckedIv;
    @BindView(R.id.tv_callcar_agreement)
    TextView mCallCarAgreementTv;
    @BindView(R.id.tv_callcar_speed_car_service_protocol)
    TextView mCallCarProtocolTv;
    /**
     * The text is the displayed passenger name and the tag is the passenger phone; a null tag
     * means the logged-in user rides, and submitting then takes name and phone from the login
     * info.
     */
    @BindView(R.id.tv_passenger)
    TextView tv_passenger;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_voucher)
    TextView tv_voucher;


    // 1即时 2预约
    public int current_call_ordertype = 1;
    public String current_car_type = null;
    /**
     * Filled by httpArea_car_model and handed to CarTypeSelectDialog when that dialog is first
     * created; results are appended, never cleared.
     */
    private List<AreaCarModelResult.ModeType> cartpe_list = new ArrayList<>();

    private OnCallCarListener mCallCarCallback;
    private ProtocolManager mProtocolManager;

    /**
     * Route distance from the last successful route search, 0 until one succeeds; sent as
     * tataldistace in every estimate.
     */
    private float mTataldistace;
    private CarTypeSelectDialog carTypeSelectDialog;
    private DateTimeSelectDialog mDateTimeSelectDialog;
    private PersonnelSelectorDialog mPersonnelSelectorDialog;

    /**
     * Set by setAddress; the estimate and submit code dereference both, so they expect setAddress
     * to have supplied them first.
     */
    private SelectAddress mStartAddress, mEndAddress;

    private String mSelectTime;


    /**
     * Stretches the popup to full screen width and lets its height follow the layout content.
     */
    public CallCarPopWindow(Context context) {
        super(context);
        this.setFullScreenWidth();
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the order result; it may be left null, and every use checks for that.
     */
    public void setOnCallCarListener (OnCallCarListener listener) {
        mCallCarCallback = listener;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Creates the protocol manager used by the service-protocol link and requests car models.
     * iv_sugar is toggled only when a system config is loaded; otherwise it keeps its layout
     * default.
     */
    @Override
    protected void initLoad() {
        mProtocolManager = ProtocolManager.create();

        // 获取车型
        httpArea_car_model();

        if (SystemConfigManager.getInstance().getSystemConfig() != null) {
            if (SystemConfigManager.getInstance().getSystemConfig().is_view_woman_driver == 0) {
                iv_sugar.setVisibility(View.GONE);
            } else {
                iv_sugar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty or null number means the passenger is the user: the label shows "自己" and the tag is
     * cleared. Otherwise the number goes into the tag for submitCallCar to send.
     */
    public void setContractPerson (String name, String number) {
        if (TextUtils.isEmpty(number)) {
            tv_passenger.setText("自己");
            tv_passenger.setTag(null);
        } else {
            tv_passenger.setText(name);
            tv_passenger.setTag(number);
        }
    }

    /**
     * The route search runs only when both addresses are non-null; the estimate follows
     * asynchronously from its success callback.
     */
    public void setAddress(SelectAddress startAddress, SelectAddress endAddress) {
        mStartAddress = startAddress;
        mEndAddress = endAddress;
        if (mStartAddress != null && mEndAddress != null) {
            calculateDistance();
        }
    }

    @OnClick({R.id.ll_cartype, R.id.btn_callCar, R.id.ll_costestimate, R.id.iv_callcar_checkd, R.id.tv_subscribe, R.id.tv_instant, R.id.tv_callcar_speed_car_service_protocol, R.id.tv_callcar_agreement, R.id.ll_passenger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cartype: // 选择车型
                showCarTypeSelectDialog();
                break;
            case R.id.btn_callCar:
                // Blocks the order until the agreement image is selected, which happens by tapping
                // it or the agreement text.
                if (!mCallCarCheckedIv.isSelected()) {
                    ToastUtils.show(getContext(), "请阅读并同意协议");
                    return;
                }
                submitCallCar();
                break;
            case R.id.ll_costestimate:
                // The intent is built before the car-type check, but it is started only when a
                // type is set; the area id comes from the start address.
                Intent intent = new Intent(getContext(), AccountingRulesActivity.class);
                if (current_car_type == null) {
                    showToast("请选择车型");
                    return;
                }
                intent.putExtra("car_type", current_car_type);
                intent.putExtra("area_id", mStartAddress.area_id);
                getContext().startActivity(intent);
                break;

            case R.id.ll_passenger:// 选择乘车人
                showPersonnelSelectorDialog();
                break;
            // Both the checkbox image and the agreement text flip the same selected flag.
            case R.id.iv_callcar_checkd:
            case R.id.tv_callcar_agreement:
                if (mCallCarCheckedIv.isSelected()) {
                    mCallCarCheckedIv.setSelected(false);
                } else {
                    mCallCarCheckedIv.setSelected(true);
                }
                break;
            case R.id.tv_callcar_speed_car_service_protocol:
                // Looks up the protocol URL by key from ProtocolManager and opens it in
                // WebPageActivity with a fixed title.
                String url = mProtocolManager
                        .getProtocolByKey("tfxing_expressbus_service_protocol");
                Intent intent1 = new Intent(getContext(), WebPageActivity.class);
                intent1.putExtra("title", "天府行快车服务协议");
                intent1.putExtra("url", url);
                getContext().startActivity(intent1);
                break;

            // Switching to instant clears the subscribe tag, so a booking time chosen earlier is
            // dropped and not sent; the estimate is then refreshed.
            case R.id.tv_instant:
                current_call_ordertype = 1;
                tv_instant.setBackgroundResource(R.drawable.rounded_gray_cartype_bg);
                tv_subscribe.setText("预约");
                tv_instant.setTextColor(getContext().getResources().getColor(R.color.color_txt_default));
                tv_subscribe.setTextColor(getContext().getResources().getColor(R.color.color_gray));
                tv_subscribe.setBackgroundResource(0);
                tv_subscribe.setTag(null);
                httpCustomerCarEstimate();
                break;
            // Sets booking mode and opens the time dialog. The estimate sent right away has no
            // appointment time if no tag is set yet; picking a time triggers another estimate.
            case R.id.tv_subscribe:
                current_call_ordertype = 2;
                tv_subscribe.setBackgroundResource(R.drawable.rounded_gray_cartype_bg);
                tv_instant.setBackgroundResource(0);
                tv_subscribe.setTextColor(getContext().getResources().getColor(R.color.color_txt_default));
                tv_instant.setTextColor(getContext().getResources().getColor(R.color.color_gray));
                showDateTimeSelectDialog();
                httpCustomerCarEstimate();
                break;
        }
    }

    /**
     * Creates the dialog and its action once, then on each call pre-fills it with the current
     * passenger when one other than the user is set.
     */
    private void showPersonnelSelectorDialog() {
        if (mPersonnelSelectorDialog == null) {
            mPersonnelSelectorDialog = new PersonnelSelectorDialog(getContext());
            mPersonnelSelectorDialog.setAction(new PersonnelSelectorDialog.PersonnelSelectorDialogAction() {

                @Override
                public void setPersonnel(CustomerInfoLoginResult customerInfo) {
                    // A null customer or phone leaves the current passenger unchanged.
                    if (customerInfo == null) {
                        return;
                    }
                    String phone = customerInfo.getPhone();
                    if (phone == null) {
                        return;
                    }

                    // 如果是自己，联系人显示为自己
                    String name = customerInfo.getNickname();
                    // An empty nickname falls back to the label "代叫".
                    if(TextUtils.isEmpty(name)){
                        name = "代叫";
                    }

                    CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
                    // Picking the logged-in user's own phone counts as riding yourself. For
                    // example, if the login phone and the picked phone are equal, the label
                    // becomes "自己" and the tag becomes null, so submit uses the login info.
                    if (loginInfo != null && phone.equals(loginInfo.getPhone())) {
                        setContractPerson("自己", null);
                        return;
                    }

                    setContractPerson(name, phone);
                }

                @Override
                public void onContactsSelect() {
                    // The callback must be registered before the permission check call below,
                    // because that check reports its outcome through it. On success,
                    // ContractSelectActivity is opened for a result.
                    PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {

                        @Override
                        public void checkSuccessTodo() {
                            //选完电话本过后，在返回呼叫界面
                            Intent intent = new Intent(getContext(), ContractSelectActivity.class);
                            AppManager.getAppManager().startActivityForBack(getContext(), intent, REQUESTCODE_SELECT_CONTRACTS,
                                    new AppManager.ActivityCallBack() {
                                        @Override
                                        public void onActivityForResult(int requestCode, int resultCode, Intent data) {

                                            // Only a RESULT_OK result for this request code is
                                            // used. The chosen contact is passed into the selector
                                            // dialog, not written to tv_passenger directly.
                                            if (requestCode == REQUESTCODE_SELECT_CONTRACTS) {
                                                if (resultCode == Activity.RESULT_OK) {
                                                    ContractUtils.ContractPerson contractPerson =
                                                            (ContractUtils.ContractPerson) data.getSerializableExtra("contract_person");

                                                    if (mPersonnelSelectorDialog != null && contractPerson != null) {
                                                        mPersonnelSelectorDialog.setContractPerson(contractPerson.name, contractPerson.number);
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void checkErrorTodo() {

                        }
                    });
                    // Casts the context to BaseActivity, so the popup must be built from a
                    // BaseActivity context or this throws ClassCastException.
                    PermissionCheck.PermissionCheckCallback(1, (BaseActivity) getContext(), null);
                }
            });
        }

        // Pre-fills the dialog with the name from the label and the phone from the tag.
        Object passenger = tv_passenger.getTag();
        if (passenger != null) {
            String desc = "" + tv_passenger.getText();
            String phone = passenger.toString();
            mPersonnelSelectorDialog.initPassengerInfo(desc, phone);
        }

        // Shows the dialog only if it is not already visible, so repeated taps do not stack it.
        if (!mPersonnelSelectorDialog.isShowing()) {
            mPersonnelSelectorDialog.show();
        }
    }

    /**
     * Runs a route search between the start and end coordinates. Success stores the distance and
     * refreshes the estimate; failure does nothing, so the previous distance (0 at first) stays.
     */
    private void calculateDistance() {
        // 计算总距离
        MapUtils2.searchRouteResult(getContext(), new LatLng(mStartAddress.latitude, mStartAddress.longitude), new LatLng(mEndAddress.latitude, mEndAddress.longitude), new MapUtils2.OnRouteSearchListener() {
            @Override
            public void onRouteSearch(float distance) {
                mTataldistace = distance;
                httpCustomerCarEstimate();
            }

            @Override
            public void onRouteSearchFail(int errorCode) {

            }
        });

    }

    // 提交用车信息
    private void submitCallCar() {
        // A null city id on either address is treated as a city without service, and no order is
        // sent.
        if (mStartAddress == null || mStartAddress.city_id == null) {
            showToast("出发地城市未开通");
            return;
        }

        if (mEndAddress == null || mEndAddress.city_id == null) {
            showToast("目的地城市未开通");
            return;
        }

        // The device's last location is sent as the caller position, separate from the start
        // address; without one the popup is dismissed after the toast.
        final Location location = MmApplication.getInstance().getLocationManager().getLastLocation();

        if (location == null) {
            showToast("请定位当前位置");
            dismiss();
            return;
        }

        CustomerOrderCallorder callorder = new CustomerOrderCallorder();
        callorder.customerid = GlobalData.getInstance().getCustomID() + "";

        // Instant orders use the current internet time as usetime. Booked orders use the tag's
        // time and leave usetime unset when no time was chosen.
        if (1 == current_call_ordertype) {
            callorder.call_type = "1";
            callorder.usetime = DateUtils.formatDate(DateUtils.getInternetTime());
        } else {
            callorder.call_type = "2";

            if (tv_subscribe.getTag() != null) {
                callorder.usetime = tv_subscribe.getTag().toString();
            }
        }

        // A null tag means the user rides: the name is the nickname, or the phone when the
        // nickname is empty. This branch reads login info without a null check, so it expects a
        // logged-in user.
        if (tv_passenger.getTag() == null) {
            CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
            callorder.useman = !TextUtils.isEmpty(loginInfo.getNickname()) ? loginInfo.getNickname() : loginInfo.getPhone();
            callorder.usemanphone = loginInfo.getPhone();

        } else {
            callorder.useman = tv_passenger.getText().toString().trim();
            callorder.usemanphone = tv_passenger.getTag().toString().trim();
        }

        callorder.car_type = current_car_type;
        // btype is always "1", matching the value the estimate sends.
        callorder.btype = String.valueOf(1);
        callorder.driversex = "-1";
        callorder.startplacecity = mStartAddress.city_id == null ? "-1" : mStartAddress.city_id;
        callorder.startaddress = mStartAddress.address;
        callorder.startlatitude = String.valueOf(mStartAddress.latitude);
        callorder.startlongitude = String.valueOf(mStartAddress.longitude);

        callorder.endaddress = mEndAddress.address;
        callorder.endlongitude = String.valueOf(mEndAddress.longitude);
        callorder.endlatitude = String.valueOf(mEndAddress.latitude);

        // Caller fields come from the last location fetched above, not from the start address.
        callorder.calladress = location.getAddress();
        callorder.calllongitude = String.valueOf(location.getLongitude());
        callorder.calllatitude = String.valueOf(location.getLatitude());

        callorder.endplacecity = mEndAddress.city_id == null ? "-1" : mEndAddress.city_id;

        httpCustomerOrderCallorder(callorder);

    }

    /**
     * The dialog keeps the list reference from its first creation; the listener is reset on each
     * show. A selection updates the type and label, then refreshes the estimate.
     */
    private void showCarTypeSelectDialog() {
        if (carTypeSelectDialog == null) {
            carTypeSelectDialog = new CarTypeSelectDialog(getContext(), cartpe_list);
        }
        carTypeSelectDialog.setSelectedListener(new CarTypeSelectDialog.SelectedListener() {
            @Override
            public void selected(AreaCarModelResult.ModeType modeType) {
                current_car_type = modeType.type + "";
                tv_cartype.setText(modeType.name);
                httpCustomerCarEstimate();
            }
        });
        carTypeSelectDialog.show();
    }


    /**
     * The dialog and its listener are created once; reset runs before each showing so earlier
     * picks are cleared.
     */
    private void showDateTimeSelectDialog() {
        if (mDateTimeSelectDialog == null) {
            mDateTimeSelectDialog = new DateTimeSelectDialog(getContext());
            mDateTimeSelectDialog.setOnDateTimeSelectListener(new DateTimeSelectDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelect(Calendar calendar) {
                    // The label shows the dialog's time text. The tag stores the calendar, moved
                    // forward one day and formatted by DateUtils, and that is the value estimate
                    // and submit send.
                    tv_subscribe.setText("预约 " + mDateTimeSelectDialog.getTimeStr());
                    calendar.add(Calendar.DATE, 1);
                    tv_subscribe.setTag(DateUtils.formatDate(calendar.getTime()));
                    httpCustomerCarEstimate();
                }

                // When this callback fires with no booking time chosen, the popup goes back to
                // instant mode exactly as the instant tab does; if a time was already set, booking
                // mode is kept.
                @Override
                public void onDateTimeSelect() {
                    if (tv_subscribe.getTag() != null) {
                        return;
                    }
                    current_call_ordertype = 1;
                    tv_instant.setBackgroundResource(R.drawable.rounded_gray_cartype_bg);
                    tv_subscribe.setText("预约");
                    tv_instant.setTextColor(getContext().getResources().getColor(R.color.color_txt_default));
                    tv_subscribe.setTextColor(getContext().getResources().getColor(R.color.color_gray));
                    tv_subscribe.setBackgroundResource(0);
                    tv_subscribe.setTag(null);
                    httpCustomerCarEstimate();
                }
            });
        }

        if (!mDateTimeSelectDialog.isShowing()) {
            mDateTimeSelectDialog.reset();
            mDateTimeSelectDialog.show();
        }
    }

    /**
     * 费用预估:index=1
     */
    public void httpCustomerCarEstimate() {

        // Without login info no estimate is requested and the price text is left unchanged.
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        MainPageTask requestHelp = new MainPageTask(this);
        CustomerCarEstimate param = new CustomerCarEstimate();
        param.customerid = loginInfo.getCustomer_id() + "";

        param.startplacecity = mStartAddress.city_id;

        if (1 == current_call_ordertype) {
            param.calltype = "1";
            param.appointmenttime = DateUtils.formatDate(DateUtils.getInternetTime());
        } else {
            param.calltype = "2";
            if (tv_subscribe.getTag() != null) {
                param.appointmenttime = tv_subscribe.getTag().toString();
            }
        }

        // An empty area id falls back to the start city id.
        param.areaid = mStartAddress.area_id;
        if (TextUtils.isEmpty(param.areaid)) {
            param.areaid = mStartAddress.city_id;
        }

        param.type = current_car_type + "";
        param.btype = String.valueOf(1);
        param.startaddress = mStartAddress.address;
        param.start_latitude = String.valueOf(mStartAddress.latitude);
        param.start_longitude = String.valueOf(mStartAddress.longitude);
        param.endaddress = mEndAddress.address;
        param.end_longitude = String.valueOf(mEndAddress.longitude);
        param.end_latitude = String.valueOf(mEndAddress.latitude);
        param.tataldistace = String.valueOf(mTataldistace);
        requestHelp.customer_car_estimate(param, 1, new SimpleCallback<BaseResponse<CustomerCarEstimateResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerCarEstimateResult> baseResponse, int requestCode) {

                if (baseResponse != null && baseResponse.getResult() != null
                        && Utils.toDouble(baseResponse.getResult().secoupon)>0) {
                    tv_voucher.setText(baseResponse.getResult().secoupon + "元代金券  可使用");
                    tv_voucher.setVisibility(View.VISIBLE);
                }else {
                    tv_voucher.setVisibility(View.GONE);
                }

                // A missing result or price, or a request error, shows the unable-to-forecast
                // string instead of a price.
                if (baseResponse != null && baseResponse.getResult() != null && baseResponse.getResult().apprice != null) {
                    tv_price.setText("估算" + baseResponse.getResult().apprice + "元");
                } else {
                    tv_price.setText(getContext().getResources().getString(R.string.unabletoforecast));
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                tv_price.setText(getContext().getResources().getString(R.string.unabletoforecast));
            }
        });
    }


    /**
     * 下单：index=1
     */
    public void httpCustomerOrderCallorder(CustomerOrderCallorder param) {
        // Adds device identifiers to the order just before sending.
        param.imei = DeviceInfo.getIMEI(getContext());
        param.imsi = DeviceInfo.getIMSI(getContext());
        param.mac = DeviceInfo.getLocalMacAddressFromIp(getContext());
        MainPageTask requestHelp = new MainPageTask(this);

        requestHelp.customer_order_callorder(param, 1, new SimpleCallback<BaseResponse<CustomerOrderCallorderResult>>() {

            // The progress dialog opens at start and is closed on success and again in onFinish.
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<CustomerOrderCallorderResult> baseResponse, int requestCode) {
                dismissProgressDialog();
                // On success, forwards the server's call_sn and the current car type converted by
                // Utils.toInt to the listener.
                if (baseResponse != null && baseResponse.getResult() != null && mCallCarCallback != null) {
                    mCallCarCallback.onSendCallOrderSuccess(baseResponse.getResult().call_sn,
                            Utils.toInt(current_car_type));
                }
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            // On error, notifies the listener of failure and shows the server's message.
            @Override
            public void onError(ResponseException e, int requestCode) {
                if (mCallCarCallback != null) {
                    mCallCarCallback.onSendCallOrderFail();
                }
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 获取车型：index=1
     */
    public void httpArea_car_model() {
        // Uses area id "-1" when no start address has been set yet.
        AreaCarModel param = new AreaCarModel();
        param.area_id = mStartAddress == null ? "-1" : mStartAddress.area_id;

        MainPageTask requestHelp = new MainPageTask(this);
        requestHelp.area_car_model(param, 1, new SimpleCallback<BaseResponse<AreaCarModelResult>>() {
            @Override
            public void onSuccess(BaseResponse<AreaCarModelResult> baseResponse, int requestCode) {
                // Appends the returned models. The first model's type becomes current_car_type;
                // tv_cartype text is not updated here.
                if (baseResponse != null && baseResponse.getResult() != null) {
                    if (baseResponse.getResult().model_type != null) {
                        cartpe_list.addAll(baseResponse.getResult().model_type);
                    }
                    if (baseResponse.getResult().model_type != null && baseResponse.getResult().model_type.size() > 0) {
                        current_car_type = baseResponse.getResult().model_type.get(0).type + "";
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }
        });
    }


    @Override
    public int getAnimationStyle() {
        // The popup enters from the bottom using this animation style.
        return R.style.PopupWindowBottomIn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_callcar;
    }

    /**
     * Success carries the server's call number and the car type as an int; failure carries no
     * details.
     */
    public interface OnCallCarListener {
        public void onSendCallOrderSuccess(String call_sn, int carType);
        public void onSendCallOrderFail();
    }
}
