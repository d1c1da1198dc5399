/*
 * Lets the user pick which tickets of an order to refund and then submits the refund. jump2Me puts
 * the order into the launch intent. initLoad reads it back and calls checkRefund, which fetches
 * per-passenger details. On success setData builds one row per passenger; on failure retry shows a
 * view that calls checkRefund again. Row clicks add and remove Details in mSelectList, which
 * decides whether submit is enabled. Submit needs the agreement ticked and must pass
 * checkOnlyChildren. It then opens a confirmation dialog whose button sends the selected ids and
 * finishes with RESULT_OK on success.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketOrderRefundResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TicketOrderRefundDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoContentDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.List;

public class TicketOrderRefundActivity extends DefaultActivity {
    /**
     * Extra key shared by jump2Me and initLoad; both must use it for the order to be found.
     */
    private static final String DATA_KEY = "data.key";

    @BindView(R.id.layout_ticket_order_refund_content)
    LinearLayout mContentLayout;
    @BindView(R.id.btn_ticket_order_refund_submit)
    Button mSubmitBtn;
    @BindView(R.id.iv_ticket_order_refund_agreement)
    ImageView mAgreementIv;
    @BindView(R.id.layout_ticket_order_refund_main)
    LinearLayout mMainLayout;
    @BindView(R.id.crv_ticket_order_refund_no_data)
    CommonRemindView mNoDataView;

    /**
     * Order from the intent; its order_id is sent by both the refund check and the refund request.
     */
    private TicketOrderInfoResult mOrderBean;
    /**
     * Selected Details in click order; submit is enabled only while this is non-empty, and
     * createRefundDialog and checkOnlyChildren read it.
     */
    private List<TicketOrderRefundResult.Details> mSelectList = new ArrayList<>();
    /**
     * Last successful check result; checkOnlyChildren reads its full details list, including rows
     * that are not selected.
     */
    private TicketOrderRefundResult mRefundResultBean;

    /**
     * Returns the intent rather than starting it, so the caller decides how to launch; a completed
     * refund sets RESULT_OK.
     */
    public static Intent jump2Me(Activity activity, TicketOrderInfoResult orderBean) {
        Intent intent = new Intent(activity, TicketOrderRefundActivity.class);
        intent.putExtra(DATA_KEY, orderBean);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_order_refund;
    }

    @OnClick({R.id.btn_ticket_order_refund_submit, R.id.iv_ticket_order_refund_agreement,
            R.id.tv_ticket_order_refund_rule, R.id.tv_ticket_order_refund_agreement_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ticket_order_refund_submit:
                // The agreement starts ticked in initLoad, so this only fires after the user
                // unticks it.
                if (!mAgreementIv.isSelected()) {
                    showToast("请阅读并同意协议");
                    return;
                }
                // Blocks a refund that would leave only children holding tickets; see
                // checkOnlyChildren.
                if (checkOnlyChildren()) {
                    TwoContentDialog twoContentDialog;
                    twoContentDialog = new TwoContentDialog(this);
                    twoContentDialog.setText("温馨提示", "儿童需成人陪伴", "我知道了");
                    twoContentDialog.show();
                    return;
                }
                createRefundDialog();
                break;
            case R.id.iv_ticket_order_refund_agreement:
            case R.id.tv_ticket_order_refund_agreement_text:
                // The icon and its label toggle the same selected state.
                if (mAgreementIv.isSelected()) {
                    mAgreementIv.setSelected(false);
                } else {
                    mAgreementIv.setSelected(true);
                }
                break;
            case R.id.tv_ticket_order_refund_rule:
                UserInfoResult userInfoResult = GlobalData.getInstance().getCommonPage();
                // The rule page opens only when the shared common-page data holds its address;
                // otherwise the click does nothing.
                if (userInfoResult != null && userInfoResult.refund_ticket_conplan != null) {
                    toWebActivityWithAnim("退购取票说明", userInfoResult.refund_ticket_conplan);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("申请退票");

        // Submit stays disabled until setData or a row click puts at least one ticket into
        // mSelectList.
        mAgreementIv.setSelected(true);
        mSubmitBtn.setEnabled(false);

        // A missing extra closes the screen at once, so the later methods can rely on mOrderBean
        // being set.
        mOrderBean = (TicketOrderInfoResult) getIntent().getSerializableExtra(DATA_KEY);
        if (mOrderBean == null) {
            showToast("数据获取失败，请重新进入");
            finishWithAnim();
            return;
        }
        checkRefund();
    }

    private void checkRefund() {
        TicketServiceTask task = new TicketServiceTask(TicketOrderRefundActivity.class.getSimpleName());
        task.orderRefundCheck(mOrderBean.order_id, new ResponseCallback<BaseResponse<TicketOrderRefundResult>>() {
            @Override
            public void onStart(int tag) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int tag) {
                dismissProgressDialog();
            }

            // A server error shows its message and swaps the content for the retry view.
            @Override
            public void onError(ResponseException ex, int tag) {
                showToast(ex.getResult_msg());
                retry();
            }

            @Override
            public void onSuccess(BaseResponse<TicketOrderRefundResult> response, int tag) {
                if (response != null) {
                    // Hides the retry view left by an earlier failure before the content is shown.
                    if (mNoDataView.isShown()) {
                        mNoDataView.setVisibility(View.GONE);
                    }
                    mMainLayout.setVisibility(View.VISIBLE);
                    TicketOrderRefundResult refundResult = response.getResult();
                    setData(refundResult);
                    // Stored after setData, so checkOnlyChildren sees the same list the rows were
                    // built from.
                    mRefundResultBean = refundResult;
                } else {
                    retry();
                }
            }
        });
    }

    private void retry() {
        mMainLayout.setVisibility(View.GONE);
        // A tap here reruns the whole check, including its progress dialog.
        mNoDataView.showRefreshView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRefund();
            }
        });
    }

    /**
     * Inflates one row per Details into mContentLayout, in the order the server sends them; rows
     * are appended to whatever the layout already holds.
     */
    private void setData(final TicketOrderRefundResult refundResult) {
        final List<TicketOrderRefundResult.Details> detailsList = refundResult.details;
        int size = detailsList.size();
        for (int i = 0; i < size; i++) {
            final TicketOrderRefundResult.Details details = detailsList.get(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ticket_order_refund_item, null);
            mContentLayout.addView(view, params);

            LinearLayout mainLayout = view.findViewById(R.id.layout_ticket_order_refund_item_main);
            final ImageView selectIv = view.findViewById(R.id.iv_ticket_order_refund_item_select);
            ImageView roleIv = view.findViewById(R.id.iv_ticket_order_refund_item_role);
            ImageView babyIv = view.findViewById(R.id.iv_ticket_order_refund_item_baby);
            TextView nameTv = view.findViewById(R.id.tv_ticket_order_refund_item_name);
            TextView codeTv = view.findViewById(R.id.tv_ticket_order_refund_item_code);
            TextView insuranceTv = view.findViewById(R.id.tv_ticket_order_refund_item_insurance);
            ImageView haveRefundIv = view.findViewById(R.id.iv_ticket_order_refund_item_have_refund);

            View lineV = view.findViewById(R.id.v_ticket_order_refund_item_line);
            // Example: with three passengers only the row at i = 2 hides its divider line.
            if (i == size - 1) {
                lineV.setVisibility(View.GONE);
            }
            // The row carries its Details as its tag, so the click listener can recover which
            // passenger was tapped.
            mainLayout.setTag(details);
            nameTv.setText(details.people_name);
            // Type 0 shows the adult icon, type 2 shows the adult icon plus the baby icon, and any
            // other value shows the child icon.
            if (details.type == 0) {
                roleIv.setImageResource(R.mipmap.icon_adult);
                babyIv.setVisibility(View.GONE);
            } else if (details.type == 2) {
                roleIv.setImageResource(R.mipmap.icon_adult);
                babyIv.setVisibility(View.VISIBLE);
            } else {
                roleIv.setImageResource(R.mipmap.icon_child);
                babyIv.setVisibility(View.GONE);
            }
            // The ID number is masked with StringUtils.encryptionID before it is shown; if it is
            // empty, the text is left as the layout sets it.
            if (!TextUtils.isEmpty(details.id_num)) {
                codeTv.setText("身份证 " + StringUtils.encryptionID("*", details.id_num));
            }

            if (details.insurance_status == 2) {
                insuranceTv.setVisibility(View.VISIBLE);
            } else {
                insuranceTv.setVisibility(View.GONE);
            }

            // Rows with ticket_status 3 are greyed, never preselected and get no click listener,
            // so they can never enter mSelectList.
            if (details.ticket_status == 3) {//已退票
                haveRefundIv.setVisibility(View.VISIBLE);
                nameTv.setTextColor(getResources().getColor(R.color.color_919598));
                insuranceTv.setTextColor(getResources().getColor(R.color.color_919598));
                if (details.type == 0) {
                    roleIv.setImageResource(R.mipmap.icon_adult_gray);
                    babyIv.setVisibility(View.GONE);
                } else if (details.type == 2) {
                    roleIv.setImageResource(R.mipmap.icon_adult_gray);
                    babyIv.setImageResource(R.mipmap.icon_baby_gray);
                    babyIv.setVisibility(View.VISIBLE);
                } else {
                    roleIv.setImageResource(R.mipmap.iocn_child_gray);
                    babyIv.setVisibility(View.GONE);
                }
            } else {
                // For refund_type 1 every refundable row starts selected and the listener below
                // refuses changes, so all remaining tickets are submitted together; right after
                // the add, the size check is always true.
                if (refundResult.refund_type == 1) {//该车站只允许整单退票
                    selectIv.setSelected(true);
                    mSelectList.add(details);
                    details.isSelect = true;
                    if (mSelectList.size() > 0) {
                        mSubmitBtn.setEnabled(true);
                    } else {
                        mSubmitBtn.setEnabled(false);
                    }
                }
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refundResult.refund_type == 1) {
                            showToast("该车站只允许整单退，不支持退单张票!");
                            return;
                        }
                        TicketOrderRefundResult.Details tagDetails = (TicketOrderRefundResult.Details) v.getTag();
                        // The icon's selected state drives the toggle; the list and the isSelect
                        // flag follow it.
                        if (selectIv.isSelected()) {
                            selectIv.setSelected(false);
                            mSelectList.remove(tagDetails);
                            tagDetails.isSelect = false;
                        } else {
                            selectIv.setSelected(true);
                            mSelectList.add(tagDetails);
                            tagDetails.isSelect = true;
                        }
                        // Recomputed after each toggle; for example, deselecting the last of two
                        // selected rows disables submit.
                        if (mSelectList.size() > 0) {
                            mSubmitBtn.setEnabled(true);
                        } else {
                            mSubmitBtn.setEnabled(false);
                        }
                    }
                });
            }
        }
    }

    private void createRefundDialog() {
        // The dialog gets mSelectList itself, so it shows the current selection.
        TicketOrderRefundDialog refundDialog = new TicketOrderRefundDialog(this, mSelectList);
        refundDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
                // Without a logged-in user the confirm click does nothing.
                if (userInfoResult == null) {
                    return;
                }
                // Joins the ids into a comma list, e.g. ids 11 and 12 give "11,12," and the
                // trailing comma is removed next; this needs at least one selection, which the
                // enabled submit button guarantees.
                StringBuffer detailIds = new StringBuffer();
                for (TicketOrderRefundResult.Details details : mSelectList) {
                    detailIds.append(details.id);
                    detailIds.append(",");
                }
                detailIds.deleteCharAt(detailIds.length() - 1);
                TicketServiceTask task = new TicketServiceTask(TicketOrderRefundActivity.class.getSimpleName());
                task.ticketOrderRefund(userInfoResult.user_id, mOrderBean.order_id, detailIds.toString(), new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int tag) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int tag) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException ex, int tag) {
                        showToast(ex.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response, int tag) {
                        // On success it sets RESULT_OK with an empty intent and closes this
                        // screen.
                        showToast("退票成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finishWithAnim();
                    }
                });
            }
        });
        refundDialog.show();
    }

    /**
     * Counts the passengers that would keep a valid ticket: those not already refunded (status 3)
     * and not selected. Returns true when none of them is an adult (type 0 or 2) but at least one
     * is a child. Example: adult id 5 and child id 7, with only the adult selected: ids is ",5,",
     * so child 7 remains, giving adults 0 and children 1, and the refund is blocked. Selecting
     * both leaves no one, so it returns false.
     */
    private boolean checkOnlyChildren() {
        int adultSize = 0, childrenSize = 0;
        StringBuffer detailIds = new StringBuffer();
        for (TicketOrderRefundResult.Details details : mSelectList) {
            detailIds.append(details.id);
            detailIds.append(",");
        }
        // leading comma so each id is matched as a whole ",id," entry
        String ids = "," + detailIds.toString();
        for (TicketOrderRefundResult.Details details : mRefundResultBean.details) {
            if (details.ticket_status != 3 && !ids.contains("," + details.id + ",")) {
                if (details.type == 0 || details.type == 2) {
                    adultSize++;
                } else {
                    childrenSize++;
                }
            }
        }
        // An empty remainder, where everyone is refunded, returns false and is allowed.
        if (adultSize == 0 && childrenSize > 0) {
            return true;
        } else {
            return false;
        }
    }
}
