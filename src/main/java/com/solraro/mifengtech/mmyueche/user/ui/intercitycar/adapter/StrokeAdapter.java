/*
 * Adapter for a RecyclerView that draws each StrokeBean as a trip card. Each card shows sales
 * text, the price, an optional struck-through original price, tag chips from initTag and stop rows
 * from createStrokeAction. A stopped or sold-out trip is drawn grey, and that grey state is passed
 * down to the tag and stop builders. foldList keeps the fold state per classes_id across binds.
 * The fold icon toggles that state and rebinds every row, so createStrokeAction then shows either
 * all stops or only the first and last.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.base.ClassesBase;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrokeAdapter extends MmRecyclerBaseAdapter<StrokeBean, StrokeAdapter.ViewHolder> {

    /**
     * Keyed by classes_id, where true means expanded. Collapsing removes the key instead of
     * storing false, so only expanded trips have entries and a missing key reads as folded.
     */
    Map<String, Boolean> foldList;

    public StrokeAdapter(Context context) {
        super(context);
        foldList = new HashMap<>();
    }

    public StrokeAdapter(Context context, List<StrokeBean> datas) {
        super(context, datas);
        foldList = new HashMap<>();
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final StrokeBean item) {
        holder.mCountTv.setText(item.sell_num_show);
        holder.mPriceTv.setText(item.price_show);
        // With no original price the view is hidden, so a recycled holder does not keep the
        // previous trip's value.
        if (item.original_price != null) {
            // Strike-through is added to the paint's existing flags rather than replacing
            // them.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            holder.tv_original_price.setText("原价  ￥" + item.original_price);
            holder.tv_original_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        // isStop is computed once here and passed to createStrokeAction, which greys out each stop
        // row when it is set.
        boolean isStop = false;
        // Both branches set the background, the booking visibility and both text colours, because
        // holders are reused and a sold-out style would otherwise stay on an available trip.
        if (item.isStopClasses() || item.isSellOut()) {
            isStop = true;
            holder.mRootLayout.setBackgroundResource(R.drawable.rounded_f8f8f8_bg);
            holder.mBookingTv.setVisibility(View.GONE);
            // The sold-out label replaces the sell_num_show text set at the top of the method.
            holder.mCountTv.setText("已售罄");
            holder.mCountTv.setTextColor(mContext.getResources().getColor(R.color.color_8092989e));
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_8092989e));
        } else {
            isStop = false;
            holder.mRootLayout.setBackgroundResource(R.drawable.rounded_white_bg);
            holder.mCountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_f2699c));
            holder.mBookingTv.setVisibility(View.VISIBLE);

        }

        initTag(holder.tagLayout, item);

        //线路内容添加
        createStrokeAction(holder.mContentLayout, item.site_list, item.start_area_type, isStop, item);
        // The fold icon appears only for more than two stops. Folded mode still shows the first
        // and last stop, so with two or fewer there is nothing to hide.
        if (item.site_list != null && item.site_list.size() > 2){
            holder.iv_fold.setVisibility(View.VISIBLE);
            // A null or false entry counts as folded and shows one icon. An expanded entry shows
            // the other.
            if (foldList.get(item.classes_id) == null || !foldList.get(item.classes_id))
                holder.iv_fold.setImageResource(R.mipmap.icon_zhan_item);
            else
                holder.iv_fold.setImageResource(R.mipmap.icon_shou_item);
            // The listener is set again on every bind, so it always holds the item now shown in
            // this holder rather than an earlier one.
            holder.iv_fold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(foldList.get(item.classes_id) == null || !foldList.get(item.classes_id))
                        foldList.put(item.classes_id,true);
                    else
                    foldList.remove(item.classes_id);
                    // Fold state changes which rows createStrokeAction attaches, so the adapter
                    // rebinds. notifyDataSetChanged redraws every row, not only the one tapped.
                    notifyDataSetChanged();
                }
            });
        }else {
            holder.iv_fold.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the chips in a fixed order: first the service chips chosen from start_area_type and
     * end_area_type, then one chip per server tag. For example, start 2 and end 2 adds a type-1
     * and a type-2 chip, while start 1 and end 2 adds only the type-2 chip. A pair with any other
     * value adds no service chip.
     */
    private void initTag(TagLayout tagLayout, StrokeBean strokeBean) {
        // The layout belongs to a recycled holder, so both its own views and the chips from the
        // last bind are cleared before new ones are added.
        tagLayout.clearView();
        tagLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        params.height = 52;
        if (strokeBean.start_area_type == 1 && strokeBean.end_area_type == 1) {
            tagLayout.addView(createTextByType("定点", strokeBean, 1));
        } else if (strokeBean.start_area_type == 2 && strokeBean.end_area_type == 2) {
            tagLayout.addView(createTextByType("上门接", strokeBean, 1));
            tagLayout.addView(createTextByType("送到家", strokeBean, 2));

        } else if (strokeBean.start_area_type == 1 && strokeBean.end_area_type == 2) {
            tagLayout.addView(createTextByType("送到家", strokeBean, 2));

        } else if (strokeBean.start_area_type == 2 && strokeBean.end_area_type == 1) {
            tagLayout.addView(createTextByType("上门接", strokeBean, 1));

        }
        List<ClassesBase.Tags> list = strokeBean.tags;
        // Each server tag gets chip type 3, which falls into the last colour branch of
        // createTextByType.
        if (list != null && list.size() > 0) {
            for (ClassesBase.Tags tags : list) {
                tagLayout.addView(createTextByType(tags.getTag_name(), strokeBean, 3));

            }
        }


    }

    /**
     * Makes one chip with 12sp text, a height of 52 px and 10 px margins. Its style depends on the
     * trip state first. A stopped or sold-out trip always gets the grey drawable whatever the
     * type. Otherwise type 1, type 2 and any other value each get their own text colour and
     * background drawable.
     */
    private TextView createTextByType(String text, StrokeBean strokeBean, int type) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        params.height = 52;
        TextView tv = new TextView(mContext);
        tv.setPadding(20, 0, 20, 0);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setText(text);
        if (strokeBean.isStopClasses() || strokeBean.isSellOut()) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_8092989e));
            tv.setBackgroundResource(R.drawable.rounded_tag_gray_bg);
            tv.setTextColor(Color.parseColor("#DADDDE"));
        } else {
            tv.setTextColor(Color.WHITE);
            if (type == 1) {
                tv.setBackgroundResource(R.drawable.rounded_tag_green_bg);
                tv.setTextColor(Color.parseColor("#3CBCA3"));
            } else if (type == 2) {
                tv.setTextColor(Color.parseColor("#FF9F29"));
                tv.setBackgroundResource(R.drawable.rounded_tag_orange_bg);
            } else {
                tv.setTextColor(Color.parseColor("#19A0F0"));
                tv.setBackgroundResource(R.drawable.rounded_tag_blue_bg_01);
            }
        }

        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * 创建线路内容
     */
    private void createStrokeAction(LinearLayout strokeLayout, List<SiteResult> stroke, int startAreaType, boolean isStop, StrokeBean sb) {
        strokeLayout.removeAllViews();
        // A null or empty site list leaves the content layout empty.
        if (stroke == null || stroke.size() == 0)
            return;

        int size = stroke.size();
        int layoutId = 0;
        String strokeTitle = "";
        //当起点和终点都是上门接送时的上车时间
        if (sb.start_area_type == 2 && sb.end_area_type == 2 && sb.classes_type == 1) {
            strokeTitle = "";
        } else {
            //其他上车时间
            if (sb.start_area_type == 2) {
                // Example: classes_type 1, send_time "08:00" and real_send_time "08:30" give
                // "08:00-08:30出发". classes_type 2 gives a window made of send_start_time and
                // send_end_time.
                if (sb.classes_type == 2) {
                    strokeTitle = sb.send_start_time + "-" + sb.send_end_time;
                } else {
                    if (sb.real_send_time != null && sb.start_area_type == 2)
                        strokeTitle = sb.send_time + "-" + sb.real_send_time + "出发";
                    else
                        strokeTitle = sb.send_time + "出发";
                }
            } else {
                SiteResult siteResult = stroke.get(0);
                // When the first site carries its own send_time, the title stays empty so that
                // each row later shows its site's time.
                if (siteResult.send_time != null && !"".equals(siteResult.send_time)) {
                    strokeTitle = "";
                } else {
                    if (sb.classes_type == 2) {
                        strokeTitle = sb.send_start_time + "-" + sb.send_end_time;
                    } else {
                        // This branch runs only when start_area_type is not 2, so here the title
                        // is send_time followed by 出发.
                        if (sb.real_send_time != null && sb.start_area_type == 2)
                            strokeTitle = sb.send_time + "-" + sb.real_send_time + "出发";
                        else
                            strokeTitle = sb.send_time + "出发";
                    }
                }
            }
        }
        for (int i = 0; i < size; i++) {
            // Only a final site whose site_type is 2 uses the end layout. A list ending in another
            // site type uses the normal layout for every row.
            if (i == (size - 1) && stroke.get(i).site_type == 2) {
                layoutId = R.layout.activity_stroke_item_child_end;
            } else {
                layoutId = R.layout.activity_stroke_item_child_normal;
            }
            SiteResult siteResult = stroke.get(i);
            // The row is inflated with no parent, and its layout params come with addView below.
            View itemView = LayoutInflater.from(strokeLayout.getContext()).inflate(layoutId, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example with 5 sites: expanded attaches rows 0 to 4, while folded attaches only rows
            // 0 and 4. With a single site, row 0 is both first and last and is attached once.
            if (foldList.get(sb.classes_id) != null && foldList.get(sb.classes_id) ){
                strokeLayout.addView(itemView, params);
            }else if(i == 0 || i == size -1)
                strokeLayout.addView(itemView, params);
            //行程点类型
            if (siteResult.site_type == 1) {
                // The first pickup row hides its divider, since there is no row above it.
                if (i == 0) {
                    itemView.findViewById(R.id.v_stroke_item_child_divider).setVisibility(View.INVISIBLE);
                } else {
                    if (startAreaType == 1) {
                        TextUtils.isEmpty(siteResult.send_time);
                    }
                }
            } else if (siteResult.site_type == 2) {
                // A site of type 2 that is not the last row keeps the normal layout but gets a
                // different point icon.
                if (i != (size - 1))
                    ((ImageView) itemView.findViewById(R.id.iv_stroke_item_child_point)).setImageResource(R.mipmap.icon_stroke_dots_orange);
            }
            TextView timeTv = itemView.findViewById(R.id.tv_stroke_item_child_time);
            TextView actionTv = itemView.findViewById(R.id.tv_stroke_item_child_action_text);
            TextView txtTv = itemView.findViewById(R.id.tv_stroke_item_child_txt);
            // Only row 0 of a classes_type 2 trip shows the class type text. Every other row hides
            // that view.
            if (i == 0 && sb.classes_type == 2) {
                txtTv.setText(sb.getClessesTypeText());
                txtTv.setVisibility(View.VISIBLE);
            } else {
                txtTv.setVisibility(View.GONE);
            }
            actionTv.setText(siteResult.site_name);
            // A non-empty title only ever fills row 0. Rows after it reach the outer branch, but
            // the inner check lets them set a time only when the title is empty. Otherwise their
            // time view keeps what the freshly inflated layout holds.
            if (strokeTitle == null || "".equals(strokeTitle.trim()) || i != 0) {
                if (strokeTitle == null || "".equals(strokeTitle)) {
                    if (sb.start_area_type == 1 && sb.end_area_type == 1) {
                        timeTv.setText(siteResult.send_time);
                    } else if (sb.classes_type == 1 && sb.start_area_type == 2 && sb.end_area_type == 2) {
                        if (siteResult.site_type == 1) {
                            timeTv.setText(sb.send_time);
                            actionTv.setText("开始接人");
                        }
                        if (siteResult.site_type == 2) {
                            timeTv.setText(sb.real_send_time);
                            actionTv.setText("正式出发");
                        }
                    } else {
                        // For mixed area types, a home drop-off end shows the site time only on
                        // pickup rows. Otherwise the time is cleared.
                        if (sb.end_area_type == 2) {
                            if (siteResult.site_type == 1) {
                                timeTv.setText(siteResult.send_time);
                            }
                        } else {
                            timeTv.setText("");
                        }
                    }
                }
            } else if (strokeTitle != null && !"".equals(strokeTitle.trim()) && i == 0) {
                timeTv.setText(strokeTitle);
            }
            // The stop styling comes last, so it overrides any point icon set above for this row.
            if (isStop) {
                ((ImageView) itemView.findViewById(R.id.iv_stroke_item_child_point)).setImageResource(R.drawable.circle_8092989e);
                actionTv.setTextColor(strokeLayout.getContext().getResources().getColor(R.color.color_8092989e));
                timeTv.setTextColor(strokeLayout.getContext().getResources().getColor(R.color.color_8092989e));
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, leaving the RecyclerView
        // to attach it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_stroke_item_layout, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.layout_stroke_item_content)
        LinearLayout mContentLayout;

        @BindView(R.id.tv_stroke_item_count)
        TextView mCountTv;

        @BindView(R.id.tv_stroke_item_price)
        TextView mPriceTv;

        @BindView(R.id.layout_stroke_item_root)
        LinearLayout mRootLayout;

        @BindView(R.id.tv_stroke_item_booking)
        TextView mBookingTv;

        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.iv_fold)
        ImageView iv_fold;

        @BindView(R.id.tagLayout)
        TagLayout tagLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through StrokeAdapter$ViewHolder_ViewBinding, which
            // throws if a required view is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
