/*
 * Binds order rows for the care-mode order list and starts the rebooking flow for a chosen order.
 * bindItemViewData fills the address, time, price and status texts, and shows or hides each action
 * button based on the order's status flags. Each button click is passed to the listener set
 * through setActionListener. The rebook button goes through requestOrdersInfo or
 * requestOrdersInfoCity, depending on customOrderType. Each of those fetches the order detail,
 * shows an EndorseConfirmDialog and, from the dialog's callback, starts a class-list screen that
 * carries the route, a date window and the id of the order being rebooked.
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.WaitOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.classes.CityClassesListCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.m7.imkfsdk.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WaitOrdersAdapterCareMode extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, WaitOrdersAdapterCareMode.ViewHolder> {
    /**
     * Every button click checks this for null, so clicks do nothing until setActionListener has
     * been called.
     */
    private WaitOrdersAdapter.ActionListener mActionListener;
    /**
     * Holds "1" until setSpan replaces it.
     */
    private String mSpan="1";

    public WaitOrdersAdapterCareMode(Context context) {
        super(context);
    }

    public WaitOrdersAdapterCareMode(Context context, List<InterCityCarOrdersBean> data) {
        super(context, data);
    }

    /**
     * Rows are recycled, so every view touched here is set in both branches. A branch that only
     * showed a view would leave it visible on a reused row. status is unboxed, so a null value
     * throws; a null classes_type counts as not 2.
     */
    @Override
    protected void bindItemViewData(ViewHolder viewHolder, final InterCityCarOrdersBean item) {
        //核验码按钮
        if (item.customOrderType == 2 && (item.status.intValue() == 2 || item.status.intValue() == 3 || item.status.intValue() == 4) && item.is_close == 0 && item.check_status == 1) {
            // The check-code button appears only when customOrderType is 2, status is 2, 3 or 4,
            // is_close is 0 and check_status is 1. For example, status 5 or is_close 1 hides it.
            viewHolder.tc_checkcode.setVisibility(View.VISIBLE);
            viewHolder.tc_checkcode.setBackground(GlobalData.getInstance().getGradientDrawable());
            // The listener is set again on every bind, so a click reports the order now shown in
            // this row, not one from an earlier use of the row.
            viewHolder.tc_checkcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.checkCode(item);
                    }
                }
            });
        } else {
            viewHolder.tc_checkcode.setVisibility(View.GONE);
        }
        // Only belong_type 2 shows the company icon; any other value hides it.
        if (item.belong_type == 2) {
            viewHolder.icon_order_type_company.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon_order_type_company.setVisibility(View.GONE);
        }
        //可改签时显示改签按钮
        if (item.can_rebook == 1) {
            // On click, customOrderType 2 takes the TcuBusCarTask path and every other type takes
            // the OrderServiceTask path. Both request service_type 1.
            viewHolder.tv_can_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 请求订单改签信息
                    if (item.customOrderType == 2) {
                        requestOrdersInfo(item.order_id, 1);
                    } else {
                        requestOrdersInfoCity(item.order_id, 1);
                    }
                }
            });
            viewHolder.tv_can_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            viewHolder.tv_can_rebook.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_can_rebook.setVisibility(View.GONE);
        }
        viewHolder.mSetOutTv.setText(item.get_on_address);
        viewHolder.mArrivedTv.setText(item.get_down_address);
        // Both price views get the same text. Which one is shown is decided by the visible-button
        // count at the end of this method.
        viewHolder.mPriceTv.setText("¥" + item.actual_amount + "元");
        viewHolder.tv_price2.setText("¥" + item.actual_amount + "元");
        // For classes_type 2 the time is shown as the date, then "约" and send_time, with no HTML
        // parsing.
        if (item.classes_type != null && item.classes_type.intValue() == 2) {
            viewHolder.mSendTimeTv.setText(item.send_date + " 约" + item.send_time);
        } else {
            // In this branch the time is appended only when it is present. For example, send_date
            // "D" with a null send_time gives just "D". The text is then parsed as HTML.
            String sendTime = item.send_date;
            if (item.send_time != null) {
                sendTime = sendTime + " " + item.send_time;
            }
            viewHolder.mSendTimeTv.setText(Html.fromHtml(sendTime));

            if (item.send_time_suffix != null) {
                // Concatenating the parsed Spanned into a String keeps only its plain text and
                // drops any styling. The suffix follows after a space.
                viewHolder.mSendTimeTv.setText(Html.fromHtml(sendTime) + " " + item.send_time_suffix);
            }
        }
        // This becomes the default status text, and the riding_status check below may overwrite
        // it.
        viewHolder.mStatusTv.setText(item.status_show);
        //取消订单
        if (item.status.intValue() == 1) {
            // Status 1 is the only status that shows the cancel button, and the pay button below
            // uses the same test.
            viewHolder.tv_btn_cancel.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.cancelOrder(item);
                    }
                }
            });
        } else {
            viewHolder.tv_btn_cancel.setVisibility(View.GONE);
        }
        //请求支付
        if (item.status.intValue() == 1) {
            viewHolder.tv_btn_pay.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            viewHolder.tv_btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.payOrder(item);
                    }
                }
            });
        } else {
            viewHolder.tv_btn_pay.setVisibility(View.GONE);
        }
        //退订按钮
        if (item.is_refund_btn_show == 1) {
            // Refund visibility depends only on the is_refund_btn_show flag from the order, not on
            // status.
            viewHolder.tv_btn_td.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_td.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.requestRefund(item);
                    }
                }
            });
        } else {
            viewHolder.tv_btn_td.setVisibility(View.GONE);
        }
        //位置查看
        if (item.is_close != 1 &&
                (item.status == 3 || item.status == 4 || (item.status == 2 && !item.isStopClasses()))) {
            // The location button shows for orders that are not closed and are in status 3 or 4,
            // or in status 2 when isStopClasses() returns false. These == comparisons unbox
            // status, the same as intValue() above.
            viewHolder.tv_btn_location.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_location.setBackground(GlobalData.getInstance().getGradientDrawable());
            viewHolder.tv_btn_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.checkLocation(item);
                    }
                }
            });
        } else {
            viewHolder.tv_btn_location.setVisibility(View.GONE);
        }
        //评价
        if ((item.is_close == 1 || item.status == 5) && !GlobalData.getInstance().getDisplayMode()) {
            // The evaluation button shows for closed orders or status 5, but only while
            // GlobalData's display mode is false.
            viewHolder.tv_btn_pj.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_pj.setBackground(GlobalData.getInstance().getGradientDrawable());
            viewHolder.tv_btn_pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.evaluation(item);
                    }
                }
            });
        } else {
            viewHolder.tv_btn_pj.setVisibility(View.GONE);
        }
        //删除
        if (item.is_delete_btn_show == 1) {
            // The delete button's visibility depends only on the is_delete_btn_show flag.
            viewHolder.tv_btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.delOrder(item);
                    }
                }
            });
            viewHolder.tv_btn_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_btn_delete.setVisibility(View.GONE);
        }
        // 订单是否关闭
        if (item.is_close == 1) {
            // The closed check comes first, so an order that is both closed and rebooked
            // (rebook_status 1) shows the closed label.
            viewHolder.tv_isclose.setText("(已关闭)");
            viewHolder.tv_isclose.setVisibility(View.VISIBLE);
        } else if (item.rebook_status != null && item.rebook_status.intValue() == 1) {
            viewHolder.tv_isclose.setText("(已改签)");
            viewHolder.tv_isclose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_isclose.setVisibility(View.GONE);
        }

        // riding_status 2 replaces the status_show text with the not-boarded label. Other values
        // leave the text set above.
        if (item.riding_status == 2){
            //上车状态 2:未上车
            viewHolder.mStatusTv.setText("未上车");
            viewHolder.mStatusTv.setVisibility(View.VISIBLE);
        }


        //判断 可见按钮个数 如果大于三 要显示价格显示开 如果小于三 显示关
        int count = viewHolder.mOrderActionLayout.getChildCount();
        int visibleCounts = 0;
        // The count runs after every button's visibility for this item has been set, so it
        // reflects this order and not the row's previous contents. Only direct children of
        // mOrderActionLayout are counted.
        for (int i = 0; i < count; i++) {
            View childView = viewHolder.mOrderActionLayout.getChildAt(i);

            if (childView.getVisibility() == View.VISIBLE) {
                visibleCounts++;
            }
        }
        // With four or more visible children the price moves to tv_price2 and mPriceTv is hidden.
        // With three or fewer, for example only cancel and pay, mPriceTv shows and tv_price2 is
        // hidden.
        if (visibleCounts > 3) {
            viewHolder.tv_price2.setVisibility(View.VISIBLE);
            viewHolder.mPriceTv.setVisibility(View.GONE);

        } else {
            viewHolder.tv_price2.setVisibility(View.GONE);
            viewHolder.mPriceTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The ViewHolder
        // constructor binds the fields from this layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_tcubus_orders_item_care_mode, parent, false));
    }

    public void setActionListener(WaitOrdersAdapter.ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * Declares one callback per row button, and each callback receives the order of the clicked
     * row.
     */
    public interface ActionListener {
        public void cancelOrder(InterCityCarOrdersBean data);

        public void checkLocation(InterCityCarOrdersBean data);

        public void payOrder(InterCityCarOrdersBean data);

        public void requestRefund(InterCityCarOrdersBean data);

        public void delOrder(InterCityCarOrdersBean data);

        public void evaluation(InterCityCarOrdersBean data);

        public void checkCode(InterCityCarOrdersBean data);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.icon_order_type_company)
        ImageView icon_order_type_company;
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the fields are filled before bindItemViewData first
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    // 订单基本信息(请求)
    private void requestOrdersInfo(final String orderId, int service_type) {
        TcuBusCarTask task = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.getInterCityOrderInfo(orderId, service_type, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> data, int id) {
                // A null response ends without any dialog. A non-null response passes its result
                // to the dialog and the callback without a null check.
                if (data == null) {
                    return;
                }
                final InterCityCarOrdersInfoResult result = data.getResult();

                // 请求改签 弹窗处理
                EndorseConfirmDialog dialog = new EndorseConfirmDialog(mContext, result);
                dialog.show();
                // The confirm action builds the rebook search from the fetched result, using the
                // start and arrival areas of address_info as the two cities.
                dialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        SelectCityResult startCity = new SelectCityResult();
                        startCity.id = result.address_info.start_area_id;
                        startCity.name = result.address_info.start_area_name;
                        SelectCityResult endCity = new SelectCityResult();
                        endCity.id = result.address_info.arrive_area_id;
                        endCity.name = result.address_info.arrive_area_name;

                        // The minimum date comes from DateSynchronizationManager, while the
                        // maximum is the device's current time plus two months in yyyy-MM-dd. When
                        // the target month is shorter, Calendar clamps the day to that month's
                        // last day.
                        String minDate = DateSynchronizationManager.getCurrentDate();
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MONTH, 2);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String maxDate = sdf.format(c.getTime());

                        Intent intent = new Intent(mContext, TcuBusClassesListActivity.class);
                        intent.putExtra("start.data.key", startCity);
                        intent.putExtra("end.data.key", endCity);
                        // The search opens on the order's send_date, or on minDate when send_date
                        // is null or empty.
                        intent.putExtra("date.data.key", TextUtils.isEmpty(result.send_date) ? minDate : result.send_date);
                        intent.putExtra("date.min.key", minDate);
                        intent.putExtra("date.max.key", maxDate);
                        intent.putExtra("line_sub_id", result.line_sub_id);
                        // rebook_order_id ties the opened search to the order being rebooked.
                        intent.putExtra("rebook_order_id", orderId);
                        intent.putExtra("mRemark", result.remark);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(ResponseException e, int id) {
                // Both request paths show the server's result message as a short toast on error.
                ToastUtils.showShort(mContext, e.getResult_msg());
            }

            @Override
            public void onStart(int id) {

            }

            @Override
            public void onFinish(int id) {

            }
        });
    }

    public void setSpan(String span){
        this.mSpan=span;
    }

    /**
     * Parses startDate as yyyy-MM-dd and returns the date six months later in the same format. If
     * parsing fails, the stack trace is printed and the calendar keeps the device's current time,
     * so the result is six months from now.
     */
    private String modifyMaxDate(String startDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.add(Calendar.MONTH,6);
        return sdf.format(calendar.getTime());
    }

    // 订单基本信息(请求)
    private void requestOrdersInfoCity(final String orderId, int service_type) {
        // Same fetch-and-confirm flow as requestOrdersInfo, but through OrderServiceTask, and the
        // confirm step branches on transport_pud_mode.
        OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.getInterCityOrderInfo(orderId, service_type, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> data, int id) {
                if (data == null) {
                    return;
                }
                final InterCityCarOrdersInfoResult result = data.getResult();

                // 请求改签 弹窗处理
                EndorseConfirmDialog dialog = new EndorseConfirmDialog(mContext, result);
                dialog.show();
                dialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        // Mode 0 is an area-to-area trip. It sends the same extras and two-month
                        // window as the bus path but opens CityClassesListCareModeActivity.
                        if (result.transport_pud_mode == 0) {
                            SelectCityResult startCity = new SelectCityResult();
                            startCity.id = result.address_info.start_area_id;
                            startCity.name = result.address_info.start_area_name;
                            SelectCityResult endCity = new SelectCityResult();
                            endCity.id = result.address_info.arrive_area_id;
                            endCity.name = result.address_info.arrive_area_name;

                            String minDate = DateSynchronizationManager.getCurrentDate();
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.MONTH, 2);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String maxDate = sdf.format(c.getTime());

                            Intent intent = new Intent(mContext, CityClassesListCareModeActivity.class);
                            intent.putExtra("start.data.key", startCity);
                            intent.putExtra("end.data.key", endCity);
                            intent.putExtra("date.data.key", TextUtils.isEmpty(result.send_date) ? minDate : result.send_date);
                            intent.putExtra("date.min.key", minDate);
                            intent.putExtra("date.max.key", maxDate);
                            intent.putExtra("line_sub_id", result.line_sub_id);
                            intent.putExtra("rebook_order_id", orderId);
                            intent.putExtra("mRemark", result.remark);
                            mContext.startActivity(intent);
                        } else {
                            String start_name = "";
                            String end_name = "";
                            String area_id = "";
                            // Modes 1 and 3 start at the transport hub and send the arrival area's
                            // id. Modes 2 and 4 end at the hub and send the start area's id. Any
                            // other nonzero mode leaves all three strings empty.
                            if (result.transport_pud_mode == 1 || result.transport_pud_mode == 3) {
                                start_name = result.transport_hub_name;
                                end_name = result.address_info.arrive_area_name;
                                area_id = result.address_info.arrive_area_id;

                            } else if (result.transport_pud_mode == 2 || result.transport_pud_mode == 4) {
                                start_name = result.address_info.start_area_name;
                                area_id = result.address_info.start_area_id;
                                end_name = result.transport_hub_name;
                            }
                            // With business_mode 2 and a special_offer_status other than 1, the
                            // flow opens ClassesInfoActivityBc. That path casts mContext to
                            // Activity, so the adapter must be built with an Activity context or
                            // this throws ClassCastException.
                            if (result.business_mode == 2 && result.special_offer_status != 1) {
                                // These SelectCityResult objects carry only names. Their ids stay
                                // unset, and area_id is passed separately instead.
                                SelectCityResult startCity = new SelectCityResult();
                                startCity.name = start_name;
                                SelectCityResult endCity = new SelectCityResult();
                                endCity.name = end_name;

                                mContext.startActivity(ClassesInfoActivityBc.getJumpIntentBc(result.remark, orderId, (Activity) mContext, startCity, endCity,
                                        result.transport_hub_sn, area_id, 1, 3,
                                        result.transport_pud_mode, result.send_date, result.line_sub_id));
                            } else {
                                // Every other case opens AirPortClassesListActivity with a
                                // six-month date window from modifyMaxDate, instead of the
                                // two-month window used in the other branches.
                                Intent intent = new Intent(mContext, AirPortClassesListActivity.class);
                                intent.putExtra("modeType", result.transport_pud_mode);
                                intent.putExtra("transport_hub_sn", result.transport_hub_sn);
                                intent.putExtra("area_id", area_id);
                                intent.putExtra("rebook_order_id", orderId);
                                intent.putExtra("mCurrentDate", result.send_date);
                                // minDate is passed through modifyMaxDate, so the window runs from
                                // the synchronized current date to six months after it.
                                String minDate = DateSynchronizationManager.getCurrentDate();
                                String maxDate = modifyMaxDate(minDate);
                                intent.putExtra("mMinData", minDate);
                                intent.putExtra("mMaxData", maxDate);
                                intent.putExtra("start_name", start_name);
                                intent.putExtra("end_name", end_name);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(ResponseException e, int id) {
                // Same error handling as the bus path: the server's result message is shown as a
                // short toast.
                ToastUtils.showShort(mContext, e.getResult_msg());
            }

            @Override
            public void onStart(int id) {

            }

            @Override
            public void onFinish(int id) {

            }
        });
    }

}
