/*
 * Lets the user enter a traveller's name and ID-card number and returns them to the launching
 * screen with result code 102. A missing or empty "id_num" extra means a new entry; otherwise the
 * fields are prefilled from "name" and "id_num" for editing. On confirm, both fields must be
 * non-empty and the ID must pass RegexUtils.checkIdCard. The number must also not already appear
 * in the caller's "idList" extra. The "index" extra is echoed back unchanged, or -1 when absent,
 * so the caller can tell which entry was edited.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.m7.imkfsdk.utils.RegexUtils;

public class AddPeopleInformationActivity extends DefaultActivity {
    @BindView(R.id.btn_confirm_add)
    Button btn_confirm_add;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_num)
    EditText et_id_num;

    @Override
    public void initLoad() {
        String id_num = getIntent().getStringExtra("id_num");
        // The button background comes from a shared drawable held by GlobalData, so it matches the
        // app-wide theme rather than the layout.
        btn_confirm_add.setBackground(GlobalData.getInstance().getGradientDrawable());

        // A null and an empty "id_num" both select add mode, so an edit can only be requested with
        // a non-empty ID number.
        if(id_num == null || "".equals(id_num)){
            showNavTitleDefault("添加出行人");
            btn_confirm_add.setText("确认添加");
        }else{
            showNavTitleDefault("编辑出行人");

            String name = getIntent().getStringExtra("name");
            et_name.setText(name);
            et_id_num.setText(id_num);
            btn_confirm_add.setText("确认编辑");

        }
    }

    @OnClick({R.id.btn_confirm_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_add:

                String name = et_name.getText().toString().trim();

                if ("".equals(name)) {
                    showToast("请输入姓名");
                    return;
                }
                String id_num = et_id_num.getText().toString().trim();

                if ("".equals(id_num)) {
                    showToast("请输入身份证号码");
                    return;
                }
                // Reads the same trimmed text as id_num; the two hold equal values, and id_num is
                // what gets returned.
                String id_num_1  = et_id_num.getText().toString().trim();
                if(!RegexUtils.checkIdCard(id_num_1)){
                    showToast("请输入正确的身份证号码");
                    return ;
                }
                // -1 marks add mode, where every listed ID counts as a duplicate; any other value
                // is the position being edited.
                int index = getIntent().getIntExtra("index", -1);
                //判断身份证是否重复
                try {
                    // Each comma-separated entry in idList is expected as "position_idnumber",
                    // e.g. "0_A,1_B". Entries without an underscore are ignored, and a null idList
                    // skips the check entirely.
                    String idList = getIntent().getStringExtra("idList");
                    boolean isContain = false;
                    if (idList != null && idList.split(",").length > 0) {
                        String id[] = idList.split(",");
                        for (int i = 0; i < id.length; i++) {
                            String users[] = id[i].split("_");
                            if (users != null && users.length > 1) {
                                // When editing, the entry whose position equals index is skipped,
                                // so keeping your own unchanged number is not reported as a
                                // duplicate. With index 1 and list "0_A,1_B", re-saving B passes,
                                // but changing it to A is rejected.
                                if (index != -1) {
                                    //剔除修改的身份证
                                    if (index != Integer.parseInt(users[0])) {
                                        if (id_num_1.equals(users[1])) {
                                            isContain = true;
                                            break;
                                        }
                                    } else {
                                        continue;
                                    }
                                } else {//判断所有身份证
                                    if (id_num_1.equals(users[1])) {
                                        isContain = true;
                                        break;
                                    }
                                }

                            }
                        }
                    }

                    if (isContain) {

                        showToast("身份证重复!");
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("id_num", id_num);
                intent.putExtra("index", index);
                // The caller must check for result code 102, not RESULT_OK, to pick up the name,
                // ID number and index.
                setResult(102, intent);
                finishActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_people_information;
    }
}
