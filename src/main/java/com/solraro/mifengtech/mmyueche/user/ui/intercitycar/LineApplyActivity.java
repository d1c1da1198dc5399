/*
 * Shows an inter-city line application form for one class taken from the launching intent, loads
 * that class's details in the background, and submits an application built from the form. Boarding
 * and alighting sites are picked in a separate map screen. Choosing a boarding site fetches a
 * fresh alighting-site list, which clears the current alighting site and may preselect a default
 * one, so the boarding site should be chosen first. Passenger count, travel time slot and contact
 * are edited in place through stepper buttons and dialogs. The submit handler reads every value
 * back from the views, checking login, sites, contact phone, count and time slot in that order,
 * and stops with a toast at the first failure.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.SiteSelectedSubsectionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线申请 页面
 */
public class LineApplyActivity extends DefaultActivity {
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_adult_add)
    ImageView iv_adult_add;


    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    RelativeLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;


    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;


    @BindView(R.id.btn_submit_apply)
    Button btn_submit_apply;

    //用于判定是添加联系人或是修改联系人信息
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;

    /**
     * Extra key under which the contacts result arrives; onActivityResult reads it as a
     * comma-separated pair.
     */
    private static final String DATA_KEY = "data.key";
    private int mContactsActionType = 1;
    private InterCityCarLocation mLocation;
    private static final String CLASSED_ID_KEY = "classes.id.key";

    /**
     * Class details from getDataFromServer; null until that request succeeds, and passed to the
     * site picker, so the start-address tap refuses to open the picker without it.
     */
    private ClassesInfoResult mCurrentBean;

    /**
     * Travel date from the intent, used to build the time-slot options; submission reads the same
     * extra from the intent again.
     */
    private String sendDate = "";
    /**
     * Class chosen before this screen; its classes_id keys every request and its area names form
     * the title.
     */
    StrokeBean strokeBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_apply;
    }

    /**
     * Request codes that let onActivityResult tell the boarding-site result from the
     * alighting-site one.
     */
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    /**
     * Without a StrokeBean extra the screen closes at once and nothing else is set up, so later
     * handlers rely on strokeBean being non-null. The minus button starts disabled and is
     * re-enabled by setCountTextVal once the count differs from 1.
     */
    public void initLoad() {
        strokeBean = (StrokeBean) getIntent().getSerializableExtra("StrokeBean");
        btn_submit_apply.setBackground(GlobalData.getInstance().getGradientDrawable());
        if (null == strokeBean) {
            finshActivityAnimation();
            return;
        }
        setContactsInfo();
        showNavTitleDefault(strokeBean.start_area_name + "-" + strokeBean.arrive_area_name);
        sendDate = getIntent().getStringExtra("sendDate");
        iv_adult_minus.setEnabled(false);
        mLocation = new InterCityCarLocation();
        // Starts the class-details load; until it returns, mCurrentBean is null.
        getDataFromServer();
    }

    /**
     * 设置联系人信息
     */
    private void setContactsInfo() {
        // The first callback value goes to the name view, shown only when it is non-empty and
        // differs from the second; the second always fills the phone view, so when both match only
        // one line shows.
        InterCityCarUtils.searchBookingContactInfo((mobile, name) -> {
            if (!TextUtils.isEmpty(mobile) && !mobile.equals(name)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(mobile);
            } else {
                mContactsName.setVisibility(View.GONE);
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(name);
        });
    }

    @OnClick({R.id.iv_adult_add, R.id.iv_adult_minus,
            //时间选择
            R.id.layout_stroke_confirm_changed_time_root,
            //如需添加或修改联系人
            R.id.layout_stroke_confirm_contacts_change_root,
            R.id.tv_start_address,
            R.id.tv_end_address,
            R.id.btn_submit_apply
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_address:
                // The site picker needs the class details, so while they are still loading or
                // failed to load this tap only warns.
                if(mCurrentBean == null){
                    showToast("班次数据异常!");
                    return;
                }
                // The fully qualified name is needed because the imported Utils is a different
                // class with the same simple name; the picker opens only when isFastClick returns
                // true.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 1,
                            mStartSite, true), REQUEST_SELECT_SITE_GETON);
                }
                break;
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // Passes mCurrentBean, whose arrive_site_list resetArriveSiteList replaces
                    // after each boarding-site change.
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2,
                            mEndSite, true),
                            REQUEST_SELECT_SITE_GETOFF);
                }

                break;
            case R.id.btn_submit_apply:
                UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
                if (null == loginUserInfo) {
                    showToast("请您先登录!");
                    return;
                }
                //上车地点
                if (TextUtils.isEmpty(tv_start_address.getText().toString())) {
                    showToast("请选择上车地点!");
                    return;
                }
                //下车地点
                if (TextUtils.isEmpty(tv_end_address.getText().toString())) {
                    showToast("请选择下车地点!");
                    return;
                }

                // The contact name may be empty, as when it is hidden because it equals the phone;
                // only the phone is required.
                String contacts = mContactsName.getText().toString().trim();

                String contacts_phone = mContactsPhone.getText().toString().trim();
                if (TextUtils.isEmpty(contacts_phone)) {
                    showToast("您还未完善联系人信息！请完善后提交！");
                    return;
                }

                String passenger_num = tv_adult_count.getText().toString();

                // Parses the displayed count; a value under 1 is rejected.
                if (Utils.toInt(passenger_num) < 1) {
                    showToast("请录入乘车人数!");
                    return;
                }

                String booking_go_time = mSelectTimeShowTv.getText().toString();

                // The placeholder text counts as no selection, so a slot must have been set
                // through the time dialog.
                if (TextUtils.isEmpty(booking_go_time) || "申请时间段".equals(booking_go_time)) {
                    showToast("请选择出行时间段!");
                    return;
                }
                CreateInterCityOrderParams createOrderParams = new CreateInterCityOrderParams();

                createOrderParams.user_id = loginUserInfo.user_id;

                createOrderParams.classes_id = strokeBean.classes_id;

                createOrderParams.contacts = contacts;

                createOrderParams.contacts_phone = contacts_phone;

                // When a site object is null, its id, address and coordinates stay unset in the
                // request even though the text check passed.
                if (null != mStartSite) {
                    createOrderParams.get_on_site_id = mStartSite.site_id;
                    createOrderParams.get_on_address = mStartSite.site_name;
                    createOrderParams.get_on_latitude = mStartSite.site_latitude;
                    createOrderParams.get_on_longitude = mStartSite.site_longitude;
                }

                if (null != mEndSite) {
                    createOrderParams.get_down_site_id = mEndSite.site_id;
                    createOrderParams.get_down_address = mEndSite.site_name;
                    createOrderParams.get_down_latitude = mEndSite.site_latitude;
                    createOrderParams.get_down_longitude = mEndSite.site_longitude;
                }

                // The date comes straight from the intent extra, the same value held in sendDate.
                createOrderParams.send_date = getIntent().getStringExtra("sendDate");

                createOrderParams.passenger_num = passenger_num;

                createOrderParams.booking_go_time = booking_go_time;

                // On error the screen stays open with a toast; on success it moves to the success
                // screen.
                classesApply(createOrderParams);

                break;
            case R.id.layout_stroke_confirm_changed_time_root:          //出行时间
                // Slots come from DateUtils.getCurrentDayTimeRange for sendDate; the chosen item's
                // name is written to the time view, where submission reads it back.
                WheelSingleSelectDialog timeDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(
                        DateUtils.getCurrentDayTimeRange(sendDate)), null);
                timeDialog.setmWheelSingleSelectListener(bean -> {
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    mSelectTimeShowTv.setText(bean.getName());
                });
                timeDialog.show();
                break;

            case R.id.layout_stroke_confirm_contacts_change_root:
                // Passes the id that an earlier selection stored in the phone view's tag, or null
                // when there has been none.
                SelectContactDialogFragment dialogFragment = SelectContactDialogFragment.newInstance(
                        mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                dialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                    @Override
                    public void onSelectContact(CustomerPassengerGetListResult result) {
                        try {
                            // When the name equals the phone, the name view is cleared and hidden,
                            // so the submitted contacts is empty. Any exception is only logged,
                            // and the views keep whatever was set before it.
                            if (!TextUtils.equals(result.name, result.phone)) {
                                mContactsName.setText(result.name);
                                mContactsName.setVisibility(View.VISIBLE);
                            } else {
                                mContactsName.setText("");
                                mContactsName.setVisibility(View.GONE);
                            }
                            mContactsPhone.setText(result.phone);
                            mContactsPhone.setTag(result.id);

                        } catch (Exception e) {
                            CmLog.e("异常", e.getMessage());
                        }
                    }

                    @Override
                    public void close(CustomerPassengerGetListResult result) {
                        if (result != null) {
                            try {
                                if (!TextUtils.equals(result.name, result.phone)) {
                                    mContactsName.setText(result.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }

                                mContactsPhone.setText(result.phone);
                                mContactsPhone.setTag(result.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                break;

            case R.id.iv_adult_add:
                // Passing 1 steps the shown count up; passing 0 steps it down.
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                break;
            case R.id.iv_adult_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                break;
        }
    }

    /**
     * Chosen boarding and alighting sites; they feed the submit request and the alighting-site
     * refresh, and mEndSite is cleared whenever a new alighting list arrives.
     */
    private SiteResult mStartSite;
    private SiteResult mEndSite;


    /**
     * 转成WheelSingleBean的集合对象
     *
     * @param strings
     * @return
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> strings) {
        // Null or empty input gives an empty list; otherwise each string becomes both the display
        // name and the payload, in the same order.
        List<WheelSingleBean> timeList = new ArrayList<>();
        if (null != strings && strings.size() > 0) {
            WheelSingleBean bean;
            for (String temp : strings) {
                bean = new WheelSingleBean();
                bean.setName(temp);
                bean.setObj(temp);
                timeList.add(bean);
            }
        }
        return timeList;
    }

    /**
     * Steps the count by one within 1..20, then sets both buttons' enabled state from
     * tv_adult_count. Example: "3" up gives "4" with both buttons enabled; "19" up gives "20" and
     * disables add; "2" down gives "1" and disables minus. At a bound the text is written back
     * unchanged.
     */
    private void setCountTextVal(TextView countEdt, int which, int passengerHeadLimit) {
        String passengerCount = countEdt.getText().toString();
        if (which == 1) {
            if (Utils.toInt(passengerCount) < 20)
                passengerCount = (Utils.toInt(passengerCount) + 1) + "";
        } else {
            if (Utils.toInt(passengerCount) > 1)
                passengerCount = (Utils.toInt(passengerCount) - 1) + "";
        }
        countEdt.setText(passengerCount);

        if (!"1".equals(tv_adult_count.getText().toString())) {
            iv_adult_minus.setEnabled(true);
        } else {
            iv_adult_minus.setEnabled(false);
        }

        if (!"20".equals(tv_adult_count.getText().toString())) {
            iv_adult_add.setEnabled(true);
        } else {
            iv_adult_add.setEnabled(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contacts result is "name,phone": "A,B" shows name A and phone B, while "B,B" hides
        // the name and shows phone B.
        if (requestCode == REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE && resultCode == RESULT_OK) {
            String contactsInfo = data.getStringExtra(DATA_KEY);
            if (TextUtils.isEmpty(contactsInfo))
                return;

            String[] contactsInfos = contactsInfo.split(",");
            if (contactsInfos[0].equals(contactsInfos[1])) {
                mContactsName.setText("");
                mContactsName.setVisibility(View.GONE);
            } else {
                mContactsName.setText(contactsInfos[0]);
                mContactsName.setVisibility(View.VISIBLE);
            }

            mContactsPhone.setText(contactsInfos[1]);

        } else if (requestCode == REQUEST_SELECT_SITE_GETON && resultCode == RESULT_OK) {//上车地点
            // A null result still overwrites mStartSite but leaves the address text as it was.
            SiteResult location = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");

            mStartSite = location;
            if (location != null) {
                tv_start_address.setText(location.site_name);

                if (location != null) {
                    tv_start_address.setVisibility(View.VISIBLE);
                }
            }

            if (mStartSite != null) {
                // A new boarding site changes which alighting sites apply, so the alighting list
                // is fetched again; its success path clears the current alighting site.
                getArriveSiteInfo(strokeBean.classes_id, mStartSite.site_id);
            }

        } else if (requestCode == REQUEST_SELECT_SITE_GETOFF && resultCode == RESULT_OK) {//下车地点
            SiteResult location = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");

            mEndSite = location;
            if (location != null) {
                tv_end_address.setText(location.site_name);

                if (location != null) {
                    tv_end_address.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 拉取班次信息
     */
    private void getDataFromServer() {
        // The literal "2" and the user id are sent with the class id; on error nothing changes,
        // leaving mCurrentBean null.
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getClassInfo(strokeBean.classes_id,
                "2", GlobalData.getInstance().getUserId(), new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        if (null == response) return;
                        mCurrentBean = response.getResult();
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {

                    }
                });
    }

    /**
     * 在线申请
     *
     * @param createOrderParams
     */
    private void classesApply(CreateInterCityOrderParams createOrderParams) {

        // The progress dialog shown here is dismissed in onFinish.
        showProgressDialog();

        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).classesApply(createOrderParams,
                new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response, int requestCode) {
                        Intent intent = new Intent(LineApplyActivity.this, ApplySuccessActivity.class);
                        startActivityWithAnim(intent, true);
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        super.onFinish(requestCode);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * 刷新下车可选列表
     *
     * @param classes_id
     * @param site_id
     */
    private void getArriveSiteInfo(String classes_id, String site_id) {
        // Only a non-empty site list triggers a reset; an empty or missing list, or an error
        // toast, leaves the current alighting site untouched.
        new InterCityCarTask(SiteSelectedSubsectionActivity.class.getSimpleName()).getArriveSiteInfo(classes_id, site_id, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                if (null == response) return;

                ClassesInfoResult result = response.getResult();
                if (result != null && result.site_list != null && result.site_list.size() > 0) {
                    // resetArriveSiteList updates views, so it is posted to the UI thread instead
                    // of running inside the callback.
                    runOnUiThread(() -> resetArriveSiteList(result.site_list));

                }
            }
        });

    }

    /**
     * 当上车的站点变化时，拿到对应的下车点列表，
     * 选择下车地点
     * 必须在主线程
     */
    private void resetArriveSiteList(List<SiteResult> site_list) {
        // Storing the list on mCurrentBean means the next alighting-site picker, which receives
        // mCurrentBean, gets this list.
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = site_list;
        }
        // The old alighting site is cleared before the default is searched for, so if none
        // qualifies the user must pick again.
        mEndSite = null;
        tv_end_address.setText("");

        if (site_list == null || site_list.isEmpty()) {
            return;
        }
        SiteResult tempBean = null;
        // The first entry with is_default_choose equal to 1 is the default; any later ones are
        // ignored.
        for (SiteResult bean : site_list) {
            if (bean.is_default_choose == 1) {
                tempBean = bean;
                break;
            }
        }
        if (tempBean != null) {
            // For site_model 2 the default is used only if default_lonlat splits into exactly two
            // parts, longitude first: "113.3,23.1" gives longitude 113.3 and latitude 23.1; any
            // other shape leaves mEndSite null and the text empty.
            if (tempBean.site_model == 2) {
                //地点
                if (tempBean.default_lonlat != null) {
                    String[] lglats = tempBean.default_lonlat.split(",");
                    if (lglats.length == 2) {
                        // mEndSite is the same object as the list entry, so these writes change
                        // the entry in site_list as well.
                        mEndSite = tempBean;

                        mEndSite.site_name = tempBean.default_address;
                        mEndSite.site_latitude = lglats[1];
                        mEndSite.site_longitude = lglats[0];

                    }
                }
            } else {
                //下车点model=1  点位
                mEndSite = tempBean;
            }

            if (mEndSite != null) {
                // Because tempBean and mEndSite are one object, for site_model 2 site_name now
                // holds default_address; site_address is shown only when the name is null or
                // empty.
                tv_end_address.setText(tempBean.site_name != null && !"".equals(tempBean.site_name) ?
                        tempBean.site_name : tempBean.site_address);
            }
        }
    }


}
