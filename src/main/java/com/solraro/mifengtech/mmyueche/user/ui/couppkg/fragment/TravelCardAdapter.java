/*
 * Shows purchased coupon packages as cards. Each card has the name, a status label colored by
 * order_status, one row per included coupon, the price, and, for active or completed orders, the
 * validity range and purchase date. getRemainNum builds the remaining-count text by adding up
 * unused counts per unit. Views come from ViewHolder fields bound by ButterKnife.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.CoupPkgList;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TravelCardAdapter extends MmRecyclerBaseAdapter<CoupPkgList, TravelCardAdapter.ViewHolder>
{
    public TravelCardAdapter(Context ctx)
    {
        super(ctx);
    }

    public TravelCardAdapter(Context ctx, List<CoupPkgList> list)
    {
        super(ctx, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_travel_card, parent, false));
    }

    @Override
    protected void bindItemViewData(ViewHolder viewHolder, CoupPkgList bean)
    {
        viewHolder.tv_coup_pkg_name.setText(bean.coup_pkg_name);
        // Status codes 0 to 5 map to fixed labels, with 1 and 2 shown in red and the rest in
        // black; any other code gets a fallback label.
        if (bean.order_status == 0) {
            viewHolder.tv_status.setText("已取消");
            viewHolder.tv_status.setTextColor(Color.parseColor("#000000"));
        } else if (bean.order_status == 1) {
            viewHolder.tv_status.setText("待支付");
            viewHolder.tv_status.setTextColor(Color.parseColor("#FF5250"));
        } else if (bean.order_status == 2) {
            viewHolder.tv_status.setText("生效中");
            viewHolder.tv_status.setTextColor(Color.parseColor("#FF5250"));
        } else if (bean.order_status == 3) {
            viewHolder.tv_status.setText("已完成");
            viewHolder.tv_status.setTextColor(Color.parseColor("#000000"));
        } else if (bean.order_status == 4) {
            viewHolder.tv_status.setText("已退款");
            viewHolder.tv_status.setTextColor(Color.parseColor("#000000"));
        } else if (bean.order_status == 5) {
            viewHolder.tv_status.setText("已失效");
            viewHolder.tv_status.setTextColor(Color.parseColor("#000000"));
        } else {
            viewHolder.tv_status.setText("其他");
            viewHolder.tv_status.setTextColor(Color.parseColor("#000000"));
        }
        if (bean.coup_details != null && bean.coup_details.size() > 0) {
            // Rows are reused by the RecyclerView, so old coupon rows are removed first; otherwise
            // the previous item's rows would stay under the new ones.
            viewHolder.ll_coup_details.removeAllViews();
            for (CoupPkgList item : bean.coup_details) {
                // Inflated with a null parent, so layout attributes on the included layout's root
                // are not applied when it is added.
                LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.include_travel_card_coupon_item, null);
                TextView tv_coup_name = v.findViewById(R.id.tv_coup_name);
                // The coupon name is followed by an "x", then the count and unit go in separate
                // views.
                tv_coup_name.setText(item.coup_name + "x");
                TextView tv_coup_num = v.findViewById(R.id.tv_coup_num);
                tv_coup_num.setText(item.coup_num + "");
                TextView tv_coup_unit = v.findViewById(R.id.tv_coup_unit);
                tv_coup_unit.setText(item.coup_unit);
                viewHolder.ll_coup_details.addView(v);
            }
            viewHolder.ll_coup_details.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_coup_details.removeAllViews();
            viewHolder.ll_coup_details.setVisibility(View.GONE);
        }

        viewHolder.tv_order_price.setText(bean.order_price);

        // The remaining-count text can be non-empty only for status 2 or 5. The branch below then
        // hides it for status 5, so it is ever visible only for status 2.
        String remainNum = getRemainNum(bean);
        if (!TextUtils.isEmpty(remainNum)) {
            viewHolder.tv_remain_num.setText("剩余：" + remainNum);
            viewHolder.tv_remain_num.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_remain_num.setVisibility(View.GONE);
        }

        // Validity and purchase date appear only for status 2 or 3; all other statuses also hide
        // the remaining count.
        if (bean.order_status == 2 || bean.order_status == 3) {
            viewHolder.tv_expired_start_date.setText("有效期：" + bean.expired_start_date + " 至 " + bean.expired_end_date);
            viewHolder.tv_expired_start_date.setVisibility(View.VISIBLE);
            viewHolder.tv_release_datetime.setText("购买日期：" + bean.release_datetime);
            viewHolder.tv_release_datetime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_remain_num.setVisibility(View.GONE);
            viewHolder.tv_expired_start_date.setVisibility(View.GONE);
            viewHolder.tv_release_datetime.setVisibility(View.GONE);
        }

        if (bean.order_status == 3) {
            viewHolder.tv_remain_num.setVisibility(View.GONE);
        }
    }

    /**
     * Adds up un_used_count per unit in first-seen order, skipping negative counts and grouping a
     * null unit under an empty key. For example, details of 3 of unit U, 2 of unit U and 1 of unit
     * V give 5 of U and 1 of V, which is returned as "5U/1V". An empty string is returned for
     * other statuses or when there are no details.
     */
    private String getRemainNum(CoupPkgList bean)
    {
        String remainNum = "";
        if ((bean.order_status == 2 || bean.order_status == 5) && bean.coup_details != null && bean.coup_details.size() > 0) {
            Map<String, Integer> map = new LinkedHashMap<>();
            for (CoupPkgList module : bean.coup_details) {
                if (module.un_used_count >= 0) {
                    String key = module.coup_unit == null ? "" : module.coup_unit;
                    Integer value = map.get(key);
                    if (value == null) {
                        value = 0;
                    }
                    value += module.un_used_count;

                    map.put(key, value);
                }
            }
            for (Map.Entry<String, Integer> module : map.entrySet()) {
                // A separator goes before every entry but the first; an entry's text always starts
                // with its count, so it is never empty once added.
                if ("".equals(remainNum)) {
                    remainNum += module.getValue() + module.getKey();
                } else {
                    remainNum += "/" + module.getValue() + module.getKey();
                }
            }
        }
        return remainNum;
    }

    /**
     * Row holder whose fields are filled by the matching ButterKnife binding when constructed.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder
    {
        @BindView(R.id.ll_coup_details)
        LinearLayout ll_coup_details;
        @BindView(R.id.tv_coup_pkg_name)
        TextView tv_coup_pkg_name;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_remain_num)
        TextView tv_remain_num;
        @BindView(R.id.tv_expired_start_date)
        TextView tv_expired_start_date;
        @BindView(R.id.tv_release_datetime)
        TextView tv_release_datetime;
        @BindView(R.id.tv_order_price)
        TextView tv_order_price;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
