/*
 * Shows one travel guide article with a video. initLoad sets up the title bar, touch, seek-bar and
 * player listeners, then requests the article details using the article_sn intent extra. The
 * success callback fills in the goods badge, destination link, web content, like and view counts
 * and publish date, then posts message 100 so handleMessage passes the first attachment URL to the
 * video player. The like button sends a like or unlike request and updates the shared result
 * object and its views. On back navigation the fetched result is added to the application-wide
 * mGuideListResult list, and onDestroy releases the player.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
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

public class TravelDetailVideoActivity extends DefaultActivity{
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
    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @BindView(R.id.video_player)
    VideoPlayerView video_player;
    @BindView(R.id.travelDetailWebView)
    MaxWebView travelDetailWebView;
    @BindView(R.id.ff_goods)
    FrameLayout ff_goods;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.tv_destination)
    TextView tv_destination;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    /**
     * Identifier of the article to show; it is read from the intent in initLoad and sent with the
     * detail request.
     */
    String article_sn;
    /**
     * Set once a non-null video URL has reached the player; later detail responses then skip
     * posting another load message.
     */
    private boolean isLoadingVideo = false;
    /**
     * The touch-down coordinates and the drag flag let the web view touch listener tell a tap from
     * a drag.
     */
    private float downX = 0;
    private float downY = 0;
    private boolean isDragging = false;
    /**
     * Both fields are set from the same detail response object. Like updates written through
     * tempResult are therefore also seen by the like click handler through mGuideListResult.
     */
    private GuideListResult mGuideListResult;
    private GuideListResult tempResult;
    @Override
    public int getLayoutId() {
        return R.layout.activity_travel_detail_videol;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    private void setupVideoPlayer(String videoUrl) {
        video_player.setVideoUrl(videoUrl);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 100 is posted only by the detail success callback. A null obj means the article
        // has no attachment, and in that case the loading flag stays false.
        if (msg.what == 100) {
            if(msg.obj == null){
                return;
            }
            String url = (String) msg.obj;
            isLoadingVideo = true;
            setupVideoPlayer(url);
        }
    }

    @Override
    public void initLoad() {
        // The title bar back action and the back key both add tempResult, when it has been
        // fetched, to the application list before closing.
        showNavTitleDefault("攻略详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tempResult != null) {
                    MmApplication.getInstance().mGuideListResult.add(tempResult);
                }
                finishActivity();
            }
        });
        article_sn = getIntent().getStringExtra("article_sn");
        // A tap on the content toggles playback; moving more than 10px counts as a drag
        travelDetailWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        isDragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        float deltaX = Math.abs(moveX - downX);
                        float deltaY = Math.abs(moveY - downY);
                        // A drag is any move of more than 10 pixels on either axis. For example, a
                        // move from (100,100) to (105,112) is a drag because deltaY is 12.
                        if (deltaX > 10 || deltaY > 10) {
                            isDragging = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isDragging) {
                            if (video_player != null) {
                                if (video_player.isPlaying()) {
                                    video_player.pause();
                                } else {
                                    video_player.start();
                                }
                            }
                        }
                        break;
                }
                // Returning false lets the web view still process the event, so scrolling keeps
                // working alongside the tap toggle.
                return false;
            }
        });

        // The player reports its duration and position through these callbacks, which keeps the
        // seek bar range and thumb in step with playback.
        video_player.setOnVideoPlayerListener(new VideoPlayerView.OnVideoPlayerListener() {
            @Override
            public void setProgress(int progress) {
                if(mSeekBar !=null) {
                    mSeekBar.setProgress(progress);
                }
            }

            @Override
            public void setMax(int max) {
                if(mSeekBar !=null) {
                    mSeekBar.setMax(max);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls made from the player listener also
                // reach this callback, but with fromUser false, so they are ignored and cause no
                // seek loop.
                if(fromUser){
                    if(video_player != null){
                        video_player.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is held and resumes when it is released.
                if(video_player != null && video_player.isPlaying()){
                    video_player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                video_player.resume();
            }
        });
        // The detail request is issued last, after every listener is in place.
        travelGuideDetail();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the default finish is replaced by the same path the title bar
        // button uses.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(tempResult != null) {
                MmApplication.getInstance().mGuideListResult.add(tempResult);
            }
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_like})
    public void onClick(View v) {
        if(v.getId() == R.id.ll_like){
            if(mGuideListResult == null){
                return;
            }
            // Toggles the like state: an article already liked (is_like 1) sends type 0 to unlike,
            // and anything else sends type 1 to like.
            if(mGuideListResult.is_like  == 1){
                likeArticle(0,mGuideListResult.article_sn);
            }else{
                likeArticle(1,mGuideListResult.article_sn);
            }
        }

    }

    private void travelGuideDetail() {
        new TravelTask(this).travelGuideDetail(GlobalData.getInstance().getCustomSn(),article_sn,new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onSuccess(BaseResponse<GuideListResult> model, int requestId) {
                    // The same result object is stored in both fields.
                    mGuideListResult = model.getResult();
                    tempResult = model.getResult();
                    // With products present, the goods badge shows the product count and opens the
                    // goods dialog; with none, the badge is hidden.
                    if(mGuideListResult.product_list != null && mGuideListResult.product_list.size() >0) {
                        tv_goods_num.setText(""+mGuideListResult.product_list.size());
                        ff_goods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mGuideListResult != null && mGuideListResult.product_list != null && mGuideListResult.product_list.size() >0){
                                    TravelGoodsDialog tgd = new TravelGoodsDialog(TravelDetailVideoActivity.this, mGuideListResult.product_list);
                                    tgd.setmTraverGoodsDialogListener(new TravelGoodsDialog.TraverGoodsDialogListener() {
                                        @Override
                                        public void goBuy(GuideListResult result) {
                                            // Choosing a product opens the intercity class list
                                            // for that product's start and end areas.
                                            toClassesListActivity(result.start_area_id,result.start_area_name,result.end_area_id,result.end_area_name);
                                        }
                                    });
                                    tgd.show();
                                }
                            }
                        });
                        ff_goods.setVisibility(View.VISIBLE);
                    }else{
                        ff_goods.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(mGuideListResult.destination)){
                        tv_destination.setText(mGuideListResult.destination);
                        ll_location.setVisibility(View.VISIBLE);
                        ll_location.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mGuideListResult != null && mGuideListResult.destination_lon_lat != null){
                                    // destination_lon_lat is split on commas, and fewer than two
                                    // parts means no navigation. The second value is passed before
                                    // the first: for example, "113.2,23.1" passes 23.1 and then
                                    // 113.2.
                                    final String[] lonLat = mGuideListResult.destination_lon_lat.split(",");
                                    if(lonLat.length < 2){
                                        return;
                                    }
                                    SelectNavTypeDialog sntd = new SelectNavTypeDialog(TravelDetailVideoActivity.this);
                                    sntd.show();
                                    sntd.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                                        @Override
                                        public void selectNav(Location currentLocation, String navType) {
                                            MapUtils.startNav(currentLocation,TravelDetailVideoActivity.this,new Double(lonLat[1]).doubleValue(),new Double(lonLat[0]).doubleValue(),navType,mGuideListResult.destination);
                                        }
                                    });
                                }
                            }
                        });
                    }else{
                        ll_location.setVisibility(View.GONE);
                    }

                    // The article body is rendered in the web view.
                    travelDetailWebView.loadWhiteTextContent(mGuideListResult.content);

                    if(mGuideListResult.is_like == 1 ){
                        iv_like.setImageResource(R.mipmap.icon_like_true_2);
                    }else{
                        iv_like.setImageResource(R.mipmap.icon_like_false_2);
                    }

                    // Counts above 10000 are shown in units of 10000 using integer division. For
                    // example, 25800 becomes "2万", while exactly 10000 stays "10000".
                    if(mGuideListResult.like_num >10000){
                        tv_like.setText(mGuideListResult.like_num/10000+"万");
                    }else{
                        tv_like.setText(""+ mGuideListResult.like_num);
                    }
                    if(mGuideListResult.view_num >10000){
                        tv_view.setText(mGuideListResult.view_num/10000+"万");
                    }else{
                        tv_view.setText(""+ mGuideListResult.view_num);
                    }
                    if(!TextUtils.isEmpty(mGuideListResult.publish_date)){
                        tv_publish_time.setText("发布于"+mGuideListResult.publish_date);
                    }else{
                        tv_publish_time.setText("");
                    }
                    tv_publish_time.setVisibility(View.VISIBLE);
                    // Skips posting a second load once a video has already been set.
                    if(isLoadingVideo){
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 100;
                    // Only the first attachment URL is used. A null or empty array posts a null
                    // obj, which handleMessage ignores.
                    msg.obj = (mGuideListResult.attchment_url != null && mGuideListResult.attchment_url.length > 0) ? mGuideListResult.attchment_url[0] : null;
                    // The URL is handed over through the handler, so the player is set up in
                    // handleMessage rather than inside the callback.
                    mHandler.sendMessage(msg);
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                showToast(exception.getResult_msg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(video_player != null) {
            // Releases the player's resources when the screen is destroyed.
            video_player.release();
        }
    }
    /**
     * type 1 likes the article and type 0 unlikes it. The request also sends the value from
     * GlobalData getCustomSn.
     */
    private void likeArticle(final int type ,final String articleSn){
        new TravelTask(this).likeArticle(type,GlobalData.getInstance().getCustomSn(),articleSn, new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onStart(int requestId) {
                super.onStart(requestId);
            }

            @Override
            public void onSuccess(BaseResponse<GuideListResult> model, int requestId) {
                if(type == 1 ){
                    showToast("点赞成功!");
                }else{
                    showToast("取消点赞成功!");
                }
                if(tempResult != null) {
                    tempResult.is_like = type;
                    // The count is adjusted locally by one from the current value, not read from
                    // the response. Because tempResult and mGuideListResult are the same object,
                    // 41 becomes 42 on a like and returns to 41 on a later unlike, and the stored
                    // is_like makes the next click toggle the other way.
                    tempResult.like_num = type == 1 ? mGuideListResult.like_num + 1 : mGuideListResult.like_num - 1;
                    tempResult.article_sn = articleSn;
                }
                if(tempResult.is_like == 1 ){
                    iv_like.setImageResource(R.mipmap.icon_like_true_2);
                }else{
                    iv_like.setImageResource(R.mipmap.icon_like_false_2);
                }
                // Uses the same 10000-unit display rule as the detail response.
                if(tempResult.like_num >10000){
                    tv_like.setText(tempResult.like_num/10000+"万");
                }else{
                    tv_like.setText(""+ tempResult.like_num);
                }
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinish(int requestId) {
                super.onFinish(requestId);
            }
        });
    }
    private void toClassesListActivity(String startAreaId,String startAreaName,String endAreaId,String endAreaName){
        // The class list opens on today's date, with a selectable range from today to three months
        // later.
        String toDay = DateSynchronizationManager.getCurrentDate();
        String toDay30 = modifyMaxDate(toDay);

        SelectCityResult start = new SelectCityResult();
        start.id = startAreaId;
        start.name = startAreaName;

        SelectCityResult end = new SelectCityResult();
        end.id = endAreaId;
        end.name = endAreaName;

        Intent intent = new Intent(this.getActivity(), ClassesListActivity.class);
        // The start and end areas are passed as SelectCityResult extras built from the product's
        // ids and names.
        intent.putExtra("start.data.key", start);
        intent.putExtra("end.data.key", end);
        intent.putExtra("date.data.key", toDay);
        intent.putExtra("date.min.key", toDay);
        intent.putExtra("date.max.key", toDay30);
        startActivityWithAnim(intent,false);
    }
    // Latest selectable date: three months after the given yyyy-MM-dd date
    private String modifyMaxDate(String max) {
        // If parsing fails, the calendar keeps the current time, so the result is three months
        // from now.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(max));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add clamps the day when the target month is shorter, so the 31st becomes the
        // last day of that month.
        calendar.add(Calendar.MONTH,3);
        return simpleDateFormat.format(calendar.getTime());
    }
}
