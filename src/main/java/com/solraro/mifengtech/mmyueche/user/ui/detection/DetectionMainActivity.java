/*
 * Shows the detection station the user last chose and sends taps on it to related screens. A
 * station comes from one of two places: the picker started with request code 100, or the copy
 * GlobalData saved earlier. Both paths end in getCompanyInfo, whose success callback fills
 * mCompanyInfoResult and swaps the empty view for the content view. The detail taps read
 * mCompanyInfoResult, so they do nothing until a fetch has succeeded. Between onResume and onPause
 * the activity also listens for location updates and stores each fix's area code in GlobalData.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadDataActivity;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;

public class DetectionMainActivity extends DefaultActivity implements LocationManager.LocationListener {
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_jcz)
    TextView tv_jcz;
    @BindView(R.id.tv_qh)
    LinearLayout tv_qh;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_ljbl)
    TextView tv_ljbl;
    @BindView(R.id.tv_company_business_hours_desc)
    TextView tv_company_business_hours_desc;
    /**
     * Full station details as returned by the server. Null until the first successful
     * getCompanyInfo, so onClick checks it before each detail branch and before tv_ljbl.
     */
    private CompanyInfoResult mCompanyInfoResult;
    private final static int LOCATION_REQUEST = 0x01;
    private CompanyInfoResult currentCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme color from GlobalData is passed as the same string that initLoad later parses
        // with Color.parseColor.
        StatusBarUtil.setStatusBarColor(this,GlobalData.getInstance().getThemeColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_main;
    }
    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }
    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }
    @Override
    public void initLoad() {
        // Looks the nav bar up again by id and tints it. Color.parseColor throws
        // IllegalArgumentException for a string it cannot read as a color, so a bad theme value
        // stops initLoad here.
        RelativeLayout rl_nav = findViewById(R.id.rl_nav);
        if (rl_nav != null) {
            rl_nav.setBackgroundColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        }
        tv_ljbl.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
    }
    private void startMyLocation() {
        getMmApplication().getLocationManager().addLocationListener(this);
    }
    @OnClick({R.id.iv_left,R.id.tv_njdd,R.id.tv_qh,R.id.tv_ljbl,R.id.ll_null,R.id.ll_dh,R.id.ll_dz,R.id.ll_jj,R.id.ll_sfbz,R.id.ll_ywxz})
    public void onClick(View view) {
        // Each detail case returns silently while mCompanyInfoResult or the field it needs is
        // null. Only tv_ljbl gives feedback, a toast asking for a station.
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_qh:
            case R.id.ll_null:
                // Request code 100 must match the check in onActivityResult, or the picked station
                // is never applied.
                startActivityForResultWithAnim(new Intent(this,DetectionStationItemActivity.class),100);
                break;
            case R.id.ll_dh:
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_tel == null){
                    return;
                }
                startPhoneActivity(mCompanyInfoResult.company_tel);
                break;
            case R.id.ll_dz:
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_address == null){
                    return;
                }
                Intent intent=new Intent(this,DetectionAddressActivity.class);
                Bundle bundle = new Bundle();
                // The station travels under the key "mCompanyInfoResult", and the receiving screen
                // has to read it with that exact key.
                bundle.putSerializable("mCompanyInfoResult", mCompanyInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_jj:
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_introduction == null){
                    return;
                }
                Intent intent2=new Intent(this,WebPageLoadDataActivity.class);
                // The web screen gets a fixed title and a URL taken from the station record; the
                // fee and service cases below follow the same pattern.
                intent2.putExtra("title","简介");
                intent2.putExtra("url",mCompanyInfoResult.company_introduction);
                startActivityWithAnim(intent2, false);
                break;
            case R.id.ll_sfbz:
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_collect_fee_instruction == null){
                    return;
                }
                Intent intent1=new Intent(this,WebPageLoadDataActivity.class);
                intent1.putExtra("title","收费标准");
                intent1.putExtra("url",mCompanyInfoResult.company_collect_fee_instruction);
                startActivityWithAnim(intent1, false);
                break;
            case R.id.ll_ywxz:
                if (mCompanyInfoResult == null || mCompanyInfoResult.company_service_instruction == null){
                    return;
                }
                Intent intent3=new Intent(this,WebPageLoadDataActivity.class);
                intent3.putExtra("title","业务须知");
                intent3.putExtra("url",mCompanyInfoResult.company_service_instruction);
                startActivityWithAnim(intent3, false);
                break;
            case R.id.tv_ljbl:
                if (mCompanyInfoResult == null){
                    showToast("请选择检测站");
                    return;
                }
                Intent ljbl=new Intent(this,DetectionTransactActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mCompanyInfoResult", mCompanyInfoResult);
                ljbl.putExtras(mBundle);
                startActivity(ljbl);
                break;
            case R.id.tv_njdd:
               toActivity(DetectionStationOrderActivity.class);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled, and resultCode is not checked. A null data intent,
        // for example when the picker finishes without setting a result, leaves the current
        // station in place.
        if (requestCode==100 && data!=null){
            // The picker returns the station under "companyInfoResult", a different key from the
            // one used when passing stations on.
            CompanyInfoResult companyInfoResult= (CompanyInfoResult) data.getSerializableExtra("companyInfoResult");
            if (companyInfoResult!=null){
                currentCompany=companyInfoResult;
                setCompanyInfo(companyInfoResult);
            }
        }
    }
    private void setCompanyInfo(CompanyInfoResult companyInfoResult) {
        //保存最新选择的检测站
        GlobalData.getInstance().saveSelectedDetection(companyInfoResult);
        // Because onActivityResult runs before onResume, the station saved just above is the one
        // onResume reads back and fetches again.
        getCompanyInfo(companyInfoResult.company_sn);
    }
    private void getCompanyInfo(String companySn){
        // The request uses only company_sn. Every field the screen shows comes from the server
        // response, not from the record the picker returned.
        new DetectionStationTask(this).getCompanyInfo(companySn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> baseResponse, int requestCode) {
                // mCompanyInfoResult changes only here, so a failed fetch keeps the previous
                // station's details and view state.
                mCompanyInfoResult=baseResponse.getResult();
                tv_jcz.setText(mCompanyInfoResult.company_name);
                tv_company_business_hours_desc.setText(mCompanyInfoResult.company_business_hours_desc);
                // Makes the action button's text white and enables it. Nothing in this activity
                // disables the button again or brings the empty view back.
                tv_ljbl.setTextColor(Color.parseColor("#FFFFFF"));
                tv_ljbl.setEnabled(true);
                ll_content.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
            }

            @Override public void onFinish(int requestCode) {

            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {

            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is ignored; otherwise its area code replaces the last city code held in
        // GlobalData.
        if (location != null) {
            GlobalData.getInstance().saveLastCityCode(location.getAdCode());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleMyLocation(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is in the background. onResume adds the listener
        // again, so each add is paired with this remove.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the saved station on every resume, so returning from any child screen
        // refreshes its details. If no station has been saved, the empty view stays.
        CompanyInfoResult companyInfoResult=GlobalData.getInstance().getSelectedDetection();
        if (companyInfoResult!=null){
            getCompanyInfo(companyInfoResult.company_sn);
        }

        MmApplication.getInstance().getLocationManager().addLocationListener(this);
    }
}
