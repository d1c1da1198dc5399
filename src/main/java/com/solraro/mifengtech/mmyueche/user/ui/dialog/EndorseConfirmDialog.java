/*
 * Shows a confirmation dialog before rebooking an intercity order, filled from one
 * InterCityCarOrdersInfoResult. getLayoutId picks the normal or care-mode layout. initLoad writes
 * the route, departure time, passenger summary and rebook limit into the bound views, and
 * onUpdateWindowLayoutParams makes the window full-width and centered. A tap on submit dismisses
 * the dialog and then fires the optional EndorseConfirmDialogAction callback; cancel and close
 * only dismiss.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class EndorseConfirmDialog extends DefaultDialog {

    /**
     * Its background is replaced in initLoad by the shared gradient drawable from GlobalData.
     */
    @BindView(R.id.btn_two_btn_tip_submit)
    Button btn_two_btn_tip_submit;

    /**
     * Optional; when null, submit just dismisses.
     */
    private EndorseConfirmDialogAction confirmDialogAction;

    /**
     * Read by initLoad without a null check, so only the two constructors that take a result leave
     * the dialog ready to load.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    private Context mContext;

    @BindView(R.id.cv_stroke_child_notice_close)
    ImageView mCloseView;
    @BindView(R.id.tv_gqcs)
    TextView tv_gqcs;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start_area_name)
    TextView tv_start_area_name;
    @BindView(R.id.tv_arrive_area_name)
    TextView tv_arrive_area_name;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    // 2 shows the boarding and drop-off addresses instead of the area names
    private int order_type = 1;


    public EndorseConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public EndorseConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public EndorseConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        // Both layouts are bound to the same fields with required lookups, so the care-mode layout
        // must contain every id the normal one does.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.dialog_endorseconfirm_care_mode;
        }
        return R.layout.dialog_endorseconfirm;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        btn_two_btn_tip_submit.setBackground(GlobalData.getInstance().getGradientDrawable());

        String start_name;
        String arrive_name;

        // With order_type 2 the boarding and drop-off addresses are shown, each cut to its first 7
        // characters plus "..." when longer. A 10-character address shows 7 characters and the
        // dots, a 7-character one is shown whole, and a null address becomes empty. address_info
        // itself is assumed non-null.
        if (order_type == 2) {
            if (mInterCityCarOrdersInfoResult.address_info.get_on_address != null) {
                start_name = mInterCityCarOrdersInfoResult.address_info.get_on_address.length() > 7 ?
                        mInterCityCarOrdersInfoResult.address_info.get_on_address.substring(0, 7) + "..." :
                        mInterCityCarOrdersInfoResult.address_info.get_on_address;
            } else {
                start_name = "";
            }
            if (mInterCityCarOrdersInfoResult.address_info.get_down_address != null) {
                arrive_name = mInterCityCarOrdersInfoResult.address_info.get_down_address.length() > 7 ?
                        mInterCityCarOrdersInfoResult.address_info.get_down_address.substring(0, 7) + "..." :
                        mInterCityCarOrdersInfoResult.address_info.get_down_address;
            } else {
                arrive_name = "";
            }

            tv_start_area_name.setText(start_name);
            tv_arrive_area_name.setText(arrive_name);

        } else {
            // Any other order_type shows the area names as they are, without truncation.
            tv_start_area_name.setText(mInterCityCarOrdersInfoResult.address_info.start_area_name);
            tv_arrive_area_name.setText(mInterCityCarOrdersInfoResult.address_info.arrive_area_name);
        }


        String send_time = mInterCityCarOrdersInfoResult.getSendTime();
        // The suffix is appended after a single space only when present.
        if (mInterCityCarOrdersInfoResult.send_time_suffix != null) {
            send_time = send_time + " " + mInterCityCarOrdersInfoResult.send_time_suffix;
        }

        tv_send_date.setText(send_time);


        // Builds the passenger summary from the counts above zero; business_mode 2 labels the
        // adult count as vehicles. For example, adult_num 2, children_num 1, baby_num 0 and
        // business_mode 1 give "成人 2人  儿童 1人". With no adults, the string starts with the
        // two-space separator.
        String str_person = "";
        if (Utils.toInt(mInterCityCarOrdersInfoResult.adult_num) > 0) {
            if (mInterCityCarOrdersInfoResult.business_mode == 2) {
                str_person = str_person + "车辆 " + mInterCityCarOrdersInfoResult.adult_num + "辆";
            } else {
                str_person = str_person + "成人 " + mInterCityCarOrdersInfoResult.adult_num + "人";
            }
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.children_num) > 0) {
            str_person = str_person + "  儿童 " + mInterCityCarOrdersInfoResult.children_num + "人";
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.baby_num) > 0) {
            str_person = str_person + "  携童 " + mInterCityCarOrdersInfoResult.baby_num + "人";
        }

        tv_tips.setText(str_person);

        // Only can_rebook_num varies; the rest of the text is fixed.
        tv_gqcs.setText("2.订单最多可改签" + mInterCityCarOrdersInfoResult.can_rebook_num + "次。");
    }

    /**
     * Writes into the dialog's own tv_title view instead of calling the base implementation, so
     * the views must already be bound.
     */
    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * Applies full screen width, makes the dialog cancelable, and centers it by editing the
     * window's current attributes.
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        super.onUpdateWindowLayoutParams(params);
        setFullScreenWidth();//设置对话框宽度为屏幕宽度
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (null != layoutParams) {
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    @OnClick({R.id.btn_two_btn_tip_cancel, R.id.btn_two_btn_tip_submit, R.id.cv_stroke_child_notice_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_two_btn_tip_cancel:
                dismiss();
                break;
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;
            // Dismisses before running the callback, so the callback runs with the dialog already
            // closing.
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                if (confirmDialogAction != null) {
                    confirmDialogAction.callback();
                }
                break;
        }

    }

    public void setConfirmDialogAction(EndorseConfirmDialogAction confirmDialogAction) {
        this.confirmDialogAction = confirmDialogAction;
    }

    public EndorseConfirmDialog(Context context, InterCityCarOrdersInfoResult result) {
        super(context);
        mContext = context;
        mInterCityCarOrdersInfoResult = result;
    }

    /**
     * type becomes order_type; 2 switches initLoad to the address display.
     */
    public EndorseConfirmDialog(Context context, InterCityCarOrdersInfoResult result, int type) {
        super(context);
        mContext = context;
        mInterCityCarOrdersInfoResult = result;
        order_type = type;
    }


    /**
     * Called with no arguments after a confirmed submit.
     */
    public interface EndorseConfirmDialogAction {
        void callback();
    }
}
