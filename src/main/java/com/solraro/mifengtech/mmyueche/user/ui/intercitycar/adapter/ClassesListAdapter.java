/*
 * Renders one row per trip schedule entry (StrokeBean) in a RecyclerView: route title, price and
 * struck-through original price, group-buy label, sales text, a list of stops, an optional
 * first/last time strip and a reserve or apply button. onCreateViewHolder inflates the row, and
 * bindItemViewData (an override of the base adapter's hook) fills it, calling addSiteView, which
 * calls addSingleSite per stop, which uses setImageIcon and setTextColor. The shared foldList,
 * keyed by classes_id, holds which entries show only their first and last stops; addList sets it,
 * the fold button toggles it and then rebinds every row. Because holders are reused, each bind
 * resets every property that another entry may have changed. Button taps go out through the
 * optional callback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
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

public class ClassesListAdapter extends MmRecyclerBaseAdapter<StrokeBean, ClassesListAdapter.ViewHolder> {
    /**
     * 展开,收起列表
     */
    Map<String, Boolean> foldList = new HashMap<>();
    /**
     * Receiver for button taps; may stay null, in which case taps do nothing.
     */
    private ClassesListAdapterCallback classesListAdapterCallback;

    public ClassesListAdapter(Context context) {
        super(context);
    }

    public ClassesListAdapter(Context context, List<StrokeBean> list) {
        super(context, list);
        foldList.clear();
    }

    /**
     * Every entry added here starts folded: a true value under its classes_id, so only the first
     * and last stop are drawn. An entry with an existing classes_id is reset to folded. Entries
     * with no key in foldList are treated as expanded.
     */
    @Override
    public void addList(List<StrokeBean> list) {
        // The list goes to the base adapter first, even when it is null or empty.
        super.addList(list);
        if (list == null || list.size() <= 0) {
            return;
        }
        for (StrokeBean strokeBean : list) {
            foldList.put(strokeBean.classes_id, true);
        }
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final StrokeBean item) {
        // The row's parent must be a FrameLayout for this cast to hold. The same params object is
        // edited in both branches below, so margins never carry over from a previous entry.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.ff_airport_item.getLayoutParams();

        //特价且未售罄的班次使用单独的样式
        if (item.special_offer_status == 1 && item.is_sell_out != 1) {
            holder.ff_airport_item.setPadding(0, DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 5));
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
            holder.ff_airport_item.setLayoutParams(lp);
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            holder.ff_airport_item.setPadding(0, 0, 0, 0);
            lp.setMargins(0, 0, 0, 0);
            holder.ff_airport_item.setLayoutParams(lp);
            holder.iv_new.setVisibility(View.GONE);
            holder.ff_airport_item.setBackground(null);
        }
        // Color.parseColor throws on a malformed string, so the theme color from GlobalData must
        // be a valid color string.
        holder.tv_reserve.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        holder.tv_reserve.setBackground(GlobalData.getInstance().createRoundedDrawable());

        ///添加始发站和终点站。
        setTextColor(item, holder.tv_start_area);
        holder.tv_qi.setText(item.price_suffix);
        holder.tv_sell_num_show.setVisibility(View.VISIBLE);

        // Sold-out entries grey the car icon, price, currency mark, suffix and title, and bold the
        // sales text; all other entries get theme-colored prices and normal weight. Both branches
        // set every one of these, so nothing leaks between reused rows.
        if (item.is_sell_out == 1) {
            holder.iv_car.setImageResource(R.mipmap.icon_car_gray);
            holder.tv_price.setTextColor(Color.parseColor("#E2E3E5"));
            holder.tv_pirce_y.setTextColor(Color.parseColor("#E2E3E5"));
            holder.tv_qi.setTextColor(Color.parseColor("#E2E3E5"));
            holder.tv_sell_num_show.setTextColor(Color.parseColor("#000000"));
            holder.tv_sell_num_show.getPaint().setFakeBoldText(true);
            holder.tv_start_area.setTextColor(Color.parseColor("#E2E3E5"));

        } else {
            holder.iv_car.setImageResource(R.mipmap.icon_item_car);
            holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_pirce_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_qi.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_sell_num_show.setTextColor(Color.parseColor("#000000"));
            holder.tv_sell_num_show.getPaint().setFakeBoldText(false);
            holder.tv_start_area.setTextColor(Color.parseColor("#000000"));
        }

        // header_tag, when present, replaces the route. Otherwise the title is start and arrival
        // names joined by a spaced dash, or empty when the start name is null.
        if (item.header_tag != null) {
            holder.tv_start_area.setText(item.header_tag);
        } else {
            if (item.start_area_name == null) {
                holder.tv_start_area.setText("");
            } else {
                holder.tv_start_area.setText(item.start_area_name + "  一  " + item.arrive_area_name);
            }

        }
        // Visibility is reset here because the branches below, or the group-buy block at the end,
        // may have hidden this view on a previous entry.
        holder.tv_sell_num_show.setVisibility(View.VISIBLE);
        // For group-buy status 1 with groupbuy_num 3 this shows "还差3人成团" in red, and it is hidden
        // when the count is 0 or below. Status 2 shows "已售罄" when sold out, else the server's
        // sales text in red. Any other case shows sell_num_show in the color chosen above.
        if (item.groupbuy_mode == 1 && item.groupbuy_status == 1) {
            if (item.groupbuy_num <= 0) {
                holder.tv_sell_num_show.setVisibility(View.GONE);
            } else {
                holder.tv_sell_num_show.setText("还差" + item.groupbuy_num + "人成团");
                holder.tv_sell_num_show.setTextColor(Color.parseColor("#FF5250"));
            }
        } else if (item.groupbuy_mode == 1 && item.groupbuy_status == 2) {
            if (item.is_sell_out == 1) {
                holder.tv_sell_num_show.setText("已售罄");
                holder.tv_sell_num_show.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.tv_sell_num_show.setText(item.sell_num_show);
                holder.tv_sell_num_show.setTextColor(Color.parseColor("#FF5250"));
            }
        } else {
            holder.tv_sell_num_show.setText(item.sell_num_show);
        }
        holder.tv_price.setText(item.price);
        //添加划线
        holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The original price is built only when it is non-empty; for example "50" with no suffix
        // becomes "¥50". It is hidden again when price_model is 2, and it is also hidden when the
        // value is null or empty.
        if (item.original_price != null && !"".equals(item.original_price)) {
            if (!TextUtils.isEmpty(item.price_suffix)) {
                holder.tv_original_price.setText("¥" + item.original_price + item.price_suffix);
            } else {
                holder.tv_original_price.setText("¥" + item.original_price);
            }
            if (item.price_model == 2) {
                holder.tv_original_price.setVisibility(View.GONE);
            } else {
                holder.tv_original_price.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }
        /*
         * 添加中间的站点
         */
        if (item.site_list != null && item.site_list.size() > 0) {
            addSiteView(holder.ll_site_item, item);
        } else {
            holder.ll_site_item.removeAllViews();
        }

        // The bell and tag text are shown or hidden together. The tag text defaults to grey, takes
        // tag_color when that parses, and keeps the grey if parsing throws. Sold-out or stopped
        // entries switch to the lighter grey last, so that color wins.
        if (item.footer_tag != null && !"".equals(item.footer_tag)) {
            //小铃铛和文字是同步出现的。
            holder.iv_bell.setVisibility(View.VISIBLE);
            holder.tv_tags.setText(item.footer_tag);
            holder.tv_tags.setTextColor(Color.parseColor("#AAB1B8"));
            try {
                if (item.tag_color != null) {
                    holder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item.isSellOut() || item.isStopClasses()) {
                holder.tv_tags.setTextColor(Color.parseColor("#E2E3E5"));
            }
            holder.tv_tags.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tags.setText("");
            holder.tv_tags.setVisibility(View.INVISIBLE);
            holder.iv_bell.setVisibility(View.INVISIBLE);
        }

        // The button is visible in both states; only its label and callback differ. A fresh
        // listener is set on each bind so that it captures this item rather than the one a reused
        // holder showed before.
        if (!item.isStopClasses() && !item.isSellOut()) {
            holder.tv_reserve.setText("预订");
            holder.tv_reserve.setVisibility(View.VISIBLE);
            holder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classesListAdapterCallback != null) {
                        classesListAdapterCallback.reserve(item);
                    }
                }
            });
        } else {
            holder.tv_reserve.setText("班次申请");
            holder.tv_reserve.setVisibility(View.VISIBLE);
            holder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classesListAdapterCallback != null) {
                        classesListAdapterCallback.applyClasses(item);
                    }
                }
            });
        }

        //新增接驾时间。
        holder.ll_datetime_layout.removeAllViews();
        // The first/last time strip appears only for classes_type 2 when booking_mode is not 2.
        if (item.classes_type == 2 && item.booking_mode != 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_time_style_02, null);
            TextView tv_start_tip = (TextView) view.findViewById(R.id.tv_start_tip);
            TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);


            //没有首末时间时，从send_time中拆分。
            if (item.send_start_time == null) {
                if (item.send_time != null) {
                    try {
                        // For "08:00-20:00" this gives "08:00" and "20:00", written back into the
                        // item so that later binds skip the split. With no "-", times[1] throws
                        // after the start time is already set, and the end time keeps its old
                        // value.
                        String times[] = item.send_time.split("-");
                        item.send_start_time = times[0];
                        item.send_end_time = times[1];
                    } catch (Exception e) {
                    }
                }
            }
            // If neither field was given, the text is null and the view shows empty.
            tv_start_time.setText(item.send_start_time);
            setTextColor(item, tv_start_time);
            tv_start_tip.setText("首");
            holder.ll_datetime_layout.addView(view);

            //使用线
            View linePic = LayoutInflater.from(mContext).inflate(R.layout.line_vertical, null);
            holder.ll_datetime_layout.addView(linePic);

            //end time
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_time_style_02, null);
            // The end-time cell reuses the start-time layout, so its views are found under the
            // same tv_start_* ids.
            TextView tv_end_tip = (TextView) view2.findViewById(R.id.tv_start_tip);
            TextView tv_end_time = (TextView) view2.findViewById(R.id.tv_start_time);
            tv_end_time.setText(item.send_end_time);
            setTextColor(item, tv_end_time);
            tv_end_tip.setText("末");
            holder.ll_datetime_layout.addView(view2);

            //加入提示滚动发车。
            TextView textView = new TextView(mContext);
            textView.setText("滚动发车");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
            // The final color depends only on whether the entry is sold out, replacing the black
            // set just above.
            setTextColor(item, textView);
            holder.ll_datetime_layout.addView(textView);
        }

        //当不显示任何和小红点的时候，隐藏btn layout
        if (holder.tv_tags.getVisibility() == View.INVISIBLE && holder.iv_bell.getVisibility() == View.INVISIBLE && holder.tv_reserve.getVisibility() == View.GONE) {
            holder.ll_btn_layout.setVisibility(View.GONE);
        } else {
            holder.ll_btn_layout.setVisibility(View.VISIBLE);
        }


        // The group-buy label text comes from getGroupBuyStatus. Status 0 uses the grey style and
        // also hides the sales text if the text set earlier in this bind is exactly "已售罄". Any
        // other status uses the red style.
        if (item.groupbuy_mode == 1) {
            holder.tv_pt.setText(getGroupBuyStatus(item.groupbuy_status));
            if (item.groupbuy_status == 0) {
                holder.tv_pt.setBackgroundResource(R.drawable.rounded_c5c8cb_bg_5);
                holder.tv_pt.setTextColor(Color.parseColor("#C5C8CB"));
                if ("已售罄".equals(holder.tv_sell_num_show.getText())) {
                    holder.tv_sell_num_show.setVisibility(View.GONE);
                }
            } else {
                holder.tv_pt.setBackgroundResource(R.drawable.rounded_ff5250_bg_5);
                holder.tv_pt.setTextColor(Color.parseColor("#FF5250"));
            }
            holder.tv_pt.setVisibility(View.VISIBLE);

        } else {
            holder.tv_pt.setVisibility(View.GONE);
        }
    }

    /**
     * The color finally left on the view depends only on is_sell_out: the lighter grey when it is
     * 1, otherwise black. The text check makes no difference to the result.
     */
    private void setTextColor(final StrokeBean item, TextView textView) {
        textView.setTextColor(Color.parseColor("#000000"));
        String text = textView.getText().toString();
        if ("滚动发车".equals(text) || "接驾时段".equals(text)) {
            textView.setTextColor(Color.parseColor("#000000"));
        }
        if (item.is_sell_out == 1) {
            textView.setTextColor(Color.parseColor("#E2E3E5"));
        } else {
            textView.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 按站点位置设置图标：首站绿色，末站橙色，其余为途经点。
     */
    private void setImageIcon(final StrokeBean strokeBean, ImageView slidingTalResult, int current, int max) {
        // With max 4, index 0 is green, index 3 is orange, and 1 and 2 get the waypoint dot. With
        // max 1, the single stop is green because the first test wins.
        if (current == 0) {
            slidingTalResult.setImageResource(R.mipmap.icon_stroke_dots_green);
        } else if (current == max - 1) {
            slidingTalResult.setImageResource(R.mipmap.icon_stroke_dots_orange);
        } else {
            slidingTalResult.setImageResource(R.mipmap.icon_site_tjzd_point);
        }
    }

    /**
     * 站点布局，折叠时只显示首末站点。
     */
    private void addSiteView(LinearLayout ll, final StrokeBean strokeBean) {
        // Old stop rows are removed before anything else, so a reused container never keeps
        // another entry's stops.
        ll.removeAllViews();
        if (strokeBean == null
                || ll == null
                || strokeBean.site_list == null
                || strokeBean.site_list.size() == 0) {
            return;
        }
        int size = strokeBean.site_list.size();
        // A true value means folded. With 5 stops, folded draws indices 0 and 4, and expanded
        // draws 0 through 4. With 2 stops, both modes draw the same two rows.
        if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {
            addSingleSite(ll, strokeBean, 0);
            addSingleSite(ll, strokeBean, strokeBean.site_list.size() - 1);
        } else {
            for (int i = 0; i < size; i++) {
                addSingleSite(ll, strokeBean, i);
            }
        }
    }

    /**
     * 将\n 准换为<br>
     */
    private String replaceLineBreak2strHtmlBr(String str) {
        // Null maps to an empty string so Html.fromHtml always gets text.
        if (str == null) {
            return "";
        }
        // HTML rendering treats raw newlines as spaces, so they become <br> tags to keep the line
        // breaks.
        str = str.replace("\n", "<br>");
        return str;
    }

    /***
     * 添加单个站点页面
     */
    private void addSingleSite(LinearLayout ll, final StrokeBean strokeBean, final int index) {
        // The row is added to the container only at the very end, so any exception in between (a
        // bad index, an unparseable color) prints a trace and drops just this one stop.
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_classeslist_item_site_style, null);
            View view_line_up = view.findViewById(R.id.view_line_up);
            View view_line_down = view.findViewById(R.id.view_line_down);
            ImageView iv_site_style = (ImageView) view.findViewById(R.id.iv_site_style);
            TextView tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
            iv_site_style.setImageResource(R.mipmap.icon_stroke_dots_green);

            //地图站点和文字
            LinearLayout ll_ds_time_layout = (LinearLayout) view.findViewById(R.id.ll_ds_time_layout);
            // In booking_mode 2, only the first stop shows text: left_tag rendered as bold 11sp
            // HTML. Later stops hide the time view but keep its layout visible.
            if (strokeBean.booking_mode == 2) {
                //地图预订模式只在首站显示left_tag。
                TextView tv_site_time = view.findViewById(R.id.tv_site_time);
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
                //站点布局时间
                if (strokeBean.classes_type == 1) {
                    //设置时间.
                    TextView tv_site_time = view.findViewById(R.id.tv_site_time);
                    TextView tv_site_time_suffix = view.findViewById(R.id.tv_site_time_suffix);
                    if (strokeBean.site_list.get(index).site_time_suffix != null) {
                        tv_site_time_suffix.setText(strokeBean.site_list.get(index).site_time_suffix);
                        setTextColor(strokeBean, tv_site_time_suffix);
                        tv_site_time_suffix.setVisibility(View.VISIBLE);
                    } else {
                        tv_site_time_suffix.setVisibility(View.GONE);
                    }
                    setTextColor(strokeBean, tv_site_time);
                    tv_site_time.setText(strokeBean.site_list.get(index).site_time);
                    //加入加大的效果。
                    if (index == 0 && (strokeBean.site_list.get(index).site_time_suffix == null || "".equals(strokeBean.site_list.get(index).site_time_suffix))) {
                        tv_site_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_site_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv_site_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        tv_site_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    // An empty time also blanks the suffix, so a suffix never appears without its
                    // time.
                    if (!TextUtils.isEmpty(strokeBean.site_list.get(index).site_time)) {
                        tv_site_time.setText(strokeBean.site_list.get(index).site_time);
                    } else {
                        tv_site_time.setText("");
                        tv_site_time_suffix.setText("");
                    }

                    if (index != 0) {
                        tv_site_time.setTextColor(Color.parseColor("#E2E3E5"));
                        tv_site_time_suffix.setTextColor(Color.parseColor("#E2E3E5"));
                    } else {
                        //首站后缀为黑色。
                        tv_site_time_suffix.setTextColor(Color.parseColor("#000000"));
                    }
                    // This runs last and sets the time, suffix and name colors from the sold-out
                    // flag alone, replacing the index-based colors just above.
                    if (strokeBean.is_sell_out == 1) {
                        tv_site_time.setTextColor(Color.parseColor("#E2E3E5"));
                        tv_site_time_suffix.setTextColor(Color.parseColor("#E2E3E5"));
                        tv_site_name.setTextColor(Color.parseColor("#E2E3E5"));
                    } else {
                        tv_site_time.setTextColor(Color.parseColor("#000000"));
                        tv_site_time_suffix.setTextColor(Color.parseColor("#000000"));
                        tv_site_name.setTextColor(Color.parseColor("#000000"));
                    }

                    ll_ds_time_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_ds_time_layout.setVisibility(View.GONE);
                }
            }

            //加入折叠按钮。
            LinearLayout.LayoutParams lp = null;
            LinearLayout ll_fold_layout = (LinearLayout) view.findViewById(R.id.ll_fold_layout);
            lp = (LinearLayout.LayoutParams) ll_fold_layout.getLayoutParams();
            // The fold row is indented 85dp, less one pixel, except for classes_type 2 outside
            // booking_mode 2, which has no time column and gets 15dp, less one pixel.
            if (strokeBean.classes_type == 2) {
                if (strokeBean.booking_mode == 2) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 85) - 1, 0, 0, 0);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 15) - 1, 0, 0, 0);
                }
            } else {
                lp.setMargins(DisplayUtil.dip2px(mContext, 85) - 1, 0, 0, 0);
            }
            ll_fold_layout.setLayoutParams(lp);

            final ImageView iv_fold = (ImageView) view.findViewById(R.id.iv_fold);
            final TextView tv_fold = (TextView) view.findViewById(R.id.tv_fold);

            // The label reflects the state at bind time: folded shows the down icon and "途经站点",
            // expanded shows the up icon and "隐藏途经站点".
            if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {
                iv_fold.setImageResource(R.mipmap.icon_fold_o_down);
                tv_fold.setText("途经站点");
            } else {
                iv_fold.setImageResource(R.mipmap.icon_fold_o_up);
                tv_fold.setText("隐藏途经站点");
            }

            // The toggle appears only on the first stop row and only with more than two stops.
            // With two stops, folding would hide nothing.
            if (index != 0 || strokeBean.site_list == null || strokeBean.site_list.size() <= 2) {
                ll_fold_layout.setVisibility(View.GONE);
            } else {
                ll_fold_layout.setVisibility(View.VISIBLE);
                // A tap logs an analytics event, then flips the state. Folded becomes expanded by
                // removing the key, since absence reads as expanded; otherwise true is stored.
                // notifyDataSetChanged then rebinds every row, so addSiteView redraws this entry
                // with the new stop count.
                ll_fold_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMengUtils.UMengEventClick("查看班次站点列表", "班次列表页面", "每班底部");
                        if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {
                            foldList.remove(strokeBean.classes_id);
                            iv_fold.setImageResource(R.mipmap.icon_fold_o_up);
                            tv_fold.setText("隐藏途经站点");
                        } else {
                            foldList.put(strokeBean.classes_id, true);
                            iv_fold.setImageResource(R.mipmap.icon_fold_o_down);
                            tv_fold.setText("途经站点");
                        }
                        notifyDataSetChanged();
                    }
                });
            }

            //站点上车的加价。
            TextView tv_site_add_price = (TextView) view.findViewById(R.id.tv_site_add_price);

            // The emptiness check also keeps insert(1) from running past the end of an empty
            // string.
            if (!TextUtils.isEmpty(strokeBean.site_list.get(index).add_price)) {
                String add_price = strokeBean.site_list.get(index).add_price;
                StringBuilder sb = new StringBuilder(add_price);
                // The first character of add_price is kept in front of the currency sign, so "+5"
                // becomes "+¥5". An empty add_price skips this.
                sb.insert(1, "¥");
                tv_site_add_price.setText(sb.toString());
            }

            if (strokeBean.is_sell_out != null && strokeBean.is_sell_out == 1) {
                tv_site_add_price.setTextColor(Color.parseColor("#E2E3E5"));
            } else {
                tv_site_add_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            }
            // The surcharge is hidden while folded, except with exactly two stops, where folded
            // already shows every stop. The null and value checks below run last, so they win. For
            // example, with two stops folded, "+5" is shown but "+0" is hidden.
            if (foldList.get(strokeBean.classes_id) != null && foldList.get(strokeBean.classes_id)) {
                tv_site_add_price.setVisibility(View.GONE);
            } else {
                tv_site_add_price.setVisibility(View.VISIBLE);
            }
            if (strokeBean.site_list.size() == 2) {
                tv_site_add_price.setVisibility(View.VISIBLE);
            }

            if (strokeBean.site_list.get(index).add_price == null) {
                tv_site_add_price.setVisibility(View.GONE);
            } else if (Utils.toDouble(strokeBean.site_list.get(index).add_price.replace("+", "").replace("-", "")) <= 0) {
                tv_site_add_price.setVisibility(View.GONE);
            }

            setImageIcon(strokeBean, iv_site_style, index, strokeBean.site_list.size());
            // The upper connector is hidden on the first stop and the lower one on the last, so
            // the dots form one line. In folded mode the rows for index 0 and size-1 join
            // directly.
            if (index == 0) {
                view_line_up.setVisibility(View.INVISIBLE);
            } else {
                view_line_up.setVisibility(View.VISIBLE);
            }
            if (index == strokeBean.site_list.size() - 1) {
                view_line_down.setVisibility(View.INVISIBLE);
            } else {
                view_line_down.setVisibility(View.VISIBLE);
            }
            tv_site_name.setText(strokeBean.site_list.get(index).site_name);
            setTextColor(strokeBean, tv_site_name);
            ll.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_layout, parent, false));
    }

    /**
     * Passing null is allowed; taps are then ignored.
     */
    public void setClassesListAdapterCallback(ClassesListAdapterCallback classesListAdapterCallback) {
        this.classesListAdapterCallback = classesListAdapterCallback;
    }

    /**
     * Receives taps on the row button: reserve for bookable entries, applyClasses for entries that
     * are sold out or stopped.
     */
    public interface ClassesListAdapterCallback {
        void reserve(StrokeBean item);

        void applyClasses(StrokeBean item);
    }

    /**
     * 0 - 拼团失败 1 - 拼团中 2 - 拼团成功
     */
    private String getGroupBuyStatus(int status) {
        // Any status other than 0, 1 or 2, for example 3, gives an empty label.
        if (status == 0) {
            return "拼团失败";
        }

        if (status == 1) {
            return "拼团中";
        }

        if (status == 2) {
            return "拼团成功";
        }

        return "";
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, which assigns them
     * directly, so they must not be private. Each id must exist in the row layout or binding
     * fails.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_start_area)
        TextView tv_start_area;
        @BindView(R.id.ll_site_item)
        LinearLayout ll_site_item;
        @BindView(R.id.tv_reserve)
        TextView tv_reserve;
        @BindView(R.id.ll_datetime_layout)
        LinearLayout ll_datetime_layout;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_sell_num_show)
        TextView tv_sell_num_show;
        @BindView(R.id.iv_bell)
        ImageView iv_bell;
        @BindView(R.id.tv_tags)
        TextView tv_tags;
        @BindView(R.id.ll_btn_layout)
        LinearLayout ll_btn_layout;
        @BindView(R.id.iv_car)
        ImageView iv_car;
        @BindView(R.id.tv_pirce_y)
        TextView tv_pirce_y;
        @BindView(R.id.tv_qi)
        TextView tv_qi;
        @BindView(R.id.ff_airport_item)
        FrameLayout ff_airport_item;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.tv_pt)
        TextView tv_pt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
