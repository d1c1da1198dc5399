/*
 * Shows a refund screen for an order where the user picks a reason, chooses which passengers to
 * refund, and submits the request. On load it builds the reason labels from the dictionary and
 * requests the order detail. The response fills the price rows, discount rows, insurance row and
 * passenger list, and may lock the selection to every refundable passenger through isMj. Each
 * change of the selected passengers ends in getRefundAmount, which asks the server for the refund
 * and service amounts and enables submit only after a successful quote. Submit checks its inputs,
 * shows one of two confirmation dialogs, then httpOrderRefund posts the refund and the screen
 * closes about a second later. The pieces share state through the adapter's selectedList,
 * mInterCityCarOrdersInfoResult and the last quoted amounts.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.AutoLineFeedLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogRefundConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipTkDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.RefundPassengerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityRefundActivity extends DefaultActivity {

    /**
     * Intent extra key that jump2Me writes and initLoad reads back into mOrderId; both sides must
     * use this same constant.
     */
    private static final String ORDER_ID_KEY = "order.id.key";
    @BindView(R.id.auto_refund_cause)
    AutoLineFeedLinearLayout auto_refund_cause;
    @BindView(R.id.cb_refund_agree)
    ImageView mAgreeCb;
    @BindView(R.id.tv_refund_agree_text)
    TextView mAgreeTextTv;
    @BindView(R.id.tv_refund_discount)
    TextView mDiscountTv;
    /**
     * Stays null until requestOrdersInfo succeeds. The submit handler and isChildrenAlone
     * dereference it without a null check, so they depend on the detail having loaded first.
     */
    InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    @BindView(R.id.tv_refund_payment_type)
    TextView mPaymentTypeTv;
    @BindView(R.id.tv_refund_real_money)
    TextView mRealMoneyTv;
    @BindView(R.id.tv_refund_refund_amount)
    TextView mRefundAmountTv;
    @BindView(R.id.et_refund_refund_explain)
    EditText mRefundExplainEt;
    @BindView(R.id.crv_refund_no_data)
    CommonRemindView mRefundNoData;
    /**
     * Besides rendering rows, its public selectedList is the single source of the current
     * passenger selection. The check-all handler, the preselection in requestOrdersInfo,
     * getRefundAmount, the submit checks and httpOrderRefund all read or rewrite it.
     */
    RefundPassengerAdapter mRefundPassengerAdapter;
    @BindView(R.id.tv_refund_rule)
    TextView mRefundRuleTv;
    @BindView(R.id.tv_refund_service_amount)
    TextView mServiceAmountTv;
    @BindView(R.id.btn_refund_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_refund_total_money)
    TextView mTotalMoneyTv;
    @BindView(R.id.recyclerviewPassenger)
    RecyclerView recyclerviewPassenger;
    @BindView(R.id.rl_insurance_detail)
    RelativeLayout rl_insurance_detail;
    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.rl_mjyh)
    RelativeLayout rl_mjyh;
    @BindView(R.id.rl_yhj)
    RelativeLayout rl_yhj;
    @BindView(R.id.tv_insurance_price)
    TextView tv_insurance_price;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_mjyh_des)
    TextView tv_mjyh_des;
    @BindView(R.id.tv_mjyh_name)
    TextView tv_mjyh_name;
    @BindView(R.id.tv_refund_insurance_amount)
    TextView tv_refund_insurance_amount;
    @BindView(R.id.tv_mjts)
    TextView tv_mjts;
    private DictManager mDictManager;
    private String mOrderId;
    /**
     * Last amounts parsed in getRefundAmount's onSuccess. They are handed to the confirmation
     * dialogs as they stand, so they are null before the first successful quote and may lag behind
     * a selection whose quote failed.
     */
    private String mRefundAmount;
    private String mServiceAmount;
    /**
     * Copied from the order detail; the rule link in addListener uses it only when it is
     * non-empty.
     */
    private String refundProtocol;

    /**
     * Set to the first dictionary entry in initLoad and replaced by whichever reason label is
     * tapped. Submit reads its dict_name as the refund reason.
     */
    private CommonDictResult selectedCase;

    @BindView(R.id.ll_check_all)
    LinearLayout ll_check_all;

    @BindView(R.id.iv_selected)
    ImageView iv_selected;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_passengers_layout)
    LinearLayout ll_passengers_layout;


    @BindView(R.id.ll_adult_price_item)
    LinearLayout ll_adult_price_item;

    @BindView(R.id.ll_child_price_item)
    LinearLayout ll_child_price_item;

    @BindView(R.id.ll_children_price_layout)
    LinearLayout ll_children_price_layout;

    /**
     * Only builds the Intent carrying the order id; the caller still has to start it.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, CityRefundActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_city_care_mode;
    }

    /**
     * The same list object is given to the adapter in initLoad, so it is filled in place with
     * addAll rather than reassigned. It holds every passenger from the detail, refundable or not.
     */
    private List<OrderPassengerResult> passengerResultList = new ArrayList<>();

    /**
     * Both the icon and its text toggle the agreement flag. The check-all row selects or clears
     * every passenger whose can_refund is 1.
     */
    @OnClick({R.id.cb_refund_agree, R.id.tv_refund_agree_text, R.id.ll_check_all})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.cb_refund_agree:
            case R.id.tv_refund_agree_text:
                // The agreement state lives only in the ImageView's selected flag. Submit reads
                // that same flag.
                if (mAgreeCb.isSelected()) {
                    mAgreeCb.setSelected(false);
                } else {
                    mAgreeCb.setSelected(true);
                }
                break;
            case R.id.ll_check_all:
                // When isMj is true, the selection was fixed to all refundable passengers in
                // requestOrdersInfo and cannot be changed from here.
                if (isMj) return;
                // Counts refundable passengers, because "all selected" means every passenger with
                // can_refund 1, not every passenger.
                int size = 0;
                for (OrderPassengerResult orderPassengerResult : passengerResultList) {
                    if (orderPassengerResult.can_refund == 1) {
                        size++;
                    }
                }
                //已全选，取消全选
                if (mRefundPassengerAdapter.selectedList.size() == size) {
                    iv_selected.setImageResource(R.mipmap.btn_pay_unchoose);
                    mRefundPassengerAdapter.selectedList.clear();
                    // Resets the amounts and disables submit directly, which is what
                    // getRefundAmount would also do for an empty selection, without a network
                    // call.
                    mRefundAmountTv.setText(getString(R.string.money_symbol) + "0.00");
                    mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                    mSubmitBtn.setEnabled(false);
                } else {
                    iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    //可退列表
                    mRefundPassengerAdapter.selectedList.clear();
                    for (OrderPassengerResult orderPassengerResult : passengerResultList) {
                        if (orderPassengerResult.can_refund == 1) {
                            mRefundPassengerAdapter.selectedList.add(orderPassengerResult);
                        }
                    }
                    //重新计算
                    getRefundAmount();
                }
                // Redraws the rows so their check marks follow the selectedList changed above.
                mRefundPassengerAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("退订");
        mTotalMoneyTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mRefundAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The agreement starts checked, so submit passes that check unless the user unticks it.
        mAgreeCb.setSelected(true);

        // The dictionary supplies the refund reason list used to build the labels below.
        mDictManager = DictManager.init(this, 2);

        mOrderId = getIntent().getStringExtra(ORDER_ID_KEY);
        List<CommonDictResult> refundCaseList = mDictManager.getRefundCaseList();

        // Counts labels as they are built, so only the first one (i == 0) starts selected and
        // becomes the default selectedCase.
        int i = 0;
        for (CommonDictResult result : refundCaseList) {
            // Inflated without a parent. Each label is a LinearLayout whose first child is the
            // TextView; the click handler below relies on that shape through getChildAt(0).
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.intercitycar_order_label_care_mode, null);
            final TextView itemTextView = ((TextView) inflate.findViewById(R.id.tv_intercitycar_order_label));
            itemTextView.setText(result.dict_name);
            itemTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselects every label and resets its text to black before marking the tapped
                    // one, which keeps exactly one reason highlighted.
                    for (int i = 0; i < auto_refund_cause.getChildCount(); i++) {
                        LinearLayout childAt = (LinearLayout) auto_refund_cause.getChildAt(i);
                        TextView childAt2 = (TextView) childAt.getChildAt(0);
                        childAt2.setSelected(false);
                        childAt2.setTextColor(Color.parseColor("#000000"));
                    }
                    itemTextView.setSelected(true);
                    itemTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    // The tag is attached a few lines below, before any tap can happen, so the
                    // cast reads the dictionary entry of this label.
                    selectedCase = (CommonDictResult) itemTextView.getTag();
                }
            });
            itemTextView.setTag(result);
            itemTextView.setBackground(GlobalData.getInstance().createSelectorDrawableTag(CityRefundActivity.this));
            if (i == 0) {
                itemTextView.setSelected(true);
                itemTextView.setTextColor(Color.parseColor("#FFFFFF"));
                selectedCase = result;
            }

            auto_refund_cause.addView(inflate);
            i++;
        }

        // The adapter starts on the still-empty passengerResultList; rows appear once
        // requestOrdersInfo adds the passengers.
        mRefundPassengerAdapter = new RefundPassengerAdapter(this, passengerResultList);

        recyclerviewPassenger.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewPassenger.setAdapter(mRefundPassengerAdapter);

        // Called by the adapter after a row's selection changes. It refreshes the check-all icon
        // and requests a new quote.
        mRefundPassengerAdapter.setmRefundPassengerCallback(new RefundPassengerAdapter.RefundPassengerCallback() {
            @Override
            public void passengerChange() {
                int size = 0;
                for (OrderPassengerResult orderPassengerResult : passengerResultList) {
                    if (orderPassengerResult.can_refund == 1) {
                        size++;
                    }
                }

                // The size > 0 test stops the icon showing "all selected" when no passenger is
                // refundable and both counts are 0.
                if (mRefundPassengerAdapter.selectedList.size() > 0 && mRefundPassengerAdapter.selectedList.size() == size) {
                    iv_selected.setImageResource(R.mipmap.chk_selected);
                } else {
                    iv_selected.setImageResource(R.mipmap.chk_no_selected);
                }
                getRefundAmount();
            }
        });

        // Listeners are attached before the detail request starts, so submit can be tapped while
        // the detail is still loading.
        addListener();
        requestOrdersInfo();
    }

    /**
     * 所有孩子是否单独
     */
    private boolean isChildrenAlone() {
        List<OrderPassengerResult> childrenList = new ArrayList<>();
        // Returns false for a missing or empty passenger list as well as for a remainder with a
        // type 1 passenger.
        if (mInterCityCarOrdersInfoResult.passenger_list == null || mInterCityCarOrdersInfoResult.passenger_list.size() <= 0) {
            return false;
        }

        //所有可退的订购人
        for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
            boolean isselected = false;
            if (mRefundPassengerAdapter.selectedList != null) {
                for (OrderPassengerResult checkOrderPassengerResult : mRefundPassengerAdapter.selectedList) {
                    // Selection is matched by order_detail_id rather than by object identity.
                    if (checkOrderPassengerResult.order_detail_id.equals(orderPassengerResult.order_detail_id)) {
                        isselected = true;
                        break;
                    }
                }
            }
            //未被选中，并且是可退状态
            if (!isselected && orderPassengerResult.can_refund == 1) {
                childrenList.add(orderPassengerResult);
            }
        }

        if (childrenList.size() <= 0) {
            return false;
        }

        //判断所有订购人是否都不是孩子
        boolean hasChildren = false;
        for (OrderPassengerResult orderPassengerResult : childrenList) {

            if (orderPassengerResult.type == 1) {
                hasChildren = true;
                break;
            }
        }
        //不包含孩子
        return !hasChildren;
    }

    private void addListener() {
        // Checks run in order: reason chosen, reason name non-empty, agreement ticked, at least
        // one passenger selected. The first failure shows a toast and stops.
        mSubmitBtn.setOnClickListener(view -> {
            if (selectedCase == null) {
                showToast("请您选择退款原因");
                return;
            }

            String refundCase = selectedCase.dict_name;


            if (TextUtils.isEmpty(refundCase)) {
                showToast("请您选择退款原因");
                return;
            }

            if (!mAgreeCb.isSelected()) {
                showToast("请阅读并同意协议");
                return;
            }

            if (mRefundPassengerAdapter.selectedList == null || mRefundPassengerAdapter.selectedList.size() == 0) {
                showToast("请选择退票人员");
                return;
            }

            // psnum counts every passenger in the order, refundable or not, so a partial selection
            // is judged against the whole order.
            int selectnum = mRefundPassengerAdapter.selectedList.size();
            int psnum = mInterCityCarOrdersInfoResult.passenger_list.size();

            //退的人员小于总人员
            boolean isSelectlt = false;
            // isSelectlt becomes true only for a partial selection that includes a passenger with
            // is_carry_baby 1.
            if (selectnum < psnum) {
                for (OrderPassengerResult orderPassengerResult : mRefundPassengerAdapter.selectedList) {
                    if (orderPassengerResult.is_carry_baby == 1) {
                        isSelectlt = true;
                        break;
                    }
                }

            }

            //可退的孩子总数
            int totalChildNum = 0;
            if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                //所有可退的订购人
                for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                    if (orderPassengerResult.type == 1 && orderPassengerResult.can_refund == 1) {
                        totalChildNum++;
                    }
                }
            }

            int refundChildNum = 0;

            if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
                //选中的可退订购人
                for (OrderPassengerResult orderPassengerResult : mRefundPassengerAdapter.selectedList) {
                    // The same test applied to the selection, so the difference below is the
                    // number of refundable type 1 passengers left unselected.
                    if (orderPassengerResult.type == 1 && orderPassengerResult.can_refund == 1) {
                        refundChildNum++;
                    }
                }
            }


            //如果选中了携带婴幼儿的乘客，并且还有可退的孩子未选中，就弹框
            if (isSelectlt && (totalChildNum - refundChildNum) >= 1) {

                DialogRefundConfirm dialogRefundConfirm = new DialogRefundConfirm(CityRefundActivity.this,
                        mInterCityCarOrdersInfoResult,
                        mRefundAmount, mServiceAmount,
                        mRefundPassengerAdapter.selectedList,
                        mOrderId);
                // The refund is sent from this dialog's cancel callback, which supplies
                // changeTravelStatus; its confirm callback does nothing here.
                dialogRefundConfirm.setDialogConfirmCallback(new DialogRefundConfirm.DialogConfirmCallback() {
                    @Override
                    public void confirm(int status) {
                    }

                    @Override
                    public void cancel(int changeTravelStatus) {
                        httpOrderRefund(refundCase, changeTravelStatus);
                    }
                });
                dialogRefundConfirm.show();
            } else {
                // In this branch the refund is sent from the cancel listener with
                // changeTravelStatus 0. The submit listener is empty.
                TwoBtnTipTkDialog dialog = new TwoBtnTipTkDialog(CityRefundActivity.this, mInterCityCarOrdersInfoResult,
                        mRefundAmount, mServiceAmount);
                dialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpOrderRefund(refundCase, 0);
                    }
                });
                dialog.setContent("确定要退订么?");
                dialog.setBtnText("确认退订", "暂不退订");
                dialog.show();
            }
        });
        mRefundRuleTv.setOnClickListener(v -> {
            // Query parameters are appended only to a non-empty protocol URL; otherwise an empty
            // URL is passed.
            toWebActivityWithAnim("退改签规则", (!TextUtils.isEmpty(refundProtocol)) ? (refundProtocol + "&terminal=3&platform=tfx") : "");
        });
    }

    /**
     * Joins the selected order_detail_id values with commas in selection order, e.g. "11,12,15".
     * The submit checks ensure at least one passenger, so ids is not null when called from there.
     */
    final void httpOrderRefund(String refundCase, int changeTravelStatus) {
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        String ids = null;
        if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
            for (OrderPassengerResult passenger : mRefundPassengerAdapter.selectedList) {
                if (ids == null) {
                    ids = passenger.order_detail_id;
                } else {
                    ids = ids + "," + passenger.order_detail_id;
                }
            }
        }
        // The free-text explanation is trimmed. An empty field is sent as an empty string.
        orderServiceTask.orderRefund(mOrderId, ids, refundCase, mRefundExplainEt.getText().toString().trim(), changeTravelStatus, new ProgressResponseCallback() {
            @Override
            public void onSuccess(Object object, int status) {
                // setPackage limits the "OrderItemRefresh" broadcast to receivers inside this
                // app's own package.
                Intent intent = new Intent("OrderItemRefresh");
                intent.setPackage(CityRefundActivity.this.getPackageName());
                CityRefundActivity.this.sendBroadcast(intent);
                // The progress dialog stays up for about a second. Message 1010 then dismisses it
                // and closes the screen in handleMessage.
                mHandler.sendEmptyMessageDelayed(1010, 1000);
            }

            @Override
            public void onStart(int status) {
                super.onStart(status);
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int status) {
                dismissProgressDialog();
                showToast(e.getResult_msg());
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1010:
                dismissProgressDialog();

                finishActivity();
                break;

        }
    }


    private void requestOrdersInfo() {
        // The task is tagged with InterCityCarOrdersFragment's simple name, and the detail is
        // requested for mOrderId.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(mOrderId, 1,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onStart(int status) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int status) {
                        dismissProgressDialog();
                    }

                    // On failure the no-data view offers a retry that repeats this request; no
                    // passenger data is touched.
                    @Override
                    public void onError(ResponseException e, int status) {
                        showToast(e.getResult_msg());
                        mRefundNoData.setVisibility(View.VISIBLE);
                        mRefundNoData.showRefreshView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestOrdersInfo();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int status) {
                        // A null response returns before the no-data view is hidden, so the screen
                        // keeps its previous state.
                        if (response == null) {
                            return;
                        }

                        mRefundNoData.setVisibility(View.GONE);

                        mInterCityCarOrdersInfoResult = response.getResult();

                        // Writes the order id into the result, so the dialogs that receive this
                        // object carry it.
                        mInterCityCarOrdersInfoResult.order_id = mOrderId;

                        String ts = "";
                        // activity_type 1 fills the ljyh row and type 2 fills the mjyh row. Type 2
                        // also sets isMj and starts the notice text. A later entry of the same
                        // type overwrites an earlier one.
                        if (mInterCityCarOrdersInfoResult.activity_list != null && mInterCityCarOrdersInfoResult.activity_list.size() > 0) {
                            for (CanJoinActivityResult canJoinActivityResult : mInterCityCarOrdersInfoResult.activity_list) {
                                if (canJoinActivityResult.activity_type == 1) {
                                    tv_ljyh_name.setText(canJoinActivityResult.activity_name);
                                    tv_ljyh_des.setText("-\u00a5" + canJoinActivityResult.activity_deduction_amount);
                                    rl_ljyh.setVisibility(View.VISIBLE);
                                } else if (canJoinActivityResult.activity_type == 2) {
                                    tv_mjyh_name.setText(canJoinActivityResult.activity_name);
                                    tv_mjyh_des.setText("-\u00a5" + canJoinActivityResult.activity_deduction_amount);
                                    rl_mjyh.setVisibility(View.VISIBLE);
                                    isMj = true;
                                    ts = "*参与活动不支持退单张票";
                                }
                            }
                        }


                        // This line is appended with a leading newline, so it shows as a second
                        // line after an activity notice.
                        if (mInterCityCarOrdersInfoResult.coupon_io_type == 2) {
                            ts += "\n*使用外部优惠券不支持退单张票";
                        }

                        // The notice view is shown only when at least one of the two conditions
                        // above added text.
                        if (!TextUtils.isEmpty(ts)) {
                            tv_mjts.setText(ts);
                            tv_mjts.setVisibility(View.VISIBLE);
                        } else {
                            tv_mjts.setVisibility(View.GONE);
                        }

                        // is_required_all_refund 1 sets the same lock as an activity of type 2.
                        if(mInterCityCarOrdersInfoResult.is_required_all_refund ==1){
                            isMj=true;
                        }

                        // With the lock on, every refundable passenger is preselected before the
                        // adapter gets its data. The check-all handler then ignores taps.
                        if (isMj == true && mInterCityCarOrdersInfoResult.passenger_list != null) {
                            iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                            //可退列表
                            mRefundPassengerAdapter.selectedList.clear();
                            for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                                if (orderPassengerResult.can_refund == 1) {
                                    mRefundPassengerAdapter.selectedList.add(orderPassengerResult);
                                }
                            }
                            //重新计算
                            getRefundAmount();
                        }


                        // The adapter receives the detail and the lock flag before the rows are
                        // filled below.
                        mRefundPassengerAdapter.setClassInfo(mInterCityCarOrdersInfoResult, isMj);

                        //乘客列表
                        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {

                            // Adds to the list the adapter already holds and then notifies it,
                            // which is what makes the rows appear.
                            passengerResultList.addAll(mInterCityCarOrdersInfoResult.passenger_list);
                            mRefundPassengerAdapter.notifyDataSetChanged();

                            recyclerviewPassenger.setVisibility(View.VISIBLE);

                            ll_passengers_layout.setVisibility(View.VISIBLE);
                            ll_passengers.setVisibility(View.VISIBLE);


                        } else {
                            ll_passengers_layout.setVisibility(View.GONE);
                            recyclerviewPassenger.setVisibility(View.GONE);


                            ll_passengers.setVisibility(View.GONE);
                        }


                        // The insurance text set here can later be replaced by the
                        // insurance_amount from a refund quote.
                        if (mInterCityCarOrdersInfoResult.refund_insurance_amount != null) {
                            tv_refund_insurance_amount.setText("含保险" + mInterCityCarOrdersInfoResult.refund_insurance_amount + "元");
                            tv_refund_insurance_amount.setVisibility(View.VISIBLE);
                        } else {
                            tv_refund_insurance_amount.setVisibility(View.GONE);
                        }

                        //保险
                        if (mInterCityCarOrdersInfoResult.is_buy_insurance == 1) {
                            // Shows the insurance price and count as price*num, e.g. a count of 2
                            // ends in "*2".
                            tv_insurance_price.setText("\uffe5" +
                                    mInterCityCarOrdersInfoResult.insurance_price + "*" +
                                    mInterCityCarOrdersInfoResult.insurance_num);

                            rl_insurance_detail.setVisibility(View.VISIBLE);
                        } else {
                            rl_insurance_detail.setVisibility(View.GONE);
                        }


                        refundProtocol = mInterCityCarOrdersInfoResult.refund_protocol;

                        // setData fills the price rows and totals before the quote for the current
                        // selection is requested.
                        setData(mInterCityCarOrdersInfoResult);

                        // Requests a quote for whatever is selected now. With the lock on, this is
                        // a second request after the one above, for the same selection.
                        getRefundAmount();
                    }

                });
    }

    /**
     * Builds the same comma-joined id string as httpOrderRefund. An empty selection zeroes the
     * amounts and disables submit without a network call; otherwise submit is enabled or disabled
     * by the reply.
     */
    private void getRefundAmount() {
        String ids = null;
        if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
            for (OrderPassengerResult passenger : mRefundPassengerAdapter.selectedList) {
                if (ids == null) {
                    ids = passenger.order_detail_id;
                } else {
                    ids = ids + "," + passenger.order_detail_id;
                }
            }

        }

        if (ids == null || "".equals(ids)) {
            //不能退订
            mRefundAmountTv.setText(getString(R.string.money_symbol) + "0.00");
            mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + "0.00");
            mSubmitBtn.setEnabled(false);
        } else {
            // onStart shows no progress dialog here, while onFinish dismisses any that is open.
            new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getRefundAmount(mOrderId, ids, new ResponseCallback<BaseResponse<String>>() {
                @Override
                public void onStart(int status) {

                }

                @Override
                public void onFinish(int status) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(ResponseException e, int status) {
                    // A failed quote keeps the previously shown amounts but disables submit.
                    showToast(e.getResult_msg());
                    mSubmitBtn.setEnabled(false);
                }

                @Override
                public void onSuccess(BaseResponse<String> response, int status) {
                    if (response == null) {
                        return;
                    }
                    // Submit is enabled before parsing, so it stays enabled even if the JSON below
                    // fails to parse.
                    mSubmitBtn.setEnabled(true);
                    // The first element of the result list is a JSON string. optString returns an
                    // empty string for a key that is absent.
                    String value = response.result.get(0);

                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        mRefundAmount = jsonObject.optString("refund_amount");
                        mServiceAmount = jsonObject.optString("service_amount");
                        String insuranceAmount = jsonObject.optString("insurance_amount");
                        // The insurance text is updated only for a non-empty value; an empty value
                        // leaves the earlier text and visibility as they were.
                        if(!TextUtils.isEmpty(insuranceAmount)){
                            tv_refund_insurance_amount.setText("含保险" + insuranceAmount + "元");
                            tv_refund_insurance_amount.setVisibility(View.VISIBLE);
                        }
                        setRefundAmountText();

                        jsonObject.optInt("has_transfer_baby");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Set true in requestOrdersInfo by an activity of type 2 or by is_required_all_refund 1, and
     * never reset. While true, the check-all row is ignored and the adapter is told through
     * setClassInfo.
     */
    boolean isMj = false;

    /**
     * Renders the adult and child price rows and the total, coupon and paid amounts from the
     * loaded detail.
     */
    private void setData(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {

        //成人价格
        if(interCityCarOrdersInfoResult.adult_mix_price_group != null && interCityCarOrdersInfoResult.adult_mix_price_group.size() > 0){

            // Clearing first keeps a repeated setData call from stacking duplicate rows.
            ll_adult_price_item.removeAllViews();

            // Each row is 35dp high, converted to pixels for the current screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 35));
            for(int i=0;i<interCityCarOrdersInfoResult.adult_mix_price_group.size();i++) {
                SeatInfoResult mSeatInfoResult = interCityCarOrdersInfoResult.adult_mix_price_group.get(i);

                TextView textView = new TextView(getActivity());

                String price = MoneyCalculateUtils.addition(mSeatInfoResult.base_price, mSeatInfoResult.add_site_price);
                price = MoneyCalculateUtils.addition(price, mSeatInfoResult.add_seat_price);

                textView.setText("\uffe5" + price + "*" + mSeatInfoResult.num);
                textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                // Tapping a row shows a toast with the price breakdown. The site and seat parts
                // appear only when those strings are non-empty.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String createDetail = "基础价" + "\u00a5" + mSeatInfoResult.base_price;

                        if (!TextUtils.isEmpty(mSeatInfoResult.add_site_price)) {
                            createDetail += " + " + "站点加价" + "\u00a5" + mSeatInfoResult.add_site_price;
                        }

                        if (!TextUtils.isEmpty(mSeatInfoResult.add_seat_price)) {
                            createDetail += " + " + "座位加价" + "\u00a5" + mSeatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), createDetail);
                    }
                });


                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                ll_adult_price_item.addView(textView,layoutParams);

            }

        }

        //小孩价格
        if(interCityCarOrdersInfoResult.children_mix_price_group != null && interCityCarOrdersInfoResult.children_mix_price_group.size() > 0){

            ll_child_price_item.removeAllViews();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 35));
            for(int i=0;i<interCityCarOrdersInfoResult.children_mix_price_group.size();i++) {
                SeatInfoResult mSeatInfoResult = interCityCarOrdersInfoResult.children_mix_price_group.get(i);

                TextView textView = new TextView(getActivity());

                String price = MoneyCalculateUtils.addition(mSeatInfoResult.base_price, mSeatInfoResult.add_site_price);
                price = MoneyCalculateUtils.addition(price, mSeatInfoResult.add_seat_price);

                textView.setText("\uffe5" + price + "*" + mSeatInfoResult.num);
                textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);


                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String createDetail = "基础价" + "\u00a5" + mSeatInfoResult.base_price;

                        if (!TextUtils.isEmpty(mSeatInfoResult.add_site_price)) {
                            createDetail += " + " + "站点加价" + "\u00a5" + mSeatInfoResult.add_site_price;
                        }

                        if (!TextUtils.isEmpty(mSeatInfoResult.add_seat_price)) {
                            createDetail += " + " + "座位加价" + "\u00a5" + mSeatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), createDetail);
                    }
                });

                ll_child_price_item.addView(textView,layoutParams);

            }

            ll_children_price_layout.setVisibility(View.VISIBLE);

        }else{
            ll_children_price_layout.setVisibility(View.GONE);
        }


        // The total is shown as it comes from the detail, with no fallback for an empty value.
        mTotalMoneyTv.setText(getString(R.string.money_symbol) + interCityCarOrdersInfoResult.amount);

        // An empty coupon_deduction_amount hides the coupon row; otherwise the amount is shown as
        // a deduction.
        if (TextUtils.isEmpty(interCityCarOrdersInfoResult.coupon_deduction_amount)) {
            mDiscountTv.setText("无可用");
            rl_yhj.setVisibility(View.GONE);
        } else {
            mDiscountTv.setText("-" + getString(R.string.money_symbol) + interCityCarOrdersInfoResult.coupon_deduction_amount);
            rl_yhj.setVisibility(View.VISIBLE);
        }


        // An empty actual_amount is shown as 0.00.
        mRealMoneyTv.setText(getString(R.string.money_symbol) + (TextUtils.isEmpty(interCityCarOrdersInfoResult.actual_amount) ? "0.00" : interCityCarOrdersInfoResult.actual_amount));

    }

    /**
     * Writes the last quoted amounts, with the service amount shown as a deduction. If a field was
     * missing from the JSON, only the currency symbol shows.
     */
    private void setRefundAmountText() {
        mRefundAmountTv.setText(getString(R.string.money_symbol) + mRefundAmount);
        mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + mServiceAmount);
    }

}
