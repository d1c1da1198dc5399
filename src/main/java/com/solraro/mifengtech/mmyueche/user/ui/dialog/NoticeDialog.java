/*
 * Shows a list of server notices as a swipeable full-screen dialog with a row of page dots beneath
 * it. The three-argument constructor wraps each ServerNoticeGetinfoResult in a NoticeFragment and
 * stores it in activitys. onCreateView then builds one dot per fragment into points and hands
 * activitys to ActivityPagerAdapter, which serves the pages from the child fragment manager. As
 * pages change, onPageSelected recolours the dots so only the current one is pink. The dots are
 * built with mContext, which only the constructors taking a Context set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerNoticeGetinfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.component.CloseView;
import com.solraro.mifengtech.mmyueche.user.ui.welcome.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知弹框
 */
public class NoticeDialog extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Context used to create the dot views and to convert their size from dp; it stays null when
     * the no-argument constructor is used.
     */
    private Context mContext;

    private ActivityPagerAdapter activityPagerAdapter;

    ViewPager mViewpager;

    CloseView iv_close;

    LinearLayout ll_poins;

    /**
     * Dot views in page order, index-aligned with activitys so that onPageSelected can find a
     * page's dot by its position.
     */
    List<TextView> points = new ArrayList<TextView>();

    /**
     * Pages of the pager, one NoticeFragment per notice given to the constructor; empty when that
     * list was null or empty, which leaves no pages and no dots.
     */
    List<NoticeFragment> activitys = new ArrayList<NoticeFragment>();

    public NoticeDialog() {
    }

    public NoticeDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Fragments are created here, up front, so the pager only ever reads this list.
     */
    public NoticeDialog(List<ServerNoticeGetinfoResult> activityGetinfoResultList, Context mContext) {
        this.mContext = mContext;
        if (activityGetinfoResultList != null && activityGetinfoResultList.size() > 0) {

            for (int i = 0; i < activityGetinfoResultList.size(); i++) {
                ServerNoticeGetinfoResult activityGetinfoResult = activityGetinfoResultList.get(i);
                NoticeFragment activityFragment = new NoticeFragment(activityGetinfoResult);
                activitys.add(activityFragment);
            }

        }

    }

    /**
     * Adds the dialog in its own transaction and commits with commitAllowingStateLoss, so showing
     * it after the host has saved its state does not throw, though the add may then be lost on
     * restore.
     */
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Same as the other overload but on a caller-supplied transaction, which this method commits
     * itself; it returns 1 whatever happens.
     */
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the bottom dialog theme drops the default frame, so the inflated
        // layout supplies the whole look.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not applied; the window
        // size is set later in onActivityCreated.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notice, null);
        mViewpager = view.findViewById(R.id.mViewpager);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        ll_poins = view.findViewById(R.id.ll_poins);
        // Cleared first so a rebuilt view does not keep dots from an earlier one, which would
        // break the index match with activitys.
        points.clear();
        for (int i = 0; i < activitys.size(); i++) {
            TextView point = new TextView(mContext);
            LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 8dp square, converted by DisplayUtil, while the 10 side margins are raw
            // pixels rather than dp.
            pointLp.width = DisplayUtil.dip2px(mContext, 8);
            pointLp.height = DisplayUtil.dip2px(mContext, 8);
            pointLp.setMargins(10, 0, 10, 0);
            point.setLayoutParams(pointLp);
            // The pager opens on page 0, so only the first dot starts pink.
            if(i == 0){
                point.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_pink));
            }else {
                point.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
            }
            points.add(point);
            ll_poins.addView(point);
        }

        // The child fragment manager is used because the pages live inside this dialog fragment.
        activityPagerAdapter = new ActivityPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(activityPagerAdapter);
        mViewpager.setOnPageChangeListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog() is only available once the dialog exists, so window setup waits until here;
        // it makes the window fill the screen and centres it.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Returns when there are no dots (no notices) or the position is past the last dot, either
        // of which would make points.get throw.
        if(points == null || points.size() == 0){
            return;
        }
        // For example, with 3 dots, position 3 gives 3 < 4 and the method returns.
        if(points.size() < position + 1){
            return;
        }
        // Every dot is reset to gray and then the selected one is set pink, so exactly one dot is
        // highlighted.
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
        }
        points.get(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_pink));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Serves the prebuilt fragments from activitys; getCount follows its size, so there is one
     * page per notice.
     */
    class ActivityPagerAdapter extends FragmentPagerAdapter {

        public ActivityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return activitys.get(position);
        }

        @Override
        public int getCount() {
            return activitys.size();
        }
    }
}
