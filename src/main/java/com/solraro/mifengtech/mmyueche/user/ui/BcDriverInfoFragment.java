/*
 * Shows the driver assigned to a chartered task, read from the DriverTaskResult that newInstance
 * puts into the arguments under the key "driverTaskResult". initLoad fills phone, abbreviated
 * name, plate number and a status label, which may carry HTML colour. onClick opens the phone
 * dialler with the driver's number from either the number text or the call icon.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.DriverTaskResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * 约车司机信息展示
 */
public class BcDriverInfoFragment extends DefaultFragment {
    /**
     * Set in initLoad from the arguments and read again in onClick, so a click before initLoad
     * does nothing.
     */
    private DriverTaskResult driverTaskResult;

    @BindView(R.id.tv_driver_phone)
    TextView tv_driver_phone;
    @BindView(R.id.iv_call_phone)
    ImageView iv_call_phone;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_plate_num)
    TextView tv_plate_num;
    @BindView(R.id.tv_task_status)
    TextView tv_task_status;

    /**
     * Returns a fixed true rather than depending on whether the fragment is actually on screen.
     */
    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected void initLoad() {
        // With no arguments or no stored task the field stays null, and every view keeps its
        // layout defaults.
        if (getArguments() != null) {
            if (getArguments().getSerializable("driverTaskResult") != null) {
                driverTaskResult = (DriverTaskResult) getArguments().getSerializable("driverTaskResult");
            }
        }

        if (driverTaskResult != null) {
            tv_driver_phone.setText(driverTaskResult.driver_phone);

            if (!TextUtils.isEmpty(driverTaskResult.driver_name)) {
                // Only the first character of the name is shown, followed by "师傅"; for example, a
                // name beginning with 李 shows as "李师傅". The emptiness check above keeps substring
                // from failing on an empty name.
                tv_driver_name.setText(driverTaskResult.driver_name.substring(0, 1) + "师傅");
            } else {
                tv_driver_name.setText("");
            }
            tv_plate_num.setText(driverTaskResult.plate_num);

            // The text goes through Html.fromHtml because getStatusStr returns a font tag for
            // status 1.
            tv_task_status.setText(Html.fromHtml(getStatusStr(driverTaskResult.status)));
            // The call icon is hidden for a null or empty phone, but the phone text stays
            // clickable.
            if (TextUtils.isEmpty(driverTaskResult.driver_phone)) {
                iv_call_phone.setVisibility(View.GONE);
            } else {
                iv_call_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化组件
     */
    public static BcDriverInfoFragment newInstance(DriverTaskResult driverTaskResult) {
        BcDriverInfoFragment fragment = new BcDriverInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("driverTaskResult", driverTaskResult);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_bc_driver_task;
    }

    /**
     * Both views share one handler and open the same dialler.
     */
    @OnClick({R.id.iv_call_phone, R.id.tv_driver_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_phone:
            case R.id.tv_driver_phone:
                if (driverTaskResult != null) {
                    if (driverTaskResult.driver_phone != null) {
                        // ACTION_DIAL only fills in the number in the dialler and does not place
                        // the call. Only a null phone is skipped here, not an empty one.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverTaskResult.driver_phone));
                        getActivity().startActivity(intent);
                    }
                }
                break;
        }
    }


    //0 已取消，1 待用车，2 待用车，3 用车中，4已用车
    private String getStatusStr(int status) {
        // Any status outside 0 to 4 yields an empty label.
        String statusStr = "";
        switch (status) {
            case 0:
                statusStr = "已取消";
                break;
            case 1:
                // Statuses 1 and 2 show the same words, but 1 is drawn in red through the font
                // tag.
                statusStr = "<font color='#FF5250'>待用车</font>";
                break;
            case 2:
                statusStr = "待用车";
                break;
            case 3:
                statusStr = "用车中";
                break;
            case 4:
                statusStr = "已用车";
                break;
        }
        return statusStr;
    }
}
