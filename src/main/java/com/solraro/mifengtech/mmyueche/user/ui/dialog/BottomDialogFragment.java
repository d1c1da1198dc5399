/*
 * Shows a bottom-sheet dialog where the user types a flight number and picks a flight date, then
 * queries flight info for the route held in an AirportModeReq. onCreateView prefills the number
 * and the date from that request. It keeps the chosen date as a Date in the date label's view tag,
 * and both the calendar sub-dialog and the query read and write that tag. The query result goes to
 * the registered BottomDialogFragmentCallback; on error the callback gets a bare result built from
 * the user's input instead. A lazily created progress dialog is shown while the request runs.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.common.core.dialog.CommonProgressDialog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.CalendarFactory;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 底部 航班查询
 */
public class BottomDialogFragment extends DialogFragment {
    /**
     * Flight number input; the filters set in onCreateView uppercase it and cap it at 10
     * characters.
     */
    private EditText et_flight_no;
    /**
     * Shows the chosen date as month-day plus a suffix, while its view tag holds the chosen Date,
     * which is the value the query actually uses.
     */
    private TextView tv_flight_date;
    /**
     * The calendar dialog currently open, or null; kept so a second tap on the date closes the old
     * one before opening another.
     */
    private BottomDialogCalendarFragment bottomDialogCalendarFragment;
    /**
     * Route and prefill data for the query; onCreateView reassigns it from the arguments bundle.
     */
    private AirportModeReq mAirportModeReq;
    /**
     * Receives the flight result; while it is null, both success and error results are dropped
     * without notice.
     */
    private BottomDialogFragmentCallback mBottomDialogFragmentCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Makes the window fill the screen and anchor to the bottom; onStart later rewrites the
        // window attributes with its own bottom-sheet settings.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    /**
     * Used when the system recreates the fragment; it sets no arguments of its own.
     */
    public BottomDialogFragment() {
    }

    /**
     * airportModeReq must be non-null. onCreateView reads its flight_no, flight_date and
     * start_date, and the query reads start_area_id and arrive_area_id. It is kept in the
     * arguments bundle too, and onCreateView reads it from there, since a dialog the system
     * recreates comes through the no-argument constructor.
     */
    public BottomDialogFragment(AirportModeReq airportModeReq) {
        mAirportModeReq = airportModeReq;
        Bundle args = new Bundle();
        args.putSerializable("airport_mode_req", airportModeReq);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAirportModeReq = (AirportModeReq) getArguments().getSerializable("airport_mode_req");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        View view = inflater.inflate(R.layout.dialog_flight_number_query, container, false);
        et_flight_no = view.findViewById(R.id.et_flight_no);
        et_flight_no.setText("");
        // Uppercases typed or pasted text. If any character in the inserted range is lowercase,
        // the whole range comes back uppercased, e.g. inserting "mu5" yields "MU5". Returning null
        // keeps input with no lowercase letters unchanged.
        InputFilter fileter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isLowerCase(source.charAt(i))) {
                        char[] v = new char[end - start];
                        TextUtils.getChars(source, start, end, v, 0);
                        String s = new String(v).toUpperCase();
                        return s;
                    }
                }
                return null;
            }
        };
        // Filters run in array order, so the length cap of 10 is applied to text that is already
        // uppercased.
        et_flight_no.setFilters(new InputFilter[]{fileter, new InputFilter.LengthFilter(10)});//设置输入内容

        tv_flight_date = view.findViewById(R.id.tv_flight_date);
        et_flight_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(editable.toString().trim())) {
                    et_flight_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    et_flight_no.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    et_flight_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    et_flight_no.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        });

        // Formats the label as month-day, while the yyyy-MM-dd format parses request dates and
        // formats the date passed to the calendar.
        final SimpleDateFormat flightDateDdf = new SimpleDateFormat("MM-dd");
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Set after the watcher and the filters are attached, so a prefilled number is uppercased,
        // capped at 10 characters and shown in the large bold style.
        if (mAirportModeReq.flight_no != null)
            et_flight_no.setText(mAirportModeReq.flight_no);
        // Date priority is flight_date, then start_date, else today; every branch, a parse failure
        // included, leaves a Date in the label's tag.
        if (mAirportModeReq.flight_date != null) {
            try {
                Date flightDate = dateFormat.parse(mAirportModeReq.flight_date);
                tv_flight_date.setTag(flightDate);
                // The label suffix is whatever CustomDateUtils.descriptiveData returns when that
                // is non-null; otherwise it is CalendarFactory's weekday for the same yyyy-MM-dd
                // string.
                if (CustomDateUtils.descriptiveData(flightDate.getTime()) != null)
                    tv_flight_date.setText(flightDateDdf.format(flightDate) + " " + CustomDateUtils.descriptiveData(flightDate.getTime()));
                else
                    tv_flight_date.setText(flightDateDdf.format(flightDate) + " " + CalendarFactory.getDateOfWeek(mAirportModeReq.flight_date));
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable flight_date falls back to today's date with the fixed "today"
                // suffix.
                tv_flight_date.setText(flightDateDdf.format(new Date()) + " " + "今天");
                tv_flight_date.setTag(new Date());
            }
        } else if (mAirportModeReq.start_date != null) {
            try {
                Date startDate = dateFormat.parse(mAirportModeReq.start_date);
                if (CustomDateUtils.descriptiveData(startDate.getTime()) != null)
                    tv_flight_date.setText(flightDateDdf.format(startDate) + " " + CustomDateUtils.descriptiveData(startDate.getTime()));
                else
                    tv_flight_date.setText(flightDateDdf.format(startDate) + " " + CalendarFactory.getDateOfWeek(mAirportModeReq.start_date));
                tv_flight_date.setTag(startDate);
            } catch (Exception e) {
                e.printStackTrace();
                tv_flight_date.setText(flightDateDdf.format(new Date()) + " " + "今天");
                tv_flight_date.setTag(new Date());
            }
        } else {
            tv_flight_date.setText(flightDateDdf.format(new Date()) + " " + "今天");
            tv_flight_date.setTag(new Date());
        }
        tv_flight_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes any calendar still open, so only one instance is shown at a time.
                if (bottomDialogCalendarFragment != null) {
                    bottomDialogCalendarFragment.dismiss();
                    bottomDialogCalendarFragment = null;
                }
                String data;
                // The calendar opens on the date currently in the tag, formatted as yyyy-MM-dd.
                if (tv_flight_date != null) {
                    Date date = (Date) tv_flight_date.getTag();
                    data = dateFormat.format(date);
                } else {
                    data = dateFormat.format(new Date());
                }

                bottomDialogCalendarFragment = new BottomDialogCalendarFragment(data);
                bottomDialogCalendarFragment.setmBottomDialogCalendarFragmentCallback(new BottomDialogCalendarFragment.BottomDialogCalendarFragmentCallback() {
                    @Override
                    public void selectedDate(Date date) {
                        // Updates the label and the tag together, so the next calendar opening and
                        // the query both see the picked date, then closes the calendar.
                        if (CustomDateUtils.descriptiveData(date.getTime()) != null)
                            tv_flight_date.setText(flightDateDdf.format(date) + " " + CustomDateUtils.descriptiveData(date.getTime()));
                        else
                            tv_flight_date.setText(flightDateDdf.format(date) + " " + CalendarFactory.getDateOfWeek(dateFormat.format(date)));
                        tv_flight_date.setTag(date);
                        bottomDialogCalendarFragment.dismiss();
                        bottomDialogCalendarFragment = null;
                    }
                });
                if (!bottomDialogCalendarFragment.isAdded()) {
                    bottomDialogCalendarFragment.show(getChildFragmentManager(), "bottomDialogCalendarFragment");
                }
            }
        });
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btn_query = view.findViewById(R.id.btn_query);
        btn_query.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before the request; the query method repeats the date check
                // because it reads the tag itself.
                if ("".equals(et_flight_no.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), "请输入航班号!");
                    return;
                }
                if (tv_flight_date.getTag() == null) {
                    ToastUtils.show(getActivity(), "请选择航班日期!");
                    return;
                }
                httPairportModeFlightInfo();
            }
        });
        // Back press and outside touches do not close the dialog, and in this class only the close
        // icon calls dismiss, so the dialog stays open after a query result.
        setCancelable(false);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Runs each time the dialog starts: black window background, bottom gravity, full
            // width, no decor padding and the translate animation style, written back in one
            // setAttributes call.
            window.setBackgroundDrawable(new ColorDrawable(0xff000000));
            WindowManager.LayoutParams attributes = window.getAttributes();

            attributes.gravity = Gravity.BOTTOM; // 底部显示
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);

            attributes.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(attributes);
        }
    }

    //调用航班信息接口
    private void httPairportModeFlightInfo() {
        // A new task is built for each query, constructed with this fragment.
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        GlobalData globalData = GlobalData.getInstance();
        String user_id = globalData.getUserId();
        final String flight_no = et_flight_no.getText().toString().trim();
        final Object tag = tv_flight_date.getTag();
        if (tag==null) {
            ToastUtils.show(getContext(), "请选中航班日期");
            return;
        }
        final Date flightDate = (Date) tag;
        // This formatted string, not the label text, is the date sent with the request and stamped
        // onto the result handed back.
        final String flight_date = DateUtils.formatTime(flightDate.getTime());
        orderServiceTask.airportModeFlightInfo(user_id, mAirportModeReq.start_area_id, mAirportModeReq.arrive_area_id, flight_no, flight_date,
                new SimpleCallback<BaseResponse<FlightInfoResult>>() {
                    @Override
                    public void onStart(final int id) {
                        super.onStart(id);
                        showProgressDialog("加载中...");
                    }

                    @Override
                    public void onSuccess(BaseResponse<FlightInfoResult> response, int id) {
                        FlightInfoResult result = response.getResult();
                        // Only a result whose is_matching_line_airport equals 1 reaches the
                        // callback; any other value shows a mismatch toast and delivers nothing.
                        if (result.is_matching_line_airport != 1) {
                            ToastUtils.show(getContext(), "落地机场与当前线路不匹配");
                        } else {
                            if (mBottomDialogFragmentCallback != null) {
                                result.flight_date = flight_date;
                                mBottomDialogFragmentCallback.flightInfo(result);
                            }
                        }
                    }

                    @Override
                    public void onFinish(final int id) {
                        super.onFinish(id);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int id) {
                        // On failure the callback still gets a result, carrying only the trimmed
                        // typed flight number and the formatted date, with all other fields at
                        // their defaults.
                        if (mBottomDialogFragmentCallback != null) {
                            FlightInfoResult result = new FlightInfoResult();
                            result.flight_date = flight_date;
                            result.flight_no = et_flight_no.getText().toString().trim();
                            mBottomDialogFragmentCallback.flightInfo(result);
                        }
                    }
                });
    }

    public interface BottomDialogFragmentCallback {
        void flightInfo(FlightInfoResult flightInfoResult);
    }

    public void setmBottomDialogFragmentCallback(BottomDialogFragmentCallback mBottomDialogFragmentCallback) {
        this.mBottomDialogFragmentCallback = mBottomDialogFragmentCallback;
    }




    private CommonProgressDialog mCommonProgressDialog;

    /**
     * Creates the progress dialog once and reuses it. It is shown only while this fragment is not
     * hidden and the dialog is not already showing, so overlapping calls do not show it again.
     */
    protected void showProgressDialog(String message) {
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(getActivity());
        }
        if (!isHidden() && !mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setContent(message);
            mCommonProgressDialog.show();
        }
    }

    /**
     * Does nothing if the progress dialog was never created.
     */
    protected void dismissProgressDialog() {
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
        }
    }
}
