/*
 * Binds StrokeBean trips into RecyclerView item rows: route title, price and struck-through
 * original price, sale or group-buy status, footer tag, a first/last departure strip, a column of
 * stop rows and a buy or apply button. bindItemViewData drives each row. It calls addSiteView,
 * which inflates one row per shown stop through addSingleSite, and it uses setTextColor and
 * setImageIcon to grey out sold-out trips. Holders are recycled, so most branches set text, colour
 * and visibility explicitly, and dynamic child views are removed before being re-added. foldList
 * is shared across rows and decides how many stops show; clicks on the button go to the callback
 * set through setClassesListAdapterCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.ClassesListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班次列表适配器
 */
public class CityClassesListAdapterCareMode extends MmRecyclerBaseAdapter<StrokeBean, CityClassesListAdapterCareMode.ViewHolder> {

    /**
     * Null until setClassesListAdapterCallback runs. The click listeners read this field at click
     * time, so a callback set after binding still reaches rows that are already on screen.
     */
    private ClassesListAdapter.ClassesListAdapterCallback classesListAdapterCallback;
    /**
     * Maps classes_id to true when that trip's stop list is folded to its first and last stop. A
     * missing key or a false value means all stops are shown. Only addList and the fold toggle
     * write to it.
     */
    Map<String, Boolean> foldList = new HashMap<>();

    CityClassesListAdapterCareMode(Context context) {
        super(context);
    }

    public CityClassesListAdapterCareMode(Context context, List<StrokeBean> list) {
        super(context, list);
        foldList.clear();
    }

    @Override
    public void addList(List<StrokeBean> list) {
        // Every added trip starts folded. A duplicate classes_id simply overwrites its entry, so
        // adding a trip again refolds it. Trips passed to the constructor get no entry and
        // therefore show all their stops.
        super.addList(list);
        if (list != null && list.size() > 0) {
            for (StrokeBean streokBean : list) {
                foldList.put(streokBean.classes_id, true);
            }
        }
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final StrokeBean item) {
        //初始化高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ff_airport_item.getLayoutParams();
        // The special-offer look needs an offer that is not sold out. The else branch resets
        // padding, margins, badge and background because a recycled holder may still carry the
        // offer styling.
        if (item.special_offer_status == 1&&item.is_sell_out!=1) {
            holder.ff_airport_item.setPadding(0, DisplayUtil.dip2px(mContext,10),0, DisplayUtil.dip2px(mContext,5));
            layoutParams.setMargins(0, DisplayUtil.dip2px(mContext,20), 0, 0);
            holder.ff_airport_item.setLayoutParams(layoutParams);
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            holder.ff_airport_item.setPadding(0, 0,0, 0);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.ff_airport_item.setLayoutParams(layoutParams);
            holder.iv_new.setVisibility(View.GONE);
            holder.ff_airport_item.setBackground(null);
        }

        // Theme colour and rounded background come from GlobalData on every bind, so a theme
        // change shows on the next rebind.
        holder.tv_reserve.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        holder.tv_reserve.setBackground(GlobalData.getInstance().createRoundedDrawable());
        setTextColor(item,holder.tv_start_area);
        //售卖状态
        holder.tv_qi.setText(item.price_suffix);
        holder.tv_sell_num_show.setVisibility(View.VISIBLE);
        // A sold-out trip gets the grey car icon and grey price texts. Otherwise the prices use
        // GlobalData's secondary colour and the title is black.
        if (item.is_sell_out == 1) {
            holder.iv_car.setImageResource(R.mipmap.icon_car_gray);
            holder.tv_price.setTextColor(Color.parseColor("#E2E3E5"));//售价
            holder.tv_pirce_y.setTextColor(Color.parseColor("#E2E3E5"));
            holder.tv_qi.setTextColor(Color.parseColor("#E2E3E5"));

            holder.tv_sell_num_show.setTextColor(Color.parseColor("#000000"));//售卖提示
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
        // header_tag takes precedence over the route. For start "A" and arrive "B" the title reads
        // "A  一  B". A null start name gives an empty title.
        if (item.header_tag != null) {
            holder.tv_start_area.setText(item.header_tag);
        } else {
            if (item.start_area_name == null) {
                holder.tv_start_area.setText("");
            } else {
                holder.tv_start_area.setText(item.start_area_name + "  一  " + item.arrive_area_name);
            }
        }
        //当剩余量为0时，隐藏
        holder.tv_sell_num_show.setVisibility(View.VISIBLE);
        // Group-buy in progress (mode 1, status 1). A remaining count of 0 or less hides the line;
        // for example, groupbuy_num 3 shows the "3 more people" text in red.
        if (item.groupbuy_mode == 1&&item.groupbuy_status==1) {//拼团中
            if(item.groupbuy_num <= 0){
                holder.tv_sell_num_show.setVisibility(View.GONE);
            }else{
                holder.tv_sell_num_show.setText("还差" + item.groupbuy_num + "人成团");
                holder.tv_sell_num_show.setTextColor(Color.parseColor("#FF5250"));
            }
        } else if(item.groupbuy_mode == 1&&item.groupbuy_status==2){
            //拼成功
            if(item.is_sell_out==1){
                // Group formed (status 2) and sold out shows the fixed sold-out text in black.
                // Otherwise the server's sell_num_show is shown in red.
                holder.tv_sell_num_show.setText("已售罄");
                holder.tv_sell_num_show.setTextColor(Color.parseColor("#000000"));
            }else{
                holder.tv_sell_num_show.setText(item.sell_num_show);
                holder.tv_sell_num_show.setTextColor(Color.parseColor("#FF5250"));
            }
        } else{
            // Trips without group-buy, or with another status, show sell_num_show in the black set
            // earlier.
            holder.tv_sell_num_show.setText(item.sell_num_show);
        }
        holder.tv_price.setText(item.price);
        // OR-ing the strike-through flag leaves it unchanged on repeat binds, so recycling does
        // not stack flags.
        holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Builds the original price from its parts; for example, original_price "80" with an empty
        // suffix gives "¥80", and the suffix is appended right after when present.
        if (item.original_price != null && !"".equals(item.original_price)) {
            if (!TextUtils.isEmpty(item.price_suffix)) {
                holder.tv_original_price.setText("¥" + item.original_price + item.price_suffix);
            } else {
                holder.tv_original_price.setText("¥" + item.original_price);
            }

            if (item.price_model == 2) {//price_model 为 2 时不显示原价
                holder.tv_original_price.setVisibility(View.GONE);
            } else {
                holder.tv_original_price.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }
        //站点布局
        if (item.site_list != null && item.site_list.size() > 0) {
            addSiteView(holder.ll_site_item, item);
        } else {
            holder.ll_site_item.removeAllViews();
        }
        // An empty footer uses INVISIBLE rather than GONE, which keeps its space. The button-row
        // check further down compares against INVISIBLE.
        if (item.footer_tag == null || "".equals(item.footer_tag)) {
            holder.tv_tags.setText("");
            holder.tv_tags.setVisibility(View.INVISIBLE);
            holder.iv_bell.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_bell.setVisibility(View.VISIBLE);
            holder.tv_tags.setText(item.footer_tag);
            holder.tv_tags.setTextColor(Color.parseColor("#AAB1B8"));
            // Color.parseColor throws IllegalArgumentException for an unknown colour string. The
            // catch keeps the grey default set just above.
            try {
                if(item.tag_color!=null){
                    holder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the custom tag_color, so sold-out or stopped trips stay grey
            // whatever colour the server sent.
            if (item.isSellOut() || item.isStopClasses()) {//售罄或者停运文字变灰
                holder.tv_tags.setTextColor(Color.parseColor("#E2E3E5"));
            }
            holder.tv_tags.setVisibility(View.VISIBLE);
        }
        // Stopped is checked before sold out. Both hide the button and wire it to applyClasses;
        // only a bookable trip shows it and wires it to reserve. The listener is replaced on every
        // bind, so a recycled holder never fires for a previous item.
        if (item.isStopClasses()) {//班次停运
            holder.tv_reserve.setText("班次申请");
            holder.tv_reserve.setVisibility(View.GONE);
            holder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CityClassesListAdapterCareMode.this.classesListAdapterCallback != null) {
                        CityClassesListAdapterCareMode.this.classesListAdapterCallback.applyClasses(item);
                    }
                }
            });
        } else if (item.isSellOut()) {//售罄
            holder.tv_reserve.setText("班次申请");
            holder.tv_reserve.setVisibility(View.GONE);
            holder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CityClassesListAdapterCareMode.this.classesListAdapterCallback != null) {
                        CityClassesListAdapterCareMode.this.classesListAdapterCallback.applyClasses(item);
                    }
                }
            });
        } else {//预定
            holder.tv_reserve.setText("去购票");
            holder.tv_reserve.setVisibility(View.VISIBLE);
            holder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CityClassesListAdapterCareMode.this.classesListAdapterCallback != null) {
                        CityClassesListAdapterCareMode.this.classesListAdapterCallback.reserve(item);
                    }
                }
            });
        }
        //发车时间段
        holder.ll_datetime_layout.removeAllViews();
        // Only classes_type 2 trips without booking_mode 2 get the strip: first time, a vertical
        // divider, last time, then a bold rolling-departure label.
        if (item.classes_type == 2 && item.booking_mode != 2) {
            //发车时间 首班 末班
            View time_00 = LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_time_style_02_care_mode, null);
            TextView tv_fist_time = time_00.findViewById(R.id.tv_start_tip);
            TextView tv_fist_time_content = time_00.findViewById(R.id.tv_start_time);

            // When only send_time is present, it is split on "-" and written back into the item,
            // so later binds skip the split. For example, "07:00-19:00" gives "07:00" and "19:00".
            // Without a "-", s[1] throws and the exception is swallowed: the start time then holds
            // the whole string and the end stays null.
            if(item.send_start_time==null&&item.send_time!=null){
                try {
                    String[] s = item.send_time.split("-");
                    item.send_start_time = s[0];
                    item.send_end_time = s[1];
                } catch (Exception e) {
                }
            }

            tv_fist_time_content.setText(item.send_start_time);
            setTextColor(item,tv_fist_time_content);
            tv_fist_time.setText("首");
            holder.ll_datetime_layout.addView(time_00);

            //添加下分割竖线
            View line_00 = LayoutInflater.from(mContext).inflate(R.layout.line_vertical, null);
            holder.ll_datetime_layout.addView(line_00);

            View time_01 = LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_classeslist_item_time_style_02_care_mode, null);
            TextView tv_first_time = time_01.findViewById(R.id.tv_start_tip);
            TextView tv_first_time_content = time_01.findViewById(R.id.tv_start_time);
            tv_first_time_content.setText(item.send_end_time);
            setTextColor(item,tv_first_time_content);
            tv_first_time.setText("末");
            holder.ll_datetime_layout.addView(time_01);

            //末尾添加滚动发车提示
            TextView tv_di = new TextView(mContext);
            tv_di.setText("滚动发车");
            tv_di.setGravity(Gravity.CENTER);
            tv_di.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_di.getPaint().setFakeBoldText(true);
            tv_di.setTextColor(mContext.getResources().getColor(R.color.black));
            setTextColor(item,tv_di);
            holder.ll_datetime_layout.addView(tv_di);
        }

        // Must run after the tag and button steps above. The row hides only when the footer tag is
        // empty (both INVISIBLE) and the button is GONE, which happens for stopped or sold-out
        // trips.
        if(holder.tv_tags.getVisibility()==View.INVISIBLE&&
            holder.iv_bell.getVisibility()==View.INVISIBLE&&
            holder.tv_reserve.getVisibility()==View.GONE){
            holder.ll_btn_layout.setVisibility(View.GONE);
        }else{
            holder.ll_btn_layout.setVisibility(View.VISIBLE);
        }

        //拼团状态
        if(item.groupbuy_mode==1){
            holder.tv_pt.setText(getGroupBuyStatus(item.groupbuy_status));
            if(item.groupbuy_status==0){
                holder.tv_pt.setBackgroundResource(R.drawable.rounded_c5c8cb_bg_5);
                holder.tv_pt.setTextColor(Color.parseColor("#C5C8CB"));
                if("已售罄".equals(holder.tv_sell_num_show.getText())){
                    holder.tv_sell_num_show.setVisibility(View.GONE);
                }
            }else{
                holder.tv_pt.setBackgroundResource(R.drawable.rounded_ff5250_bg_5);
                holder.tv_pt.setTextColor(Color.parseColor("#FF5250"));
            }
            holder.tv_pt.setVisibility(View.VISIBLE);
        }else{
            holder.tv_pt.setVisibility(View.GONE);
        }
    }

    /**
     * 拼团状态。0-失败 1-拼团中 2-拼团成功
     */
    private String getGroupBuyStatus(int status) {
        // Any status other than 0, 1 or 2 returns "", so the badge stays visible but empty.
        if(status==0){
            return "拼团失败";
        }else  if(status==1){
            return "拼团中";
        }else  if(status==2){
            return "拼团成功";
        }else{
            return "";
        }
    }

    /**
     * 设置文字颜色
     */
    private void setTextColor(final StrokeBean ticketBean, TextView tv) {
        // The final colour depends only on is_sell_out: 1 gives grey #E2E3E5, any other value
        // gives black.
        tv.setTextColor(Color.parseColor("#000000"));
        String text = tv.getText().toString();//接驾时段
        if("滚动发车".equals(text)||"接驾时段".equals(text)){
            tv.setTextColor(Color.parseColor("#000000"));
        }
        if (ticketBean.is_sell_out == 1) {
            tv.setTextColor(Color.parseColor("#E2E3E5"));
        } else {
            tv.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 设置小圆点图标
     */
    private void setImageIcon(StrokeBean ticketBean, ImageView ivSite, int siteType) {
        // A sold-out trip uses the grey dot for every stop. Otherwise site_type 1 gives a green
        // dot and any other type an orange one.
        if (ticketBean.is_sell_out != null && ticketBean.is_sell_out == 1) {
            ivSite.setImageResource(R.mipmap.icon_stroke_dots_gray);
        } else {
            if (siteType == 1) {//上车站点
                ivSite.setImageResource(R.mipmap.icon_stroke_dots_green);
            } else {
                ivSite.setImageResource(R.mipmap.icon_stroke_dots_orange);
            }
        }
    }

    /**
     * 载入站点
     */
    private void addSiteView(LinearLayout ll_site_layout_fold, StrokeBean item) {
        // Cleared before the null checks, so a trip without stops leaves the column empty.
        ll_site_layout_fold.removeAllViews();
        if (item == null || ll_site_layout_fold == null || item.site_list == null || item.site_list.size() == 0) {
            return;
        }
        int size = item.site_list.size();
        // The Boolean is unboxed only after the null check. With five stops folded, only indices 0
        // and 4 are added; unfolded, every index is added in order.
        Object temp = foldList.get(item.classes_id);
        if (temp != null && foldList.get(item.classes_id)) {
            //收起时只显示首末站点
            addSingleSite(ll_site_layout_fold, item, 0);
            addSingleSite(ll_site_layout_fold, item, item.site_list.size() - 1);
        } else {
            for (int i = 0; i < size; i++) {//显示站点
                //添加站点
                addSingleSite(ll_site_layout_fold, item, i);
            }
        }
    }

    /**
     * Html.fromHtml collapses plain newlines, so each "\n" becomes "<br>" to keep line breaks in
     * left_tag. Null becomes "".
     */
    private String replaceLineBreak2strHtmlBr(String string) {
        if (null == string) return "";
        return string.replace("\n", "<br>");
    }

    /**
     * 添加单个站点
     */
    private void addSingleSite(LinearLayout linearLayout, StrokeBean stroke, int index) {
        // Any exception inside drops this site row without notice, because addView is the last
        // step. An empty add_price skips the "¥" insert below.
        try {
            //添加站点
            final View site_item = LayoutInflater.from(mContext).inflate(R.layout.activity_classeslist_item_site_style_care_mode, null);
            // The lines above and below the dot join consecutive stops; they are hidden further
            // down for the first and last stop.
            View vv_line_01 = site_item.findViewById(R.id.view_line_up);
            View vv_line_02 = site_item.findViewById(R.id.view_line_down);
            ImageView iv_site_style = (ImageView) site_item.findViewById(R.id.iv_site_style);
            TextView tv_site_name = (TextView) site_item.findViewById(R.id.tv_site_name);
            // The default green dot is replaced by setImageIcon near the end of this method.
            iv_site_style.setImageResource(R.mipmap.icon_stroke_dots_green);
            LinearLayout ll_ds_time_layout = (LinearLayout) site_item.findViewById(R.id.ll_ds_time_layout);
            // In booking_mode 2, only the first stop shows left_tag, rendered as HTML in 11sp
            // bold. Later stops hide the time text but keep its container visible.
            if (stroke.booking_mode == 2) {//接送时间提示  只有单站模式才会显示
                TextView tv_011 = (TextView) site_item.findViewById(R.id.tv_site_time);
                if (index == 0) {
                    tv_011.setText(Html.fromHtml(replaceLineBreak2strHtmlBr(stroke.left_tag)));
                    tv_011.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_011.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_011.setVisibility(View.VISIBLE);
                } else {
                    tv_011.setVisibility(View.GONE);
                }
                ll_ds_time_layout.setVisibility(View.VISIBLE);
            } else if (stroke.classes_type == 1) {//班次类型 区间班次
                //添加时段
                TextView tv_time = (TextView) site_item.findViewById(R.id.tv_site_time);
                TextView tv_time_suffix = (TextView) site_item.findViewById(R.id.tv_site_time_suffix);

                if (stroke.site_list.get(index).site_time_suffix != null) {
                    tv_time_suffix.setText(stroke.site_list.get(index).site_time_suffix);
                    setTextColor(stroke, tv_time_suffix);
                    tv_time_suffix.setVisibility(View.VISIBLE);
                } else {
                    tv_time_suffix.setVisibility(View.GONE);
                }
                setTextColor(stroke, tv_time);
                tv_time.setText(stroke.site_list.get(index).site_time);
                // Both branches use 18sp; only the first stop with no suffix is bold.
                if (index == 0 && (stroke.site_list.get(index).site_time_suffix == null
                        || "".equals(stroke.site_list.get(index).site_time_suffix))) {//首站且没后缀时发车时间加粗
                    tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                } else {
                    tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // An empty site_time clears both the time and the suffix text.
                if (!TextUtils.isEmpty(stroke.site_list.get(index).site_time)) {
                    tv_time.setText(stroke.site_list.get(index).site_time);
                } else {
                    tv_time.setText("");
                    tv_time_suffix.setText("");
                }
                //判断第一站点字体是否黑色，其它站点字体灰色
                if (index != 0) {
                    tv_time.setTextColor(Color.parseColor("#E2E3E5"));
                    tv_time_suffix.setTextColor(Color.parseColor("#E2E3E5"));
                } else {
                    tv_time_suffix.setTextColor(Color.parseColor("#000000"));
                }
                //站点售罄是统一字体灰色
                if (stroke.is_sell_out == 1) {
                    tv_time.setTextColor(Color.parseColor("#E2E3E5"));
                    tv_time_suffix.setTextColor(Color.parseColor("#E2E3E5"));
                    tv_site_name.setTextColor(Color.parseColor("#E2E3E5"));
                } else {
                    tv_time.setTextColor(Color.parseColor("#000000"));
                    tv_time_suffix.setTextColor(Color.parseColor("#000000"));
                    tv_site_name.setTextColor(Color.parseColor("#000000"));
                }
                ll_ds_time_layout.setVisibility(View.VISIBLE);
            } else {
                ll_ds_time_layout.setVisibility(View.GONE);
            }

            //设置站点折叠布局
            LinearLayout ll_fold_layout = site_item.findViewById(R.id.ll_fold_layout);
            LinearLayout.LayoutParams linlayoutParp = (LinearLayout.LayoutParams)ll_fold_layout.getLayoutParams();
            // The fold row's left margin is 15dp only for classes_type 2 without booking_mode 2.
            // All other trips use 114dp converted by DisplayUtil.dip2px plus one pixel.
            if(stroke.classes_type==2){
                if(stroke.booking_mode == 2){
                    linlayoutParp.setMargins(DisplayUtil.dip2px(mContext, 114)+1, 0, 0, 0);
                }else{
                    linlayoutParp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                }
            }else{
                linlayoutParp.setMargins(DisplayUtil.dip2px(mContext, 114)+1, 0, 0, 0);
            }
            ll_fold_layout.setLayoutParams(linlayoutParp);
            ImageView iv_icon_fold = site_item.findViewById(R.id.iv_fold);
            TextView tv_fold = site_item.findViewById(R.id.tv_fold);
            // Label and arrow follow the current foldList entry, so a rebind after a toggle shows
            // the matching state.
            if (foldList.get(stroke.classes_id) != null && foldList.get(stroke.classes_id)) {
                iv_icon_fold.setImageResource(R.mipmap.icon_fold_o_down);
                tv_fold.setText("途经站点");
            } else {
                iv_icon_fold.setImageResource(R.mipmap.icon_fold_o_up);
                tv_fold.setText("隐藏途经站点");
            }
            // The toggle appears only on the first stop row, and only with more than two stops;
            // with two or fewer, the folded view already shows every stop.
            if (index == 0 && stroke.site_list != null && stroke.site_list.size() > 2) {
                ll_fold_layout.setVisibility(View.VISIBLE);
                ll_fold_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the click to analytics, then flips the state: folded removes the
                        // entry, so all stops show, while unfolded stores true. Icon and label
                        // change at once, and notifyDataSetChanged rebinds all rows so addSiteView
                        // redraws the stop list.
                        UMengUtils.UMengEventClick("查看班次站点列表", "班次列表页面", "每班底部");
                        if (foldList.get(stroke.classes_id) != null && foldList.get(stroke.classes_id)) {
                            foldList.remove(stroke.classes_id);
                            iv_icon_fold.setImageResource(R.mipmap.icon_fold_o_up);
                            tv_fold.setText("隐藏途经站点");
                        } else {
                            foldList.put(stroke.classes_id, true);
                            iv_icon_fold.setImageResource(R.mipmap.icon_fold_o_down);
                            tv_fold.setText("途经站点");
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                ll_fold_layout.setVisibility(View.GONE);
            }

            //加价数
            TextView tv_site_add_price = site_item.findViewById(R.id.tv_site_add_price);
            // "¥" goes in after the first character, which is taken to be the sign; for example,
            // "+5" becomes "+¥5". isEmpty ensures at least one character, so insert(1) stays in
            // range.
            if (!TextUtils.isEmpty(stroke.site_list.get(index).add_price)) {
                String addPrice = stroke.site_list.get(index).add_price;
                StringBuilder sBuilder = new StringBuilder(addPrice);
                sBuilder.insert(1, "¥");
                tv_site_add_price.setText(sBuilder.toString());
            }
            if (stroke.is_sell_out != null && stroke.is_sell_out == 1) {
                tv_site_add_price.setTextColor(Color.parseColor("#E2E3E5"));
            } else {
                tv_site_add_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            }
            //默认隐藏途经站点，显示后加价数显示
            if (foldList.get(stroke.classes_id) != null && foldList.get(stroke.classes_id)) {
                tv_site_add_price.setVisibility(View.GONE);
            }else{
                tv_site_add_price.setVisibility(View.VISIBLE);
            }
            //如果单站，总是显示加价数
            if(stroke.site_list.size()==2){
                tv_site_add_price.setVisibility(View.VISIBLE);
            }
            //如果站点加价小于等于0时，直接不显示
            if(stroke.site_list.get(index).add_price==null){
                tv_site_add_price.setVisibility(View.GONE);
            }else{
                double d = Utils.toDouble(stroke.site_list.get(index).add_price.replace("+","").replace("-",""));
                if(d<=0){
                    tv_site_add_price.setVisibility(View.GONE);
                }
            }

            //设置站点图标
            setImageIcon(stroke, iv_site_style, stroke.site_list.get(index).site_type);
            //首末站点不显示连接线
            if (index == 0) {
                vv_line_01.setVisibility(View.INVISIBLE);
            } else {
                vv_line_01.setVisibility(View.VISIBLE);
            }
            if (index == stroke.site_list.size() - 1) {
                vv_line_02.setVisibility(View.INVISIBLE);
            } else {
                vv_line_02.setVisibility(View.VISIBLE);
            }
            //设置站点名称
            tv_site_name.setText(stroke.site_list.get(index).site_name);
            setTextColor(stroke, tv_site_name);
            // The row is attached only after every step succeeds.
            linearLayout.addView(site_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with parent but attachToRoot false: the parent supplies the
        // layout params, and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_intercitycar_classeslist_item_layout_care_mode,
                parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Takes ClassesListAdapter's callback type. Passing null turns the button clicks into no-ops.
     */
    public void setClassesListAdapterCallback(ClassesListAdapter.ClassesListAdapterCallback callback) {
        this.classesListAdapterCallback = callback;
    }

    public interface ClassesListAdapterCallback {

        void reserve(StrokeBean ticketBean);

        void applyClasses(StrokeBean ticketBean);
    }

    /**
     * Fields stay non-private so the generated ViewBinding class can assign them. ButterKnife.bind
     * in the constructor fills all of them before bindItemViewData first runs.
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
        TextView tv_pt;//拼团

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
