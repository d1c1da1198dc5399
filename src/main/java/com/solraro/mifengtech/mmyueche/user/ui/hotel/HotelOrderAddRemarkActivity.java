/*
 * Lets the user read or enter a hotel order remark and hands it back to the calling screen. The
 * caller passes an "is_edit" boolean extra (default true) and an optional "remark" string. When
 * editing is off, the text field is disabled and the confirm button, relabelled "Back", just
 * closes the screen. In edit mode, confirm rejects input that is blank after trimming with a
 * toast, and otherwise returns the text under "remark" with RESULT_OK. A TextWatcher keeps the
 * character counter in step with the field.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class HotelOrderAddRemarkActivity extends DefaultActivity {
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_remark_count)
    TextView tv_remark_count;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Defaults to true so the screen is editable unless told otherwise. initLoad sets it from the
     * intent and onClick reads it.
     */
    boolean isEdit = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_remark_hotel;
    }

    @Override
    public void initLoad() {
        // A missing extra yields true, so a caller that sends only "remark" still gets an editable
        // screen.
        isEdit = getIntent().getBooleanExtra("is_edit", true);
        if (!isEdit) {
            et_remark.setEnabled(false);
            btn_confirm.setText("返回");
        }
        showNavTitleDefault("订单备注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyBord(HotelOrderAddRemarkActivity.this);
                finishWithAnim();
            }
        });
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());

        String remark = getIntent().getStringExtra("remark");
        if (remark != null) {
            et_remark.setText(remark);
            // Seeds the counter with the incoming length because the watcher is attached only
            // afterwards and does not fire for this setText. For example, "abc" shows "3".
            tv_remark_count.setText("" + remark.length());
        }
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String description = s.toString();
                // Counts UTF-16 chars on every edit, deletions included. Clearing the field shows
                // "0".
                tv_remark_count.setText("" + description.length());
            }
        });
        ll_count.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            // Read-only mode closes without calling setResult, so the caller receives the default
            // RESULT_CANCELED and no data.
            if (!isEdit) {
                finishActivity();
                return;
            }
            DeviceInfo.hideKeyBord(HotelOrderAddRemarkActivity.this);
            String remark = et_remark.getText().toString();
            // Whitespace-only input such as "   " counts as empty. It shows the "please fill in a
            // remark" toast and the screen stays open.
            if ("".equals(remark.trim())) {
                showToast("请填写备注!");
            } else {
                Intent intent = new Intent();
                // Returns the untrimmed text, so " late arrival " keeps its surrounding spaces.
                intent.putExtra("remark", remark);
                setResult(RESULT_OK, intent);
                finishWithAnim();
            }

        }
    }


}
