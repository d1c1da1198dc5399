/*
 * Shows the user's frequent contacts as a selectable passenger list, returns the chosen ones to
 * the calling screen, and supports adding, editing and deleting contacts. initLoad reads the
 * launch extras and hands them to the adapter: the maximum count, current class info, previously
 * chosen passengers, an optional tip and a check flag. The adapter's selectedMap is what submit
 * reads and returns. Each onResume reloads contacts from the server into mDatas, so additions and
 * edits made on the contact screen appear on return. On submit, the optional check compares adult
 * and child counts with counts passed in, then the map is returned with RESULT_OK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerPassengerGetList;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.SelectContactPassengerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectContactPassengerActivity extends DefaultActivity {

    @BindView(R.id.tv_children_choose_tips)
    TextView tv_children_choose_tips;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.crv_frequent_contact_no_data)
    CommonRemindView crv_frequent_contact_no_data;
    @BindView(R.id.btn_frequent_contact_select_submit)
    Button btn_frequent_contact_select_submit;
    @BindView(R.id.tv_add)
    TextView tv_add;
    List<CustomerPassengerGetListResult> selecteds = new ArrayList<>();
    /**
     * Handed to the adapter at construction and refilled in place on each successful non-empty
     * load.
     */
    List<CustomerPassengerGetListResult> mDatas = new ArrayList<>();
    private SelectContactPassengerAdapter contactAdapter;
    /**
     * These are passed to the adapter as they are here; nothing in this class reassigns
     * ticket_child_status or is_idcard.
     */
    private boolean ticket_child_status = true;
    private boolean is_idcard = false;
    /**
     * Selection limit passed to the adapter; it is 1 when the caller sends no maxSize extra.
     */
    private int mMaxSize;
    private ClassesInfoResult mClassesInfoResult;
    /**
     * When true, submit requires the selected adults and children to match the adultCount and
     * childrenCount extras.
     */
    private boolean isCheckType = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_passenger;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("常用联系人", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        tv_add.setText("添加联系人");
        // Care mode enlarges the add label to 20sp, makes it bold and black.
        if (GlobalData.getInstance().getDisplayMode()) {
            tv_add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv_add.getPaint().setFakeBoldText(true);
            tv_add.setTextColor(Color.parseColor("#000000"));
        }
        isCheckType = getIntent().getBooleanExtra("isCheckType", false);
        btn_frequent_contact_select_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        String children_choose_tips = getIntent().getStringExtra("children_choose_tips");
        // Only a missing extra hides the tip; an empty string still shows the view with no text.
        if (children_choose_tips == null) {
            tv_children_choose_tips.setVisibility(View.GONE);
        } else {
            tv_children_choose_tips.setText(children_choose_tips);
            tv_children_choose_tips.setVisibility(View.VISIBLE);
        }
        mMaxSize = getIntent().getIntExtra("maxSize", 1);
        // Null when the caller did not send it; the adapter receives it either way.
        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra("mCurrentBean");
        Serializable selectedPassenger = getIntent().getSerializableExtra("selectedPassenger");

        // When the selectedPassenger extra is present it must be a List, or this cast throws; a
        // missing extra passes null to the adapter.
        contactAdapter = new SelectContactPassengerAdapter(this, mDatas, (List<CustomerPassengerGetListResult>) selectedPassenger, ticket_child_status, is_idcard, mMaxSize, mClassesInfoResult);
        contactAdapter.setAction(new SelectContactPassengerAdapter.FrequentContactAdapterAction() {
            @Override
            public void edit(CustomerPassengerGetListResult contact) {
                // Edit opens the add screen with the contact wrapped in a ContactsInfoResult under
                // "CONTACT"; the edited data shows after onResume reloads.
                ContactsInfoResult contactsInfoResult = new ContactsInfoResult(contact);
                Intent intent = new Intent(SelectContactPassengerActivity.this, InterAddContactPersonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTACT", contactsInfoResult);
                intent.putExtras(bundle);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void delete(CustomerPassengerGetListResult item) {
                // Same confirm-then-delete flow as the dialog fragment; deleteLinkman reloads the
                // list on success.
                OneBtnTipDialog dialog = new OneBtnTipDialog(getActivity());
                dialog.setContent("确定删除该联系人吗？");
                dialog.setBtnText("确定");
                dialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteLinkman(item.id);
                    }
                });
                dialog.show();
            }
        });
        recyclerview.addItemDecoration(new LineItemDecoration(this, 0));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(contactAdapter);
    }

    @OnClick({R.id.btn_frequent_contact_select_submit, R.id.layout_frequent_contact_add})
    public void onClick(View v) {
        // Bound to both views by the view binding class, which forwards their clicks here.
        switch (v.getId()) {
            //添加联系人
            case R.id.layout_frequent_contact_add:
                // Started without expecting a result; the new contact appears through the onResume
                // reload.
                startActivity(new Intent(this, InterAddContactPersonActivity.class));
                break;
            case R.id.btn_frequent_contact_select_submit:
                // Submitting with no selection only shows a toast and keeps the screen open.
                if (contactAdapter == null || contactAdapter.selectedMap == null || contactAdapter.selectedMap.size() == 0) {
                    showToast("请选择联系人!");
                    return;
                }
                // Example: adultCount 2 and childrenCount 1 pass with two type 1 contacts and one
                // of any other type selected; three type 1 contacts fail at the adult check, since
                // adultSize 3 differs from 2, and the child check is never reached.
                if (isCheckType) {
                    int adultCount = getIntent().getIntExtra("adultCount", 0);
                    int childrenCount = getIntent().getIntExtra("childrenCount", 0);
                    if (contactAdapter.selectedMap != null) {
                        int adultSize = 0;
                        int childSize = 0;
                        for (Map.Entry<String, CustomerPassengerGetListResult> entry : contactAdapter.selectedMap.entrySet()) {
                            CustomerPassengerGetListResult linkmanResult = entry.getValue();
                            // Only type 1 counts as an adult; every other value counts as a child.
                            if (linkmanResult.type == 1) {
                                adultSize++;
                            } else {
                                childSize++;
                            }
                        }
                        if (adultCount != adultSize) {
                            showToast("所选成人数量不匹配,请重新选择!");
                            return;
                        }
                        if (childrenCount != childSize) {
                            showToast("所选儿童数量不匹配,请重新选择!");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The map object is cast to Serializable, so it must implement Serializable or the
                // cast throws; the caller reads it back under "selectedMap".
                bundle.putSerializable("selectedMap", (Serializable) contactAdapter.selectedMap);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finishWithAnim();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        httpCustomer_site_getlist();
    }

    @Override
    protected int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    /**
     * Loads the current user's contacts, with the customer id sent as its decimal text.
     */
    private void httpCustomer_site_getlist() {
        PassengerTask passengerTask = new PassengerTask(this);
        CustomerPassengerGetList contact = new CustomerPassengerGetList();
        contact.user_id = "" + GlobalData.getInstance().getCustomID();
        passengerTask.getLinkmanList(contact, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int caseId) {
                // An empty or null result hides the list and shows the no-data reminder in its
                // place.
                if (response.result == null || response.result.size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    //没有数据
                    crv_frequent_contact_no_data.setText("你还没有添加常用联系人， 快去添加吧！");
                    crv_frequent_contact_no_data.setImageResId(R.mipmap.icon_city_ccrwk);
                    crv_frequent_contact_no_data.setVisibility(View.VISIBLE);
                    crv_frequent_contact_no_data.showRemindView();

                    btn_frequent_contact_select_submit.setVisibility(View.GONE);
                } else {
                    // Only this branch refills mDatas, so after an empty response the previous
                    // contacts stay in the adapter, just hidden behind the reminder.
                    List<CustomerPassengerGetListResult> contacts = response.result;
                    mDatas.clear();
                    mDatas.addAll(contacts);
                    contactAdapter.notifyDataSetChanged();
                    recyclerview.setVisibility(View.VISIBLE);
                    crv_frequent_contact_no_data.setVisibility(View.GONE);
                    btn_frequent_contact_select_submit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException error, int caseId) {
                // On failure only a toast is shown; the list and visibility keep their last state.
                showToast("获取联系人失败，请稍后重试!");
            }
        });

    }


    /**
     * Sends only the contact id; on success the full list is fetched again so the screen matches
     * the server, while failures are ignored.
     */
    private void deleteLinkman(String contactId) {
        PassengerTask passengerTask = new PassengerTask(this);
        CustomerPassengerGetList contact = new CustomerPassengerGetList();
        contact.id = contactId;
        passengerTask.deleteLinkman(contact, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int caseId) {
                httpCustomer_site_getlist();
            }

            @Override
            public void onError(ResponseException error, int caseId) {

            }
        });
    }
}
