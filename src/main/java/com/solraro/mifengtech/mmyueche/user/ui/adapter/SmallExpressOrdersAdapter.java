/*
 * Renders courier (small express) orders as rows of a RecyclerView. onCreateViewHolder inflates
 * the row layout, and the ViewHolder binds its views through Butter Knife. bindItemViewData then
 * fills one row from an InterCityCarOrdersBean. order_status picks the status label through
 * getStatus, and it also picks which time line and which pickup or drop-off code line appear. The
 * status and the can_* flags decide which action buttons show. Their clicks go to the Callback set
 * through setCallback. Because holders are reused, each branch sets the visibility of every line
 * and every button so no state is left over from an earlier row.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class SmallExpressOrdersAdapter extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, SmallExpressOrdersAdapter.ViewHolder> {


    /**
     * May be null. Each click handler reads this field when the click happens, so a callback set
     * after binding still receives clicks. While it is null, clicks do nothing.
     */
    private Callback callback;

    public SmallExpressOrdersAdapter(Context context) {
        super(context);
    }

    public SmallExpressOrdersAdapter(Context context, List<InterCityCarOrdersBean> data) {
        super(context, data);
    }

    /**
     * Joins title and code and enlarges only the code part to 16 density-independent pixels, since
     * the true flag makes the size dip. For example, a title of length 4 and the code "A123" give
     * a span over indices 4 to 8. Callers check code for null first, because code.length() would
     * otherwise throw.
     */
    private SpannableString getCodeString(String title, String code) {

        SpannableString string = new SpannableString(title + code);
        string.setSpan(new AbsoluteSizeSpan(16, true), title.length(),
                title.length() + code.length(), 33);
        return string;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InterCityCarOrdersBean item) {


        // String concatenation turns a null order_sn into the text "null" instead of throwing.
        holder.tv_order_sn.setText("订单编号：" + item.order_sn);
        holder.tv_start_area.setText(item.start_area);
        holder.tv_start_user.setText(item.send_customer_name);
        // Codes outside 0 to 8 get an empty label.
        holder.tv_status.setText(getStatus(item.order_status));
        holder.tv_end_area.setText(item.end_area);
        holder.tv_end_user.setText(item.receive_customer_name);
        // Each status branch below sets the visibility of both tv_order_datetime and
        // tv_collection_time, because a recycled holder would otherwise keep the lines shown for a
        // previous item.
        if (item.order_status == 0) {
            if (item.cancel_time != null) {
                holder.tv_order_datetime.setText("取消时间：" + item.cancel_time);
                holder.tv_order_datetime.setVisibility(View.VISIBLE);
            } else {
                holder.tv_order_datetime.setVisibility(View.GONE);
            }
            holder.tv_collection_time.setVisibility(View.GONE);
        } else if (item.order_status == 1) {
            // Status 1 shows neither a time line nor a code line. Its pay button is handled
            // further down.
            holder.tv_order_datetime.setVisibility(View.GONE);
            holder.tv_collection_time.setVisibility(View.GONE);
        } else if (item.order_status == 2) {

            // For service_type 1 the line shows the expected pickup date and time. Any other
            // service type shows a fixed label with no time.
            if (item.service_type == 1) {
                String pick_datetime = "";

                if (item.pickup_date != null) {
                    // DateUtils.latelyDay is called twice. Its result is used when it is non-null,
                    // and the raw pickup_date is used otherwise. If pickup_date is null but
                    // pickup_time is "10:00", the text ends in " 10:00" with a leading space.
                    if (DateUtils.latelyDay(item.pickup_date) != null) {
                        pick_datetime = DateUtils.latelyDay(item.pickup_date);
                    } else {
                        pick_datetime = item.pickup_date;
                    }
                }

                if (item.pickup_time != null) {
                    pick_datetime += " " + item.pickup_time;
                }

                holder.tv_order_datetime.setText("待上门  预计" + pick_datetime);
            } else {
                holder.tv_order_datetime.setText("待寄出");
            }

            holder.tv_order_datetime.setVisibility(View.VISIBLE);

            // The courier code uses the enlarged-code styling from getCodeString and is hidden
            // when absent.
            if (item.courier_code != null) {
                holder.tv_collection_time.setText(getCodeString("寄件码：", item.courier_code));
                holder.tv_collection_time.setVisibility(View.VISIBLE);
            } else {
                holder.tv_collection_time.setVisibility(View.GONE);
            }

        } else if (item.order_status == 3 || item.order_status == 4) {
            // Statuses 3 and 4 share one layout: the order time plus the pickup verification code.
            if (item.order_time != null) {
                holder.tv_order_datetime.setText("下单时间：" + item.order_time);
                holder.tv_order_datetime.setVisibility(View.VISIBLE);
            } else {
                holder.tv_order_datetime.setVisibility(View.GONE);
            }


            if (item.verification_code != null) {
                holder.tv_collection_time.setText(getCodeString("取件码：", item.verification_code));
                holder.tv_collection_time.setVisibility(View.VISIBLE);
            } else {
                holder.tv_collection_time.setVisibility(View.GONE);
            }

        } else if (item.order_status == 5) {

            // Status 5 shows the time of arrival at the site, together with the same verification
            // code as statuses 3 and 4.
            if (item.arrived_site_time != null) {
                holder.tv_order_datetime.setText("到达时间：" + item.arrived_site_time);
                holder.tv_order_datetime.setVisibility(View.VISIBLE);
            } else {
                holder.tv_order_datetime.setVisibility(View.GONE);
            }

            if (item.verification_code != null) {
                holder.tv_collection_time.setText(getCodeString("取件码：", item.verification_code));
                holder.tv_collection_time.setVisibility(View.VISIBLE);
            } else {
                holder.tv_collection_time.setVisibility(View.GONE);
            }

        } else if (item.order_status == 6) {
            if (item.sign_time != null) {
                holder.tv_order_datetime.setText("签收时间：" + item.sign_time);
                holder.tv_order_datetime.setVisibility(View.VISIBLE);
            } else {
                holder.tv_order_datetime.setVisibility(View.GONE);
            }

            // The text is cleared as well as hidden, so no old code stays in a reused view.
            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);

        } else if (item.order_status == 7) {
            if (item.return_time != null) {
                holder.tv_order_datetime.setText("退件时间：" + item.return_time);
                holder.tv_order_datetime.setVisibility(View.VISIBLE);
            } else {
                holder.tv_order_datetime.setVisibility(View.GONE);
            }

            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);

        } else if (item.order_status == 8) {


            // Unlike statuses 3 to 7, this line is shown even when order_time is null, in which
            // case concatenation prints "null".
            holder.tv_order_datetime.setText("下单时间：" + item.order_time);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);


            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);
        } else {
            // Reached for any other status, negative codes included. It shows the order time the
            // same way as status 8.
            holder.tv_order_datetime.setText("下单时间：" + item.order_time);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);

            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);
        }


        // The pay button appears only for status 1, styled with the shared gradient from
        // GlobalData.
        if (item.order_status == 1) {
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            // A new listener replaces the old one on every bind. It captures the final item, so a
            // click on a reused row acts on the item bound most recently.
            holder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.pay(item);
                    }
                }
            });
        } else {
            holder.tv_pay.setVisibility(View.GONE);
        }


        // Only the exact value 1 shows the delete button. Any other value hides it.
        if (item.can_delete == 1) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.delete(item);
                    }
                }
            });
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }


        if (item.can_cancel == 1) {
            holder.tv_cancel.setVisibility(View.VISIBLE);
            holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.cancel(item);
                    }
                }
            });
        } else {
            holder.tv_cancel.setVisibility(View.GONE);
        }


        // can_notify drives the share button, which uses the same gradient background as the pay
        // button.
        if (item.can_notify == 1) {

            holder.tv_share.setVisibility(View.VISIBLE);
            holder.tv_share.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.share(item);
                    }
                }
            });
        } else {
            holder.tv_share.setVisibility(View.GONE);
        }


        // Only children that are not GONE are counted. So the bar and divider hide when every
        // child of the layout is hidden.
        LinearLayout ll_bottom = holder.ll_bottom;
        // This must run after the four button blocks above, since it reads the visibility they
        // have just set.
        int visibleCount = 0;
        for (int i = 0; i < ll_bottom.getChildCount(); i++) {
            if (ll_bottom.getChildAt(i).getVisibility() != View.GONE) {
                visibleCount++;
            }
        }
        if (visibleCount <= 0) {
            holder.v_line.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier callback. Passing null turns every button click into a no-op.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself. The
        // parent is still passed so that layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_small_express_orders_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The fields are package-private so that the ViewBinding class can assign them.
     * ButterKnife.bind in the constructor fills them before bindItemViewData runs.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_order_sn)
        TextView tv_order_sn;
        @BindView(R.id.tv_start_area)
        TextView tv_start_area;
        @BindView(R.id.tv_start_user)
        TextView tv_start_user;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_end_area)
        TextView tv_end_area;
        @BindView(R.id.tv_end_user)
        TextView tv_end_user;
        @BindView(R.id.tv_order_datetime)
        TextView tv_order_datetime;
        @BindView(R.id.tv_collection_time)
        TextView tv_collection_time;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_cancel)
        TextView tv_cancel;
        @BindView(R.id.tv_pay)
        TextView tv_pay;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.ll_bottom)
        LinearLayout ll_bottom;
        @BindView(R.id.v_line)
        View v_line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps status codes 0 to 8 to fixed labels. Any other code returns the initial empty string,
     * leaving tv_status blank.
     */
    private String getStatus(int status) {
        String statusStr = "";
        switch (status) {
            case 0:
                statusStr = "已取消";
                break;
            case 1:
                statusStr = "待下单";
                break;
            case 2:
                statusStr = "待揽件";
                break;
            case 3:
                statusStr = "已揽件";
                break;
            case 4:
                statusStr = "运输中";
                break;
            case 5:
                statusStr = "到达服务点";
                break;
            case 6:
                statusStr = "已签收";
                break;
            case 7:
                statusStr = "已退件";
                break;
            case 8:
                statusStr = "已关闭";
                break;
            default:
                break;
        }

        return statusStr;
    }

    /**
     * Each method receives the bean of the row whose button was tapped. They are called only from
     * the click handlers set in bindItemViewData.
     */
    public interface Callback {
        void delete(InterCityCarOrdersBean item);

        void cancel(InterCityCarOrdersBean item);

        void pay(InterCityCarOrdersBean item);

        void share(InterCityCarOrdersBean item);
    }
}
