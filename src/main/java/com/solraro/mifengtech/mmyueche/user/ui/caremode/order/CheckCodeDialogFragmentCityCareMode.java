/*
 * Shows a full-screen, bottom-anchored dialog with an inter-city order's boarding codes, fetched
 * by order id. onCreateView binds the views and click handlers, then calls getOrderInfo; on
 * success, initOrderUI fills in the driver, route, time and passenger rows and builds one pager
 * page per passenger. setCheckInfo then switches between two displays: a single order-level code
 * listing the passengers (type 2), or per-passenger paging showing one passenger card (type 1).
 * The arrow buttons, the two tabs and the pager callback all read and write the shared position
 * field and the fetched order result, so they depend on that fetch having succeeded.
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
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.ui.TcuBusCheckCodeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageAlertDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.CheckCodeDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapNavOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each redraw of the passenger area goes through setCheckInfo; the type argument picks the
 * display. The code selects 2 for the order code and 1 for a single passenger.
 */
public class CheckCodeDialogFragmentCityCareMode extends DialogFragment {

    /**
     * Reset from getActivity() in onCreateView. createQRCodeDrawable uses it for the dp-to-px
     * conversion, and the scan notice dialog and error toast use it as well.
     */
    protected Context mContext;
    /**城际订单id*/
    protected String orderId;

    /**
     * Gets an adapter only when the order has at least one passenger; otherwise it is never
     * populated.
     */
    MainPageViewPager checkCodeViewPager;

    ScrollView ll_page;

    ImageView iv_check_success;

    private TextView tv_close;
    private TextView tv_order_detail;

    private ImageView iv_close;
    /**
     * 乘车码
     */
    TextView tv_order_code;

    View v_order_code;

    TextView tv_passenger_code;

    View v_passenger_code;

    LinearLayout ll_driver;

    LinearLayout ll_placeholder;

    LinearLayout ll_passenger_list;

    LinearLayout ll_scan_info_layout;

    TextView tv_driver_name;

    TextView tv_plate_num;

    TextView tv_get_on_address;

    TextView tv_send_date;

    TextView tv_adult_num;

    /**
     * 扫码须知
     */
    TextView tv_scan_code;

    ImageView iv_left;

    ImageView iv_check_code;

    ImageView iv_right;

    TextView tv_index;

    TextView tv_start_area_name;

    TextView tv_get_down_address;

    /**
     * 地图
     */
    LinearLayout ll_nav;

    TextView tv_contact;

    ImageView iv_call_phone;

    protected CheckCodeDialogFragment checkCodeDialogFragment;

    LinearLayout ll_order_code;

    LinearLayout ll_check_code;


    /**
     * Null until getOrderInfo succeeds. After that it holds the order and its passenger list,
     * which every page and tab calculation indexes into.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    //页码
    private int position;

    public CheckCodeDialogFragmentCityCareMode() {
    }

    /**
     * Only the context and order id are kept here, the order id also in the arguments bundle. A
     * dialog the system recreates comes through the no-argument constructor, so onCreateView sets
     * both fields again, from the arguments and the activity. All order data is fetched in
     * onCreateView.
     */
    public CheckCodeDialogFragmentCityCareMode(Context context, String orderId) {
        this.mContext = context;
        this.orderId=orderId;
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        setArguments(args);
    }

    /**
     * Sizing the window to MATCH_PARENT and pinning it to the bottom here applies before the
     * content is shown. onStart later sets the width, gravity, background and animation again on
     * the same window.
     */
    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        Dialog dialog = super.onCreateDialog(saveInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        mContext = getActivity();
        orderId = getArguments().getString("order_id");
        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_check_code_info_care_mode_city, container, false);

        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_order_detail = view.findViewById(R.id.tv_order_detail);
        // The button's background comes from the shared GlobalData singleton rather than the
        // layout.
        tv_order_detail.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened for the same order id, and this dialog is dismissed
                // afterwards so it does not remain behind the new activity.
                Intent intent = CityOrderInfoActivityCareMode.Jump2Me(getActivity(),orderId);
                startActivity(intent);
                dismiss();
            }
        });

        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /**
        * 乘车码
        */
        tv_order_code= view.findViewById(R.id.tv_order_code);

        v_order_code= view.findViewById(R.id.v_order_code);

        tv_passenger_code= view.findViewById(R.id.tv_passenger_code);

        v_passenger_code= view.findViewById(R.id.v_passenger_code);

        ll_passenger_list = view.findViewById(R.id.ll_passenger_list);

        ll_order_code =view.findViewById(R.id.ll_order_code);

        ll_check_code = view.findViewById(R.id.ll_check_code);

        checkCodeViewPager= view.findViewById(R.id.checkCodeViewPager);

        ll_page =view.findViewById(R.id.ll_page);

        iv_check_success= view.findViewById(R.id.iv_check_success);

        ll_driver= view.findViewById(R.id.ll_driver);

        ll_placeholder =view.findViewById(R.id.ll_placeholder);

        ll_scan_info_layout = view.findViewById(R.id.ll_scan_info_layout);

        tv_driver_name= view.findViewById(R.id.tv_driver_name);

        tv_plate_num= view.findViewById(R.id.tv_plate_num);

        tv_get_on_address= view.findViewById(R.id.tv_get_on_address);

        tv_send_date= view.findViewById(R.id.tv_send_date);

        tv_adult_num= view.findViewById(R.id.tv_adult_num);

        tv_scan_code= view.findViewById(R.id.tv_scan_code);

        iv_left= view.findViewById(R.id.iv_left);

        iv_check_code= view.findViewById(R.id.iv_check_code);

        iv_right= view.findViewById(R.id.iv_right);

        tv_index= view.findViewById(R.id.tv_index);


        tv_start_area_name= view.findViewById(R.id.tv_start_area_name);
        tv_get_down_address= view.findViewById(R.id.tv_get_down_address);


        ll_nav =view.findViewById(R.id.ll_nav);

        tv_contact = view.findViewById(R.id.tv_contact);

        iv_call_phone = view.findViewById(R.id.iv_call_phone);


        iv_left.setEnabled(true);

        // The left arrow steps back one passenger, never below 0. The arrow is then enabled only
        // while position is at least 1, and the right arrow only while position is below size - 1.
        // For example, with 3 passengers, going from position 1 to 0 disables left and enables
        // right.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position>0){
                    position-- ;
                }
                if(position<1){
                    iv_left.setEnabled(false);
                }else{
                    iv_left.setEnabled(true);
                }
                if(position < mInterCityCarOrdersInfoResult.passenger_list.size()-1){
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                // The card and index are redrawn before the pager moves. If the page actually
                // changes, onPageSelected fires and applies the same arrow and card updates again.
                setCheckInfo(1,position);
                checkCodeViewPager.setCurrentItem(position);
            }
        });

        // The right arrow mirrors the left one but stops at size - 1. For example, with 3
        // passengers, going from position 1 to 2 enables left and disables right.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position < mInterCityCarOrdersInfoResult.passenger_list.size()-1){
                    position++ ;
                }

                if(position<1){
                    iv_left.setEnabled(false);
                }else{
                    iv_left.setEnabled(true);
                }

                if(position < mInterCityCarOrdersInfoResult.passenger_list.size()-1){
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                checkCodeViewPager.setCurrentItem(position);
                setCheckInfo(1,position);
            }
        });

        // The underline flag is ORed into the existing paint flags, so flags already set on the
        // text stay in place.
        tv_scan_code.getPaint().setFlags(tv_scan_code.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is three numbered lines joined with newline characters and shown in a
                // MessageAlertDialog titled with the same heading as the link.
                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(mContext);
                messageAlertDialog.setTitle("扫码须知");
                String sure = "1. 二维码是乘车凭证，请在乘车时主动将所有二维码出示给驾驶员核验订单。 \n" +
                        "2. 二维码为一次性使用，乘车验票后、驾驶员点击未乘车后或行程结束后，二维码将会失效，无法再次使用。\n" +
                        "3. 二维码状态不代表订单状态。 ";
                messageAlertDialog.setContent(sure);
                messageAlertDialog.show();
                messageAlertDialog.setmKnowBtnShow(false);
            }
        });
        /**
         * 地图
         */
        ll_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives the whole fetched order as a Serializable extra under
                // the key "InterCityCarOrdersInfoResult", so the receiving activity must read that
                // exact key.
                dismiss();
                Intent mapNavIntent = new Intent(getActivity(), MapNavOrderInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("InterCityCarOrdersInfoResult", mInterCityCarOrdersInfoResult);
                mapNavIntent.putExtras(bundle);
                startActivity(mapNavIntent);
            }
        });


        // The order-code tab shows its own indicator and hides the passenger one, turns its text
        // blue and the other grey, and resets position to 0. It then redraws in type 2 mode with
        // all passengers listed under one code.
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

        // The passenger tab resets to the first passenger. With position 0 the left arrow is
        // always disabled, and the right arrow is enabled only when there are at least two
        // passengers.
        tv_passenger_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_order_code.setVisibility(View.GONE);
                v_passenger_code.setVisibility(View.VISIBLE);
                tv_passenger_code.setTextColor(Color.parseColor("#2168EB"));
                tv_order_code.setTextColor(Color.parseColor("#595959"));
                position = 0;
                if(position==0){
                    iv_left.setEnabled(false);
                }
                if(mInterCityCarOrdersInfoResult.passenger_list!=null&&mInterCityCarOrdersInfoResult.passenger_list.size()>1){
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                setCheckInfo(1,position);
            }
        });

        // The fetch starts only after every view is bound and every listener is attached, because
        // the success callback writes straight into those views.
        getOrderInfo(orderId);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        if (win != null) {
            // Together with the padding removal below, the black background makes the dialog
            // content fill the whole window edge to edge.
            win.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            //设置dialog宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.getDecorView().setPadding(0, 0, 0, 0);//除去dialog边框
            // The slide animation style is applied through the window attributes, so it takes
            // effect when setAttributes runs.
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            win.setAttributes(params);
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo(String orderId) {
        // The request is tagged with the simple name of InterCityCarOrdersFragment. The callback
        // runs initOrderUI and reveals the page on success, and only shows a toast on error.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int reqCode) {
                mInterCityCarOrdersInfoResult = response.getResult();

                // A non-empty passenger list is replaced by a new ArrayList holding the same
                // elements in the same order. Every later index and size lookup uses this
                // replacement.
                if(mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0){
                    List<OrderPassengerResult> passenger_list = new ArrayList<>();

                    for (OrderPassengerResult orderPassengerResult:mInterCityCarOrdersInfoResult.passenger_list){
                        passenger_list.add(orderPassengerResult);
                    }

                    mInterCityCarOrdersInfoResult.passenger_list = passenger_list;
                }

                initOrderUI();
                // The page becomes visible only after data arrives. On error only a toast appears.
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException error, int reqCode) {
                ToastUtils.show(mContext, error.getResult_msg());
            }

            @Override
            public void onStart(int reqCode) {
            }


            @Override
            public void onFinish(int reqCode) {
            }
        });
    }

    /**
     * 展示司机、乘客信息
     */
    private void initOrderUI(){
        // Without a result there is nothing to draw, so all views keep their layout defaults.
        if (mInterCityCarOrdersInfoResult == null) {
            return;
        }

        // A non-empty driver name is shown as its first character followed by 师傅. The dial
        // listener is attached, and the phone icon shown, only when a phone number exists.
        if (mInterCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.driver_info.driver_name)) {
            if(mInterCityCarOrdersInfoResult.driver_info.driver_name.length()>0){
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name.substring(0,1)+"师傅");
            }else{
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name);
            }

            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.driver_info.driver_phone)){
                iv_call_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; no call is
                        // placed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mInterCityCarOrdersInfoResult.driver_info.driver_phone));
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null){ //检查是否有可处理拨号的应用
                            startActivity(intent);
                        }
                    }
                });
                iv_call_phone.setVisibility(View.VISIBLE);
            }

            tv_plate_num.setText(mInterCityCarOrdersInfoResult.driver_info.plate_num);
            ll_driver.setVisibility(View.VISIBLE);
        } else {
            // Without driver data the same name view carries a placeholder message and the plate
            // number is hidden.
            tv_driver_name.setText("暂无车辆/驾驶员信息");
            tv_driver_name.setVisibility(View.VISIBLE);
            tv_plate_num.setVisibility(View.GONE);
            ll_driver.setVisibility(View.VISIBLE);
        }

        // The route is built as start, then " - ", then arrival, and either part is skipped when
        // empty. For example, a start of A and an arrival of B give "A - B", while only an arrival
        // of B gives " - B".
        String startAreaName = "";
        if (mInterCityCarOrdersInfoResult.address_info != null) {
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.start_area_name)) {
                startAreaName = mInterCityCarOrdersInfoResult.address_info.start_area_name;
            }

            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.arrive_area_name)) {
                startAreaName += " - " + mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
            }
        }
        tv_start_area_name.setText(startAreaName);

        if (mInterCityCarOrdersInfoResult.address_info != null) {
            tv_get_on_address.setText(mInterCityCarOrdersInfoResult.address_info.get_on_address);
            tv_get_down_address.setText(mInterCityCarOrdersInfoResult.address_info.get_down_address);
        }

        tv_send_date.setText(mInterCityCarOrdersInfoResult.send_date + " " + mInterCityCarOrdersInfoResult.send_time+" 出发");
        // Each count is added only when Utils.toInt of it is above zero. For example, 2 adults, 1
        // child and 0 babies give "成人 2 儿童1".
        String passenger_number = "";
        if (Utils.toInt(mInterCityCarOrdersInfoResult.adult_num) > 0) {
            passenger_number += "成人 " + mInterCityCarOrdersInfoResult.adult_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.children_num) > 0) {
            passenger_number += " 儿童" + mInterCityCarOrdersInfoResult.children_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.baby_num) > 0) {
            passenger_number += " 携童" + mInterCityCarOrdersInfoResult.baby_num;
        }

        // In business_mode 2 the row is relabelled as a vehicle count and always shows one vehicle
        // instead of the passenger breakdown.
        if(mInterCityCarOrdersInfoResult.business_mode==2){
            tv_contact.setText("包车数量：");
            tv_adult_num.setText("1辆");
        }else {
            tv_adult_num.setText(passenger_number);
        }

        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            for (OrderPassengerResult orderPassangerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                // Each passenger gets its own TcuBusCheckCodeFragment. Because these pages live
                // inside this dialog fragment, the adapter uses the child fragment manager.
                fragments.add(TcuBusCheckCodeFragment.newInstance(orderPassangerResult));
            }
            checkCodeViewPager.setAdapter(new MainPageOrderPagerAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[]{})));

            checkCodeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The callback's parameter shadows the field, so the field is written through
                    // the qualified this. The arrows are then enabled from the new index, and the
                    // single-passenger card is redrawn.
                    CheckCodeDialogFragmentCityCareMode.this.position = position;
                    if(CheckCodeDialogFragmentCityCareMode.this.position==0){
                        iv_left.setEnabled(false);
                    }else{
                        iv_left.setEnabled(true);
                    }
                    if(CheckCodeDialogFragmentCityCareMode.this.position==mInterCityCarOrdersInfoResult.passenger_list.size()-1){
                        iv_right.setEnabled(false);
                    }else{
                        iv_right.setEnabled(true);
                    }
                    setCheckInfo(1,CheckCodeDialogFragmentCityCareMode.this.position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            checkCodeViewPager.setVisibility(View.VISIBLE);
            // The pager starts on the first passenger, so the left arrow starts disabled. The
            // right arrow is disabled here only when there is exactly one passenger.
            position = 0;
            iv_left.setEnabled(false);

            if(mInterCityCarOrdersInfoResult.passenger_list.size()==1){
                iv_right.setEnabled(false);
            }

            // A non-empty order-level check code starts in type 2 mode with both tabs usable.
            // Without one, the passenger tab is disabled, the tab row is hidden and the
            // per-passenger view is used.
            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)){
                setCheckInfo(2,position);
                tv_passenger_code.setEnabled(true);
                ll_check_code.setVisibility(View.GONE);
                ll_order_code.setVisibility(View.VISIBLE);
            }else{
                setCheckInfo(1,position);
                tv_passenger_code.setEnabled(false);
                ll_order_code.setVisibility(View.GONE);
                ll_check_code.setVisibility(View.VISIBLE);
                // The visibility changes below net out as follows: the arrows and index stay shown
                // when there is more than one page, and all three are hidden when there is a
                // single passenger.
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                tv_index.setVisibility(View.GONE);
                iv_left.setEnabled(false);
                iv_right.setEnabled(true);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                if (fragments.size() > 1) {
                    tv_index.setVisibility(View.VISIBLE);
                }else{
                    tv_index.setVisibility(View.GONE);
                    iv_left.setVisibility(View.GONE);
                    iv_right.setVisibility(View.GONE);
                }
            }

            int size = fragments.size();
            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)&& size>0){
                // Simulating a tap on the order-code tab applies its colours and indicator and
                // redraws in type 2 mode, so the tabs match the initial display.
                tv_order_code.performClick();
            }
        } else {
            // With no passengers, the placeholder and scan-notice rows are hidden and the pager
            // stays without an adapter.
            ll_placeholder.setVisibility(View.GONE);
            ll_scan_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 hides the pager, arrows and index, draws the order code, and lists passengers below
     * it. Any other type shows the pager and a single card for passenger position, which must lie
     * between 0 and size - 1.
     */
    private void setCheckInfo(int type, int position){
        if(type==2){
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            checkCodeViewPager.setVisibility(View.GONE);
            tv_index.setVisibility(View.GONE);

            // Status 1 draws the code in normal colours. Status 2 draws it greyed with the success
            // badge, and status 3 draws it greyed without the badge. Any other status leaves the
            // code image as it was.
            if (mInterCityCarOrdersInfoResult.check_status == 1) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, true));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            } else if (mInterCityCarOrdersInfoResult.check_status == 2) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_success.setVisibility(View.VISIBLE);
                iv_check_code.setVisibility(View.VISIBLE);

            } else if (mInterCityCarOrdersInfoResult.check_status == 3) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code,false));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            }
            ll_passenger_list.removeAllViews();

            // In business_mode 2 only the first passenger's card is listed; in every other mode
            // each passenger gets a card.
            if(mInterCityCarOrdersInfoResult.business_mode==2){
                if (mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                    for(int i = 0;i<1;i++){
                        ll_passenger_list.addView(getPassenger(mInterCityCarOrdersInfoResult.passenger_list.get(i)));
                    }
                }
            }else {
                for(int i = 0;i<mInterCityCarOrdersInfoResult.passenger_list.size();i++){
                    ll_passenger_list.addView(getPassenger(mInterCityCarOrdersInfoResult.passenger_list.get(i)));
                }
            }
        }else{
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            checkCodeViewPager.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.VISIBLE);
            ll_passenger_list.removeAllViews();
            // The index text is one-based. For example, position 1 of 3 passengers reads "2/3",
            // and a single passenger hides the index.
            OrderPassengerResult orderPassengerResult = mInterCityCarOrdersInfoResult.passenger_list.get(position);
            if(mInterCityCarOrdersInfoResult.passenger_list.size()<=1){
                tv_index.setVisibility(View.GONE);
            }else{
                tv_index.setText((position+1)+"/"+mInterCityCarOrdersInfoResult.passenger_list.size());
            }
            ll_passenger_list.addView(getPassenger(orderPassengerResult));
        }
    }

    private LinearLayout getPassenger(final OrderPassengerResult order){
        // Inflating with a null parent drops the root layout attributes from the XML. The card
        // gets default layout params when it is added to ll_passenger_list.
        LinearLayout ll_passenger = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p_care_mode, null);
        TextView tv_name = ll_passenger.findViewById(R.id.tv_name);
        TextView tv_car_count = ll_passenger.findViewById(R.id.tv_car_count);
        TextView tv_adult = ll_passenger.findViewById(R.id.tv_adult);
        TextView tv_baby = ll_passenger.findViewById(R.id.tv_baby);
        TextView tv_seat_no = ll_passenger.findViewById(R.id.tv_seat_no);
        tv_seat_no.getPaint().setFlags(tv_seat_no.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView tv_id_card = ll_passenger.findViewById(R.id.tv_id_card);
        LinearLayout ll_passenger_02 = ll_passenger.findViewById(R.id.ll_passenger_02);
        // An unnamed passenger is labelled from its index in the list plus one, so index 0 gives
        // 乘客1.
        if(!TextUtils.isEmpty(order.name)){
            tv_name.setText(order.name);
        }else{
            tv_name.setText("乘客"+(mInterCityCarOrdersInfoResult.passenger_list.indexOf(order)+1));
        }


        // Type 1 is labelled as an adult and type 0 as a child; any other type hides the label.
        if(order.type==1){
            tv_adult.setText("成人");
            tv_adult.setVisibility(View.VISIBLE);
        }else if(order.type==0){
            tv_adult.setText("儿童");
            tv_adult.setVisibility(View.VISIBLE);
        }else{
            tv_adult.setVisibility(View.GONE);
        }

        if(order.is_carry_baby==1){
            tv_baby.setVisibility(View.VISIBLE);
        }else {
            tv_baby.setVisibility(View.GONE);
        }

        // In business_mode 2 each card shows "x" followed by the list size. For example, 3 entries
        // give "x3".
        if(mInterCityCarOrdersInfoResult.business_mode==2){
            if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                tv_car_count.setText("x"+mInterCityCarOrdersInfoResult.passenger_list.size());
                tv_car_count.setVisibility(View.VISIBLE);
            }else{
                tv_car_count.setVisibility(View.GONE);
            }
        }else {
            tv_car_count.setVisibility(View.GONE);
        }

        if(order.seat_no!=null){
            tv_seat_no.setText(order.seat_no+"号座");
            tv_seat_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every passenger's non-empty seat number is joined with commas. For example,
                    // seats 3, empty and 5 give "3,5". The seat dialog opens only if that string
                    // is non-empty and seat_info exists.
                    String bookingSeatArr = "";
                    if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
                        bookingSeatArr = "";
                        for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                            if (TextUtils.isEmpty(orderPassengerResult.seat_no)) {
                                continue;
                            }
                            if ("".equals(bookingSeatArr)) {
                                bookingSeatArr = orderPassengerResult.seat_no;
                            } else {
                                bookingSeatArr += (","+orderPassengerResult.seat_no);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(bookingSeatArr)) {
                        if(mInterCityCarOrdersInfoResult.seat_info!=null){
                            new CarSeatSelectedDialog(getActivity(), mInterCityCarOrdersInfoResult.seat_info, bookingSeatArr).show();
                        }
                    }
                }
            });
            tv_seat_no.setVisibility(View.VISIBLE);
        }else {
            tv_seat_no.setVisibility(View.GONE);
        }

        if(order.id_card!=null){
            // The label falls back to 身份证 when id_type_show is empty. The number is shown only
            // after passing through StringUtils.encryptionID with "*".
            tv_id_card.setText((TextUtils.isEmpty(order.id_type_show)?"身份证":order.id_type_show)+"："+ StringUtils.encryptionID("*",order.id_card));
            tv_id_card.setVisibility(View.VISIBLE);
            ll_passenger_02.setVisibility(View.VISIBLE);
        }else{
            ll_passenger_02.setVisibility(View.GONE);
            tv_id_card.setVisibility(View.GONE);
        }

        return ll_passenger;
    }

    /**
     * 创建二维码图片drawable
     */
    private Drawable createQRCodeDrawable(String checkCode, boolean isCheckCode) {
        // 将二维码宽度的dp值转换为px
        int qrCodeWidth = ResourceUtils.dipToPx(this.mContext, 100.0F);
        Bitmap bitmap;
        // The code image is a square 100 dp on each side. The grey variant passes color_cccccc to
        // createBarcode, while the normal variant uses createBarcode's default colours.
        if(isCheckCode) {
             bitmap = CommonUtils.createBarcode(checkCode, qrCodeWidth, qrCodeWidth);
        } else {
            bitmap = CommonUtils.createBarcode(checkCode, qrCodeWidth, qrCodeWidth, getActivity().getResources().getColor(R.color.color_cccccc));
        }
        return new BitmapDrawable(bitmap);
    }

}
