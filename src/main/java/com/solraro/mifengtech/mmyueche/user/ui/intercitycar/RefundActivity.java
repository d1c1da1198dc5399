/*
 * Drives the refund screen for an intercity car order: it loads the order, shows its prices,
 * discounts and passengers, and lets the user pick passengers, a refund reason and agree to the
 * protocol before submitting. initLoad builds the reason labels and the passenger adapter, then
 * requestOrdersInfo fetches the order from one of two endpoints depending on the round type; both
 * paths end in onOrderInfoLoaded. Every change to the passenger selection goes through
 * getRefundAmount, which asks the server for a refund quote and enables the submit button only
 * when a quote arrives. Submitting shows one of two dialogs, and the refund request is sent from a
 * dialog callback, after which the screen broadcasts a refresh and closes itself one second later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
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
import com.solraro.mifengtech.mmyueche.user.model.response.TripOrderInfoResult;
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

/**
 * 退票页面
 */
public class RefundActivity extends DefaultActivity {
    /**
     * Intent extra keys shared by jump2Me, which writes them, and initLoad, which reads them back.
     */
    private static final String ORDER_ID_KEY = "order.id.key";
    private static final String ROUND_TYPE_KEY = "round.type.key";
    private DictManager mDictManager;
    private String mOrderId;
    /**
     * Null until onOrderInfoLoaded runs, so the submit checks and isChildrenAlone must only run
     * after an order has loaded.
     */
    InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    @BindView(R.id.auto_refund_cause)
    AutoLineFeedLinearLayout auto_refund_cause;
    @BindView(R.id.cb_refund_agree)
    ImageView mAgreeCb;
    @BindView(R.id.tv_refund_agree_text)
    TextView mAgreeTextTv;
    @BindView(R.id.tv_refund_discount)
    TextView mDiscountTv;
    @BindView(R.id.et_refund_refund_explain)
    EditText mRefundExplainEt;
    @BindView(R.id.tv_refund_payment_type)
    TextView mPaymentTypeTv;
    @BindView(R.id.tv_refund_refund_amount)
    TextView mRefundAmountTv;
    @BindView(R.id.tv_refund_real_money)
    TextView mRealMoneyTv;
    @BindView(R.id.tv_refund_rule)
    TextView mRefundRuleTv;
    @BindView(R.id.tv_refund_service_amount)
    TextView mServiceAmountTv;
    @BindView(R.id.tv_refund_total_money)
    TextView mTotalMoneyTv;
    @BindView(R.id.btn_refund_submit)
    Button mSubmitBtn;
    @BindView(R.id.recyclerviewPassenger)
    RecyclerView recyclerviewPassenger;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.tv_refund_insurance_amount)
    TextView tv_refund_insurance_amount;
    @BindView(R.id.crv_refund_no_data)
    CommonRemindView mRefundNoData;
    @BindView(R.id.ll_passengers_layout)
    LinearLayout ll_passengers_layout;
    @BindView(R.id.rl_insurance_detail)
    RelativeLayout rl_insurance_detail;
    @BindView(R.id.tv_insurance_price)
    TextView tv_insurance_price;
    @BindView(R.id.ll_adult_price_item)
    LinearLayout ll_adult_price_item;
    @BindView(R.id.ll_child_price_item)
    LinearLayout ll_child_price_item;
    @BindView(R.id.ll_children_price_layout)
    LinearLayout ll_children_price_layout;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;
    @BindView(R.id.ll_check_all)
    LinearLayout ll_check_all;
    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.rl_mjyh)
    RelativeLayout rl_mjyh;
    @BindView(R.id.rl_yhj)
    RelativeLayout rl_yhj;

    @BindView(R.id.tv_mjyh_des)
    TextView tv_mjyh_des;
    @BindView(R.id.tv_mjyh_name)
    TextView tv_mjyh_name;
    @BindView(R.id.tv_mjts)
    TextView tv_mjts;


    /**
     * Its selectedList is the single source of the current selection: refund quotes, check-all
     * state, submit validation and the refund request all read it.
     */
    RefundPassengerAdapter mRefundPassengerAdapter;
    /**
     * Set to the first reason label in initLoad and replaced on each label tap; stays null if the
     * dictionary gives no reasons, which makes submit stop with a toast.
     */
    private CommonDictResult selectedCase;
    /**
     * Handed to the adapter at creation and filled once in onOrderInfoLoaded; the check-all
     * handler and the adapter callback count refundable passengers from this list.
     */
    private List<OrderPassengerResult> passengerResultList = new ArrayList<>();
    /**
     * Refund rule page address from the order, used by the rule link in addListener.
     */
    private String refundProtocol;
    /**
     * Last quoted refund and service amounts from getRefundAmount, passed into both submit
     * dialogs; they keep the previous quote until a newer response arrives.
     */
    private String mRefundAmount;
    private String mServiceAmount;

    /**
     * A value above 0 makes requestOrdersInfo use the leg-order endpoint instead of the plain
     * order endpoint.
     */
    private int mRoundType;


    /**
     * Builds, but does not start, the intent for this screen with round type 0, so the plain order
     * endpoint is used.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        return jump2Me(activity, orderId, 0);
    }

    /**
     * Same as the two-argument form but lets the caller pick the round type; any value above 0
     * switches loading to requestLegOrdersInfo.
     */
    public static Intent jump2Me(Activity activity, String orderId, int round_type) {
        Intent intent = new Intent(activity, RefundActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(ROUND_TYPE_KEY, round_type);
        return intent;
    }

    /**
     * Handles the agreement toggle and the select-all row; the agreement state is only read back
     * when submitting.
     */
    @OnClick({R.id.cb_refund_agree, R.id.tv_refund_agree_text, R.id.ll_check_all})
    public void OnClick(View v) {
        if (v.getId() == R.id.cb_refund_agree || v.getId() == R.id.tv_refund_agree_text) {
            if (mAgreeCb.isSelected()) {
                mAgreeCb.setSelected(false);
            } else {
                mAgreeCb.setSelected(true);
            }
        } else if (v.getId() == R.id.ll_check_all) {

            // When the order must be refunded as a whole, all refundable passengers are already
            // selected in onOrderInfoLoaded, so select-all is ignored to keep that selection
            // fixed.
            if (isMj) {
                return;
            }
            // Only passengers with can_refund == 1 count, because only those can be selected; e.g.
            // 3 passengers with 2 refundable gives 2.
            int canRefundCount = 0;
            for(OrderPassengerResult orderPassengerResult:passengerResultList){
                if(orderPassengerResult.can_refund==1){
                    canRefundCount++;
                }
            }

            // Acts as a toggle: if every refundable passenger is already selected the selection is
            // cleared, otherwise all refundable ones are selected. With no refundable passengers
            // both sides are 0, so this takes the clearing branch.
            if (mRefundPassengerAdapter.selectedList.size() == canRefundCount) {
                iv_selected.setImageResource(R.mipmap.btn_pay_unchoose);
                mRefundPassengerAdapter.selectedList.clear();
                // Clearing skips the server call and shows zero amounts directly, matching what
                // getRefundAmount does for an empty selection.
                mRefundAmountTv.setText(getString(R.string.money_symbol) + "0.00");
                mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                mSubmitBtn.setEnabled(false);
            } else {
                iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                mRefundPassengerAdapter.selectedList.clear();
                for(OrderPassengerResult orderPassengerResult:passengerResultList){
                    if(orderPassengerResult.can_refund==1){
                        mRefundPassengerAdapter.selectedList.add(orderPassengerResult);
                    }
                }
                // Only a non-empty selection needs a fresh quote; submit stays disabled until that
                // quote succeeds.
                getRefundAmount();
            }

            // Redraws the list so item checkmarks follow the changed selectedList.
            mRefundPassengerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    /**
     * Sets up theme colours, the reason labels and the passenger list, then starts loading the
     * order; the adapter must exist before requestOrdersInfo because its callbacks write into the
     * adapter's selection.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("退订");
        mTotalMoneyTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mRefundAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());

        // The protocol agreement starts checked, so submit passes that check unless the user
        // unticks it.
        mAgreeCb.setSelected(true);
        mDictManager = DictManager.init(this, 2);
        mOrderId = getIntent().getStringExtra(ORDER_ID_KEY);
        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 0);
        // The counter marks the first reason label, which starts selected so a reason is chosen by
        // default.
        int i = 0;
        for (CommonDictResult dictItem : mDictManager.getRefundCaseList()) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.intercitycar_order_label_2, null);
            TextView itemTextView = itemLayout.findViewById(R.id.tv_intercitycar_order_label);
            itemTextView.setText(dictItem.dict_name);
            itemTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every label before selecting the tapped one, giving single-choice
                    // behaviour; it assumes each child of the container is a LinearLayout whose
                    // first child is the label TextView.
                    for (int j = 0; j < auto_refund_cause.getChildCount(); j++) {
                        LinearLayout layout = (LinearLayout) auto_refund_cause.getChildAt(j);
                        TextView curtext = (TextView) layout.getChildAt(0);
                        curtext.setSelected(false);
                        curtext.setTextColor(Color.parseColor("#000000"));

                    }
                    itemTextView.setSelected(true);
                    itemTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    // The reason object comes from the view tag, which is set below the listener
                    // but before any tap can happen.
                    selectedCase = (CommonDictResult) itemTextView.getTag();
                }
            });
            itemTextView.setTag(dictItem);
            itemTextView.setBackground(GlobalData.getInstance().createSelectorDrawableTag(this));

            // Preselects the first reason both visually and in selectedCase, so the submit check
            // finds a reason without a tap.
            if (i == 0) {
                itemTextView.setSelected(true);
                itemTextView.setTextColor(Color.parseColor("#FFFFFF"));
                selectedCase = dictItem;
            }
            auto_refund_cause.addView(itemLayout);
            i++;
        }

        // The adapter reports each selection change through passengerChange, which refreshes the
        // select-all icon and requests a new quote.
        mRefundPassengerAdapter = new RefundPassengerAdapter(this, passengerResultList);
        recyclerviewPassenger.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewPassenger.setAdapter(mRefundPassengerAdapter);
        mRefundPassengerAdapter.setmRefundPassengerCallback(new RefundPassengerAdapter.RefundPassengerCallback() {
            @Override
            public void passengerChange() {

                int canRefundCount = 0;
                for(OrderPassengerResult orderPassengerResult:passengerResultList){
                    if(orderPassengerResult.can_refund==1){
                        canRefundCount++;
                    }
                }
                // Shows the select-all icon as checked only when the selection is non-empty and
                // equals the count of refundable passengers; e.g. 2 of 2 refundable selected is
                // checked, 0 of 0 is not.
                if(mRefundPassengerAdapter.selectedList.size()>0&&mRefundPassengerAdapter.selectedList.size()==canRefundCount){
                    iv_selected.setImageResource(R.mipmap.chk_selected);
                }else{
                    iv_selected.setImageResource(R.mipmap.chk_no_selected);
                }
                getRefundAmount();
            }
        });
        // Listeners go on before the request starts, and the order request runs last so its
        // callbacks find all views and the adapter ready.
        addListener();
        requestOrdersInfo();
    }

    /**
     * Returns true when the refundable passengers left unselected include no passenger of type 1;
     * returns false when nothing refundable would be left or when the order has no passenger list.
     */
    private boolean isChildrenAlone(){
        List<OrderPassengerResult> allPassengerList = new ArrayList<>();
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                boolean isSelected = false;
                if (mRefundPassengerAdapter.selectedList != null) {
                    for (OrderPassengerResult selectedPassenger : mRefundPassengerAdapter.selectedList) {
                        // Selection is matched by order_detail_id rather than object identity, so
                        // a passenger counts as selected even if the list holds a different object
                        // with the same id.
                        if (selectedPassenger.order_detail_id.equals(orderPassengerResult.order_detail_id)) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                // Collects only refundable passengers that are not selected, i.e. those that would
                // remain on the order after this refund.
                if(!isSelected&&orderPassengerResult.can_refund==1){
                    allPassengerList.add(orderPassengerResult);
                }
            }

        }
        // Example: remaining passengers of types 2 and 2 give true; remaining types 1 and 2 give
        // false.
        if(allPassengerList.size()>0){
            boolean hasAdult = false;
            for(OrderPassengerResult orderPassengerResult:allPassengerList){
                if(orderPassengerResult.type==1){
                    hasAdult = true;
                    break;
                }
            }
            if(!hasAdult){
                return  true;
            }
            return false;
        }
        return false;
    }

    /**
     * Wires the submit button and the refund rule link; submit only validates and opens a dialog,
     * and the actual request is sent from a dialog callback.
     */
    private void addListener() {
        mSubmitBtn.setOnClickListener(v -> {
            // Checks run in a fixed order: reason, agreement, then selection; the first failure
            // shows its toast and stops.
            if (selectedCase == null) {
                showToast("请您选择退款原因");
                return;
            }
            final String dict_name = selectedCase.dict_name;
            if (TextUtils.isEmpty(dict_name)) {
                showToast("请您选择退款原因");
                return;
            }

            // The agreement state comes from the checkbox selected flag toggled in OnClick.
            if (!mAgreeCb.isSelected()) {
                showToast("请阅读并同意协议");
                return;
            }

            // This guard also keeps httpOrderRefund from sending a null id list.
            if (mRefundPassengerAdapter.selectedList == null || mRefundPassengerAdapter.selectedList.size() == 0) {
                showToast("请选择退票人员");
                return;
            }

            //未全选
            boolean hasAdult = false;
            boolean haschildren = false;
            // The extra check only applies to a partial refund, measured against the whole
            // passenger list including non-refundable passengers; refunding everyone goes straight
            // to the plain dialog.
            if (mRefundPassengerAdapter.selectedList.size() < mInterCityCarOrdersInfoResult.passenger_list.size()) {
                //有带婴儿
                for (OrderPassengerResult orderPassengerResult : mRefundPassengerAdapter.selectedList) {
                    // Despite its name, hasAdult is set when any selected passenger carries a
                    // baby.
                    if (orderPassengerResult.is_carry_baby == 1) {
                        hasAdult = true;
                        break;
                    }
                }

                //统计可退的 type 为 1 的乘客数，及其中已选的人数
                int childrenCount = 0;
                // Counts every refundable passenger of type 1 in the order, selected or not.
                if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                    for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                        if (orderPassengerResult.type == 1 && orderPassengerResult.can_refund == 1) {
                            childrenCount++;
                        }
                    }
                }
                // Counts the selected passengers that are refundable and of type 1; the difference
                // from the order-wide count is how many such passengers would remain.
                int selectChildrenCount = 0;
                if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
                    for (OrderPassengerResult selectedPassenger : mRefundPassengerAdapter.selectedList) {
                        if (selectedPassenger.type == 1 && selectedPassenger.can_refund == 1) {
                            selectChildrenCount++;
                        }
                    }
                }


                // Chooses the detailed dialog when a selected passenger carries a baby and at
                // least one refundable type 1 passenger stays on the order. Example: order-wide
                // count 2, selected count 1, and the selected one has is_carry_baby 1, so 2 - 1 =
                // 1 and haschildren becomes true.
                if (hasAdult && childrenCount - selectChildrenCount >= 1) {
                    haschildren = true;
                } else {
                    haschildren = false;
                }
            }

            // The detailed dialog receives the order, the last quoted amounts and the selection,
            // and reports back a total used in the request.
            if (haschildren) {
                DialogRefundConfirm dialogRefundConfirm = new DialogRefundConfirm(this, mInterCityCarOrdersInfoResult, mRefundAmount, mServiceAmount, mRefundPassengerAdapter.selectedList, mOrderId);
                // Only cancel triggers the refund, passing the total the dialog reports; confirm
                // does nothing here.
                dialogRefundConfirm.setDialogConfirmCallback(new DialogRefundConfirm.DialogConfirmCallback() {
                    @Override
                    public void confirm(int total) {

                    }

                    @Override
                    public void cancel(int total) {

                        httpOrderRefund(dict_name, total);
                    }
                });
                dialogRefundConfirm.show();
            } else {
                // The plain dialog shows the last quoted amounts; its submit listener does nothing
                // and the refund is sent from its cancel listener with a total of 0.
                final TwoBtnTipTkDialog tipDialog = new TwoBtnTipTkDialog(RefundActivity.this, mInterCityCarOrdersInfoResult, mRefundAmount, mServiceAmount);
                tipDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                tipDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpOrderRefund(dict_name, 0);
                    }
                });
                tipDialog.setContent("确定要退订么?");
                tipDialog.setBtnText("确认退订", "暂不退订");
                tipDialog.show();
            }

        });

        // Appends fixed query parameters to the protocol address; with no address an empty string
        // is passed to the web page.
        mRefundRuleTv.setOnClickListener(v -> {
            toWebActivityWithAnim("退改签规则", !TextUtils.isEmpty(refundProtocol) ? refundProtocol + "&terminal=3&platform=tfx" : "");
        });
    }

    /**
     * Sends the refund request for the selected passengers; total comes from the detailed dialog
     * or is 0 from the plain dialog.
     */
    final void httpOrderRefund(String dict_name, int total) {
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);

        // Joins the selected order_detail_ids with commas in selection order, e.g. ids 11 and 12
        // become "11,12"; with no selection it stays null.
        String order_detail_ids = null;
        if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
            for (OrderPassengerResult orderPassengerResult : mRefundPassengerAdapter.selectedList) {
                if (order_detail_ids == null) {
                    order_detail_ids = orderPassengerResult.order_detail_id;
                } else {
                    order_detail_ids = order_detail_ids + "," + orderPassengerResult.order_detail_id;
                }
            }
        }

        // The explanation is trimmed, so whitespace-only input is sent as an empty string.
        orderServiceTask.orderRefund(
          mOrderId,
          order_detail_ids,
          dict_name,
          mRefundExplainEt.getText().toString().trim(),
          total,
          new ProgressResponseCallback() {
            @Override
            public void onStart(int requestCode) {
              super.onStart(requestCode);
              showProgressDialog();
            }

            @Override
            public void onSuccess(Object result, int requestCode) {
              // The package restriction limits the refresh broadcast to receivers inside this app,
              // so order lists can reload after the refund.
              Intent intentReceiver = new Intent("OrderItemRefresh");
              intentReceiver.setPackage(getPackageName());
              sendBroadcast(intentReceiver);
              // The progress dialog stays up for one second after success; handleMessage then
              // dismisses it and closes the screen.
              mHandler.sendEmptyMessageDelayed(1010, 1000);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
              dismissProgressDialog();
              showToast(e.getResult_msg());
            }
          });
    }

    /**
     * Message 1010 is the delayed close posted by a successful refund; the base class handles the
     * message first.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1010) {
            dismissProgressDialog();
            finishActivity();
        }
    }

    /**
     * Picks the loader by round type; both loaders feed onOrderInfoLoaded, and each error path
     * offers a refresh that calls back into this method.
     */
    private void requestOrdersInfo() {
        if(mRoundType>0){
            requestLegOrdersInfo();
            return;
        }

        // Failure shows the no-data view with a refresh button that retries this same request.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
                mRefundNoData.setVisibility(View.VISIBLE);
                mRefundNoData.showRefreshView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestOrdersInfo();
                    }
                });
            }

            // A null response or result is silently ignored, leaving the screen without order data
            // and without the refresh view.
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> interCityOrderInfo, int requestCode) {
                if (interCityOrderInfo != null && interCityOrderInfo.getResult() != null) {
                    onOrderInfoLoaded(interCityOrderInfo.getResult());
                }
            }
        });
    }
    /**
     * Loads the leg order through the V3 endpoint, with an empty second argument, and converts the
     * result into the shape used by the rest of the screen.
     */
    private void requestLegOrdersInfo() {
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfoV3(mOrderId,"", 1, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
                mRefundNoData.setVisibility(View.VISIBLE);
                mRefundNoData.showRefreshView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestOrdersInfo();
                    }
                });
            }

            @Override
            public void onSuccess(BaseResponse<TripOrderInfoResult> interCityOrderInfo, int requestCode) {
                if (interCityOrderInfo != null && interCityOrderInfo.result != null) {
                    TripOrderInfoResult tripOrderInfoResult = interCityOrderInfo.getResult();
                    // An empty unwrapped result is treated like a load failure: it shows the
                    // refresh view and stops before conversion.
                    if(tripOrderInfoResult ==null){
                        mRefundNoData.setVisibility(View.VISIBLE);
                        mRefundNoData.showRefreshView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestOrdersInfo();
                            }
                        });
                        return;
                    }


                    // After conversion the leg order takes the same display and selection path as
                    // a plain order.
                    InterCityCarOrdersInfoResult carOrdersLegsInfoResult = convertLegOrderInfo(tripOrderInfoResult);
                    onOrderInfoLoaded(carOrdersLegsInfoResult);

                }
            }
        });
    }



    /**
     * Copies the fields this screen reads into a new InterCityCarOrdersInfoResult; order_id,
     * is_required_all_refund and refund_insurance_amount are not set here, so a leg order keeps
     * whatever a new object starts with for them.
     */
    private InterCityCarOrdersInfoResult convertLegOrderInfo(TripOrderInfoResult tripOrderInfoResult) {
        InterCityCarOrdersInfoResult interCityCarOrdersInfoResult = new InterCityCarOrdersInfoResult();
        // 总费用
        interCityCarOrdersInfoResult.amount = tripOrderInfoResult.amount;
        // 实际支付金额
        interCityCarOrdersInfoResult.actual_amount = tripOrderInfoResult.actual_amount;

        interCityCarOrdersInfoResult.coupon_deduction_amount = tripOrderInfoResult.coupon_deduction_amount;
        interCityCarOrdersInfoResult.refund_protocol = tripOrderInfoResult.refund_protocol;
        // 订单活动列表信息
        interCityCarOrdersInfoResult.activity_list = tripOrderInfoResult.activity_list;
        // 优惠券来源，2:外部提供
        interCityCarOrdersInfoResult.coupon_io_type = tripOrderInfoResult.coupon_io_type;
        // 1:购买了保险
        interCityCarOrdersInfoResult.is_buy_insurance = tripOrderInfoResult.is_buy_insurance;
        // 保险价格
        interCityCarOrdersInfoResult.insurance_price = tripOrderInfoResult.insurance_price;
        // 保险张数
        interCityCarOrdersInfoResult.insurance_num = tripOrderInfoResult.insurance_num;
        //座位信息
        interCityCarOrdersInfoResult.seat_info = tripOrderInfoResult.seat_info;
        //成人混价信息
        interCityCarOrdersInfoResult.adult_mix_price_group = tripOrderInfoResult.adult_mix_price_group;
        //儿童混价信息
        interCityCarOrdersInfoResult.children_mix_price_group = tripOrderInfoResult.children_mix_price_group;
        interCityCarOrdersInfoResult.pay_type_show = tripOrderInfoResult.pay_type_show;


        // The converted passenger list is only created when the source has one; otherwise
        // passenger_list stays unset and the passenger section is hidden later.
        if (tripOrderInfoResult.passenger_list != null) {
            interCityCarOrdersInfoResult.passenger_list = new ArrayList<>();
            for (TripOrderInfoResult.PassengerInfo passengerInfo : tripOrderInfoResult.passenger_list) {
                OrderPassengerResult orderPassengerResult = new OrderPassengerResult();
                orderPassengerResult.name = passengerInfo.name;
                // 乘客类型
                orderPassengerResult.type = Utils.toInt(passengerInfo.type);
                //1:携带婴儿
                orderPassengerResult.is_carry_baby = Utils.toInt(passengerInfo.is_carry_baby);
                //携带婴儿数量
                orderPassengerResult.carry_baby_num = Utils.toInt(passengerInfo.carry_baby_num);
                //证件号
                orderPassengerResult.id_card = passengerInfo.id_card;
                // 证件类型
                orderPassengerResult.id_type = passengerInfo.id_type;
                // 证件类型描述
                orderPassengerResult.id_type_show = passengerInfo.id_type_show;
                // 订单详情id
                orderPassengerResult.order_detail_id = passengerInfo.order_detail_id;
                // 订单详情状态
                orderPassengerResult.order_detail_status = Utils.toInt(passengerInfo.order_detail_status);
                // 票价
                orderPassengerResult.ticket_price = passengerInfo.ticket_price;
                // 座位号
                orderPassengerResult.seat_no = passengerInfo.seat_no;
                // 是否可退票 1可退
                orderPassengerResult.can_refund = Utils.toInt(passengerInfo.can_refund);
                // 退款金额
                orderPassengerResult.refund_amount = passengerInfo.refund_amount;
                // 服务费
                orderPassengerResult.service_amount = passengerInfo.service_amount;
                // 退票时间
                orderPassengerResult.refund_datetime = passengerInfo.refund_datetime;
                //退票原因
                orderPassengerResult.refund_cause = passengerInfo.refund_cause;
                //退票说明
                orderPassengerResult.refund_explain = passengerInfo.refund_explain;
                //退保险金额
                orderPassengerResult.refund_insurance_amount = passengerInfo.refund_insurance_amount;
                //乘坐状态
                orderPassengerResult.riding_status = Utils.toInt(passengerInfo.riding_status);
                //核销码
                orderPassengerResult.check_code = passengerInfo.check_code;
                //核销状态
                orderPassengerResult.check_status = Utils.toInt(passengerInfo.check_status);
                // Each passenger becomes a new OrderPassengerResult, so selection in this screen
                // works on these copies.
                interCityCarOrdersInfoResult.passenger_list.add(orderPassengerResult);
            }
        }

        // Returns the converted object; onOrderInfoLoaded then sets its order_id from mOrderId.
        return interCityCarOrdersInfoResult;

    }

    /**
     * True when the order must be refunded as a whole, from a type 2 activity or
     * is_required_all_refund; nothing shown resets it to false.
     */
    boolean isMj = false;

    /**
     * Applies a loaded order to the screen: discounts and notices, forced full selection,
     * passenger list, insurance, prices, and finally a refund quote.
     */
    private void onOrderInfoLoaded(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {


        // Hides the no-data view left from an earlier failed load.
        mRefundNoData.setVisibility(View.GONE);

        mInterCityCarOrdersInfoResult = interCityCarOrdersInfoResult;
        // The order id comes from the intent, since the converted leg order has none of its own.
        mInterCityCarOrdersInfoResult.order_id = mOrderId;

        String mjStr = "";
        // Each activity type shows its own row; a type 2 activity also forces whole-order refund
        // and adds a notice.
        if (mInterCityCarOrdersInfoResult.activity_list != null && mInterCityCarOrdersInfoResult.activity_list.size() > 0) {
            for (CanJoinActivityResult canJoinActivityResult : mInterCityCarOrdersInfoResult.activity_list) {
                // 活动类型  1 立减  2 满减
                if (canJoinActivityResult.activity_type == 1) {
                    tv_ljyh_name.setText(canJoinActivityResult.activity_name);
                    tv_ljyh_des.setText("-¥" + canJoinActivityResult.activity_deduction_amount);

                    rl_ljyh.setVisibility(View.VISIBLE);
                } else if (canJoinActivityResult.activity_type == 2) {
                    tv_mjyh_name.setText(canJoinActivityResult.activity_name);
                    tv_mjyh_des.setText("-¥" + canJoinActivityResult.activity_deduction_amount);
                    rl_mjyh.setVisibility(View.VISIBLE);
                    isMj = true;
                    mjStr = "*参与活动不支持退单张票";

                }

            }

        }

        // An outside coupon only adds a notice; it does not set isMj on its own.
        if (mInterCityCarOrdersInfoResult.coupon_io_type == 2) {
            mjStr = mjStr + "\n*使用外部优惠券不支持退单张票";
        }
        if (!TextUtils.isEmpty(mjStr)) {
            tv_mjts.setText(mjStr);
            tv_mjts.setVisibility(View.VISIBLE);
        } else {
            tv_mjts.setVisibility(View.GONE);
        }

        // The server can also require a whole-order refund directly.
        if (mInterCityCarOrdersInfoResult.is_required_all_refund == 1) {
            isMj = true;
        }
        // In whole-order mode every refundable passenger from the order is preselected and quoted
        // at once; passengerResultList is filled with the same objects just below, so the adapter
        // finds them selected.
        if (isMj && mInterCityCarOrdersInfoResult.passenger_list != null) {
            iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
            mRefundPassengerAdapter.selectedList.clear();
            for(OrderPassengerResult orderPassengerResult:mInterCityCarOrdersInfoResult.passenger_list){
                if(orderPassengerResult.can_refund==1){
                    mRefundPassengerAdapter.selectedList.add(orderPassengerResult);
                }
            }
            getRefundAmount();
        }

        // The adapter receives the order and the whole-order flag before the list is filled and
        // redrawn.
        mRefundPassengerAdapter.setClassInfo(mInterCityCarOrdersInfoResult,isMj);


        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            // Appends the passengers to the list shared with the adapter, then redraws it.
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

        // Shows the order-level insurance refund when present; a later quote may overwrite this
        // text.
        if (mInterCityCarOrdersInfoResult.refund_insurance_amount != null) {
            tv_refund_insurance_amount.setText("含保险" + mInterCityCarOrdersInfoResult.refund_insurance_amount + "元");
            tv_refund_insurance_amount.setVisibility(View.VISIBLE);
        } else {
            tv_refund_insurance_amount.setVisibility(View.GONE);
        }

        // Shows the insurance line as unit price times count, e.g. price 5 and count 2 show
        // "￥5*2".
        if (mInterCityCarOrdersInfoResult.is_buy_insurance == 1) {
            tv_insurance_price.setText("￥" + mInterCityCarOrdersInfoResult.insurance_price+"*"+ mInterCityCarOrdersInfoResult.insurance_num);
            rl_insurance_detail.setVisibility(View.VISIBLE);

        } else {
            rl_insurance_detail.setVisibility(View.GONE);
        }
        // Stored for the rule link, which appends its own parameters.
        refundProtocol = mInterCityCarOrdersInfoResult.refund_protocol;

        // Price rows are drawn before the quote request, so the page shows order amounts while the
        // quote loads.
        setData(mInterCityCarOrdersInfoResult);
        getRefundAmount();

    }


    /*
     * 获取退款金额
     * */
    private void getRefundAmount() {

        // Builds the same comma-joined id list as httpOrderRefund from the current selection.
        String order_detail_ids = null;
        if (mRefundPassengerAdapter.selectedList != null && mRefundPassengerAdapter.selectedList.size() > 0) {
            for (OrderPassengerResult orderPassengerResult : mRefundPassengerAdapter.selectedList) {
                if (order_detail_ids == null) {
                    order_detail_ids = orderPassengerResult.order_detail_id;
                } else {
                    order_detail_ids = order_detail_ids + "," + orderPassengerResult.order_detail_id;
                }
            }
        }

        // With nothing selected no request is made: amounts show zero and submit is disabled.
        if (order_detail_ids == null || "".equals(order_detail_ids)) {
            mRefundAmountTv.setText(getString(R.string.money_symbol) + "0.00");
            mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + "0.00");
            mSubmitBtn.setEnabled(false);

            return;
        }

        // onStart does nothing here, while onFinish dismisses the progress dialog, which also
        // clears one left from order loading.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getRefundAmount(mOrderId, order_detail_ids, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            // A failed quote disables submit, so a refund cannot be sent with an unquoted
            // selection.
            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
                mSubmitBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, int requestCode) {
                // A null response returns without changing the button, so it keeps its previous
                // enabled state.
                if (stringBaseResponse == null) {
                    return;
                }
                mSubmitBtn.setEnabled(true);
                // The quote arrives as a JSON string in the first element of the result; any parse
                // failure is caught and printed, leaving the old amounts in place.
                String json = stringBaseResponse.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns an empty string for a missing key, in which case only the
                    // currency symbol is shown.
                    mRefundAmount = jsonObject.optString("refund_amount");
                    mServiceAmount = jsonObject.optString("service_amount");
                    String insurance_amount = jsonObject.optString("insurance_amount");
                    // The insurance label is only updated when the quote has a value; it is not
                    // hidden here when the value is empty.
                    if (!TextUtils.isEmpty(insurance_amount)) {
                        tv_refund_insurance_amount.setText("含保险" + insurance_amount + "元");
                        tv_refund_insurance_amount.setVisibility(View.VISIBLE);
                    }
                    setRefundAmountText();

                    // The value of has_transfer_baby is read and discarded.
                    jsonObject.optInt("has_transfer_baby");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Draws the price breakdown rows, the total, the coupon line and the paid amount from the
     * order.
     */
    private void setData(InterCityCarOrdersInfoResult interCityOrderInfo) {

        if (interCityOrderInfo.adult_mix_price_group != null && interCityOrderInfo.adult_mix_price_group.size() > 0) {
            // Old rows are removed first, so a repeated call does not stack duplicates; the adult
            // section is left as it was when the group is empty.
            ll_adult_price_item.removeAllViews();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 35.0F));
            for (int i = 0; i < interCityOrderInfo.adult_mix_price_group.size(); i++) {
                final SeatInfoResult seatInfoResult = interCityOrderInfo.adult_mix_price_group.get(i);
                TextView tvOrderItem = new TextView(getActivity());
                // Each row shows base price plus site and seat surcharges, times the seat count;
                // e.g. base 50, site 5, seat 3 and num 2 show the sum of 58 followed by "*2".
                String massehe = MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price);
                massehe = MoneyCalculateUtils.addition(massehe, seatInfoResult.add_seat_price);
                tvOrderItem.setText("￥" + massehe + "*" + seatInfoResult.num);
                tvOrderItem.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                tvOrderItem.setGravity(Gravity.CENTER_VERTICAL);
                tvOrderItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Tapping a row shows the breakdown as a toast, leaving out blank surcharges.
                tvOrderItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String massehe = "基础价" + "¥" + seatInfoResult.base_price;
                        if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                            massehe = massehe + " + " + "站点加价" + "¥" + seatInfoResult.add_site_price;
                        }
                        if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                            massehe = massehe + " + " + "座位加价" + "¥" + seatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), massehe);
                    }
                });
                tvOrderItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ll_adult_price_item.addView(tvOrderItem, linearParams);
            }
        }

        // Child rows are built the same way as adult rows; unlike the adult section, the whole
        // child section is hidden when its group is empty.
        if (interCityOrderInfo.children_mix_price_group != null && interCityOrderInfo.children_mix_price_group.size() > 0) {
            ll_child_price_item.removeAllViews();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 35.0F));
            for (int i = 0; i < interCityOrderInfo.children_mix_price_group.size(); i++) {
                final SeatInfoResult seatInfoResult = interCityOrderInfo.children_mix_price_group.get(i);
                TextView tvOrderItem = new TextView(getActivity());
                String massehe = MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price);
                massehe = MoneyCalculateUtils.addition(massehe, seatInfoResult.add_seat_price);
                tvOrderItem.setText("￥" + massehe + "*" + seatInfoResult.num);
                tvOrderItem.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                tvOrderItem.setGravity(Gravity.CENTER_VERTICAL);
                tvOrderItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvOrderItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvOrderItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String massehe = "基础价" + "¥" + seatInfoResult.base_price;
                        if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                            massehe = massehe + " + " + "站点加价" + "¥" + seatInfoResult.add_site_price;
                        }
                        if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                            massehe = massehe + " + " + "座位加价" + "¥" + seatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), massehe);
                    }
                });

                ll_child_price_item.addView(tvOrderItem, linearParams);
            }
            ll_children_price_layout.setVisibility(View.VISIBLE);
        } else {
            ll_children_price_layout.setVisibility(View.GONE);
        }


        // The total is shown as given, with no default for an empty value.
        mTotalMoneyTv.setText(getString(R.string.money_symbol) + interCityOrderInfo.amount);
        // An empty coupon deduction hides the coupon row and sets its text to "无可用".
        if (TextUtils.isEmpty(interCityOrderInfo.coupon_deduction_amount)) {
            mDiscountTv.setText("无可用");
            rl_yhj.setVisibility(View.GONE);
        } else {
            mDiscountTv.setText("-" + getString(R.string.money_symbol) + interCityOrderInfo.coupon_deduction_amount);
            rl_yhj.setVisibility(View.VISIBLE);
        }
        // An empty paid amount falls back to "0.00".
        mRealMoneyTv.setText(getString(R.string.money_symbol) + (TextUtils.isEmpty(interCityOrderInfo.actual_amount) ? "0.00" : interCityOrderInfo.actual_amount));
    }

    /**
     * Writes the last quoted amounts, with the service fee shown as a deduction.
     */
    private void setRefundAmountText() {
        mRefundAmountTv.setText(getString(R.string.money_symbol) + mRefundAmount);
        mServiceAmountTv.setText("-" + getString(R.string.money_symbol) + mServiceAmount);
    }


}
