/*
 * Shows the logged-in user's phone number in masked form and opens a dialog to change it when
 * submit is tapped. A success callback from that dialog updates the masked display. The layout
 * comes from getLayoutId.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.UpdateMobileDialog;

public class UpdateMobileActivity extends DefaultActivity {

    @BindView(R.id.tv_submit)
    Button tv_submit;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @Override
    public void initLoad() {
        // 设置标题栏
        showNavTitleDefault("修改手机号");
        // 界面显示手机号
        CustomerInfoLoginResult data = GlobalData.getInstance().getLoginInfo();
        // Without login info, tv_mobile keeps whatever text the layout gives it.
        if(data!=null) {
            String mobile = data.getPhone();
            if(mobile.length() == 11){
                // Only exactly 11-character numbers are masked. For example, "13812345678" gives
                // "1381" + "***" + "5678", which is "1381***5678". Any other length leaves the
                // text unchanged.
                String showmobile = mobile.substring(0,4) + "***" + mobile.substring(7,11);
                tv_mobile.setText("您的手机号为：" + showmobile);
            }
        }
    }

    @OnClick({R.id.tv_submit})
    public void OnClick(View v){
        if (v.getId() == R.id.tv_submit) {
            // The action is set before show, so the success callback is in place for the dialog's
            // whole lifetime.
            UpdateMobileDialog dialog = new UpdateMobileDialog(this);
            dialog.setAction(new UpdateMobileDialog.UpdateMobileDialogAction() {
                @Override
                public void onSuccess(String mobile) {
                    showToast("修改成功!");
                    // 成功后显示手机
                    if (mobile.length() == 11) {
                        String showmobile = mobile.substring(0, 4) + "***" + mobile.substring(7, 11);
                        // Uses the same 11-character masking as initLoad, but with a different
                        // label prefix.
                        tv_mobile.setText("当前手机号为：" + showmobile);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatemobile;
    }
}
