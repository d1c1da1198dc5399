/*
 * Butter Knife binding for MemberCenterMainActivity. It looks up the pager, the tab strip and the
 * content background into the activity's fields. It also attaches debouncing click listeners that
 * send taps on back, growth detail and upgrade to the activity's onClick. The three clickable
 * views are kept so that unbind can detach their listeners and release both the views and the
 * activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;

public class MemberCenterMainActivity_ViewBinding implements Unbinder {
    private MemberCenterMainActivity target;

    private View ivBackView;
    private View llGrowthDetailView;
    private View llUpgradeView;

    public MemberCenterMainActivity_ViewBinding(MemberCenterMainActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MemberCenterMainActivity_ViewBinding(MemberCenterMainActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing or the view has the wrong type; the
        // quoted text names the field in that message.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.mTabsPts = Utils.findRequiredViewAsType(source, R.id.pt_member_tabs, "field 'mTabsPts'", PagerSlidingTabStrip.class);
        target.ll_content_bg = Utils.findRequiredViewAsType(source, R.id.ll_content_bg, "field 'll_content_bg'", LinearLayout.class);
        // The quoted text names the onClick method for the error raised if the view is missing.
        View iv_backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = iv_backView;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one is re-enabled, so double taps do not open a screen twice.
        iv_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ll_growth_detailView = Utils.findRequiredView(source, R.id.ll_growth_detail, "method 'onClick'");
        llGrowthDetailView = ll_growth_detailView;
        ll_growth_detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ll_upgradeView = Utils.findRequiredView(source, R.id.ll_upgrade, "method 'onClick'");
        llUpgradeView = ll_upgradeView;
        ll_upgradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Binding can be undone only once; a second call throws because target was already
        // cleared.
        MemberCenterMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewpager = null;
        target.mTabsPts = null;
        target.ll_content_bg = null;

        // Removing the listeners drops their captured reference to the activity along with the
        // stored views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llGrowthDetailView.setOnClickListener(null);
        llGrowthDetailView = null;
        llUpgradeView.setOnClickListener(null);
        llUpgradeView = null;
    }
}
