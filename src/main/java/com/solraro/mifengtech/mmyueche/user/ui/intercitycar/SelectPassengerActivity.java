/*
 * Lets the user pick frequent travellers and hands the picks back to the screen that opened it.
 * initLoad reads the launch extras (tips text, maxSize, class info, passengers already chosen) and
 * builds the list adapter over the still-empty mDatas. onResume then loads the user's passengers
 * from the server, so the list reloads each time the screen comes back, for example after adding
 * or editing a contact. The selection lives in the adapter's selectedMap. Submit can check adult
 * and child counts against extras, then returns that map as the result; delete asks for
 * confirmation, calls the server and reloads.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.os.Bundle;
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
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FrequentContactDialogAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectPassengerActivity extends DefaultActivity {

    List<CustomerPassengerGetListResult> selecteds = new ArrayList<>();
    /**
     * Backing list shared with the adapter. The fetch clears and refills this same instance, so it
     * must never be reassigned.
     */
    List<CustomerPassengerGetListResult> mDatas = new ArrayList<>();
    @BindView(R.id.tv_children_choose_tips)
    TextView tv_children_choose_tips;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.crv_frequent_contact_no_data)
    CommonRemindView crv_frequent_contact_no_data;
    @BindView(R.id.btn_frequent_contact_select_submit)
    Button btn_frequent_contact_select_submit;
    private FrequentContactDialogAdapter contactAdapter;

    /**
     * Both flags keep these values; they are only passed to the adapter's constructor.
     */
    private boolean ticket_child_status = true;
    private boolean is_idcard = false;
    /**
     * Set from the "isCheckType" extra; when true, submit requires the selected adult and child
     * counts to equal the expected counts.
     */
    private boolean isCheckType = false;
    /**
     * From the "maxSize" extra, default 0. The adapter gets it, and after a non-empty load a value
     * of 0 or less hides the submit button.
     */
    private int mMaxSize;
    private ClassesInfoResult mClassesInfoResult;

    public boolean isCityAndTcuBus = false;

    @Override
    public int getLayoutId() {
        // A true display mode picks the care-mode layout; otherwise the standard one is used.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_select_passenger_care_mode;
        } else {
            return R.layout.activity_select_passenger;
        }
    }

    @Override
    public void initLoad() {
        isCityAndTcuBus = getIntent().getBooleanExtra("isCityAndTcuBus",false);
        showNavTitleDefault("常用出行人", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        isCheckType = getIntent().getBooleanExtra("isCheckType", false);
        btn_frequent_contact_select_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        // A missing extra (null) hides the tips line; any other text, even empty, is shown.
        String tips = getIntent().getStringExtra("children_choose_tips");
        if (tips == null) {
            tv_children_choose_tips.setVisibility(View.GONE);
        } else {
            tv_children_choose_tips.setText(tips);
            tv_children_choose_tips.setVisibility(View.VISIBLE);
        }
        mMaxSize = getIntent().getIntExtra("maxSize", 0);
        mClassesInfoResult = (ClassesInfoResult) this.getIntent().getSerializableExtra("mCurrentBean");
        // Null when the caller sent no "selectedPassenger" extra; the cast is unchecked.
        List<CustomerPassengerGetListResult> resultList = (List<CustomerPassengerGetListResult>) this.getIntent().getSerializableExtra("selectedPassenger");
        // Rows only appear once the fetch fills mDatas and notifies this adapter.
        contactAdapter = new FrequentContactDialogAdapter(this, mDatas, resultList, ticket_child_status, is_idcard, mMaxSize,mClassesInfoResult,isCityAndTcuBus);
        contactAdapter.setMaxSizeTips(getIntent().getStringExtra("maxSizeTips"));
        contactAdapter.setAction(new FrequentContactDialogAdapter.FrequentContactAdapterAction() {
            @Override
            public void edit(final CustomerPassengerGetListResult result) {
                // Edit wraps the row in ContactsInfoResult, while perfectInfo passes the raw row
                // under the same "CONTACT" key.
                ContactsInfoResult contact = new ContactsInfoResult(result);
                Intent intent = new Intent(SelectPassengerActivity.this, InterAddContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTACT", contact);
                intent.putExtras(bundle);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void delete(final CustomerPassengerGetListResult item) {
                OneBtnTipDialog tipDialog = new OneBtnTipDialog(getActivity());
                tipDialog.setContent("确定删除该出行人吗？");
                tipDialog.setBtnText("确定");
                tipDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server call runs only when the dialog button is pressed; closing the
                        // dialog otherwise deletes nothing.
                        delPassenger(item.id);
                    }
                });
                tipDialog.show();
            }

            @Override
            public void perfectInfo(CustomerPassengerGetListResult result) {
                ContentDialog dialog = new ContentDialog(SelectPassengerActivity.this);
                dialog.setOnClickListenerForButton(view -> {
                    //跳转完善信息
                    Intent intent = new Intent(SelectPassengerActivity.this, InterAddContactActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CONTACT", result);
                    intent.putExtras(bundle);
                    startActivityWithAnim(intent, false);
                });
                dialog.showDialog("请完善身份证信息！", "确定");
            }
        });
        recyclerview.addItemDecoration(new LineItemDecoration(this, 0));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(contactAdapter);
    }

    @OnClick({R.id.layout_frequent_contact_add, R.id.btn_frequent_contact_select_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_frequent_contact_add:
                // No result is awaited; the new contact shows up because onResume fetches the list
                // again.
                Intent intent = new Intent(SelectPassengerActivity.this, InterAddContactActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_frequent_contact_select_submit://确认选择完成
                // With nothing selected, a toast is shown and the screen stays open.
                if (contactAdapter == null || contactAdapter.selectedMap == null || contactAdapter.selectedMap.size() == 0) {
                    showToast("请选择出行人!");
                    return;
                }
                if (isCheckType) {
                    // Expected counts default to 0 when the caller did not send them.
                    int adultCount = getIntent().getIntExtra("adultCount", 0);
                    int childrenCount = getIntent().getIntExtra("childrenCount", 0);
                    if (contactAdapter.selectedMap != null) {
                        Set<Map.Entry<String, CustomerPassengerGetListResult>> entrySet = contactAdapter.selectedMap.entrySet();
                        int selectedAdultCount = 0;
                        int selectedChildrenCount = 0;
                        for (Map.Entry<String, CustomerPassengerGetListResult> entry : entrySet) {
                            // Type 1 counts as an adult and any other type as a child. Example:
                            // expecting 2 adults and 1 child, types {1,1,2} give 2 and 1 and pass;
                            // {1,2,2} give 1 and 2, and the adult mismatch is reported first.
                            if (entry.getValue().type == 1) {
                                selectedAdultCount++;
                            } else {
                                selectedChildrenCount++;
                            }
                        }
                        if (adultCount != selectedAdultCount) {
                            showToast("所选成人数量不匹配,请重新选择!");
                            return;
                        } else if (childrenCount != selectedChildrenCount) {
                            showToast("所选儿童数量不匹配,请重新选择!");
                            return;
                        }
                    }
                }
                Intent intent2 = new Intent();
                Bundle bundle1 = new Bundle();
                // The caller reads the choice under "selectedMap"; the cast needs the adapter's
                // map to be Serializable.
                bundle1.putSerializable("selectedMap", (Serializable) contactAdapter.selectedMap);
                intent2.putExtras(bundle1);
                setResult(RESULT_OK, intent2);
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not only in initLoad, keeps the list current after returning from the add
        // or edit screens.
        httpCustomer_site_getlist();
    }


    @Override
    protected int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    private void httpCustomer_site_getlist() {
        PassengerTask passengerTask = new PassengerTask(this);
        CustomerPassengerGetList contactsList = new CustomerPassengerGetList();
        // Appending to an empty string turns the id into text for the request.
        contactsList.user_id = GlobalData.getInstance().getCustomID() + "";
        passengerTask.getContactsList(contactsList, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int taskId) {
                // Null and empty results are treated alike: list and submit are hidden and the
                // empty reminder is shown.
                if (response.result == null || response.result.size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    crv_frequent_contact_no_data.setText("你还没有添加常用出行人， 快去添加吧！");
                    crv_frequent_contact_no_data.setImageResId(R.mipmap.icon_city_ccrwk);
                    crv_frequent_contact_no_data.setVisibility(View.VISIBLE);
                    crv_frequent_contact_no_data.showRemindView();
                    btn_frequent_contact_select_submit.setVisibility(View.GONE);
                } else {
                    // Clearing and refilling, instead of replacing the list, keeps the adapter
                    // pointed at mDatas.
                    mDatas.clear();
                    List<CustomerPassengerGetListResult> result = response.result;
                    mDatas.addAll(result);
                    contactAdapter.notifyDataSetChanged();
                    crv_frequent_contact_no_data.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    if (mMaxSize > 0) {
                        btn_frequent_contact_select_submit.setVisibility(View.VISIBLE);
                    } else {
                        btn_frequent_contact_select_submit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                // On failure, only a toast is shown and the views keep their previous state.
                showToast("获取出行人失败，请稍后重试!");
            }
        });

    }

    private void delPassenger(final String customerPassengerId) {
        PassengerTask passengerTask = new PassengerTask(getClass().getSimpleName());
        passengerTask.delContacts(customerPassengerId, 0, new ProgressResponseCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int taskId) {
                showToast("删除成功!");
                // Reloading after success removes the deleted row, since the local list is not
                // edited.
                httpCustomer_site_getlist();
            }
        });
    }
}
