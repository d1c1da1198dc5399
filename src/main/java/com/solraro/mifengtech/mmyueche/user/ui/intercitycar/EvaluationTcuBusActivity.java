/*
 * Shows one finished intercity ride order's rating and comment thread, and lets the rider post a
 * reply when the server allows it. initLoad reads the order id and starts requestOrdersInfo, whose
 * success stores the result in mInterCityCarOrdersInfoResult and calls setData. setData redraws
 * the stars, prompt, tags, comment list and media thumbnails from that stored result. A submitted
 * reply goes through httpComment, and its success reloads the order so the new reply shows up.
 * Video thumbnails come from getThumbUrl, which either hands off to OssManager or fetches a
 * processed snapshot itself and posts the bitmap back to the UI thread.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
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

/**
 * 评价拼车
 */
public class EvaluationTcuBusActivity extends DefaultActivity {

    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView tv_intercitycar_order_comment_prompt;//评分结果提示语

    @BindView(R.id.tv_commentcontent)
    TextView tv_commentcontent;//评论内容

    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText et_intercitycar_order_comment_input;//评论内容

    @BindView(R.id.iv_intercitycar_orders_comment_star1)
    ImageView mStarIv0;//评分1星级

    @BindView(R.id.iv_intercitycar_orders_comment_star2)
    ImageView mStarIv1;//评分2星级

    @BindView(R.id.iv_intercitycar_orders_comment_star3)
    ImageView mStarIv2;//评分3星级

    @BindView(R.id.iv_intercitycar_orders_comment_star4)
    ImageView mStarIv3;//评分4星级

    @BindView(R.id.iv_intercitycar_orders_comment_star5)
    ImageView mStarIv4;//评分5星级

    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_list_layout)
    LinearLayout ll_list_layout;

    @BindView(R.id.ll_sb_menu)
    LinearLayout ll_sb_menu;//发送按钮

    @BindView(R.id.ll_multimedia_item)
    LinearLayout ll_multimedia_item;//评价多媒体

    /**
     * Latest order detail from the server, replaced on every successful load; setData and the
     * video click listener both read it.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    private String mOrderId;//订单ID

    /**
     * Without a "mOrderId" extra the screen closes at once and no request is made.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("我的订单");
        mOrderId = getIntent().getStringExtra("mOrderId");
        if (mOrderId == null) {
            finishActivity();
            return;
        }
        requestOrdersInfo();
    }

    /**
     * 设置数据
     */
    private void setData() {
        // A load that succeeded but carried no result closes the screen instead of showing an
        // empty page.
        if (mInterCityCarOrdersInfoResult == null) {
            finishActivity();
            return;
        }

        //评论回复
        if (mInterCityCarOrdersInfoResult.can_reply != null && mInterCityCarOrdersInfoResult.can_reply == 1) {
            // The reply input and send menu appear only when can_reply is exactly 1; null or any
            // other value hides both.
            et_intercitycar_order_comment_input.setVisibility(View.VISIBLE);
            ll_sb_menu.setVisibility(View.VISIBLE);
        } else {
            et_intercitycar_order_comment_input.setVisibility(View.GONE);
            ll_sb_menu.setVisibility(View.GONE);
        }

        // Stars are only ever set to selected here, never cleared, so a refresh after a reply
        // keeps what was already lit.
        if (mInterCityCarOrdersInfoResult.service_score != null && !"".equals(mInterCityCarOrdersInfoResult.service_score)) {
            int service_score = Utils.toInt(mInterCityCarOrdersInfoResult.service_score);
            // The score lights that many stars from the left, e.g. "3" selects the first three; a
            // parsed value outside 1 to 5 lights none.
            switch (service_score) {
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

        //评论提示语
        tv_intercitycar_order_comment_prompt.setText(mInterCityCarOrdersInfoResult.score_detail);

        // A null comment hides the text, but an empty string still shows an empty view.
        if (mInterCityCarOrdersInfoResult.comment_content != null) {
            tv_commentcontent.setText(mInterCityCarOrdersInfoResult.comment_content);
            tv_commentcontent.setVisibility(View.VISIBLE);
        } else {
            tv_commentcontent.setVisibility(View.GONE);
        }

        String tag_value = mInterCityCarOrdersInfoResult.tag_value;

        // Old tag views are removed first so a reload after a reply does not duplicate them.
        tagLayout.removeAllViews();
        if (tag_value == null || "".equals(tag_value)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            // Example: "clean,on time" gives two tag views; a leading or inner empty piece such as
            // ",clean" still yields an empty tag.
            String[] tag_value_array = tag_value.split(",");
            // A value made only of commas splits to an empty array. The tag layout is then hidden
            // and the remaining sections are still updated.
            if (tag_value_array == null || tag_value_array.length == 0) {
                tagLayout.setVisibility(View.GONE);
            } else {

            // One params object is shared by every tag view, each getting a 10px margin on all
            // sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10,10,10,10);

            for (int i = 0; i < tag_value_array.length; i++) {
                TextView textView = new TextView(this);
                textView.setText(tag_value_array[i]);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(layoutParams);
                tagLayout.addView(textView);
            }
            tagLayout.setVisibility(View.VISIBLE);
            }
        }


        // Rows are rebuilt only when there is at least one comment; with none the list is hidden
        // and keeps any earlier children.
        if (mInterCityCarOrdersInfoResult.comment_info != null && mInterCityCarOrdersInfoResult.comment_info.size() > 0) {
            ll_list_layout.removeAllViews();
            for (CommentInfoResult commentInfoResult : mInterCityCarOrdersInfoResult.comment_info) {
                LinearLayout comments_item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_comments_item, null);
                TextView tv_title = (TextView) comments_item.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) comments_item.findViewById(R.id.tv_content);
                // Type 2 rows are labelled as customer service, left-aligned, with white text on
                // the button background; an empty comment keeps the row but hides its bubble.
                if (commentInfoResult.type != null && commentInfoResult.type == 2) {
                    tv_title.setText("客服");

                    if (commentInfoResult.comment_content == null || "".equals(commentInfoResult.comment_content)) {
                        tv_content.setVisibility(View.GONE);
                    } else {
                        tv_content.setBackgroundResource(R.drawable.selector_btn_bg_rectangle);
                        tv_content.setTextColor(getResources().getColor(R.color.white));
                        tv_content.setText(commentInfoResult.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    }
                    ll_list_layout.addView(comments_item);
                    comments_item.setGravity(Gravity.LEFT);
                } else if (commentInfoResult.type != null && commentInfoResult.type == 1) {
                    // Type 1 rows show the commenter's name and sit on the right with black text
                    // on the bordered background; any type other than 1 or 2 is skipped entirely.
                    tv_title.setText(commentInfoResult.comment_person);
                    if (commentInfoResult.comment_content == null || "".equals(commentInfoResult.comment_content)) {
                        tv_content.setVisibility(View.GONE);
                    } else {
                        tv_content.setBackgroundResource(R.drawable.border_3dp_f2699c_solid);
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText(commentInfoResult.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    }
                    ll_list_layout.addView(comments_item);
                    comments_item.setGravity(Gravity.RIGHT);
                }
            }
            ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            ll_list_layout.setVisibility(View.GONE);
        }

        // Media is cleared on every call, and only the first comment entry's video and pictures
        // are shown.
        ll_multimedia_item.removeAllViews();
        if (mInterCityCarOrdersInfoResult.comment_info != null && mInterCityCarOrdersInfoResult.comment_info.size() > 0) {
            if (mInterCityCarOrdersInfoResult.comment_info.get(0).comment_video != null) {
                final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                // Each thumbnail is a 60dp square.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                frameLayout.setLayoutParams(layoutParams);
                int margin = DisplayUtil.dip2px(getActivity(), 10f);
                // These margins are set on the same params object already given to the frame, so
                // they still take effect at layout.
                layoutParams.setMargins(margin, margin, margin, margin);
                final CircleImageView civ_pic = (CircleImageView) frameLayout.findViewById(R.id.civ_pic);
                civ_pic.setRectAdius(20f);
                civ_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so a reload between setup and the click
                        // opens the newer video URL.
                        toWebActivityWithAnim("视频播放", mInterCityCarOrdersInfoResult.comment_info.get(0).comment_video);
                    }
                });
                //显示播放按钮
                ImageView iv_play = frameLayout.findViewById(R.id.iv_play);
                iv_play.setVisibility(View.VISIBLE);

                // The thumbnail loads asynchronously and fills civ_pic later; until then the tile
                // shows only the play icon.
                getThumbUrl(mInterCityCarOrdersInfoResult.comment_info.get(0).comment_video, civ_pic);

                ll_multimedia_item.addView(frameLayout);
            }

            if (mInterCityCarOrdersInfoResult.comment_info.get(0).comment_pics != null) {
                // Example: "a.jpg,,b.jpg" gives three pieces, the empty one is skipped, and two
                // picture tiles are added after the video tile.
                String[] comment_picsArray = mInterCityCarOrdersInfoResult.comment_info.get(0).comment_pics.split(",");
                for (int i = 0; i < comment_picsArray.length; i++) {
                    final String path = comment_picsArray[i];
                    if (!"".equals(path)) {
                        final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                        frameLayout.setLayoutParams(layoutParams);
                        int margin = DisplayUtil.dip2px(getActivity(), 10f);
                        layoutParams.setMargins(margin, margin, margin, margin);
                        final CircleImageView civ_pic = (CircleImageView) frameLayout.findViewById(R.id.civ_pic);
                        civ_pic.setRectAdius(20f);
                        civ_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageUtils.SinglePreview(EvaluationTcuBusActivity.this, path);
                            }
                        });
                        // Pictures load through GlideUtils, while the video thumbnail goes through
                        // getThumbUrl.
                        GlideUtils.loadImageOss(getActivity(), path, civ_pic);

                        ll_multimedia_item.addView(frameLayout);
                    }
                }
            }
        }

        // The root is shown only after all sections are filled.
        ll_root.setVisibility(View.VISIBLE);
    }

    /**
     * Copies a stream into a byte array in 1024-byte chunks. A null stream gives an empty array,
     * and an IOException returns whatever was read before it.
     */
    public static byte[] readInputStream(InputStream inStream) {
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        int len = -1;
        byte[] data = new byte[1024];
        try {
            if (inStream != null) {
                // read returns -1 at end of stream; each pass writes only the len bytes actually
                // read.
                while ((len = inStream.read(data)) != -1) {
                    bops.write(data, 0, len);
                }
            }
            bops.close();
            if (inStream != null) {
                inStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Callers get an empty array rather than null on any failure path.
        return bops.toByteArray();
    }

    //获取视频缩略图
    private void getThumbUrl(String filePath, final CircleImageView circleImageView) {
        // Without the OSS config no endpoint or bucket is known, so the thumbnail is silently left
        // empty.
        if (MmApplication.getInstance().mOssConfigResult == null) {
            return;
        }
        // The Tencent storage provider handles the thumbnail itself; the rest of this method
        // covers only the other provider.
        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(filePath, circleImageView);
            return;
        }
        // getOss returns an untyped object here, so it is cast to the Alibaba OSS client.
        OSS oss = (OSS) OssManager.getInstance().getOss();
        if (oss == null) {
            return;
        }

        //object的key为去掉endpoint后、?之前的部分
        String replaceUrl = filePath.replace(MmApplication.getInstance().mOssConfigResult.endpoint + "/", "");

        int queryIndex = replaceUrl.indexOf("?");
        String filename = queryIndex >= 0 ? replaceUrl.substring(0, queryIndex) : replaceUrl;

        GetObjectRequest get = new GetObjectRequest(MmApplication.getInstance().mOssConfigResult.bucketName, filename);
        // The request carries a process instruction, so the service returns a snapshot image
        // rather than the video bytes.
        get.setxOssProcess("video/snapshot,t_1000,f_jpg,w_500,h_500");

        //异步获取
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                //成功,请求体
                byte[] bytes = readInputStream(result.getObjectContent());

                // decodeByteArray returns null for empty or undecodable bytes, which then clears
                // the image view.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                // The OSS callback runs off the main thread, and views may be changed only on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        circleImageView.setImageBitmap(bitmap);
                    }
                });

            }

            // Failures only log; the tile keeps its play icon with no image.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                //失败
                CmLog.e("日志", "获取视频图片失败" + (serviceException != null ? serviceException.getErrorCode() : clientExcepion));
            }
        });
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // The submit button is the only view routed here.
        if (view.getId() == R.id.btn_submit) {
            // Whitespace-only input is rejected with a toast, but the untrimmed text is what
            // httpComment sends.
            if ("".equals(et_intercitycar_order_comment_input.getText().toString().trim())) {
                showToast("请输入你想说的话!");
                return;
            }

            // The reply is sent only when this check returns true.
            if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                httpComment();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 评论回复
     */
    private void httpComment() {
        // Only the order id and reply text are sent; every other comment field is passed as null.
        new TcuBusCarTask(this).createInterCityOrderComment(mOrderId, null, null, et_intercitycar_order_comment_input.getText().toString(), null, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int type) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int type) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int type) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse baseResponse, int type) {
                // Reloading the order redraws the whole page, so the new reply appears in the
                // comment list.
                requestOrdersInfo();
            }
        });
    }

    //订单-详情
    private void requestOrdersInfo() {
        // The task is tagged with the orders fragment's class name, and each load shows and
        // dismisses a progress dialog around the request.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName())
                .getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onStart(int type) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int type) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException responseException, int type) {
                        showToast(responseException.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> baseResponse, int type) {
                        // A null response is ignored and the page stays as it was, but a response
                        // with a null result reaches setData and closes the screen.
                        if (baseResponse == null) {
                            return;
                        }
                        InterCityCarOrdersInfoResult result = baseResponse.getResult();
                        // The result is stored before setData because setData and later clicks
                        // read the field, not a parameter.
                        mInterCityCarOrdersInfoResult = result;
                        setData();
                    }
                });
    }
}
