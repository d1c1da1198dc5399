/*
 * Shows the boarding check codes for one intercity bus order in a full-width dialog anchored to
 * the bottom, together with driver, route, departure and passenger details. The order id is the
 * only input: onCreateView binds the views and their listeners, then calls getOrderInfo, whose
 * success callback stores the filtered response in mInterCityCarOrdersInfoResult and runs
 * initOrderUI. initOrderUI builds one pager page per passenger that has a check code and picks
 * either the order-wide code view or the per-passenger view, both drawn by setCheckInfo. The
 * arrows, the pager and the two tabs share the position field, and each updates it before calling
 * setCheckInfo. getPassenger builds each passenger row, and createQRCodeDrawable draws the
 * order-code image, grey for check statuses 2 and 3.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.TcuBusCheckCodeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageAlertDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.CheckCodeDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusSiteNavActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view references and the downloaded order live only in fields, and each onCreateView binds
 * the views again and sends a fresh request for the order id.
 */
public class CheckCodeDialogFragmentCareMode extends DialogFragment {

    /**
     * Set by the constructor and again in onCreateView from the activity; it is used for toasts,
     * the scan notice dialog and the dp-to-pixel conversion.
     */
    protected Context mContext;
    protected String orderId;
    protected CheckCodeDialogFragment checkCodeDialogFragment;
    /**
     * Index into getCodePassengers() of the passenger whose code is shown. It is 0 on load and
     * after either tab click, moves with the arrows and pager swipes, and is passed to
     * setCheckInfo right after each change.
     */
    private int position;
    /**
     * View fields are bound once in onCreateView and read later by the listeners, initOrderUI,
     * setCheckInfo and getPassenger.
     */
    LinearLayout ll_order_code;
    LinearLayout ll_check_code;
    LinearLayout ll_passenger_list;
    TextView tv_order_code;
    TextView tv_passenger_code;
    MainPageViewPager checkCodeViewPager;
    ScrollView ll_page;
    ImageView iv_right;
    ImageView iv_check_code;
    ImageView iv_left;
    ImageView iv_check_success;
    View v_order_code;
    View v_passenger_code;
    LinearLayout ll_driver;
    LinearLayout ll_placeholder;
    LinearLayout ll_scan_info_layout;
    TextView tv_driver_name;
    ImageView iv_call_phone;
    TextView tv_plate_num;
    TextView tv_get_on_address;
    TextView tv_send_date;
    TextView tv_adult_num;
    TextView tv_scan_code;
    LinearLayout ll_nav;
    TextView tv_index;
    TextView tv_start_area_name;
    TextView tv_get_down_address;
    private ImageView iv_close;
    private TextView tv_close;
    private TextView tv_order_detail;
    /**
     * Null until onSuccess runs. Its passenger_list is replaced there by the filtered list, so
     * later reads see only passengers with check_status 1 or 2.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    // passengers that have a pager page, in page order
    private List<OrderPassengerResult> mCodePassengers = new ArrayList<>();

    /**
     * Returns the pager passengers, or the whole filtered passenger_list while none with a check
     * code has been collected. Example: two passengers with empty check_code leave mCodePassengers
     * empty, so the arrows and setCheckInfo count and index both of them.
     */
    private List<OrderPassengerResult> getCodePassengers() {
        return mCodePassengers.isEmpty() ? mInterCityCarOrdersInfoResult.passenger_list : mCodePassengers;
    }

    /**
     * Used when the system recreates the fragment; the fields it leaves unset are filled in
     * onCreateView.
     */
    public CheckCodeDialogFragmentCareMode() {
    }

    /**
     * The order id is kept in the arguments bundle too. A dialog the system recreates comes
     * through the no-argument constructor, so onCreateView sets both fields again, from the
     * arguments and the activity.
     */
    public CheckCodeDialogFragmentCareMode(Context mContext, String orderId) {
        this.mContext = mContext;
        this.orderId = orderId;
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        setArguments(args);
    }

    /**
     * Requests a full-size window anchored to the bottom; onStart later applies the width,
     * background and animation on top of these settings.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // getWindow() can return null, so layout and gravity are applied only when a window
        // exists.
        if (null != mDialog.getWindow()) {
            Window window = mDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        orderId = getArguments().getString("order_id");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The layout holds both the order-code and passenger-code areas; which one is visible is
        // decided later by initOrderUI and setCheckInfo.
        View contentView = inflater.inflate(R.layout.dialog_check_code_info_care_mode, container, false);
        // Both close controls, the text and the icon, only dismiss the dialog.
        tv_close = contentView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Opens the care-mode order detail screen when GlobalData's display mode flag is true and
        // the standard one otherwise, passing the order id with isCreateOrder set to false.
        tv_order_detail = contentView.findViewById(R.id.tv_order_detail);
        tv_order_detail.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if(GlobalData.getInstance().getDisplayMode()){
                    intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                }else{
                    intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                }
                intent.putExtra("order_id", orderId);
                intent.putExtra("isCreateOrder", false);
                startActivity(intent);
            }
        });

        iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tabs with their underline indicators, the passenger row container, the two code sections
        // and the pager.
        tv_order_code = contentView.findViewById(R.id.tv_order_code);
        v_order_code = contentView.findViewById(R.id.v_order_code);
        tv_passenger_code = contentView.findViewById(R.id.tv_passenger_code);
        v_passenger_code = contentView.findViewById(R.id.v_passenger_code);
        ll_passenger_list = contentView.findViewById(R.id.ll_passenger_list);
        ll_order_code = contentView.findViewById(R.id.ll_order_code);
        ll_check_code = contentView.findViewById(R.id.ll_check_code);
        checkCodeViewPager = contentView.findViewById(R.id.checkCodeViewPager);
        ll_page = contentView.findViewById(R.id.ll_page);

        iv_check_success = contentView.findViewById(R.id.iv_check_success);
        ll_driver = contentView.findViewById(R.id.ll_driver);
        ll_placeholder = contentView.findViewById(R.id.ll_placeholder);
        ll_scan_info_layout = contentView.findViewById(R.id.ll_scan_info_layout);
        tv_driver_name = contentView.findViewById(R.id.tv_driver_name);
        iv_call_phone = contentView.findViewById(R.id.iv_call_phone);
        tv_plate_num = contentView.findViewById(R.id.tv_plate_num);
        tv_get_on_address = contentView.findViewById(R.id.tv_get_on_address);
        tv_send_date = contentView.findViewById(R.id.tv_send_date);
        tv_adult_num = contentView.findViewById(R.id.tv_adult_num);
        tv_scan_code = contentView.findViewById(R.id.tv_scan_code);
        iv_left = contentView.findViewById(R.id.iv_left);
        iv_check_code = contentView.findViewById(R.id.iv_check_code);
        iv_right = contentView.findViewById(R.id.iv_right);
        tv_index = contentView.findViewById(R.id.tv_index);
        tv_start_area_name = contentView.findViewById(R.id.tv_start_area_name);
        tv_get_down_address = contentView.findViewById(R.id.tv_get_down_address);
        ll_nav = contentView.findViewById(R.id.ll_nav);

        // Left arrow: steps one page back but never below 0, then enables each arrow only if a
        // page exists on that side. Example with three code passengers at position 2: a click
        // gives position 1, both arrows are enabled and tv_index shows 2/3.
        iv_left.setEnabled(true);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position > 0){
                    position -= 1;
                }

                if (position < 1) {
                    iv_left.setEnabled(false);
                } else {
                    iv_left.setEnabled(true);
                }

                if (position < getCodePassengers().size()-1) {
                    iv_right.setEnabled(true);
                } else {
                    iv_right.setEnabled(false);
                }
                // setCheckInfo redraws the passenger card. setCurrentItem then fires
                // onPageSelected when the page actually changes, and that repeats the same updates
                // for the same index.
                setCheckInfo(1,position);
                checkCodeViewPager.setCurrentItem(position);
            }
        });
        // Right arrow: mirror of the left one, capped at size()-1 of getCodePassengers(). On the
        // last page a click leaves position unchanged and only refreshes the arrow states.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < getCodePassengers().size()-1) {
                    position += 1;
                }

                if (position < 1) {
                    iv_left.setEnabled(false);
                } else {
                    iv_left.setEnabled(true);
                }

                if (position < getCodePassengers().size()-1) {
                    iv_right.setEnabled(true);
                } else {
                    iv_right.setEnabled(false);
                }
                checkCodeViewPager.setCurrentItem(position);
                setCheckInfo(1, position);
            }
        });

        // Adds the underline flag to the paint flags already set instead of replacing them, so the
        // other paint flags stay in effect.
        tv_scan_code.getPaint().setFlags(tv_scan_code.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the scan notice in a MessageAlertDialog. Its know button is hidden only
                // after show() has been called.
                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(mContext);
                messageAlertDialog.setTitle("扫码须知");
                messageAlertDialog.setContent("1. 二维码是乘车凭证，请在乘车时主动将所有二维码出示给驾驶员核验订单。 \n" +
                        "2. 二维码为一次性使用，乘车验票后、驾驶员点击未乘车后或行程结束后，二维码将会失效，无法再次使用。\n" +
                        "3. 二维码状态不代表订单状态。 ");
                messageAlertDialog.show();
                messageAlertDialog.setmKnowBtnShow(false);
            }
        });

        // Opens the site navigation screen only when the order has a non-empty boarding address;
        // otherwise the click does nothing.
        ll_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TcuBusSiteNavActivity.class);
                if (mInterCityCarOrdersInfoResult.address_info != null) {
                    if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_address)) {
                        SiteResult siteResult = new SiteResult();
                        siteResult.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;
                        siteResult.site_address = mInterCityCarOrdersInfoResult.address_info.get_on_real_address;
                        siteResult.site_time = mInterCityCarOrdersInfoResult.send_time;

                        // Only site images of type 1 are copied into ImageResult objects. If none
                        // match, site_images becomes an empty list, while a null or empty source
                        // list leaves it unset.
                        if (mInterCityCarOrdersInfoResult.site_images != null
                                && mInterCityCarOrdersInfoResult.site_images.size() > 0) {
                            List<ImageResult> imageResults = new ArrayList<>();
                            for (InterCityCarOrdersInfoResult.SiteImages originResults : mInterCityCarOrdersInfoResult.site_images) {
                                if (originResults.type == 1) {
                                    ImageResult imageResult = new ImageResult();
                                    imageResult.media_type = originResults.media_type;
                                    imageResult.type = originResults.type;
                                    imageResult.image_url = originResults.image_url;
                                    imageResults.add(imageResult);
                                }
                            }
                            siteResult.site_images = imageResults;
                        }

                        // Coordinates go out as one longitude,latitude string, e.g. 120.1 and 30.2
                        // give 120.1,30.2. Only the longitude is checked, so an empty latitude
                        // still produces the comma.
                        if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_longitude)) {
                            siteResult.site_lonlat = mInterCityCarOrdersInfoResult.address_info.get_on_longitude
                                    + "," + mInterCityCarOrdersInfoResult.address_info.get_on_latitude;
                        }
                        intent.putExtra("mSiteResult", siteResult);
                        startActivity(intent);
                    }
                }
            }
        });

        // Order tab: marks it selected with the blue color and indicator, greys the passenger tab,
        // resets position to 0 and draws the order-wide code with all passengers listed under it.
        tv_order_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_order_code.setVisibility(View.VISIBLE);
                v_passenger_code.setVisibility(View.GONE);
                tv_order_code.setTextColor(Color.parseColor("#2168EB"));
                tv_passenger_code.setTextColor(Color.parseColor("#595959"));
                position = 0;
                setCheckInfo(2,position);
            }
        });

        // Passenger tab: selects it, returns to the first passenger and sets the arrows. The right
        // arrow is enabled only when more than one passenger can be paged through.
        tv_passenger_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_order_code.setVisibility(View.GONE);
                v_passenger_code.setVisibility(View.VISIBLE);
                tv_passenger_code.setTextColor(Color.parseColor("#2168EB"));
                tv_order_code.setTextColor(Color.parseColor("#595959"));
                position = 0;

                if (position == 0) {
                    iv_left.setEnabled(false);
                }
                if (mInterCityCarOrdersInfoResult.passenger_list != null
                        && getCodePassengers().size() > 1) {
                    iv_right.setEnabled(true);
                } else {
                    iv_right.setEnabled(false);
                }
                setCheckInfo(1, position);
            }
        });

        //请求服务器
        getOrderInfo(orderId);

        return contentView;
    }

    /**
     * Runs after onCreateDialog, so these attributes apply last: black window background, bottom
     * gravity, full width, no decor padding and the translate animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            lp.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(lp);
        }
    }

    //请求服务器
    private void getOrderInfo(String orderId) {
        // Called at the end of onCreateView, after every view field is bound, so the success
        // callback can fill the views directly.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getOrderCheckCode(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestId) {
                // The stored result is read by every later handler; its passenger list is filtered
                // in place just below.
                mInterCityCarOrdersInfoResult = response.getResult();


                // Keeps only passengers whose check_status is 1 or 2. Example: statuses 1, 3 and 2
                // leave the first and third passenger. A null or empty list is left as it is.
                if(mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0){
                    List<OrderPassengerResult> passengerResultList = new ArrayList<>();
                    for(OrderPassengerResult results: mInterCityCarOrdersInfoResult.passenger_list){
                        if(results.check_status == 1 ||  results.check_status == 2){
                            passengerResultList.add(results);
                        }
                    }
                    mInterCityCarOrdersInfoResult.passenger_list = passengerResultList;
                }




                // ll_page is made visible only here, after the UI has been filled from a
                // successful response.
                initOrderUI();
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                // On failure the views are not filled and only the server message is shown as a
                // toast.
                ToastUtils.show(mContext, e.getResult_msg());
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }


    /**
     * Fills the driver, route, time and passenger sections from the stored result, then builds the
     * pager and selects the first code view. Returns at once when no result is stored.
     */
    private void initOrderUI() {
        if (mInterCityCarOrdersInfoResult == null) return;

        // With a driver name, the label is its first character followed by 师傅, so a name starting
        // with 王 gives 王师傅. Without one, a no-vehicle message replaces it and the plate number is
        // hidden.
        if (mInterCityCarOrdersInfoResult.driver_info != null &&
                    !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.driver_info.driver_name)) {
            if (mInterCityCarOrdersInfoResult.driver_info.driver_name.length() > 0) {
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name.substring(0, 1) + "师傅");
            } else {
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name);
            }
            tv_plate_num.setText(mInterCityCarOrdersInfoResult.driver_info.plate_num);
            ll_driver.setVisibility(View.VISIBLE);
        } else {
            tv_driver_name.setText("暂无车辆/驾驶员信息");
            tv_driver_name.setVisibility(View.VISIBLE);
            tv_plate_num.setVisibility(View.GONE);
            ll_driver.setVisibility(View.VISIBLE);
        }


        // The route label joins the start and arrival area names with " - ". Example: start A and
        // arrival B give "A - B"; an empty start gives " - B", and an empty arrival gives just
        // "A".
        String startCity = "";
        if (mInterCityCarOrdersInfoResult.address_info != null) {
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.start_area_name)) {
                startCity = mInterCityCarOrdersInfoResult.address_info.start_area_name;
            }
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.arrive_area_name)) {
                startCity += " - " + mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
            }
        }
        tv_start_area_name.setText(startCity);
        if (mInterCityCarOrdersInfoResult.address_info != null) {
            tv_get_on_address.setText(mInterCityCarOrdersInfoResult.address_info.get_on_address);
            tv_get_down_address.setText(mInterCityCarOrdersInfoResult.address_info.get_down_address);
        }
        // The departure text joins send_date, send_time and 出发 with single spaces.
        tv_send_date.setText((mInterCityCarOrdersInfoResult.send_date + " " + mInterCityCarOrdersInfoResult.send_time + " 出发"));

        // Each count above 0, parsed by Utils.toInt, is appended with its label. Example: adult 2,
        // children 1 and baby 0 give "成人 2 儿童1"; with no adults the text starts with a space.
        String passengerNum = "";
        if (Utils.toInt(mInterCityCarOrdersInfoResult.adult_num) > 0) {
            passengerNum = "成人 " + mInterCityCarOrdersInfoResult.adult_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.children_num) > 0) {
            passengerNum += " 儿童" + mInterCityCarOrdersInfoResult.children_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.baby_num) > 0) {
            passengerNum += " 携童" + mInterCityCarOrdersInfoResult.baby_num;
        }
        tv_adult_num.setText(passengerNum);

        //设置乘客信息
        if (mInterCityCarOrdersInfoResult.passenger_list != null
                && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            // fragments and mCodePassengers are filled in the same loop, so page i of the pager
            // shows mCodePassengers.get(i).
            List<Fragment> fragments = new ArrayList<>();
            for(OrderPassengerResult passengerResult : mInterCityCarOrdersInfoResult.passenger_list){
                // Pages are built only for passengers with a check_code, so the arrows and
                // onPageSelected take their bounds from getCodePassengers().
                if(!TextUtils.isEmpty(passengerResult.check_code)) {
                    fragments.add(TcuBusCheckCodeFragment.newInstance(passengerResult));
                    mCodePassengers.add(passengerResult);
                }
            }

            checkCodeViewPager.setAdapter(new MainPageOrderPagerAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[0])));
            checkCodeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int index) {
                    position = index;
                    if (position == 0) {
                        iv_left.setEnabled(false);
                    } else {
                        iv_left.setEnabled(true);
                    }

                    if (position == getCodePassengers().size()-1) {
                        iv_right.setEnabled(false);
                    } else {
                        iv_right.setEnabled(true);
                    }
                    setCheckInfo(1, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            checkCodeViewPager.setVisibility(View.VISIBLE);
            // Starts on the first page with the left arrow disabled. The right arrow keeps its
            // enabled state unless exactly one code passenger exists.
            position = 0;
            iv_left.setEnabled(false);
            if (getCodePassengers().size() == 1) {
                iv_right.setEnabled(false);
            }
            // An order-wide check_code selects the order view first and enables the passenger tab.
            // Without one, the passenger view is the only view and its tab is disabled.
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)) {
                setCheckInfo(2, position);
                tv_passenger_code.setEnabled(true);
                ll_check_code.setVisibility(View.GONE);
                ll_order_code.setVisibility(View.VISIBLE);

            } else {
                //设置乘客二维码
                setCheckInfo(1, position);
                // Net effect of the visibility calls below: both arrows visible, left disabled and
                // right enabled. With one page or none, the index text and both arrows are hidden
                // again.
                tv_passenger_code.setEnabled(false);
                ll_order_code.setVisibility(View.GONE);
                ll_check_code.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                tv_index.setVisibility(View.GONE);
                iv_left.setEnabled(false);
                iv_right.setEnabled(true);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);

                if (fragments.size() > 1) {
                    tv_index.setVisibility(View.VISIBLE);
                } else {
                    tv_index.setVisibility(View.GONE);
                    iv_left.setVisibility(View.GONE);
                    iv_right.setVisibility(View.GONE);
                }
            }

            // With more than one page, the passenger-code section is shown even while the order
            // view is selected.
            if(fragments.size() > 1){
                ll_check_code.setVisibility(View.VISIBLE);
            }

            // Clicking the order tab in code applies its selected colors and indicator and redraws
            // the order view from position 0.
            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code) && fragments.size() > 0){
                tv_order_code.performClick();
            }

        } else {
            // No passengers are left after the filter, so the placeholder and the scan info rows
            // are hidden.
            ll_placeholder.setVisibility(View.GONE);
            ll_scan_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * orderType 2 shows the order-wide code with every passenger listed below it. Any other value
     * shows one passenger's code with the pager and arrows. The passenger branch reads
     * getCodePassengers().get(position), so it needs a non-empty list and a position from 0 to
     * size()-1.
     */
    private void setCheckInfo(int orderType,int position){
        if(orderType == 2){
            //订单
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            checkCodeViewPager.setVisibility(View.GONE);
            tv_index.setVisibility(View.GONE);
            // The order code image follows check_status: 1 draws it in default colors, 2 draws it
            // grey with the success mark, and 3 draws it grey without the mark. Any other status
            // leaves the image and mark as they were.
            if (mInterCityCarOrdersInfoResult.check_status == 1) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, true));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            } else if (mInterCityCarOrdersInfoResult.check_status == 2) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_success.setVisibility(View.VISIBLE);
                iv_check_code.setVisibility(View.VISIBLE);
            } else if (mInterCityCarOrdersInfoResult.check_status == 3) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            }
            // Rows are removed before adding, so repeated calls replace the list instead of
            // growing it.
            ll_passenger_list.removeAllViews();
            for (int i = 0; i < mInterCityCarOrdersInfoResult.passenger_list.size(); i++) {
                ll_passenger_list.addView(getPassenger(mInterCityCarOrdersInfoResult.passenger_list.get(i)));
            }
        }else{
            //乘客
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            checkCodeViewPager.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.VISIBLE);
            ll_passenger_list.removeAllViews();
            // The counter shows position+1 over the size, e.g. 2/3 for the second of three
            // passengers, and a single passenger hides it.
            OrderPassengerResult passengerResult = getCodePassengers().get(position);
            if(getCodePassengers().size() <= 1){
                tv_index.setVisibility(View.GONE);
            }else{
                tv_index.setText((position+1) + "/" + getCodePassengers().size());
            }
            ll_passenger_list.addView(getPassenger(passengerResult));
        }



    }

    /**
     * Inflates one passenger row without a parent and fills its name, type tags, seat and document
     * lines; the caller adds the returned row to ll_passenger_list.
     */
    private LinearLayout getPassenger(OrderPassengerResult passengerResult) {
        LinearLayout ll_passenger_content = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p_care_mode, null);
        TextView tv_name = ll_passenger_content.findViewById(R.id.tv_name);
        TextView tv_adult = ll_passenger_content.findViewById(R.id.tv_adult);
        TextView tv_baby = ll_passenger_content.findViewById(R.id.tv_baby);
        TextView tv_seat_no = ll_passenger_content.findViewById(R.id.tv_seat_no);
        tv_seat_no.getPaint().setFlags(tv_seat_no.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView tv_id_card = ll_passenger_content.findViewById(R.id.tv_id_card);

        LinearLayout ll_passenger_02 = ll_passenger_content.findViewById(R.id.ll_passenger_02);
        //姓名
        if (!TextUtils.isEmpty(passengerResult.name)) {
            tv_name.setText(passengerResult.name);
        } else {
            // The fallback label comes from this passenger's index in the list. Index 0 gives 乘客1.
            tv_name.setText("乘客" + (mInterCityCarOrdersInfoResult.passenger_list.indexOf(passengerResult)+1));
        }
        //是否成人
        if (passengerResult.type == 1) {
            // type 1 is labelled 成人 and type 0 儿童; any other type hides the tag.
            tv_adult.setText("成人");
            tv_adult.setVisibility(View.VISIBLE);
        } else if(passengerResult.type == 0){
            tv_adult.setText("儿童");
            tv_adult.setVisibility(View.VISIBLE);
        }else{
            tv_adult.setVisibility(View.GONE);
        }

        // The baby tag is shown only when is_carry_baby is 1.
        if (passengerResult.is_carry_baby == 1) {
            tv_baby.setVisibility(View.VISIBLE);
        } else {
            tv_baby.setVisibility(View.GONE);
        }

        // Names of passengers whose check_status is not 1 are greyed; after the filter in
        // onSuccess this marks the status 2 passengers.
        if (passengerResult.check_status != 1) {
            tv_name.setTextColor(Color.parseColor("#C5C8CB"));
        }

        //座位号
        if (passengerResult.seat_no != null) {
            // The label appends 号座 to seat_no. A click collects every non-empty seat number of the
            // order, comma-joined in list order, so seats 3 and 5 give "3,5". The seat map opens
            // only when that string is non-empty and seat_info exists.
            tv_seat_no.setText(passengerResult.seat_no + "号座");
            tv_seat_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String order_seat_no = "";
                    if (mInterCityCarOrdersInfoResult != null
                            && mInterCityCarOrdersInfoResult.passenger_list != null) {
                        for (OrderPassengerResult info : mInterCityCarOrdersInfoResult.passenger_list) {
                            if (TextUtils.isEmpty(info.seat_no)) {
                                continue;
                            }
                            if ("".equals(order_seat_no)) {
                                order_seat_no = info.seat_no;
                            } else {
                                order_seat_no += "," + info.seat_no;
                            }

                        }
                    }
                    if (!TextUtils.isEmpty(order_seat_no)
                            && mInterCityCarOrdersInfoResult.seat_info != null) {
                        new CarSeatSelectedDialog(getActivity(), mInterCityCarOrdersInfoResult.seat_info, order_seat_no).show();
                    }
                }
            });
            tv_seat_no.setVisibility(View.VISIBLE);
        } else {
            tv_seat_no.setVisibility(View.GONE);
        }

        //是否显示证件
        if (passengerResult.id_card != null) {
            // The document label falls back to 身份证 when id_type_show is empty. The number passes
            // through StringUtils.encryptionID with "*" before display, and the second row is
            // shown only when id_card is non-null.
            String idType = TextUtils.isEmpty(passengerResult.id_type_show) ? "身份证" : passengerResult.id_type_show;
            tv_id_card.setText(idType + "：" + StringUtils.encryptionID("*", passengerResult.id_card));
            tv_id_card.setVisibility(View.VISIBLE);

            ll_passenger_02.setVisibility(View.VISIBLE);
        } else {
            ll_passenger_02.setVisibility(View.GONE);
            tv_id_card.setVisibility(View.GONE);
        }

        return ll_passenger_content;
    }

    /**
     * Renders the code into a square bitmap 100dp per side, converted to pixels for this device.
     * needColor true uses createBarcode's default colors; false passes color_cccccc for the grey
     * image used with statuses 2 and 3.
     */
    private Drawable createQRCodeDrawable(String code, boolean needColor) {
        int length = ResourceUtils.dipToPx(mContext, 100.0F);
        Bitmap mBitmap;
        if (needColor) {
            mBitmap = CommonUtils.createBarcode(code, length, length);
        } else {
            mBitmap = CommonUtils.createBarcode(code, length, length, getActivity().getResources().getColor(R.color.color_cccccc));
        }

        return new BitmapDrawable(mBitmap);
    }
}
