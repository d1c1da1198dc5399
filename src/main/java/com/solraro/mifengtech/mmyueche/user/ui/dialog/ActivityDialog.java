/*
 * Shows a full-screen dialog holding a ViewPager of ActivityFragment pages, one per advertisement
 * entry, with a row of dots marking the current page. showActivity and showTicketAd fetch entries,
 * rebuild the shared activitys list with one fragment per entry, and then show the dialog. Tapping
 * a page dismisses the dialog and opens WebPageActivity with that entry's name and html. The list
 * must be filled before the view is created, because onCreateView sizes the dots from it while the
 * adapter reads it live.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonTicketadsGetParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.component.CloseView;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.welcome.ActivityFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityDialog extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener{

    ViewPager mViewpager;
    CloseView iv_close;
    LinearLayout ll_poins;
    /**
     * One dot per page, rebuilt on each view creation and recoloured by onPageSelected. Dot
     * indexes match pager positions.
     */
    List<TextView> points = new ArrayList<>();
    /**
     * Backing list for both the pager and the dots. The fetch callbacks clear and refill it in
     * place.
     */
    List<ActivityFragment> activitys = new ArrayList<>();
    private ActivityPagerAdapter activityPagerAdapter;

    /**
     * Used to create and size the dot views. Only the constructors that take a Context set it.
     */
    private Context mContext;
    public ActivityDialog(){
    }

    public ActivityDialog(Context context){
        this.mContext = context;
    }

    /**
     * Stores the caller's list itself as the page list, so this dialog and the caller both see
     * later changes to it.
     */
    public ActivityDialog(List<ActivityFragment> activityFragments, Context context){
        this.mContext = context;
        this.activitys=activityFragments;
    }

    /**
     * Commits with commitAllowingStateLoss, so showing after the host has saved its state does not
     * throw. In return, the add can be lost if that state is later restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as the other show, but on a transaction the caller supplies. It returns 1 whatever the
     * commit yields.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the frameless style and
        // bottom dialog theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_activity, null);
        mViewpager = view.findViewById(R.id.mViewpager);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        //指引点
        ll_poins = view.findViewById(R.id.ll_poins);
        // points outlives the view. Without clearing it, dots from an earlier view would stay at
        // the front of the list and onPageSelected would recolour the wrong ones.
        points.clear();
        for (int i = 0; i < activitys.size(); i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The size is converted from dp, but the margin of 10 is raw pixels, so the spacing
            // varies with screen density.
            params.width = DisplayUtil.dip2px(mContext, 8);
            params.height = DisplayUtil.dip2px(mContext, 8);
            params.setMargins(10, 0, 10, 0);
            textView.setLayoutParams(params);
            // Page 0 is shown first, so only the first dot starts highlighted. With no entries, no
            // dots are added.
            if (i == 0) {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_pink));
            } else {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
            }
            points.add(textView);
            ll_poins.addView(textView);
        }
        // The pages are nested fragments, so they belong to this dialog's child fragment manager.
        activityPagerAdapter = new ActivityPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(activityPagerAdapter);
        mViewpager.setOnPageChangeListener(this);

        return view;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only after creation, so its full-screen size, centre gravity
        // and outside-touch cancel are applied here.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
        }
    }


    /**
     * Serves the existing fragments from activitys instead of creating new ones. getCount reads
     * the list's current size on each call.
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

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Recolours only when position has a matching dot. For example, with 3 dots, position 2
        // passes (3 >= 3) and the dots become gray, gray, pink, while position 3 fails and nothing
        // changes.
        if (null != points && points.size() != 0 && points.size() >= position+1) {
            for (int i=0;i<points.size();i++){
                points.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
            }
            points.get(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_pink));
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 请求活动
     * @param context
     */
    public void showActivity(FragmentActivity context,boolean isLazyLoad){
        // Passes 5 to the advertisement manager. A non-empty result replaces the pages; when
        // isLazyLoad is true the pages are only prepared for a later show, and the empty-result
        // toast is also suppressed. A null or empty result leaves the current pages in place.
        MmApplication.getInstance().getAdvertisementManager().getAdvertisement(5, new AdvertisementManager.AdvertisementCallback() {
            @Override
            public void onAdvertisementCallback(List<CommonAdsGetResult> list) {

                if(null!=list&&list.size()>0){
                    activitys.clear();
                    for(CommonAdsGetResult commonAdsGetResult:list){
                        ActivityFragment activityFragment = new ActivityFragment(commonAdsGetResult);
                        activityFragment.setCallback(new ActivityFragment.ActivityFragmentCallback() {
                            @Override
                            public void dismiss(CommonAdsGetResult commonAdsGetResult) {
                                // The page callback closes this dialog before opening the web
                                // page. It passes the entry's name as "title" and its html as
                                // "url", and starts the activity from the FragmentActivity given
                                // to this method.
                                ActivityDialog.this.dismiss();
                                Intent intent = new Intent(context, WebPageActivity.class);
                                intent.putExtra("title", commonAdsGetResult.name);
                                intent.putExtra("url", commonAdsGetResult.html);
                                context.startActivity(intent);
                            }
                        });
                        activitys.add(activityFragment);
                    }
                    if(!isLazyLoad) {
                        show(context.getSupportFragmentManager(), "");
                    }
                }else{
                    if(!isLazyLoad) {
                        ToastUtils.show(context, "暂无活动");
                    }
                }

            }
        });
    }


    /**
     * 按当前定位请求广告活动并弹窗
     */
    public void showTicketAd(FragmentActivity context){

        // Without a last known location, nothing is requested and nothing is shown.
        Location location=MmApplication.getInstance().getLocationManager().getLastLocation();
        if(null==location){
            return;
        }
        CommonTicketadsGetParam commonTicketadsGetParam = new CommonTicketadsGetParam();
        commonTicketadsGetParam.ads_place=6;

        // area_code falls back to "-1" when the location's ad code is missing. For example, a null
        // ad code sends "-1".
        if(null!=location.getAdCode()&&!"".equals(location.getAdCode())){
            commonTicketadsGetParam.area_code=location.getAdCode();
        }else{
            commonTicketadsGetParam.area_code="-1";
        }

        commonTicketadsGetParam.client_type = "1";

        new TicketCommonServiceTask(this).common_ticketads_get(commonTicketadsGetParam, new SimpleCallback<BaseResponse<CommonAdsGetResult>>() {
            @Override
            public void onSuccess(BaseResponse<CommonAdsGetResult> response, int httpCode) {

                // Only success is handled here. A non-empty result rebuilds the pages and shows
                // the dialog; otherwise a toast is shown instead.
                if(null!=response.result&&response.result.size()>0){
                    activitys.clear();
                    for(CommonAdsGetResult commonAdsGetResult:response.result){
                        ActivityFragment activityFragment = new ActivityFragment(commonAdsGetResult);
                        activityFragment.setCallback(new ActivityFragment.ActivityFragmentCallback() {
                            @Override
                            public void dismiss(CommonAdsGetResult commonAdsGetResult) {
                                ActivityDialog.this.dismiss();
                                Intent intent = new Intent(context, WebPageActivity.class);
                                intent.putExtra("title", commonAdsGetResult.name);
                                intent.putExtra("url", commonAdsGetResult.html);
                                context.startActivity(intent);
                            }
                        });
                        activitys.add(activityFragment);
                        // The adapter exists only if an earlier showing created a view. It is
                        // notified after each page is added, so the pager follows the growing
                        // list.
                        if(null!=activityPagerAdapter) {
                            activityPagerAdapter.notifyDataSetChanged();
                        }
                    }

                    // Unlike showActivity, there is no lazy mode here: every non-empty result
                    // shows the dialog.
                    ActivityDialog.this.show(context.getSupportFragmentManager(), "");

                }else{
                    ToastUtils.show(context, "暂无活动");
                }
            }
        });
    }


}
