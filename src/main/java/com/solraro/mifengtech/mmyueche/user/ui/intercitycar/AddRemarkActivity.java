/*
 * Shows a screen for writing or viewing an order remark, with a live character count while
 * editing. In add mode the text can be returned to the caller as RESULT_OK with a "remark" extra.
 * When an "order_id" extra is present, the text is instead sent straight to the server and the
 * screen closes on success. When the "isAdd" extra is false, the field is read-only and the button
 * just closes the screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class AddRemarkActivity extends DefaultActivity {
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_remark_count)
    TextView tv_remark_count;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    
    
    
    /**
     * False puts the screen in read-only mode: the field is disabled, the counter hidden, and the
     * button only closes the screen.
     */
    boolean isAdd = true;
    
    
    /**
     * Non-empty means the remark is submitted to the server for this order rather than handed back
     * through setResult.
     */
    String order_id = "";
    
    /**
     * Selects the backend in httpOrderAddRemark: 1 uses OrderServiceTask and 3 uses TcuBusCarTask.
     */
    private int business_type = 1;

    @Override
    public int getLayoutId() {
        // A global display-mode flag chooses between the care-mode layout and the standard one.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_add_remark_care_mode;
        } else {
            return R.layout.activity_add_remark;
        }
    }

    @Override
    public void initLoad() {

        // The custom back action hides the soft keyboard before finishing, so it does not stay up
        // over the previous screen.
        showNavTitleDefault("订单备注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyBord(AddRemarkActivity.this);
                finishWithAnim();
            }
        });
        business_type = getIntent().getIntExtra("business_type", 1);
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());

        String remark = getIntent().getStringExtra("remark");
        order_id = getIntent().getStringExtra("order_id");
        if (remark != null) {
            et_remark.setText(remark);
            // Seeds the counter with the passed-in text's length, since the watcher below only
            // fires on later edits.
            tv_remark_count.setText(remark.length() + "");
        }
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        if (isAdd) {
            // The watcher is attached only in add mode, because the read-only field cannot change.
            et_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    tv_remark_count.setText(s.toString().length() + "");
                }
            });
            ll_count.setVisibility(View.VISIBLE);

        } else {
            // An empty read-only remark hides the text area and shows the ll_empty layout in its
            // place.
            if (remark == null || "".equals(remark)) {
                et_remark.setHint("未填写任何备注");
                //隐藏scrollowView 显示文字加布局
                scrollView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
            btn_confirm.setText("返回");
            et_remark.setEnabled(false);
            ll_count.setVisibility(View.GONE);
        }
        
        // Clears focus so the soft keyboard does not open on its own when the screen appears.
        et_remark.clearFocus();
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                DeviceInfo.hideKeyBord(this);
                if (!isAdd) {
                    finishWithAnim();
                    return;
                }
                String remark = et_remark.getText().toString();
                // Whitespace-only input is rejected, but the untrimmed text is what gets returned
                // or sent.
                if ("".equals(remark.trim())) {
                    showToast("请填写备注!");
                    return;
                }

                if (order_id != null && !"".equals(order_id)) {
                    //直接修改
                    httpOrderAddRemark( remark);
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("remark", remark);

                    setResult(Activity.RESULT_OK, intent);
                    finishWithAnim();

                }
                break;
        }

    }

    /**
     * The screen closes only on success; on error it stays open and shows the server's message so
     * the user can retry. Any business_type other than 1 or 3 sends nothing and leaves the screen
     * open.
     */
    public void httpOrderAddRemark( String remark) {
        if (business_type == 1) {
            new OrderServiceTask(this).orderAddRemark(GlobalData.getInstance().getUserId(), order_id, remark, new ProgressResponseCallback() {

                @Override
                public void onSuccess(Object obj, int taskId) {
                    showToast("添加备注成功!");
                    finishWithAnim();

                }

                @Override
                public void onError(ResponseException error, int taskId) {
                    showToast(error.getResult_msg());
                }
            });
        }
        if (business_type == 3){
            new TcuBusCarTask(this).orderAddRemark(GlobalData.getInstance().getUserId(), order_id, remark, new ProgressResponseCallback() {

                @Override
                public void onSuccess(Object obj, int taskId) {
                    showToast("添加备注成功!");
                    finishWithAnim();

                }

                @Override
                public void onError(ResponseException error, int taskId) {
                    showToast(error.getResult_msg());
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
