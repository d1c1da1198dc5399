/*
 * Renders one membership level: its image, name and status, the user's growth value, a progress
 * bar across the level's growth range, and the name of the next level. It receives the full level
 * response and one level rule as arguments. Status is chosen by comparing the user's level with
 * the rule's sort: levels below the user's are achieved, the equal level is current, and higher
 * levels are locked. The side borders take the colors of the neighboring levels. The neighbor
 * lookups search the shared rules list by sort.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.MemberResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

public class MemberFragment extends DefaultFragment {

    @BindView(R.id.iv_img_path)
    ImageView iv_img_path;
    @BindView(R.id.tv_growth)
    TextView tv_growth;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_growth_num)
    TextView tv_growth_num;
    @BindView(R.id.tv_next_name)
    TextView tv_next_name;
    @BindView(R.id.tv_growth_num_start)
    TextView tv_growth_num_start;
    @BindView(R.id.tv_growth_num_end)
    TextView tv_growth_num_end;
    @BindView(R.id.progress_bar_level)
    ProgressBar progress_bar_level;
    @BindView(R.id.ll_previous_border)
    LinearLayout ll_previous_border;
    @BindView(R.id.ll_next_border)
    LinearLayout ll_next_border;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ll_growth_num_layout)
    LinearLayout ll_growth_num_layout;
    /**
     * The full response: user_level, growth_num and the rules for all levels.
     */
    private MemberResult membershipLevelInfo;
    /**
     * The single level rule this page displays: sort, name, color, img_path and the growth range
     * from growth_num_start to growth_num_end.
     */
    private MemberResult currentMember;
    private boolean isMaxLevel = false;

    /**
     * Both objects are stored as Serializable under the same keys initLoad reads back, so
     * MemberResult must be Serializable.
     */
    public static MemberFragment newInstance(MemberResult membershipLevelInfo, MemberResult currentMember, boolean isMaxLevel) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("membershipLevelInfo", membershipLevelInfo);
        bundle.putSerializable("memberResult", currentMember);
        bundle.putBoolean("isMaxLevel", isMaxLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLoad() {
        // Each argument is read on its own. If either object is missing, the whole view setup
        // below is skipped and the layout stays as inflated.
        if (getArguments() != null && getArguments().getSerializable("memberResult") != null) {
            currentMember = (MemberResult) getArguments().getSerializable("memberResult");
        }
        if (getArguments() != null && getArguments().getSerializable("membershipLevelInfo") != null) {
            membershipLevelInfo = (MemberResult) getArguments().getSerializable("membershipLevelInfo");
        }
        if (getArguments() != null) {
            isMaxLevel = getArguments().getBoolean("isMaxLevel");
        }
        if (currentMember != null && membershipLevelInfo != null) {
            // Left border gets the previous level's color and right border the next level's. At
            // the lowest or highest level the color falls back to transparent.
            ll_previous_border.setBackground(GlobalData.getInstance().getGradientDrawable(0, DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10), 0, getPreviousLevelColor(currentMember.sort)));
            ll_next_border.setBackground(GlobalData.getInstance().getGradientDrawable(DisplayUtil.dip2px(getActivity(), 10), 0, 0, DisplayUtil.dip2px(getActivity(), 10), getNextLevelColor(currentMember.sort)));
            resetProgressBarDrawable(progress_bar_level, Color.parseColor(currentMember.color));
            if (!TextUtils.isEmpty(currentMember.img_path)) {
                GlideUtils.loadImage(getActivity(), currentMember.img_path, iv_img_path);
            }
            // For example, with user_level 2, the L1 page shows achieved, L2 shows current and L3
            // shows locked.
            if (membershipLevelInfo.user_level > currentMember.sort) {
                iv_status.setImageResource(R.mipmap.icon_lease_checkbox_true);
                iv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已达成");
                tv_status.setVisibility(View.VISIBLE);
                tv_growth.setVisibility(View.GONE);
            } else if (membershipLevelInfo.user_level == currentMember.sort) {
                iv_status.setVisibility(View.GONE);
                tv_status.setText("当前等级");
                tv_status.setVisibility(View.VISIBLE);
                if (currentMember.growth_num_end > membershipLevelInfo.growth_num) {//升级还需成长值
                    // The + 1 makes the first value above growth_num_end the upgrade point. With
                    // end 999 and growth 850 this shows 150. At or past the end the hint is
                    // hidden.
                    tv_growth.setText("升级还需" + (currentMember.growth_num_end - membershipLevelInfo.growth_num + 1) + "成长值");
                    tv_growth.setVisibility(View.VISIBLE);
                } else {
                    tv_growth.setText("");
                    tv_growth.setVisibility(View.GONE);
                }
            } else {
                iv_status.setImageResource(R.mipmap.icon_member_level_unlock);
                iv_status.setVisibility(View.VISIBLE);
                tv_status.setText("未解锁");
                tv_status.setVisibility(View.VISIBLE);
                tv_growth.setVisibility(View.GONE);
                // The net result is that a locked level shows the growth value needed to reach its
                // start.
                tv_growth.setText("成长值需要达到" + currentMember.growth_num_start);
                tv_growth.setVisibility(View.VISIBLE);
            }
            tv_user_name.setText("L" + currentMember.sort + "." + currentMember.name);
            tv_growth_num.setText("我的成长值 " + membershipLevelInfo.growth_num);
            //进度条
            int max = 100;
            // Fraction of the way through this level's range, scaled to 100 and truncated. For
            // start 500, end 1000 and growth 750, this is 250/500*100 = 50.
            int current = membershipLevelInfo.growth_num - currentMember.growth_num_start;
            int per = currentMember.growth_num_end - currentMember.growth_num_start;
            // The value is not clamped here. Locked levels give a negative number and achieved
            // levels exceed 100, and ProgressBar.setProgress clamps both into its range. If start
            // equals end, the float division yields NaN or Infinity, which cast to 0 or
            // Integer.MAX_VALUE.
            int progress_bar_max = (int) (((float) (current) / per) * max);
            progress_bar_level.setProgress(progress_bar_max);

            //下一等级名称
            MemberResult nextMember = getNextMember(currentMember.sort);
            if (nextMember != null) {
                tv_next_name.setText("L" + nextMember.sort + "." + nextMember.name);
                tv_next_name.setVisibility(View.VISIBLE);
            } else {
                tv_next_name.setVisibility(View.GONE);
            }
            //成长值起始值
            tv_growth_num_start.setText(currentMember.growth_num_start + "");
            tv_growth_num_end.setText(currentMember.growth_num_end + "");

            //最高等级时隐藏下一等级和进度相关视图
            if (isMaxLevel) {
                if (membershipLevelInfo.user_level == currentMember.sort) {
                    tv_growth.setVisibility(View.GONE);
                }
                tv_next_name.setVisibility(View.GONE);
                progress_bar_level.setVisibility(View.GONE);
                ll_growth_num_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the color of the first rule in list order with a higher sort, or transparent.
     * Because the activity sorts the rules ascending, this is the immediately higher level.
     */
    private String getNextLevelColor(int current) {
        String color = "#00000000";
        if (membershipLevelInfo != null && membershipLevelInfo.rules != null && membershipLevelInfo.rules.size() > 0) {
            for (MemberResult memberResult : membershipLevelInfo.rules) {
                if (memberResult.sort > current) {
                    color = memberResult.color;
                    break;
                }
            }
        }
        return color;
    }

    /**
     * Transparent unless a lower level exists, so the lowest level's left border stays invisible.
     */
    private String getPreviousLevelColor(int current) {
        String color = "#00000000";
        if (membershipLevelInfo != null && membershipLevelInfo.rules != null && membershipLevelInfo.rules.size() > 0) {
            MemberResult memberResult = getPreviousMember(current);
            if (memberResult != null) {
                color = memberResult.color;
            }
        }
        return color;
    }


    /**
     * Returns the rule with the largest sort below current. For current 3 with sorts 1, 2 and 4 it
     * picks 2. min starts at -1, so negative sorts are never chosen; none is found for the lowest
     * level.
     */
    private MemberResult getPreviousMember(int current) {
        MemberResult member = null;
        if (membershipLevelInfo != null && membershipLevelInfo.rules != null && membershipLevelInfo.rules.size() > 0) {
            int min = -1;
            for (MemberResult memberResult : membershipLevelInfo.rules) {
                if (memberResult.sort < current && memberResult.sort > min) {
                    min = memberResult.sort;
                    member = memberResult;
                }
            }
        }
        return member;
    }

    /**
     * Returns the rule with the smallest sort above current, independent of list order. For
     * current 2 with sorts 4, 3 and 1 it picks 3; it is null when nothing is higher.
     */
    private MemberResult getNextMember(int current) {
        MemberResult member = null;
        if (membershipLevelInfo != null && membershipLevelInfo.rules != null && membershipLevelInfo.rules.size() > 0) {
            int max = Integer.MAX_VALUE;
            for (MemberResult memberResult : membershipLevelInfo.rules) {
                if (memberResult.sort > current && memberResult.sort < max) {
                    max = memberResult.sort;
                    member = memberResult;
                }
            }
        }
        return member;
    }

    /**
     * 用白色背景和指定颜色的圆角进度重建进度条样式
     */
    private void resetProgressBarDrawable(ProgressBar pb, int progressColor) {
        Context context = pb.getContext();
        float radius = dp2px(context, 20);
        // Eight values are the x and y radii of the four corners, each 20dp.
        float[] innerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};  //外圆角半径
        // With no inset, the shape is a filled rounded rectangle; both layers share this one
        // shape.
        RoundRectShape back = new RoundRectShape(innerR, null, null);
        ShapeDrawable smoothBgDrawable = new ShapeDrawable(back);
        smoothBgDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.white));
        ClipDrawable bgClip = new ClipDrawable(smoothBgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // 10000 is ClipDrawable's full level, so the white background always spans the whole
        // width. The progress layer's level is driven by the bar's progress.
        bgClip.setLevel(10000);

        ShapeDrawable smoothProgressDrawable = new ShapeDrawable(back);
        smoothProgressDrawable.getPaint().setColor(progressColor);
        ClipDrawable progressClip = new ClipDrawable(smoothProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable pbLayerDrawable = new LayerDrawable(new ClipDrawable[]{bgClip, progressClip});
        // These ids let ProgressBar find the track and the fill layer to clip by progress.
        pbLayerDrawable.setId(0, android.R.id.background);
        pbLayerDrawable.setId(1, android.R.id.progress);
        pb.setProgressDrawable(pbLayerDrawable);
        pb.invalidate();
    }

    /**
     * Converts dp to pixels with the display density; at density 3.0, 20dp is 60px.
     */
    private float dp2px(Context context, float dpValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_member_info;
    }
}
