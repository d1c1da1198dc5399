/*
 * A bottom-anchored dialog fragment that lets the user type a flight number and pick a flight
 * date, then asks OrderServiceTask for flight info and hands the result to a registered
 * BottomDialogFragmentCallback. onCreateView builds the whole UI. It prefills from the
 * AirportModeReq and stores the chosen Date as the date label's view tag, which the calendar
 * picker and both query methods then read. The query button sends one of two requests depending on
 * businessType. Each request shows a progress dialog when it starts and closes it when it
 * finishes, and on error still reports a result holding only the typed number and date.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/***
 * 机场模式 航班查询
 */

public class BottomDialogAirPortFragment extends DialogFragment {

    private EditText et_flight_no;
    private TextView tv_flight_date;
    /**
     * Source of the prefilled flight_no, flight_date and start_date, and of classes_id for the
     * default query; it stays null when the no-argument constructor is used, which the view setup
     * checks for.
     */
    private AirportModeReq mAirportModeReq;
    private CommonProgressDialog mCommonProgressDialog;
    /**
     * Defaults to 1; only the value 2 changes behaviour, switching the query button to the Bc
     * request.
     */
    private int businessType = 1;

    public BottomDialogAirPortFragment() {
    }

    /**
     * Both arguments are held only in fields and are read later by onCreateView and the query
     * methods.
     */
    public BottomDialogAirPortFragment(AirportModeReq mAirportModeReq, int businessType) {
        this.mAirportModeReq = mAirportModeReq;
        this.businessType = businessType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window is stretched to full size and pinned to the bottom here; onStart later sets
        // bottom gravity and full width again on the window attributes.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM); // 设置在屏幕底部
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        View view;
        // The care-mode layout is used when the global display mode is on; both layouts must
        // define et_flight_no, tv_flight_date, iv_close and btn_query, since the lookups below run
        // for either.
        if (GlobalData.getInstance().getDisplayMode()) {
            view = inflater.inflate(R.layout.dialog_flight_number_query_care_mode, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_flight_number_query, container, false);
        }
        et_flight_no = view.findViewById(R.id.et_flight_no);
        if (mAirportModeReq != null && mAirportModeReq.flight_no != null) {
            et_flight_no.setText(mAirportModeReq.flight_no);
        } else {
            et_flight_no.setText("");
        }

        // 将输入的小写字母转为大写
        InputFilter allCaps = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // The first lowercase character found triggers a copy of the whole inserted range,
                // so mixed input such as "mU5" comes back as "MU5" in one pass.
                for (int i = start; i < end; i++) {
                    if (Character.isLowerCase(source.charAt(i))) {

                        char[] v = new char[end - start];
                        TextUtils.getChars(source, start, end, v, 0);
                        String s = new String(v).toUpperCase();

                        return s;
                    }
                }
                // Returning null tells the framework to accept the source unchanged, which is the
                // case when nothing in the range was lowercase.
                return null;
            }
        };
        // Filters run in array order, so the length cap of 10 applies to the upper-cased text;
        // pasting 12 characters keeps only the first 10.
        et_flight_no.setFilters(new InputFilter[]{allCaps, new InputFilter.LengthFilter(10)});
        tv_flight_date = view.findViewById(R.id.tv_flight_date);
        et_flight_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Switches between hint styling and entry styling: an empty or whitespace-only field
            // gets 14sp normal text, and anything else gets 20sp bold.
            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(editable.toString().trim())) {
                    et_flight_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    et_flight_no.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //设置为常规样式
                } else {
                    et_flight_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    et_flight_no.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置为粗体样式
                }

            }
        });

        // MM-dd is used only for the visible label; yyyy-MM-dd parses the request's date strings
        // and is the format handed to the calendar picker and CalendarFactory.
        final SimpleDateFormat mSimpleDateFormat0 = new SimpleDateFormat("MM-dd");
        final SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        // Setting the text again here, after the watcher is attached, fires afterTextChanged, so a
        // prefilled number gets the bold 20sp style that the earlier setText did not trigger.
        if (mAirportModeReq != null && mAirportModeReq.flight_no != null) {
            et_flight_no.setText(mAirportModeReq.flight_no);
        }
        // The label's date comes from flight_date first, then start_date, then today. It reads
        // "MM-dd" plus the word CustomDateUtils.descriptiveData gives, or, when that is null, the
        // weekday from CalendarFactory.
        if (mAirportModeReq != null && mAirportModeReq.flight_date != null) {
            try {
                Date date = mSimpleDateFormat1.parse(mAirportModeReq.flight_date);
                tv_flight_date.setTag(date);
                if (CustomDateUtils.descriptiveData(date.getTime()) != null) {
                    tv_flight_date.setText(mSimpleDateFormat0.format(date) + " " + CustomDateUtils.descriptiveData(date.getTime()));
                } else {
                    tv_flight_date.setText(mSimpleDateFormat0.format(date) + " " + CalendarFactory.getDateOfWeek(mAirportModeReq.flight_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                tv_flight_date.setText(mSimpleDateFormat0.format(new Date()) + " " + "今天");
                tv_flight_date.setTag(new Date());
            }
        } else if (mAirportModeReq != null && mAirportModeReq.start_date != null) {
            try {
                Date date = mSimpleDateFormat1.parse(mAirportModeReq.start_date);
                if (CustomDateUtils.descriptiveData(date.getTime()) != null) {
                    tv_flight_date.setText(mSimpleDateFormat0.format(date) + " " + CustomDateUtils.descriptiveData(date.getTime()));
                } else {
                    tv_flight_date.setText(mSimpleDateFormat0.format(date) + " " + CalendarFactory.getDateOfWeek(mAirportModeReq.start_date));
                }
                tv_flight_date.setTag(date);
            } catch (Exception e) {
                e.printStackTrace();
                tv_flight_date.setText(mSimpleDateFormat0.format(new Date()) + " " + "今天");
                tv_flight_date.setTag(new Date());
            }
        } else {
            tv_flight_date.setText(mSimpleDateFormat0.format(new Date()) + " " + "今天");
            tv_flight_date.setTag(new Date());
        }


        // Opens a calendar seeded with the date currently held in the label's tag. Any calendar
        // still showing is dismissed first, so only one exists at a time.
        tv_flight_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialogCalendarFragment != null) {
                    bottomDialogCalendarFragment.dismiss();
                    bottomDialogCalendarFragment = null;
                }
                String time;
                if (tv_flight_date != null) {
                    // The tag was set to a Date in every branch above, so this cast holds unless
                    // something else overwrites the tag.
                    Date date = (Date) tv_flight_date.getTag();
                    time = mSimpleDateFormat1.format(date);
                } else {
                    time = mSimpleDateFormat1.format(new Date());
                }
                bottomDialogCalendarFragment = new BottomDialogCalendarFragment(time);
                bottomDialogCalendarFragment.setmBottomDialogCalendarFragmentCallback(new BottomDialogCalendarFragment.BottomDialogCalendarFragmentCallback() {
                    @Override
                    public void selectedDate(Date date) {
                        if (CustomDateUtils.descriptiveData(date.getTime()) != null) {
                            tv_flight_date.setText(mSimpleDateFormat0.format(date) + " " + CustomDateUtils.descriptiveData(date.getTime()));
                        } else {
                            tv_flight_date.setText(mSimpleDateFormat0.format(date) + " " + CalendarFactory.getDateOfWeek(mSimpleDateFormat1.format(date)));
                        }
                        tv_flight_date.setTag(date);
                        bottomDialogCalendarFragment.dismiss();
                        bottomDialogCalendarFragment = null;
                    }
                });
                // The calendar is shown as a child fragment, which ties it to this dialog's
                // lifecycle.
                if (!bottomDialogCalendarFragment.isAdded())
                    bottomDialogCalendarFragment.show(getChildFragmentManager(), "bottomDialogCalendarFragment");
            }
        });
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button btn_query = view.findViewById(R.id.btn_query);
        btn_query.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Validation runs in a fixed order: an empty number first, then a missing date. Each
        // failure shows a toast and sends no request.
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(et_flight_no.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), "请输入航班号!");
                    return;
                }
                if (tv_flight_date.getTag() == null) {
                    ToastUtils.show(getActivity(), "请选择航班日期!");
                    return;
                }
                // businessType 2 takes the Bc request, which needs neither user id nor classes_id;
                // every other value takes the default request.
                if (businessType == 2) {
                    httPairportModeFlightInfoBc();
                    return;
                }
                httPairportModeFlightInfo();
            }
        });
        // Back presses and outside taps will not dismiss the dialog; only the close icon or the
        // host can.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            //设置自定义动画
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置Dialog宽度为屏幕的宽
            window.getDecorView().setPadding(0, 0, 0, 0);
            wlp.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(wlp);
        }
    }

    /**
     * Called with either the server's FlightInfoResult or, after an error, a bare result holding
     * only the typed number and date.
     */
    public interface BottomDialogFragmentCallback {
        void flightInfo(FlightInfoResult flightInfoResult);
    }

    /**
     * Sends the user id, the request's classes_id, the trimmed flight number and the tag date
     * formatted by DateUtils.formatTime.
     */
    private void httPairportModeFlightInfo() {
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        String user_id = GlobalData.getInstance().getUserId();
        String flight_no = et_flight_no.getText().toString().trim();
        Object obj = tv_flight_date.getTag();
        // Repeats the button's tag check, so the method also stops with a toast when called with
        // no date selected.
        if (obj == null) {
            ToastUtils.show(getContext(), "请选中航班日期");
            return;
        }
        // Kept final so the callbacks can stamp this exact string onto the result, giving the
        // caller the same date format that was sent.
        final String flight_date = DateUtils.formatTime(((Date) obj).getTime());
        orderServiceTask.airportModeFlightInfo(user_id, mAirportModeReq.classes_id, flight_no, flight_date, new SimpleCallback<BaseResponse<FlightInfoResult>>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(BaseResponse<FlightInfoResult> result, int id) {
                FlightInfoResult flightInfoResult = result.getResult();
                // Only a result flagged 1, meaning the landing airport matches the current line,
                // reaches the callback. Any other value shows a toast, and the caller is not
                // notified.
                if (flightInfoResult.is_matching_line_airport == 1) {
                    if (mBottomDialogFragmentCallback != null) {
                        flightInfoResult.flight_date = flight_date;
                        mBottomDialogFragmentCallback.flightInfo(flightInfoResult);
                    }
                } else {
                    ToastUtils.show(getContext(), "落地机场与当前线路不匹配");
                }
            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                dismissProgressDialog();
            }

            // On failure the caller still gets a result, built from the trimmed field text and the
            // sent date, so the flow can go on without server data.
            @Override
            public void onError(ResponseException error, int id) {
                if (mBottomDialogFragmentCallback != null) {
                    FlightInfoResult flightInfoResult = new FlightInfoResult();
                    flightInfoResult.flight_date = flight_date;
                    flightInfoResult.flight_no = et_flight_no.getText().toString().trim();
                    mBottomDialogFragmentCallback.flightInfo(flightInfoResult);
                }
            }
        });
    }


    /**
     * Works like the default query but sends only the flight number and date, and passes any
     * successful result on without the airport-match check.
     */
    private void httPairportModeFlightInfoBc() {
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        String flight_no = et_flight_no.getText().toString().trim();
        Object obj = tv_flight_date.getTag();
        if (obj == null) {
            ToastUtils.show(getContext(), "请选中航班日期");
            return;
        }
        final String flight_date = DateUtils.formatTime(((Date) obj).getTime());
        orderServiceTask.airportModeFlightInfoBc(flight_no, flight_date, new SimpleCallback<BaseResponse<FlightInfoResult>>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(BaseResponse<FlightInfoResult> result, int id) {
                FlightInfoResult flightInfoResult = result.getResult();
                if (mBottomDialogFragmentCallback != null) {
                    flightInfoResult.flight_date = flight_date;
                    mBottomDialogFragmentCallback.flightInfo(flightInfoResult);
                }
            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int id) {
                if (mBottomDialogFragmentCallback != null) {
                    FlightInfoResult flightInfoResult = new FlightInfoResult();
                    flightInfoResult.flight_date = flight_date;
                    flightInfoResult.flight_no = et_flight_no.getText().toString().trim();
                    mBottomDialogFragmentCallback.flightInfo(flightInfoResult);
                }
            }
        });
    }

    /**
     * Receives query results; if it is unset when a request finishes, both success and error
     * results are discarded.
     */
    private BottomDialogFragmentCallback mBottomDialogFragmentCallback;
    /**
     * Holds the calendar picker currently open, if any, so a new click or a selection can dismiss
     * it and clear the reference.
     */
    private BottomDialogCalendarFragment bottomDialogCalendarFragment;

    public void setmBottomDialogFragmentCallback(BottomDialogFragmentCallback mBottomDialogFragmentCallback) {
        this.mBottomDialogFragmentCallback = mBottomDialogFragmentCallback;
    }


    /**
     * The progress dialog is created lazily once and reused. It is not shown while the fragment is
     * hidden or when it is already showing, so overlapping requests do not stack dialogs.
     */
    protected void showProgressDialog(String content) {
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(getActivity());
        }
        if (!isHidden() && !mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setContent(content);
            mCommonProgressDialog.show();
        }

    }

    /**
     * Does nothing if showProgressDialog was never called, because the dialog is only created
     * there.
     */
    protected void dismissProgressDialog() {
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
        }
    }
}
