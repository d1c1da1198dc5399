/*
 * Fetches the member-level data for the signed-in user and a requested level, then shows one
 * MemberFragment page per level rule in a ViewPager with a tab strip. The response is stored in
 * memberResult, and its rules are sorted ascending by sort in place, so page indices, tab titles,
 * getCurrentPosition and setContentBg all share that sorted order. When a page is selected, the
 * content background takes that level's color. The growth-detail tap passes the response and the
 * rule for the user's own level on as JSON. Until the request succeeds, memberResult is null and
 * that tap is ignored.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.JsonUtils;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.MemberResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberCenterMainActivity extends DefaultActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pt_member_tabs)
    PagerSlidingTabStrip mTabsPts;
    @BindView(R.id.ll_content_bg)
    LinearLayout ll_content_bg;
    /**
     * Stays null until the level request succeeds. It then holds user_level, growth_num,
     * is_max_level and the rules list that every method below reads.
     */
    private MemberResult memberResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_member_center_main;
    }

    @OnClick({R.id.iv_back,R.id.ll_growth_detail,R.id.ll_upgrade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_growth_detail:
                // Without a loaded response there is nothing to pass, so the tap is dropped rather
                // than opening an empty detail screen.
                if (memberResult == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), GrowthDetailsActivity.class);
                // These extra keys match the argument keys MemberFragment uses: the whole response
                // goes under "membershipLevelInfo", and the rule for the user's current level goes
                // under "memberResult".
                intent.putExtra("membershipLevelInfo", JsonUtils.objectToStr(memberResult));
                intent.putExtra("memberResult", JsonUtils.objectToStr(getCurrentMember()));
                // Only the exact value 1 counts as max level; any other number gives false.
                intent.putExtra("isMaxLevel", memberResult.is_max_level == 1);
                startActivity(intent);
                break;
            case R.id.ll_upgrade:
                toActivity(UpgradeInstructionsActivity.class);
                break;
        }
    }

    /**
     * Returns the rule whose sort equals user_level, or a new empty MemberResult when there is no
     * response, no rules or no match. There is no break, so with duplicate sorts the last match
     * wins. The loop variable shadows the field, which is why the comparison uses
     * this.memberResult.
     */
    private MemberResult getCurrentMember() {
        MemberResult currentMember = new MemberResult();
        if (memberResult != null && memberResult.rules != null && memberResult.rules.size() > 0) {
            for (MemberResult memberResult : memberResult.rules) {
                if (memberResult.sort == this.memberResult.user_level) {
                    currentMember = memberResult;
                }
            }
        }
        return currentMember;
    }

    @Override
    public void initLoad() {
        // A missing "level" extra becomes 0, and that value goes into the request unchanged.
        int level = getIntent().getIntExtra("level",0);
        membershipLevelInfo(level);
    }

    public void membershipLevelInfo(int level) {
        new CustomerLoginTask(this).membershipLevelInfo(GlobalData.getInstance().getUserId(), level, new SimpleCallback<BaseResponse<MemberResult>>() {
            @Override
            public void onSuccess(BaseResponse<MemberResult> response, int id) {
                memberResult = response.getResult();
                // With no rules, no pages, tabs or listeners are set up, and the background keeps
                // its layout color.
                if (memberResult.rules != null && memberResult.rules.size() > 0) {
                    // Sorts in place, for example sorts 3,1,2 become 1,2,3. Each fragment receives
                    // this same response object, so its rules are already in ascending order.
                    Collections.sort(memberResult.rules, (o1, o2) -> Integer.compare(o1.sort, o2.sort));
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> tabTitles = new ArrayList<>();
                    int index = 0;
                    for (MemberResult memberResult : memberResult.rules) {
                        // Only the last rule after sorting, the highest sort, is flagged as max
                        // level. With four rules that is index 3.
                        if (index == MemberCenterMainActivity.this.memberResult.rules.size() - 1) {
                            fragments.add(MemberFragment.newInstance(MemberCenterMainActivity.this.memberResult, memberResult, true));
                        } else {
                            fragments.add(MemberFragment.newInstance(MemberCenterMainActivity.this.memberResult, memberResult, false));
                        }
                        tabTitles.add(memberResult.short_name);
                        index++;
                    }

                    viewpager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments, tabTitles.toArray(new String[]{})));
                    // Setting the limit to the page count keeps every level's fragment alive, so
                    // swiping never rebuilds a page.
                    viewpager.setOffscreenPageLimit(fragments.size());
                    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Recolors the background to the selected level, using the same index
                            // into the sorted rules.
                            setContentBg(i);
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    mTabsPts.setTypeface(null, Typeface.NORMAL);
                    mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
                        @Override
                        public void onTabPageClick(int position) {
                            int count = viewpager.getChildCount();
                            if (position > count) {
                                return;
                            }
                        }

                    });
                    mTabsPts.setViewPager(viewpager);
                    mTabsPts.setTabPaddingLeftRight(1);
                    mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 15));
                    // Selects the user's level after the pager has handled its new adapter.
                    // setContentBg is also called directly because setCurrentItem on the page
                    // already shown, such as index 0, does not fire onPageSelected.
                    viewpager.post(new Runnable() {
                        @Override
                        public void run() {
                            int position = getCurrentPosition();
                            viewpager.setCurrentItem(position);
                            setContentBg(position);
                        }
                    });
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                // Runs the base error handling first, then shows the server's message as a toast.
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Returns the index of the first sorted rule whose sort equals user_level, or 0 when none
     * matches. For example, sorts [1,2,3] with user_level 2 give 1.
     */
    private int getCurrentPosition() {
        int position = 0;
        if (memberResult.rules != null && memberResult.rules.size() > 0) {
            for (int i = 0; i < memberResult.rules.size(); i++) {
                MemberResult memberResult1 = memberResult.rules.get(i);
                if (memberResult1.sort == memberResult.user_level){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * i indexes the sorted rules. Each rule's color must be a string Color.parseColor accepts,
     * such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    private void setContentBg(int i) {
        if (memberResult.rules != null && memberResult.rules.size() > 0) {
            MemberResult memberResult1 =  memberResult.rules.get(i);
            ll_content_bg.setBackgroundColor(Color.parseColor(memberResult1.color));
        }
    }
}
