/*
 * Runs the screen where a rider rates a finished intercity order with one to five stars, optional
 * tags, text, up to two photos and one recorded video, then submits it. On start it loads a tag
 * list from the server with one entry per star level. Tapping a star lights that star and all
 * lower ones and swaps in that level's tags. On submit, any attached media is uploaded through
 * OssManager first, and the returned remote paths go into createInterCityOrderComment. On success
 * the screen moves to EvaluationSuccessActivity. showCommentResult builds a callback that turns
 * the same views into a read-only display of an existing comment.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.xrecyclerview.SpaceItemDecoration2;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.InterCityCarOrderCommentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.web.VideoPlayerActivity;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评价界面
 */
public class SubmitEvaluationActivity extends DefaultActivity {
    private static final int LOCATION_REQUEST = 1;
    /** 提示内容显示 */
    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView mPromptTv;
    /** 星星 */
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
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    /** root view */
    @BindView(R.id.layout_intercitycar_order_comment_write)
    LinearLayout mWriteLayout;
    /** 输入 */
    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText mInputEt;
    @BindView(R.id.rv_intercitycar_order_comment_label_root)
    RecyclerView mCommentLabelRootRv;
    /** 提交 */
    @BindView(R.id.btn_intercitycar_order_comment_submit)
    Button mSubmitBtn;
    /** 显示评价后的结果 */
    @BindView(R.id.layout_intercitycar_order_comment_result)
    LinearLayout mResultLayout;
    private CustomAdapter mAdapter;
    /**
     * Filled in initLoad so index 0 is the first star and index 4 the fifth, matching the position
     * numbers passed to changedStar.
     */
    private ImageView[] mStarViews = new ImageView[5];
    /**
     * Order id read from the launching Intent and sent with the comment; it stays null if the
     * extra is absent.
     */
    private String mOrderId;
    /**
     * 评论选择listener
     */
    private InterCityCarOrderCommentDialog.CommentSubmitListener mListener;
    /**
     * 评论内容展示回调
     */
    private SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>> mCommentResultCallback;
    @BindView(R.id.ll_reply_layout)
    LinearLayout ll_reply_layout;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_evaluation;
    }

    /**
     * Server tag groups, one per star level, indexed by star position (0 to 4); null until
     * getTagList succeeds, and changedStar ignores taps while it is null.
     */
    private List<CustomerOrderCommentGetCancellistResult> mList;
    /**
     * service_score of the chosen star level, stored as a string; an empty or null value blocks
     * submission.
     */
    private String mStarLevel;

    /**
     * Last star position applied by changedStar; -1 means none yet, so the first tap on any star
     * always takes effect.
     */
    private int mPrePo = -1;

    @Override
    public void initLoad() {
        showNavTitleDefault("评价");
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        mStarViews[0] = mStarIv0;
        mStarViews[1] = mStarIv1;
        mStarViews[2] = mStarIv2;
        mStarViews[3] = mStarIv3;
        mStarViews[4] = mStarIv4;
        mPromptTv.setText("您的评价会让我们做的更好");
        // The tag grid stays hidden until a star is chosen; swapCommentTag makes it visible.
        mCommentLabelRootRv.setVisibility(View.GONE);
        mOrderId=getIntent().getStringExtra("mOrderId");
        // Starts the tag-list request at once, because star taps do nothing until it sets mList.
        getTagList();
    }

    /**
     * Decodes the file at imgPath into a full-size Bitmap and returns null if the file is missing
     * or reading fails; BitmapFactory also yields null for undecodable data.
     */
    public static Bitmap openImage(String imgPath) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(imgPath));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private int getPicCount(List<MultimediaMode> list) {
        int flag = 0;
        if (list == null || list.size() == 0) {
            return flag;
        }
        for (MultimediaMode multimediaMode : list) {
            if (multimediaMode.multimedia_type == 1) flag++;
        }
        return flag;
    }

    /**
     * Media attached to the comment, kept in the same order as the thumbnails in ll_tpsp: a video,
     * if any, sits at index 0 and images follow.
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    /**
     * Opens the gallery for a single image and appends it to mmList with a removable thumbnail;
     * the add-image button iv_01 hides once two images are attached.
     */
    private void todoPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        if (result != null && result.size() != 0) {
                            LocalMedia localMedia = result.get(0);
                            // With two or more entries and an image at index 0 there is no video,
                            // so two images are already attached and the pick is dropped.
                            if (mmList.size() >= 2) {
                                if (mmList.get(0).multimedia_type == 1) {
                                    return;
                                }
                            }
                            MultimediaMode multimediaMode = new MultimediaMode();
                            multimediaMode.multimedia_path = localMedia.getRealPath();
                            multimediaMode.multimedia_type = 1;
                            mmList.add(multimediaMode);

                            // Each attachment gets its own inflated 60dp square item with 10dp
                            // margins on every side, converted to pixels for the screen density.
                            final FrameLayout test = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60)
                                    , DisplayUtil.dip2px(getActivity(), 60));
                            test.setLayoutParams(layoutParams);
                            // setMargins changes the params object already attached to the item,
                            // so the margins still apply when it is added below.
                            layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10),
                                    DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10));
                            CircleImageView img = (CircleImageView) test.findViewById(R.id.civ_pic);
                            img.setRectAdius(20);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageUtils.SinglePreview(SubmitEvaluationActivity.this, localMedia.getRealPath());
                                }
                            });
                            img.setImageBitmap(openImage(localMedia.getRealPath()));
                            // The new image was just appended, so inserting its view at
                            // mmList.size() - 1 keeps the thumbnail index equal to its list index;
                            // with a video at 0 and one image, the new view goes to index 2.
                            ll_tpsp.addView(test, mmList.size() - 1);
                            ImageView iv_s = (ImageView) test.findViewById(R.id.vi_close);
                            iv_s.setVisibility(View.VISIBLE);
                            // The path is stored on the close button so the click handler can find
                            // the matching mmList entry by equals.
                            iv_s.setTag(localMedia.getRealPath());
                            iv_s.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Searches by path rather than by index, because earlier
                                    // removals can shift where this image sits in mmList.
                                    String path = (String) iv_s.getTag();
                                    int flag = 0;
                                    for (int i = 0; i < mmList.size(); i++) {
                                        if (mmList.get(i).multimedia_path.equals(path)) {
                                            flag = i;
                                            break;
                                        }
                                    }
                                    mmList.remove(flag);
                                    ll_tpsp.removeView(test);
                                    // Removing any image drops the count below two, so the
                                    // add-image button comes back.
                                    iv_01.setVisibility(View.VISIBLE);
                                }
                            });
                            // Hides the add button once two images are present; for example, video
                            // plus two images gives size 3 and getPicCount 2.
                            if (mmList.size() >= 2) {
                                if (getPicCount(mmList) >= 2) {
                                    iv_01.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @OnClick({R.id.btn_intercitycar_order_comment_submit,
            R.id.iv_intercitycar_orders_comment_star1,
            R.id.iv_intercitycar_orders_comment_star2,
            R.id.iv_intercitycar_orders_comment_star3,
            R.id.iv_intercitycar_orders_comment_star4,
            R.id.iv_intercitycar_orders_comment_star5,
            R.id.iv_01,
            R.id.iv_02
    })
    public void onClick(View view) {
        // Dispatches the bound clicks: the two media buttons go through a permission check, each
        // star maps to its position 0 to 4, and the submit button validates and sends.
        switch (view.getId()) {
            case R.id.iv_01:
                // The callback is registered before the check runs, so a granted permission opens
                // the image picker through checkSuccessTodo; a denial does nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic();
                    }

                    @Override
                    public void checkErrorTodo() {
                    }
                });
                PermissionCheck.PermissionCheckCallback(3, this, "\"天府行\"请求获取\"相册\"权限，是否同意？用于选择图片评价。");
                break;
            case R.id.iv_02:
                // If storage permission was refused before, only a tip is shown and no check or
                // camera is started.
                if (PermissionsUtil.hasRefused(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast(getResources().getString(R.string.permissions_file_tips));
                    return;
                }
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic2();
                    }

                    @Override
                    public void checkErrorTodo() {
                    }
                });
                PermissionCheck.PermissionCheckCallback(2, this, "\"天府行\"请求获取\"相机/相册\"权限，是否同意？用于添加视频评价。");
                break;
            case R.id.iv_intercitycar_orders_comment_star1:
                changedStar(0);
                break;
            case R.id.iv_intercitycar_orders_comment_star2:
                changedStar(1);
                break;
            case R.id.iv_intercitycar_orders_comment_star3:
                changedStar(2);
                break;
            case R.id.iv_intercitycar_orders_comment_star4:
                changedStar(3);
                break;
            case R.id.iv_intercitycar_orders_comment_star5:
                changedStar(4);
                break;
            case R.id.btn_intercitycar_order_comment_submit:
                // The submit steps run only when Utils.isFastClick() returns true, which gates
                // repeated taps.
                if (Utils.isFastClick()) {
                    // A non-empty mStarLevel means changedStar ran, which needs mList, and mList
                    // is set in the same callback that creates mAdapter, so mAdapter is not null
                    // below.
                    if (TextUtils.isEmpty(mStarLevel)) {
                        ToastUtils.show(getActivity(),"请您选择星级后再提交!");
                        return;
                    }
                    final String labelText = mAdapter.getSelectTagValues();
                    // With media attached, the comment is sent only after every file uploads,
                    // because submitComment needs the remote paths.
                    if (mmList.size() > 0) {
                        // Without OSS configuration the upload cannot start, so the user is told
                        // to retry and no progress dialog is shown.
                        if (MmApplication.getInstance().mOssConfigResult == null) {
                            showToast("上传文件失败,请稍后再试!");
                            return;
                        }
                        showProgressDialog();
                        // Clears OssManager's temporary state, then starts the upload of mmList
                        // and registers the result callback.
                        OssManager.getInstance().clearTemp();
                        OssManager.getInstance().asyncPutFiles(mmList);
                        OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                            @Override
                            public void putSuccess(List<MultimediaMode> mmList) {
                                // The callback's list parameter hides the field of the same name;
                                // submitComment reads multimedia_oss_path from these entries.
                                submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(), mmList);
                            }

                            @Override
                            public void putFailure(String errStr) {
                                dismissProgressDialog();
                                showToast("上传文件失败,请稍后再试！");
                            }
                        });
                    } else {
                        // No media, so the comment goes straight out with null image and video
                        // URLs.
                        submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(), null);
                    }
                }
                break;
        }
    }

    /**
     * Records one video with the camera and adds it at the front of mmList and ll_tpsp; the
     * add-video button iv_02 stays hidden while it is attached.
     */
    private void todoPic2() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        if (result != null && result.size() != 0) {
                            LocalMedia localMedia = result.get(0);
                            // Three entries is the most allowed (one video and two images), so a
                            // further result is ignored.
                            if (mmList.size() >= 3) {
                                return;
                            }

                            final MultimediaMode multimediaMode = new MultimediaMode();
                            multimediaMode.multimedia_path = localMedia.getRealPath();
                            // Falls back to getPath when no real path is given, so the thumbnail
                            // and player still receive a location.
                            if (multimediaMode.multimedia_path == null) {
                                multimediaMode.multimedia_path = localMedia.getPath();
                            }
                            multimediaMode.multimedia_type = 2;

                            mmList.add(0, multimediaMode);

                            final FrameLayout test = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60)
                                    , DisplayUtil.dip2px(getActivity(), 60));
                            test.setLayoutParams(layoutParams);
                            layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10),
                                    DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10));

                            ImageView iv_play = (ImageView) test.findViewById(R.id.iv_play);
                            iv_play.setVisibility(View.VISIBLE);

                            CircleImageView iv = (CircleImageView) test.findViewById(R.id.civ_pic);
                            iv.setRectAdius(20);
                            iv.setImageBitmap(getVideoThumb(multimediaMode.multimedia_path));
                            // Index 0 in the row matches index 0 in mmList.
                            ll_tpsp.addView(test, 0);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SubmitEvaluationActivity.this, VideoPlayerActivity.class);
                                    intent.putExtra("videoPath", multimediaMode.multimedia_path);
                                    startActivityWithAnim(intent, false);
                                }
                            });

                            ImageView iv_s = (ImageView) test.findViewById(R.id.vi_close);
                            iv_s.setVisibility(View.VISIBLE);

                            iv_s.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only one video can be attached, and it is always at index 0
                                    // in both the list and the row, so removing by index 0 drops
                                    // this video.
                                    mmList.remove(0);
                                    ll_tpsp.removeViewAt(0);
                                    iv_02.setVisibility(View.VISIBLE);
                                }
                            });
                            // Hidden after adding so a second video cannot be recorded; the close
                            // button shows it again.
                            iv_02.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Returns a frame from the video at path as a thumbnail, or null for a null path or any
     * failure in reading it.
     */
    public static Bitmap getVideoThumb(String path) {
        if (null == path) return null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The retriever is released in finally whether or not a frame was obtained; an
                // error from release is only printed.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取评论标签列表数据
     */
    public void getTagList() {
        // Requests the tag list with a progress dialog shown from onStart to onFinish; on error
        // only a toast appears, and stars stay inactive.
        new OrderServiceTask(InterCityCarOrderCommentDialog.class.getSimpleName()).getInterCityOrderTagList(1, 0, new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onStart(int tag) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int tag) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                ToastUtils.show(getActivity(),"获取评价数据失败，请关闭重新再试");
            }

            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int tag) {
                // On a null or empty result, mAdapter and mList stay null, and star taps are
                // ignored.
                if (response == null
                        || response.result == null
                        || response.result.size() <= 0) return;

                // The adapter starts empty, and each star choice later loads that level's tags
                // through setList.
                mAdapter = new CustomAdapter(getActivity(), new ArrayList<CustomerOrderCommentGetCancellistResult.Tag>());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mCommentLabelRootRv.setLayoutManager(gridLayoutManager);
                // Two-column grid with fixed spacing around each tag.
                mCommentLabelRootRv.addItemDecoration(new SpaceItemDecoration2(getActivity(),
                        new Rect(10, 25, 10, 5)));
                mCommentLabelRootRv.setAdapter(mAdapter);
                //监听
                mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderCommentGetCancellistResult.Tag>() {

                    @Override
                    public void onItemClick(View view, CustomerOrderCommentGetCancellistResult.Tag tag) {
                        // Taps toggle the tag in the adapter's selection instead of replacing it,
                        // so several tags can be chosen.
                        mAdapter.selectItem(tag);
                    }
                });
                // mList is set last, after the adapter exists, so changedStar never runs without
                // an adapter.
                mList = response.result;
            }
        });
    }

    /**
     * 将评价的结果展示出来
     *
     * @param service_score   星级评价数
     * @param score_detail    星级说明
     * @param tag_value       标签值
     * @param comment_content 输入的评论内容
     * @param reply           回复
     */
    public void showCommentResult(final String service_score, final String score_detail, final String tag_value,
                                  final String comment_content, final String reply) {
        // Hides submit right away and stores a callback that, when run, fills the screen read-only
        // from an existing comment; service_score must parse as an integer from 1 to 5.
        mSubmitBtn.setVisibility(View.GONE);
        mCommentResultCallback = new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int tag) {
                // Display needs the adapter from getTagList; without it the callback does nothing.
                if (mAdapter == null) return;
                //将星星变色
                changedStar(Integer.valueOf(service_score) - 1);
                // Keeps only the tags named in tag_value and marks them selected, then removes the
                // click listener so they cannot change.
                mAdapter.showSelectItems(tag_value);
                mAdapter.setOnItemClickListener(null);
                // With no tags chosen, the grid is emptied.
                if (tag_value == null || "".equals(tag_value)) {
                    mAdapter.setList(null);
                    mAdapter.notifyDataSetChanged();
                }
                // Star clicks are removed so the shown rating cannot be changed.
                for (ImageView imageView : mStarViews) {
                    imageView.setOnClickListener(null);
                }
                if (!TextUtils.isEmpty(score_detail)) {
                    mPromptTv.setText(score_detail);
                }
                if (TextUtils.isEmpty(comment_content)) {
                    mInputEt.setVisibility(View.GONE);
                } else {
                    mInputEt.setVisibility(View.VISIBLE);
                    mInputEt.setEnabled(false);
                    mInputEt.setBackgroundResource(0);
                    // The text field is disabled and sized to its content so the full comment
                    // shows as plain text.
                    ViewGroup.LayoutParams mIepaset_height = mInputEt.getLayoutParams();
                    mIepaset_height.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mInputEt.setLayoutParams(mIepaset_height);
                    mInputEt.setText(comment_content);
                }
                if (reply == null || "".equals(reply)) {
                    ll_reply_layout.setVisibility(View.GONE);
                } else {
                    tv_reply_content.setText(reply);
                    ll_reply_layout.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * 点亮星星
     *
     * @param position 星星下标
     */
    private void changedStar(int position) {
        // Ignores a repeat tap on the same star and any tap before the tag list has loaded; only
        // then is the new position recorded.
        if (mPrePo == position) {
            return;
        }
        if (mList == null) {
            return;
        }
        mPrePo = position;
        // Selects every star up to and including position; position 2 selects stars 0, 1 and 2 and
        // clears 3 and 4.
        for (int i = 0; i < mStarViews.length; i++) {
            if (i > position) {
                mStarViews[i].setSelected(false);
            } else {
                mStarViews[i].setSelected(true);
            }
        }
        this.swapCommentTag(position);
    }

    /**
     * 切换评论标签
     *
     * @param position 星级下标
     */
    private void swapCommentTag(int position) {
        // Shows the tag grid, loads the tags, prompt text and score of the chosen level; mList
        // must hold an entry at position.
        if (!mCommentLabelRootRv.isShown()) {
            mCommentLabelRootRv.setVisibility(View.VISIBLE);
        }
        // Assumes the server's list has at least position + 1 entries, in star order.
        CustomerOrderCommentGetCancellistResult result = mList.get(position);
        // setList also clears earlier selections, so changing the rating drops tags picked for the
        // old level.
        mAdapter.setList(result.tags);
        mAdapter.notifyDataSetChanged();
        mPromptTv.setText(result.score_detail);
        // The score comes from the server entry, not from position + 1.
        mStarLevel = String.valueOf(result.service_score);
    }

    /**
     * 提交评论
     *
     * @param selectTagValues 选中的标签值
     */
    private void submitComment(String starLevel,
                               String selectTagValues,
                               String content,
                               List<MultimediaMode> mmList) {
        String images_urls = null;
        String video_url = null;

        // Joins image paths with commas and keeps one video path; two images "a" and "b" give
        // "a,b", and without media both values stay null.
        if (mmList != null && mmList.size() > 0) {
            for (MultimediaMode multimediaMode : mmList) {
                if (multimediaMode.multimedia_type == 1) {
                    if (images_urls == null) {
                        images_urls = multimediaMode.multimedia_oss_path;
                    } else {
                        images_urls = images_urls + "," + multimediaMode.multimedia_oss_path;
                    }
                } else if (multimediaMode.multimedia_type == 2) {
                    video_url = multimediaMode.multimedia_oss_path;
                }
            }
        }

        // Sends the order id, score, comma-joined tags, trimmed text and media URLs.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).createInterCityOrderComment(mOrderId, starLevel, selectTagValues, content
                , images_urls, video_url, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int tag) {

                    }

                    @Override
                    public void onFinish(int tag) {
                        // Closes the progress dialog opened before the upload, whether the request
                        // succeeds or fails.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int tag) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response, int tag) {
                        // Success opens EvaluationSuccessActivity, passing true for both of
                        // toActivity's flags.
                        toActivity(EvaluationSuccessActivity.class, true, true);
                    }
                });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Tag grid adapter that tracks chosen tags apart from the shown list and draws chosen ones
     * selected with white text.
     */
    class CustomAdapter extends MmRecyclerDefaultAdapter<CustomerOrderCommentGetCancellistResult.Tag> {
        /**
         * Tags chosen by the user; lookups use Tag equality through contains and remove.
         */
        List<CustomerOrderCommentGetCancellistResult.Tag> selectedList = new ArrayList<>();

        /**
         * 构造方法
         *
         * @param context rv's Context
         * @param list    标签数据
         */
        public CustomAdapter(Context context, List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            super(context, list);
        }

        /**
         * Joins the chosen tag values with commas, trims the result and returns "" when nothing is
         * selected; "A" and "B" give "A,B".
         */
        public String getSelectTagValues() {
            StringBuilder sb = new StringBuilder();
            int size = selectedList.size();
            if (size > 0) {
                for (CustomerOrderCommentGetCancellistResult.Tag tag : selectedList) {
                    sb.append(tag.tag_value).append(",");
                }
                return sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString().trim() : "";
            }
            return "";
        }

        /**
         * Toggles membership and redraws the grid.
         */
        public void selectItem(CustomerOrderCommentGetCancellistResult.Tag tag) {
            if (selectedList.contains(tag))
                selectedList.remove(tag);
            else
                selectedList.add(tag);

            notifyDataSetChanged();
        }

        /**
         * Marks tags whose tag_value appears in the comma list as selected and removes all others
         * from the list getList() returns, leaving only the chosen tags on show.
         */
        public void showSelectItems(String tagvalues) {
            if (TextUtils.isEmpty(tagvalues)) return;
            if (getItemCount() == 0) return;

            List<String> selectList = Arrays.asList(tagvalues.split(","));
            int size = getList().size();
            List<CustomerOrderCommentGetCancellistResult.Tag> list = getList();
            for (int i = 0; i < size; i++) {
                CustomerOrderCommentGetCancellistResult.Tag data = list.get(i);
                if (selectList.contains(data.tag_value)) {
                    if (!selectedList.contains(data)) selectedList.add(data);
                } else {
                    list.remove(data);
                    // After a removal the next tag shifts into slot i, so i and size are decreased
                    // to check it; for [A,B,C] with "A,C", B is removed and C is checked at index
                    // 1.
                    i--;
                    size--;
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void setList(List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            // Selections belong to the old list, so they are cleared before new data is set.
            selectedList.clear();
            super.setList(list);
        }

        @Override
        public int getAdapterLayoutId() {
            return R.layout.intercitycar_order_label;
        }

        @Override
        protected void bindItemViewData(MmRecyclerDefaultAdapter.ViewHolder holder, CustomerOrderCommentGetCancellistResult.Tag data) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_intercitycar_order_label);
            // A fresh selector background is created for each bind, and the selected state shows
            // that tag's chosen look.
            textView.setBackground(GlobalData.getInstance().createSelectorDrawableTag(mContext));
            if (selectedList.contains(data)) {
                textView.setSelected(true);
                textView.setTextColor(SubmitEvaluationActivity.this.getResources().getColor(R.color.white));
            } else {
                textView.setSelected(false);
                textView.setTextColor(SubmitEvaluationActivity.this.getResources().getColor(R.color.black));
            }
            holder.setText(R.id.tv_intercitycar_order_label, data.tag_value);
        }
    }
}
