/*
 * Shows the insurance entries passed at construction in a RecyclerView, using a layout chosen by
 * GlobalData's display mode. initLoad styles the confirm button, attaches the adapter with a
 * vertical linear layout manager and a divider, then refreshes it. The confirm button and the
 * close icon both just dismiss the dialog. A private method requests entries for an order through
 * CommonServiceTask and appends them to the list held by this dialog before refreshing the
 * adapter.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InsuranceDetailAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.ArrayList;
import java.util.List;

public class InsuranceItemDialog extends DefaultDialog {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Passed to the adapter in initLoad and appended to when entries are fetched.
     */
    List<InsuranceResult> insurance_detail = new ArrayList<>();
    private InsuranceDetailAdapter mInsuranceDetailAdapter;
    private String mOrder_id;
    private String mOrder_detail_id;

    public InsuranceItemDialog(Context context, List<InsuranceResult> insurance_detail) {
        super(context);
        // Replaces the empty default list with the caller's list.
        this.insurance_detail = insurance_detail;
    }

    @Override
    protected int getLayoutId() {
        // When display mode is true, the care-mode layout is used; both layouts must contain the
        // recyclerview, btn_confirm and iv_close ids, because binding requires all three.
        if (GlobalData.getInstance().getDisplayMode()){
            return R.layout.dialog_insurance_layout_care_mode;
        }
        return R.layout.dialog_insurance_layout;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The adapter is created here rather than in the constructor because the bound views exist
        // only once loading starts.
        mInsuranceDetailAdapter = new InsuranceDetailAdapter(getContext(), insurance_detail);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a divider line in the theme's line colour between rows.
        recyclerview.addItemDecoration(new LineItemDecoration(getContext(), 0, 1, ResourceUtils.getColor(getContext(), R.color.color_line)));
        recyclerview.setAdapter(mInsuranceDetailAdapter);
        mInsuranceDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        super.onUpdateWindowLayoutParams(layoutParams);
        // Width is the screen width minus 20 dp. On a 1080 px wide screen at 3x density that gives
        // 1080 - 60 = 1020 px.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(),20);
    }

    @OnClick({R.id.btn_confirm, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm and close share the same action: both only dismiss the dialog.
            case R.id.btn_confirm:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 获取保险详细数据
     *
     * @param order_id        订单
     * @param order_detail_id 订单详情id
     */
    private void orderDetailInsuranceList(String order_id, String order_detail_id) {
        new CommonServiceTask(this).orderDetailInsuranceList(order_id, order_detail_id, new SimpleCallback<BaseResponse<InsuranceResult>>() {
            @Override
            public void onSuccess(BaseResponse<InsuranceResult> response, int id) {
                // A null result leaves the list unchanged.
                if (response.result == null) {
                    return;
                }
                // Appends rather than replaces, so repeated calls add to the entries already
                // shown.
                insurance_detail.addAll(response.result);
                mInsuranceDetailAdapter.notifyDataSetChanged();
            }
        });
    }
}
