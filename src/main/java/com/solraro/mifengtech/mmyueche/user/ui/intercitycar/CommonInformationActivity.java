/*
 * Screen that links to four kinds of saved information (travelers, contact passengers, addresses
 * and the address book) plus a back button. onClick dispatches on the tapped view's id to open the
 * matching activity or close this one.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.AddressBookActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.AddressSettingActivity;

/**
 * 常用信息列表
 */
public class CommonInformationActivity extends DefaultActivity {

    /**
     * Chooses the care-mode layout when GlobalData's display mode is on. Both layouts have to
     * contain all five ids in the OnClick list, because the binding requires each of them.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_common_information_care_mode;
        } else {
            return R.layout.activity_common_information;
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("常用信息");
    }

    @OnClick({R.id.iv_back, R.id.ll_traveler, R.id.ll_contact, R.id.ll_address, R.id.ll_address_book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_address_book:
                startActivity(new Intent(CommonInformationActivity.this, AddressBookActivity.class));
                break;
            case R.id.ll_address:
                // Address settings is the only entry opened through toActivityWithAnim; the others
                // use plain startActivity.
                toActivityWithAnim(AddressSettingActivity.class);
                break;
            case R.id.ll_contact:
                startActivity(new Intent(CommonInformationActivity.this, SelectContactPassengerActivity.class));
                break;
            case R.id.ll_traveler:
                startActivity(new Intent(this, SelectPassengerActivity.class));
                break;
        }
    }
}
