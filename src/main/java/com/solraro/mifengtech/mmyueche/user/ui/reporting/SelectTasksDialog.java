/*
 * Shows a full-width dialog that lists the given task orders for one business type at a time and
 * lets the user pick one of them. The two tab rows change currentBusinessType and rebuild the list
 * through loadTaskList, which also checks the row whose order_sn matches the one passed in. Row
 * clicks move the single checked icon by remembering the last checked ImageView in tempImageView
 * and the chosen order in selectedTask. Confirm passes selectedTask to the registered
 * OnSelectTaskListener. The first list is built in initLoad from the bound views.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.TaskOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.List;

public class SelectTasksDialog extends DefaultDialog {

    @BindView(R.id.ll_task_list)
    LinearLayout ll_task_list;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_cjzc)
    LinearLayout ll_cjzc;
    @BindView(R.id.tv_cjzc)
    TextView tv_cjzc;
    @BindView(R.id.v_cjzc)
    View v_cjzc;
    @BindView(R.id.ll_bmkb)
    LinearLayout ll_bmkb;
    @BindView(R.id.tv_bmkb)
    TextView tv_bmkb;
    @BindView(R.id.v_bmkb)
    View v_bmkb;

    /**
     * Check icon of the row that is currently selected. It is cleared on every rebuild, so a click
     * never resets an icon that belongs to a discarded row.
     */
    private ImageView tempImageView;

    private List<TaskOrderResult> taskList;
    /**
     * order_sn to preselect. When it is null or empty, no row starts checked.
     */
    private String selectedOrderSn;

    // 1 = intercity express, 10 = community shuttle bus
    private int currentBusinessType = 1;

    public SelectTasksDialog(Context context) {
        super(context);
    }

    /**
     * The list and the preselected order_sn are only stored here; the rows are built later, in
     * initLoad.
     */
    public SelectTasksDialog(Context context, List<TaskOrderResult> taskList, String selectedOrderSn) {
        super(context);
        this.taskList = taskList;
        this.selectedOrderSn = selectedOrderSn;
    }

    @Override
    public void initView() {
        setFullScreenWidth();
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowParams) {
        // Sets the window's vertical offset to the full screen height; where that places the
        // window depends on the gravity the base dialog applies.
        windowParams.y = ScreenUtils.getScreenHeight(getContext());
        setFullScreenWidth();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Tapping outside dismisses the dialog without calling the listener, which is only reached
        // from confirm.
        setCanceledOnTouchOutside(true);

        loadTaskList();
    }

    /**
     * Rebuilds every row from scratch for the current business type. Selection state is reset
     * first, so a row from the other tab cannot stay selected after a switch. A null or empty list
     * leaves the container empty.
     */
    private void loadTaskList() {
        ll_task_list.removeAllViews();
        selectedTask = null;
        tempImageView = null;
        if (taskList == null || taskList.size() <= 0) return;
        for (int i = 0; i < taskList.size(); i++) {
            TaskOrderResult taskOrderResult = taskList.get(i);
            // Orders of other types are skipped. For example, with type 10 active, only orders
            // whose business_type is 10 get rows.
            if (taskOrderResult.business_type != currentBusinessType)
                continue;
            LinearLayout taskItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_selected_task_item, null);
            TextView tv_title = taskItem.findViewById(R.id.tv_title);
            if (taskOrderResult.business_type == 1) {
                tv_title.setText("城际快车");
            } else if (taskOrderResult.business_type == 10) {
                tv_title.setText("便民快巴");
            } else {
                tv_title.setText("其他");
            }

            TextView tv_send_datetime = taskItem.findViewById(R.id.tv_send_datetime);
            // Builds "date time status", and each missing part still leaves its separator. For
            // example, an empty date and time with status 3 gives a leading space followed by the
            // status label.
            String send_date_time = "";
            if (!TextUtils.isEmpty(taskOrderResult.classes_send_date)) {
                send_date_time = taskOrderResult.classes_send_date;
            }
            if (!TextUtils.isEmpty(taskOrderResult.classes_send_time)) {
                send_date_time = send_date_time + " " + taskOrderResult.classes_send_time;
            }
            send_date_time = send_date_time + " " + getStatusName(taskOrderResult.status);
            tv_send_datetime.setText(send_date_time);

            TextView tv_amount = taskItem.findViewById(R.id.tv_amount);
            // When amount is empty the amount view is hidden, instead of showing the currency sign
            // on its own.
            if (!TextUtils.isEmpty(taskOrderResult.amount)) {
                tv_amount.setText("￥" + taskOrderResult.amount);
                tv_amount.setVisibility(View.VISIBLE);
            } else tv_amount.setVisibility(View.GONE);

            TextView tv_start_area_name = taskItem.findViewById(R.id.tv_start_area_name);
            tv_start_area_name.setText(taskOrderResult.get_on_address);

            TextView tv_end_area_name = taskItem.findViewById(R.id.tv_end_area_name);
            tv_end_area_name.setText(taskOrderResult.get_down_address);

            final ImageView iv_checked = taskItem.findViewById(R.id.iv_checked);
            // Only an exact order_sn match preselects a row. If several rows share that order_sn,
            // each shows the checked icon, but selectedTask and tempImageView end up pointing at
            // the last one.
            if (taskOrderResult.order_sn != null && !TextUtils.isEmpty(selectedOrderSn) && taskOrderResult.order_sn.equals(selectedOrderSn)) {
                iv_checked.setBackgroundResource(R.mipmap.chk_selected);
                selectedTask = taskOrderResult;
                tempImageView = iv_checked;
            }else{
                iv_checked.setBackgroundResource(R.mipmap.chk_no_selected);
            }

            taskItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the previously checked row before checking this one.
                    if(tempImageView != null){
                        tempImageView.setBackgroundResource(R.mipmap.chk_no_selected);
                    }

                    iv_checked.setBackgroundResource(R.mipmap.chk_selected);
                    tempImageView = iv_checked;
                    selectedTask = taskOrderResult;
                    // Copies the displayed title into the order's name field, so the listener
                    // receives the label that was shown. This writes into the same TaskOrderResult
                    // object held in taskList.
                    selectedTask.name = tv_title.getText().toString();
                }
            });

            ll_task_list.addView(taskItem);
        }
    }

    /**
     * Handles close, cancel, confirm and the two tab rows.
     */
    @OnClick({R.id.iv_close, R.id.btn_confirm, R.id.ll_cjzc, R.id.ll_bmkb, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_confirm: {
                // Confirming with nothing picked shows a toast and keeps the dialog open.
                if (selectedTask == null) {
                    ToastUtils.show(getContext(), "请选择班次");
                    return;
                }

                // The dialog is dismissed only when a listener is set; without one, confirm leaves
                // it open.
                if (mOnSelectTaskListener != null) {
                    mOnSelectTaskListener.onSelectTask(selectedTask);
                    dismiss();
                }
                break;
            }
            case R.id.ll_cjzc:
                // Styles this tab bold and black with its indicator visible, greys the other tab,
                // then rebuilds the list, which clears the current selection.
                currentBusinessType = 1;
                tv_cjzc.setTextColor(Color.parseColor("#000000"));
                tv_cjzc.getPaint().setFakeBoldText(true);
                v_cjzc.setVisibility(View.VISIBLE);
                tv_bmkb.setTextColor(Color.parseColor("#595959"));
                tv_bmkb.getPaint().setFakeBoldText(false);
                v_bmkb.setVisibility(View.INVISIBLE);
                loadTaskList();
                break;
            case R.id.ll_bmkb:
                currentBusinessType = 10;
                tv_bmkb.setTextColor(Color.parseColor("#000000"));
                tv_bmkb.getPaint().setFakeBoldText(true);
                v_bmkb.setVisibility(View.VISIBLE);
                tv_cjzc.setTextColor(Color.parseColor("#595959"));
                tv_cjzc.getPaint().setFakeBoldText(false);
                v_cjzc.setVisibility(View.INVISIBLE);
                loadTaskList();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_task;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    private OnSelectTaskListener mOnSelectTaskListener;

    public void setmOnSelectTaskListener(OnSelectTaskListener mOnSelectTaskListener) {
        this.mOnSelectTaskListener = mOnSelectTaskListener;
    }

    public interface OnSelectTaskListener {
        void onSelectTask(TaskOrderResult result);
    }

    /**
     * Order chosen by preselection or by a click. It is null until then and again after every
     * rebuild.
     */
    private TaskOrderResult selectedTask;

    /**
     * Maps status codes 1 to 5 to labels. Any other value yields an empty string, and the row text
     * still keeps the space before it.
     */
    private String getStatusName(int status) {
        String statusName = "";
        switch (status) {
            case 1:
                statusName = "已下单";
                break;

            case 2:
                statusName = "已取消";
                break;

            case 3:
                statusName = "待接驾";
                break;

            case 4:
                statusName = "行程中";
                break;

            case 5:
                statusName = "已完成";
                break;
        }

        return statusName;
    }
}
