/*
 * Binds inter-city ride orders into care-mode list rows and starts the rebooking flow from a row.
 * Each order picks one of two row layouts by trip_type: 2 gets the round-trip layout, filled by
 * bindRoundItemViewData and bindRoundLeg, and any other value gets the single-trip layout, filled
 * by bindItemViewData. Row buttons forward their action to the listener set through
 * setActionListener. The rebook button instead calls requestOrdersInfo, which fetches order
 * details, shows a confirmation dialog and then opens a class-list screen chosen by the detail's
 * transport mode. The order_type given at construction changes the check-code button, the dialog
 * and the rebook target screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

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
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InterCityCarOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.classes.CityClassesListCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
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
 * 跨城约车  订单列表
 */
public class InterCityCarOrdersAdapterCareMode extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, InterCityCarOrdersAdapterCareMode.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder to choose the
     * row layout.
     */
    private static final int VIEW_TYPE_SINGLE = 0;
    private static final int VIEW_TYPE_ROUND = 1;

    /**
     * Receives the row actions; it may stay null, and most click handlers then do nothing.
     */
    private InterCityCarOrdersAdapter.ActionListener mActionListener;
    private String mSpan = "1";
    /**
     * Order category, set by the three-argument constructor and 1 otherwise; the value 2 enables
     * the check-code button and switches the rebook dialog and target screen.
     */
    private int order_type = 1;

    public InterCityCarOrdersAdapterCareMode(Context context) {
        super(context);
    }

    public InterCityCarOrdersAdapterCareMode(Context context, List<InterCityCarOrdersBean> list) {
        super(context, list);
    }

    public InterCityCarOrdersAdapterCareMode(Context context, List<InterCityCarOrdersBean> list, int orderType) {
        super(context, list);
        this.order_type = orderType;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads trip_type from the same list that bindItemViewData gets, so view type and binder
        // stay in step: trip_type 2 gives VIEW_TYPE_ROUND, any other value VIEW_TYPE_SINGLE.
        InterCityCarOrdersBean bean = getList().get(position);
        return bean.trip_type == 2 ? VIEW_TYPE_ROUND : VIEW_TYPE_SINGLE;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InterCityCarOrdersBean item) {
        // 往返订单布局
        if (item.trip_type == 2) {
            // getItemViewType gave round-trip orders the round layout, so they must leave before
            // any single-trip views are touched.
            bindRoundItemViewData(holder, item);
            return;
        }

        if (item.belong_type == 2) {
            holder.icon_order_type_company.setVisibility(View.VISIBLE);
        } else {
            holder.icon_order_type_company.setVisibility(View.GONE);
        }

        if (item.can_rebook == 1) {
            // The rebook button starts the order-detail request rather than a listener callback;
            // it is shown, with the global gradient, only when can_rebook is 1.
            holder.tv_can_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestOrdersInfo(item.order_id, item);
                }
            });
            holder.tv_can_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_can_rebook.setVisibility(View.VISIBLE);
        } else {
            holder.tv_can_rebook.setVisibility(View.GONE);
        }
        // 出发地与目的地
        holder.mSetOutTv.setText(item.get_on_address);
        holder.mArrivedTv.setText(item.get_down_address);
        // 价格
        holder.mPriceTv.setText("¥" + item.actual_amount + "元");
        holder.tv_price2.setText("¥" + item.actual_amount + "元");
        // 发车时间
        if (item.classes_type != null && item.classes_type == 2) {
            // For classes_type 2 the time is shown as approximate, e.g. date D and time T give "D
            // 约T".
            holder.mSendTimeTv.setText(item.send_date + " 约" + item.send_time);
        } else {
            // Other orders join date, time and optional suffix with spaces and render the text as
            // HTML, so markup in those fields is interpreted; e.g. D, T and suffix S give "D T S".
            String dateTime = item.send_date;
            if (item.send_time != null) {
                dateTime = dateTime + " " + item.send_time;
            }
            holder.mSendTimeTv.setText(Html.fromHtml(dateTime));
            if (item.send_time_suffix != null) {
                dateTime = dateTime + " " + item.send_time_suffix;
                holder.mSendTimeTv.setText(Html.fromHtml(dateTime));
            }

        }
        // 订单状态
        holder.mStatusTv.setText(item.status_show);
        // 取消订单按钮
        holder.mCancelTv.setVisibility(View.GONE);
        holder.mCancelTv.setText("取消");
        holder.mCancelTv.setBackgroundResource(R.drawable.border_circle_b1f0f2f5_order);
        // 主功能按钮

        String actionText = "";
        // -1 means no background was chosen; statuses outside the switch leave both this and
        // actionText unset, which later hides the whole action layout.
        int actionBackgroundResId = -1;
        switch (item.status) {
            case 1:
                // 去支付
                holder.mCancelTv.setVisibility(View.VISIBLE);

                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                actionText = "支付";
                actionBackgroundResId = R.drawable.selector_btn_circle_ff9f29_order;
                break;
            // Status 2 offers refund and vehicle location unless the class is stopped; a stopped
            // class only changes the status text and sets no main action.
            case 2:
                // 车辆定位
                if (!item.isStopClasses()) {
                    holder.mCancelTv.setText("退订");
                    holder.mCancelTv.setVisibility(View.VISIBLE);

                    holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    actionText = "车辆位置";
                    actionBackgroundResId = R.drawable.selector_btn_circle_ff9f29_order;
                } else {
                    holder.mStatusTv.setText("已停班，待退款");
                }
                break;
            case 3:
            case 4:
                // 车辆定位
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                actionText = "车辆位置";
                actionBackgroundResId = R.drawable.selector_btn_circle_ff9f29_order;
                break;
            case 6:
            case 8:
                // 删除订单
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.black));
                actionText = "删除";
                actionBackgroundResId = R.drawable.border_circle_b1f0f2f5_order;
                break;
            // Status 5 depends on whether the order is already commented: commented orders get a
            // delete main button and a 已完成 status, while others get an evaluate main button plus a
            // secondary button labelled 删除.
            case 5:
                // 评价
                if (item.isComment()) {
                    holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    actionText = "删除";
                    holder.mStatusTv.setText("已完成");
                    actionBackgroundResId = R.drawable.border_circle_b1f0f2f5_order;
                } else {
                    holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    actionText = "评价";
                    holder.mCancelTv.setVisibility(View.VISIBLE);
                    holder.mCancelTv.setText("删除");
                    actionBackgroundResId = R.drawable.selector_btn_circle_ff9f29_order;
                }
                break;
        }

        // The server flag decides refunds last: when it is 1 the refund button shows for any
        // status, otherwise a 退订 label set in case 2 is hidden again. E.g. status 2, not stopped,
        // flag 0: the label becomes 退订 and the button is then hidden.
        if (item.is_refund_btn_show != null && item.is_refund_btn_show == 1) {
            holder.mCancelTv.setText("退订");
            holder.mCancelTv.setVisibility(View.VISIBLE);
        } else if ("退订".equals(holder.mCancelTv.getText().toString())) {
            holder.mCancelTv.setVisibility(View.GONE);
        }

        // Without a main action the whole action layout is hidden, and neither click handler is
        // set in this pass.
        if (TextUtils.isEmpty(actionText)) {
            holder.mOrderActionLayout.setVisibility(View.GONE);
        } else {
            holder.mOrderActionLayout.setVisibility(View.VISIBLE);
            // 主功能按钮文字
            holder.mMainActionTv.setText(actionText);
            // Closed orders get no vehicle-location button, and display mode likewise hides the
            // evaluate button.
            if (item.is_close == 1 && "车辆位置".equals(actionText)) {
                holder.mMainActionTv.setVisibility(View.GONE);
            } else {
                holder.mMainActionTv.setVisibility(View.VISIBLE);
            }
            // 显示模式下隐藏评价按钮
            if (GlobalData.getInstance().getDisplayMode() && "评价".equals(actionText)) {
                holder.mMainActionTv.setVisibility(View.GONE);
            }

            // 主功能按钮背景
            if (actionBackgroundResId != -1) {
                // The orange selector resource is replaced by the app-wide gradient drawable,
                // while the gray border is applied as a resource.
                if (actionBackgroundResId == R.drawable.selector_btn_circle_ff9f29_order) {
                    holder.mMainActionTv.setBackground(GlobalData.getInstance().getGradientDrawable());
                } else {
                    holder.mMainActionTv.setBackgroundResource(actionBackgroundResId);
                }
            }

            // 主功能按钮点击事件
            holder.mMainActionTv.setOnClickListener(v -> {
                if (mActionListener == null) {
                    return;
                }
                if ("删除".equals(holder.mMainActionTv.getText().toString())) {
                    mActionListener.delOrder(item);
                    return;
                }
                switch (item.status) {
                    case 1:
                        mActionListener.payOrder(item);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        mActionListener.checkLocation(item);
                        break;
                    case 5:
                        if (item.isComment()) {
                            mActionListener.delOrder(item);
                        } else {
                            mActionListener.evaluation(item);
                        }
                        break;
                    case 6:
                    case 8:
                        mActionListener.delOrder(item);
                        break;
                }
            });

            // 取消按钮/退订按钮点击事件
            holder.mCancelTv.setOnClickListener(v -> {
                // Also dispatched by label: 退订 asks for a refund. For status 1 a
                // cancel-confirmation dialog runs first and re-checks status 1 before calling
                // cancelOrder; for status 5 the button reads 删除 and deletes an uncommented order.
                if ("退订".equals(holder.mCancelTv.getText().toString())) {
                    mActionListener.requestRefund(item);
                } else if (item.status == 1) {
                    // 取消订单
                    CommonUtils.createCancelOrderDialog(mContext,
                            v1 -> {
                                if (item.status == 1) {
                                    if (mActionListener != null) {
                                        mActionListener.cancelOrder(item);
                                    }
                                }
                            });
                } else if (item.status == 5) {
                    // 删除订单
                    if (!item.isComment() && mActionListener != null) {
                        mActionListener.delOrder(item);
                    }
                }
            });
        }
        // 已关闭/已改签标签
        if (item.is_close == 1) {
            holder.tv_isclose.setText("(已关闭)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
            if (item.status == 2 || item.status == 3 || item.status == 4) {
                holder.mMainActionTv.setText("删除");
                holder.mMainActionTv.setBackgroundResource(R.drawable.border_circle_b1f0f2f5_order);
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mMainActionTv.setVisibility(View.VISIBLE);
            }
        } else { if(item.rebook_status != null && item.rebook_status == 1){
            holder.tv_isclose.setText("(已改签)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
        }else{
            holder.tv_isclose.setVisibility(View.GONE);
        }
            }
        // riding_status 2 replaces whatever status text was set above with 未上车.
        if (item.riding_status == 2) {
            holder.mStatusTv.setText("未上车");
            holder.mStatusTv.setVisibility(View.VISIBLE);
        }
        // The check-code button needs all of these: status 2, 3 or 4, an open order, check_status
        // 1 and order_type 2.
        if ((item.status == 2 || item.status == 3 || item.status == 4) && item.is_close == 0 && item.check_status == 1 && order_type == 2) {
            holder.tc_checkcode.setVisibility(View.VISIBLE);
            holder.tc_checkcode.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tc_checkcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionListener != null) {
                        mActionListener.checkCode(item);
                    }
                }
            });
        } else {
            holder.tc_checkcode.setVisibility(View.GONE);
        }

        // 按钮较多时价格换到另一处显示
        int visibleView = 0;
        for (int i = 0; i < holder.mOrderActionLayout.getChildCount(); i++) {
            if (holder.mOrderActionLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleView++;
            }
        }
        if (visibleView > 3) {
            holder.mPriceTv.setVisibility(View.GONE);
            holder.tv_price2.setVisibility(View.VISIBLE);
        } else {
            holder.mPriceTv.setVisibility(View.VISIBLE);
            holder.tv_price2.setVisibility(View.GONE);
        }
    }

    @Override
    public InterCityCarOrdersAdapterCareMode.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ROUND) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_intercitycar_orders_item_round_care_mode, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_intercitycar_orders_item_care_mode, parent, false));
    }


    /**
     * Fills a round-trip row. The first leg comes from the order itself and the second from
     * roundSecondLeg, the price shows the sum of both legs, and only the cancel, pay and delete
     * buttons can be shown.
     */
    private void bindRoundItemViewData(ViewHolder holder, InterCityCarOrdersBean item) {
        // 往返合计金额
        holder.mPriceTv.setText("¥" + getRoundTotalAmount(item));
        // 订单类型标志
        holder.icon_order_type_company.setVisibility(
                item.belong_type == 2
                        ? View.VISIBLE : View.GONE);
        // 第一段
        bindRoundLeg(holder.tv_leg1_time, holder.tv_leg1_route, holder.tv_leg1_geton,
                holder.tv_leg1_getdown, holder.tv_leg1_status, holder.tv_leg1_isclose, item);
        // 第二段
        InterCityCarOrdersBean leg2 = item.roundSecondLeg;
        // Without a second leg its whole block is hidden, so a recycled row does not keep the
        // previous order's second leg.
        if (leg2 != null) {
            holder.ll_leg2.setVisibility(View.VISIBLE);
            bindRoundLeg(holder.tv_leg2_time, holder.tv_leg2_route, holder.tv_leg2_geton,
                    holder.tv_leg2_getdown, holder.tv_leg2_status, holder.tv_leg2_isclose, leg2);
        } else {
            holder.ll_leg2.setVisibility(View.GONE);
        }
        // 隐藏不需要的按钮
        holder.tv_can_rebook.setVisibility(View.GONE);
        holder.tv_btn_pj.setVisibility(View.GONE);
        holder.tv_zlyd.setVisibility(View.GONE);
        // 取消按钮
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
        // 去支付按钮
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
        // 删除按钮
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
        // 核销按钮
        holder.tc_checkcode_round.setVisibility(View.GONE);
        // 定位按钮
        holder.tv_btn_location.setVisibility(View.GONE);
    }

    /**
     * Writes one leg into the given views. All text goes through getNotNull except in the
     * classes_type 2 branch, and the time is set as plain text here, not HTML.
     */
    private void bindRoundLeg(TextView tvTime, TextView tvRoute, TextView tvGeton,
                               TextView tvGetdown, TextView tvStatus, TextView tvIsclose, InterCityCarOrdersBean leg) {
        // 发车时间
        if (leg.classes_type != null && leg.classes_type == 2) {
            tvTime.setText(leg.send_date + " 约" + leg.send_time);
        } else {
            // A null date becomes empty, so only time and suffix remain, e.g. a null date, time T
            // and no suffix give " T".
            String dateTime = leg.send_date == null ? "" : leg.send_date;
            if (leg.send_time != null) {
                dateTime = dateTime + " " + leg.send_time;
            }
            if (leg.send_time_suffix != null) {
                dateTime = dateTime + " " + leg.send_time_suffix;
            }
            tvTime.setText(dateTime);
        }
        // 路线
        tvRoute.setText(getNotNull(leg.start_area_name) + "-" + getNotNull(leg.arrive_area_name));
        // 上车地点
        tvGeton.setText(getNotNull(leg.get_on_address));
        // 下车地点
        tvGetdown.setText(getNotNull(leg.get_down_address));
        // 状态
        tvStatus.setText(leg.riding_status == 2
                ? "未上车" : getNotNull(leg.status_show));
        // 已关闭标签
        if (tvIsclose != null) {
            tvIsclose.setVisibility(leg.is_close == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取往返合计金额
     */
    private String getRoundTotalAmount(InterCityCarOrdersBean item) {
        // Sums both legs' amounts with BigDecimal so decimal strings add exactly, e.g. "12.50" and
        // "30" give "42.50"; toPlainString avoids exponent notation.
        try {
            BigDecimal amt1 = new BigDecimal(item.actual_amount);
            // With no second leg, or an empty second amount, the result is the first amount alone,
            // re-formatted.
            if (item.roundSecondLeg != null && 
                    !TextUtils.isEmpty(item.roundSecondLeg.actual_amount)) {
                BigDecimal amt2 = new BigDecimal(item.roundSecondLeg.actual_amount);
                return amt1.add(amt2).toPlainString();
            }
            return amt1.toPlainString();
        } catch (Exception e) {
            return item.actual_amount;
        }
    }

    /**
     * Listener used by every row action except rebook; handlers read it at click time, so it must
     * be set before rows are clicked.
     */
    public void setActionListener(InterCityCarOrdersAdapter.ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * 获取详情
     */
    private void requestOrdersInfo(final String mOrderId, final InterCityCarOrdersBean item) {
        // The request is tagged with InterCityCarOrdersFragment's simple class name.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

            @Override
            public void onStart(int apiTag) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> result, int apiTag) {
                // A null response is ignored, so no dialog appears.
                if (result == null) return;
                final InterCityCarOrdersInfoResult mCurrentBean = result.getResult();
                EndorseConfirmDialog confirmDialog;
                // order_type 2 uses the dialog constructor that takes the extra argument 2.
                if (order_type == 2) {
                    confirmDialog = new EndorseConfirmDialog(mContext, mCurrentBean, 2);
                } else {
                    confirmDialog = new EndorseConfirmDialog(mContext, mCurrentBean);
                }
                confirmDialog.show();
                confirmDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        // Mode 0 opens a city-to-city class list; any other mode is handled as a
                        // transport-hub trip.
                        if (mCurrentBean.transport_pud_mode == 0) {
                            SelectCityResult mStartArea = new SelectCityResult();
                            mStartArea.id = mCurrentBean.address_info.start_area_id;
                            mStartArea.name = mCurrentBean.address_info.start_area_name;

                            SelectCityResult mEndArea = new SelectCityResult();
                            mEndArea.id = mCurrentBean.address_info.arrive_area_id;
                            mEndArea.name = mCurrentBean.address_info.arrive_area_name;
                            // The earliest date is the synchronized current date, while the latest
                            // is two months after the device clock, formatted yyyy-MM-dd.
                            String dateDefault = DateSynchronizationManager.getCurrentDate();
                            Calendar maxData = Calendar.getInstance();
                            maxData.add(Calendar.MONTH, 2);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String maxDate = sdf.format(maxData.getTime());
                            Intent intent;
                            // For order_type 2 the start and end sites come from the list item,
                            // not from the fetched detail; other orders use the care-mode city
                            // list and its own extra keys.
                            if (order_type == 2) {
                                intent = new Intent(mContext, ZtcClassesListActivity.class);
                                intent.putExtra("mStartArea", mStartArea);
                                intent.putExtra("mEndArea", mEndArea);
                                SiteResult startSite = new SiteResult();
                                startSite.site_id = item.get_on_site_id;
                                startSite.site_name = item.get_on_address;

                                SiteResult endSite = new SiteResult();
                                endSite.site_id = item.get_down_site_id;
                                endSite.site_name = item.get_down_address;

                                intent.putExtra("startSite", startSite);
                                intent.putExtra("endSite", endSite);
                            } else {
                                intent = new Intent(mContext, CityClassesListCareModeActivity.class);
                                intent.putExtra("start.data.key", mStartArea);
                                intent.putExtra("end.data.key", mEndArea);
                            }
                            // The preselected date is the order's send_date when present, else the
                            // synchronized current date.
                            intent.putExtra("date.data.key", !TextUtils.isEmpty(mCurrentBean.send_date) ? mCurrentBean.send_date : dateDefault);
                            intent.putExtra("date.min.key", dateDefault);
                            intent.putExtra("date.max.key", maxDate);
                            intent.putExtra("line_sub_id", mCurrentBean.line_sub_id);
                            intent.putExtra("rebook_order_id", mOrderId);
                            intent.putExtra("mRemark", mCurrentBean.remark);
                            mContext.startActivity(intent);
                        } else {
                            String startName = "";
                            String endName = "";
                            String areaId = "";
                            // Modes 1 and 3 start at the hub and end in the arrival area, with
                            // areaId set to that area; modes 2 and 4 are the reverse. Any other
                            // mode leaves all three empty.
                            switch (mCurrentBean.transport_pud_mode) {
                                case 1:
                                case 3:
                                    startName = mCurrentBean.transport_hub_name;
                                    endName = mCurrentBean.address_info.arrive_area_name;
                                    areaId = mCurrentBean.address_info.arrive_area_id;
                                    break;
                                case 2:
                                case 4:
                                    startName = mCurrentBean.address_info.start_area_name;
                                    areaId = mCurrentBean.address_info.start_area_id;
                                    endName = mCurrentBean.transport_hub_name;
                                    break;
                            }
                            // 机场跳转相关
                            if (mCurrentBean.business_mode == 2 && mCurrentBean.special_offer_status != 1) {
                                SelectCityResult startData = new SelectCityResult();
                                startData.name = startName;
                                SelectCityResult endData = new SelectCityResult();
                                endData.name = endName;

                                Intent intentHX = ClassesInfoActivityBc.getJumpIntentBc(mCurrentBean.remark,
                                        mOrderId, (Activity) mContext, startData, endData, mCurrentBean.transport_hub_sn, areaId,
                                        1, 3, mCurrentBean.transport_pud_mode, mCurrentBean.send_date,
                                        mCurrentBean.line_sub_id);
                                mContext.startActivity(intentHX);
                            } else {
                                // Otherwise the hub class list opens, with a date window from the
                                // synchronized current date to six months later.
                                Intent intentHXZC = new Intent(mContext, AirPortClassesListActivity.class);
                                intentHXZC.putExtra("modeType", mCurrentBean.transport_pud_mode);
                                intentHXZC.putExtra("transport_hub_sn", mCurrentBean.transport_hub_sn);
                                intentHXZC.putExtra("area_id", areaId);
                                intentHXZC.putExtra("rebook_order_id", mOrderId);
                                intentHXZC.putExtra("line_sub_id", mCurrentBean.line_sub_id);
                                intentHXZC.putExtra("mCurrentDate", mCurrentBean.send_date);
                                String mCurrentDate = DateSynchronizationManager.getCurrentDate();
                                String mMaxData = modifyMaxDate(mCurrentDate);
                                intentHXZC.putExtra("mMinData", mCurrentDate);
                                intentHXZC.putExtra("mMaxData", mMaxData);
                                intentHXZC.putExtra("start_name", startName);
                                intentHXZC.putExtra("end_name", endName);
                                mContext.startActivity(intentHXZC);
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(ResponseException e, int apiTag) {
                ToastUtils.showShort(mContext, e.getResult_msg());
            }

            @Override
            public void onFinish(int apiTag) {

            }
        });
    }

    public void setSpan(String span) {
        mSpan = span;
    }

    /**
     * Parses a yyyy-MM-dd date and adds six months; Calendar clamps month ends, so the 31st of a
     * month whose sixth following month has 30 days yields the 30th.
     */
    private String modifyMaxDate(String mCurrentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar maxData = Calendar.getInstance();
        try {
            maxData.setTime(sdf.parse(mCurrentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        maxData.add(Calendar.MONTH, 6);
        return sdf.format(maxData.getTime());
    }

    /**
     * Turns null into an empty string, so concatenated text shows nothing instead of "null".
     */
    private String getNotNull(String text) {
        return text == null ? "" : text;
    }

    public interface ActionListener {

        void cancelOrder(InterCityCarOrdersBean item);

        /**
         * 退订/退订申请
         */
        void requestRefund(InterCityCarOrdersBean item);

        void payOrder(InterCityCarOrdersBean item);

        void evaluation(InterCityCarOrdersBean item);

        void delOrder(InterCityCarOrdersBean item);

        void checkLocation(InterCityCarOrdersBean item);

        void checkCode(InterCityCarOrdersBean item);

    }

    /**
     * Holder shared by the single-trip and round-trip layouts; an optionally bound field stays
     * null when its id is absent from the inflated layout.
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
        TextView tv_price2;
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
        @BindView(R.id.tv_isclose)
        TextView tv_isclose;
        @BindView(R.id.icon_order_type_company)
        ImageView icon_order_type_company;
        @BindView(R.id.tv_check_code)
        TextView tc_checkcode;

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
        //核销
        @BindView(R.id.tc_checkcode)
        TextView tc_checkcode_round;

        // 往返布局字段
        @BindView(R.id.tv_leg1_time)
        TextView tv_leg1_time;
        @BindView(R.id.tv_leg1_route)
        TextView tv_leg1_route;
        @BindView(R.id.tv_leg1_geton)
        TextView tv_leg1_geton;
        @BindView(R.id.tv_leg1_getdown)
        TextView tv_leg1_getdown;
        @BindView(R.id.tv_leg1_status)
        TextView tv_leg1_status;
        @BindView(R.id.tv_leg1_isclose)
        TextView tv_leg1_isclose;

        @BindView(R.id.tv_leg2_time)
        TextView tv_leg2_time;
        @BindView(R.id.tv_leg2_route)
        TextView tv_leg2_route;
        @BindView(R.id.tv_leg2_geton)
        TextView tv_leg2_geton;
        @BindView(R.id.tv_leg2_getdown)
        TextView tv_leg2_getdown;
        @BindView(R.id.tv_leg2_status)
        TextView tv_leg2_status;
        @BindView(R.id.tv_leg2_isclose)
        TextView tv_leg2_isclose;
        @BindView(R.id.ll_leg2)
        LinearLayout ll_leg2;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through ButterKnife's binding class for
            // this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
