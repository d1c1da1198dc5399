/*
 * Shows one feedback entry with the service reply and, for some feedback, the order it concerns.
 * initLoad reads the feedback id from the launching intent and passes it to httpHistoryFeedback.
 * That method sends a feedback_info request built from the logged-in customer's id, and on success
 * initPage fills the bound views from the result. The image grid shares its parsed images through
 * the list field. A tap on a grid cell opens ImageActivity with every picture URI and the tapped
 * position.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.FeedbackInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackInfoParamResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.ImageGridShowLayout;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends DefaultActivity {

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
    ImageView  iv_yuyue_image;

    @BindView(R.id.rl_orderinfo)
    RelativeLayout rl_orderinfo;

    /**
     * Intent extra key for the feedback id; FeedbackListActivity puts the tapped row's id under
     * this key, and initLoad reads it back as a String.
     */
    public static final String FB_ID                    = "fb_id";

    /**
     * Backing list for ig_imgs, filled by initPage from the comma-separated image field and then
     * handed to setImages.
     */
    List<ImageUnit> list = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ig_imgs.setColumnNumber(3);
        // Rect arguments are left, top, right, bottom, so each grid cell gets only a right-hand
        // margin of 5dp converted to pixels.
        ig_imgs.setMargin(new Rect(0, 0, DisplayUtil.dip2px(this, 5), 0));
        ig_imgs.setOnItemClickListener(new ImageGridShowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ImageUnit i, int position) {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra("pictures", ig_imgs.getPictureUris());
                // The index extra is one-based: tapping the first cell (position 0) sends 1.
                intent.putExtra("index", position + 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedbackdetail;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("反馈详情");
        // getStringExtra returns null when the extra is absent, and that null is passed on as the
        // request's fb_id.
        String fb_id = getIntent().getStringExtra(FB_ID);
        httpHistoryFeedback(fb_id);
    }

    private void initPage(FeedbackInfoParamResult feedbackInfoParamResult){
        // Any type other than 0 fills and shows the reply block with re_time and re_content.
        if (feedbackInfoParamResult.type == 0) {//反馈信息暂未回复
            ll_service.setVisibility(View.GONE);
        }else{
            tv_re_time.setText(feedbackInfoParamResult.re_time);
            tv_re_content.setText(feedbackInfoParamResult.re_content);
            ll_service.setVisibility(View.VISIBLE);
        }
        tv_fb_time.setText(feedbackInfoParamResult.fb_time);
        tv_fb_content.setText(feedbackInfoParamResult.fb_content);

        // Splitting on commas can yield empty pieces, which the loop skips: "a.jpg,,b.jpg" gives
        // ["a.jpg", "", "b.jpg"] and two ImageUnits. An empty string splits to [""], so nothing is
        // added and the grid is hidden below.
        String [] fb_images = feedbackInfoParamResult.fb_images.split(",");
        if (fb_images != null && fb_images.length > 0) {
            for(int i = 0; i < fb_images.length; i++){
                if (fb_images[i] != null && !"".equals(fb_images[i])) {
                    list.add(new ImageUnit(fb_images[i], false));
                }
            }
            // The grid receives the list even when it is empty; hiding it afterwards keeps an
            // empty grid from taking space.
            ig_imgs.setImages(list);
            if (list.isEmpty()) {
                ig_imgs.setVisibility(View.GONE);
            }
        }else{
            ig_imgs.setVisibility(View.GONE);
        }


        tv_travel_time.setText(feedbackInfoParamResult.use_time);//用车时间
        // Only order_type 2 shows iv_yuyue_image; every other value hides it.
        if (feedbackInfoParamResult.order_type == 2) {//订单类型 2表示为预约
            iv_yuyue_image.setVisibility(View.VISIBLE);
        }else{
            iv_yuyue_image.setVisibility(View.GONE);
        }
        tv_status.setText(feedbackInfoParamResult.order_status_zh);//订单状态
        tv_start_position.setText(feedbackInfoParamResult.start_place);// 开始位置
        tv_destination_position.setText(feedbackInfoParamResult.end_place);//结束位置

        // The order block is shown only when feedback_type is 2; the trip texts above are still
        // set but stay hidden otherwise.
        if(feedbackInfoParamResult.feedback_type==2){
            rl_orderinfo.setVisibility(View.VISIBLE);
        }else{
            rl_orderinfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without a request when no login info is stored, leaving the page as laid out.
     * param_id is the customer id turned into a String by concatenation, type is fixed to "1", and
     * 1 is the action code handed back to each callback as ation.
     */
    public void httpHistoryFeedback(String fb_id) {
        //获取用户登录信息
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        FeedbackInfoParam feedbackInfoParam = new FeedbackInfoParam();
        feedbackInfoParam.param_id = "" + loginInfo.getCustomer_id();
        feedbackInfoParam.type = "1";
        feedbackInfoParam.fb_id = fb_id;
        customerServiceTask.feedback_info(feedbackInfoParam, 1, new ResponseCallback<BaseResponse<FeedbackInfoParamResult>>() {

            @Override
            public void onSuccess(BaseResponse<FeedbackInfoParamResult> response, int ation) {
                // A null response or result leaves the page unchanged.
                if (response == null || response.getResult() == null) {
                    return;
                }

                initPage(response.getResult());
            }

            @Override
            public void onError(ResponseException e, int ation) {
                // Errors only show the exception's result message; the views keep their layout
                // defaults.
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int ation) {
            }

            @Override
            public void onFinish(int ation) {
            }
        });
    }
}
