/*
 * Shows one travel guide article, picked by the article_sn intent extra, and lets the user like or
 * unlike it. initLoad calls travelGuideDetail. Its success callback fills the banner, indicator
 * dots, HTML body, like and view counts, publish date and recommended product cards, and stores
 * the result in both mGuideListResult and tempResult. A tap on ll_like calls likeArticle, which
 * writes the new like state and count into tempResult and redraws the like row. Leaving through
 * the title back button or the back key adds tempResult to the application's mGuideListResult
 * collection, and product buy actions open ClassesListActivity through toClassesListActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TravelTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TravelGoodsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @des 旅游攻略详情
 */
public class TravelDetailActivity extends DefaultActivity{

    /**
     * The view fields below are filled by TravelDetailActivity_ViewBinding from
     * activity_travel_detail and set back to null when it unbinds.
     */
    @BindView(R.id.travelBanner)
    TravelDetailBanner travelDetailBanner;
    @BindView(R.id.tv_publish_time)
    TextView tv_publish_time;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.iv_view)
    ImageView iv_view;
    @BindView(R.id.tv_view)
    TextView tv_view;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.ll_recommend_goods_layout)
    LinearLayout ll_recommend_goods_layout;
    @BindView(R.id.ll_circle_layout)
    LinearLayout ll_circle_layout;
    @BindView(R.id.tv_content)
    TextView tv_content;


    /**
     * Article key read from the intent in initLoad and sent with the detail request.
     */
    String article_sn;

    /**
     * Result of the last successful detail load, read by the like tap, the banner callbacks and
     * the like count math; null until a load succeeds.
     */
    private GuideListResult mGuideListResult;

    /**
     * Gets the loaded result alongside mGuideListResult, takes like changes from likeArticle, and
     * is what gets added to the application-wide collection when the screen is left.
     */
    private GuideListResult tempResult;

    @Override
    public void initLoad() {
        // The title back button and the back key in onKeyDown do the same thing: pass tempResult
        // on if a detail has loaded, then finish.
        showNavTitleDefault("攻略详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempResult != null){
                    MmApplication.getInstance().mGuideListResult.add(tempResult);
                }
                finishActivity();
            }
        });
        // If the extra is missing, article_sn is null and is still sent by travelGuideDetail.
        article_sn = getIntent().getStringExtra("article_sn");
        travelGuideDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_travel_detail;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so only finishActivity closes the screen; other keys
        // go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode){
            if (tempResult != null){
                MmApplication.getInstance().mGuideListResult.add(tempResult);
            }
            finishActivity();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.ll_like})
    public void onClick(View v) {
        switch (v.getId()) {
             case R.id.ll_like:
                 // is_like == 1 means the article is currently liked, so the tap sends 0 to undo
                 // it; any other value sends 1. Taps before a successful detail load are ignored.
                 if (mGuideListResult == null){
                     break;
                 }
                 if (mGuideListResult.is_like == 1){
                     likeArticle(0,mGuideListResult.article_sn);
                 }else{
                     likeArticle(1,mGuideListResult.article_sn);
                 }
                 break;
        }
    }

    /*
    * 旅游攻略详情
    * */
    private void travelGuideDetail(){
        // Clears dots, product cards and banner before the request, so a failed load shows nothing
        // left over; the success callback fills them again.
        ll_recommend_goods_layout.removeAllViews();
        ll_circle_layout.removeAllViews();
        travelDetailBanner.setBanners(null);
        // Sends the customer key from GlobalData with article_sn; on error only the server message
        // is toasted and the cleared views stay empty.
        new TravelTask(this).travelGuideDetail(GlobalData.getInstance().getCustomSn(),article_sn,new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onSuccess(BaseResponse<GuideListResult> data, int id) {
                mGuideListResult = data.getResult();
                tempResult = data.getResult();

                travelDetailBanner.setBanners(mGuideListResult);
                // updateIndicator moves the red dot, recommendedProducts opens the goods dialog,
                // and location opens navigation to the destination.
                travelDetailBanner.setmTravelDetailBannerListener(new TravelDetailBanner.TravelDetailBannerListener() {
                    @Override
                    public void updateIndicator(int position) {
                        // Positions with no matching dot are ignored; with a single attachment no
                        // dots exist, so every call stops here. The previous dot turns grey again
                        // before the new one turns red, tracked through currentIndicatorView.
                        if (position < ll_circle_layout.getChildCount()){
                            if (currentIndicatorView != null){
                                currentIndicatorView.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                            }
                            currentIndicatorView = ll_circle_layout.getChildAt(position);
                            if (currentIndicatorView != null){
                                currentIndicatorView.setBackgroundResource(R.drawable.oval_fill_ff0000);
                            }
                        }
                    }

                    @Override
                    public void recommendedProducts() {
                        // The dialog opens only when the article has at least one product; its buy
                        // action takes the same ClassesListActivity path as the inline buy
                        // buttons.
                        if (mGuideListResult != null && mGuideListResult.product_list != null && mGuideListResult.product_list.size() > 0){
                            TravelGoodsDialog dialog = new TravelGoodsDialog(TravelDetailActivity.this,mGuideListResult.product_list);
                            dialog.setmTraverGoodsDialogListener(new TravelGoodsDialog.TraverGoodsDialogListener() {
                                @Override
                                public void goBuy(GuideListResult guideListResult) {
                                    toClassesListActivity(guideListResult.start_area_id,guideListResult.start_area_name,guideListResult.end_area_id,guideListResult.end_area_name);
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void location() {
                        if (mGuideListResult != null && mGuideListResult.destination_lon_lat != null){
                            // destination_lon_lat is split on commas; with fewer than two fields
                            // no dialog is shown.
                            String[] ls = mGuideListResult.destination_lon_lat.split(",");
                            if (ls.length < 2){
                                return;
                            }
                            final String[] lonLat = ls;
                            SelectNavTypeDialog dialog = new SelectNavTypeDialog(TravelDetailActivity.this);
                            dialog.show();

                            dialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                                @Override
                                public void selectNav(Location navLocation, String type) {
                                    // Element 1 of the split is passed before element 0, so the
                                    // order is swapped from the stored string; a non-numeric field
                                    // makes the Double constructor throw NumberFormatException.
                                    MapUtils.startNav(navLocation,TravelDetailActivity.this,new Double(lonLat[1]),new Double(lonLat[0]),type,mGuideListResult.destination);
                                }
                            });
                        }
                    }
                });


                // The body is parsed as HTML, so tags in content become styled text.
                tv_content.setText(Html.fromHtml(mGuideListResult.content));
                // Only is_like == 1 shows the filled heart; any other value shows the empty one.
                if (mGuideListResult.is_like == 1){
                    iv_like.setImageResource(R.mipmap.icon_like_true_2);
                }else{
                    iv_like.setImageResource(R.mipmap.icon_like_false_2);
                }

                // Counts above 10000 are divided by 10000 and get the 万 suffix, so an integer
                // count of 25000 shows as 2万; exactly 10000 stays 10000 because the test is
                // strict.
                if (mGuideListResult.like_num > 10000){
                    tv_like.setText((mGuideListResult.like_num / 10000) + "万");
                }else{
                    tv_like.setText(mGuideListResult.like_num + "");
                }


                // Same ten-thousand rule as the like count.
                if (mGuideListResult.view_num > 10000){
                    tv_view.setText((mGuideListResult.view_num / 10000)+"万");
                }else{
                    tv_view.setText(mGuideListResult.view_num+"");
                }

                // A null or empty publish_date hides the line instead of showing the bare prefix.
                if (!TextUtils.isEmpty(mGuideListResult.publish_date)){
                    tv_publish_time.setText("发布于"+mGuideListResult.publish_date);
                    tv_publish_time.setVisibility(View.VISIBLE);
                }else{
                    tv_publish_time.setVisibility(View.GONE);
                }

                // Dots are built only for two or more attachments, one per URL, each a 5dp grey
                // oval with a 5dp left gap; banner position i maps to child i here.
                if (mGuideListResult.attchment_url != null && mGuideListResult.attchment_url.length > 1){
                    int margin = DisplayUtil.dip2px(TravelDetailActivity.this,5);
                    for (int i=0; i<mGuideListResult.attchment_url.length; i++){
                        View view = new View(TravelDetailActivity.this);
                        view.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin,margin);
                        layoutParams.setMargins(margin,0,0,0);
                        view.setLayoutParams(layoutParams);
                        ll_circle_layout.addView(view);
                    }
                }
                // Cleared again so cards from an earlier load are not stacked.
                ll_recommend_goods_layout.removeAllViews();
                if (mGuideListResult.product_list != null && mGuideListResult.product_list.size() > 0){
                    int margin = DisplayUtil.dip2px(TravelDetailActivity.this,10);
                    int index = 0;
                    // Each product inflates its own card, and product is final so each buy
                    // listener keeps its own item.
                    for (final GuideListResult product : mGuideListResult.product_list){
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(TravelDetailActivity.this).inflate(R.layout.include_travle_recommend_goods_item,null);
                        ImageView iv_goods_img = (ImageView) linearLayout.findViewById(R.id.iv_goods_img);
                        GlideUtils.loadImageWithCorner(TravelDetailActivity.this, product.image_url, iv_goods_img);

                        TextView tv_title = (TextView) linearLayout.findViewById(R.id.tv_title);
                        tv_title.setText(product.name);

                        TextView tv_descript = (TextView) linearLayout.findViewById(R.id.tv_descript);
                        tv_descript.setText(product.description);

                        TextView tv_price = (TextView) linearLayout.findViewById(R.id.tv_price);
                        TextView tv_unit = (TextView) linearLayout.findViewById(R.id.tv_unit);
                        // With no price, both the price and unit views are hidden.
                        if (!TextUtils.isEmpty(product.price)){
                            tv_price.setText(product.price);
                        }else{
                            tv_unit.setVisibility(View.GONE);
                            tv_price.setVisibility(View.GONE);
                        }

                        TextView tv_buy = (TextView) linearLayout.findViewById(R.id.tv_buy);
                        tv_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toClassesListActivity(product.start_area_id,product.start_area_name,product.end_area_id,product.end_area_name);
                            }
                        });
                        // The buy button background follows the theme gradient from GlobalData.
                        tv_buy.setBackground(GlobalData.getInstance().getGradientDrawableTheme());

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first card gets only side margins and later cards add a 10dp top
                        // gap, so with three cards gaps sit above cards two and three.
                        if (index > 0){
                            params.setMargins(margin,margin,margin,0);
                        }else{
                            params.setMargins(margin,0,margin,0);
                        }
                        linearLayout.setLayoutParams(params);
                        ll_recommend_goods_layout.addView(linearLayout);
                        index++;
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Dot currently shown red; set in updateIndicator and null until the banner first reports a
     * position.
     */
    private View currentIndicatorView = null;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * type 1 likes and 0 unlikes; onSuccess does not read the response body, only success or
     * failure.
     */
    private void likeArticle(final int type,final String article_sn){
        new TravelTask(this).likeArticle(type,GlobalData.getInstance().getCustomSn(),article_sn,new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
            }

            @Override
            public void onSuccess(BaseResponse<GuideListResult> data, int id) {
                if (type  == 1){
                    showToast("点赞成功!");
                }else{
                    showToast("取消点赞成功!");
                }
                if (tempResult != null){
                    tempResult.is_like = type;
                    // The new count comes from the loaded mGuideListResult count plus or minus
                    // one, so 41 becomes 42 on a like and 40 on an unlike.
                    tempResult.like_num = type == 1 ? mGuideListResult.like_num + 1 : mGuideListResult.like_num - 1;
                    tempResult.article_sn = article_sn;
                }


                // The like row is redrawn from tempResult with the same heart and ten-thousand
                // rules used after loading.
                if (tempResult.is_like == 1){
                    iv_like.setImageResource(R.mipmap.icon_like_true_2);
                }else{
                    iv_like.setImageResource(R.mipmap.icon_like_false_2);
                }

                if (tempResult.like_num > 10000){
                    tv_like.setText((tempResult.like_num / 10000)+"万");
                }else{
                    tv_like.setText(tempResult.like_num + "");
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
            }
        });
    }


    /**
     * Builds origin and destination city objects from the product's area ids and names. It opens
     * the class list with today as both the selected and earliest date and three months later as
     * the latest.
     */
    private void toClassesListActivity(String start_area_id, String start_area_name, String end_area_id, String end_area_name){
        String curDate = DateSynchronizationManager.getCurrentDate();
        String maxDate = modifyMaxDate(curDate);
        SelectCityResult origin = new SelectCityResult();
        origin.id = start_area_id;
        origin.name = start_area_name;
        SelectCityResult dest = new SelectCityResult();
        dest.id = end_area_id;
        dest.name = end_area_name;
        Intent intent = new Intent(getActivity(),ClassesListActivity.class);
        intent.putExtra("start.data.key",origin);
        intent.putExtra("end.data.key",dest);
        intent.putExtra("date.data.key",curDate);
        intent.putExtra("date.min.key",curDate);
        intent.putExtra("date.max.key",maxDate);
        startActivityWithAnim(intent,false);
    }

    /**
     * Parses a yyyy-MM-dd date and returns it plus three months in the same format. Calendar.add
     * clamps to the month's end, so a 31st whose target month has 30 days gives the 30th. If
     * parsing fails, the stack trace is printed and the current time is used as the base.
     */
    private String modifyMaxDate(String max){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(max));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH,3);
        return formatter.format(calendar.getTime());
    }

    /**
     * 启动动画
     *
     * @param imageView
     */
    private void startLikeAnimation(ImageView imageView) {

        // Scale is reset to 1 first, so an interrupted earlier run does not leave the icon
        // enlarged.
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        ObjectAnimator animatorScaleX1 = ObjectAnimator.ofFloat(imageView,
                "scaleX", 1.0f, 1.5f);

        ObjectAnimator animatorScaleY1 = ObjectAnimator.ofFloat(imageView,
                "scaleY", 1.0f, 1.5f);

        ObjectAnimator animatorScaleX2 = ObjectAnimator.ofFloat(imageView,
                "scaleX", 1.5f, 1.0f);

        ObjectAnimator animatorScaleY2 = ObjectAnimator.ofFloat(imageView,
                "scaleY", 1.5f, 1.0f);

        // Each play(...).with(...) pairs an X and a Y animator so width and height scale together;
        // every child animator runs 150 ms with ease-in-out timing.
        AnimatorSet animatorScaleChange = new AnimatorSet();

        animatorScaleChange.play(animatorScaleX1).with(animatorScaleY1);
        animatorScaleChange.play(animatorScaleX2).with(animatorScaleY2);
        animatorScaleChange.setDuration(150);
        animatorScaleChange.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorScaleChange.start();

    }

}
