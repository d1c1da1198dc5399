/*
 * Shows a bottom sheet with a range calendar and reports the chosen start and end dates.
 * initDateRange may preset a range before the dialog is shown. onCreateView wires the calendar's
 * callbacks, and loadComplete sets the selectable window and then applies the preset.
 * onTimeRangeSelected caps the span at ten days, and it is the only path that dismisses after a
 * choice and calls the listener set by setmOnDateRangeSelectedListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.widget.DateRangeCalendarView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeSelectedDialog extends DialogFragment {
    protected Context mContext;
    private OnDateRangeSelectedListener mOnDateRangeSelectedListener;
    /**
     * Used from the callbacks, and usable only after onCreateView binds it.
     */
    DateRangeCalendarView customCalendarView;

    private MaxHeightScrollView scrollView;

    public DateRangeSelectedDialog() {
    }

    /**
     * mContext is used only for the toasts. A dialog the system recreates comes through the
     * no-argument constructor, so onCreateView sets it again from the activity.
     */
    public DateRangeSelectedDialog(Context context) {
        mContext = context;
    }

    /**
     * The preset range is applied in loadComplete only when both dates are non-null.
     */
    private Date mStartDate;
    private Date mEndDate;

    /**
     * Call this before the dialog is shown, because the values are read when the calendar finishes
     * loading. If either date is null, no preset is applied.
     */
    public void initDateRange(Date startDate, Date endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_daterange_selected, container, false);
        scrollView = view.findViewById(R.id.scrollView);
        // Caps the scroll area at 70% of the screen height, for example 1400 px on a 2000 px
        // screen, so the sheet never fills the display.
        scrollView.setMaxHeight((int) (dm.heightPixels * 0.7));
        customCalendarView = view.findViewById(R.id.customCalendarView);
        customCalendarView.setCalendarViewAction(new DateRangeCalendarView.CalendarViewAction() {
            @Override
            public void onTimeRangeSelected(Date startTime, Date endTime) {
                if (startTime != null && endTime != null) {
                    // Holds the span in milliseconds, which is compared below against ten days'
                    // worth.
                    long days = endTime.getTime() - startTime.getTime();

                    // Ten days is 864,000,000 ms, which still fits in int arithmetic. A longer
                    // span is cut to ten days after the start; for example, a start on the 1st and
                    // an end on the 15th becomes the 1st through the 11th. That is eleven days
                    // counted inclusively, the limit the toast states, and the dialog stays open
                    // for another try.
                    if (days > 1000 * 60 * 60 * 24 * 10) {

                        customCalendarView.setTimeRange(startTime, new Date(startTime.getTime() + 1000 * 60 * 60 * 24 * 10));
                        Toast.makeText(mContext, "选择天数不能超过11天", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is dismissed before the callback. Without a listener, the range
                    // is simply dropped.
                    dismiss();
                    if (mOnDateRangeSelectedListener != null)
                        mOnDateRangeSelectedListener.onDateRangeSelected(startTime, endTime);
                } else {

                    // Reached when either end of the range is null.
                    Toast.makeText(mContext, "请选择时间段", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void loadComplete() {

                // The window opens one day before now and closes two months after now. The
                // calendar steps back a day, then forward a day and two months. Both ends go to
                // initCalendar as yyyy-MM-dd strings, together with the theme colour.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(nowDate);
                calendar.add(Calendar.DATE, -1);
                Date today = calendar.getTime();
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.MONTH, 2);

                Date endDate = calendar.getTime();
                customCalendarView.initCalendar(sdf.format(today), sdf.format(endDate), sdf.format(today), GlobalData.getInstance().getThemeColor());

                // The preset is applied after initCalendar, once the calendar has its window set.
                if (mStartDate != null && mEndDate != null) {

                    customCalendarView.setTimeRange(mStartDate, mEndDate);
                }
            }
        });

        TextView tv_clear = view.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection only; the dialog stays open and nothing is reported.
                customCalendarView.clearSelection();
            }
        });

        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_can_cancel = view.findViewById(R.id.tv_can_cancel);
        tv_can_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value is not used. Dismissing and notifying happen only in
                // onTimeRangeSelected.
                customCalendarView.getDateRange();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets a black window background, docks the window to the bottom at full width,
            // removes the decor padding and applies the slide animation style.
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            WindowManager manager =
                    getActivity().getWindowManager();
            Display display = manager.getDefaultDisplay();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(params);
        }
    }

    public void setmOnDateRangeSelectedListener(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        this.mOnDateRangeSelectedListener = onDateRangeSelectedListener;
    }

    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(Date starDate, Date endDate);

    }
}
