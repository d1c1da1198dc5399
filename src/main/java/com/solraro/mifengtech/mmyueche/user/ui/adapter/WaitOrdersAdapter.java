/*
 * Fills each row of an order list from one InterCityCarOrdersBean and turns the order's flags into
 * visible action buttons. bindItemViewData sets the texts, then shows or hides each button based
 * on status, is_close and the other flags. Last, it switches between two price views depending on
 * how many action views ended up visible. Button clicks go to the ActionListener set by
 * setActionListener, except the rebook button, which the adapter handles itself. It fetches order
 * details through one of two HTTP tasks, shows an EndorseConfirmDialog, and on confirm starts a
 * class-list screen with extras built from those details.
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.m7.imkfsdk.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Rows are InterCityCarOrdersBean items shown in the nested ViewHolder. mContext, used for
 * inflating, toasts and starting activities, is inherited from the base adapter.
 */
public class WaitOrdersAdapter extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, WaitOrdersAdapter.ViewHolder> {

    /**
     * This field may stay null. Every listener-backed click handler checks it at click time, so
     * those clicks do nothing until setActionListener is called.
     */
    private ActionListener mActionListener;
    private String mSpan = "1";

    public WaitOrdersAdapter(Context context) {
        super(context);
    }

    public WaitOrdersAdapter(Context context, List<InterCityCarOrdersBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(ViewHolder baseViewHolder, final InterCityCarOrdersBean data) {
        final ViewHolder holder = baseViewHolder;

        // The check-code view is shown only when all of these hold: customOrderType 2, status 2, 3
        // or 4, is_close 0, and check_status 1. For example, customOrderType 2 with status 3,
        // is_close 0 and check_status 0 hides it. Every other path sets it to GONE.
        if (data.customOrderType == 2) {
            if (data.status.intValue() == 2 || data.status.intValue() == 3 || data.status.intValue() == 4) {
                int isOff = data.is_close;
                if (isOff == 0 && data.check_status == 1) {
                    holder.tc_checkcode.setVisibility(View.VISIBLE);
                    holder.tc_checkcode.setBackground(GlobalData.getInstance().getGradientDrawable());
                    holder.tc_checkcode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActionListener != null) {
                                mActionListener.checkCode(data);
                            }
                        }
                    });
                } else {
                    holder.tc_checkcode.setVisibility(View.GONE);
                }
            } else {
                holder.tc_checkcode.setVisibility(View.GONE);
            }

        } else {
            holder.tc_checkcode.setVisibility(View.GONE);
        }

        //企业订单图标
        if (data.belong_type == 2) {
            // belong_type 2 on its own decides the company icon; it has no effect on any button.
            holder.icon_order_type_company.setVisibility(View.VISIBLE);
        } else {
            holder.icon_order_type_company.setVisibility(View.GONE);
        }

        //改签
        if (data.can_rebook == 1) {

            // The click picks the detail request by customOrderType: 2 goes through TcuBusCarTask
            // and any other value through OrderServiceTask. Both pass 1 as the span argument. The
            // button appears only when can_rebook is 1.
            holder.tv_can_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.customOrderType == 2) {
                        requestOrdersInfo(data.order_id, 1);
                    } else {
                        requestOrdersInfoCity(data.order_id, 1);
                    }

                }
            });
            holder.tv_can_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_can_rebook.setVisibility(View.VISIBLE);
        } else {
            holder.tv_can_rebook.setVisibility(View.GONE);
        }

        holder.mSetOutTv.setText(data.get_on_address);
        holder.mArrivedTv.setText(data.get_down_address);
        // actual_amount is concatenated unchanged between the currency sign and the unit. Both
        // price views get the same text, and only one of them is shown; which one is decided at
        // the end of this method.
        holder.mPriceTv.setText("¥" + data.actual_amount + "元");
        holder.tv_price2.setText("¥" + data.actual_amount + "元");


        // Cleared first because only one branch below may set it. Without this, a recycled holder
        // would keep the previous row's suffix.
        holder.tv_send_time_suffix.setText("");
        // classes_type is a nullable box, so the null check comes before the comparison. Type 2
        // shows the date and time with a fixed prefix before the time and never fills the suffix.
        if (data.classes_type != null && data.classes_type == 2) {
            holder.mSendTimeTv.setText(data.send_date + " 约" + data.send_time);
        } else {

            // Otherwise the time is appended only when present, so a null send_time gives just the
            // date instead of the text "null". The result goes through Html.fromHtml, so any
            // markup in these fields is rendered.
            String sendTimeStr = data.send_date;
            if (data.send_time != null) {
                sendTimeStr = sendTimeStr + " " + data.send_time;
            }

            holder.mSendTimeTv.setText(Html.fromHtml(sendTimeStr));

            if (data.send_time_suffix != null) {
                holder.tv_send_time_suffix.setText(data.send_time_suffix);
            }
        }

        holder.mStatusTv.setText(data.status_show);

        //取消订单
        if (data.status.intValue() == 1) {
            // Status 1 shows both cancel and pay; any other status hides both.
            holder.tv_btn_cancel.setVisibility(View.VISIBLE);
            holder.tv_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.cancelOrder(data);
                    }
                }
            });
        } else {
            holder.tv_btn_cancel.setVisibility(View.GONE);
        }

        //支付
        if (data.status.intValue() == 1) {
            holder.tv_btn_pay.setVisibility(View.VISIBLE);
            holder.tv_btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.payOrder(data);
                    }
                }
            });
        } else {
            holder.tv_btn_pay.setVisibility(View.GONE);
        }

        //申请退订
        if (data.is_refund_btn_show.intValue() == 1) {
            // A value of 1 shows this button whatever the status is, so it can sit beside cancel
            // and pay.
            holder.tv_btn_td.setVisibility(View.VISIBLE);
            holder.tv_btn_td.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.requestRefund(data);
                    }
                }
            });
        } else {
            holder.tv_btn_td.setVisibility(View.GONE);
        }

        //查看位置 "is_close": 0,  //是否关闭  1=关闭  0=正常
        if (data.is_close != 1) {
            // Location is offered only for orders whose is_close is not 1. Status 3 or 4 always
            // shows it, status 2 shows it only when isStopClasses() is false, and any other status
            // hides it. Both visible branches attach the same listener.
            if (data.status.intValue() == 3 || data.status.intValue() == 4) {
                holder.tv_btn_location.setVisibility(View.VISIBLE);
                holder.tv_btn_location.setBackground(GlobalData.getInstance().getGradientDrawable());
                holder.tv_btn_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.checkLocation(data);
                        }
                    }
                });
            } else if (data.status.intValue() == 2) {
                if (!data.isStopClasses()) {
                    holder.tv_btn_location.setVisibility(View.VISIBLE);
                    holder.tv_btn_location.setBackground(GlobalData.getInstance().getGradientDrawable());
                    holder.tv_btn_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActionListener != null) {
                                mActionListener.checkLocation(data);
                            }
                        }
                    });
                } else {
                    holder.tv_btn_location.setVisibility(View.GONE);
                }
            } else {
                holder.tv_btn_location.setVisibility(View.GONE);
            }

        } else {
            holder.tv_btn_location.setVisibility(View.GONE);
        }

        //服务评价
        if (data.is_close == 1 || data.status.intValue() == 5) {
            // Evaluation shows for a closed order whatever its status, or for status 5 even when
            // the order is not closed. For example, is_close 0 with status 4 hides it.
            holder.tv_btn_pj.setVisibility(View.VISIBLE);
            holder.tv_btn_pj.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_btn_pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.evaluation(data);
                    }
                }
            });

        } else {
            holder.tv_btn_pj.setVisibility(View.GONE);
        }

        //删除订单
        if (data.is_delete_btn_show == 1) {
            // Delete depends only on is_delete_btn_show being 1 and not on status, so it can
            // appear alongside any of the other buttons.
            holder.tv_btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.delOrder(data);
                    }
                }
            });
            holder.tv_btn_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_delete.setVisibility(View.GONE);
        }

        // The closed label takes priority over the rebooked label: a closed order that was also
        // rebooked shows only the closed label. rebook_status is a nullable box, hence the null
        // check.
        if (data.is_close == 1) {
            holder.tv_isclose.setText("(已关闭)");
            holder.tv_isclose.setVisibility(View.VISIBLE);
        } else {
            if (data.rebook_status != null && data.rebook_status.intValue() == 1) {
                holder.tv_isclose.setText("(已改签)");
                holder.tv_isclose.setVisibility(View.VISIBLE);
            } else {
                holder.tv_isclose.setVisibility(View.GONE);
            }
        }

        // Runs after status_show has been written, so for riding_status 2 this fixed label
        // replaces that text.
        if(data.riding_status == 2) {
            holder.mStatusTv.setText("未上车");
            holder.mStatusTv.setVisibility(View.VISIBLE);
        }

        // Counts the children of the action layout that are visible after all the show/hide steps
        // above. This block must stay last; moved earlier, it would count a recycled row's old
        // visibilities.
        int isVisibleFirst = 0;
        int childCount = holder.mOrderActionLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {

            if (holder.mOrderActionLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                isVisibleFirst += 1;
            }

        }

        // More than three visible children moves the price to tv_price2 and hides mPriceTv;
        // otherwise it is the reverse. For example, four visible children give 4 > 3 and show
        // tv_price2, while exactly three keep mPriceTv.
        if(isVisibleFirst > 3) {
            holder.tv_price2.setVisibility(View.VISIBLE);
            holder.mPriceTv.setVisibility(View.GONE);
        } else {
            holder.tv_price2.setVisibility(View.GONE);
            holder.mPriceTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so parent supplies the layout params and the
        // RecyclerView, not the inflater, adds the row.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_tcubus_orders_item, parent, false));
    }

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
        @BindView(R.id.tv_send_time_suffix)
        TextView tv_send_time_suffix;
        @BindView(R.id.tv_isclose)
        TextView tv_isclose;
        @BindView(R.id.tc_checkcode)
        TextView tc_checkcode;
        @BindView(R.id.tv_price2)
        TextView tv_price2;
        @BindView(R.id.icon_order_type_company)
        ImageView icon_order_type_company;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so every field is set before the first bindItemViewData
            // call. A missing id in the layout throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    // 操作监听器
    public interface ActionListener {
        /**
         * Each method receives the bean of the row whose view was clicked, captured when that row
         * was bound.
         */
        void cancelOrder(InterCityCarOrdersBean order);

        void payOrder(InterCityCarOrdersBean order);

        void requestRefund(InterCityCarOrdersBean order);

        void checkLocation(InterCityCarOrdersBean order);

        void delOrder(InterCityCarOrdersBean order);

        void evaluation(InterCityCarOrdersBean order);

        void checkCode(InterCityCarOrdersBean order);
    }

    /**
     * Can be called before or after rows are bound. Handlers read the field at click time, so a
     * later call also takes effect on rows that are already bound.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * 获取订单详情并确认改签
     */
    private void requestOrdersInfo(String orderId, int span) {
        // The task is built with InterCityCarOrdersFragment's simple name, not this class's. The
        // span value passes through unchanged, and results arrive on the callback below.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderId, span,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onError(ResponseException error, int cmd) {
                        // An error only shows a toast with the server's message; no dialog or
                        // navigation follows.
                        ToastUtils.showShort(mContext, error.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int cmd) {
                        // A null response ends here with no feedback to the user.
                        if (response == null) {
                            return;
                        }
                        final InterCityCarOrdersInfoResult mCurrentBean = response.getResult();

                        EndorseConfirmDialog confirmDialog = new EndorseConfirmDialog(mContext, mCurrentBean);
                        confirmDialog.show();
                        // The action is registered after show(). callback runs only when the
                        // dialog's confirm action fires, and it reads the details captured above.
                        confirmDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                            @Override
                            public void callback() {

                                SelectCityResult startCityResult = new SelectCityResult();
                                startCityResult.id = mCurrentBean.address_info.start_area_id;
                                startCityResult.name = mCurrentBean.address_info.start_area_name;

                                SelectCityResult endCityResult = new SelectCityResult();
                                endCityResult.id = mCurrentBean.address_info.arrive_area_id;
                                endCityResult.name = mCurrentBean.address_info.arrive_area_name;

                                // The date window runs from the synchronized current date to the
                                // device clock plus two calendar months, formatted yyyy-MM-dd. The
                                // preselected date is the order's send_date when it is non-empty,
                                // and otherwise that start date.
                                String startTime = DateSynchronizationManager.getCurrentDate();
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.MONTH, 2);
                                String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

                                Intent intent = new Intent(mContext, TcuBusClassesListActivity.class);
                                intent.putExtra("start.data.key", startCityResult);
                                intent.putExtra("end.data.key", endCityResult);
                                intent.putExtra("date.data.key", TextUtils.isEmpty(mCurrentBean.send_date) ? startTime : mCurrentBean.send_date);
                                intent.putExtra("date.min.key", startTime);
                                intent.putExtra("date.max.key", endTime);
                                intent.putExtra("line_sub_id", mCurrentBean.line_sub_id);
                                // Carries the id passed into this method, alongside the line and
                                // remark taken from the fetched details.
                                intent.putExtra("rebook_order_id", orderId);
                                intent.putExtra("mRemark", mCurrentBean.remark);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onStart(int cmd) {

                    }

                    @Override
                    public void onFinish(int cmd) {

                    }
                });
    }

    public void setSpan(String span) {
        mSpan = span;
    }

    /**
     * Parses a yyyy-MM-dd string, adds six calendar months and formats the result the same way. If
     * parsing fails, the stack trace is printed and the calendar keeps its initial current time,
     * so the result is six months from the device's current date. Calendar.add clamps the day; for
     * example, the 31st plus six months in a 30-day month gives the 30th.
     */
    private String modifyMaxDate(String currentDate) {
        String endDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(simpleDateFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, 6);
        endDate = simpleDateFormat.format(calendar.getTime());
        return endDate;
    }

    private void requestOrdersInfoCity(String orderId, int span) {
        // Same flow as requestOrdersInfo but through OrderServiceTask. The confirm step also
        // branches on transport_pud_mode instead of always opening one screen.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderId, span,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onError(ResponseException error, int cmd) {
                        ToastUtils.showShort(mContext, error.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int cmd) {
                        if (response == null) {
                            return;
                        }
                        final InterCityCarOrdersInfoResult mCurrentBean = response.getResult();

                        EndorseConfirmDialog confirmDialog = new EndorseConfirmDialog(mContext, mCurrentBean);
                        confirmDialog.show();
                        confirmDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                            @Override
                            public void callback() {

                                // Mode 0 follows the same path as the other request: area ids and
                                // names from address_info, a two-month date window, and
                                // ClassesListActivity as the target.
                                if (mCurrentBean.transport_pud_mode == 0) { //非机场订单

                                    SelectCityResult startCityResult = new SelectCityResult();
                                    startCityResult.id = mCurrentBean.address_info.start_area_id;
                                    startCityResult.name = mCurrentBean.address_info.start_area_name;

                                    SelectCityResult endCityResult = new SelectCityResult();
                                    endCityResult.id = mCurrentBean.address_info.arrive_area_id;
                                    endCityResult.name = mCurrentBean.address_info.arrive_area_name;

                                    String startTime = DateSynchronizationManager.getCurrentDate();
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.MONTH, 2);
                                    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

                                    Intent intent = new Intent(mContext, ClassesListActivity.class);
                                    intent.putExtra("start.data.key", startCityResult);
                                    intent.putExtra("end.data.key", endCityResult);
                                    intent.putExtra("date.data.key", TextUtils.isEmpty(mCurrentBean.send_date) ?
                                            startTime
                                            : mCurrentBean.send_date);
                                    intent.putExtra("date.min.key", startTime);
                                    intent.putExtra("date.max.key", endTime);
                                    intent.putExtra("line_sub_id", mCurrentBean.line_sub_id);
                                    intent.putExtra("rebook_order_id", orderId);
                                    intent.putExtra("mRemark", mCurrentBean.remark);
                                    mContext.startActivity(intent);
                                } else { //机场订单

                                    String start_name = "";
                                    String end_name = "";
                                    String area_id = "";
                                    // Modes 1 and 3 start from the hub and end at the arrival
                                    // area, whose id is used. Modes 2 and 4 are the reverse and
                                    // use the start area id. Any other non-zero mode leaves all
                                    // three strings empty and still navigates with them.
                                    if (mCurrentBean.transport_pud_mode == 1 || mCurrentBean.transport_pud_mode == 3) {
                                        start_name = mCurrentBean.transport_hub_name;
                                        end_name = mCurrentBean.address_info.arrive_area_name;
                                        area_id = mCurrentBean.address_info.arrive_area_id;
                                    } else if (mCurrentBean.transport_pud_mode == 2 || mCurrentBean.transport_pud_mode == 4) {
                                        start_name = mCurrentBean.address_info.start_area_name;
                                        end_name = mCurrentBean.transport_hub_name;
                                        area_id = mCurrentBean.address_info.start_area_id;
                                    }

                                    // business_mode 2 with special_offer_status other than 1 opens
                                    // ClassesInfoActivityBc. Every other combination, including
                                    // special_offer_status 1, falls through to the hub class list.
                                    if (mCurrentBean.business_mode == 2 && mCurrentBean.special_offer_status != 1) {
                                        //包车下单
                                        SelectCityResult startCityResult = new SelectCityResult();
                                        startCityResult.name = start_name;

                                        SelectCityResult endCityResult = new SelectCityResult();
                                        endCityResult.name = end_name;
                                        // The cast requires mContext to be an Activity; any other
                                        // Context type throws ClassCastException here. Only the
                                        // names are set on the two SelectCityResult objects.
                                        mContext.startActivity(ClassesInfoActivityBc.getJumpIntentBc(mCurrentBean.remark,
                                                orderId, (Activity) mContext, startCityResult, endCityResult, mCurrentBean.transport_hub_sn, area_id, 1, 3, mCurrentBean.transport_pud_mode, mCurrentBean.send_date, mCurrentBean.line_sub_id));

                                    } else {
                                        // This screen gets its window from modifyMaxDate, which is
                                        // six months past the synchronized current date, unlike
                                        // the two-month window used by the other branches.
                                        Intent i = new Intent(mContext, AirPortClassesListActivity.class);
                                        i.putExtra("modeType", mCurrentBean.transport_pud_mode);
                                        i.putExtra("transport_hub_sn", mCurrentBean.transport_hub_sn);
                                        i.putExtra("area_id", area_id);
                                        i.putExtra("rebook_order_id", orderId);
                                        i.putExtra("mCurrentDate", mCurrentBean.send_date);

                                        String startDate = DateSynchronizationManager.getCurrentDate();
                                        String endDate = modifyMaxDate(startDate); //startDate向后推移6个自然月
                                        i.putExtra("mMinData", startDate);
                                        i.putExtra("mMaxData", endDate);

                                        i.putExtra("start_name", start_name);
                                        i.putExtra("end_name", end_name);
                                        mContext.startActivity(i);
                                    }

                                }

                            }
                        });
                    }

                    @Override
                    public void onStart(int cmd) {

                    }

                    @Override
                    public void onFinish(int cmd) {

                    }
                });
    }
}
