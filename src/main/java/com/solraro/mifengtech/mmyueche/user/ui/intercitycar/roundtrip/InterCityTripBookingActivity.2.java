package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;

public class InterCityTripBookingActivity extends DefaultActivity {

    private FlightInfoResult mFlightInfo;

    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;

    //班次信息
    private ClassesInfoResult mCurrentBean;
    //班次ID
    private String mClassesId;

    private InterCityRoundTripHolder.LegBooking mLeg;

    /**
     * 携童
     */
    private void showXtToast() {
        // A custom-view toast shown in the center, since the rule text is too long for a plain
        // toast.
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_xt_tips, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_message);
        textView.setText("1.身高1.2米以下的儿童，且不单独占座；\n" +
                "2.每班携童不超过核定载客人数的10％；\n" +
                "3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");
        toast.setView(layout);
        toast.show();
    }

    //航班信息
    private void showFlightSelectDialog() {
        AirportModeReq airportModeReq = new AirportModeReq();
        airportModeReq.classes_id = mClassesId;
        if (tv_wtx.getTag() != null) {
            airportModeReq.flight_no = String.valueOf(tv_wtx.getTag());
        }
        if (tv_airport_message.getTag() != null) {
            airportModeReq.flight_date = String.valueOf(tv_airport_message.getTag());
        } else {
            // With no flight date remembered yet, the leg's start date is used, so mLeg must be
            // set before the dialog opens.
            airportModeReq.flight_date = mLeg.startDate;
        }
        final BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);
        bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
            @Override
            public void flightInfo(FlightInfoResult flightInfo) {
                bottomDialogAirPortFragment.dismiss();
                // The dialog is dismissed first, so a null result or one with an empty flight
                // number closes it and leaves the previous selection as it was.
                if (flightInfo == null || TextUtils.isEmpty(flightInfo.flight_no)) {
                    return;
                }
                fillFlightInfo(flightInfo);

            }


        });
        bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");

    }

    private void fillFlightInfo(FlightInfoResult flightInfo) {
        mFlightInfo = flightInfo;

        // The tag carries the flight number so that reopening the dialog can prefill it.
        // tv_airport_message's tag carries the flight date in the same way.
        tv_wtx.setTag(flightInfo.flight_no);

        // The chosen flight is shown in tv_airport_message, so the placeholder text and arrow are
        // removed here.
        tv_wtx.setText("");
        tv_wtx.setCompoundDrawables(null, null, null, null);
        tv_wtx.setVisibility(View.VISIBLE);
        // Prefer the arrival time with hours and minutes, and fall back to the flight date alone.
        if (flightInfo.flight_arrive_datetime != null) {
            tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMDHM(flightInfo.flight_arrive_datetime));
        } else {
            tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMD(flightInfo.flight_date));
        }
        //航班日期
        tv_airport_message.setTag(flightInfo.flight_date);
        tv_airport_message.setVisibility(View.VISIBLE);

        String text = null;
        //start地址拼凑
        if (flightInfo.flight_leave_airport != null) {
            text = flightInfo.flight_leave_airport + flightInfo.flight_leave_building;
        }
        //end地址拼凑
        if (flightInfo.flight_arrive_airport != null) {
            // When only the arrival airport is known, its building is left out.
            if (text == null) {
                text = flightInfo.flight_arrive_airport;
            } else {
                text += (" - " + flightInfo.flight_arrive_airport + flightInfo.flight_arrive_building);
            }
        }
        if (text != null) {
            tv_airport_address.setText(text);
            tv_airport_address.setVisibility(View.VISIBLE);
        } else {
            tv_airport_address.setVisibility(View.GONE);
        }

        // The warning is shown when the flight's day differs from the booked class's send_date.
        // flight_date is checked first; the arrival time's day is compared only when flight_date
        // is null. mCurrentBean must be set before this runs.
        if (flightInfo.flight_date != null && !flightInfo.flight_date.equals(mCurrentBean.send_date)) {
            tv_airport_tips.setVisibility(View.VISIBLE);
        } else if (flightInfo.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightInfo.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
            tv_airport_tips.setVisibility(View.VISIBLE);
        } else {
            tv_airport_tips.setVisibility(View.GONE);
        }
        tv_clearFlight.setVisibility(View.VISIBLE);
    }


    private void clearFlightInfo() {
        mFlightInfo = null;
        tv_wtx.setTag(null);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's bounds, so they must be set first or
            // the arrow is not drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_wtx.setCompoundDrawables(null, null, drawable, null);
        }
        tv_wtx.setText("无填写");
        tv_wtx.setVisibility(View.VISIBLE);

        tv_clearFlight.setVisibility(View.GONE);
        tv_airport_message.setVisibility(View.GONE);
        tv_airport_address.setVisibility(View.GONE);
        tv_airport_tips.setVisibility(View.GONE);
    }
}
