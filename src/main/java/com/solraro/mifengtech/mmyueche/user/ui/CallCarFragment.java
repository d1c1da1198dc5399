/*
 * Drives a ride-hailing order panel. Once setRoutePoints supplies start and end points, a
 * driving-route search on the AMap RouteSearch service sums the first path's step distances,
 * reveals the panel and asks the server for a fare estimate. The car-type strip is rebuilt
 * whenever loadCarModels returns models, which updateLocation triggers on the first location and
 * on a city change. Tapping a point or dragging the indicator across sf_layout selects a type, and
 * the indicator's slide ends by requesting a fresh estimate. The time, passenger and female-driver
 * choices live in appointmentTime, the passenger label and its tag, and tb_push; requestEstimate
 * and buildCallOrder both read them, and the host hears about progress through CallCarListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.common.core.activity.BaseActivity;
import com.common.core.utils.DateUtils;
import com.common.core.utils.IntentUtils;
import com.common.core.utils.CmLog;
import com.common.core.utils.PermissionUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.ContractUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AreaCarModel;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCarEstimate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderCallorder;
import com.solraro.mifengtech.mmyueche.user.model.response.AddressGetaddresslistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaCarModelResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCarEstimateResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCallorderResult;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.ui.aboutcar.AccountingRulesActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollFrameLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DateTimeSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.PersonnelSelectorDialog;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;

import java.util.Calendar;
import java.util.List;

public class CallCarFragment extends DefaultFragment implements RouteSearch.OnRouteSearchListener {

    /**
     * Static, so it is shared by every instance in the process: only the first hideFragment call
     * actually hides the fragment, and every later call reports to the listener instead.
     */
    private static boolean firstAttach = true;
    /**
     * Touch area whose horizontal drags move iv_point; its scroll listener is installed by
     * showCarModels.
     */
    @BindView(R.id.sf_layout)
    ScrollFrameLayout sf_layout;
    @BindView(R.id.iv_triangle)
    ImageView iv_triangle;
    /**
     * Sliding selection indicator; its x is set directly while dragging and animated when snapping
     * under the chosen car type's point.
     */
    @BindView(R.id.iv_point)
    ImageView iv_point;
    /**
     * Track behind the points; showCarModels sets its width to span from the first to the last
     * column centre, less 20 px.
     */
    @BindView(R.id.iv_cable)
    ImageView iv_cable;
    @BindView(R.id.btn_callCar)
    Button btn_callCar;
    /**
     * Checked means a female driver is requested: buildCallOrder sends driversex "0" when checked
     * and "-1" otherwise.
     */
    @BindView(R.id.tb_push)
    ToggleButton tb_push;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_tickets)
    TextView tv_tickets;
    @BindView(R.id.ll_timeselector)
    LinearLayout ll_timeselector;
    @BindView(R.id.ll_personnelselector)
    LinearLayout ll_personnelselector;
    /**
     * Shows the passenger label; its tag holds the passenger phone set by the personnel dialog,
     * which buildCallOrder sends unless the label reads the self marker.
     */
    @BindView(R.id.tv_transportpeople)
    TextView tv_transportpeople;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Row of point indicators, one per car model, tagged "poin_" plus the index so onUp can find
     * them.
     */
    @BindView(R.id.ll_cartype)
    LinearLayout ll_cartype;
    /**
     * Row of car-type names, tagged "text_" plus the index so highlightCarType and onUp can look
     * them up.
     */
    @BindView(R.id.ll_cartypetxt)
    LinearLayout ll_cartypetxt;
    /**
     * Hidden in initLoad and made visible by showCallCarPanel once a route has been found.
     */
    @BindView(R.id.ll_root_view)
    LinearLayout ll_root_view;
    @BindView(R.id.iv_doubt)
    ImageView iv_doubt;
    @BindView(R.id.tv_cartips)
    TextView tv_cartips;
    @BindView(R.id.ll_costestimate)
    LinearLayout ll_costestimate;
    @BindView(R.id.vv_cost)
    View vv_cost;
    /**
     * Tapping this icon turns on the female-driver option and swaps it for ll_female; unchecking
     * tb_push swaps them back.
     */
    @BindView(R.id.iv_sugar)
    ImageView iv_sugar;
    @BindView(R.id.ll_female)
    View ll_female;
    @BindView(R.id.ll_describe)
    LinearLayout ll_describe;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.ll_circle)
    LinearLayout ll_circle;

    /**
     * Route endpoints from setRoutePoints; submitOrder and requestEstimate read their address,
     * coordinate and city fields, and searchRoute parses their latitude and longitude as numbers.
     */
    AddressGetaddresslistResult startPoint, endPoint;
    private DateTimeSelectDialog timeDialog;
    private PersonnelSelectorDialog personnelDialog;
    /**
     * Formatted appointment time; null or empty means depart now, which makes both the estimate
     * and the order use call type "1" with the current time.
     */
    private String appointmentTime;
    /**
     * Tag of the currently enlarged car-type name, of the form "text_" plus index; empty means
     * none is enlarged.
     */
    private String selectedTag = "";
    private RouteSearch routeSearch;

    /**
     * Car model used by the order, the estimate and the rules screen; it stays null until
     * showCarModels runs, and each of those paths checks it first.
     */
    AreaCarModelResult.ModeType selectedCarType = null;
    /**
     * Built once and reused, so each estimate overwrites the fields left by the previous request.
     */
    CustomerCarEstimate estimateRequest = null;
    private AreaCarModelResult carModelResult;
    private AreaCarModelResult.ModeType defaultModeType;
    private Location currentLocation;

    /**
     * Total driving distance of the first route path, as the string form of a float sum; sent as
     * the estimate's distance.
     */
    private String routeDistance;
    private CallCarListener listener;


    /**
     * Slides iv_point from its current x to tox over 300 ms; only a completed animation triggers a
     * new estimate, a cancelled one does not.
     */
    private void moveIndicator(float tox) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_point, "translationX", new float[]{iv_point.getX(), tox});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 这里重新索取费用估算
                requestEstimate();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Shrinks the previously highlighted name from 1.1x back to 1x and grows currentTextView to
     * 1.1x, both around their centres; setFillAfter keeps the end scale after the 200 ms
     * animation. selectedTag is only updated when the new view has a tag, so an untagged view
     * leaves it unchanged.
     */
    private void highlightCarType(TextView currentTextView) {
        if (selectedTag != null && !"".equals(selectedTag)) {
            TextView view = (TextView) ll_cartypetxt.findViewWithTag(selectedTag);
            if (view != null) {
                ScaleAnimation animation = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                view.startAnimation(animation);
            }
        }

        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        currentTextView.startAnimation(animation);
        
        if(currentTextView.getTag() != null)
            selectedTag = currentTextView.getTag().toString();
    }

    /**
     * The panel only appears for a logged-in user; otherwise a toast is shown and the listener is
     * not told. The fragment is shown through a transaction because hideFragment may have hidden
     * it that way.
     */
    private void showCallCarPanel() {
        if (GlobalData.getInstance().getLoginInfo() == null) {
            showToast("请先进行登录");
        } else {
            ll_root_view.setVisibility(View.VISIBLE);
            getActivity().getSupportFragmentManager().beginTransaction().show(this).commit();

            if (listener != null) listener.onReadyToCall();
        }
    }

    /**
     * The dialog is created once and kept; each show calls reset first. The no-argument callback
     * means depart now and clears appointmentTime, while the Calendar callback stores the
     * formatted time and displays the dialog's own time string.
     */
    private void showTimeSelector() {
        if (timeDialog == null) {
            timeDialog = new DateTimeSelectDialog(getActivity());
            timeDialog.setOnDateTimeSelectListener(new DateTimeSelectDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelect() {
                    appointmentTime = null;
                    tv_time.setText("即刻出发");
                }

                @Override
                public void onDateTimeSelect(Calendar calendar) {
                    appointmentTime = DateUtils.formatDate(calendar.getTime());
                    tv_time.setText(timeDialog.getTimeStr());
                }

            });
        }

        if (!timeDialog.isShowing()) {
            timeDialog.reset();
            timeDialog.show();
        }
    }

    private void showPersonnelSelector() {
        if (personnelDialog == null) {
            personnelDialog = new PersonnelSelectorDialog(getActivity());
            personnelDialog.setAction(new PersonnelSelectorDialog.PersonnelSelectorDialogAction() {

                @Override
                public void onContactsSelect() {
                    // READ_CONTACTS is requested with code 200; the picker only opens when no
                    // permission remains denied after the request, otherwise nothing happens.
                    PermissionUtils.requestPermissions((BaseActivity) getActivity(),
                            new String[]{Manifest.permission.READ_CONTACTS}, 200, new PermissionUtils.AbstractPermissionsCallback() {
                                @Override
                                public void onPermissionResult() {
                                    if (PermissionUtils.findDeniedPermissions(getActivity(), Manifest.permission.READ_CONTACTS).size() == 0) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                        // First tries the system contacts phone picker component;
                                        // when IntentUtils reports it unavailable, it falls back
                                        // to a generic contact pick. Both use request code 102,
                                        // which onActivityResult handles.
                                        intent.setComponent(new ComponentName("com.android.contacts", "com.android.contacts.activities.ContactPhonePickerActivity"));
                                        if (IntentUtils.isAvailable(getActivity(), intent)) {
                                            CallCarFragment.this.startActivityForResultWithAnim(intent, 102);
                                        } else {
                                            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                            CallCarFragment.this.startActivityForResultWithAnim(intent, 102);
                                        }
                                    }
                                }
                            });
                }

                // Ignores a null customer or one without a phone. A phone equal to the logged-in
                // user's shows the self label and hides the number; any other shows the nickname,
                // or "代叫" when empty, together with the number. The phone is kept as the label's
                // tag in both cases.
                @Override
                public void setPersonnel(CustomerInfoLoginResult customerInfo) {

                    if (customerInfo != null) {
                        String mobile = customerInfo.getPhone();
                        if (null != mobile) {
                            String nickname = customerInfo.getNickname();
                            if(TextUtils.isEmpty(nickname))
                                nickname = "代叫";
                            CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();// 自己手机号码
                            if (customerInfoLoginResult != null && mobile.equals(customerInfoLoginResult.getPhone())) {
                                tv_transportpeople.setText("自己");
                                tv_phone.setVisibility(View.GONE);
                            } else {
                                tv_transportpeople.setText(nickname);
                                tv_phone.setText(mobile + "");
                                tv_phone.setVisibility(View.VISIBLE);
                            }
                            tv_transportpeople.setTag(mobile);
                        }
                    }
                }
            });
        }

        if (!personnelDialog.isShowing()) {
            personnelDialog.show();
        }
    }

    /**
     * Precondition: setRoutePoints must have supplied both points, since their fields are read
     * directly below. Without a location the fragment is hidden instead of ordering.
     */
    private void submitOrder() {
        if (currentLocation == null) {
            showToast("请定位当前位置");
            hideFragment();
            return;
        }
        // Without a car type (the area's models did not load) there is nothing to order.
        if (selectedCarType == null) {
            showToast("初始化车型失败");
            return;
        }

        CustomerOrderCallorder callorder = buildCallOrder();
        callorder.startplacecity = startPoint.startplacecity;
        callorder.startaddress = startPoint.address;
        callorder.startlatitude = startPoint.latitude;
        callorder.startlongitude = startPoint.longitude;

        callorder.endaddress = endPoint.address;
        callorder.endlongitude = endPoint.longitude;
        callorder.endlatitude = endPoint.latitude;

        // The caller's own position is sent separately from the start point, with its coordinates
        // turned into strings.
        callorder.calladress = currentLocation.getAddress();
        callorder.calllongitude = String.valueOf(currentLocation.getLongitude());
        callorder.calllatitude = String.valueOf(currentLocation.getLatitude());

        // The trip is filed as ending in the end address's city.
        callorder.endplacecity = endPoint.city_id;

        placeOrder(callorder);
    }

    /**
     * Fills the customer, time, passenger, car type and driver-gender fields; submitOrder adds the
     * places. For an immediate call, usetime is the current time formatted at build time.
     */
    private CustomerOrderCallorder buildCallOrder() {
        CustomerOrderCallorder callorder = new CustomerOrderCallorder();
        callorder.customerid = "" + GlobalData.getInstance().getCustomID();

        // 订单的使用时间
        if (TextUtils.isEmpty(appointmentTime)) {
            callorder.call_type = "1";
            callorder.usetime = DateUtils.formatDateTime(DateUtils.now());
        } else {
            callorder.call_type = "2";// 预约
            callorder.usetime = appointmentTime;
        }

        // Despite its name this holds the passenger label text. When it reads the self marker, the
        // name and phone come from the login info, which must be non-null here; otherwise the
        // label goes out as the name and the tag set by setPersonnel as the phone, which becomes
        // the string "null" if no tag was set.
        String mobile = tv_transportpeople.getText() + "";
        if ("自己".equals(mobile.trim())) {
            CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();
            callorder.useman = customerInfoLoginResult.getNickname(); // 使用人
            callorder.usemanphone = customerInfoLoginResult.getPhone();  // 使用人号码
        } else {
            callorder.useman = mobile;
            callorder.usemanphone = tv_transportpeople.getTag() + "";
        }

        callorder.car_type = selectedCarType.type + "";
        callorder.btype = "1";

        callorder.driversex = tb_push.isChecked() ? "0" : "-1";
        
        return callorder;
    }

    /**
     * Reloads the car models when this is the first location or its city differs from the stored
     * one. The models are fetched for GlobalData's current city id, not for this location. The new
     * location is stored afterwards in every case.
     */
    public void updateLocation(Location locationInfo) {
        if (this.currentLocation == null || !this.currentLocation.getCity().equals(locationInfo.getCity())) {
            loadCarModels();
        }

        this.currentLocation = locationInfo;
    }

    // 真正的用车请求发起
    public void placeOrder(CustomerOrderCallorder callOrder) {
        // Sent with session id 1. On error the listener hears onOrderFailed and the server message
        // is toasted. On success the listener gets the order's call_sn and the selected car type;
        // a response without a result only dismisses the progress dialog.
        showProgressDialog();
        new MainPageTask(this).customer_order_callorder(callOrder, 1, new SimpleCallback<BaseResponse<CustomerOrderCallorderResult>>() {
            @Override
            public void onError(ResponseException ex, int sessionId) {
                dismissProgressDialog();
                if (listener != null) listener.onOrderFailed();

                showToast(ex.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<CustomerOrderCallorderResult> result, int seesionId) {
                dismissProgressDialog();

                if (result != null && result.getResult() != null && listener != null) {
                    listener.onOrderPlaced(result.getResult().call_sn, selectedCarType.type);
                }
            }
        });
    }

    /**
     * Stores the endpoints and resets the passenger to self and the time to depart now before the
     * route search, so each new route starts from these defaults. The passenger tag is left as it
     * was, but buildCallOrder ignores it while the label reads self.
     */
    public void setRoutePoints(AddressGetaddresslistResult startPoint, AddressGetaddresslistResult endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;

        // reset
        tv_transportpeople.setText("自己");
        tv_phone.setVisibility(View.GONE);

        tv_time.setText("即刻出发");
        appointmentTime = null;

        // 请求高德地图获取行程信息
        searchRoute();


    }

    /**
     * Lays the screen width out as size equal columns, each 2*xspace wide, with centres at
     * xspace*(2i+1). For a 1080 px screen and 4 models, xspace is 135, the centres fall at 135,
     * 405, 675 and 945, and the cable is 3*270-20 = 790 px wide.
     */
    public void showCarModels(final AreaCarModelResult carModelResult) {
        final FragmentActivity activity = getActivity();
        // A reload (a new city) replaces the strip built for the previous result.
        ll_cartypetxt.removeAllViews();
        ll_cartype.removeAllViews();
        final int size = carModelResult.model_type.size();
        // Half of dip2px(activity, 30), subtracted from a column centre when placing iv_point: if
        // dip2px returns 90, this is 45 and iv_point starts at 135 - 45 = 90.
        final int indicctorWidth = DisplayUtil.dip2px(activity, 30) / 2;
        final int screenWidth = ScreenUtils.getScreenWidth(activity);
        final int xspace = screenWidth / (size * 2);
        final int cabelWidth = (size - 1) * 2 * xspace - 20;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_cable.getLayoutParams();
        layoutParams.width = cabelWidth;
        iv_cable.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.width = screenWidth / size;

        LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgViewParams.width = screenWidth / size;
        for (int i = 0; i < size; i++) {
            final TextView typeText = new TextView(activity);
            // The first model becomes the selection. selectedTag is set before highlightCarType
            // runs, whose lookup finds no view because the rows were just cleared and this view is
            // still untagged, so only the new text grows and selectedTag stays "text_0".
            if(i == 0){
                selectedTag = "text_" + i;
                selectedCarType = carModelResult.model_type.get(i);
                tv_cartips.setText(carModelResult.model_type.get(i).recommend);
                highlightCarType(typeText);
            }
            typeText.setText(carModelResult.model_type.get(i).name);
            typeText.setGravity(Gravity.CENTER);
            typeText.setLayoutParams(textViewParams);
            typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            typeText.setTag("text_" + i);
            ll_cartypetxt.addView(typeText);

            final LinearLayout ll = new LinearLayout(activity);
            ll.setGravity(Gravity.CENTER);
            ll.setLayoutParams(imgViewParams);

            final ImageView indicator = new ImageView(activity);
            indicator.setTag("poin_" + i);
            // Captured index for the click handler: a tap selects that model, snaps iv_point to
            // the tapped point's window x minus 20 and, once the slide finishes, re-estimates.
            final int index = i;
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] xy = new int[2];
                    indicator.getLocationInWindow(xy);
                    highlightCarType(typeText);
                    selectedCarType = carModelResult.model_type.get(index);
                    tv_cartips.setText(selectedCarType.recommend);
                    moveIndicator(xy[0] - 20);
                }
            });
            indicator.setImageResource(R.mipmap.icon_scrollbar_middle);
            ll.addView(indicator);

            ll_cartype.addView(ll);
        }

        
        iv_point.setX(xspace - indicctorWidth);
        tv_cartips.setMaxWidth(cabelWidth + 20);
        ll_describe.setX(xspace - indicctorWidth);
        
        // Moves iv_point by each drag delta, starting from its window x, but drops any step whose
        // result would reach xspace or reach (2*size-1)*xspace - indicctorWidth. With 4 models,
        // xspace 135 and 45, only positions strictly between 135 and 900 are accepted.
        sf_layout.setScrollListener(new ScrollFrameLayout.ScrollListener() {
            @Override
            public void scroll(float deltaX) {
                int[] xy = new int[2];
                iv_point.getLocationInWindow(xy);

                if (xy[0] + deltaX <= xspace
                        || xy[0] + deltaX >= (size * 2 - 1) * xspace - indicctorWidth) {
                    return;
                }
                iv_point.setX(xy[0] + deltaX);
            }

            // On release, snaps to the first column whose right edge, 2*xspace*(i+1), minus
            // indicctorWidth lies beyond iv_point's x. With xspace 135 and 45, x = 300 fails
            // column 0 (threshold 225) and matches column 1 (threshold 495), which is then
            // highlighted, selected and slid to.
            @Override
            public void onUp() {
                float toX = 0;
                int selectedIndex = 0;
                float currentX = iv_point.getX();
                for (int i = 0; i < size; i++) {
                    ImageView indicator = (ImageView) ll_cartype.findViewWithTag("poin_" + i);
                    if (indicator != null) {
                        int[] xy = new int[2];
                        indicator.getLocationInWindow(xy);
                        if (currentX < xspace * ((i + 1) * 2) - indicctorWidth) {
                            toX = xy[0] - 20;
                            selectedIndex = i;
                            TextView textView = (TextView) ll_cartypetxt.findViewWithTag("text_" + selectedIndex);
                            highlightCarType(textView);
                            selectedCarType = carModelResult.model_type.get(i);
                            tv_cartips.setText(selectedCarType.recommend);
                            break;
                        }
                    }
                }

                moveIndicator(toX);
            }
        });
    }

    public void setCallListener(CallCarListener listener) {
        this.listener = listener;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.dialog_callcar;
    }

    @Override
    protected void initLoad() {

        // The panel stays hidden until a successful route result calls showCallCarPanel.
        ll_root_view.setVisibility(View.GONE);
    }

    /**
     * Shows iv_sugar only when the system config's is_view_woman_driver equals 1.
     */
    protected void updateWomanDriverView() {
        boolean showSuger = SystemConfigManager.getInstance().getSystemConfig().is_view_woman_driver == 1;
        if (showSuger) {
            iv_sugar.setVisibility(View.VISIBLE);
        } else {
            iv_sugar.setVisibility(View.GONE);
        }

        if (currentLocation != null) {
        }
    }
    
    /**
     * Returns the panel's last measured height, or 0 before views are bound. When that height is 0
     * the view is measured unconstrained, but the value returned is the one read before measuring,
     * so only a later call sees the new height.
     */
    public int getRootHeight(){
        if(ll_root_view != null){
            int measureHeight =  ll_root_view.getMeasuredHeight();
            if(measureHeight == 0){
                ll_root_view.measure(0,0);
            }
                
            return measureHeight;
        }
        return 0;
    }

    /**
     * The first call in the process hides the fragment through a transaction and does not notify;
     * every later call leaves visibility alone and only calls onFragmentHidden if a listener is
     * set.
     */
    public void hideFragment() {
        if(firstAttach){
            getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
        }

        if (listener != null && !firstAttach) {
            listener.onFragmentHidden();
        }

        firstAttach = false;
    }

    /**
     * Requires a selected car type and a logged-in user; without a login it returns with no
     * message. A missing start point is replaced by a newly constructed
     * AddressGetaddresslistResult kept in the field, and its values are what gets sent.
     */
    public void requestEstimate() {
        if (selectedCarType == null) {
            showToast("初始化车型失败");
            return;
        }

        CustomerInfoLoginResult result = GlobalData.getInstance().getLoginInfo();
        if (result == null) return;

        if (estimateRequest == null) {
            estimateRequest = new CustomerCarEstimate();
        }

        // 客户ID
        estimateRequest.customerid = result.getCustomer_id() + "";

        if (null == startPoint) {
            startPoint = new AddressGetaddresslistResult();
        }

        // 起点地城ID
        estimateRequest.startplacecity = startPoint.city_id;
        // 呼叫方式

        // 订单的使用时间
        if (TextUtils.isEmpty(appointmentTime)) {
            estimateRequest.calltype = "1";
            estimateRequest.appointmenttime = DateUtils.formatDateTime(DateUtils.now());
        } else {
            estimateRequest.calltype = "2";// 预约
            estimateRequest.appointmenttime = appointmentTime;
        }

        // 区域ID
        if (startPoint.area_id == null) {
            // Falls back to the start city's id when the start point has no area id.
            estimateRequest.areaid = startPoint.city_id;
        } else {
            estimateRequest.areaid = startPoint.area_id;
        }

        // 车型号
        estimateRequest.type = selectedCarType.type + "";

        // B接单类型
        estimateRequest.btype = "1";

        // 起点地点
        estimateRequest.startaddress = startPoint.address;
        // 起点纬度
        estimateRequest.start_latitude = startPoint.latitude;
        // 起点经度
        estimateRequest.start_longitude = startPoint.longitude;

        // 终点地点
        estimateRequest.endaddress = endPoint.address;
        // 终点经度
        estimateRequest.end_longitude = endPoint.longitude;
        // 终点纬度
        estimateRequest.end_latitude = endPoint.latitude;

        //行程距离
        estimateRequest.tataldistace = routeDistance;

        // Sent with session id 1; routeDistance is null until a drive route search succeeds.
        // Errors show the unable-to-forecast text. On success the coupon line appears only when
        // secoupon parses above 0, and the price line needs a non-null apprice, otherwise it shows
        // the same fallback text.
        new MainPageTask(this).customer_car_estimate(estimateRequest, 1, new SimpleCallback<BaseResponse<CustomerCarEstimateResult>>() {
            @Override
            public void onError(ResponseException ex, int sessionId) {
                tv_money.setText(getActivity().getResources().getString(R.string.unabletoforecast));
            }

            @Override
            public void onSuccess(BaseResponse<CustomerCarEstimateResult> result, int seesionId) {

                if(result != null && result.getResult() != null
                        && Utils.toDouble(result.getResult().secoupon) > 0d){
                    tv_coupon.setText(result.getResult().secoupon + "元代金券  可使用");
                    tv_coupon.setVisibility(View.VISIBLE);
                }else {
                    tv_coupon.setVisibility(View.GONE);
                }
                
                if (result != null && result.getResult() != null && result.getResult().apprice != null) {
                    tv_money.setText("估算" + result.getResult().apprice + "元");
                } else {
                    tv_money.setText(getActivity().getResources().getString(R.string.unabletoforecast));
                }
            }
        });

    }

    /**
     * Does nothing until both points are set. The RouteSearch is created once with this fragment
     * as listener. Coordinates are parsed from strings, so non-numeric values throw
     * NumberFormatException before any query is made; the answer arrives asynchronously in
     * onDriveRouteSearched.
     */
    public void searchRoute() {
        if (startPoint == null || endPoint == null) return;

        if (routeSearch == null) {
            // 构造 RouteSearch 对象，并设置监听
            routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(this);
        }

        LatLonPoint startlatLonPoint = new LatLonPoint(new Double(startPoint.latitude), new Double(startPoint.longitude));
        LatLonPoint endlatLonPoint = new LatLonPoint(new Double(endPoint.latitude), new Double(endPoint.longitude));
        // 开车路线查询
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startlatLonPoint, endlatLonPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // 异步路径规划驾车模式查询
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Fetches the models for GlobalData's current city id with session id 1; errors only show the
     * server message.
     */
    public void loadCarModels() {
        AreaCarModel model = new AreaCarModel();
        model.area_id = GlobalData.getInstance().getCurrentCityId();
        new MainPageTask(this).area_car_model(model, 1, new SimpleCallback<BaseResponse<AreaCarModelResult>>() {
            @Override
            public void onError(ResponseException ex, int sessionId) {
                showToast(ex.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<AreaCarModelResult> result, int seesionId) {
                // The first model is kept as the default, and the strip is rebuilt from the
                // result. A result with no models leaves the strip as it is.
                if (result != null && result.getResult() != null) {
                    carModelResult = result.getResult();
                    if (carModelResult.model_type != null && carModelResult.model_type.size() > 0) {
                        defaultModeType = carModelResult.model_type.get(0);
                        showCarModels(carModelResult);
                    }
                }

            }
        });
    }

    /**
     * Only request 102, the contact pick started from the personnel dialog, is handled, and only
     * when it returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102: {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        String[] arr = ContractUtils.getContactPhone(getActivity(), uri);
                        // ContractUtils must return exactly two values, which are passed to
                        // setContractPerson. The dialog is shown again with them filled in; any other
                        // shape, or an exception, only shows a toast.
                        if (personnelDialog != null && arr != null && arr.length == 2) {
                            personnelDialog.setContractPerson(arr[0], arr[1]);
                            personnelDialog.show();
                        } else {
                            showToast("请选择正确的联系方式!");
                        }
                    } catch (Exception e) {
                        showToast("请选择联系人");
                    }
                }
                break;
            }

            default:
                break;

        }
    }

    /**
     * Each attach goes through hideFragment, so the first attach in the process hides the fragment
     * and later attaches notify the listener instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        hideFragment();
    }

    /**
     * Only driving routes are queried, so the bus, ride and walk callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Only the unchecked case is handled here: the female panel hides and the sugar icon returns.
     * The checked state is set by the iv_sugar click.
     */
    @OnCheckedChanged(R.id.tb_push)
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            ll_female.setVisibility(View.GONE);
            iv_sugar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_sugar, R.id.ll_timeselector, R.id.ll_personnelselector, R.id.ll_costestimate, R.id.btn_callCar})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the icon swaps it for the female panel and checks tb_push, so the order asks
            // for a female driver.
            case R.id.iv_sugar:
                iv_sugar.setVisibility(View.GONE);
                ll_female.setVisibility(View.VISIBLE);
                tb_push.setChecked(true);
                break;
            case R.id.ll_timeselector: // 选择用车时间
                showTimeSelector();
                break;
            case R.id.ll_personnelselector:// 选择用车人
                showPersonnelSelector();
                break;
            case R.id.ll_costestimate:// 费用规则
                // The rules screen gets the selected type and the start point's startplacecity as
                // area_id; it needs a car type, and startPoint must already be set.
                if (selectedCarType == null) {
                    showToast("初始化车型失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("car_type", selectedCarType.type + "");    // 传选择用车类型
                intent.putExtra("area_id", startPoint.startplacecity); // 传地区Id
                intent.setClass(getActivity(), AccountingRulesActivity.class);
                startActivityWithAnim(intent, false);
                break;
            case R.id.btn_callCar:    // 呼叫专车
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Code 1000 is the only path that shows the panel: the distances of every step of the first
     * path are summed, so steps of 1200 and 350.5 give "1550.5", then the panel is shown and an
     * estimate requested. Every other outcome, including an empty path list, is only logged, so
     * the panel stays hidden.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    List<DriveStep> list = drivePath.getSteps();

                    float tripDistance = 0;
                    for (int j = 0; j < list.size(); j++) {
                        DriveStep step = list.get(j);
                        step.getDistance();
                        tripDistance += step.getDistance();
                    }

                    routeDistance = String.valueOf(tripDistance);
                    //显示界面
                    showCallCarPanel();
                    //显示
                    requestEstimate();
                } else {
                    CmLog.e("===", "对不起，没有搜索到相关数据！");
                }
            } else {
                CmLog.e("===", "对不起，没有搜索到相关数据！");
            }
        } else if (i == 27) {
            CmLog.e("===", "搜索失败,请检查网络连接！");
        } else if (i == 32) {
            CmLog.e("===", "key验证无效！");
        } else {
            CmLog.e("===", "未知错误，请稍后重试!错误码为" + i);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Host-side hooks: onReadyToCall after the panel is shown, onOrderPlaced with the order's
     * call_sn and car type, onOrderFailed on an order error, and onFragmentHidden from every
     * hideFragment call after the first.
     */
    public interface CallCarListener {
        void onReadyToCall();

        void onOrderPlaced(String orderId, int carType);

        void onOrderFailed();

        void onFragmentHidden();
    }
}
