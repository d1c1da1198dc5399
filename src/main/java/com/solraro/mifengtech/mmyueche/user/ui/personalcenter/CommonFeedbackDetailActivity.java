/*
 * Shows one feedback entry: its text, time, attached images, and the service reply when there is
 * one. initLoad reads the feedback id from the launching Intent and requests the detail, and on
 * success initPage fills the views from the result. When the result carries a reply, initPage also
 * sends a read call for the same id, so the id must already be stored when the response arrives.
 * Tapping an image in the grid opens ImageActivity with every picture of the grid and the tapped
 * position.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackHistoryInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.ImageGridShowLayout;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：普通反馈详情
 */
public class CommonFeedbackDetailActivity extends DefaultActivity {

    /**
     * Intent extra key for the feedback id; the list screen puts the tapped entry's feedback_id
     * under it and initLoad reads it back.
     */
    public static final String FB_ID = "fb_id";

    /**
     * Set in initLoad before the detail request starts; initPage reuses it for the read call after
     * the response arrives.
     */
    private String feedbackId;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.tv_re_content)
    TextView tv_re_content;
    @BindView(R.id.civ_pic)
    CircleImageView civ_pic;
    @BindView(R.id.tv_re_time)
    TextView tv_re_time;
    @BindView(R.id.tv_fb_time)
    TextView tv_fb_time;
    @BindView(R.id.tv_fb_content)
    TextView tv_fb_content;
    @BindView(R.id.ig_imgs)
    ImageGridShowLayout ig_imgs;

    @BindView(R.id.tv_travel_time)
    TextView tv_travel_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_start_position)
    TextView tv_start_position;
    @BindView(R.id.tv_destination_position)
    TextView tv_destination_position;
    @BindView(R.id.iv_yuyue_image)
    ImageView iv_yuyue_image;
    @BindView(R.id.rl_orderinfo)
    RelativeLayout rl_orderinfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_feedback_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Three images per row, each given a right margin of 5dp converted to pixels for this
        // screen's density.
        ig_imgs.setColumnNumber(3);
        ig_imgs.setMargin(new Rect(0, 0, DisplayUtil.dip2px(this,5),0));
        ig_imgs.setOnItemClickListener(new ImageGridShowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ImageUnit model, int index) {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                // All picture URIs of the grid are sent so the viewer can page through them, not
                // just the tapped one.
                intent.putExtra("pictures", ig_imgs.getPictureUris());
                // The grid index is zero-based and the viewer receives it plus one, so tapping the
                // first image sends 1.
                intent.putExtra("index", index + 1);
                startActivity(intent);
            }
        });
    }
    /**
     * Images parsed from the response; initPage only appends to this list before handing it to the
     * grid.
     */
    List<ImageUnit> list = new ArrayList<>();

    @Override
    public void initLoad() {
        showNavTitleDefault("反馈详情");
        feedbackId = getIntent().getStringExtra(FB_ID);
        httpHistoryFeedback(feedbackId);
    }

    private void initPage(FeedbackHistoryInfoResult result) {
        // reply_type 0 hides the reply block; any other value fills in the reply time and text,
        // shows the block and marks the feedback read on the server.
        if (result.reply_type == 0) {
            ll_service.setVisibility(View.GONE);
        }else {
            tv_re_time.setText(result.res_timestamp);
            tv_re_content.setText(result.reply_content);
            ll_service.setVisibility(View.VISIBLE);
            readFeedbackInfo(feedbackId);
        }
        tv_fb_time.setText(result.feedback_time);
        tv_fb_content.setText(result.feedback_content);
        String feedback_images = result.feedback_images;
        if(!TextUtils.isEmpty(feedback_images)){
            // Example: "a.jpg,,b.jpg" splits into three entries, the empty middle one is skipped,
            // and the grid gets two images.
            String[] strings = feedback_images.split(",");
            // split never returns null, but the array can be empty, e.g. for "," whose empty
            // pieces split drops, and then the grid is hidden.
            if(strings!=null && strings.length>0){
                for (int i = 0;i<strings.length;i++){
                    if(strings[i]==null || "".equals(strings[i])){
                        continue;
                    }
                    list.add(new ImageUnit(strings[i],false));
                }
                ig_imgs.setImages(list);
            }else {
                ig_imgs.setVisibility(View.GONE);
            }
        }else {
            ig_imgs.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one feedback detail; onStart and onFinish do nothing, an error shows the server
     * message, and a success with a null result leaves the views as laid out.
     */
    public void httpHistoryFeedback(String feed_id) {
        UserCenterTask userCenterTask = new UserCenterTask(CommonFeedbackDetailActivity.class.getSimpleName());
        userCenterTask.getHistoryFeedbackInfo(feed_id, new ResponseCallback<BaseResponse<FeedbackHistoryInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<FeedbackHistoryInfoResult> response, int requestCode) {
                if (response != null && response.getResult() != null) {
                    initPage(response.getResult());
                }
            }
        });
    }

    /**
     * Marks the feedback read; the callback overrides nothing, so the outcome of the call is
     * ignored.
     */
    public void readFeedbackInfo(String feed_id) {
        UserCenterTask userCenterTask = new UserCenterTask(CommonFeedbackDetailActivity.class.getSimpleName());
        userCenterTask.readFeedbackInfo(feed_id, new SimpleCallback<BaseResponse<String>>(){

        });
    }
}
