/*
 * Shows a date picker with its calendar pane hidden and hands the chosen date, as a year-month-day
 * string, to a DatePickerAction given through setAction. The close button dismisses the dialog.
 * The confirm button dismisses it and formats the picker's values, but only when an action has
 * been set. The window is moved vertically by a margin worked out from the status bar height and a
 * close-view dimension.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class DatePickerDialog extends DefaultDialog {

    @BindView(R.id.datePicker)
    DatePicker datePicker;
    private DatePickerAction action;

    public interface DatePickerAction{
        void selected(String date);
    }

    public DatePickerDialog(Context context) {
        super(context);
    }

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DatePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_datepicker;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        //隐藏日历的显示
        datePicker.setCalendarViewShown(false);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        super.onUpdateWindowLayoutParams(params);
        //控制可视位置
        params.verticalMargin = -((ScreenUtils.getStatusHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height))/2.f)/ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.iv_close,R.id.btn_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_close:{
                dismiss();
                break;
            }
            case R.id.btn_confirm:{
                // With no action set, confirm does nothing at all, not even dismiss.
                if(action!=null){
                    dismiss();
                    // getMonth() counts from 0, so an index of 2 becomes 3. Only the month is
                    // zero-padded: day 5 of that month gives Y-03-5, and the day number is never
                    // padded.
                    int month = datePicker.getMonth() + 1;
                    if (month < 10) {
                        action.selected(datePicker.getYear() + "-0" + month + "-" + datePicker.getDayOfMonth());
                    } else {
                        action.selected(datePicker.getYear() + "-" + month + "-" + datePicker.getDayOfMonth());
                    }

                }
                break;
            }
        }
    }

    public void setAction(DatePickerAction action){
        this.action = action;
    }
}
