/*
 * Runs the refund screen for an intercity bus order, where the user picks passengers to refund,
 * picks a reason and confirms. Startup builds the reason labels from the dictionary, wires the
 * passenger adapter and loads the order. The loaded order fills the price, discount, insurance and
 * passenger rows, and can force every refundable passenger to be selected. Each time the adapter's
 * selectedList changes, a refund quote is requested from the server, and its refund and service
 * amounts are stored for the confirmation dialogs. Submitting checks the inputs, opens one of two
 * dialogs and posts the refund from that dialog's callback; on success a refresh broadcast is sent
 * and the screen closes one second later through the handler.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.AutoLineFeedLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogRefundTcuBusConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipTkDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.RefundPassengerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TcuBusRefundActivity extends DefaultActivity {

    @BindView(R.id.tv_insurance_price)
    TextView tv_insurance_price;
    @BindView(R.id.rl_insurance_detail)
    RelativeLayout rl_insurance_detail;

    @BindView(R.id.tv_refund_total_money)
    TextView mTotalMoneyTv;
    @BindView(R.id.tv_refund_adult_price_count)
    TextView mAdultPriceCountTv;
    @BindView(R.id.layout_refund_children_price_count_root)
    RelativeLayout mChildrenPriceCountRootLayout;
    @BindView(R.id.tv_refund_children_price_count)
    TextView mChildrenPriceCountTv;
    @BindView(R.id.tv_refund_real_money)
    TextView mRealMoneyTv;
    @BindView(R.id.tv_refund_payment_type)
    TextView mPaymentTypeTv;
    @BindView(R.id.crv_refund_no_data)
    CommonRemindView mRefundNoData;

    @BindView(R.id.et_refund_refund_explain)
    EditText mRefundExplainEt;

    @BindView(R.id.tv_refund_agree_text)
    TextView mAgreeTextTv;
    @BindView(R.id.cb_refund_agree)
    ImageView mAgreeCb;
    @BindView(R.id.btn_refund_submit)
    Button mSubmitBtn;

    @BindView(R.id.tv_refund_refund_amount)
    TextView mRefundAmountTv;
    @BindView(R.id.tv_refund_service_amount)
    TextView mServiceAmountTv;

    /**
     * Created in initLoad with argument 2; its refund case list supplies the reason labels.
     */
    private DictManager mDictManager;
    /**
     * Reason currently highlighted in auto_refund_cause, taken from the clicked label's tag.
     * Defaults to the first dictionary entry and stays null when the list is empty, which blocks
     * submit.
     */
    private CommonDictResult selectedCase;
    /**
     * Order detail from getInterCityOrderInfo; null until requestOrdersInfo succeeds, so the
     * submit and quote paths depend on that load.
     */
    InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.ll_passengers_layout)
    LinearLayout ll_passengers_layout;
    @BindView(R.id.recyclerviewPassenger)
    RecyclerView recyclerviewPassenger;
    /**
     * Handed to the adapter at construction and filled once from the order response. The
     * refundable counts in OnClick and the adapter callback are taken from this list.
     */
    private List<OrderPassengerResult> passengerResultList = new ArrayList<>();
    RefundPassengerAdapter mRefundPassengerAdapter;

    @BindView(R.id.auto_refund_cause)
    AutoLineFeedLinearLayout auto_refund_cause;

    /**
     * Refund and service amounts as returned by the last successful quote. They are passed
     * unchanged to whichever confirmation dialog opens.
     */
    private String mRefundAmount;
    private String mServiceAmount;

    /**
     * Set when the order has a type-2 activity or is_required_all_refund is 1. It then locks the
     * selection to every refundable passenger, makes the select-all row do nothing and is passed
     * to the adapter.
     */
    boolean isMj = false;

    /**
     * 跳转到此界面的intent
     *
     * @param context 上下文
     * @return intent
     */
    public static Intent jump2Me(Activity context, String orderId) {
        // The order id is stored under ORDER_ID_KEY, and initLoad reads it back from the intent
        // under the same key.
        Intent intent = new Intent(context, TcuBusRefundActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        return intent;
    }

    @BindView(R.id.rl_yhj)
    RelativeLayout rl_yhj;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;
    @BindView(R.id.ll_check_all)
    LinearLayout ll_check_all;

    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.rl_mjyh)
    RelativeLayout rl_mjyh;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    @BindView(R.id.tv_mjyh_name)
    TextView tv_mjyh_name;
    @BindView(R.id.tv_mjyh_des)
    TextView tv_mjyh_des;
    @BindView(R.id.tv_mjts)
    TextView tv_mjts;

    /**
     * Handles the agreement toggle, where the box and its text flip the same selected state, and
     * the select-all row.
     */
    @OnClick({R.id.cb_refund_agree, R.id.tv_refund_agree_text, R.id.ll_check_all})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cb_refund_agree:
            case R.id.tv_refund_agree_text:
                if (mAgreeCb.isSelected()) {
                    mAgreeCb.setSelected(false);
                } else {
                    mAgreeCb.setSelected(true);
                }
                break;
            case R.id.ll_check_all:
                if (isMj) {
                    return;
                }
                // Select-all acts as a toggle against the number of refundable passengers. For
                // example, with 3 passengers of whom 2 have can_refund 1: if 2 are selected,
                // everything is cleared; otherwise exactly those 2 are selected and a quote is
                // requested.
                int can_refund_size = 0;
                for (OrderPassengerResult result : passengerResultList) {
                    if (result.can_refund == 1) {
                        can_refund_size++;
                    }
                }
                if (mRefundPassengerAdapter.selectedList.size() == can_refund_size) {
                    iv_selected.setImageResource(R.mipmap.btn_pay_unchoose);
                    mRefundPassengerAdapter.selectedList.clear();
                    // With nothing selected, no quote is requested; the amounts are zeroed locally
                    // and submit is disabled, the same as the empty branch of getRefundAmount.
                    mRefundAmountTv.setText(getString(R.string.money_symbol) + "0.00");
                    mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                    mSubmitBtn.setEnabled(false);
                } else {
                    iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    // Cleared before refilling so a passenger already selected is not added twice.
                    mRefundPassengerAdapter.selectedList.clear();

                    for (OrderPassengerResult result : passengerResultList) {
                        if (result.can_refund == 1) {
                            mRefundPassengerAdapter.selectedList.add(result);
                        }
                    }
                    getRefundAmount();
                }

                // Redraws the rows so their check marks match the new selectedList.
                mRefundPassengerAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        // The care-mode flag from GlobalData chooses the alternate layout; both layouts must
        // contain every view bound here.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_refund_city_care_mode_tcubus;
        }
        return R.layout.activity_refund_tcubus;
    }

    private static final String ORDER_ID_KEY = "order.id.key";
    @BindView(R.id.tv_refund_rule)
    TextView mRefundRuleTv;

    private String refundProtocol;

    private String mOrderId;

    @Override
    public void initLoad() {
        // Theme colours and the submit background come from GlobalData, and the agreement starts
        // ticked.
        showNavTitleDefault("退订");

        mTotalMoneyTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mRefundAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());

        mAgreeCb.setSelected(true);
        // The argument 2 passed to DictManager.init is kept as it stands.
        mDictManager = DictManager.init(this, 2);

        mOrderId = getIntent().getStringExtra(ORDER_ID_KEY);

        // Counter used only so that the first reason label starts selected and becomes
        // selectedCase.
        int i = 0;
        for (CommonDictResult result : mDictManager.getRefundCaseList()) {
            TextView itemTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.intercitycar_order_label, null);
            itemTextView.setText(result.dict_name);
            // A click first clears the selected state and colour of every child of
            // auto_refund_cause, so only one reason is ever highlighted. It then reads the reason
            // from the tag, which is set just below, before any click can happen.
            itemTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < auto_refund_cause.getChildCount(); i++) {
                        TextView textView = (TextView) auto_refund_cause.getChildAt(i);
                        textView.setSelected(false);
                        textView.setTextColor(Color.parseColor("#000000"));
                    }
                    itemTextView.setSelected(true);
                    itemTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    selectedCase = (CommonDictResult) itemTextView.getTag();
                }
            });
            itemTextView.setTag(result);
            itemTextView.setBackground(GlobalData.getInstance().createSelectorDrawableTag(this));

            // The first label is preselected, so a user who never taps a reason still submits the
            // first one.
            if (i == 0) {
                itemTextView.setSelected(true);
                itemTextView.setTextColor(Color.parseColor("#FFFFFF"));
                selectedCase = result;
            }
            auto_refund_cause.addView(itemTextView);
            i++;
        }


        mRefundPassengerAdapter = new RefundPassengerAdapter(this, passengerResultList);
        recyclerviewPassenger.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewPassenger.setAdapter(mRefundPassengerAdapter);
        // Runs when a row changes the selection. The header check shows selected only when at
        // least one passenger is chosen and the count equals the refundable count, so an order
        // with no refundable passengers shows it unchecked. A new quote is then requested.
        mRefundPassengerAdapter.setmRefundPassengerCallback(new RefundPassengerAdapter.RefundPassengerCallback() {
            @Override
            public void passengerChange() {
                int can_refund_size = 0;
                for (OrderPassengerResult result : passengerResultList) {
                    if (result.can_refund == 1) {
                        can_refund_size++;
                    }
                }
                if (mRefundPassengerAdapter.selectedList.size() > 0 && mRefundPassengerAdapter.selectedList.size() == can_refund_size) {
                    iv_selected.setImageResource(R.mipmap.chk_selected);
                } else {
                    iv_selected.setImageResource(R.mipmap.chk_no_selected);
                }
                getRefundAmount();
            }
        });

        // Listeners are attached before the order request so they exist when the data arrives.
        addListener();
        requestOrdersInfo();
    }

    /**
     * Returns true when the refundable passengers left on the order after this refund include no
     * adult (type 1) and at least one remains. Example: adult A and child B are both refundable
     * and only A is selected; B remains, so the result is true. It returns false when
     * passenger_list is null or nothing refundable remains. Passengers are matched to the
     * selection by order_detail_id.
     */
    private boolean isChildrenAlone() {
        List<OrderPassengerResult> test = new ArrayList<>();

        if ((mInterCityCarOrdersInfoResult.passenger_list != null)) {

            if (mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                    boolean isRefund = false;
                    if (mRefundPassengerAdapter.selectedList != null) {
                        for (OrderPassengerResult data : mRefundPassengerAdapter.selectedList) {
                            if (data.order_detail_id.equals(result.order_detail_id)) {
                                isRefund = true;
                                break;
                            }
                        }
                    }

                    if (!isRefund) {
                        if (result.can_refund == 1) {
                            test.add(result);
                        }
                    }
                }
            }

            if (test != null && test.size() > 0) {
                boolean isAdult = false;
                for (OrderPassengerResult result : test) {
                    if (result.type == 1) {
                        isAdult = true;
                        break;
                    }
                }
                return !isAdult;
            }
            return false;
        }

        return false;
    }

    private void addListener() {
        // Checks run in a fixed order, each showing a toast and stopping: reason chosen, reason
        // name non-empty, agreement ticked, at least one passenger selected.
        mSubmitBtn.setOnClickListener(v -> {
            if (selectedCase == null) {
                showToast("请您选择退款原因");
                return;
            }

            String refundCaseReasonName = selectedCase.dict_name;
            if (TextUtils.isEmpty(refundCaseReasonName)) {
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

            // A selected baby carrier is only looked for on a partial refund. Example: 3
            // passengers on the order, 1 selected with is_carry_baby 1, gives selected_has_babys
            // true; selecting all 3 leaves it false.
            int selected_size = mRefundPassengerAdapter.selectedList.size();
            int total_size = mInterCityCarOrdersInfoResult.passenger_list.size();

            boolean selected_has_babys = false;

            if (selected_size < total_size) {
                for (OrderPassengerResult result : mRefundPassengerAdapter.selectedList) {
                    if (result.is_carry_baby == 1) {
                        selected_has_babys = true;
                        break;
                    }
                }
            }

            // at least one refundable adult stays on the order after this refund
            boolean is_eq = false;
            // i counts refundable adults on the order and j counts those in the selection.
            // Example: i=2, j=1 gives 1 >= 1, so is_eq is true. When i is 0, is_eq stays false.
            int i = 0;
            if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                    if (result.type == 1 && result.can_refund == 1) {
                        i += 1;
                    }
                }
            }
            if (i > 0) {
                int j = 0;
                if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
                    for (OrderPassengerResult result : mRefundPassengerAdapter.selectedList) {
                        if (result.type == 1 && result.can_refund == 1) {
                            j += 1;
                        }
                    }
                }
                if ((i - j) >= 1) {
                    is_eq = true;
                }
            }

            // When a baby carrier is being refunded and a refundable adult stays behind, the
            // detailed dialog receives the quote and the selection. Its cancel callback passes its
            // refundResult to the refund request; confirm does nothing here.
            if (selected_has_babys && is_eq) {
                DialogRefundTcuBusConfirm dialog = new DialogRefundTcuBusConfirm(this, mInterCityCarOrdersInfoResult, mRefundAmount, mServiceAmount, mRefundPassengerAdapter.selectedList, mOrderId);
                dialog.setDialogConfirmCallback(new DialogRefundTcuBusConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel(int refundResult) {
                        httpOrderRefund(refundCaseReasonName, refundResult);
                    }

                    @Override
                    public void confirm(int refundResult) {

                    }
                });
                dialog.show();
            } else {
                // Otherwise the two-button dialog is shown with the same quote. Only its cancel
                // listener posts the refund, with refundResult 0.
                TwoBtnTipTkDialog dialog = new TwoBtnTipTkDialog(this, mInterCityCarOrdersInfoResult, mRefundAmount, mServiceAmount);
                dialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpOrderRefund(refundCaseReasonName, 0);
                    }
                });
                dialog.setContent("确定要退订么?");
                dialog.setBtnText("确认退订", "暂不退订");
                dialog.show();
            }
        });

        // The rules page opens the order's refund_protocol with the terminal and platform
        // parameters appended. It gets an empty URL when the order has no protocol or has not
        // loaded yet.
        mRefundRuleTv.setOnClickListener(v -> TcuBusRefundActivity.this.toWebActivityWithAnim("退改签规则", !TextUtils.isEmpty(refundProtocol) ? refundProtocol + "&terminal=3&platform=tfx" : ""));
    }

    /**
     * Joins the selected order_detail_ids with commas in selection order, so "11" and "12" become
     * "11,12". The result stays null if nothing is selected. The reason name, the trimmed
     * explanation text and refundResult are sent with the ids.
     */
    final void httpOrderRefund(String refundCaseReasonName, int refundResult) {
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(TcuBusRefundActivity.this);
        String refundIds = null;
        if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
            for (OrderPassengerResult result : mRefundPassengerAdapter.selectedList) {
                if (refundIds == null) {
                    refundIds = result.order_detail_id;
                } else {
                    refundIds = refundIds + "," + result.order_detail_id;
                }
            }
        }
        tcuBusCarTask.orderRefund(mOrderId, refundIds, refundCaseReasonName, mRefundExplainEt.getText().toString().trim(), refundResult, new ProgressResponseCallback() {
            @Override
            public void onSuccess(Object o, int id) {
                // The broadcast is limited to this app's package, so only its own receivers for
                // "OrderItemRefresh" see it. The delayed message 1010 then closes the progress
                // dialog and the screen one second later.
                Intent broadCastIntent = new Intent("OrderItemRefresh");
                broadCastIntent.setPackage(getPackageName());
                sendBroadcast(broadCastIntent);
                mHandler.sendEmptyMessageDelayed(1010, 1000);
            }

            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException ex, int id) {
                // A failure keeps the screen open with the selection unchanged, so the user can
                // submit again.
                dismissProgressDialog();
                showToast(ex.getResult_msg());
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1010 is the only message acted on here; it is posted only by a successful refund.
        if (msg.what == 1010) {
            dismissProgressDialog();
            finishActivity();
        }
    }

    private void requestOrdersInfo() {
        // The task is tagged with the orders fragment's simple name rather than with this
        // activity.
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());
        tcuBusCarTask.getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int id) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException ex, int id) {
                showToast(ex.getResult_msg());
                mRefundNoData.setVisibility(View.VISIBLE);
                // A failed load shows the remind view, whose refresh action calls this method
                // again.
                mRefundNoData.showRefreshView(v -> requestOrdersInfo());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int id) {
                if (response == null) {
                    return;
                }

                mRefundNoData.setVisibility(View.GONE);
                mInterCityCarOrdersInfoResult = response.getResult();
                // The order_id in the result is overwritten with the id from the intent.
                mInterCityCarOrdersInfoResult.order_id = mOrderId;

                // A type 1 activity fills the ljyh row. A type 2 activity fills the mjyh row and
                // its tip, and forces isMj. If several activities share a type, the last one shown
                // wins.
                if (mInterCityCarOrdersInfoResult.activity_list != null && mInterCityCarOrdersInfoResult.activity_list.size() > 0) {
                    for (CanJoinActivityResult result : mInterCityCarOrdersInfoResult.activity_list) {
                        if (result.activity_type == 1) {
                            tv_ljyh_name.setText(result.activity_name);
                            tv_ljyh_des.setText("-\u00a5" + result.activity_deduction_amount);
                            rl_ljyh.setVisibility(View.VISIBLE);
                        } else if (result.activity_type == 2) {
                            tv_mjyh_name.setText(result.activity_name);
                            tv_mjyh_des.setText("-\u00a5" + result.activity_deduction_amount);
                            rl_mjyh.setVisibility(View.VISIBLE);
                            tv_mjts.setVisibility(View.VISIBLE);
                            isMj = true;
                        }
                    }
                }
                if (mInterCityCarOrdersInfoResult.is_required_all_refund == 1) {
                    isMj = true;
                }
                // In forced mode every refundable passenger from the response is preselected and
                // quoted before the adapter is given the class info and the rows.
                if (isMj) {
                    iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    mRefundPassengerAdapter.selectedList.clear();

                    for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                        if (result.can_refund == 1) {
                            mRefundPassengerAdapter.selectedList.add(result);
                        }
                    }
                    getRefundAmount();
                }
                mRefundPassengerAdapter.setClassInfo(mInterCityCarOrdersInfoResult, isMj);
                if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                    // Rows are appended to the adapter's list only here, and the passenger
                    // sections are hidden when the order has no passenger list.
                    passengerResultList.addAll((mInterCityCarOrdersInfoResult.passenger_list));
                    mRefundPassengerAdapter.notifyDataSetChanged();
                    recyclerviewPassenger.setVisibility(View.VISIBLE);
                    ll_passengers_layout.setVisibility(View.VISIBLE);
                    ll_passengers.setVisibility(View.VISIBLE);
                } else {
                    ll_passengers_layout.setVisibility(View.GONE);
                    recyclerviewPassenger.setVisibility(View.GONE);
                    ll_passengers.setVisibility(View.GONE);
                }


                if (mInterCityCarOrdersInfoResult.refund_insurance_amount != null) {
                    tv_refund_insurance_amount.setText("含保险" + mInterCityCarOrdersInfoResult.refund_insurance_amount + "元");
                    tv_refund_insurance_amount.setVisibility(View.GONE);
                } else {
                    tv_refund_insurance_amount.setVisibility(View.GONE);
                }
                if (mInterCityCarOrdersInfoResult.is_buy_insurance == 1) {
                    // The insurance row shows the unit price times insurance_num and appears only
                    // when is_buy_insurance is 1.
                    tv_insurance_price.setText("\uffe5" + mInterCityCarOrdersInfoResult.insurance_price + "*" + mInterCityCarOrdersInfoResult.insurance_num);
                    rl_insurance_detail.setVisibility(View.VISIBLE);
                } else {
                    rl_insurance_detail.setVisibility(View.GONE);
                }

                refundProtocol = mInterCityCarOrdersInfoResult.refund_protocol;
                setData(mInterCityCarOrdersInfoResult);

                // Quotes the current selection; in forced mode this repeats the request already
                // made above for the same passengers.
                getRefundAmount();
            }
        });
    }

    /**
     * Requests the refund and service amounts for the current selection, using the same
     * comma-joined id format as httpOrderRefund. An empty selection zeroes the amounts and
     * disables submit without a network call.
     */
    private void getRefundAmount() {
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());

        String refundIds = null;
        if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
            for (OrderPassengerResult result : mRefundPassengerAdapter.selectedList) {
                if (refundIds == null) {
                    refundIds = result.order_detail_id;
                } else {
                    refundIds = refundIds + "," + result.order_detail_id;
                }
            }
        }
        if (refundIds == null || "".equals(refundIds)) {
            mRefundAmountTv.setText(getString(R.string.money_symbol) + "0.00");
            mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + "0.00");
            mSubmitBtn.setEnabled(false);
            return;
        }
        tcuBusCarTask.getRefundAmount(mOrderId, refundIds, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int id) {

            }

            @Override
            public void onFinish(int id) {
                // Dismisses the progress dialog even though this request's onStart does not show
                // one.
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException ex, int id) {
                showToast(ex.getResult_msg());
                // A failed quote disables submit, but the earlier mRefundAmount and mServiceAmount
                // are kept.
                mSubmitBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int id) {
                if (response == null) {
                    return;
                }
                // Submit is enabled before parsing. The first element of the result list is read
                // as a JSON object holding refund_amount, service_amount and insurance_amount.
                mSubmitBtn.setEnabled(true);
                String result = response.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mRefundAmount = jsonObject.optString("refund_amount");
                    mServiceAmount = jsonObject.optString("service_amount");
                    String insurance_amount = jsonObject.optString("insurance_amount");

                    if (insurance_amount != null) {
                        tv_refund_insurance_amount.setText("含保险" + insurance_amount + "元");
                        tv_refund_insurance_amount.setVisibility(View.GONE);
                    }

                    // Refreshes the refund and service amount texts from the fields that were just
                    // parsed.
                    setRefundAmountText();
                    jsonObject.optInt("has_transfer_baby");

                } catch (Exception e) {
                    // A parse failure is only printed, so the amount texts keep their previous
                    // values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passengers with type 1 count as adults and all others as children. Example: types 1, 1, 2
     * give "<symbol><adult_price> * 2" and a children row of "* 1". Without a passenger list,
     * adult_num and children_num are converted with Utils.toInt.
     */
    private void setData(InterCityCarOrdersInfoResult infoResult) {
        int adultCount = 0;
        int childrenCount = 0;

        if (infoResult.passenger_list != null && infoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult result : infoResult.passenger_list) {
                if (result.type == 1) {
                    adultCount += 1;
                } else {
                    childrenCount += 1;
                }
            }
        } else {
            adultCount = Utils.toInt(infoResult.adult_num);
            childrenCount = Utils.toInt(infoResult.children_num);
        }

        mAdultPriceCountTv.setText(getString(R.string.money_symbol) + infoResult.adult_price + " * " + adultCount);

        if (childrenCount <= 0) {
            // The children row is hidden when the count is zero or less; otherwise its text is
            // filled and its visibility is left as the layout sets it.
            mChildrenPriceCountRootLayout.setVisibility(View.GONE);
        } else {
            mChildrenPriceCountTv.setText(getString(R.string.money_symbol) + infoResult.children_price + " * " + childrenCount);
        }

        mTotalMoneyTv.setText(getString(R.string.money_symbol) + infoResult.amount);

        // An empty coupon deduction hides the coupon row and sets the text to "无可用"; otherwise the
        // deduction is shown as a negative amount.
        if (TextUtils.isEmpty(infoResult.coupon_deduction_amount)) {
            mDiscountTv.setText("无可用");
            rl_yhj.setVisibility(View.GONE);
        } else {
            mDiscountTv.setText("-" + getString(R.string.money_symbol) + infoResult.coupon_deduction_amount);
            rl_yhj.setVisibility(View.VISIBLE);
        }

        // An empty actual_amount is shown as 0.00.
        mRealMoneyTv.setText(getString(R.string.money_symbol) + ((TextUtils.isEmpty(infoResult.actual_amount)) ? "0.00" : infoResult.actual_amount));
    }

    @BindView(R.id.tv_refund_discount)
    TextView mDiscountTv;
    @BindView(R.id.tv_refund_insurance_amount)
    TextView tv_refund_insurance_amount;

    /**
     * The service amount is shown with a leading minus; both values are the raw strings from the
     * last quote.
     */
    private void setRefundAmountText() {
        mRefundAmountTv.setText(getString(R.string.money_symbol) + mRefundAmount);
        mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + mServiceAmount);
    }

}
