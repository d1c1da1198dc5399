/*
 * Fills a RecyclerView list of intercity and airport-transfer orders and turns row button taps
 * into calls on an ActionListener supplied by the host. getItemViewType picks a round-trip or
 * single-trip layout from trip_type, and onCreateViewHolder inflates that layout into a shared
 * ViewHolder. bindItemViewData then routes to the round-trip binder or runs the single-trip logic,
 * which derives button texts, colours and visibility from the order's status and flags. On the
 * single-trip path, the rebook button fetches order details, shows a confirmation dialog and opens
 * a class list screen filled with the original route and date limits. order_type, set at
 * construction, changes the check-code button and the rebook target screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.ztc.ZtcClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.m7.imkfsdk.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 班车订单的适配器
 */
public class InterCityCarOrdersAdapter extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, InterCityCarOrdersAdapter.ViewHolder> {

    private String mSpan = "1";

    /**
     * Order category for the whole list: value 2 enables the check-code button and the Ztc rebook
     * screen and dialog variant. The constructors without this argument leave it at 1.
     */
    private int order_type = 1;

    /**
     * View type returned by getItemViewType and read by onCreateViewHolder to choose the layout;
     * VIEW_TYPE_ROUND below is the other value.
     */
    private static final int VIEW_TYPE_SINGLE = 0;

    private static final int VIEW_TYPE_ROUND = 1;

    /**
     * Receives every order action raised by row buttons. It stays null until setActionListener is
     * called.
     */
    private ActionListener mActionListener;

    public InterCityCarOrdersAdapter(Context context, List<InterCityCarOrdersBean> list) {
        super(context, list);
    }

    public InterCityCarOrdersAdapter(Context context) {
        super(context);
    }

    /**
     * Same as the two-argument constructor, but also sets order_type, which affects check-code
     * visibility and the rebook flow.
     */
    public InterCityCarOrdersAdapter(Context context, List<InterCityCarOrdersBean> list, int order_type) {
        super(context, list);
        this.order_type = order_type;
    }

    @Override
    public int getItemViewType(int position) {
        InterCityCarOrdersBean bean = getList().get(position);
        // Only trip_type 2 selects the round-trip layout; every other value, including 0, falls to
        // the single-trip layout.
        return bean.trip_type == 2 ? VIEW_TYPE_ROUND : VIEW_TYPE_SINGLE;
    }

    /**
     * Binds one row. Holders from the round layout are sent to bindRoundItemViewData. Otherwise
     * the method sets addresses, price and time, picks the main and cancel buttons from
     * item.status, then applies overrides for refund, closed, rebooked and not-boarded states.
     * Finally it chooses which price view to show from the number of visible buttons. Every
     * visibility is set explicitly in both branches because RecyclerView reuses holders across
     * items.
     */
    @Override
    protected void bindItemViewData(ViewHolder holder, InterCityCarOrdersBean item) {
        // The presence of the leg views, not trip_type, decides the path. tv_leg1_time is bound
        // only when the row layout has it, and the layout was itself chosen from trip_type in
        // onCreateViewHolder.
        if (holder.tv_leg1_time != null) {
            bindRoundItemViewData(holder, item);
            return;
        }
        // belong_type 2 shows the company icon; any other value hides it.
        if(item.belong_type ==2 ){
            holder.icon_order_type_company.setVisibility(View.VISIBLE);
        }else{
            holder.icon_order_type_company.setVisibility(View.GONE);
        }
        // can_rebook 1 shows the rebook button, with the shared gradient background, and makes it
        // start requestOrdersInfo for this order.
        if(item.can_rebook == 1){
            holder.tv_can_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击改签
                    requestOrdersInfo(item.order_id,item);
                }
            });
            holder.tv_can_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_can_rebook.setVisibility(View.VISIBLE);

        }else{
            holder.tv_can_rebook.setVisibility(View.GONE);
        }
        holder.mSetOutTv.setText(item.get_on_address);
        holder.mArrivedTv.setText(item.get_down_address);
        // Both price views get the same text, for example actual_amount "35.5" gives "¥35.5元". The
        // visible-button count at the end of this method decides which one is shown.
        holder.mPriceTv.setText("¥"+item.actual_amount + "元");
        //两层的价格显示
        holder.tv_price2.setText("¥"+item.actual_amount + "元");

        //发车时间
        holder.tv_send_time_suffix.setText("");
        // classes_type is checked for null before unboxing, as in bindRoundLeg. Type 2 shows the
        // time as approximate, with "约" before it.
        if (item.classes_type != null && item.classes_type.intValue() == 2) {
            holder.mSendTimeTv.setText(item.send_date + " 约" +
                    item.send_time);
        } else {
            // Plain branch: the text is send_date, plus a space and send_time when present. It is
            // rendered through Html.fromHtml, so markup inside these strings is interpreted rather
            // than shown.
            String date = item.send_date;

            if (item.send_time != null) {
                date += " " + item.send_time;
            }

            holder.mSendTimeTv.setText(Html.fromHtml(date));
            // The suffix view was cleared before the branch, so a reused row keeps no suffix from
            // a previous item when this one has none.
            if(item.send_time_suffix != null){
                holder.tv_send_time_suffix.setText(item.send_time_suffix);
            }
        }
        // Default status text. It is replaced below for stopped classes, completed-and-rated
        // orders and riding_status 2.
        holder.mStatusTv.setText(item.status_show);


        //action,只有两个按钮，一个取消，其他的主要按钮，相当于状态的肯定操作
        String actionText = "";
        int actionBgId = -1;//没有背景
        // The cancel button is reset to hidden, labelled "取消", with a grey border on every bind.
        // The status cases below turn it back on where needed.
        holder.mCancelTv.setVisibility(View.GONE);
        holder.mCancelTv.setText("取消");
        holder.mCancelTv.setBackgroundResource(R.drawable.border_circle_b1f0f2f5_order);
        // Status decides the main action: 1 is pay, 2, 3 and 4 are vehicle location, 5 is rate or
        // delete, 6 and 8 are delete. Any other status leaves actionText empty, and the action
        // layout is hidden.
        switch (item.status) {

            case 1:
                //待支付
                holder.mCancelTv.setVisibility(View.VISIBLE);
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                actionText = "支付";
                actionBgId = R.drawable.selector_btn_circle_ff9f29_order;
                break;
            // In status 2, a non-stopped class relabels cancel as "退订" (refund). A stopped class
            // only changes the status text and sets no action, so the action layout is hidden
            // further down.
            case 2:
                if (!item.isStopClasses()) { //已停班不显示
                    holder.mCancelTv.setText("退订");
                    holder.mCancelTv.setVisibility(View.VISIBLE);
                    holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    actionText = "车辆位置";
                    actionBgId = R.drawable.selector_btn_circle_ff9f29_order;
                } else {
                    //停班
                    holder.mStatusTv.setText("已停班，待退款");
                }
                break;
            case 3:
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                actionText = "车辆位置";
                actionBgId = R.drawable.selector_btn_circle_ff9f29_order;
                break;
            case 4:
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                actionText = "车辆位置";
                actionBgId = R.drawable.selector_btn_circle_ff9f29_order;
                break;
            case 5:
                /*
                 5: 已完成
                 没有评价的显示“评价”，评价过后，显示“删除”
              */
                if (item.isComment()) {//已经评价过
                    holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.black));


                    holder.mStatusTv.setText("已完成");
                    actionText = "删除";
                    actionBgId = R.drawable.border_circle_b1f0f2f5_order;
                } else {

                    // Completed but not yet rated: the main button rates, and the cancel button is
                    // reused as a delete button. Its click handler checks for this same state.
                    holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    //增加删除按钮
                    holder.mCancelTv.setVisibility(View.VISIBLE);
                    holder.mCancelTv.setText("删除");
                    actionText = "评价";
                    actionBgId = R.drawable.selector_btn_circle_ff9f29_order;
                }
                break;
            // Statuses 6 and 8 share the delete action with a black label on the grey border.
            case 6:
            case 8:
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.black));

                actionText = "删除";
                actionBgId = R.drawable.border_circle_b1f0f2f5_order;
                break;

            default:
                //无操作
                break;
        }


        //退款逻辑
        if (item.is_refund_btn_show != null && item.is_refund_btn_show == 1) {
            //强制展示退订按钮
            holder.mCancelTv.setText("退订");

            holder.mCancelTv.setVisibility(View.VISIBLE);

        } else if ("退订".equals(holder.mCancelTv.getText().toString())) {

            // Any "退订" label set by the switch is hidden unless is_refund_btn_show is 1. For
            // example, status 2 with flag 0 ends with the cancel button gone, while the flag set
            // to 1 forces a refund button for any status.
            holder.mCancelTv.setVisibility(View.GONE);
        }

        // Listeners are attached only when there is an action; with none, the whole action layout
        // is gone.
        if (TextUtils.isEmpty(actionText)) {
            //无操作
            holder.mOrderActionLayout.setVisibility(View.GONE);
        } else {
            holder.mOrderActionLayout.setVisibility(View.VISIBLE);

            holder.mMainActionTv.setText(actionText);
            //已关闭后，不显示车辆位置
            if (item.is_close == 1 && "车辆位置".equals(actionText)) {
                // A closed order never shows vehicle location. The closed-order block below may
                // turn this button back on as delete.
                holder.mMainActionTv.setVisibility(View.GONE);
            } else {
                holder.mMainActionTv.setVisibility(View.VISIBLE);
            }

            // Orange-selector actions get the shared gradient from GlobalData instead of the
            // resource. Other ids are applied as resources, and -1 leaves the current background
            // untouched.
            if (actionBgId != -1) {
                if (actionBgId == R.drawable.selector_btn_circle_ff9f29_order) {

                    holder.mMainActionTv.setBackground(GlobalData.getInstance().getGradientDrawable());
                } else {

                    holder.mMainActionTv.setBackgroundResource(actionBgId);
                }
            }
            // The label is checked before the status, so a button relabelled "删除" for a closed
            // order in status 2 to 4 deletes rather than showing the vehicle location. With no
            // listener set, the tap does nothing.
            holder.mMainActionTv.setOnClickListener(v -> {
                if (mActionListener == null) return;
                if ("删除".equals(holder.mMainActionTv.getText().toString())) {
                    //删除操作
                    mActionListener.delOrder(item);
                } else {
                    //主要操作
                    switch (item.status) {
                        case 1:
                            /*  1：待支付   去支付*/
                            mActionListener.payOrder(item);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            // 车辆位置
                            mActionListener.checkLocation(item);
                            break;
                        case 5:
                            /*5： 已完成
                                   没有评价的显示“评价”，评价过后，显示“删除”
                            */
                            if (item.isComment()) {
                                // 删除订单
                                mActionListener.delOrder(item);
                            } else {
                                //没有评价，去评价
                                mActionListener.evaluation(item);
                            }
                            break;
                        case 6:
                        case 8:
                            //删除订单
                            mActionListener.delOrder(item);
                            break;
                        default:
                            //无操作
                            break;
                    }
                }
            });

            // Cancel tap: a "退订" label requests a refund. Status 1 opens a confirmation dialog
            // that cancels on confirm. Status 5 without a rating deletes. Any other combination
            // does nothing.
            holder.mCancelTv.setOnClickListener(v -> {
                if ("退订".equals(holder.mCancelTv.getText().toString())) {
                    //退订
                    mActionListener.requestRefund(item);
                } else {
                    if (item.status == 1) {
                        //弹框取消
                        CommonUtils.createCancelOrderDialog(mContext, v1 -> {

                            if (item.status == 1) {
                                //弹框取消
                                if (mActionListener != null) {
                                    mActionListener.cancelOrder(item);
                                }
                            }
                        });
                    } else if (item.status == 5) {
                        if (!item.isComment()) {
                            //状态已完成且未评价时，此按钮为删除
                            if (mActionListener != null) {
                                mActionListener.delOrder(item);
                            }
                        }

                    }
                }

            });
        }

        // A closed order shows "(已关闭)". For statuses 2 to 4 it also shows a black delete button,
        // which the main click handler routes to delOrder by its label. A closed order takes
        // precedence over the rebooked tag.
        if (item.is_close == 1) {
            holder.tv_isclose.setText("(已关闭)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
            if (item.status == 2 || item.status == 3 || item.status == 4) {
                holder.mMainActionTv.setText("删除");
                holder.mMainActionTv.setBackgroundResource(R.drawable.border_circle_b1f0f2f5_order);
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mMainActionTv.setVisibility(View.VISIBLE);
            }
        } else if (item.rebook_status != null && item.rebook_status == 1) {
            // Shown only when the order is not closed and rebook_status is 1; all other cases hide
            // the tag.
            holder.tv_isclose.setText("(已改签)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isclose.setVisibility(View.GONE);
        }
        // riding_status 2 overrides whatever status text was chosen above with "未上车".
        if (item.riding_status == 2) {
            holder.mStatusTv.setText("未上车");
            holder.mStatusTv.setVisibility(View.VISIBLE);
        }
        //状态2、3、4且未关闭、需验票时显示验票码
        if ((item.status == 2 || item.status == 3 || item.status == 4) && item.is_close==0 && item.check_status== 1 && order_type==2) {
            // The check-code button needs all of: status 2 to 4, not closed, check_status 1 and
            // order_type 2. Each bind rebuilds its listener, which calls checkCode when a listener
            // is set.
            holder.tc_checkcode.setVisibility(View.VISIBLE);
            holder.tc_checkcode.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tc_checkcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.checkCode(item);
                    }
                }
            });
        } else {
            holder.tc_checkcode.setVisibility(View.GONE);

        }

        //当按钮展示超过三个时，显示第二种布局，即只在下方显示价格
        int buttonCount = holder.mOrderActionLayout.getChildCount();
        // Only children whose own visibility is VISIBLE are counted. For example, four visible
        // buttons give 4 > 3, which hides mPriceTv and shows tv_price2. Three or fewer do the
        // reverse.
        int realButtonCount = 0;
        //统计可见按钮的个数
        for (int index = 0; index < buttonCount; index++) {
            View view = holder.mOrderActionLayout.getChildAt(index);
            if (view.getVisibility() == View.VISIBLE) {
                realButtonCount++;
            }
        }
        //按钮个数
        if (realButtonCount > 3) {
            holder.mPriceTv.setVisibility(View.GONE);
            holder.tv_price2.setVisibility(View.VISIBLE);
        } else {
            holder.mPriceTv.setVisibility(View.VISIBLE);
            holder.tv_price2.setVisibility(View.GONE);
        }
    }

    /**
     * viewType comes from getItemViewType. VIEW_TYPE_ROUND inflates the round layout, and anything
     * else inflates the single-trip layout, both without attaching to parent.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_ROUND) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_intercitycar_orders_item_round, parent, false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_intercitycar_orders_item, parent, false);
        }
        return new ViewHolder(itemView);
    }

    /**
     * Round-trip row: a combined price, one block per leg, and a fixed button set. Cancel and pay
     * appear only in status 1, and delete appears only when is_delete_btn_show is 1. Refund, rate,
     * check-code, location and zlyd stay hidden.
     */
    private void bindRoundItemViewData(ViewHolder holder, InterCityCarOrdersBean item) {
        // Unlike the single-trip row, the price here has no "元" suffix. It is the sum of both legs
        // from getRoundTotalAmount.
        holder.mPriceTv.setText("¥" + getRoundTotalAmount(item));
        holder.icon_order_type_company.setVisibility(item.belong_type == 2 ? View.VISIBLE : View.GONE);

        bindRoundLeg(holder.tv_leg1_time, holder.tv_leg1_route, holder.tv_leg1_geton, holder.tv_leg1_getdown,
                holder.tv_leg1_status, holder.tv_leg1_isclose, item);
        // Without a second leg the whole second block is hidden; with one, that leg's bean
        // supplies its own times, addresses and status.
        InterCityCarOrdersBean leg2 = item.roundSecondLeg;
        if (leg2 != null) {
            holder.ll_leg2.setVisibility(View.VISIBLE);
            bindRoundLeg(holder.tv_leg2_time, holder.tv_leg2_route, holder.tv_leg2_geton, holder.tv_leg2_getdown,
                    holder.tv_leg2_status, holder.tv_leg2_isclose, leg2);
        } else {
            holder.ll_leg2.setVisibility(View.GONE);
        }

        holder.tv_can_rebook.setVisibility(View.GONE);

        if (item.status == 1) {
            holder.tv_btn_cancel.setVisibility(View.VISIBLE);
            holder.tv_btn_cancel.setOnClickListener(v -> {
                if (mActionListener != null) {
                    mActionListener.cancelOrder(item);
                }
            });
        } else {
            holder.tv_btn_cancel.setVisibility(View.GONE);
        }

        if (item.status == 1) {
            holder.tv_btn_pay.setVisibility(View.VISIBLE);
            holder.tv_btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_btn_pay.setOnClickListener(v -> {
                if (mActionListener != null) {
                    mActionListener.payOrder(item);
                }
            });
        } else {
            holder.tv_btn_pay.setVisibility(View.GONE);
        }

        holder.tv_btn_td.setVisibility(View.GONE);
        holder.tv_btn_pj.setVisibility(View.GONE);

        if (item.is_delete_btn_show == 1) {
            holder.tv_btn_delete.setVisibility(View.VISIBLE);
            holder.tv_btn_delete.setOnClickListener(v -> {
                if (mActionListener != null) {
                    mActionListener.delOrder(item);
                }
            });
        } else {
            holder.tv_btn_delete.setVisibility(View.GONE);
        }

        holder.tc_checkcode_round.setVisibility(View.GONE);
        holder.tv_btn_location.setVisibility(View.GONE);
        holder.tv_zlyd.setVisibility(View.GONE);
    }

    /**
     * Fills one leg's views from a bean. Unlike the single-trip row, the suffix is appended inline
     * and the text is set as plain text, not through Html. A null send_date becomes "".
     */
    private void bindRoundLeg(TextView time, TextView route, TextView getOn, TextView getDown, TextView status,
                              TextView isClose, InterCityCarOrdersBean item) {
        if (item.classes_type != null && item.classes_type.intValue() == 2) {
            // Approximate-time classes read as "date 约time". For example, send_date D and
            // send_time T give "D 约T".
            time.setText(item.send_date + " 约" + item.send_time);
        } else {
            String date = item.send_date == null ? "" : item.send_date;
            if (item.send_time != null) {
                date += " " + item.send_time;
            }
            if (item.send_time_suffix != null) {
                date += " " + item.send_time_suffix;
            }
            time.setText(date);
        }
        // Null names become empty strings. For example, a null start_area_name and an
        // arrive_area_name of "B" give "-B".
        route.setText(getNotNull(item.start_area_name) + "-" + getNotNull(item.arrive_area_name));
        getOn.setText(getNotNull(item.get_on_address));
        getDown.setText(getNotNull(item.get_down_address));
        // Not-boarded orders show "未上车" in place of status_show.
        status.setText(item.riding_status == 2 ? "未上车" : getNotNull(item.status_show));
        // A null isClose view is skipped, so a layout without that view does not fail here.
        if (isClose != null) {
            isClose.setVisibility(item.is_close == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds the legs' amounts with BigDecimal, so "30.5" and "20" give "50.5" with no rounding.
     * toPlainString keeps it out of exponent form. An empty or missing second amount is skipped.
     * Any exception, such as a null or non-numeric first amount, returns the first leg's raw value
     * instead.
     */
    private String getRoundTotalAmount(InterCityCarOrdersBean item) {
        try {
            BigDecimal total = new BigDecimal(item.actual_amount);
            if (item.roundSecondLeg != null && !TextUtils.isEmpty(item.roundSecondLeg.actual_amount)) {
                total = total.add(new BigDecimal(item.roundSecondLeg.actual_amount));
            }
            return total.toPlainString();
        } catch (Exception e) {
            return item.actual_amount;
        }
    }

    /**
     * Takes effect on taps made after the call, since handlers read the field at click time.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * 查询订单详情，弹出改签确认框，确认后跳转到班次列表
     *
     * @param pOrderId
     * @param item
     */
    private void requestOrdersInfo(String pOrderId, final InterCityCarOrdersBean item) {
        // Fetches full order details, then shows a rebook confirmation dialog. Only confirming
        // launches the next screen, with the original route prefilled and rebook_order_id set to
        // pOrderId.
        OrderServiceTask cityTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        cityTask.getInterCityOrderInfo(pOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

            @Override
            public void onStart(int tag) {
            }

            @Override
            public void onFinish(int tag) {
            }

            @Override
            public void onError(ResponseException e, int tag) {
                // Failures only show the server's message; no dialog opens.
                ToastUtils.showShort(mContext, e.getResult_msg());
            }

            @Override
            public void onSuccess(final BaseResponse<InterCityCarOrdersInfoResult> response, int tag) {
                // A null response ends the flow silently.
                if (response == null) return;
                final InterCityCarOrdersInfoResult mCurrentBean = response.getResult();

                EndorseConfirmDialog dialog;
                // order_type 2 uses the dialog constructor with an extra argument of 2; other
                // types use the two-argument form.
                if (order_type == 2) {
                    dialog = new EndorseConfirmDialog(mContext, mCurrentBean,2);
                } else {
                    dialog = new EndorseConfirmDialog(mContext, mCurrentBean);
                }

                dialog.show();
                // The listener is set after show(), so it is in place before the user can tap
                // confirm.
                dialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        // transport_pud_mode 0 means a regular route and opens a class list. Any
                        // other mode is treated as airport transfer or charter below.
                        if (mCurrentBean.transport_pud_mode == 0) {
                            //班车
                            SelectCityResult startArea = new SelectCityResult();
                            startArea.id = mCurrentBean.address_info.start_area_id;
                            startArea.name = mCurrentBean.address_info.start_area_name;

                            SelectCityResult endArea = new SelectCityResult();
                            endArea.id = mCurrentBean.address_info.arrive_area_id;
                            endArea.name = mCurrentBean.address_info.arrive_area_name;

                            //最小时间：当前时间
                            String currentDate = DateSynchronizationManager.getCurrentDate();

                            //最大时间：当前时间 +2 个月
                            Calendar c = Calendar.getInstance();
                            // The upper bound comes from the device calendar plus two months.
                            // Calendar clamps the day, so the 31st moved into a 30-day month
                            // becomes the 30th.
                            c.add(Calendar.MONTH, 2);

                            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");

                            String maxDate = dft.format(c.getTime());

                            Intent intent ;
                            // order_type 2 opens the Ztc list with areas under mStartArea and
                            // mEndArea, plus boarding and alighting sites taken from the list
                            // item. Other types use the start.data.key and end.data.key extras.
                            if(order_type == 2){
                                 intent = new Intent(mContext, ZtcClassesListActivity.class);
                                intent.putExtra("mStartArea", startArea);
                                intent.putExtra("mEndArea", endArea);
                                SiteResult startSite = new SiteResult();
                                startSite.site_id = item.get_on_site_id;
                                startSite.site_name =  item.get_on_address;
                                SiteResult endSite = new SiteResult();
                                endSite.site_id = item.get_down_site_id;
                                endSite.site_name = item.get_down_address;
                                intent.putExtra("startSite", startSite);
                                intent.putExtra("endSite", endSite);
                            }
                            else{
                                 intent = new Intent(mContext, ClassesListActivity.class);
                                intent.putExtra("start.data.key", startArea);
                                intent.putExtra("end.data.key", endArea);
                            }


                            //发车时间
                            String date = TextUtils.isEmpty(mCurrentBean.send_date) ? currentDate : mCurrentBean.send_date;
                            // When the order has no send date, the list starts on the current
                            // synchronized date.
                            intent.putExtra("date.data.key", date);

                            //最小时间
                            intent.putExtra("date.min.key", currentDate);

                            //最大时间
                            intent.putExtra("date.max.key", maxDate);

                            // line_sub_id, rebook_order_id and mRemark are sent in both target
                            // branches, so the list screen can tie a new booking back to this
                            // order.
                            intent.putExtra("line_sub_id", mCurrentBean.line_sub_id);

                            //改签标志
                            intent.putExtra("rebook_order_id", pOrderId);

                            //需要传递备注
                            intent.putExtra("mRemark", mCurrentBean.remark);


                            mContext.startActivity(intent);
                        } else {
                            //接送机
                            //如果 modeType 为 1 或者 3 ，起点取transport_hub_name;如果modeType为 2 或者 4 ，则起点取addressInfo中的startAreaName
                            int modeType = mCurrentBean.transport_pud_mode;

                            // Modes 1 and 3 start at the transport hub and use the arrival area
                            // id. Modes 2 and 4 end at the hub and use the start area id. Any
                            // other mode leaves names and area_id as empty strings.
                            String area_id = "";

                            String start_name = "", end_name = "";

                            if (modeType == 1 || modeType == 3) {
                                start_name = mCurrentBean.transport_hub_name;
                                end_name = mCurrentBean.address_info.arrive_area_name;
                                area_id = mCurrentBean.address_info.arrive_area_id;
                            } else if (modeType == 2 || modeType == 4) {
                                start_name = mCurrentBean.address_info.start_area_name;
                                end_name = mCurrentBean.transport_hub_name;
                                area_id = mCurrentBean.address_info.start_area_id;
                            }

                            // business_mode 2 without special_offer_status 1 goes to the charter
                            // page. mContext is cast to Activity here, so this path needs the
                            // adapter built with an Activity context.
                            if (mCurrentBean.business_mode == 2 && mCurrentBean.special_offer_status != 1) {
                                //包车跳转到包车页面
                                SelectCityResult startArea = new SelectCityResult();
                                startArea.name = start_name;
                                SelectCityResult endArea = new SelectCityResult();
                                endArea.name = end_name;
                                 mContext.startActivity(ClassesInfoActivityBc.getJumpIntentBc(mCurrentBean.remark,pOrderId,
                                        (Activity) mContext,startArea,endArea,mCurrentBean.transport_hub_sn,area_id,1,3,
                                        mCurrentBean.transport_pud_mode,mCurrentBean.send_date,mCurrentBean.line_sub_id));
                            } else {
                                //接送机跳转
                                Intent intent = new Intent(mContext, AirPortClassesListActivity.class);
                                // The airport list receives mode, hub, area and date limits. Here
                                // the maximum date comes from modifyMaxDate.
                                intent.putExtra("modeType", mCurrentBean.transport_pud_mode);
                                intent.putExtra("transport_hub_sn", mCurrentBean.transport_hub_sn);
                                intent.putExtra("area_id", area_id);

                                //改签标志
                                intent.putExtra("rebook_order_id", pOrderId);

                                intent.putExtra("line_sub_id", mCurrentBean.line_sub_id);
                                intent.putExtra("mCurrentDate", mCurrentBean.send_date);

                                String mMinData = DateSynchronizationManager.getCurrentDate();
                                // Unlike the regular-route branch, the maximum date is the
                                // synchronized current date plus six months, not the device date
                                // plus two.
                                String mMaxDate = modifyMaxDate(mMinData);
                                intent.putExtra("mMinData", mMinData);
                                intent.putExtra("mMaxData", mMaxDate);
                                intent.putExtra("start_name", start_name);
                                intent.putExtra("end_name", end_name);

                                mContext.startActivity(intent);
                            }


                        }
                    }
                });
            }
        });
    }

    public void setSpan(String span) {
        mSpan = span;
    }

    /**
     * Parses a yyyy-MM-dd date and returns it six months later in the same format. If parsing
     * fails, the calendar keeps the device's current time, so the result is six months from now.
     */
    private String modifyMaxDate(String modifyMaxDate) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        //最大时间：给定日期 +6 个月
        Calendar c = Calendar.getInstance();
        //转化Date
        try {
            c.setTime(dft.parse(modifyMaxDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //月份加六
        c.add(Calendar.MONTH, 6);
        String maxDate = dft.format(c.getTime());
        return maxDate;
    }

    /**
     * One holder class for both layouts. ButterKnife.bind in the constructor fills the fields, and
     * fields whose ids are absent from the inflated layout stay null.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_intercitycar_orders_item_setout)
        TextView mSetOutTv;
        @BindView(R.id.tv_intercitycar_orders_item_arrived)
        TextView mArrivedTv;
        @BindView(R.id.tv_intercitycar_orders_item_time)
        TextView mSendTimeTv;
        @BindView(R.id.tv_intercitycar_orders_item_price)
        TextView mPriceTv;
        @BindView(R.id.tv_price2)
        TextView tv_price2;//两层的价格



        @BindView(R.id.tv_intercitycar_orders_item_status)
        TextView mStatusTv;

        @BindView(R.id.tv_intercitycar_orders_item_main_action)
        TextView mMainActionTv;
        @BindView(R.id.tv_intercitycar_orders_item_cancel)
        TextView mCancelTv;
        @BindView(R.id.layout_intercitycar_orders_action)
        LinearLayout mOrderActionLayout;

        @BindView(R.id.tv_can_rebook)
        TextView tv_can_rebook;

        @BindView(R.id.tv_send_time_suffix)
        TextView tv_send_time_suffix;

        @BindView(R.id.tv_isclose)
        TextView tv_isclose;

        @BindView(R.id.icon_order_type_company)
        ImageView icon_order_type_company;
        @BindView(R.id.tv_check_code)
        TextView tc_checkcode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_btn_pay)
        TextView tv_btn_pay;
        @BindView(R.id.tv_btn_td)
        TextView tv_btn_td;
        @BindView(R.id.tv_btn_cancel)
        TextView tv_btn_cancel;
        @BindView(R.id.tv_btn_location)
        TextView tv_btn_location;
        @BindView(R.id.tv_btn_delete)
        TextView tv_btn_delete;
        @BindView(R.id.tv_btn_pj)
        TextView tv_btn_pj;
        @BindView(R.id.tv_zlyd)
        TextView tv_zlyd;
        /**
         * Bound to R.id.tc_checkcode, not R.id.tv_check_code like tc_checkcode above; it is only
         * hidden on the round-trip path.
         */
        @BindView(R.id.tc_checkcode)
        TextView tc_checkcode_round;

        //联程两段数据
        @BindView(R.id.tv_leg1_time) TextView tv_leg1_time;
        @BindView(R.id.tv_leg1_route) TextView tv_leg1_route;
        @BindView(R.id.tv_leg1_geton) TextView tv_leg1_geton;
        @BindView(R.id.tv_leg1_getdown) TextView tv_leg1_getdown;
        @BindView(R.id.tv_leg1_status) TextView tv_leg1_status;
        @BindView(R.id.tv_leg1_isclose) TextView tv_leg1_isclose;
        @BindView(R.id.tv_leg2_time) TextView tv_leg2_time;
        @BindView(R.id.tv_leg2_route) TextView tv_leg2_route;
        @BindView(R.id.tv_leg2_geton) TextView tv_leg2_geton;
        @BindView(R.id.tv_leg2_getdown) TextView tv_leg2_getdown;
        @BindView(R.id.tv_leg2_status) TextView tv_leg2_status;
        @BindView(R.id.tv_leg2_isclose) TextView tv_leg2_isclose;
        @BindView(R.id.ll_leg2) LinearLayout ll_leg2;
    }

    /**
     * Implemented by the list's host. Each call receives the bean of the tapped row and performs
     * the order operation itself.
     */
    public interface ActionListener {
        /**
         * 取消订单(待支付)
         */
        void cancelOrder(InterCityCarOrdersBean item);

        /**
         * 删除订单
         */
        void delOrder(InterCityCarOrdersBean item);

        /**
         * 评价
         */
        void evaluation(InterCityCarOrdersBean item);

        /**
         * 查看位置
         */
        void checkLocation(InterCityCarOrdersBean item);

        /**
         * 去支付
         */
        void payOrder(InterCityCarOrdersBean item);


        /**
         * 退订
         */
        void requestRefund(InterCityCarOrdersBean item);

        /**
         * 验票码
         */
        void checkCode(InterCityCarOrdersBean item);
    }
    /**
     * Maps null to "" so the round-trip texts never show null.
     */
    private String getNotNull(String value) {
        return value == null ? "" : value;
    }

}
