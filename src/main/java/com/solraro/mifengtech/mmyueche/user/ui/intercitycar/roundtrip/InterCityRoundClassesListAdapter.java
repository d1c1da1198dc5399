/*
 * Feeds a RecyclerView with round-trip intercity class rows built from StrokeBean items.
 * bindItemViewData fills one recycled holder field by field: sold-out colors, route title, stock
 * text, price and discount, the stop list, a first/last time window, tags, task status and the row
 * button. Stops come from addSiteView, which has addSingleSite inflate one row per shown stop; the
 * shared foldList decides whether only the first and last stops appear, and tapping the fold row
 * flips that entry and calls notifyDataSetChanged so every row rebinds. Button taps go to the
 * callback set through setClassesListAdapterCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterCityRoundClassesListAdapter extends MmRecyclerBaseAdapter<StrokeBean, InterCityRoundClassesListAdapter.ViewHolder> {

    /**
     * 折叠状态，默认全部折叠，key = classes_id, value = Boolean,
     */
    private final Map<String, Boolean> foldList = new HashMap<>();
    /**
     * Receives the row button taps; it stays null until setClassesListAdapterCallback runs, and
     * taps before then do nothing.
     */
    private InterCityRoundClassesListAdapter.ClassesListAdapterCallback mClassesListAdapterCallback;

    public InterCityRoundClassesListAdapter(Context context, List<StrokeBean> dataList) {
        super(context, dataList);
        // Items passed here get no fold entry, so their stop lists start expanded; only addList
        // marks classes as folded.
        foldList.clear();
    }

    public InterCityRoundClassesListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewData(final InterCityRoundClassesListAdapter.ViewHolder viewHolder, final StrokeBean item) {
        // Button color and background are set on every bind because holders are reused across
        // rows.
        viewHolder.tv_reserve.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        viewHolder.tv_reserve.setBackground(GlobalData.getInstance().createRoundedDrawable());

        //售完状态显示灰色图片
        if (item.is_sell_out == 1) {
            viewHolder.iv_car.setImageResource(R.mipmap.icon_car_gray);
            viewHolder.tv_price.setTextColor(Color.parseColor("#E2E3E5"));
            viewHolder.tv_pirce_y.setTextColor(Color.parseColor("#E2E3E5"));
            viewHolder.tv_qi.setTextColor(Color.parseColor("#E2E3E5"));
            viewHolder.tv_start_area.setTextColor(Color.parseColor("#E2E3E5"));
        } else {
            viewHolder.iv_car.setImageResource(R.mipmap.icon_item_car);
            viewHolder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_pirce_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_qi.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_start_area.setTextColor(Color.parseColor("#000000"));
        }


        // header_tag, when present, replaces the start and arrive names; with neither a tag nor a
        // start area name the title is blanked so a recycled row keeps no old text.
        if (item.header_tag != null) {
            viewHolder.tv_start_area.setText(item.header_tag);
        } else {
            if (item.start_area_name == null) {
                viewHolder.tv_start_area.setText("");
            } else {
                viewHolder.tv_start_area.setText(item.start_area_name
                        + "  一  " + item.arrive_area_name);
            }
        }

        //列表，状态显示，优先级别:售完状态文案>sell_num_show>自定义隐藏
        if (item.is_sell_out == 1) {
            viewHolder.sell_num_show.setText("已售罄");
            viewHolder.sell_num_show.setTextColor(Color.parseColor("#000000"));
            viewHolder.sell_num_show.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.sell_num_show)) {
            viewHolder.sell_num_show.setText(item.sell_num_show);
            viewHolder.sell_num_show.setTextColor(Color.parseColor("#000000"));
            viewHolder.sell_num_show.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sell_num_show.setVisibility(View.GONE);
        }
        viewHolder.tv_price.setText(item.price);

        // 价格后缀显示控制
        if (!TextUtils.isEmpty(item.price_suffix)) {
            // The suffix shows only when non-empty, otherwise the view is GONE and the price
            // stands alone.
            viewHolder.tv_qi.setText(item.price_suffix);
            viewHolder.tv_qi.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_qi.setVisibility(View.GONE);
        }
        // 显示原价 和 活动立减,优惠券优惠 价格
        viewHolder.tv_original_price.setText(item.original_price);
        // Strike-through is ORed into the Paint flags here and masked out again in the discount
        // branch below; the TextView and its Paint survive recycling, so the flag must be set or
        // cleared on every bind.
        viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With no discount amount the view shows the struck-through original price; otherwise it
        // shows the discount amount with the strike-through removed.
        if (TextUtils.isEmpty(item.coupon_deduction_amount) && TextUtils.isEmpty(item.activity_deduction_amount)) {
            viewHolder.tv_original_price_lable.setText("原价");
            viewHolder.tv_original_price.setText(item.original_price);
            viewHolder.tv_original_price_lable.setTextColor(Color.parseColor("#000000"));
            viewHolder.tv_original_price.setTextColor(Color.parseColor("#000000"));
            viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //根据接口返回 price_model 判断是否显示原价
            if (item.price_model == 2) {
                viewHolder.tv_original_price_lable.setVisibility(View.GONE);
                viewHolder.tv_original_price.setVisibility(View.GONE);
            } else {
                viewHolder.tv_original_price_lable.setVisibility(View.VISIBLE);
                viewHolder.tv_original_price.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(item.coupon_deduction_amount) && !TextUtils.isEmpty(item.activity_deduction_amount)) {
                // Both amounts present: they are combined by MoneyCalculateUtils.addition and
                // shown as one amount under the 优惠 label.
                String discount = MoneyCalculateUtils.addition((item.coupon_deduction_amount), item.activity_deduction_amount);
                viewHolder.tv_original_price_lable.setText("优惠");
                viewHolder.tv_original_price.setText("¥" + discount);
            } else {
                // Only one amount present: a coupon is labelled 优惠, an activity reduction 立减.
                if (!TextUtils.isEmpty(item.coupon_deduction_amount)) {
                    viewHolder.tv_original_price_lable.setText("优惠");
                    viewHolder.tv_original_price.setText("¥" + item.coupon_deduction_amount);
                } else if (!TextUtils.isEmpty(item.activity_deduction_amount)) {
                    viewHolder.tv_original_price_lable.setText("立减");
                    viewHolder.tv_original_price.setText("¥" + item.activity_deduction_amount);
                }

            }
            // In the discount branch the label and amount take the theme's secondary color and are
            // always visible.
            viewHolder.tv_original_price_lable.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_original_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_original_price.setVisibility(View.VISIBLE);
            viewHolder.tv_original_price_lable.setVisibility(View.VISIBLE);
            viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // Sold-out rows override whichever color the branch above chose.
        if (item.is_sell_out == 1) {
            viewHolder.tv_original_price_lable.setTextColor(Color.parseColor("#E2E3E5"));
            viewHolder.tv_original_price.setTextColor(Color.parseColor("#E2E3E5"));
        }

        // 根据原价及优惠金额是否存在显示整个view
        if (TextUtils.isEmpty(item.original_price) && TextUtils.isEmpty(item.coupon_deduction_amount) && TextUtils.isEmpty(item.activity_deduction_amount)) {
            viewHolder.ll_original.setVisibility(View.GONE);
        } else {
            viewHolder.ll_original.setVisibility(View.VISIBLE);
        }

        // Rows without stops still clear the container, since a recycled holder may hold stop
        // views from an earlier item.
        if (item.site_list != null && item.site_list.size() > 0) {
            addSiteView(viewHolder.ll_site_item, item);
        } else {
            viewHolder.ll_site_item.removeAllViews();
        }

        // Cleared before the time cells are rebuilt, so rows of other types end up with this
        // container empty.
        viewHolder.ll_datetime_layout.removeAllViews();

        // 时段型
        if (item.classes_type == 2 && item.booking_mode != 2) {
            //创建时段显示
            View timeView = LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_time_style_02, null, false);
            // Only class type 2 outside booking mode 2 reaches here: it gets a 首 cell with the
            // first departure, a vertical line, a 末 cell with the last departure, then a 滚动发车
            // label.
            TextView textView = timeView.findViewById(R.id.tv_start_tip);
            TextView textView1 = timeView.findViewById(R.id.tv_start_time);

            //没有发车时间时，通过send_time拆分出开始时间和结束时间
            if (item.send_start_time == null && item.send_time != null) {
                // A send_time such as "08:00-18:00" splits into "08:00" and "18:00". Without a
                // "-", send_start_time takes the whole string, reading the second index throws,
                // and the catch leaves send_end_time unchanged. The values are written back into
                // the item, so later binds of the same item skip the split.
                try {
                    String strs[] = item.send_time.split("-");
                    item.send_start_time = strs[0];
                    item.send_end_time = strs[1];
                } catch (Exception e) {
                }
            }

            textView1.setText(item.send_start_time);
            // Colors the time black, or light gray for sold-out items.
            setTextColor(item, textView1);
            textView.setText("首");

            viewHolder.ll_datetime_layout.addView(timeView);

            //添加竖线
            View lineView = LayoutInflater.from(mContext).inflate(R.layout.line_vertical, null);
            viewHolder.ll_datetime_layout.addView(lineView);

            //创建时段显示
            View timeView1 = LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_time_style_02, null, false);

            TextView textViewpp = timeView1.findViewById(R.id.tv_start_tip);
            TextView textView1pp = timeView1.findViewById(R.id.tv_start_time);
            //时段最晚时间
            textView1pp.setText(item.send_end_time);
            setTextColor(item, textView1pp);
            textViewpp.setText("末");

            viewHolder.ll_datetime_layout.addView(timeView1);

            //滚动发车提示
            TextView textView2 = new TextView(mContext);
            textView2.setText("滚动发车");
            textView2.setGravity(Gravity.CENTER);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            textView2.setTextColor(mContext.getResources().getColor(R.color.black));
            // This replaces the black set two lines above with black or sold-out gray.
            setTextColor(item, textView2);
            viewHolder.ll_datetime_layout.addView(textView2);

        }

        // 添加 标签
        // 标签默认颜色#AAB1B8，tag_color 为自定义颜色
        if (item.footer_tag != null && !"".equals(item.footer_tag)) {
            // A non-empty footer_tag shows the bell and the tag. tag_color replaces the default
            // color only if Color.parseColor accepts it; a parse failure is caught and the default
            // stays.
            viewHolder.iv_bell.setVisibility(View.VISIBLE);
            viewHolder.tv_tags.setText(item.footer_tag);
            viewHolder.tv_tags.setTextColor(Color.parseColor("#AAB1B8"));
            try {
                if (item.tag_color != null) {
                    viewHolder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sold-out or stopped classes gray the tag last, over any custom color.
            if (item.isSellOut() || item.isStopClasses()) {
                viewHolder.tv_tags.setTextColor(Color.parseColor("#E2E3E5"));
            }
            viewHolder.tv_tags.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_tags.setText("");

            // INVISIBLE rather than GONE keeps the space, and the button-area check below tests
            // for INVISIBLE.
            viewHolder.tv_tags.setVisibility(View.INVISIBLE);
            viewHolder.iv_bell.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.task_status_show)) {
            viewHolder.tv_task_status_show.setText(item.task_status_show);
            // The task status is shown only when non-empty, and it is grayed for sold-out items.
            if (item.is_sell_out == 1) {
                viewHolder.tv_task_status_show.setTextColor(Color.parseColor("#e2e3e5"));
            } else {
                viewHolder.tv_task_status_show.setTextColor(Color.parseColor("#000000"));
            }
            viewHolder.tv_task_status_show.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_task_status_show.setVisibility(View.GONE);
        }


        // Stopped or sold-out classes turn the button into 班次申请, which calls applyClasses; others
        // show 预订, which calls reserve. A new listener is set on each bind, so a click always
        // passes the item now bound to this holder.
        if (item.isStopClasses() || item.isSellOut()) {
            viewHolder.tv_reserve.setText("班次申请");
            viewHolder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClassesListAdapterCallback != null) {
                        mClassesListAdapterCallback.applyClasses(item);
                    }
                }
            });
        } else {
            viewHolder.tv_reserve.setText("预订");
            viewHolder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClassesListAdapterCallback != null) {
                        mClassesListAdapterCallback.reserve(item);
                    }
                }
            });
        }

        // 根据是否有标签、任务状态显示、预订按钮，判断按钮区域是否显示
        if (viewHolder.tv_tags.getVisibility() == View.INVISIBLE && viewHolder.iv_bell.getVisibility() == View.INVISIBLE && viewHolder.tv_task_status_show.getVisibility() != View.VISIBLE && viewHolder.tv_reserve.getVisibility() == View.GONE) {
            viewHolder.ll_btn_layout.setVisibility(View.GONE);
        } else {
            viewHolder.ll_btn_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets black, then sets the color again from is_sell_out: sold-out items get light gray
     * #E2E3E5 and all others black, so the final color depends only on is_sell_out and not on the
     * text.
     */
    private void setTextColor(StrokeBean item, TextView textView) {
        textView.setTextColor(Color.parseColor("#000000"));
        // 设置滚动发车，接驾时段的颜色
        String content = textView.getText().toString();
        if ("滚动发车".equals(content) || "接驾时段".equals(content)) {
            textView.setTextColor(Color.parseColor("#000000"));
        }

        if (item.is_sell_out == 1) {

            textView.setTextColor(Color.parseColor("#E2E3E5"));
        } else {

            textView.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Picks the stop marker: green for index 0, orange for the last index and the via-stop dot for
     * the rest; with a single stop, index 0 takes the green branch.
     */
    private void setImageIcon(StrokeBean strokeBean, ImageView ivSiteStyle, int index, int size) {

        if (index == 0)
            ivSiteStyle.setImageResource(R.mipmap.icon_stroke_dots_green);
        else if (index == size - 1) {
            ivSiteStyle.setImageResource(R.mipmap.icon_stroke_dots_orange);
        } else {

            ivSiteStyle.setImageResource(R.mipmap.icon_site_tjzd_point);
        }
    }


    @Override
    public void addList(List<StrokeBean> data) {
        super.addList(data);
        if (data != null && data.size() > 0) {
            for (StrokeBean strokeBean : data) {
                // Every newly added class is marked folded, so its next bind shows only the first
                // and last stop; classes sharing a classes_id share one entry.
                foldList.put(strokeBean.classes_id, true);
            }
        }

    }

    /**
     * 添加站点view
     */
    private void addSiteView(LinearLayout ll_site_item, StrokeBean strokeBean) {

        // Cleared first so a rebind, including one triggered by a fold toggle, does not stack
        // stops.
        ll_site_item.removeAllViews();
        if (strokeBean == null || ll_site_item == null || strokeBean.site_list == null || strokeBean.site_list.size() == 0)
            return;

        int size = strokeBean.site_list.size();
        // A true entry means folded: only index 0 and the last index are added, so five stops show
        // stops 0 and 4. A missing entry means expanded, and every stop is added in order.
        if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {
            addSingleSite(ll_site_item, strokeBean, 0);
            addSingleSite(ll_site_item, strokeBean, strokeBean.site_list.size() - 1);
        } else {
            for (int i = 0; i < size; i++) {
                addSingleSite(ll_site_item, strokeBean, i);
            }
        }
    }


    // 将换行符替换为html换行
    private static String replaceLineBreak2strHtmlBr(String str) {
        // null yields an empty string for Html.fromHtml, and each newline becomes "<br>" because
        // HTML rendering collapses plain newlines, so "A\nB" shows as two lines.
        if (str == null) {
            return "";
        }
        return str.replace("\n", "<br>");
    }

    /**
     * 添加单个站点
     */
    private void addSingleSite(LinearLayout ll_site_item, final StrokeBean strokeBean, final int index) {

        // Any exception while building the row is printed and only this stop is skipped, leaving
        // the others in place.
        try {
            // Each stop is a freshly inflated view, so nothing set here carries over from an
            // earlier bind.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_classeslist_item_site_style, null);
            final View lineUp = itemView.findViewById(R.id.view_line_up);
            final View lineDown = itemView.findViewById(R.id.view_line_down);
            final ImageView ivSiteStyle = (ImageView) itemView.findViewById(R.id.iv_site_style);
            TextView tvSiteName = (TextView) itemView.findViewById(R.id.tv_site_name);
            // 默认起点站样式
            ivSiteStyle.setImageResource(R.mipmap.icon_stroke_dots_green);
            //获取ll_ds_time_layout
            LinearLayout ll_ds_time_layout = (LinearLayout) itemView.findViewById(R.id.ll_ds_time_layout);

            // In booking mode 2 only the first stop shows text: left_tag rendered as bold 11sp
            // HTML. Later stops hide the time view.
            if (strokeBean.booking_mode == 2) {
                TextView tv_site_time = (TextView) itemView.findViewById(R.id.tv_site_time);
                if (index == 0) {
                    tv_site_time.setText(Html.fromHtml(replaceLineBreak2strHtmlBr(strokeBean.left_tag)));
                    tv_site_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_site_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_site_time.setVisibility(View.VISIBLE);
                } else {
                    tv_site_time.setVisibility(View.GONE);
                }
                ll_ds_time_layout.setVisibility(View.VISIBLE);
            } else {
                // Class type 1 shows each stop's own time and optional suffix; other types hide
                // the time column.
                if (strokeBean.classes_type == 1) {
                    TextView tv_site_time = (TextView) itemView.findViewById(R.id.tv_site_time);
                    TextView tv_site_time_suffix = (TextView) itemView.findViewById(R.id.tv_site_time_suffix);
                    // 站点时间后缀
                    if (strokeBean.site_list.get(index).site_time_suffix != null) {
                        tv_site_time_suffix.setText(strokeBean.site_list.get(index).site_time_suffix);
                        setTextColor(strokeBean, tv_site_time_suffix);
                        tv_site_time_suffix.setVisibility(View.VISIBLE);
                    } else {
                        tv_site_time_suffix.setVisibility(View.GONE);
                    }
                    setTextColor(strokeBean, tv_site_time);
                    // The size set below is 16sp bold only for a first stop whose suffix is null
                    // or empty; every other stop uses 11sp normal.
                    tv_site_time.setText(strokeBean.site_list.get(index).site_time);
                    // 无后缀时起点站时间显示大字体
                    if (index == 0 && (strokeBean.site_list.get(index).site_time_suffix == null || "".equals(strokeBean.site_list.get(index).site_time_suffix))) {
                        tv_site_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_site_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv_site_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        tv_site_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    // 空字符串显示处理
                    if (!TextUtils.isEmpty(strokeBean.site_list.get(index).site_time)) {
                        tv_site_time.setText(strokeBean.site_list.get(index).site_time);
                    } else {
                        // An empty time also blanks the suffix, so no suffix stands alone.
                        tv_site_time.setText("");
                        tv_site_time_suffix.setText("");
                    }

                    // Colors set here are overridden by the sold-out block right after, which
                    // leaves time, suffix and name gray for sold-out items and black otherwise.
                    if (index != 0) {
                        tv_site_time.setTextColor(Color.parseColor("#E2E3E5"));
                        tv_site_time_suffix.setTextColor(Color.parseColor("#E2E3E5"));
                    } else {
                        tv_site_time_suffix.setTextColor(Color.parseColor("#000000"));
                    }
                    if (strokeBean.is_sell_out == 1) {
                        tv_site_time.setTextColor(Color.parseColor("#E2E3E5"));
                        tv_site_time_suffix.setTextColor(Color.parseColor("#E2E3E5"));
                        tvSiteName.setTextColor(Color.parseColor("#E2E3E5"));
                    } else {
                        tv_site_time.setTextColor(Color.parseColor("#000000"));
                        tv_site_time_suffix.setTextColor(Color.parseColor("#000000"));
                        tvSiteName.setTextColor(Color.parseColor("#000000"));
                    }
                    ll_ds_time_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_ds_time_layout.setVisibility(View.GONE);
                }
            }


            final LinearLayout ll_fold_layout = (LinearLayout) itemView.findViewById(R.id.ll_fold_layout);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) ll_fold_layout.getLayoutParams();
            // Left margin of the fold row: 85dp minus one pixel for type 2 in booking mode 2 and
            // for every other type, and 15dp minus one pixel for type 2 otherwise.
            if (strokeBean.classes_type == 2) {
                if (strokeBean.booking_mode == 2) {
                    layoutParam.setMargins(DisplayUtil.dip2px(mContext, 85) - 1, 0, 0, 0);
                } else {
                    layoutParam.setMargins(DisplayUtil.dip2px(mContext, 15) - 1, 0, 0, 0);
                }
            } else {
                layoutParam.setMargins(DisplayUtil.dip2px(mContext, 85) - 1, 0, 0, 0);
            }

            ll_fold_layout.setLayoutParams(layoutParam);

            final ImageView iv_fold = (ImageView) itemView.findViewById(R.id.iv_fold);
            final TextView tv_fold = (TextView) itemView.findViewById(R.id.tv_fold);
            // Icon and text follow the current fold entry: a down arrow with 途经站点 when folded, an
            // up arrow with 隐藏途经站点 when expanded.
            if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {//折叠

                iv_fold.setImageResource(R.mipmap.icon_fold_o_down);
                tv_fold.setText("途经站点");//展开的时候改为”隐藏途经站点”
            } else {
                iv_fold.setImageResource(R.mipmap.icon_fold_o_up);
                tv_fold.setText("隐藏途经站点");
            }

            // The toggle appears only under the first stop and only with more than two stops,
            // since with two stops the folded view already shows them all.
            if (index == 0 && strokeBean.site_list != null && strokeBean.site_list.size() > 2) {

                ll_fold_layout.setVisibility(View.VISIBLE);
                ll_fold_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics click before toggling.
                        UMengUtils.UMengEventClick("查看班次站点列表", "班次列表页面", "每班底部");

                        if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {//如果是折叠,展开

                            // Expanding removes the entry rather than storing false; every check
                            // here treats a missing entry as expanded.
                            foldList.remove(strokeBean.classes_id);
                            iv_fold.setImageResource(R.mipmap.icon_fold_o_up);
                            tv_fold.setText("隐藏途经站点");//展开的时候改为”隐藏途经站点”

                        } else {
                            // Folding stores true again. In both cases the icon and text change at
                            // once, and notifyDataSetChanged then rebinds every row, so
                            // addSiteView rebuilds this list with the new stop count.
                            foldList.put(strokeBean.classes_id, true);
                            iv_fold.setImageResource(R.mipmap.icon_fold_o_down);
                            tv_fold.setText("途经站点");
                        }
                        //刷新列表
                        notifyDataSetChanged();
                    }
                });
            } else {
                ll_fold_layout.setVisibility(View.GONE);
            }


            //附加费add_price
            TextView tv_site_add_price = itemView.findViewById(R.id.tv_site_add_price);
            // The add_price text is set only when non-empty; the steps below decide visibility.
            if (!TextUtils.isEmpty(strokeBean.site_list.get(index).add_price)) {
                String price = strokeBean.site_list.get(index).add_price;
                // +3变为 +¥3
                StringBuilder stringBuilder = new StringBuilder(price);
                // Assumes add_price starts with a one-character sign, so "+3" becomes "+¥3". An
                // empty string skips this.
                stringBuilder.insert(1, "¥");
                tv_site_add_price.setText(stringBuilder.toString());
            }

            if (strokeBean.is_sell_out != null && strokeBean.is_sell_out == 1) {
                tv_site_add_price.setTextColor(Color.parseColor("#E2E3E5"));
            } else {
                tv_site_add_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            }
            //折叠时不显示附加费
            if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {
                // Visibility is decided in steps, each later one overriding the one before: folded
                // hides, exactly two stops shows, and a null or non-positive amount hides. For
                // example, a folded class with two stops and "+3" stays visible.
                tv_site_add_price.setVisibility(View.GONE);
            } else {
                tv_site_add_price.setVisibility(View.VISIBLE);
            }

            //如果只有两个站点，则显示附加费
            if (strokeBean.site_list.size() == 2) {
                    tv_site_add_price.setVisibility(View.VISIBLE);
            }

            // 当站点add_price为空或不大于0时，不显示加价
            if (strokeBean.site_list.get(index).add_price == null) {
                tv_site_add_price.setVisibility(View.GONE);
            } else {
                // Both "+" and "-" are stripped before parsing, so "-2" is judged by 2 and stays
                // visible.
                double price = Utils.toDouble(strokeBean.site_list.get(index).add_price.replace("+", "").replace("-", ""));
                if (price <= 0) {
                    tv_site_add_price.setVisibility(View.GONE);
                }
            }
            setImageIcon(strokeBean, ivSiteStyle, index, strokeBean.site_list.size());

            //隐藏上下短线
            if (index == 0) {
                // The first stop hides the line above its dot and the last stop hides the line
                // below it, so the dots join into one track.
                lineUp.setVisibility(View.INVISIBLE);
            } else {
                lineUp.setVisibility(View.VISIBLE);
            }
            if (index == strokeBean.site_list.size() - 1) {
                lineDown.setVisibility(View.INVISIBLE);
            } else {
                lineDown.setVisibility(View.VISIBLE);
            }

            tvSiteName.setText(strokeBean.site_list.get(index).site_name);

            // Applied after the type-specific coloring, so the name ends up black or sold-out
            // gray.
            setTextColor(strokeBean, tvSiteName);
            ll_site_item.addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public InterCityRoundClassesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When display mode is true the care-mode layout is used; viewType plays no part. Both
        // layouts need every id the holder binds.
        if (GlobalData.getInstance().getDisplayMode()) {
            return new InterCityRoundClassesListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.intercity_round_classeslist_item_layout_care_mode, parent, false));
        } else {
            return new InterCityRoundClassesListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.intercity_round_classeslist_item_layout, parent, false));
        }
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the generated
     * binding class, so each id must exist in the inflated layout.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.iv_car)
        ImageView iv_car;
        @BindView(R.id.tv_start_area)
        TextView tv_start_area;
        @BindView(R.id.tv_sell_num_show)
        TextView sell_num_show;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_pirce_y)
        TextView tv_pirce_y;
        @BindView(R.id.tv_qi)
        TextView tv_qi;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_original_price_lable)
        TextView tv_original_price_lable;
        @BindView(R.id.ll_original)
        LinearLayout ll_original;
        @BindView(R.id.ll_datetime_layout)
        LinearLayout ll_datetime_layout;
        @BindView(R.id.ll_site_item)
        LinearLayout ll_site_item;
        @BindView(R.id.iv_bell)
        ImageView iv_bell;
        @BindView(R.id.tv_tags)
        TextView tv_tags;
        @BindView(R.id.tv_task_status_show)
        TextView tv_task_status_show;
        @BindView(R.id.tv_reserve)
        TextView tv_reserve;
        @BindView(R.id.ll_btn_layout)
        LinearLayout ll_btn_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);


        }
    }


    /**
     * Replaces any earlier callback; passing null makes both row buttons do nothing.
     */
    public void setClassesListAdapterCallback(ClassesListAdapterCallback classesListAdapterCallback) {
        mClassesListAdapterCallback = classesListAdapterCallback;
    }

    /**
     * Receives the row button taps: reserve for bookable classes, applyClasses for sold-out or
     * stopped ones.
     */
    public interface ClassesListAdapterCallback {
        /**
         * 预订
         */
        void reserve(StrokeBean strokeBean);

        /**
         * 申请班次
         */
        void applyClasses(StrokeBean classesBean);
    }
}
