/*
 * initLoad points the five menu rows at one click handler. onResume redraws the header from
 * GlobalData each time the fragment returns, so a login or profile change made elsewhere shows on
 * return. A click while logged out opens LoginWebViewActivity for a result instead of the chosen
 * entry. A RESULT_OK answer to that request calls the RefreshListener set by the host.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CommonInformationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.MessageTypeListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.PersonalEditorActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.SetttingActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

/**
 * 侧滑菜单 of the main screen: the user's name and avatar and the personal-center entries. Every
 * entry requires login; a login made from here is reported through RefreshListener.
 */
public class LeftMenuFragment extends DefaultFragment {

    /**
     * Matches the login result in onActivityResult; results for other request codes are ignored
     * here.
     */
    private static final int REQUEST_LOGIN = 200200;

    /**
     * May stay null. A login made from the menu then only changes the header, through the next
     * onResume.
     */
    private RefreshListener mRefreshListener;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_left_menu;
    }

    @Override
    protected void initLoad() {
        for (int id : new int[]{R.id.ll_personal, R.id.ll_message, R.id.ll_usually_contacts, R.id.ll_mywallet, R.id.ll_setting}) {
            findViewById(id).setOnClickListener(this::onClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
    }

    private void initUserInfo() {
        CircleImageView civ_pic = findViewById(R.id.civ_pic);
        TextView tv_name = findViewById(R.id.tv_name);
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // The default avatar is set first, so a logged-out state, or a user without a loaded
        // picture, never shows the previous user's image.
        civ_pic.setImageResource(R.mipmap.icon_default_headportrait);
        if (userInfo == null) {
            // When logged out, the header shows the login prompt and the default avatar stays.
            tv_name.setText(getResources().getString(R.string.action_logintip));
            return;
        }
        // Name fallback order: real_name, then nickname, then the masked phone.
        if (!TextUtils.isEmpty(userInfo.real_name)) {
            tv_name.setText(userInfo.real_name);
        } else if (!TextUtils.isEmpty(userInfo.nickname)) {
            tv_name.setText(userInfo.nickname);
        } else {
            tv_name.setText(Utils.maskPhone(userInfo.phone));
        }
        ImageLoaderUtils.displayImage(userInfo.head_pic, civ_pic);
    }

    private void onClick(View view) {
        // The login check comes before the switch. A logged-out tap on any row opens login instead
        // of that page, and after logging in the user must tap the row again.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            startActivityForResultWithAnim(new Intent(getActivity(), LoginWebViewActivity.class), REQUEST_LOGIN);
            return;
        }
        // An id not among the five cases falls through and does nothing.
        switch (view.getId()) {
            case R.id.ll_personal:
                toActivityWithAnim(PersonalEditorActivity.class);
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
            case R.id.ll_setting:
                toActivityWithAnim(SetttingActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: this request code, RESULT_OK and a set listener. A cancelled login
        // changes nothing beyond the onResume redraw.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Implemented by the host to reload its own data after a login started from the menu.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
