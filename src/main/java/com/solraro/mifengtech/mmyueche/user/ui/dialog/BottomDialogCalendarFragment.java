/*
 * Bottom dialog that shows a calendar from today to one month ahead and reports each tapped date
 * to a callback. The range and the preselected date are applied in loadComplete, once the calendar
 * view reports that it is ready. The preselected date is the one passed to the constructor, or
 * today when none was given. The dialog cannot be cancelled, so it closes through the close icon
 * or a dismiss from its caller.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.widget.CustomCalendarView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BottomDialogCalendarFragment extends DialogFragment {
    private CustomCalendarView customCalendarView;
    private BottomDialogCalendarFragmentCallback mBottomDialogCalendarFragmentCallback;
    /**
     * Held only in this field and not in the arguments bundle, so an instance built by the
     * no-argument constructor preselects today.
     */
    private String mCurrentDate;

    public BottomDialogCalendarFragment() {
    }

    /**
     * Package-private, so only code in this package can pass a preselected date.
     */
    BottomDialogCalendarFragment(String currentDate) {
        this.mCurrentDate = currentDate;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_bottom_calendar, container, false);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomDialogCalendarFragment.this.dismiss();
            }
        });

        customCalendarView = (CustomCalendarView) view.findViewById(R.id.customCalendarView);
        // 是否是关怀模式
        customCalendarView.setIsCareMode(GlobalData.getInstance().getDisplayMode());
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                // Forwards each tap without dismissing; closing is left to the callback's owner or
                // to the close icon.
                if(mBottomDialogCalendarFragmentCallback !=null){
                    mBottomDialogCalendarFragmentCallback.selectedDate(date);
                }
            }

            @Override
            public void loadComplete() {
                // The range starts today, formatted yyyy-MM-dd, and ends one month later through
                // Calendar.MONTH. A 31st followed by a shorter month becomes that month's last
                // day.
                Calendar mCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 当前时间
                String startdate = sdf.format(mCalendar.getTime());
                mCalendar.add(Calendar.MONTH, 1);
                String endDate = sdf.format(mCalendar.getTime());
                // A null mCurrentDate preselects today; a given value is passed as is, in whatever
                // form the caller used.
                if(mCurrentDate !=null){
                    customCalendarView.initCalendar(startdate, endDate, mCurrentDate, GlobalData.getInstance().getThemeColor());
                }else{
                    customCalendarView.initCalendar(startdate, endDate, startdate, GlobalData.getInstance().getThemeColor());
                }
            }
        });
        // Back press and outside touch cannot close this dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the charter dialog: black background drawable, bottom gravity, full
        // width, no decor padding and the slide animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            wlp.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(wlp);
        }
    }

    /**
     * Receives the tapped date as a Date, with no formatting applied here.
     */
    public interface BottomDialogCalendarFragmentCallback{
        void selectedDate(Date date);
    }

    public void setmBottomDialogCalendarFragmentCallback(BottomDialogCalendarFragmentCallback mBottomDialogCalendarFragmentCallback) {
        this.mBottomDialogCalendarFragmentCallback = mBottomDialogCalendarFragmentCallback;
    }
}
