/*
 * Lists the user's saved passengers, either for browsing and editing (look mode) or for picking
 * passengers to hand back to the caller (select mode). Callers build the launch intent with
 * jumpToMeBySelect or jumpToMe. initLoad reads those extras, sets the title and the "完成" button,
 * and wires the adapter's edit, delete and selection callbacks. getContactsList refetches the list
 * on every onResume and after an add or edit screen returns RESULT_OK, while delPassenger removes
 * a row locally once the server confirms. In select mode the "完成" button returns the chosen
 * contacts under DATA_KEY.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectLimitBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UserInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.ContactAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterAddContactActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrequentContactActivity extends DefaultActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.layout_frequent_contact_add)
    RelativeLayout btn_add;   // 添加常用乘车人

    @BindView(R.id.crv_frequent_contact_no_data)
    CommonRemindView mCommonRemindView;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private static final String ACTION_TYPE_KEY = "action.type.key";
    public static final int ACTION_TYPE_SELECT = 1;          // 选择
    /**
     * Evaluates to 0, which is also the default read in initLoad, so an intent without the action
     * extra opens in look mode.
     */
    public static final int ACTION_TYPE_LOOK = ACTION_TYPE_SELECT - 1;      // 仅仅查看
    public static final String DATA_KEY = "data.key";
    /**
     * Holds the SelectLimitBean; only jumpToMeBySelect puts it, so look-mode launches leave
     * mLimitBean null.
     */
    private static final String SELECT_LIMIT_KEY = "select.limit.key";            // 乘车约束条件
    public static final String SELECT_BUSINESS_TYPE = "business.type.key";            // 业务类型
    public static final int SELECT_BUSINESS_TYPE_INTER_CITY_CAR = 0;        // 城际约车业务
    /**
     * Evaluates to 1; inter-city (0) is the default when the extra is absent.
     */
    public static final int SELECT_BUSINESS_TYPE_TICKET = SELECT_BUSINESS_TYPE_INTER_CITY_CAR + 1;      // 购票业务
    public static final String SELECT_BUSINESS_TIPS = "business.tips.key";            // 提示信息

    private ContactAdapter contactAdapter;
    private int mActionType;      // 动作类型
    private SelectLimitBean mLimitBean;
    private int mSelectBusinessType;
    private String tips;
    private static final int ADD_PASSENGER_REQUEST_CODE = 1212;
    /**
     * Both request codes trigger a reload in onActivityResult when the result is RESULT_OK.
     */
    private static final int ADD_CONTACTS_REQUEST_CODE = 1313;

    /**
     * Opens select mode; the caller should start it for a result and read the chosen list from
     * DATA_KEY.
     */
    public static Intent jumpToMeBySelect(Activity context, SelectLimitBean limitBean,
                                          int businessType, String tips) {
        Intent it = new Intent(context, FrequentContactActivity.class);
        it.putExtra(ACTION_TYPE_KEY, ACTION_TYPE_SELECT);
        it.putExtra(SELECT_LIMIT_KEY, limitBean);
        it.putExtra(SELECT_BUSINESS_TYPE, businessType);
        it.putExtra(SELECT_BUSINESS_TIPS, tips);
        return it;
    }

    public static Intent jumpToMe(Activity context) {
        Intent it = new Intent(context, FrequentContactActivity.class);
        it.putExtra(ACTION_TYPE_KEY, ACTION_TYPE_LOOK);
        return it;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frequent_contact;
    }

    @OnClick({R.id.layout_frequent_contact_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_frequent_contact_add:
                // Started for a result so that a successful add reloads the list through
                // onActivityResult.
                toActivityForResultWithAnim(InterAddContactActivity.class, ADD_CONTACTS_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the list as it is; onResume still
        // refetches it.
        if ((requestCode == ADD_PASSENGER_REQUEST_CODE || requestCode == ADD_CONTACTS_REQUEST_CODE) && resultCode == RESULT_OK) {
            getContactsList();
        }
    }

    @Override
    public void initLoad() {
        // mLimitBean is read only on select-mode paths: the ticket rule in isSelected and
        // setSelectLimit.
        mLimitBean = (SelectLimitBean) getIntent().getSerializableExtra(SELECT_LIMIT_KEY);
        mSelectBusinessType = getIntent().getIntExtra(SELECT_BUSINESS_TYPE,
                SELECT_BUSINESS_TYPE_INTER_CITY_CAR);
        tips = getIntent().getStringExtra(SELECT_BUSINESS_TIPS);
        // With no tips text, tv_tips keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(tips)) {
            tv_tips.setText(tips);
            tv_tips.setVisibility(View.VISIBLE);
        }
        mActionType = getIntent().getIntExtra(ACTION_TYPE_KEY, ACTION_TYPE_LOOK);
        // Look mode gets the frequent-contact title, select mode gets the add-passenger title, and
        // any other value gets an empty title; only select mode gets the "完成" right-hand button.
        showNavTitleDefault(mActionType == ACTION_TYPE_LOOK ? getString(R.string.frequent_contact_title_text) :
                        mActionType == ACTION_TYPE_SELECT ? getString(R.string.frequent_contact_add_passenger) : "",
                mActionType == ACTION_TYPE_SELECT ? "完成" : "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 完成
                        if (mActionType == ACTION_TYPE_SELECT) {
                            // The selection is returned only when at least one contact is chosen;
                            // an empty or null selection shows a toast and keeps the screen open.
                            List<ContactsInfoResult> selectedList = contactAdapter.getSelectedList();
                            if (null != selectedList && selectedList.size() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra(DATA_KEY, (Serializable) selectedList);
                                setResult(RESULT_OK, intent);
                                finishWithAnim();
                            } else {
                                ToastUtils.show(FrequentContactActivity.this, "请您选择乘车人");
                            }
                        }
                    }
                });
        // 建立布局
        mCommonRemindView.setText("暂无乘车人,快去添加吧！");
        mCommonRemindView.setImageResId(R.mipmap.icon_intercity_null);
        // The adapter starts empty and is filled by getContactsList; it is given mActionType so it
        // can render in the matching mode.
        contactAdapter = new ContactAdapter(this, new ArrayList<>(), mActionType);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(contactAdapter);
        // In select mode, tapping edit goes through processSelectAction. In look mode it opens the
        // contact editor with the item under "CONTACT", not for a result, so the refresh comes
        // from onResume.
        contactAdapter.setAction(new ContactAdapter.ContactAdapterAction() {
            @Override
            public void edit(ContactsInfoResult d) {
                // 编辑
                if (mActionType == ACTION_TYPE_SELECT) {
                    processSelectAction(d);
                } else if (mActionType == ACTION_TYPE_LOOK) {
                    Intent intent = new Intent(FrequentContactActivity.this,
                            InterAddContactActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CONTACT", d);
                    intent.putExtras(bundle);
                    startActivityWithAnim(intent, false);
                }
            }

            @Override
            public void delete(ContactsInfoResult data) {
                // 删除
                OneBtnTipDialog tipDialog = new OneBtnTipDialog(FrequentContactActivity.this);
                tipDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delPassenger(data);
                    }
                });
                tipDialog.setContent("确认删除联系人？");
                tipDialog.setBtnText("确定");
                tipDialog.show();
            }
        });
        // The selection rules and the limit bean are installed only in select mode; look mode has
        // no selection.
        if (mActionType == ACTION_TYPE_SELECT) {
            // 设置选择监听
            contactAdapter.setSelectedListener(new ContactAdapter.SelectedListener() {
                @Override
                public boolean isSelected(ContactsInfoResult item) {
                    switch (mSelectBusinessType) {
                        case SELECT_BUSINESS_TYPE_INTER_CITY_CAR:
                            // 城际约车的约束
                            if (TextUtils.isEmpty(item.id_card)) {
                                ContentDialog contentDialog = new ContentDialog(FrequentContactActivity.this);
                                contentDialog.setOnClickListenerForButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        jump2InterAddContactActivity(item);
                                    }
                                });
                                contentDialog.showDialog("请完善身份证信息！", Gravity.CENTER, "完善信息");
                                return false;
                            }
                            return true;
                        case SELECT_BUSINESS_TYPE_TICKET:
                            // 购票的约束
                            if (!TextUtils.isEmpty(item.id_card)) {
                                return true;
                            }
                            // 购儿童票
                            // 判定有无购买儿童票的功能
                            if ("0".equals(item.type)) {
                                // This branch dereferences mLimitBean, so ticket selection needs a
                                // non-null limit bean from jumpToMeBySelect.
                                if (!mLimitBean.isSellChildren) {
                                    showToast("本线路暂未开通儿童网络购票，若需购买儿童票，请到车站购买！");
                                    return false;
                                }
                                if (!TextUtils.isEmpty(item.birthday)) {
                                    return true;
                                }
                            }
                            ContentDialog contentDialog = new ContentDialog(FrequentContactActivity.this);
                            contentDialog.setOnClickListenerForButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jump2InterAddContactActivity(item);
                                }
                            });
                            contentDialog.showDialog("请完善身份证信息！", Gravity.CENTER, "完善信息");
                            return false;
                    }
                    // Any other business type accepts every item.
                    return true;
                }
            });
            contactAdapter.setSelectLimit(mLimitBean);
        }

    }

    /**
     * 操作
     *
     * @param item
     */
    private void processSelectAction(ContactsInfoResult item) {
        // For inter-city, the contact opens in the editor for a result. For tickets, it is copied
        // into a CustomerPassengerGetListResult and opened in AddContactActivity, which is not
        // started for a result and relies on onResume to refresh. Other types do nothing.
        switch (mSelectBusinessType) {
            case SELECT_BUSINESS_TYPE_INTER_CITY_CAR:
                // 城际约车的条件限制
                jump2InterAddContactActivity(item);
                break;
            case SELECT_BUSINESS_TYPE_TICKET:
                // 购票的条件限制
                Intent intent = new Intent();
                intent.setClass(this, AddContactActivity.class);
                Bundle bundle = new Bundle();
                CustomerPassengerGetListResult model = new CustomerPassengerGetListResult();
                model.id = item.id;
                // The ID number is copied only when the ID type is "ID_TYPE_IDCARD"; for every
                // other ID type the copy gets an empty string.
                if ("ID_TYPE_IDCARD".equals(item.id_type)) {
                    // 身份证
                    model.id_card = item.id_card;
                } else {
                    model.id_card = "";
                }
                model.birthday = item.birthday;
                model.name = item.name;
                // item.type must hold a decimal integer string here, because Integer.valueOf
                // throws NumberFormatException otherwise.
                model.type = Integer.valueOf(item.type);
                model.phone = item.phone;
                bundle.putSerializable("CONTACT", model);
                intent.putExtras(bundle);
                startActivityWithAnim(intent, false);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also covers screens that were not started for a result, such
        // as the look-mode editor.
        getContactsList();
    }

    private void jump2InterAddContactActivity(ContactsInfoResult item) {
        Intent intent = new Intent(FrequentContactActivity.this,
                InterAddContactActivity.class);
        intent.putExtra("CONTACT", item);
        // Uses ADD_CONTACTS_REQUEST_CODE, so a RESULT_OK from the editor reloads the list.
        startActivityForResultWithAnim(intent, ADD_CONTACTS_REQUEST_CODE);
    }

    private void getContactsList() {
        UserInfoParam param = new UserInfoParam();
        // The numeric customer ID is turned into a string by concatenation, for the request's
        // user_id field.
        param.user_id = "" + GlobalData.getInstance().getCustomID();
        new PassengerTask(getClass().getSimpleName())
                .getContactsList(param, 0, new ProgressResponseCallback<BaseResponse<ContactsInfoResult>>() {
                    @Override
                    public void onError(ResponseException exception, int reqNo) {
                        // On failure, the server message is shown as a toast and the reminder view
                        // switches to a refresh button.
                        showToast(exception.getResult_msg());
                        retry();
                    }

                    @Override
                    public void onSuccess(BaseResponse<ContactsInfoResult> result, int reqNo) {
                        // Assumes content at first; the branches below switch back to the reminder
                        // view when nothing can be listed.
                        mCommonRemindView.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        // A non-empty result replaces the rows. An empty list clears the rows and
                        // shows the "no passengers" view. A null result shows reload, but only when
                        // nothing is listed yet. Otherwise the earlier rows stay.
                        if (result.result != null) {
                            List<ContactsInfoResult> data = result.result;
                            if (null != data && data.size() > 0) {
                                contactAdapter.setList(data);
                                contactAdapter.notifyDataSetChanged();
                            } else {
                                // 数据为空
                                contactAdapter.setList(data);
                                contactAdapter.notifyDataSetChanged();
                                if (contactAdapter.getItemCount() == 0) {
                                    mCommonRemindView.showRemindView();
                                    recyclerview.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (contactAdapter.getItemCount() == 0) {
                                retry();
                            }
                        }
                    }
                });
    }

    private void retry() {
        // The refresh view's click simply calls getContactsList again, so retries can repeat
        // without limit.
        mCommonRemindView.showRefreshView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContactsList();
            }
        });
    }

    /**
     * 删除乘车人
     *
     * @param item
     */
    private void delPassenger(ContactsInfoResult item) {
        // Deletes on the server by item.id; on success the row is removed locally with no refetch.
        new PassengerTask(getClass().getSimpleName()).delContacts(item.id, 0,
                new ProgressResponseCallback<BaseResponse<CustomerPassengerGetListResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CustomerPassengerGetListResult> result, int reqNo) {
                        showToast("删除成功!");
                        // The guard skips removal when the adapter is already empty.
                        if (contactAdapter.getItemCount() > 0) {
                            contactAdapter.removeItem(item);
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
