/*
 * Shows the user's saved home and company addresses, lets the user add, edit or delete each one,
 * and keeps the screen in step with the server. initLoad fetches the address list, and initPage
 * fills the two slots, storing each address id in the tag of its TextView. Clicks open
 * AddressSelectedMapActivity with a request code that records the slot and whether an id already
 * exists. onActivityResult turns the returned JSON into an add or update request. Each successful
 * add, update or delete fetches the list again, and initPage redraws both slots from that
 * response.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.LatLonPointEntity;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressAdd;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressGetaddresslist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressUpdate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.DelAddressParam;
import com.solraro.mifengtech.mmyueche.user.model.response.AddressGetaddresslistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.List;

/**
 * The view fields are assigned by AddressSettingActivity_ViewBinding from the layout returned by
 * getLayoutId.
 */
public class AddressSettingActivity extends DefaultActivity {

    @BindView(R.id.ll_family)
    LinearLayout ll_family;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    /**
     * The tag holds the server id of the saved home address, or null when there is none. OnClick,
     * addAddress and the delete dialog read it to choose between add and update and to build the
     * delete request.
     */
    @BindView(R.id.tv_home_address)
    TextView tv_home_address;
    /**
     * The company counterpart of tv_home_address: its tag holds the company address id, or null
     * when there is none.
     */
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    /**
     * initPage shows the edit and delete icons only while the matching slot has an address id.
     */
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_edit_company)
    ImageView iv_edit_company;
    @BindView(R.id.iv_delete_company)
    ImageView iv_delete_company;

    @Override
    public void initLoad() {
        showNavTitleDefault("常用地址");
        httpAddressGetaddresslist();
    }

    @OnClick({R.id.iv_back, R.id.ll_family, R.id.iv_edit, R.id.iv_delete, R.id.ll_company, R.id.iv_edit_company, R.id.iv_delete_company})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_family:
                // The request code records slot and operation: 1000 edits home, 1001 adds home,
                // 1002 edits company, 1003 adds company. onActivityResult depends on these exact
                // values.
                Intent intent_home = new Intent(AddressSettingActivity.this, AddressSelectedMapActivity.class);
                if (tv_home_address.getTag() != null) {
                    // The id goes across as a string under the "addressid" extra; with no extra
                    // the picker is opened only with request code 1001.
                    intent_home.putExtra("addressid", tv_home_address.getTag() + "");
                    startActivityForResult(intent_home, 1000);
                } else {
                    startActivityForResult(intent_home, 1001);
                }
                break;
            case R.id.iv_edit:
                Intent intent_home_edit = new Intent(AddressSettingActivity.this, AddressSelectedMapActivity.class);
                // iv_edit is visible only after initPage found a home id, so the tag is normally
                // set when this is tapped.
                intent_home_edit.putExtra("addressid", tv_home_address.getTag() + "");
                startActivityForResult(intent_home_edit, 1000);
                break;
            case R.id.iv_delete:
                // With no saved home address, tapping delete does nothing.
                if (tv_home_address.getTag() != null) {
                    OneBtnTipDialog oneBtnTipDialog = new OneBtnTipDialog(this);
                    oneBtnTipDialog.setContent("确认删除家庭地址？");
                    oneBtnTipDialog.setBtnText("确定");
                    oneBtnTipDialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag is read when the dialog button is pressed, not when the
                            // dialog opens.
                            String addressId = tv_home_address.getTag() + "";
                            String userId = GlobalData.getInstance().getUserId();
                            DelAddressParam param = new DelAddressParam();
                            param.user_id = userId;
                            param.address_id = addressId;
                            httpDelAddress(param);
                        }
                    });
                    oneBtnTipDialog.show();
                }
                break;
            case R.id.ll_company:
                Intent intent_company = new Intent(AddressSettingActivity.this, AddressSelectedMapActivity.class);
                if (tv_company_address.getTag() != null) {
                    intent_company.putExtra("addressid", tv_company_address.getTag() + "");
                    startActivityForResult(intent_company, 1002);
                } else {
                    startActivityForResult(intent_company, 1003);
                }
                break;
            case R.id.iv_edit_company:
                Intent intent_company_edit = new Intent(AddressSettingActivity.this, AddressSelectedMapActivity.class);
                intent_company_edit.putExtra("addressid", tv_company_address.getTag() + "");
                startActivityForResult(intent_company_edit, 1002);
                break;
            case R.id.iv_delete_company:
                // Same rule as the home delete: nothing happens when no company id is held in the
                // tag.
                if (tv_company_address.getTag() != null) {
                    OneBtnTipDialog oneBtnTipDialog = new OneBtnTipDialog(this);
                    oneBtnTipDialog.setContent("确认删除公司地址？");
                    oneBtnTipDialog.setBtnText("确定");
                    oneBtnTipDialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String addressId = tv_company_address.getTag() + "";
                            String userId = GlobalData.getInstance().getUserId();
                            DelAddressParam param = new DelAddressParam();
                            param.user_id = userId;
                            param.address_id = addressId;
                            httpDelAddress(param);
                        }
                    });
                    oneBtnTipDialog.show();
                }
                break;
        }
    }

    /**
     * Both slots are reset first, so a type missing from the response ends up empty. For example,
     * after the home address is deleted the list holds only a type "2" item, and the home slot
     * stays blank with its icons hidden. An empty list clears both slots. When two items share a
     * type, the later one wins.
     */
    private void initPage(List<AddressGetaddresslistResult> data) {
        tv_home_address.setText(null);
        tv_home_address.setTag(null);
        tv_home_address.setVisibility(View.VISIBLE);
        iv_edit.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);

        tv_company_address.setText(null);
        tv_company_address.setTag(null);
        tv_company_address.setVisibility(View.VISIBLE);
        iv_edit_company.setVisibility(View.GONE);
        iv_delete_company.setVisibility(View.GONE);

        for (int i = 0; i < data.size(); i++) {
            AddressGetaddresslistResult item = data.get(i);

            // Type "1" is home and "2" is company; items of any other type are ignored. A home
            // item with an empty addressid fails the outer test, so the slot keeps its reset
            // state.
            if ("1".equals(item.type) && !TextUtils.isEmpty(item.addressid)) {
                if (!TextUtils.isEmpty(item.addressid)) {
                    // The landmark name is displayed through Utils.maskHalfString, while the tag
                    // keeps the real id for later requests.
                    tv_home_address.setText(Utils.maskHalfString(item.landmark_name));
                    tv_home_address.setTag(item.addressid);
                    tv_home_address.setVisibility(View.VISIBLE);
                    iv_edit.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    tv_home_address.setText(null);
                    tv_home_address.setTag(null);
                    tv_home_address.setVisibility(View.VISIBLE);
                    iv_edit.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                }
            }

            if ("2".equals(item.type)) {
                // A company item with an empty id takes the else branch and clears the slot,
                // overwriting an earlier company item in the same list.
                if (!TextUtils.isEmpty(item.addressid)) {
                    tv_company_address.setText(Utils.maskHalfString(item.landmark_name));
                    tv_company_address.setTag(item.addressid);
                    tv_company_address.setVisibility(View.VISIBLE);
                    iv_edit_company.setVisibility(View.VISIBLE);
                    iv_delete_company.setVisibility(View.VISIBLE);
                } else {
                    tv_company_address.setText(null);
                    tv_company_address.setTag(null);
                    tv_company_address.setVisibility(View.VISIBLE);
                    iv_edit_company.setVisibility(View.GONE);
                    iv_delete_company.setVisibility(View.GONE);
                }
            }
        }

        // The rows are shown only after both slots have been filled.
        ll_family.setVisibility(View.VISIBLE);
        ll_company.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            //家庭地址
            String jsonString = data.getStringExtra("address");
            AddressItemEntity item = JsonUtils.jsonToObject(jsonString, AddressItemEntity.class);
            AddressUpdate params = new AddressUpdate();
            // An update takes its id from the returned entity, not from the slot's tag.
            params.address_id = item.addressid;
            params.address = item.address;
            params.landmark_name = item.title;
            params.type = "1";
            // lon_lat is split on the comma: "120.15,30.28" gives longitude "120.15" and latitude
            // "30.28". The split runs once for each part.
            params.longitude = item.lon_lat.split(",")[0];
            params.latitude = item.lon_lat.split(",")[1];
            params.area_code = item.area_code;
            httpAddressUpate(params);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            //家庭地址
            String jsonString = data.getStringExtra("address");
            AddressItemEntity item = JsonUtils.jsonToObject(jsonString, AddressItemEntity.class);
            AddressAdd params = new AddressAdd();
            params.address = item.address;
            params.landmark_name = item.title;
            params.type = "1";
            params.longitude = item.lon_lat.split(",")[0];
            params.latitude = item.lon_lat.split(",")[1];
            params.area_code = item.area_code;
            // Only the add request carries the user id; the update request identifies the address
            // by its id alone.
            params.user_id = GlobalData.getInstance().getUserId();
            httpAddressAdd(params);
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            //公司地址
            String jsonString = data.getStringExtra("address");
            AddressItemEntity item = JsonUtils.jsonToObject(jsonString, AddressItemEntity.class);
            AddressUpdate params = new AddressUpdate();
            // Same as request 1000, but type "2" files the address under company.
            params.address_id = item.addressid;
            params.address = item.address;
            params.landmark_name = item.title;
            params.type = "2";
            params.longitude = item.lon_lat.split(",")[0];
            params.latitude = item.lon_lat.split(",")[1];
            params.area_code = item.area_code;
            httpAddressUpate(params);
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            //公司地址
            String jsonString = data.getStringExtra("address");
            AddressItemEntity item = JsonUtils.jsonToObject(jsonString, AddressItemEntity.class);
            AddressAdd params = new AddressAdd();
            params.address = item.address;
            params.landmark_name = item.title;
            params.type = "2";
            params.longitude = item.lon_lat.split(",")[0];
            params.latitude = item.lon_lat.split(",")[1];
            params.area_code = item.area_code;
            params.user_id = GlobalData.getInstance().getUserId();
            httpAddressAdd(params);
        }
    }

    /**
     * Another route to saving an address, starting from an entity that carries a city code. It
     * rejects cities for which CommonUtils.isOpenArea fails, with a toast, and returns silently
     * without login info. An update is chosen when the slot's tag is set, otherwise an add. A type
     * other than 1 or 2 leaves the id empty and so always adds.
     */
    private void addAddress(AddressItemEntity item, int type) {
        if (item == null)
            return;
        if (!CommonUtils.isOpenArea(item.cityCode)) {
            showToast("此城市未开通服务");
            return;
        }
        CustomerInfoLoginResult mInfoLoginResult = GlobalData.getInstance().getLoginInfo();
        if (mInfoLoginResult == null)
            return;

        String addressId = "";
        if (type == 1) {
            if (tv_home_address.getTag() != null) {
                addressId = tv_home_address.getTag() + "";
            }
        } else if (type == 2) {
            if (tv_company_address.getTag() != null) {
                addressId = tv_company_address.getTag() + "";
            }
        }

        if (addressId != null && !"".equals(addressId)) {
            AddressUpdate param = new AddressUpdate();
            param.address_id = addressId;
            // The same CommonUtils.getAreaId value goes into area_id for an update and into
            // area_code for an add.
            param.area_id = CommonUtils.getAreaId(item.cityCode);
            param.customer_id = mInfoLoginResult.getCustomer_id() + "";
            param.type = type + "";
            param.address = item.getSnippet();
            param.landmark_name = item.getTitle();
            LatLonPointEntity latLonPoint = item.getLatLonPoint();
            // The coordinates come from getLatLonPoint as numbers and are converted to strings,
            // unlike onActivityResult, which splits lon_lat.
            param.latitude = latLonPoint.getLatitude() + "";
            param.longitude = latLonPoint.getLongitude() + "";
            httpAddressUpate(param);
        } else {
            AddressAdd param = new AddressAdd();
            param.user_id = mInfoLoginResult.getCustomer_id() + "";
            param.area_code = CommonUtils.getAreaId(item.cityCode);
            param.type = type + "";
            param.address = item.getSnippet();
            param.landmark_name = item.getTitle();
            LatLonPointEntity latLonPoint = item.getLatLonPoint();
            param.latitude = latLonPoint.getLatitude() + "";
            param.longitude = latLonPoint.getLongitude() + "";
            httpAddressAdd(param);
        }
    }

    /**
     * Returns without a request when there is no login info. The user_id sent is the customer id
     * as a string.
     */
    public void httpAddressGetaddresslist() {
        CustomerInfoLoginResult mInfoLoginResult = GlobalData.getInstance().getLoginInfo();
        if (mInfoLoginResult == null)
            return;
        MainPageTask task = new MainPageTask(this);
        AddressGetaddresslist param = new AddressGetaddresslist();
        param.user_id = mInfoLoginResult.getCustomer_id() + "";
        task.address_getaddressslist(param,
                1, new ResponseCallback<BaseResponse<AddressGetaddresslistResult>>() {

                    @Override
                    public void onStart(int requestId) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AddressGetaddresslistResult> result, int requestId) {
                        // A null response or a null list leaves the slots as they were, rather
                        // than clearing them.
                        if (result == null || result.result == null)
                            return;
                        initPage(result.result);
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestId) {

                    }
                });
    }

    public void httpAddressAdd(AddressAdd param) {
        // The response body of an add is not read; on success the whole list is fetched again, so
        // the slots and tags take the server's new id.
        new MainPageTask(this).address_add(param,
                1, new ResponseCallback<BaseResponse<AddressGetaddresslistResult>>() {

                    @Override
                    public void onStart(int requestId) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AddressGetaddresslistResult> result, int requestId) {
                        httpAddressGetaddresslist();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestId) {

                    }
                });
    }

    public void httpAddressUpate(AddressUpdate param) {
        new MainPageTask(this).address_update(param,
                1, new ResponseCallback<BaseResponse<AddressGetaddresslistResult>>() {

                    @Override
                    public void onStart(int requestId) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AddressGetaddresslistResult> result, int requestId) {
                        // As with an add, success triggers a fresh list fetch instead of patching
                        // the slot locally.
                        httpAddressGetaddresslist();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestId) {

                    }
                });
    }

    public void httpDelAddress(DelAddressParam param) {
        MainPageTask task = new MainPageTask(this);
        // The progress dialog is dismissed in both onSuccess and onError; onFinish does nothing,
        // so those two callbacks are the only place it closes.
        showProgressDialog();
        task.del_address(param,
                1, new ResponseCallback<BaseResponse<AddressGetaddresslistResult>>() {

                    @Override
                    public void onStart(int requestId) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AddressGetaddresslistResult> result, int requestId) {
                        dismissProgressDialog();
                        // A successful delete reloads the list; the deleted type is then absent
                        // from the list, and initPage's reset leaves that slot empty.
                        httpAddressGetaddresslist();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        dismissProgressDialog();
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestId) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_setting;
    }
}
