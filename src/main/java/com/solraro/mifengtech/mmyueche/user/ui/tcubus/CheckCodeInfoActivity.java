/*
 * Shows the check codes of one ride order, fetched by the order_id and order_type passed in the
 * intent. initLoad binds views, wires the arrows and the two tabs, and starts getOrderInfo. On
 * success, passengers are cut down to check_status 1 or 2 and initOrderUI fills the header and
 * builds one pager page per passenger that has a check_code. setCheckInfo then switches between a
 * single order-level code with every passenger listed (type 2) and a per-passenger view. The
 * listeners, the pager and setCheckInfo all share mInterCityCarOrdersInfoResult, mPagerPassengers
 * and position, which the load fills.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.ui.TcuBusCheckCodeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageAlertDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the check-code screen. Care display mode, read from GlobalData, swaps in larger
 * layouts and text sizes, but the same view IDs are used in both modes.
 */
public class CheckCodeInfoActivity extends DefaultActivity {
    LinearLayout ll_phone;
    LinearLayout ll_order_code;
    LinearLayout ll_check_code;
    MainPageViewPager checkCodeViewPager;
    ScrollView ll_page;
    ImageView iv_check_success;
    LinearLayout ll_driver;
    View v_line;
    LinearLayout ll_placeholder;
    LinearLayout ll_scan_info_layout;
    ImageView iv_left;
    ImageView iv_check_code;
    ImageView iv_right;
    TextView tv_index;
    TextView tv_phone;
    TextView tv_driver_name;
    TextView tv_plate_num;
    TextView tv_get_on_address;
    //精简版的 出发地-目的地
    TextView tv_line_name;
    TextView tv_get_down_address;
    TextView tv_send_date;
    TextView tv_adult_num;
    TextView tv_scan_code;
    TextView tv_check_code;
    TextView tv_check_code2;
    TextView tv_order_code;
    View v_order_code;
    TextView tv_passenger_code;
    View v_passenger_code;
    LinearLayout ll_passenger_list;
    TextView tv_tips;

    /**
     * Null until getOrderInfo succeeds. By then its passenger_list holds only passengers with
     * check_status 1 or 2, and every later step reads that filtered list.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    // Passengers that have a pager page, in pager order.
    private final List<OrderPassengerResult> mPagerPassengers = new ArrayList<>();

    // Passengers behind the per-passenger view: those with a page, or the whole list when none has one.
    private List<OrderPassengerResult> pagerPassengers() {
        // Example: if passenger_list holds three passengers and two of them have a check_code,
        // this returns those two. If none has one, it returns all three.
        return mPagerPassengers.isEmpty() ? mInterCityCarOrdersInfoResult.passenger_list : mPagerPassengers;
    }
    @Override
    public int getLayoutId() {
        // Care display mode picks the alternate layout. initLoad and getPassenger test the same
        // flag, so the views they look up match the layout chosen here.
        if(GlobalData.getInstance().getDisplayMode()){
            return R.layout.actiity_check_code_info_care_mode;
        }
        return R.layout.actiity_check_code_info;
    }

    /**
     * Index into pagerPassengers() for the per-passenger view. The arrows, tabs and pager keep it in
     * the range 0 to pagerPassengers().size() - 1, and setCheckInfo(1, ...) reads that list at this
     * index.
     */
    private int position;
    /**
     * Defaults to 1 when the intent has no extra. It is sent with the request, and the value 2
     * makes initOrderUI force the order-code view and hide both code rows.
     */
    private int order_type = 1;
    @Override
    public void initLoad() {
        showNavTitleDefault("验票码");
        // Read before getOrderInfo because that call passes order_type to the request.
        order_type = getIntent().getIntExtra("order_type",1);
       getOrderInfo(getIntent().getStringExtra("order_id"));

        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        tv_phone = findViewById(R.id.tv_phone);
        tv_order_code = findViewById(R.id.tv_order_code);
        v_order_code = findViewById(R.id.v_order_code);
        tv_passenger_code = findViewById(R.id.tv_passenger_code);
        v_passenger_code = findViewById(R.id.v_passenger_code);
        ll_passenger_list = findViewById(R.id.ll_passenger_list);
        ll_order_code = (LinearLayout) findViewById(R.id.ll_order_code);
        ll_check_code = (LinearLayout) findViewById(R.id.ll_check_code);
        checkCodeViewPager = (MainPageViewPager) findViewById(R.id.checkCodeViewPager);
        ll_page = findViewById(R.id.ll_page);
        iv_check_success = findViewById(R.id.iv_check_success);
        ll_driver = findViewById(R.id.ll_driver);
        v_line = findViewById(R.id.v_line);
        ll_placeholder = findViewById(R.id.ll_placeholder);
        ll_scan_info_layout = findViewById(R.id.ll_scan_info_layout);
        tv_driver_name = findViewById(R.id.tv_driver_name);
        tv_plate_num = findViewById(R.id.tv_plate_num);
        tv_get_on_address = findViewById(R.id.tv_get_on_address);
        if(GlobalData.getInstance().getDisplayMode()){
            // These two views are looked up only in care display mode, so in the normal layout the
            // fields stay null; initOrderUI null-checks them before setting text.
            tv_line_name = findViewById(R.id.tv_line_name);
            tv_get_down_address = findViewById(R.id.tv_get_down_address);
        }
        tv_send_date = findViewById(R.id.tv_send_date);
        tv_adult_num = findViewById(R.id.tv_adult_num);
        tv_scan_code = findViewById(R.id.tv_scan_code);
        tv_check_code = findViewById(R.id.tv_check_code);
        iv_left = findViewById(R.id.iv_left);
        iv_check_code = findViewById(R.id.iv_check_code);
        iv_right = findViewById(R.id.iv_right);
        tv_index = findViewById(R.id.tv_index);
        tv_check_code2 = findViewById(R.id.tv_check_code2);
        tv_tips = findViewById(R.id.tv_tips);

        iv_left.setEnabled(true);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps position at zero or above. Example with three pages at position
                // 2: it drops to 1, the left arrow stays enabled (1 is not below 1), and the right
                // arrow is enabled because 1 < 2.
                if(position>0) {
                    position--;
                }

                if(position<1){
                    iv_left.setEnabled(false);
                }else{
                    iv_left.setEnabled(true);
                }

                // The pager holds only passengers with a non-empty check_code, so arrow bounds
                // follow pagerPassengers().
                if(position<pagerPassengers().size()-1){
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                // setCurrentItem to a different page also fires onPageSelected, which repeats the
                // same enable steps and setCheckInfo call with the same index.
                setCheckInfo(1,position);
                checkCodeViewPager.setCurrentItem(position);
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three pages at position 1: it rises to 2, the left arrow is
                // enabled, and the right arrow is disabled because 2 >= 2.
                if(position<pagerPassengers().size()-1) {
                    position++;
                }

                if(position<1){
                    iv_left.setEnabled(false);
                }else{
                    iv_left.setEnabled(true);
                }

                // The >= test also disables the arrow when there is a single page (0 >= 0).
                if(position>=pagerPassengers().size()-1){
                    iv_right.setEnabled(false);
                }else{
                    iv_right.setEnabled(true);
                }

                checkCodeViewPager.setCurrentItem(position);
                setCheckInfo(1,position);
            }
        });

        if(GlobalData.getInstance().getDisplayMode()){
            tv_scan_code.getPaint().setFlags(tv_scan_code.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // Shows the scanning notice in a MessageAlertDialog. setmKnowBtnShow(false) is called
        // after show().
        tv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CheckCodeInfoActivity.this);
                messageAlertDialog.setTitle("扫码须知");
                messageAlertDialog.setContent("1. 二维码是乘车凭证，请在乘车时主动将所有二维码出示给驾驶员核验订单。 \n2. 二维码为一次性使用，乘车验票后、驾驶员点击未乘车后或行程结束后，二维码将会失效，无法再次使用。\n3. 二维码状态不代表订单状态。 ");
                messageAlertDialog.show();
                messageAlertDialog.setmKnowBtnShow(false);
            }
        });

        // Order-code tab: moves the underline and highlight to this tab, resets position to the
        // first passenger, and type 2 hides the arrows, pager and index.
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

        // Passenger-code tab: resets position to 0, so the left arrow starts disabled. The right
        // arrow is enabled only when more than one passenger can be paged to.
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
                if(mInterCityCarOrdersInfoResult.passenger_list!=null&&pagerPassengers().size()>1){
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                setCheckInfo(1,position);
            }
        });

        if(GlobalData.getInstance().getDisplayMode()){
            tv_scan_code.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f);
            tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        }

    }


    /**
     * Builds a square bitmap of the code through CommonUtils.createBarcode, sized at 100dp
     * converted to pixels. flag true uses the default colours, while false passes the color_cccccc
     * resource. setCheckInfo passes true only for check_status 1.
     */
    private Drawable createQRCodeDrawable(String code, boolean flag) {
        int size = ResourceUtils.dipToPx(this, 100f);
        Bitmap watermaskImage;
        if (flag)
            watermaskImage = CommonUtils.createBarcode(code, size, size);
        else
            watermaskImage = CommonUtils.createBarcode(code, size, size, getActivity().getResources().getColor(R.color.color_cccccc));
        return new BitmapDrawable(watermaskImage);
    }



    /**
     * Fills the order header: phone, driver, addresses, departure time and passenger counts. It
     * then builds the passenger pager and chooses the starting view. It returns at once when no
     * order has loaded.
     */
    private void initOrderUI() {
        if(mInterCityCarOrdersInfoResult == null) {
            return;
        }

        // The phone row is shown only for a non-empty contacts_phone; otherwise the whole row is
        // hidden.
        if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.contacts_phone)){
            tv_phone.setText(mInterCityCarOrdersInfoResult.contacts_phone);
            ll_phone.setVisibility(View.VISIBLE);
        }else{
            ll_phone.setVisibility(View.GONE);
        }

        if(mInterCityCarOrdersInfoResult.driver_info!=null&&!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.driver_info.driver_name)){
            // Only the first character of the driver's name is kept, followed by a fixed suffix.
            // For example, a three-character name becomes its first character plus that suffix.
            if(mInterCityCarOrdersInfoResult.driver_info.driver_name.length()>0){
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name.substring(0,1)+"师傅");
            }else{
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name);
            }
            tv_plate_num.setText(mInterCityCarOrdersInfoResult.driver_info.plate_num);
            ll_driver.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }else{
            v_line.setVisibility(View.GONE);
            tv_driver_name.setText("暂无车辆/驾驶员信息");
            v_line.setVisibility(View.VISIBLE);
            tv_driver_name.setVisibility(View.VISIBLE);
            tv_plate_num.setVisibility(View.GONE);
            ll_driver.setVisibility(View.VISIBLE);
        }

        // address_info is dereferenced without a check, so the response must carry it.
        tv_get_on_address.setText(mInterCityCarOrdersInfoResult.address_info.get_on_address);
        if(tv_line_name!=null){
            tv_line_name.setText(mInterCityCarOrdersInfoResult.address_info.start_area_name+"-"+mInterCityCarOrdersInfoResult.address_info.arrive_area_name);
        }
        if(tv_get_down_address!=null){
            tv_get_down_address.setText(mInterCityCarOrdersInfoResult.address_info.get_down_address);
        }

        // Date and time are joined with a space, and a fixed suffix is added after them.
        tv_send_date.setText(mInterCityCarOrdersInfoResult.send_date + " "+ mInterCityCarOrdersInfoResult.send_time+" 出发");

        // Each count is added only when Utils.toInt of it is above zero. Example: adult 2,
        // children 1, baby 0 gives the adult label with 2 and the child label with 1. When every
        // count is zero the text is empty.
        String person = "";
        if(Utils.toInt(mInterCityCarOrdersInfoResult.adult_num)>0){
            person = "成人 "+mInterCityCarOrdersInfoResult.adult_num;
        }
        if(Utils.toInt(mInterCityCarOrdersInfoResult.children_num)>0){
            person =person + " 儿童" + mInterCityCarOrdersInfoResult.children_num;
        }
        if(Utils.toInt(mInterCityCarOrdersInfoResult.baby_num)>0){
            person = person +" 携童" +mInterCityCarOrdersInfoResult.baby_num;
        }
        tv_adult_num.setText(person);
        // The passenger section is built only when the filtered list is non-empty; otherwise the
        // placeholder and scan-info blocks are hidden.
        if(mInterCityCarOrdersInfoResult.passenger_list!=null&&mInterCityCarOrdersInfoResult.passenger_list.size()>0) {
            List<Fragment> fragments = new ArrayList<>();
            // Fragments and mPagerPassengers are filled in the same loop, so page i of the pager
            // is always entry i of mPagerPassengers. This is what lets position index both.
            for(OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                if (!TextUtils.isEmpty(orderPassengerResult.check_code)) {
                    fragments.add(TcuBusCheckCodeFragment.newInstance(orderPassengerResult));
                    mPagerPassengers.add(orderPassengerResult);
                }
            }

            // The adapter gets the fragments as an array in list order.
            checkCodeViewPager.setAdapter(new MainPageOrderPagerAdapter(getSupportFragmentManager(),  fragments.toArray(new Fragment[0])));
            checkCodeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // Swipes keep the shared position in step with the pager, so the arrows and
                    // setCheckInfo follow the page shown.
                    position = pos;
                    if(position==0){
                        iv_left.setEnabled(false);
                    }else{
                        iv_left.setEnabled(true);
                    }

                    if(position==pagerPassengers().size()-1){
                        iv_right.setEnabled(false);
                    }else{
                        iv_right.setEnabled(true);
                    }
                    setCheckInfo(1,position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            checkCodeViewPager.setVisibility(View.VISIBLE);
            // Every fresh build starts at the first page, with the left arrow disabled.
            position = 0;
            iv_left.setEnabled(false);

            // With exactly one page, the right arrow is disabled. With more, it keeps its current
            // enabled state.
            if(pagerPassengers().size() == 1){
                iv_right.setEnabled(false);
            }
            // When the order has its own check_code, the screen opens on the order-code view and
            // the passenger tab stays usable. Otherwise it opens on passenger 0, hides the order
            // tab, and shifts the passenger tab 30dp from the start.
            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)){
                setCheckInfo(2,position);
                tv_passenger_code.setEnabled(true);
                ll_order_code.setVisibility(View.VISIBLE);
            }else{
                // pagerPassengers() is non-empty here, because passenger_list has at least one
                // entry and is used as the fallback, so index 0 exists.
                setCheckInfo(1,position);
                tv_passenger_code.setEnabled(false);
                // The cast requires the tab's parent to be a LinearLayout; with any other parent
                // it throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_passenger_code.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(),30f),0,0,0);
                tv_passenger_code.setLayoutParams(layoutParams);
                ll_order_code.setVisibility(View.GONE);
                ll_check_code.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                tv_index.setVisibility(View.VISIBLE);
                // The arrows reappear only when more than one passenger can be paged to, with the
                // right one enabled for moving forward.
                if(mInterCityCarOrdersInfoResult.passenger_list!=null&&pagerPassengers().size()>1){
                    iv_left.setEnabled(false);
                    iv_right.setEnabled(true);
                    iv_left.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                }

                // The "n/m" index is hidden when there is at most one page.
                if(fragments.size() > 1) {
                    tv_index.setVisibility(View.VISIBLE);
                }else {
                    tv_index.setVisibility(View.GONE);
                }
            }
            //行程卡是否是显示订单码
            if(order_type==2){
                // The order-code view is forced and both code rows are hidden. The order code is
                // shown as text in tv_check_code2 only when it is shorter than 16 characters;
                // example: an 8-character code appears as text, while a 16-character one is shown
                // only as the image.
                setCheckInfo(2,position);
                ll_check_code.setVisibility(View.GONE);
                ll_order_code.setVisibility(View.GONE);
                tv_check_code.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)) {
                    if (mInterCityCarOrdersInfoResult.check_code.length() < 16) {
                        tv_check_code2.setText("验票码  " + mInterCityCarOrdersInfoResult.check_code);
                        tv_check_code2.setVisibility(View.VISIBLE);
                    }
                }
            }

            // This runs after the order_type block, so with at least one page the code row ends up
            // visible even when that block hid it, unless the next check hides it again.
            if(fragments.size() > 0){
                ll_check_code.setVisibility(View.VISIBLE);
            }

            // With an order code and at most one passenger page, there is nothing to page to. The
            // tab row and arrows are hidden, and only the order view remains.
            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code) && fragments.size() <= 1 ){
                ll_check_code.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
            }

        }else{
            ll_placeholder.setVisibility(View.GONE);
            ll_scan_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * type 2 shows the single order-level code and lists every passenger. Any other type shows the
     * pager page for the passenger at position. The caller must keep position within
     * pagerPassengers(), or get() throws.
     */
    private void setCheckInfo(int type, int position) {
        // The order-level image depends on check_status. Status 1 shows the code in default
        // colours and hides the success mark. Status 2 shows it with color_cccccc and the success
        // mark. Status 3 shows it with color_cccccc but no mark. Any other status leaves the image
        // as it was.
        if(type == 2){
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            checkCodeViewPager.setVisibility(View.GONE);
            tv_index.setVisibility(View.GONE);
            if (mInterCityCarOrdersInfoResult.check_status ==1){
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, true));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            } else if (mInterCityCarOrdersInfoResult.check_status ==2){
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_success.setVisibility(View.VISIBLE);
                iv_check_code.setVisibility(View.VISIBLE);
            } else if (mInterCityCarOrdersInfoResult.check_status ==3){
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            }
            // The list is cleared first, so repeated calls from tab switches or paging never stack
            // duplicate rows.
            ll_passenger_list.removeAllViews();
            // Every passenger in the filtered list gets a row, so type 2 needs passenger_list to
            // be non-null.
            for(int i=0;i<mInterCityCarOrdersInfoResult.passenger_list.size();i++){
                ll_passenger_list.addView(getPassenger(mInterCityCarOrdersInfoResult.passenger_list.get(i)));
            }

            // Codes of 16 or more characters get no text line, only the image.
            if(!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code) && mInterCityCarOrdersInfoResult.check_code.length()<16){
                tv_check_code.setText("验票码  " + mInterCityCarOrdersInfoResult.check_code);
                tv_check_code.setVisibility(View.VISIBLE);
            }else{
                tv_check_code.setVisibility(View.GONE);
            }
        } else {
            // The per-passenger view shows the arrows, pager and index, and puts just this
            // passenger's row in the list.
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            checkCodeViewPager.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.VISIBLE);
            ll_passenger_list.removeAllViews();
            OrderPassengerResult orderPassengerResult = pagerPassengers().get(position);
            if(!TextUtils.isEmpty(orderPassengerResult.check_code) && orderPassengerResult.check_code.length()<16){
                tv_check_code.setText("验票码  " + orderPassengerResult.check_code);
                tv_check_code.setVisibility(View.VISIBLE);
            }else{
                tv_check_code.setVisibility(View.GONE);
            }
            // Example: position 0 with three pager passengers shows "1/3".
            tv_index.setText((position+1)+"/"+pagerPassengers().size());
            ll_passenger_list.addView(getPassenger(orderPassengerResult));
        }
    }

    /**
     * Inflates one passenger row in the layout that matches the display mode, with no parent. It
     * fills in name, type, baby flag, seat and masked ID.
     */
    private LinearLayout getPassenger(OrderPassengerResult orderPassengerResult) {
        LinearLayout layout ;
        if(GlobalData.getInstance().getDisplayMode()){
            layout = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p_care_mode, null);
        }else {
            layout = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p, null);
        }
        TextView tv_name = layout.findViewById(R.id.tv_name);
        TextView tv_baby = layout.findViewById(R.id.tv_baby);
        TextView tv_adult = layout.findViewById(R.id.tv_adult);
        TextView tv_seat_no = layout.findViewById(R.id.tv_seat_no);
        tv_seat_no.getPaint().setFlags(tv_seat_no.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView tv_id_card = layout.findViewById(R.id.tv_id_card);
        LinearLayout ll_passenger_02 = layout.findViewById(R.id.ll_passenger_02);
        if(!TextUtils.isEmpty(orderPassengerResult.name)){
            tv_name.setText(orderPassengerResult.name);
        }else {
            // The fallback number comes from the passenger's own index in passenger_list. Index 0
            // gives the label "乘客1".
            tv_name.setText("乘客" + (mInterCityCarOrdersInfoResult.passenger_list.indexOf(orderPassengerResult)+1));
        }

        // type 1 shows the adult label and 0 shows the child label; any other value hides the
        // label.
        if (orderPassengerResult.type == 1){
            tv_adult.setText("成人");
            tv_adult.setVisibility(View.VISIBLE);
        } else if (orderPassengerResult.type == 0){
            tv_adult.setText("儿童");
            tv_adult.setVisibility(View.VISIBLE);
        } else {
            tv_adult.setVisibility(View.GONE);
        }

        if (orderPassengerResult.is_carry_baby == 1){
            tv_baby.setVisibility(View.VISIBLE);
        }else {
            tv_baby.setVisibility(View.GONE);
        }
        // The name is greyed for any status other than 1. After the filter in getOrderInfo, that
        // means status 2.
        if (orderPassengerResult.check_status!=1){
            tv_name.setTextColor(Color.parseColor("#C5C8CB"));
        }
        // The seat label is shown only when seat_no is non-null, with a suffix appended.
        if(orderPassengerResult.seat_no!=null) {
            tv_seat_no.setText(orderPassengerResult.seat_no + "号座");
            tv_seat_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable shadows this row's passenger, so the dialog gets the seats
                    // of every passenger in the order, not just this one. Empty seats are skipped;
                    // example: seats "3", "" and "5" give "3,5".
                    String selectSeatNo = "";
                    if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
                        for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                            if (TextUtils.isEmpty(orderPassengerResult.seat_no)) {
                                continue;
                            }
                            if ("".equals(selectSeatNo)) {
                                selectSeatNo = orderPassengerResult.seat_no;
                            } else {
                                selectSeatNo = selectSeatNo + "," + orderPassengerResult.seat_no;
                            }
                        }
                    }
                    // The seat dialog opens only when at least one seat was found and the order
                    // carries seat_info.
                    if (!TextUtils.isEmpty(selectSeatNo)) {
                        if(mInterCityCarOrdersInfoResult.seat_info!=null) {
                            CarSeatSelectedDialog carSeatSelectedDialog = new CarSeatSelectedDialog(getActivity(), mInterCityCarOrdersInfoResult.seat_info, selectSeatNo);
                            carSeatSelectedDialog.show();
                        }
                    }
                }
            });
            tv_seat_no.setVisibility(View.VISIBLE);
        }else{
            tv_seat_no.setVisibility(View.GONE);
        }

        // The ID line shows id_type_show, a full-width colon, and the number passed through
        // StringUtils.encryptionID with "*". A null id_card hides both the line and its container.
        if(orderPassengerResult.id_card!=null){
            tv_id_card.setText(orderPassengerResult.id_type_show+"："+ StringUtils.encryptionID("*",orderPassengerResult.id_card));
            tv_id_card.setVisibility(View.VISIBLE);
            ll_passenger_02.setVisibility(View.VISIBLE);
        }else{
            ll_passenger_02.setVisibility(View.GONE);
            tv_id_card.setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * Fetches the order's codes through TcuBusCarTask, tagged with the simple name of
     * InterCityCarOrdersFragment, and shows a progress dialog from start to finish. An error only
     * shows a toast with the server message, so the page is never built.
     */
    private void getOrderInfo(String order_id){
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getOrderCheckCode(order_id, order_type, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int tag) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int tag) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int tag) {
                // getResult() is used without a null check, so a successful response must carry a
                // result.
                mInterCityCarOrdersInfoResult = response.getResult();
                // Only passengers with check_status 1 or 2 are kept, and the new list replaces the
                // original. Example: statuses 1, 3, 2 leave two passengers. If none qualify the
                // list becomes empty, and initOrderUI hides the passenger blocks.
                if(mInterCityCarOrdersInfoResult.passenger_list!=null&&mInterCityCarOrdersInfoResult.passenger_list.size()>0) {
                    List<OrderPassengerResult> passengerResultList = new ArrayList<>();
                    for(OrderPassengerResult passengerResult : mInterCityCarOrdersInfoResult.passenger_list){
                        if(passengerResult.check_status == 1 || passengerResult.check_status == 2){
                            passengerResultList.add(passengerResult);
                        }
                    }
                    mInterCityCarOrdersInfoResult.passenger_list = passengerResultList;
                }
                // The page container is made visible only after initOrderUI has filled it.
                initOrderUI();
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                showToast(exception.getResult_msg());
            }
        });
    }

}
