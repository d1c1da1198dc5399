/*
 * Shows one inter-city order's rating, tags, comment thread and attached media, and lets the user
 * post a follow-up message. initLoad reads the order id from the intent and calls
 * requestOrdersInfo. Its success callback stores the server result in
 * mInterCityCarOrdersInfoResult and calls setData, which rebuilds every section from that one
 * shared field. Submitting goes from onClick to httpComment, and a successful post calls
 * requestOrdersInfo again, so the new message appears through a full redraw from server data.
 * getThumbUrl fills video thumbnails asynchronously, either through OssManager or through an OSS
 * snapshot request.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EvaluationActivity extends DefaultActivity {
    /**
     * Bound fields are package-visible rather than private because EvaluationActivity_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.iv_intercitycar_orders_comment_star1)
    ImageView mStarIv0;

    @BindView(R.id.iv_intercitycar_orders_comment_star2)
    ImageView mStarIv1;

    @BindView(R.id.iv_intercitycar_orders_comment_star3)
    ImageView mStarIv2;

    @BindView(R.id.iv_intercitycar_orders_comment_star4)
    ImageView mStarIv3;

    @BindView(R.id.iv_intercitycar_orders_comment_star5)
    ImageView mStarIv4;

    @BindView(R.id.tagLayout)
    TagLayout tagLayout;

    @BindView(R.id.ll_sb_menu)
    LinearLayout ll_sb_menu;

    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView tv_intercitycar_order_comment_prompt;

    @BindView(R.id.tv_commentcontent)
    TextView tv_commentcontent;

    @BindView(R.id.ll_list_layout)
    LinearLayout ll_list_layout;

    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText et_intercitycar_order_comment_input;

    @BindView(R.id.ll_multimedia_item)
    LinearLayout ll_multimedia_item;

    /**
     * Holds the latest server copy of the order. It is null until the first successful fetch and
     * is replaced on every refetch. The click listeners built in setData read this field when
     * tapped, so they see the copy that is current at click time.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    /**
     * Taken from the intent extra "mOrderId"; both the fetch request and the comment request are
     * keyed by it.
     */
    private String mOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }



    @Override
    public void initLoad() {
        showNavTitleDefault("我的订单");



        // Without an id there is nothing to load, so the screen closes before any request is made.
        mOrderId = getIntent().getStringExtra("mOrderId");
        if (mOrderId == null) {
            finishActivity();
            return;
        }
        requestOrdersInfo();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }


    /**
     * Redraws the screen from mInterCityCarOrdersInfoResult. It runs again after each refetch, so
     * the tag, comment and media containers are emptied before they are refilled, which prevents
     * duplicate entries.
     */
    private void setData() {
        // A successful response that carries no result payload also reaches this point and closes
        // the screen.
        if (mInterCityCarOrdersInfoResult == null) {
            finishActivity();
            return;
        }

        // can_reply is boxed, so it is null-checked before the comparison to avoid an unboxing
        // exception. Only the value 1 shows the input box and the submit menu.
        if (mInterCityCarOrdersInfoResult.can_reply != null && mInterCityCarOrdersInfoResult.can_reply == 1) {// 可以评论
            et_intercitycar_order_comment_input.setVisibility(View.VISIBLE);
            ll_sb_menu.setVisibility(View.VISIBLE);
        } else {
            et_intercitycar_order_comment_input.setVisibility(View.GONE);
            ll_sb_menu.setVisibility(View.GONE);
        }

        // The score arrives as a string and is parsed with Utils.toInt. A score of n selects the
        // first n stars; for example, "3" selects mStarIv0 to mStarIv2. Values outside 1 to 5
        // match no case and change no star.
        if (mInterCityCarOrdersInfoResult.service_score != null && !"".equals(mInterCityCarOrdersInfoResult.service_score)) {
            int score = Utils.toInt(mInterCityCarOrdersInfoResult.service_score);
            switch (score) {
                case 1:
                    mStarIv0.setSelected(true);
                    break;
                case 2:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    break;
                case 3:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    break;
                case 4:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    mStarIv3.setSelected(true);
                    break;
                case 5:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    mStarIv3.setSelected(true);
                    mStarIv4.setSelected(true);
                    break;
            }
        }
        tv_intercitycar_order_comment_prompt.setText(mInterCityCarOrdersInfoResult.score_detail);


        // Only null hides the user's comment text; an empty string still shows an empty view.
        if (mInterCityCarOrdersInfoResult.comment_content != null) {
            tv_commentcontent.setText(mInterCityCarOrdersInfoResult.comment_content);
            tv_commentcontent.setVisibility(View.VISIBLE);
        } else {
            tv_commentcontent.setVisibility(View.GONE);
        }

        // Tags arrive as one comma-separated string. For example, "clean,on time" yields two tag
        // TextViews.
        String tags = mInterCityCarOrdersInfoResult.tag_value;
        tagLayout.removeAllViews();
        if (tags != null && !"".equals(tags)) {
            String[] strs = tags.split(",");
            if (strs == null || strs.length == 0) {
                return;
            }
            // All tag views share this one params object. The margins of 10 are raw pixels, not
            // dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            for (int i = 0; i <strs.length; i++) {
                TextView mTag = new TextView(this);
                mTag.setText(strs[i]);
                mTag.setTextColor(getResources().getColor(R.color.black));
                mTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mTag.setLayoutParams(layoutParams);
                tagLayout.addView(mTag);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }


        // Each entry is inflated from include_comments_item. Type 2 is a customer-service reply,
        // placed on the left with a fixed label; type 1 is the user's message, placed on the right
        // with comment_person. Entries with any other or null type are skipped. An empty content
        // string hides the bubble but keeps the name row.
        if (mInterCityCarOrdersInfoResult.comment_info != null && mInterCityCarOrdersInfoResult.comment_info.size() > 0) {
            ll_list_layout.removeAllViews();

            for (CommentInfoResult commentInfoResult : mInterCityCarOrdersInfoResult.comment_info) {
                // Inflating with a null parent ignores the item root's layout_* attributes;
                // ll_list_layout's default params apply when the item is added.
                LinearLayout ll_comments_item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_comments_item, null);
                TextView tv_barage_name = ll_comments_item.findViewById(R.id.tv_title);
                TextView tv_barage_content =  ll_comments_item.findViewById(R.id.tv_content);
                if (commentInfoResult.type != null && commentInfoResult.type == 2) {// 客服回复
                    tv_barage_name.setText("客服");
                    if (commentInfoResult.comment_content != null && !"".equals(commentInfoResult.comment_content)) {
                        tv_barage_content.setBackgroundResource(R.drawable.selector_btn_bg_rectangle);
                        tv_barage_content.setTextColor(getResources().getColor(R.color.white));
                        tv_barage_content.setText(commentInfoResult.comment_content);
                        tv_barage_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_barage_content.setVisibility(View.GONE);
                    }

                    ll_list_layout.addView(ll_comments_item);
                    ll_comments_item.setGravity(Gravity.LEFT);
                } else if (commentInfoResult.type != null && commentInfoResult.type == 1) {// 用户评论
                    tv_barage_name.setText(commentInfoResult.comment_person);
                    if (commentInfoResult.comment_content != null && !"".equals(commentInfoResult.comment_content)) {
                        tv_barage_content.setBackgroundResource(R.drawable.border_3dp_f2699c_solid);
                        tv_barage_content.setTextColor(getResources().getColor(R.color.black));
                        tv_barage_content.setText(commentInfoResult.comment_content);
                        tv_barage_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_barage_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(ll_comments_item);
                    ll_comments_item.setGravity(Gravity.RIGHT);
                }
            }


            ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            ll_list_layout.setVisibility(View.GONE);
        }


        // The media strip is rebuilt on every call: first at most one video tile, then one tile
        // per picture path.
        ll_multimedia_item.removeAllViews();

        // Only the first comment entry supplies the video and the pictures; media on later entries
        // is never shown.
        if (mInterCityCarOrdersInfoResult.comment_info != null && mInterCityCarOrdersInfoResult.comment_info.size() > 0 && mInterCityCarOrdersInfoResult.comment_info.get(0).comment_video != null) {
            FrameLayout layout = (FrameLayout)LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_pictureselector_item,null);
            // Each tile is a 60dp square. The margins are set after setLayoutParams, but they
            // still take effect because the view keeps this same params object.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 60f), DisplayUtil.dip2px(getActivity(), 60f));
            layout.setLayoutParams(param);
            int spanCount = DisplayUtil.dip2px(getActivity(), 10f);
            param.setMargins(spanCount, spanCount, spanCount, spanCount);

            CircleImageView view = (CircleImageView) layout.findViewById(R.id.civ_pic);
            view.setRectAdius(20);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the field at click time, so after a refetch the tap
                    // opens the newest video URL.
                    toWebActivityWithAnim("视频播放", mInterCityCarOrdersInfoResult.comment_info.get(0).comment_video);
                }
            });

            ImageView iv_play = (ImageView) layout.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);
            // The thumbnail arrives later; the tile is added right away and shows no image until
            // the load completes.
            getThumbUrl(mInterCityCarOrdersInfoResult.comment_info.get(0).comment_video, view);
            ll_multimedia_item.addView(layout);
        }

        if (mInterCityCarOrdersInfoResult.comment_info != null && mInterCityCarOrdersInfoResult.comment_info.size() > 0 && mInterCityCarOrdersInfoResult.comment_info.get(0).comment_pics != null) {
            // Paths are comma-separated, and empty pieces are skipped. For example, "a.jpg,,b.jpg"
            // produces two tiles.
            String[] pics = mInterCityCarOrdersInfoResult.comment_info.get(0).comment_pics.split(",");
            for (int i = 0; i < pics.length; i++) {
                // Each iteration has its own path variable, so each tile's preview listener opens
                // that tile's image.
                String path = pics[i];
                if (!"".equals(path)) {
                    FrameLayout layout = (FrameLayout)LayoutInflater.from(getActivity())
                            .inflate(R.layout.layout_pictureselector_item,null);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(getActivity(), 60f), DisplayUtil.dip2px(getActivity(), 60f));
                    layout.setLayoutParams(param);
                    int spanCount = DisplayUtil.dip2px(getActivity(), 10f);
                    param.setMargins(spanCount, spanCount, spanCount, spanCount);

                    CircleImageView view = (CircleImageView) layout.findViewById(R.id.civ_pic);
                    view.setRectAdius(20);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageUtils.SinglePreview(EvaluationActivity.this,path);
                        }
                    });
                    GlideUtils.loadImageOss(getActivity(), path, view);

                    ll_multimedia_item.addView(layout);
                }
            }
        }
        // The root stays hidden until the first full render reaches this point.
        ll_root.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1. A null stream yields
     * an empty array. On an IOException, the trace is printed and the bytes read so far are
     * returned.
     */
    public static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            if (null != inputStream) {
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.close();
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns without effect when the application has no OSS configuration yet, so video tiles
     * then keep an empty image.
     */
    private void getThumbUrl(String videoUrl, CircleImageView circleImageView) {
        if (MmApplication.getInstance().mOssConfigResult == null) {
            return;
        }

        // When OssManager reports this provider, thumbnail loading is handed entirely to
        // OssManager.loadVideoThumb.
        if (OssManager.isTencentProvider()) {

            OssManager.loadVideoThumb(videoUrl,circleImageView);

        }else {

            // getOss is cast to the OSS client type. A null client means no thumbnail and no
            // error.
            OSS client = (OSS) OssManager.getInstance().getOss();
            if (client == null) {
                return;
            }
            // Turns the full URL into an object key by stripping the endpoint prefix and the query
            // string. For example, "<endpoint>/v/a.mp4?sig=x" becomes "v/a.mp4". A URL without
            // '?' keeps everything after the prefix.
            videoUrl = videoUrl.replace(MmApplication.getInstance().mOssConfigResult.endpoint + "/", "");
            int queryIndex = videoUrl.indexOf("?");
            if (queryIndex >= 0) {
                videoUrl = videoUrl.substring(0, queryIndex);
            }
            GetObjectRequest request = new GetObjectRequest(MmApplication.getInstance().mOssConfigResult.bucketName, videoUrl);
            // The process parameter asks the object service for an image snapshot of the video
            // rather than the video bytes, which is why the body can be decoded as a Bitmap below.
            request.setxOssProcess("video/snapshot,t_1000,f_jpg,w_500,h_500");

            client.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, final GetObjectResult result) {
                    // The whole snapshot is read into memory before decoding. decodeByteArray
                    // returns null for bytes it cannot decode, and setting that null bitmap leaves
                    // the view empty.
                    InputStream inputStream = result.getObjectContent();
                    byte[] allByte = readInputStream(inputStream);
                    final Bitmap bmp = BitmapFactory.decodeByteArray(allByte, 0, allByte.length);

                    // The SDK callback is not guaranteed to run on the main thread, so the view
                    // update is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleImageView.setImageBitmap(bmp);

                        }
                    });

                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Logs the service error code when the server answered; otherwise it logs the
                    // client exception.
                    CmLog.e("日志", "获取视频图片失败" + (serviceException != null ? serviceException.getErrorCode() : clientException));
                }
            });
        }


    }

    /**
     * Blank or whitespace-only input is rejected with a toast. Otherwise the comment is sent only
     * when the other package's Utils.isFastClick returns true. That Utils is written fully
     * qualified because the imported Utils is a different class.
     */
    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            if ("".equals(et_intercitycar_order_comment_input.getText().toString().trim())) {
                showToast("请输入你想说的话!");
                return;
            }

            if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()){
                httpComment();
            }


        }
    }

    private void httpComment() {
        OrderServiceTask task = new OrderServiceTask(this);
        // Only the typed text is sent, untrimmed, with every other optional argument null. The
        // input box is not cleared after a successful post.
        task.createInterCityOrderComment(mOrderId, null, null, et_intercitycar_order_comment_input.getText().toString(), null,null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestId) {
                showToast(error.getResult_msg());
            }

            // The new message is not added locally; the refetch and setData redraw the thread from
            // the server.
            @Override
            public void onSuccess(BaseResponse response, int requestId) {
                requestOrdersInfo();
            }
        });
    }

    private void requestOrdersInfo() {
        // This task is tagged with the fragment's simple name, while httpComment passes the
        // activity itself.
        OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestId) {
                showToast(error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestId) {
                // A null response is ignored. A non-null response with a null result is still
                // stored, and setData then closes the screen.
                if (response == null) {
                    return;
                }
                InterCityCarOrdersInfoResult result = response.getResult();
                mInterCityCarOrdersInfoResult = result;
                setData();
            }
        });
    }


}
