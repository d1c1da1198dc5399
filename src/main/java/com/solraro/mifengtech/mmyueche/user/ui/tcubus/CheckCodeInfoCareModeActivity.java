/*
 * Fetches an order's boarding-check codes from the server and shows them as QR codes, either as
 * one order-level code or as a pager of per-passenger codes. initLoad reads order_type and
 * order_id from the intent, starts getOrderInfo and binds the views and click handlers. On
 * success, getOrderInfo keeps only passengers with check status 1 or 2 and then calls initOrderUI.
 * initOrderUI fills the trip details, builds one pager page per passenger that has a check code,
 * and chooses which mode and controls to show. The arrow buttons, the pager listener and the two
 * tabs share position, mCodePassengers and the fetched result, and all of them redraw through
 * setCheckInfo.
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
 * Screen built on DefaultActivity, with its layout supplied by getLayoutId and its setup done in
 * initLoad; most handlers read mInterCityCarOrdersInfoResult, so they depend on a successful fetch
 * having stored it.
 */
public class CheckCodeInfoCareModeActivity extends DefaultActivity{

    /**
     * All view fields are bound with findViewById in initLoad and used later without null checks,
     * so every one of these ids must exist in the layout that getLayoutId returns.
     */
    LinearLayout ll_phone,ll_order_code,ll_check_code,ll_driver,ll_placeholder,ll_scan_info_layout,ll_passenger_list;
    TextView tv_scan_code,tv_tips,tv_order_code,tv_passenger_code,tv_driver_name,tv_plate_num;
    TextView tv_get_on_address,tv_get_down_address,tv_line_name,tv_adult_num,tv_send_date,tv_check_code,tv_check_code2,tv_index;
    TextView tv_phone;
    View v_line,v_order_code,v_passenger_code;
    ImageView iv_left,iv_check_code,iv_right,iv_check_success;
    MainPageViewPager checkCodeViewPager;
    ScrollView ll_page;

    /**
     * Holds the last successful response, with passenger_list already filtered by onSuccess; it
     * stays null until the request succeeds.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    /**
     * Sent with the check-code request; the value 2 hides both tabs and shows the order code as
     * text in tv_check_code2 instead of tv_check_code.
     */
    private int order_type =1;

    @Override
    public void initLoad() {
        showNavTitleDefault("验票码");

        // Read before getOrderInfo because the request passes order_type along with the order id.
        order_type = getIntent().getIntExtra("order_type",1);
        getOrderInfo(getIntent().getStringExtra("order_id"));
        ll_phone = findViewById(R.id.ll_phone);
        tv_phone = findViewById(R.id.tv_phone);
        tv_order_code = findViewById(R.id.tv_order_code);
        v_order_code = findViewById(R.id.v_order_code);
        tv_passenger_code = findViewById(R.id.tv_passenger_code);
        v_passenger_code = findViewById(R.id.v_passenger_code);
        ll_passenger_list = findViewById(R.id.ll_passenger_list);
        ll_order_code = findViewById(R.id.ll_order_code);
        ll_check_code = findViewById(R.id.ll_check_code);
        checkCodeViewPager = findViewById(R.id.checkCodeViewPager);
        ll_page = findViewById(R.id.ll_page);
        iv_check_success = findViewById(R.id.iv_check_success);

        ll_driver = findViewById(R.id.ll_driver);
        v_line = findViewById(R.id.v_line);
        ll_placeholder = findViewById(R.id.ll_placeholder);
        ll_scan_info_layout = findViewById(R.id.ll_scan_info_layout);
        tv_driver_name = findViewById(R.id.tv_driver_name);
        tv_plate_num = findViewById(R.id.tv_plate_num);
        tv_get_on_address = findViewById(R.id.tv_get_on_address);
        tv_get_down_address = findViewById(R.id.tv_get_down_address);
        tv_line_name = findViewById(R.id.tv_line_name);
        tv_send_date = findViewById(R.id.tv_send_date);
        tv_adult_num = findViewById(R.id.tv_adult_num);
        tv_scan_code = findViewById(R.id.tv_scan_code);
        tv_check_code = findViewById(R.id.tv_check_code);
        iv_left  = findViewById(R.id.iv_left);
        iv_check_code = findViewById(R.id.iv_check_code);
        iv_right = findViewById(R.id.iv_right);
        tv_index = findViewById(R.id.tv_index);
        tv_check_code2 = findViewById(R.id.tv_check_code2);
        tv_tips = findViewById(R.id.tv_tips);

        iv_left.setEnabled(true);
        // Steps back one code and recomputes both arrows: left is disabled at 0, and right is
        // enabled while position is below the last index. For example, with 3 code passengers at
        // position 1, position becomes 0, left is disabled and right is enabled. setCurrentItem
        // also fires onPageSelected when the page changes, which repeats the same updates.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position>0) {
                    position--;
                }
                if (position <1) {
                    iv_left.setEnabled(false);
                }else{
                    iv_left.setEnabled(true);
                }
                if (position <getCodePassengers().size()-1) {
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                setCheckInfo(1,position);
                checkCodeViewPager.setCurrentItem(position);
            }
        });
        // Mirror of the left arrow, except that the pager moves before the info is redrawn. With 2
        // code passengers at position 0, position becomes 1, left is enabled and right is
        // disabled, because 1 is at least size-1.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position<getCodePassengers().size()-1) {
                    position++;
                }
                if (position <1) {
                    iv_left.setEnabled(false);
                }else{
                    iv_left.setEnabled(true);
                }
                if (position >=getCodePassengers().size()-1) {
                    iv_right.setEnabled(false);
                }else{
                    iv_right.setEnabled(true);
                }
                checkCodeViewPager.setCurrentItem(position);
                setCheckInfo(1,position);
            }
        });
        // In the global display mode the scan-notice label is underlined, by OR-ing the underline
        // flag into the paint's existing flags so other flags are kept.
        if (GlobalData.getInstance().getDisplayMode()) {
            tv_scan_code.getPaint().setFlags(tv_scan_code.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // Opens a three-point notice about using the QR codes; setmKnowBtnShow(false) is applied
        // after show() is called.
        tv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CheckCodeInfoCareModeActivity.this);
                messageAlertDialog.setTitle("扫码须知");
                messageAlertDialog.setContent("1. 二维码是乘车凭证，请在乘车时主动将所有二维码出示给驾驶员核验订单。 \n" +
                        "2. 二维码为一次性使用，乘车验票后、驾驶员点击未乘车后或行程结束后，二维码将会失效，无法再次使用。\n"+
                        "3. 二维码状态不代表订单状态。 ");
                messageAlertDialog.show();
                messageAlertDialog.setmKnowBtnShow(false);
            }
        });

        // Switches to the order-code tab by moving the underline and colors to it. It resets
        // position so that a later return to the passenger tab starts at the first code, then
        // redraws in order mode, which hides the pager, the arrows and the index.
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
        // Switches to the passenger-code tab at the first code. Left is disabled, and right is
        // enabled only when more than one passenger can be paged through.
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
                if (mInterCityCarOrdersInfoResult.passenger_list!=null&&getCodePassengers().size()>1) {
                    iv_right.setEnabled(true);
                }else{
                    iv_right.setEnabled(false);
                }
                setCheckInfo(1,position);
            }
        });
        // Display mode also enlarges the scan-notice and tips text, in sp units so the text
        // follows the user's font scale.
        if (GlobalData.getInstance().getDisplayMode()) {
            tv_scan_code.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
    }


    /**
     * Renders content as a square QR bitmap. Usable codes use the default colors; otherwise the
     * color_cccccc variant of createBarcode is used.
     */
    private Drawable createQRCodeDrawable(String content,boolean isUsable){
        // The size is given in dp and converted to pixels by dipToPx, so the code has about the
        // same physical size on any screen density.
        int sizeDp = 100;
        int size = ResourceUtils.dipToPx(CheckCodeInfoCareModeActivity.this,sizeDp);
        Bitmap qrcode = null;
        if (isUsable) {
            qrcode = CommonUtils.createBarcode(content,size,size);
        }else{
            // used or expired codes are drawn greyed out
            qrcode = CommonUtils.createBarcode(content,size,size,getActivity().getResources().getColor(R.color.color_cccccc));
        }
        BitmapDrawable drawableTop = new BitmapDrawable(qrcode);
        return drawableTop;
    }

    private void initOrderUI() {
        // Nothing to draw until onSuccess has stored a result.
        if (mInterCityCarOrdersInfoResult==null) {
            return;
        }
        // The contact row is hidden entirely when there is no phone number, not left blank.
        if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.contacts_phone)) {
            tv_phone.setText(mInterCityCarOrdersInfoResult.contacts_phone);
        }else{
            ll_phone.setVisibility(View.GONE);
        }
        // With a driver name, only its first character plus the "师傅" suffix is shown, so a
        // three-character name becomes its first character followed by "师傅". Without a driver, a
        // placeholder text is shown and the plate number is hidden.
        if (mInterCityCarOrdersInfoResult.driver_info!=null&&!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.driver_info.driver_name)) {
            if (mInterCityCarOrdersInfoResult.driver_info.driver_name.length()>0) {
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name.substring(0,1)+"师傅");
            }else{
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name);
            }
            tv_plate_num.setText(mInterCityCarOrdersInfoResult.driver_info.plate_num);
            ll_driver.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.GONE);
        }else{
            v_line.setVisibility(View.GONE);
            tv_driver_name.setText("暂无车辆/驾驶员信息");
            v_line.setVisibility(View.GONE);
            tv_driver_name.setVisibility(View.VISIBLE);
            tv_plate_num.setVisibility(View.GONE);
            ll_driver.setVisibility(View.VISIBLE);
        }

        // address_info is read without a null check, so the response must always include it.
        tv_get_on_address.setText(mInterCityCarOrdersInfoResult.address_info.get_on_address);
        tv_get_down_address.setText(mInterCityCarOrdersInfoResult.address_info.get_down_address);
        tv_send_date.setText(mInterCityCarOrdersInfoResult.send_date+" "+mInterCityCarOrdersInfoResult.send_time+" 出发");
        tv_line_name.setText(mInterCityCarOrdersInfoResult.address_info.start_area_name + "-"+mInterCityCarOrdersInfoResult.address_info.arrive_area_name);

        // Builds the headcount label from the parts whose count, parsed by Utils.toInt, is above
        // zero. For example, adult 2, children 0 and baby 1 give "成人 2 携童1".
        String adult_num = "";
        if (Utils.toInt(mInterCityCarOrdersInfoResult.adult_num)>0) {
            adult_num += "成人 "+mInterCityCarOrdersInfoResult.adult_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.children_num)>0) {
            adult_num += " 儿童"+mInterCityCarOrdersInfoResult.children_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.baby_num)>0) {
            adult_num += " 携童"+mInterCityCarOrdersInfoResult.baby_num;
        }
        tv_adult_num.setText(adult_num);


        // With no passengers at all, the else branch hides the placeholder and the scan-info block
        // instead.
        if (mInterCityCarOrdersInfoResult.passenger_list!=null&&mInterCityCarOrdersInfoResult.passenger_list.size()>0) {
            List<Fragment> mFragmentList = new ArrayList<>();
            // Only passengers with a non-empty check_code get a page, and they are added to
            // mCodePassengers in the same order, so page i and mCodePassengers.get(i) always refer
            // to the same passenger.
            for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                if (!TextUtils.isEmpty(orderPassengerResult.check_code)) {
                    mCodePassengers.add(orderPassengerResult);
                    mFragmentList.add(TcuBusCheckCodeFragment.newInstance(orderPassengerResult));
                }
            }
            MainPageOrderPagerAdapter mainPageOrderPagerAdapter = new MainPageOrderPagerAdapter(getSupportFragmentManager(),
                    mFragmentList.toArray(new Fragment[0]));

            checkCodeViewPager.setAdapter(mainPageOrderPagerAdapter);
            // Keeps position and the arrow states in step when the user swipes. Left is disabled
            // on the first page and right on the last, and the shown info is then redrawn for that
            // page.
            checkCodeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {
                    position = pos;
                    if (position == 0) {
                        iv_left.setEnabled(false);
                    }else{
                        iv_left.setEnabled(true);
                    }
                    if (position == getCodePassengers().size()-1) {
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
            // Starts on the first page with the left arrow disabled. Right is disabled here only
            // when the filtered passenger list has exactly one entry.
            checkCodeViewPager.setVisibility(View.VISIBLE);
            position= 0;
            iv_left.setEnabled(false);
            if (mInterCityCarOrdersInfoResult.passenger_list.size() == 1) {
                iv_right.setEnabled(false);
            }
            // An order-level check code makes order mode the default and keeps the passenger tab
            // usable. Without one, the passenger view is shown, the order tab is hidden and the
            // passenger tab is disabled. The arrow and index visibility set in this branch can be
            // overridden by the blocks that follow.
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)) {
                setCheckInfo(2,position);
                tv_passenger_code.setEnabled(true);
                ll_order_code.setVisibility(View.VISIBLE);
            }else{
                setCheckInfo(1,position);
                tv_passenger_code.setEnabled(false);
                ll_order_code.setVisibility(View.GONE);
                ll_check_code.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                tv_index.setVisibility(View.GONE);
                if (mInterCityCarOrdersInfoResult.passenger_list!=null&&mInterCityCarOrdersInfoResult.passenger_list.size()>1) {
                    iv_left.setEnabled(false);
                    iv_right.setEnabled(true);
                    iv_left.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                }
                if (mFragmentList.size()>1) {
                    tv_index.setVisibility(View.VISIBLE);
                    iv_left.setVisibility(View.GONE);
                    iv_right.setVisibility(View.GONE);
                }
            }

            // For order_type 2, the order view is drawn but both tabs and tv_check_code are
            // hidden. The code is shown as text in tv_check_code2, and only when it is shorter
            // than 16 characters.
            if (order_type == 2) {
                setCheckInfo(2,position);
                ll_check_code.setVisibility(View.GONE);
                ll_order_code.setVisibility(View.GONE);
                tv_check_code.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)&&mInterCityCarOrdersInfoResult.check_code.length()<16) {
                    tv_check_code2.setText("验票码  "+mInterCityCarOrdersInfoResult.check_code);
                    tv_check_code2.setVisibility(View.VISIBLE);
                }
            }

            // The tab row is shown whenever at least one page exists.
            if (mFragmentList.size()>0) {
                ll_check_code.setVisibility(View.VISIBLE);
            }else{
                iv_left.setVisibility(View.VISIBLE);
            }

            // Arrow visibility is settled here: arrows are shown only when there are at least two
            // pages.
            if (mFragmentList.size()>1) {
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
            }else{
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
            }
            // With an order code and at most one page, the tab row and arrows are hidden, so only
            // the order code remains. For example, an order with one passenger code stays in order
            // mode with no tabs.
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)&&mFragmentList.size()<=1) {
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
     * Index into getCodePassengers() shared by the arrow buttons, the pager listener and the tab
     * clicks. The arrow handlers keep it within 0 to size-1.
     */
    private int position;

    // passengers that have a pager page, in page order
    private List<OrderPassengerResult> mCodePassengers = new ArrayList<>();

    /**
     * Falls back to the full passenger list when no passenger had a check code, so the sizes used
     * by the arrows and the index then count all passengers rather than pager pages.
     */
    private List<OrderPassengerResult> getCodePassengers() {
        return mCodePassengers.isEmpty() ? mInterCityCarOrdersInfoResult.passenger_list : mCodePassengers;
    }

    // check_type 2 shows the order code, otherwise the code of passenger i
    private void setCheckInfo(int check_type,int i) {
        // Order mode hides every pager control and picks the QR look by the order's check_status.
        // Status 1 draws a usable code, status 2 a greyed code with the success badge, and status
        // 3 a greyed code without the badge; any other value leaves the image unchanged.
        if (check_type == 2) {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            checkCodeViewPager.setVisibility(View.GONE);
            tv_index.setVisibility(View.GONE);
            if (mInterCityCarOrdersInfoResult.check_status == 1) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code,true));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            }else if (mInterCityCarOrdersInfoResult.check_status == 2) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code,false));
                iv_check_success.setVisibility(View.VISIBLE);
                iv_check_code.setVisibility(View.VISIBLE);
            }else if (mInterCityCarOrdersInfoResult.check_status == 3) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code,false));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            }
            // The rows are cleared before being re-added, so repeated calls from tab switches do
            // not stack duplicate passenger rows. Order mode lists every filtered passenger.
            ll_passenger_list.removeAllViews();
            for (int j = 0; j < mInterCityCarOrdersInfoResult.passenger_list.size(); j++) {
                ll_passenger_list.addView(getPassenger(mInterCityCarOrdersInfoResult.passenger_list.get(j)));
            }
            // The text form of the code appears only when it is shorter than 16 characters; longer
            // codes are shown only as the QR image.
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)&&mInterCityCarOrdersInfoResult.check_code.length()<16) {
                tv_check_code.setText("验票码  "+mInterCityCarOrdersInfoResult.check_code);
                tv_check_code.setVisibility(View.VISIBLE);
            }else{
                tv_check_code.setVisibility(View.GONE);
            }

        }else{
            // Passenger mode shows the pager controls and lists just the selected passenger's row.
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            checkCodeViewPager.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.VISIBLE);
            ll_passenger_list.removeAllViews();
            // i must lie in 0 to getCodePassengers().size()-1; callers reset or clamp position
            // before calling.
            OrderPassengerResult order_passenger_result = getCodePassengers().get(i);
            if (!TextUtils.isEmpty(order_passenger_result.check_code)&& order_passenger_result.check_code.length()<16) {
                tv_check_code.setText("验票码  "+ order_passenger_result.check_code);
                tv_check_code.setVisibility(View.VISIBLE);
            }else{
                tv_check_code.setVisibility(View.GONE);
            }
            // The 1-based counter, so index 0 of 3 code passengers reads "1/3".
            tv_index.setText((i+1)+"/"+getCodePassengers().size());
            ll_passenger_list.addView(getPassenger(order_passenger_result));
        }
    }

    /**
     * Builds one passenger row, using the care-mode layout when the global display mode is on. The
     * row is inflated without a parent, so the caller must add it to a container.
     */
    private LinearLayout getPassenger(OrderPassengerResult orderPassengerResult) {
        LinearLayout ll_passenger = null;
        if (GlobalData.getInstance().getDisplayMode()) {
            ll_passenger = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p_care_mode, null);
        }else{
            ll_passenger = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p, null);
        }


        TextView tv_name,  tv_adult,  tv_baby,  tv_seat_no,  tv_id_card;
        LinearLayout ll_passenger_02;
        tv_name =   ll_passenger.findViewById(R.id.tv_name);
        tv_adult =   ll_passenger.findViewById(R.id.tv_adult);
        tv_baby =   ll_passenger.findViewById(R.id.tv_baby);
        tv_seat_no =   ll_passenger.findViewById(R.id.tv_seat_no);
        // The seat number is underlined because it opens the seat dialog when tapped.
        tv_seat_no.getPaint().setFlags(tv_seat_no.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_id_card =   ll_passenger.findViewById(R.id.tv_id_card);
        ll_passenger_02 =   ll_passenger.findViewById(R.id.ll_passenger_02);

        if (!TextUtils.isEmpty(orderPassengerResult.name)) {
            tv_name.setText(orderPassengerResult.name);
        }else{
            // Unnamed passengers are labelled from their own place in the list.
            tv_name.setText("乘客"+(mInterCityCarOrdersInfoResult.passenger_list.indexOf(orderPassengerResult)+1));
        }

        // Type 1 is labelled adult and type 0 child; any other type hides the label.
        if (orderPassengerResult.type == 1) {
            tv_adult.setText("成人");
            tv_adult.setVisibility(View.VISIBLE);
        }else if (orderPassengerResult.type == 0) {
            tv_adult.setText("儿童");
            tv_adult.setVisibility(View.VISIBLE);
        }else {
            tv_adult.setVisibility(View.GONE);
        }

        if (orderPassengerResult.is_carry_baby == 1) {
            tv_baby.setVisibility(View.VISIBLE);
        }else{
            tv_baby.setVisibility(View.GONE);
        }

        // onSuccess keeps only statuses 1 and 2, so this greys the names of passengers with status
        // 2.
        if(orderPassengerResult.check_status!=1) {
            tv_name.setTextColor(Color.parseColor("#C5C8CB"));
        }

        if (orderPassengerResult.seat_no!=null) {
            tv_seat_no.setText(orderPassengerResult.seat_no+"号座");
            // The loop variable shadows the method's parameter, so a tap collects the seats of
            // every passenger in the order, not just this one. Empty seats are skipped and the
            // rest are comma-joined, so seats 3 and 5 give "3,5". The dialog opens only when at
            // least one seat was found and seat_info is present.
            tv_seat_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String defaultSelectedSeat = "";
                    if (mInterCityCarOrdersInfoResult!=null&&mInterCityCarOrdersInfoResult.passenger_list!=null) {
                        for (OrderPassengerResult orderPassengerResult:mInterCityCarOrdersInfoResult.passenger_list) {
                            if (TextUtils.isEmpty(orderPassengerResult.seat_no)) {
                                continue;
                            }
                            if ("".equals(defaultSelectedSeat)) {
                                defaultSelectedSeat = orderPassengerResult.seat_no;
                            }else{
                                defaultSelectedSeat += ","+orderPassengerResult.seat_no;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(defaultSelectedSeat)) {
                        if (mInterCityCarOrdersInfoResult.seat_info!=null) {
                            new CarSeatSelectedDialog(CheckCodeInfoCareModeActivity.this.getActivity(),mInterCityCarOrdersInfoResult.seat_info,defaultSelectedSeat).show();
                        }
                    }
                }
            });
            tv_seat_no.setVisibility(View.VISIBLE);
        }else{
            tv_seat_no.setVisibility(View.GONE);
        }

        // The ID number is shown masked by StringUtils.encryptionID with "*", prefixed by the ID
        // type text, and its row is hidden when the number is null.
        if (orderPassengerResult.id_card!=null) {
            tv_id_card.setText(orderPassengerResult.id_type_show+"："+ StringUtils.encryptionID("*",orderPassengerResult.id_card));
            tv_id_card.setVisibility(View.VISIBLE);
            ll_passenger_02.setVisibility(View.VISIBLE);
        }else{
            ll_passenger_02.setVisibility(View.GONE);
            tv_id_card.setVisibility(View.GONE);
        }

        return ll_passenger;
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_check_code_info_care_mode;
    }

    private void getOrderInfo(String orderId) {
        TcuBusCarTask mTcuBusCarTask = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());
        // The progress dialog is shown in onStart and dismissed in onFinish, around a request made
        // with the order id and order_type.
        mTcuBusCarTask.getOrderCheckCode(orderId, order_type,new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>(){

            @Override
            public void onStart(int reqCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int reqCode) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> baseResponse, int reqCode) {
                // The stored result replaces any earlier one, and initOrderUI then draws from it.
                mInterCityCarOrdersInfoResult = baseResponse.getResult();
                if (mInterCityCarOrdersInfoResult.passenger_list!=null&&mInterCityCarOrdersInfoResult.passenger_list.size()>0) {
                    // keep only passengers whose check status is 1 or 2
                    List<OrderPassengerResult> mList = new  ArrayList<OrderPassengerResult> ();
                    for (OrderPassengerResult orderPassengerResult:mInterCityCarOrdersInfoResult.passenger_list) {
                        if (orderPassengerResult.check_status == 1 || orderPassengerResult.check_status == 2) {
                            mList.add(orderPassengerResult);
                        }
                    }
                    // The whole list is replaced, so all later code sees only the filtered
                    // passengers, including getPassenger's "乘客N" numbering and the order-mode
                    // list. If filtering leaves the list empty, initOrderUI takes its no-passenger
                    // branch.
                    mInterCityCarOrdersInfoResult.passenger_list = mList;
                }
                initOrderUI();
                // ll_page is made visible only after a successful draw; onError only shows a toast
                // and leaves it as it was.
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int reqCode) {
                // The server's result message is shown as a toast.
                showToast(e.getResult_msg());
            }
        });
    }
}
