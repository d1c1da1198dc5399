package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.MessageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CommonInformationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.MessageTypeListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.PersonalEditorActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.SetttingActivity;
import com.solraro.mifengtech.mmyueche.user.utils.RequestCodeUtils;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

/**
 * Care-mode profile page. It shows the user's name and avatar, the service phone and an
 * unread-message dot. Every row requires login.
 */
public class ProfileFragment extends SimpleFragment {

    @BindView(R.id.lightStatus)
    View lightStatus;
    @BindView(R.id.iv_header_bg)
    ImageView iv_header_bg;
    @BindView(R.id.civ_pic)
    CircleImageView civ_pic;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_msg_red)
    ImageView iv_msg_red;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_caremode_profile_care_mode;
    }

    @Override
    protected void initLoad() {
        lightStatus.setBackgroundColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
    }

    /**
     * Runs on every resume so that changes from pages opened here, such as login, profile edits or
     * read messages, show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        getUnreadMessageNum();
    }

    private void initUserInfo() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            // Name fallback order: real_name, then nickname, then the masked phone.
            if (!TextUtils.isEmpty(userInfo.real_name)) {
                tv_name.setText(userInfo.real_name);
            } else if (!TextUtils.isEmpty(userInfo.nickname)) {
                tv_name.setText(userInfo.nickname);
            } else {
                tv_name.setText(Utils.maskPhone(userInfo.phone));
            }
            // The default avatar is set first, so a previous picture is replaced and the
            // placeholder shows until head_pic is displayed.
            civ_pic.setImageResource(R.mipmap.icon_default_headportrait);
            ImageLoaderUtils.displayImage(userInfo.head_pic, civ_pic);
        } else {
            civ_pic.setImageResource(R.mipmap.icon_default_headportrait);
            tv_name.setText(getResources().getString(R.string.action_logintip));
        }

        // The header background changes only when both config and its images are present.
        // Otherwise the current image stays.
        SystemConfig config = SystemConfigManager.getInstance().getSystemConfig();
        if (config != null && config.images != null) {
            ImageLoaderUtils.displayImage(config.images.user_center_background_img_url, iv_header_bg);
        }
        tv_phone.setText(SystemConfigManager.getInstance().getCustomerServicePhone());
    }

    public void getUnreadMessageNum() {
        new UserCenterTask(this).getUnreadMessageNum(GlobalData.getInstance().getCustomSn(),
                new ResponseCallback<BaseResponse<MessageResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<MessageResult> base, int type) {
                        // A null result or a count of zero or less hides the dot. onError leaves
                        // the dot as it was.
                        if (base.getResult() != null && base.getResult().message_num > 0) {
                            iv_msg_red.setVisibility(View.VISIBLE);
                        } else {
                            iv_msg_red.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ResponseException error, int type) {

                    }

                    @Override
                    public void onStart(int type) {

                    }

                    @Override
                    public void onFinish(int type) {

                    }
                });
    }


    @OnClick({R.id.ll_setting, R.id.ll_message, R.id.ll_personal, R.id.ll_care_mode, R.id.ll_usually_contacts, R.id.ll_mywallet})
    public void OnClick(View view) {
        // A tap on any row while logged out opens login instead. 200200 is the request code
        // returned to onActivityResult.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            startActivityForResultWithAnim(new Intent(getActivity(), LoginWebViewActivity.class), RequestCodeUtils.LoginRequestCode);
            return;
        }
        // Ids handled here must match the @OnClick list. A listed id with no case does nothing.
        switch (view.getId()) {
            case R.id.ll_personal:
                toActivityWithAnim(PersonalEditorActivity.class);
                break;
            case R.id.ll_setting:
                toActivityWithAnim(SetttingActivity.class);
                break;
            case R.id.ll_care_mode:
                // HomePageActivity shows this page as its profile tab too: there (standard mode)
                // the row switches to care mode, as the home grid's care-mode entry does.
                final boolean careMode = GlobalData.getInstance().getDisplayMode();
                DialogConfirm dialog = new DialogConfirm(getActivity());
                dialog.setTitle("温馨提示");
                dialog.setContent(careMode ? "确认切换为标准版" : "确认切换为关怀版，切换后，您可点击首页底部“切换标准版”按钮切换为标准版");
                dialog.setBtn_confirm("确认");
                dialog.setBtn_cancel("取消");
                dialog.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                    @Override
                    public void confirm() {
                        if (!careMode) {
                            GlobalData.getInstance().saveDisplayMode(2);
                            toActivity(CareModeMainActivity.class, true);
                            return;
                        }
                        // On confirm, HomePageActivity is opened first, then display mode 1 is
                        // saved.
                        toActivity(HomePageActivity.class,true);
                        GlobalData.getInstance().saveDisplayMode(1);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();
                break;
            case R.id.ll_message:
                toActivityWithAnim(MessageTypeListActivity.class);
                break;
            case R.id.ll_usually_contacts:
                toActivityWithAnim(CommonInformationActivity.class);
                break;
            case R.id.ll_mywallet:
                toActivityWithAnim(MyCouponActivity.class);
                break;
        }
    }

}
