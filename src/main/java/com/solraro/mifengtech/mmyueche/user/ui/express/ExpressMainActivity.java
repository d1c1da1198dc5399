/*
 * Drives the intercity express-delivery booking screen. The user picks a start and a destination
 * area, then pickup details with a time slot, then goods information, and finally places the order
 * and moves on to payment. Each step runs in another activity started for a result.
 * onActivityResult stores what comes back in fields and view tags, and later steps and the click
 * checks read them. The steps depend on each other: pickup info needs both areas, goods info needs
 * a class id from the pickup step, and placing the order needs the pickup model, a booking time
 * and goods info. While resumed, the activity recomputes the total price and listens for location
 * fixes to fill in the start area if none was chosen yet.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.HistoryAddressModel;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.cjss.ExpressModel;
import com.solraro.mifengtech.mmyueche.user.model.cjss.GoodsInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderInfoCreateResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpressDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;

/**
 * Registered as a location listener only between onResume and onPause, and the fixes are used only
 * to auto-fill the start area.
 */
public class ExpressMainActivity extends DefaultActivity implements LocationManager.LocationListener {
    private static final int LOCATION_REQUEST = 0x01;
    @BindView(R.id.tv_booking_collection_time)
    TextView tv_booking_collection_time;
    @BindView(R.id.ll_start_user_info)
    LinearLayout ll_start_user_info;
    @BindView(R.id.ll_end_user_info)
    LinearLayout ll_end_user_info;
    @BindView(R.id.tv_jjr)
    TextView tv_jjr;
    @BindView(R.id.tv_jjr_dh)
    TextView tv_jjr_dh;
    @BindView(R.id.tv_jjr_dz)
    TextView tv_jjr_dz;
    @BindView(R.id.tv_sjr)
    TextView tv_sjr;
    @BindView(R.id.tv_sjr_dh)
    TextView tv_sjr_dh;
    @BindView(R.id.tv_sjr_dz)
    TextView tv_sjr_dz;
    @BindView(R.id.tv_wpxx)
    TextView tv_wpxx;
    @BindView(R.id.tv_total_amount_symbol)
    TextView tv_total_amount_symbol;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_start_area_tips)
    TextView tv_start_area_tips;
    @BindView(R.id.tv_end_area_tips)
    TextView tv_end_area_tips;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_xd)
    TextView tv_xd;
    /**
     * Keeps the chosen start and destination areas and is handed to AreaSelectActivity by both
     * area pickers.
     */
    private InterCityCarSelectCity mCitySelector;
    /**
     * Starts as an empty object rather than null, so before any pick its area_name is empty and
     * the onClick checks report that no area is chosen. The end area can later become null when a
     * new start is picked, which is why every check also tests for null.
     */
    private AreaInfoResult mStartArea = new AreaInfoResult();
    private AreaInfoResult mEndArea = new AreaInfoResult();

    /**
     * Set together with expressModel from the pickup-info result (request 1001). Its price is the
     * base of the total, and it is passed to the detail dialog.
     */
    private ClassesInfoResult mClassesInfoResult;
    /**
     * Holds the pickup time, sender, receiver and add-on prices; it is null until the pickup-info
     * screen returns one and is sent as the order body by expressCreateOrder.
     */
    private ExpressModel expressModel;
    /**
     * Set only by the goods-info result (request 1003); the same object is stored as tv_wpxx's
     * tag, which is what the order check reads.
     */
    private GoodsInfoModel mGoodsInfoModel;
    /**
     * Stays empty until the pickup-info result supplies the chosen class id, and the goods-info
     * click refuses to proceed while it is empty.
     */
    private String classes_id = "";

    /**
     * 开始定位
     *
     */
    private void startMyLocation() {
        // Registers for fixes from the shared location manager. onResume calls this and onPause
        // removes this listener.
        getMmApplication().getLocationManager().addLocationListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, GlobalData.getInstance().getThemeColor());
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public void initLoad() {
        showNavTitle("城际闪送");
        RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        if (rl_nav != null) {
            rl_nav.setBackgroundColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        }
        tv_total_amount_symbol.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_xd.setBackground(GlobalData.getInstance().getGradientDrawable());

        // Created before the intent extras are read because both branches below save their area
        // into it.
        mCitySelector = new InterCityCarSelectCity();

        // A launching intent may carry preselected areas as SelectCityResult; each one is
        // converted to AreaInfoResult so the rest of the screen handles it like a picker result.
        if (getIntent().getSerializableExtra("mStartArea") != null) {
            SelectCityResult selectCityResult = ((SelectCityResult) getIntent().getSerializableExtra("mStartArea"));
            AreaInfoResult areaInfoResult = new AreaInfoResult();
            areaInfoResult.area_name = selectCityResult.name;
            areaInfoResult.area_id = selectCityResult.id;
            areaInfoResult.p_area_name = selectCityResult.p_area_name;
            mStartArea = areaInfoResult;
            mCitySelector.saveSelectStartCityCJSS(areaInfoResult);

            // When a parent name exists the label joins both, so parent P and area A show "P A";
            // otherwise only the area name is shown.
            if (areaInfoResult.p_area_name != null) {
                tv_start_address.setText(areaInfoResult.p_area_name + " " + areaInfoResult.area_name);
            } else {
                tv_start_address.setText(areaInfoResult.area_name);
            }

            // A non-null tag on the start view marks the start area as chosen, which stops
            // onLocationChanged from replacing it with an auto-detected area.
            tv_start_address.setTag(areaInfoResult);
        }

        if (getIntent().getSerializableExtra("mArrivedArea") != null) {
            SelectCityResult selectCityResult = ((SelectCityResult) getIntent().getSerializableExtra("mArrivedArea"));
            AreaInfoResult areaInfoResult = new AreaInfoResult();
            areaInfoResult.area_name = selectCityResult.name;
            areaInfoResult.area_id = selectCityResult.id;
            areaInfoResult.p_area_name = selectCityResult.p_area_name;
            mEndArea = areaInfoResult;
            mCitySelector.saveSelectArrivedCityCJSS(areaInfoResult);

            if (areaInfoResult.p_area_name != null) {
                tv_end_address.setText(areaInfoResult.p_area_name + " " + areaInfoResult.area_name);
            } else {
                tv_end_address.setText(areaInfoResult.area_name);
            }

            tv_end_address.setTag(areaInfoResult);
        }
    }

    /**
     * One handler for all tappable views; each branch checks its prerequisites and, when one is
     * missing, shows a toast and returns early.
     */
    @OnClick({R.id.ll_area, R.id.ll_wpxx, R.id.tv_xd, R.id.tv_start_address, R.id.tv_end_address, R.id.tv_kjxy, R.id.tv_mx})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening pickup info needs both areas because getDateRange queries the presale dates
            // for the route by their two ids.
            case R.id.ll_area:
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.area_name)) {
                    showToast("请选择寄件地区");
                    return;
                }
                if (mEndArea == null || TextUtils.isEmpty(mEndArea.area_name)) {
                    showToast("请选择收件地区");
                    return;
                }
                getDateRange();
                break;
            case R.id.ll_wpxx:
                if (classes_id == null || "".equals(classes_id)) {
                    showToast("请选择取件时间");
                    return;
                }
                // Reads the goods model from the tag, and this local shadows the field. When the
                // tag is set, the model is passed on so the goods screen can show the earlier
                // selection. The answer returns as request 1003.
                GoodsInfoModel mGoodsInfoModel = (GoodsInfoModel) tv_wpxx.getTag();
                Intent mIntent = new Intent(this, GoodsInformationActivity.class);
                mIntent.putExtra("classes_id", classes_id);
                if (mGoodsInfoModel != null){
                    mIntent.putExtra("selectedGoodsInfo", mGoodsInfoModel);
                }
                startActivityForResultWithAnim(mIntent, 1003);
                break;

            case R.id.tv_xd://下单
                // The checks and order creation sit in the ILogin callback handed to LoginUtil
                // together with this activity. clear() runs before registering it and again in
                // onDestroy.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        if (expressModel == null) {
                            showToast("请填写取件信息");
                            return;
                        }
                        if (expressModel.booking_collection_time == null) {
                            showToast("请选择取件时间");
                            return;
                        }
                        // Reads tv_wpxx's tag, which the 1003 result sets to the same object as
                        // the field.
                        GoodsInfoModel mGoodsInfoModel = (GoodsInfoModel) tv_wpxx.getTag();
                        if (mGoodsInfoModel == null) {
                            showToast("请填写物品信息");
                            return;
                        }
                        // The goods are copied into the pickup model only here, just before
                        // sending, so the request body carries the latest goods selection.
                        expressModel.goods_info = mGoodsInfoModel;

                        expressModel.source_platform = "7";//渠道来源
                        expressCreateOrder();
                    }
                }, getActivity());
                break;

            case R.id.tv_start_address://出发地
                // Mode 1 opens the start-area picker, and its result comes back as request 205.
                Intent mTmpIntent1 = AreaSelectActivity.jump2Me(getActivity(), 1, mCitySelector, null);
                startActivityForResultWithAnim(mTmpIntent1, 205);
                break;

            case R.id.tv_end_address://目的地
                // The destination picker is given the start area's code and name, so a start area
                // must be chosen first.
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.area_name)) {
                    ToastUtils.show(getActivity(), "请您先选择寄件地区");
                    return;
                }
                Intent mTmpIntent = AreaSelectActivity.jump2Me(getActivity(), 2, mStartArea.area_code, mCitySelector, mStartArea.area_name);
                startActivityForResultWithAnim(mTmpIntent, 206);
                break;
            case R.id.tv_kjxy:
                Intent mIntent3 = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                mIntent3.putExtra("protocol_types", "4");
                startActivityWithAnim(mIntent3, false);
                break;
            case R.id.tv_mx:
                // The dialog gets the field mGoodsInfoModel, not the tag, and its models can still
                // be null when earlier steps are unfinished.
                ExpressDetailDialog d = new ExpressDetailDialog(this, mClassesInfoResult, expressModel, this.mGoodsInfoModel);
                d.setDialogCallback(new ExpressDetailDialog.DialogCallback() {

                    @Override
                    public void pay() {
                        // Paying from the detail dialog goes through the same click path, so login
                        // and all field checks still apply (posted: ButterKnife drops a click within a click).
                        tv_xd.post(tv_xd::performClick);
                    }

                    @Override
                    public void toWebView(String url, String type) {
                        toWebActivityWithAnim(url, type);
                    }
                });
                d.show();
                break;
        }
    }

    /**
     * Dispatches on the request codes used above: 205 for the start area, 206 for the destination,
     * 1001 for pickup info and 1003 for goods info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 205://表示选择起点回来
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK answer carries the chosen area in the city_station extra.
                    AreaInfoResult result = (AreaInfoResult) data.getSerializableExtra("city_station");
                    mStartArea = result;
                    mCitySelector.saveSelectStartCityCJSS(result);

                    if (result.p_area_name != null) {
                        tv_start_address.setText(result.p_area_name + " " + result.area_name);
                    } else {
                        tv_start_address.setText(result.area_name);
                    }

                    tv_start_address.setTag(result);
                    // Changing the start area drops the destination, because the destination was
                    // picked using the previous start area's code, so the user must pick it again.
                    mEndArea = null;
                    tv_end_address.setText("");
                    tv_end_address.setTag(null);
                }
                break;
            case 206://表示选择了目的地回来
                if (resultCode == RESULT_OK) {
                    AreaInfoResult result = (AreaInfoResult) data.getSerializableExtra("city_station");
                    mEndArea = result;
                    mCitySelector.saveSelectArrivedCityCJSS(result);

                    if (result.p_area_name != null) {
                        tv_end_address.setText(result.p_area_name + " " + result.area_name);
                    } else {
                        tv_end_address.setText(result.area_name);
                    }

                    tv_end_address.setTag(result);
                }
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("data.select.key");
                }
                break;
            case 1001:
                // Any returned data is applied here whatever the resultCode is.
                if (data == null) {
                    return;
                }

                expressModel = (ExpressModel) data.getSerializableExtra("expressModel");
                mClassesInfoResult = (ClassesInfoResult) data.getSerializableExtra("mClassesInfoResult");
                // Copying the class id unlocks the goods-info step, and the class object also
                // feeds calculatePrice.
                classes_id = mClassesInfoResult.classes_id;
                // The sender and receiver panels replace their tips only when the model holds both
                // parties; otherwise the tips stay visible.
                if (expressModel != null && expressModel.sender_info != null && expressModel.receiver_info != null) {

                    // A same-day booking is labelled 今天 plus the time, such as "今天 10:00". Any
                    // other case puts mCurrentDate before the time.
                    if (expressModel.isToday && expressModel.booking_collection_time != null) {
                        tv_booking_collection_time.setText("今天 " + expressModel.booking_collection_time);
                    } else {
                        tv_booking_collection_time.setText(expressModel.mCurrentDate + " " + expressModel.booking_collection_time);
                    }

                    tv_jjr.setText(expressModel.sender_info.sender);
                    tv_jjr_dh.setText(expressModel.sender_info.sender_phone);
                    tv_jjr_dz.setText(expressModel.sender_info.collection_address);
                    tv_start_area_tips.setVisibility(View.GONE);
                    ll_start_user_info.setVisibility(View.VISIBLE);

                    tv_sjr.setText(expressModel.receiver_info.receiver);
                    tv_sjr_dh.setText(expressModel.receiver_info.receiver_phone);
                    tv_sjr_dz.setText(expressModel.receiver_info.receive_address);
                    tv_end_area_tips.setVisibility(View.GONE);
                    ll_end_user_info.setVisibility(View.VISIBLE);
                }
                break;
            case 1003:
                if(data == null){
                    return;
                }

                mGoodsInfoModel = (GoodsInfoModel) data.getSerializableExtra("selectedGoodsInfo");
                // The label joins the type and the weight, so type value X with weight 2 shows "X
                // 2kg".
                tv_wpxx.setText(mGoodsInfoModel.goods_type_value + " " + mGoodsInfoModel.weight + "kg");
                tv_wpxx.setTag(mGoodsInfoModel);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the location listener again each time the screen returns, pairing with the
        // removal in onPause.
        startMyLocation();

        // Android delivers onActivityResult before onResume, so the total computed here already
        // includes any model just returned from a child screen.
        calculatePrice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location fixes while the screen is not in front.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
    }

    /**
     * 计算价格
     */
    private void calculatePrice() {
        //价格 = 班次价格 + 寄件人加收价格 + 收件人加收价格 + 物品加收价格
        if (mClassesInfoResult == null || mGoodsInfoModel == null || expressModel == null) {
            // If any of the three models is still missing, a placeholder is shown instead of a
            // partial total.
            tv_total_amount.setText("---");
            return;
        }

        // Sums the four amounts pairwise, following the formula above. With a class price of 20,
        // start add-on 3, end add-on 2 and goods add-on 5, price is 23, price2 is 7 and the total
        // shown is 30. The goods add-on is made a string by joining it to "".
        String price = MoneyCalculateUtils.addition(mClassesInfoResult.price, expressModel.start_add_price);
        String price2 = MoneyCalculateUtils.addition(expressModel.end_add_price, "" + mGoodsInfoModel.add_price);
        String result = MoneyCalculateUtils.addition(price, price2);

        tv_total_amount.setText(result);
    }


    /**
     * 获取时间段
     */
    public void getDateRange() {
        // Asks the server for the bookable date range between the two chosen area ids.
        new InterCityCarTask(this).getExpressClassesPresaleDate(mStartArea.area_id, mEndArea.area_id, new SimpleCallback<BaseResponse<AreaInfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> response, int requestCode) {
                // A missing result means the route has no class; otherwise the date bounds are
                // passed to the pickup-info screen.
                AreaInfoResult result = response.getResult();
                if (result == null) {
                    showToast("当前区域没有班次");
                    return;
                }
                Intent intent = new Intent(ExpressMainActivity.this, ExpressInfoActivity.class);
                intent.putExtra("mStartArea", mStartArea);
                intent.putExtra("mEndArea", mEndArea);
                intent.putExtra("min_date", result.min_date);
                intent.putExtra("max_date", result.max_date);
                // The current expressModel, null on the first visit, is passed along so earlier
                // pickup details can be shown again. The screen answers with request 1001.
                intent.putExtra("expressModel", expressModel);
                startActivityForResultWithAnim(intent, 1001);

            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // Shows the server's message for the failed request.
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 创建订单
     */
    public void expressCreateOrder() {
        // The logged-in user's id is set on every attempt, right before sending.
        expressModel.user_id = GlobalData.getInstance().getUserId();
        new InterCityCarTask(this).expressCreateOrder(expressModel, new SimpleCallback<BaseResponse<OrderInfoCreateResult>>() {

            @Override
            public void onSuccess(BaseResponse<OrderInfoCreateResult> response, int requestCode) {
                OrderInfoCreateResult result = response.getResult();
                // After the order is created, the sender and receiver are saved as the last start
                // and end addresses. Only the sender entry also gets the booking time.
                if (result != null) {
                    HistoryAddressModel m = new HistoryAddressModel();
                    m.name = expressModel.sender_info.sender;
                    m.phone = expressModel.sender_info.sender_phone;
                    m.address = expressModel.sender_info.collection_address;
                    m.latitude = expressModel.sender_info.collection_latitude;
                    m.longitude = expressModel.sender_info.collection_longitude;
                    m.id = expressModel.sender_info.collection_site_id;
                    m.site_model = expressModel.sender_info.site_model;
                    m.estimate_receive_time = expressModel.booking_collection_time;
                    GlobalData.getInstance().saveStartAddress(m);

                    HistoryAddressModel m2 = new HistoryAddressModel();
                    m2.name = expressModel.receiver_info.receiver;
                    m2.phone = expressModel.receiver_info.receiver_phone;
                    m2.address = expressModel.receiver_info.receive_address;
                    m2.id = expressModel.receiver_info.receive_site_id;
                    m2.site_model = expressModel.receiver_info.site_model;
                    m2.latitude = expressModel.receiver_info.receive_latitude;
                    m2.longitude = expressModel.receiver_info.receive_longitude;
                    GlobalData.getInstance().saveEndAddress(m2);

                    // The new order id opens the payment screen.
                    Intent intent = CJSSPayActivity.jump2Me(ExpressMainActivity.this, result.order_id);
                    startActivityWithAnim(intent, true);

                } else {
                    showToast("创建订单失败!");
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {
                // The progress dialog covers the request from start to finish.
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the login callback registered by the order button, which refers to this activity.
        LoginUtil.clear();
        recycleMyLocation(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_express_main;
    }

    @Override
    public void onLocationChanged(Location location) {

        Log.d("TAG", "onLocationChanged: ");
        //自动定位部分
        if (tv_start_address.getTag() == null && location != null) {
            getAreaInfo(location.getAdCode());
        }
    }

    /**
     * 获取位置信息
     */
    private void getAreaInfo(String adcode) {
        // Looks up the service area matching the fix's administrative code.
        new InterCityCarTask(this).getExpressAreaInfo(adcode, null, null,
                new SimpleCallback<BaseResponse<AreaInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<AreaInfoResult> reposonse, int requestCode) {
                        if (reposonse != null && reposonse.result != null) {
                            // Only the first returned area is used, and it must have an id.
                            AreaInfoResult mAreaInfo = reposonse.result.get(0);
                            if (mAreaInfo != null && mAreaInfo.area_id != null) {
                                mStartArea = mAreaInfo;
                                // Unlike picker results, only the area name is shown and
                                // mCitySelector is not updated.
                                tv_start_address.setText(mAreaInfo.area_name);
                                tv_start_address.setTag(mAreaInfo);
                                // Once an area is set, its tag blocks further lookups and the
                                // shared location manager is shut down through onDestroy.
                                MmApplication.getInstance().getLocationManager().onDestroy();
                            }
                        }
                    }

                    // Failures are ignored. The tag stays null, so the next fix triggers another
                    // lookup.
                    @Override
                    public void onError(ResponseException e, int requestCode) {

                    }
                });
    }
}
