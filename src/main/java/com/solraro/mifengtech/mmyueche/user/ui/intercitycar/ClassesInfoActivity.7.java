package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CmLog;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassesInfoActivity extends DefaultActivity {

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout; //座位区纵向排列布局
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout; //横向布局区总体
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout; //横向布局区


    /**
     * 选座提示
     */
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;


    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    /**
     * 选座的车辆详情
     */
    private ClassesInfoResult mCurrentBean;

    private String site_time;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    public int seatTotalPrice;
    public SeatPriceDetailParam seatPriceDetailParam;

    /**
     * 设置联系人信息并提示
     */
    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo((contactNameStr, contactPhoneStr) -> {
            if (TextUtils.isEmpty(contactNameStr)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                // When the name equals the phone number, the name view is left unchanged so the
                // number is not shown twice.
                if (!contactNameStr.equals(contactPhoneStr)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(contactNameStr);
                }
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(contactPhoneStr);
            // The pay button state is rechecked after every contact lookup.
            setPayBtnEnabled();
        });
    }

    private void setTimeTips(SiteResult site_info) {
        mPromptTv.setText(site_info.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if (site_info.site_time == null) {
            // Without a site time, the time already shown is reused. The prompt stays hidden when
            // that time is empty or classes_type is 2.
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else if (mCurrentBean != null && mCurrentBean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            } else {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            // The class start date is put in front of the site time.
            site_time = getStartDate() + site_info.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }

        // 后缀只用于显示，不写回 site_time
        String showTime = site_time;
        if (site_info.site_time_suffix != null) {
            showTime += "  <font size='18'>" + site_info.site_time_suffix + "</font>";
        }
        if (showTime == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(showTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }


    private List<SeatInfoMatrixResult> selectedList; //已选择的座位
    /**
     * In real-name mode the counts come from selectedPassenger, with type 0 a child and type 1 an
     * adult. A null or any other type is not counted. Otherwise the numbers are parsed from the
     * count labels.
     */
    private int getSumCount() { //上车乘客的数量
        int adult_count = 0;
        int child_count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 0){
                    child_count ++;
                }else if(item.type != null && item.type == 1){
                    adult_count ++;
                }
            }

        }else{
            adult_count = Utils.toInt(tv_adult_count.getText().toString());   //大人数量
            child_count = Utils.toInt(tv_children_count.getText().toString());  //小孩数量
        }
        return adult_count+child_count;
    }

    private int getAdultCount() { //成人数量
        int adult_count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 1){
                    adult_count ++;
                }
            }

        }else{
            adult_count = Utils.toInt(tv_adult_count.getText().toString());   //大人数量
        }
        return adult_count;
    }

    private int childrenCount() { //包含多少个小孩
        int count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 0){
                    count ++;
                }
            }

        }else{
            count = Utils.toInt(tv_children_count.getText().toString());  //小孩数量
        }
        return count;
    }

    private int babyCount() { //携带婴儿的数量
        int count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                // A baby is an adult passenger with is_carry_baby == 1. Babies are not added into
                // getSumCount.
                if(item.type != null && item.type == 1 && item.is_carry_baby == 1){
                    count ++;
                }
            }

        }else{
            count = Utils.toInt(tv_baby_count.getText().toString()); //婴儿数量
        }
        return count;
    }

    private void deleteSeat() { //上车乘客的数量减少时，删除多余的座位
        int sumCount = getSumCount();
        if (sumCount < selectedList.size()) {
            List result = new ArrayList();
            // Keeps the first sumCount seats in selection order and releases the rest. Example:
            // seats A, B and C are selected and the passenger count drops to 1. B and C then get
            // the unselected icon and colours, and their add_price is taken off seatTotalPrice.
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > sumCount) {

                    SeatInfoMatrixResult mSeatMatrixResult = this.selectedList.get(i - 1);

                    if (mSeatMatrixResult != null) {
                        ImageView imageView;
                        TextView txt_num;
                        TextView txt_price;
                        // The same test (rage.x > 3 and rage.y > 4) picks the vertical layout
                        // here, in chooseSeat and in createSeatLayout. The tags are only found in
                        // the container that test built, so all three copies must change together.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4 ) {
                            imageView = ll_lengthways_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y);
                            txt_num = ll_lengthways_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_num");
                            txt_price = ll_lengthways_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_price");
                        }else{
                            imageView = ll_transverse_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y);
                            txt_num = ll_transverse_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_num");
                            txt_price = ll_transverse_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_price");
                        }


                        if (imageView != null) {
                            if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4 ) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                            }else{
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                        if (txt_num != null) {
                            txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        }
                        if (txt_price != null) {
                            txt_price.setTextColor(Color.parseColor("#595959"));
                        }

                        // add_price is a money string, and the difference is converted back to
                        // whole units.
                        this.seatTotalPrice = Utils.toInt(MoneyCalculateUtils.subtract(this.seatTotalPrice + "", mSeatMatrixResult.add_price));
                    }
                    continue;
                }
                result.add(this.selectedList.get(i - 1));
            }
             /*修改totalPrice*/
            String totalPriceStr = this.seatPriceDetailParam.removeLastSeat();
            if (Utils.toDouble(totalPriceStr) > 0) {
                // The displayed total carries the "¥" symbol, which is stripped before
                // subtracting.
                String price = mTotalPrice.getText().toString().replace("¥","");
                totalPriceStr =  MoneyCalculateUtils.subtract(price,totalPriceStr);
                // The shown total is clamped so it never goes below 0.00.
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(totalPriceStr,"0.00")<=0?"0.00":totalPriceStr));
            }

            // The list is refilled in place rather than reassigned, so any other holder of
            // selectedList sees the trimmed list.
            this.selectedList.clear();
            this.selectedList.addAll(result);
        }

        /*修改提示*/
        setSeatTips();
    }

    /**
     * Counts only seats whose sell_status is 1. A missing or empty matrix gives 0.
     */
    private int getAvailableSeats() { //可选座位数量
        int count = 0;
        if (this.mCurrentBean.seat_info == null || this.mCurrentBean.seat_info.matrix == null) {
            return count;
        }
        List<SeatInfoMatrixResult> arrayList = this.mCurrentBean.seat_info.matrix;
        if (arrayList == null || arrayList.size() == 0) {
            return count;
        } else {
            int i = 0;
            Iterator<SeatInfoMatrixResult> it = arrayList.iterator();
            while (it.hasNext()) {
                if (it.next().sell_status == 1) {
                    i++;
                }
                count = i;
            }
            return count;
        }
    }

    private void chooseSeat(ClassesInfoResult bean,ImageView imageView, TextView txt_num, TextView txt_price) {
        SeatInfoMatrixResult mSeatMatrixResult = getSeatInfoByXy(imageView.getTag().toString(), bean);
        // Removes the "+" and "￥" around the price text, so "+5" parses as 5.
        String price = txt_price.getText().toString().replace("+","").replace("￥","");
        String num = txt_num.getText().toString();
        // A seat is matched by its "x,y" string, not by object identity, so a different
        // SeatInfoMatrixResult for the same position still counts as selected.
        if (isExist(mSeatMatrixResult)) {
            selectedList.removeIf(p -> {
                // Uses the same "x,y" key as isExist.
                return (p.x + "," + p.y).equals(mSeatMatrixResult.x + "," + mSeatMatrixResult.y);
            });
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            }else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
            txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
            txt_price.setTextColor(Color.parseColor("#595959"));

            // Subtracts only when the total covers the price, so deselecting never drives
            // seatTotalPrice below zero.
            if(this.seatTotalPrice >= Utils.toDouble(price)){
                this.seatTotalPrice = (int) (this.seatTotalPrice - Utils.toDouble(price));
            }

            /**
             * 根据类型修改价格Total
             */
            this.seatPriceDetailParam.removeSeat(Utils.toInt(num),price);
        } else {
            // Caps the selection at the passenger count, and with no passengers every selection is
            // refused. Babies are not part of the count, so they take no seat.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }

            /**
             * 当乘车人包含儿童，不能选副驾驶
             */
            if( childrenCount() > 0 && mSeatMatrixResult.type != null && mSeatMatrixResult.type ==1){
                showToast("儿童不能坐副驾!");
            }
            // Seat type 1 is the front passenger seat, as the messages say. These checks only show
            // a toast and do not stop the seat being added below.
            if( Utils.toInt( tv_baby_count.getText().toString()) > 0 && mSeatMatrixResult.type != null && mSeatMatrixResult.type ==1){
                showToast("携童不能坐副驾!");
            }
            if( childrenCount() > 0 && mSeatMatrixResult.type != null && mSeatMatrixResult.type ==1  && Utils.toInt( tv_baby_count.getText().toString()) > 0  ){
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(mSeatMatrixResult);
            CmLog.e("座位=新增selectedList.add",mSeatMatrixResult.no + ", addPrice: " + mSeatMatrixResult.add_price);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            }else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
            txt_num.setBackgroundResource(R.drawable.oval_fill_383866);
            txt_price.setTextColor(Color.parseColor("#ED008C"));

            // seatTotalPrice is an int, so a fractional price is truncated: 10 + 2.5 gives 12.
            this.seatTotalPrice = (int) (this.seatTotalPrice + Utils.toDouble(price));

            /**
             * 根据类型修改价格Total
             */
            this.seatPriceDetailParam.addSeat(Utils.toInt(num),price);
        }


        CalculatePrice();

        /**
         * 展示选座提示
         */
        setSeatTips();

    }

    private void setSeatTips(){
        if(this.selectedList != null && this.selectedList.size() > 0 ){
            String str = "";
            for(SeatInfoMatrixResult item : this.selectedList){
                // Seat numbers are listed in selection order, for example "3号,5号".
                if(str == ""){
                    str = item.no+"号";
                }else{
                    str += "," + item.no+"号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>"+str+"</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        }else{
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    private boolean isExist(SeatInfoMatrixResult seatInfoMatrixResult) {
        if (selectedList != null && selectedList.size() != 0) {
            for (SeatInfoMatrixResult mSeatMatrixResult :selectedList){
                if ((mSeatMatrixResult.x + "," + mSeatMatrixResult.y).equals(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void createSeatLayout(ClassesInfoResult bean){
        // Rebuilding the layout always starts from an empty selection, and a class with no
        // seat_info leaves it empty.
        selectedList.clear();
        if (bean.seat_info == null) {
            return;
        }

        if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);

            int ll_width = 0;
            if(bean.seat_info.rage.y > 4){ //5排
                // Each column takes a fifth of 60% of the screen width. On a 1080 px screen that
                // is 648 / 5 = 129 px.
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/5;
            }else {
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/4;
            }

            // These LayoutParams objects are shared by every cell, so changing one after this
            // point changes all cells.
            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ll_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 37),
                    DisplayUtil.dip2px(this, 37), Gravity.CENTER);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 38),
                    DisplayUtil.dip2px(this, 45));
            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 15),
                    DisplayUtil.dip2px(this, 15));
            // These margins are raw pixels, not dp, unlike the sizes above.
            frameParams.setMargins(0, 20, 0, 20);  //座位的上下间距
            imageParams.setMargins(0,20,0,20);  //座位选择按钮上下间距

            for (int i = 0; i < bean.seat_info.rage.x; i++) {//columns
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(ll_Params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {//lines
                    FrameLayout frameLayout = new FrameLayout(this);
                    frameLayout.setLayoutParams(frameParams);
                    TextView txt_num = new TextView(this);
                    txt_num.setLayoutParams(textViewParams);
                    txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                    txt_num.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_num.setGravity(Gravity.CENTER);
                    // Tags are 1-based "x,y", "x,y_num" and "x,y_price". Here the outer index i is
                    // the column x and j is the row y, matching the SeatInfoMatrixResult x and y
                    // that findViewWithTag looks up.
                    txt_num.setTag((i + 1) + "," + (j + 1) + "_num");
                    TextView txt_price = new TextView(this);
                    txt_price.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    txt_price.setTextColor(Color.parseColor("#595959"));
                    txt_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_price.setGravity(Gravity.CENTER);
                    txt_price.setTag((i + 1) + "," + (j + 1) + "_price");
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(imageParams);
                    // Cells start disabled, and a disabled view delivers no clicks, so a seat can
                    // only be chosen once it is enabled.
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));

                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ClassesInfoActivity.this.chooseSeat(bean,imageView, txt_num, txt_price);
                        }
                    });
                    frameLayout.addView(imageView);
                    frameLayout.addView(txt_num);
                    frameLayout.addView(txt_price);
                    linearLayout.addView(frameLayout);
                }
                ll_lengthways_layout.addView(linearLayout);
            }
            setSeatImg(bean, ll_lengthways_layout);
        }else{
            int ll_width = 0;
            if(bean.seat_info.rage.x  <= 2){ //排的列
                // With two or fewer columns each row is 648 / 3 = 216 px wide on a 1080 px screen.
                // With more columns it is 648 / 5 = 129 px.
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/3;
            }else {
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/5;
            }
            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ll_width, DisplayUtil.dip2px(this, 150));

            if(bean.seat_info.rage.y  <= 3){ //排的列
                // Three or fewer rows get 60 px of extra width and a 150 dp height. More rows keep
                // the width and get 200 dp.
                ll_Params = new LinearLayout.LayoutParams( ll_width+60, DisplayUtil.dip2px(this, 150));
            }else{
                ll_Params = new LinearLayout.LayoutParams( ll_width, DisplayUtil.dip2px(this, 200));
            }

            //设置父布局的显示  布局
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 45), DisplayUtil.dip2px(this, 45));
            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 15));  //显示序号
            // Here the top margin is converted from dp.
            frameParams.setMargins(0, DisplayUtil.dip2px(this, 5), 0, 0);

            for (int i = 0; i < bean.seat_info.rage.y; i++) {//rows
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(ll_Params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = bean.seat_info.rage.x; j > 0; j--) {//columns
                    FrameLayout frameLayout = new FrameLayout(this);
                    frameLayout.setLayoutParams(frameParams);
                    final TextView txt_num = new TextView(this);
                    txt_num.setLayoutParams(textViewParams);
                    txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                    txt_num.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_num.setGravity(Gravity.CENTER);
                    // In this layout the outer index i is the row y, and j counts x down from
                    // rage.x to 1. A map with rage.x = 2 gives tags "2,1" then "1,1" in the first
                    // row, so the tag still reads "x,y".
                    txt_num.setTag(j + "," + (i + 1) + "_num");

                    final TextView txt_price = new TextView(this);
                    txt_price.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    txt_price.setTextColor(Color.parseColor("#595959"));
                    txt_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_price.setGravity(Gravity.CENTER);
                    txt_price.setTag(j + "," + (i + 1) + "_price");

                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ClassesInfoActivity.this.chooseSeat(bean,imageView, txt_num, txt_price);
                        }
                    });
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));


                    frameLayout.addView(imageView);
                    frameLayout.addView(txt_num);
                    frameLayout.addView(txt_price);

                    linearLayout.addView(frameLayout);
                }
                ll_seat_layout.addView(linearLayout);
            }

            setSeatImg(bean, ll_seat_layout);

        }

    }

}
