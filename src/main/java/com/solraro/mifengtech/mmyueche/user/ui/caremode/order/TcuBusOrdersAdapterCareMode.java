/*
 * Fills bus-order rows in a RecyclerView, with one row layout for single trips and another for
 * round trips, both bound through the same ViewHolder. getItemViewType and onCreateViewHolder pick
 * the layout from trip_type. bindItemViewData then fills the row, handing round trips to
 * bindRoundItemViewData, which fills each leg through bindRoundLeg. Order fields such as status,
 * is_close and the *_show flags decide which action buttons are visible, and taps go to the
 * listener given to setActionListener. The rebook and order-again buttons instead fetch order
 * details through requestOrdersInfo and open TcuBusClassesListActivity with a route and a date
 * range.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TcuBusOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.m7.imkfsdk.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TcuBusOrdersAdapterCareMode extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, TcuBusOrdersAdapterCareMode.ViewHolder> {

    /**
     * Stays null until setActionListener is called. Every click handler that uses it checks for
     * null, so a tap before then does nothing.
     */
    private TcuBusOrdersAdapter.ActionListener mActionListener;

    /**
     * getItemViewType returns these values, and onCreateViewHolder reads them back to choose the
     * row layout.
     */
    private static final int VIEW_TYPE_SINGLE = 0;
    private static final int VIEW_TYPE_ROUND = 1;

    public TcuBusOrdersAdapterCareMode(Context context) {
        super(context);
    }

    public TcuBusOrdersAdapterCareMode(Context context, List<InterCityCarOrdersBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the backing list by adapter position. A trip_type of 2 gives the round-trip
        // layout; any other value, including 1, gives the single one.
        InterCityCarOrdersBean bean = getList().get(position);
        return bean.trip_type == 2 ? VIEW_TYPE_ROUND : VIEW_TYPE_SINGLE;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InterCityCarOrdersBean item) {
        // getItemViewType chooses the round layout for trip_type 2, so this check and the view
        // type always agree.
        if (item.trip_type == 2) {
            bindRoundItemViewData(holder, item);
            return;
        }

        //校验码判断
        if((item.status == 2 || item.status == 3 || item.status == 4) && item.is_close == 0 && item.check_status == 1){
            holder.tc_checkcode.setVisibility(View.VISIBLE);
            holder.tc_checkcode.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tc_checkcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActionListener!= null)
                        mActionListener.checkCode(item);
                }
            });
        }else{
            // Holders are recycled, so each visible branch has a matching GONE branch. Without it,
            // a button shown for a previous order would stay on this row.
            holder.tc_checkcode.setVisibility(View.GONE);
        }
        //公司
        if (item.belong_type == 2) {
            holder.icon_order_type_company.setVisibility(View.VISIBLE);
        } else {
            holder.icon_order_type_company.setVisibility(View.GONE);
        }
        //可重新预定按钮判断
        if (item.can_rebook == 1) {
            holder.tv_can_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action type 1 makes requestOrdersInfo show the confirmation dialog before it
                    // opens the classes list.
                    requestOrdersInfo(item.order_id, 1);
                }
            });
            holder.tv_can_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_can_rebook.setVisibility(View.VISIBLE);
        } else {
            holder.tv_can_rebook.setVisibility(View.GONE);
        }

        holder.mSetOutTv.setText(item.get_on_address);
        holder.mArrivedTv.setText(item.get_down_address);
        holder.mPriceTv.setText("¥" + item.actual_amount + "元");
        // Both price views get the same text. The count of visible action children further down
        // decides which of the two is shown.
        holder.tv_price2.setText("¥" + item.actual_amount + "元");
        //订单和包车的时间展示
        if (item.classes_type != null && item.classes_type == 2) {
            holder.mSendTimeTv.setText(item.send_date + " 约" + item.send_time);
        } else {
            String date = item.send_date;
            if (item.send_time != null) {
                date += " " + item.send_time;
            }

            // The date text is parsed as HTML. When send_time_suffix is present, the second
            // setText replaces it with that parsed text joined to a string plus the suffix, which
            // keeps the characters but not any spans.
            holder.mSendTimeTv.setText(Html.fromHtml(date));
            if (item.send_time_suffix != null) {
                holder.mSendTimeTv.setText(Html.fromHtml(date) + " " + item.send_time_suffix);
            }
        }
        // This text is overwritten further down with 未上车 when riding_status is 2.
        holder.mStatusTv.setText(item.status_show);

        //取消按钮
        if (item.status == 1) {
            holder.tv_btn_cancel.setVisibility(View.VISIBLE);
            holder.tv_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.cancelOrder(item);
                    }
                }
            });
        } else {
            holder.tv_btn_cancel.setVisibility(View.GONE);
        }

        //付款
        if (item.status == 1) {
            holder.tv_btn_pay.setVisibility(View.VISIBLE);
            holder.tv_btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.payOrder(item);
                    }
                }
            });
        } else {
            holder.tv_btn_pay.setVisibility(View.GONE);
        }

        //退订
        if (item.is_refund_btn_show == 1) {
            holder.tv_btn_td.setVisibility(View.VISIBLE);
            holder.tv_btn_td.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.requestRefund(item);
                    }
                }
            });
        } else {
            holder.tv_btn_td.setVisibility(View.GONE);
        }

        //查看定位
        if (item.is_close != 1 && (item.status == 2 || item.status == 3 || item.status == 4)) {
            if ("1".equals(item.supplier_type)) {
                holder.tv_btn_location.setVisibility(View.VISIBLE);
                holder.tv_btn_location.setBackground(GlobalData.getInstance().getGradientDrawable());
                holder.tv_btn_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.checkLocation(item);
                        }
                    }
                });
            } else {
                holder.tv_btn_location.setVisibility(View.GONE);
            }
        } else {
            holder.tv_btn_location.setVisibility(View.GONE);
        }

        //评价
        if ((item.is_close == 1 || item.status == 5) && item.is_comment == 0) {
            if (GlobalData.getInstance().getDisplayMode()) {
                holder.tv_btn_pj.setVisibility(View.GONE);
            } else {
                holder.tv_btn_pj.setVisibility(View.VISIBLE);
                holder.tv_btn_pj.setBackground(GlobalData.getInstance().getGradientDrawable());
                holder.tv_btn_pj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.evaluation(item);
                        }
                    }
                });
            }
        } else {
            holder.tv_btn_pj.setVisibility(View.GONE);
        }

        // 删除
        boolean isShowDeleteBtn = false;
        if (item.trip_type == 1) {
            isShowDeleteBtn = item.status == 5 || item.status == 6 || item.status == 8;
        } else {
            isShowDeleteBtn = item.is_delete_btn_show == 1;
        }
        if (isShowDeleteBtn) {
            holder.tv_btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.delOrder(item);
                    }
                }
            });
            holder.tv_btn_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_delete.setVisibility(View.GONE);
        }

        //是否关闭或是否改签
        if (item.is_close == 1) {
            holder.tv_isclose.setText("(已关闭)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
        } else if (item.rebook_status != null && item.rebook_status == 1) {
            holder.tv_isclose.setText("(已改签)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isclose.setVisibility(View.GONE);
        }

        // 车票状态“未上车”
        if (item.riding_status == 2) {
            holder.mStatusTv.setText("未上车");
            holder.mStatusTv.setVisibility(View.VISIBLE);
        }

        //可见按钮超过3个时，价格改用另一处的文本展示
        holder.tv_zlyd.setVisibility((item.status == 5 || item.status == 6 || item.is_close == 1) ? View.VISIBLE : View.GONE);
        // Counts visible children of the action layout. Four or more move the price to tv_price2
        // and hide mPriceTv; three or fewer do the reverse.
        int all = holder.mOrderActionLayout.getChildCount();
        int i = 0;
        for (int a = 0; a < all; a++) {
            if (holder.mOrderActionLayout.getChildAt(a).getVisibility() == View.VISIBLE) {
                i++;
            }
        }
        if (i > 3) {
            holder.tv_price2.setVisibility(View.VISIBLE);
            holder.mPriceTv.setVisibility(View.GONE);
        } else {
            holder.tv_price2.setVisibility(View.GONE);
            holder.mPriceTv.setVisibility(View.VISIBLE);
        }

        //再来一单
        if (item.status == 5 || item.status == 6 || item.is_close == 1) {
            holder.tv_zlyd.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_zlyd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action type 2 skips the dialog and opens the classes list straight away,
                    // starting from the current date.
                    requestOrdersInfo(item.order_id, 2);
                }
            });
            holder.tv_zlyd.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zlyd.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped in the same ViewHolder, so each must contain every view that
        // its binding looks up as required.
        if (viewType == VIEW_TYPE_ROUND) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_tcubus_orders_item_round_care_mode, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_tcubus_orders_item_care_mode, parent, false));
    }

    /**
     * Fills a round-trip row with a combined price and one block per leg. It sets every action
     * button's visibility itself because recycled holders keep earlier values. Rebook, evaluation,
     * order-again, refund, check code and location are always hidden. Only cancel and pay (status
     * 1) and delete (is_delete_btn_show 1) can show.
     */
    private void bindRoundItemViewData(ViewHolder holder, final InterCityCarOrdersBean item) {
        holder.mPriceTv.setText("¥" + getRoundTotalAmount(item));
        // The colour comes from GlobalData's secondary colour string. Color.parseColor throws
        // IllegalArgumentException if that string is not a colour it can parse.
        holder.mPriceTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        holder.icon_order_type_company.setVisibility(item.belong_type == 2 ? View.VISIBLE : View.GONE);
        bindRoundLeg(holder.tv_leg1_time, holder.tv_leg1_route, holder.tv_leg1_geton, holder.tv_leg1_getdown, holder.tv_leg1_status, holder.tv_leg1_isclose, item);

        // roundSecondLeg holds the return leg as its own order. When it is null, the whole ll_leg2
        // container is hidden instead of binding the leg 2 views.
        InterCityCarOrdersBean secondLeg = item.roundSecondLeg;
        if (secondLeg != null) {
            holder.ll_leg2.setVisibility(View.VISIBLE);
            bindRoundLeg(holder.tv_leg2_time, holder.tv_leg2_route, holder.tv_leg2_geton, holder.tv_leg2_getdown, holder.tv_leg2_status, holder.tv_leg2_isclose, secondLeg);
        } else {
            holder.ll_leg2.setVisibility(View.GONE);
        }

        holder.tv_can_rebook.setVisibility(View.GONE);
        holder.tv_btn_pj.setVisibility(View.GONE);
        holder.tv_zlyd.setVisibility(View.GONE);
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
        // 往返订单不展示校验码和定位
        holder.tc_checkcode.setVisibility(View.GONE);
        holder.tv_btn_location.setVisibility(View.GONE);
    }

    /**
     * Fills one leg's six views from one order. Outside classes_type 2, the date, time and suffix
     * are joined with spaces and null parts are skipped. For example, date D, time null and suffix
     * S give "D S", and all three null give an empty string.
     */
    private void bindRoundLeg(TextView timeView, TextView routeView, TextView getOnView, TextView getDownView,
                              TextView statusView, TextView closeView, InterCityCarOrdersBean item) {
        if (item.classes_type != null && item.classes_type == 2) {
            timeView.setText(item.send_date + " 约" + item.send_time);
        } else {
            String date = "";
            if (item.send_date != null) {
                date = item.send_date;
            }
            if (item.send_time != null) {
                date += " " + item.send_time;
            }
            if (item.send_time_suffix != null) {
                date += " " + item.send_time_suffix;
            }
            timeView.setText(date);
        }
        routeView.setText(getNotNull(item.start_area_name) + "-" + getNotNull(item.arrive_area_name));
        getOnView.setText(getNotNull(item.get_on_address));
        getDownView.setText(getNotNull(item.get_down_address));
        // riding_status 2 shows 未上车 instead of status_show, as the single-trip row does.
        statusView.setText(item.riding_status == 2 ? "未上车" : getNotNull(item.status_show));
        // closeView is checked for null because the leg close views are bound as optional.
        if (closeView != null) {
            closeView.setVisibility(item.is_close == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds the two legs' actual_amount with BigDecimal so decimals add exactly; for example, 35.50
     * and 40 give 75.50. The second leg is added only when it exists and its amount is non-empty.
     * If either amount fails to parse, including a null first amount, the first leg's raw text is
     * returned instead.
     */
    private String getRoundTotalAmount(InterCityCarOrdersBean item) {
        try {
            BigDecimal first = new BigDecimal(item.actual_amount);
            BigDecimal total = first;
            if (item.roundSecondLeg != null && !TextUtils.isEmpty(item.roundSecondLeg.actual_amount)) {
                total = first.add(new BigDecimal(item.roundSecondLeg.actual_amount));
            }
            return total.toPlainString();
        } catch (Exception e) {
            return item.actual_amount;
        }
    }

    public void setActionListener(TcuBusOrdersAdapter.ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * Fetches full order details for mOrderId. Action type 1 shows EndorseConfirmDialog and opens
     * TcuBusClassesListActivity only when its callback runs. Type 2 opens the activity at once,
     * and any other value does nothing after the fetch. An error shows the exception's message as
     * a toast, and a null response is ignored.
     */
    private void requestOrdersInfo(final String mOrderId, final int action_type) {
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onError(ResponseException e, int code) {
                ToastUtils.showShort(mContext, e.getResult_msg());
            }

            @Override
            public void onStart(int code) {
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int code) {
                if (response == null) {
                    return;
                }
                final InterCityCarOrdersInfoResult mCurrentBean = response.getResult();
                if (action_type == 1) {
                    //改签
                    EndorseConfirmDialog confirm = new EndorseConfirmDialog(mContext, mCurrentBean);
                    confirm.show();
                    confirm.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                        @Override
                        public void callback() {
                            SelectCityResult mStartCity = new SelectCityResult();
                            // address_info is read without a null check, so the detail result must
                            // include it for either action.
                            mStartCity.id = mCurrentBean.address_info.start_area_id;
                            mStartCity.name = mCurrentBean.address_info.start_area_name;
                            SelectCityResult mArrivedCity = new SelectCityResult();
                            mArrivedCity.id = mCurrentBean.address_info.arrive_area_id;
                            mArrivedCity.name = mCurrentBean.address_info.arrive_area_name;


                            // Rebooking allows dates from the synchronized current date up to two
                            // months past the device clock. The search starts on the order's
                            // send_date when it has one.
                            String mDate = DateSynchronizationManager.getCurrentDate();
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.MONTH, 2);
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String mMaxDate = df.format(calendar.getTime());

                            Intent intent = new Intent(mContext, TcuBusClassesListActivity.class);

                            intent.putExtra("start.data.key", mStartCity);
                            intent.putExtra("end.data.key", mArrivedCity);
                            intent.putExtra("date.data.key", TextUtils.isEmpty(mCurrentBean.send_date) ? mDate : mCurrentBean.send_date);
                            intent.putExtra("date.min.key", mDate);
                            intent.putExtra("date.max.key", mMaxDate);
                            intent.putExtra("line_sub_id", mCurrentBean.line_sub_id);
                            // Rebooking passes the order id under rebook_order_id, while
                            // order-again passes it under mOrderId. The two launches differ by
                            // which key is present.
                            intent.putExtra("rebook_order_id", mOrderId);
                            intent.putExtra("mRemark",mCurrentBean.remark);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (action_type == 2) {
                    SelectCityResult mStartCity = new SelectCityResult();
                    mStartCity.id = mCurrentBean.address_info.start_area_id;
                    mStartCity.name = mCurrentBean.address_info.start_area_name;
                    SelectCityResult mArrivedCity = new SelectCityResult();
                    mArrivedCity.id = mCurrentBean.address_info.arrive_area_id;
                    mArrivedCity.name = mCurrentBean.address_info.arrive_area_name;
                    Intent intent = new Intent(mContext, TcuBusClassesListActivity.class);
                    intent.putExtra("start.data.key", mStartCity);
                    intent.putExtra("end.data.key", mArrivedCity);
                    intent.putExtra("date.data.key", DateSynchronizationManager.getCurrentDate());
                    intent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                    // Order-again allows six months past the synchronized current date, computed
                    // by modifyMaxDate, compared with two months for rebooking.
                    intent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                    intent.putExtra("mOrderId", mOrderId);
                    intent.putExtra("mRemark",mCurrentBean.remark);
                    mContext.startActivity(intent);
                }

            }

            @Override
            public void onFinish(int code) {
            }
        });
    }

    private String mSpan = "1";

    public void setSpan(String mSpan) {
        this.mSpan = mSpan;
    }

    /**
     * Adds six months to a yyyy-MM-dd date through Calendar, which clamps the day to the target
     * month's length; for example, the 31st moving into a 30-day month lands on the 30th. If
     * fixedDate does not parse, the calendar keeps the device's current time, and six months are
     * added to that.
     */
    private String modifyMaxDate(String fixedDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(df.parse(fixedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, 6);
        return df.format(calendar.getTime());
    }

    /**
     * Turns null into an empty string, so setText and the route concatenation never show the word
     * null.
     */
    private String getNotNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Shared by both row layouts. ButterKnife.bind in the constructor fills the annotated fields,
     * and any view looked up as optional that a layout lacks stays null.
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
        @BindView(R.id.tv_intercitycar_orders_item_status)
        TextView mStatusTv;
        @BindView(R.id.layout_intercitycar_orders_action)
        LinearLayout mOrderActionLayout;
        @BindView(R.id.tv_btn_pay)
        TextView tv_btn_pay;
        @BindView(R.id.tv_btn_td)
        TextView tv_btn_td;
        @BindView(R.id.tv_btn_cancel)
        TextView tv_btn_cancel;
        @BindView(R.id.tv_can_rebook)
        TextView tv_can_rebook;

        @BindView(R.id.tv_btn_location)
        TextView tv_btn_location;
        @BindView(R.id.tv_btn_delete)
        TextView tv_btn_delete;
        @BindView(R.id.tv_btn_pj)
        TextView tv_btn_pj;

        @BindView(R.id.tv_isclose)
        TextView tv_isclose;
        @BindView(R.id.tc_checkcode)
        TextView tc_checkcode;
        @BindView(R.id.tv_price2)
        TextView tv_price2;
        @BindView(R.id.icon_order_type_company)
        ImageView icon_order_type_company;
        @BindView(R.id.tv_zlyd)
        TextView tv_zlyd;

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
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener field and setActionListener use TcuBusOrdersAdapter.ActionListener.
     * Implementing only this nested interface does not make an object acceptable to
     * setActionListener.
     */
    public interface ActionListener {

        void cancelOrder(InterCityCarOrdersBean item);

        void requestRefund(InterCityCarOrdersBean item);

        void payOrder(InterCityCarOrdersBean item);

        void evaluation(InterCityCarOrdersBean item);

        void checkCode(InterCityCarOrdersBean item);

        void checkLocation(InterCityCarOrdersBean item);

        void delOrder(InterCityCarOrdersBean item);
    }

}
