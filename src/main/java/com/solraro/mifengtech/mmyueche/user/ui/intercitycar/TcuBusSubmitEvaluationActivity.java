/*
 * Provides an order-review screen where the user picks a one-to-five star rating, toggles the tags
 * the server offers for that rating, types a comment, and attaches up to two pictures and one
 * recorded video before submitting. On start it reads the order id from the intent and fetches
 * per-star tag groups; choosing star i shows the tags, prompt and score of the i-th group. On
 * submit, any attached media is first uploaded through OssManager, and the returned remote paths
 * are joined and sent with the rating, tags and text through TcuBusCarTask. showCommentResult
 * switches the same layout to a read-only view of an existing review, deferring its work until the
 * tag data has arrived if needed.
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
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
import java.util.Iterator;
import java.util.List;

/**
 * Screen state lives in the fields below: the picked media list, the chosen star index and level,
 * the server tag groups and the tag adapter, all filled in by callbacks on the UI thread.
 */
public class TcuBusSubmitEvaluationActivity extends DefaultActivity {
    private static final int LOCATION_REQUEST = 1;
    @BindView(R.id.rv_intercitycar_order_comment_label_root)
    RecyclerView mCommentLabelRootRv;

    @BindView(R.id.layout_intercitycar_order_comment_write)
    LinearLayout mWriteLayout;
    @BindView(R.id.layout_intercitycar_order_comment_result)
    LinearLayout mResultLayout;
    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView mPromptTv;
    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText mInputEt;
    @BindView(R.id.btn_intercitycar_order_comment_submit)
    Button mSubmitBtn;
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
    /**
     * Filled in initLoad so that index i holds the (i+1)-th star, letting changedStar select a
     * prefix of the array by position.
     */
    private ImageView[] mStarViews = new ImageView[5];

    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;

    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.ll_reply_layout)
    LinearLayout ll_reply_layout;

    /**
     * Picked media in the same order as the thumbnails at the front of ll_tpsp; a video, when
     * present, is always at index 0 and pictures follow it, which the close handlers and insert
     * indexes rely on.
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    /**
     * Index of the star last applied; -1 means none has been chosen yet, so the first tap on any
     * star is always handled.
     */
    private int mPrePo = -1;

    private String mOrderId;
    /**
     * Null until a star is chosen; set from the server's service_score for that star group, not
     * from the star index, and required before submit.
     */
    private String mStarLevel;
    /**
     * Tag groups from the server, indexed by star position, so star i reads mList.get(i).
     */
    private List<CustomerOrderCommentGetCancellistResult> mList;
    private CustomAdapter mAdapter;

    private InterCityCarOrderCommentDialog.CommentSubmitListener mListener;
    /**
     * Set by showCommentResult and run by getTagList's success handler, so the read-only view can
     * be built even when the tag request finishes after showCommentResult is called.
     */
    private SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>> mCommentResultCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_evaluation;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Sets up the title, button background and star array, hides the tag grid until a star is
     * chosen, reads the order id from the "mOrderId" extra, then starts the tag request that the
     * rest of the screen depends on.
     */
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
        mCommentLabelRootRv.setVisibility(View.GONE);
        mOrderId = getIntent().getStringExtra("mOrderId");

        getTagList();
    }

    /**
     * Decodes a local file into a bitmap for a thumbnail; returns null when the file cannot be
     * opened or read, and BitmapFactory may also return null for data it cannot decode.
     */
    public static Bitmap openImage(String url) {
        Bitmap bitmap = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(url));//获取文件
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Counts entries of type 1 (pictures); returns 0 for a null or empty list.
     */
    private int getPicCount(List<MultimediaMode> mmList) {
        if (mmList == null || mmList.size() == 0) {
            return 0;
        }
        int c = 0;
        for (MultimediaMode mm : mmList) {
            if (mm.multimedia_type == 1) {
                c++;
            }
        }
        return c;
    }

    /**
     * Opens the gallery for a single image and, on a result, adds it to mmList and to the
     * thumbnail row with its own preview and remove controls.
     */
    private void todoPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)// 最大图片选择数量
                .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        final LocalMedia localMedia = result.get(0);
                        // Rejects the pick when the list already has two entries and the first is
                        // a picture, which means two pictures and no video; with a video at index
                        // 0 a second picture is still allowed, giving at most three entries.
                        if (mmList.size() >= 2) {
                            if (mmList.get(0).multimedia_type == 1) {
                                return;
                            }
                        }
                        MultimediaMode mm = new MultimediaMode();
                        mm.multimedia_path = localMedia.getRealPath();
                        mm.multimedia_type = 1;
                        mmList.add(mm);
                        // The thumbnail is 60dp square with a 10dp margin on every side, the same
                        // sizing used for the video thumbnail.
                        final FrameLayout fl = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                        fl.setLayoutParams(params);
                        int margin = DisplayUtil.dip2px(getActivity(), 10);
                        params.setMargins(margin, margin, margin, margin);
                        final CircleImageView iv = fl.findViewById(R.id.civ_pic);
                        iv.setRectAdius(20);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageUtils.SinglePreview(TcuBusSubmitEvaluationActivity.this, localMedia.getRealPath());
                            }
                        });
                        iv.setImageBitmap(openImage(localMedia.getRealPath()));

                        // The view index equals the new entry's list index: with a video plus one
                        // picture the size becomes 2 and the view goes at 1, keeping views and
                        // mmList aligned.
                        ll_tpsp.addView(fl, mmList.size() - 1);

                        ImageView cl = fl.findViewById(R.id.vi_close);
                        cl.setVisibility(View.VISIBLE);
                        // The path stored on the close button is how the remove handler finds the
                        // matching mmList entry later.
                        cl.setTag(localMedia.getRealPath());
                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String path = (String) cl.getTag();
                                int a = 0;
                                // Looks up the entry by the stored path rather than by position,
                                // since earlier removals can shift this picture's index.
                                for (int m = 0; m < mmList.size(); m++) {
                                    if (mmList.get(m).multimedia_path.equals(path)) {
                                        a = m;
                                        break;
                                    }
                                }
                                mmList.remove(a);
                                ll_tpsp.removeView(fl);
                                // Removing any picture drops the count below two, so the
                                // add-picture button is shown again.
                                iv_01.setVisibility(View.VISIBLE);
                            }
                        });

                        // Hides the add-picture button once two pictures are attached, whether or
                        // not a video is present.
                        if (mmList.size() >= 2) {
                            if (getPicCount(mmList) >= 2) {
                                iv_01.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Handles all bound clicks: stars set the rating, iv_01 adds a picture, iv_02 records a video,
     * and the submit button uploads media and sends the review.
     */
    @OnClick({R.id.iv_intercitycar_orders_comment_star1, R.id.iv_intercitycar_orders_comment_star2, R.id.iv_intercitycar_orders_comment_star3, R.id.iv_intercitycar_orders_comment_star4, R.id.iv_intercitycar_orders_comment_star5, R.id.btn_intercitycar_order_comment_submit, R.id.iv_01, R.id.iv_02})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_intercitycar_orders_comment_star1: {
                changedStar(0);
                break;
            }
            case R.id.iv_intercitycar_orders_comment_star2: {
                changedStar(1);
                break;
            }
            case R.id.iv_intercitycar_orders_comment_star3: {
                changedStar(2);
                break;
            }
            case R.id.iv_intercitycar_orders_comment_star4: {
                changedStar(3);
                break;
            }
            case R.id.iv_intercitycar_orders_comment_star5: {
                changedStar(4);
                break;
            }
            case R.id.iv_01: {
                // The callback is registered first so that it is in place when
                // PermissionCheckCallback runs and reports success; on success the gallery picker
                // opens.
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

            }
            case R.id.iv_02: {
                // If the storage permission was already refused, only a hint toast is shown and no
                // camera permission flow starts.
                if (PermissionsUtil.hasRefused(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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

            }

            case R.id.btn_intercitycar_order_comment_submit: {
                // Submission proceeds only when Utils.isFastClick returns true; otherwise the tap
                // is ignored.
                if (Utils.isFastClick()) {
                    if (TextUtils.isEmpty(mStarLevel)) {
                        ToastUtils.show(getActivity(), "请您选择星级后再提交!");
                        return;
                    }
                    // Tag values come back as one comma-joined string, or an empty string when
                    // none are selected.
                    final String labelText = mAdapter.getSelectTagValues();

                    // With media attached, the upload must succeed first so that submitComment
                    // receives entries carrying remote paths; without the OSS configuration
                    // nothing is sent.
                    if (mmList.size() > 0) {
                        if (MmApplication.mOssConfigResult == null) {
                            showToast("上传文件失败,请稍后再试!");
                            return;
                        }
                        showProgressDialog();
                        // Clears OssManager's temporary state before starting a new batch, then
                        // starts uploading every entry in mmList.
                        OssManager.getInstance().clearTemp();
                        OssManager.getInstance().asyncPutFiles(mmList);

                        OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                            @Override
                            public void putSuccess(List<MultimediaMode> mmList2) {
                                // The progress dialog shown above stays up here; it is dismissed
                                // in submitComment's onFinish once the review request ends.
                                submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(), mmList2);
                            }

                            @Override
                            public void putFailure(String message) {
                                dismissProgressDialog();
                                showToast("上传文件失败,请稍后再试！");
                            }
                        });
                    } else {
                        // No media: the review is sent directly with a null media list, so both
                        // picture and video URLs stay null.
                        submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(), null);
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens the camera in video mode and, on a result, inserts the clip at the front of mmList and
     * of the thumbnail row, with playback and remove controls.
     */
    private void todoPic2() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        final LocalMedia localMedia = result.get(0);
                        // Stops at three entries, the most the list can hold as one video plus two
                        // pictures.
                        if (mmList.size() >= 3) {
                            return;
                        }
                        final MultimediaMode mm = new MultimediaMode();
                        mm.multimedia_path = localMedia.getRealPath();
                        // Falls back to getPath when no real path is reported, so the thumbnail
                        // and player still get a location.
                        if (mm.multimedia_path == null) {
                            mm.multimedia_path = localMedia.getPath();
                        }
                        mm.multimedia_type = 2;
                        // Inserting at index 0 keeps the video first, which the picture limit
                        // check and this clip's close handler depend on.
                        mmList.add(0, mm);
                        final FrameLayout fl = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                        fl.setLayoutParams(params);
                        int margin = DisplayUtil.dip2px(getActivity(), 10);
                        params.setMargins(margin, margin, margin, margin);
                        ImageView bf = fl.findViewById(R.id.iv_play);
                        bf.setVisibility(View.VISIBLE);
                        final CircleImageView iv = fl.findViewById(R.id.civ_pic);
                        iv.setRectAdius(20);
                        iv.setImageBitmap(getVideoThumb(mm.multimedia_path));

                        // Placed at view index 0 to mirror its position in mmList.
                        ll_tpsp.addView(fl, 0);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TcuBusSubmitEvaluationActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoPath", mm.multimedia_path);
                                startActivityWithAnim(intent, false);
                            }
                        });
                        ImageView cl = fl.findViewById(R.id.vi_close);
                        cl.setVisibility(View.VISIBLE);
                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes index 0 from both the list and the row, relying on the
                                // video always being first.
                                mmList.remove(0);
                                ll_tpsp.removeViewAt(0);
                                iv_02.setVisibility(View.VISIBLE);
                            }
                        });
                        // Only one video can be attached, so the record button is hidden until
                        // this one is removed.
                        iv_02.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns a frame of the video at path as a thumbnail, or null for a null path or any error
     * while reading it.
     */
    public static Bitmap getVideoThumb(String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取标签列表
     */
    public void getTagList() {

        // Requests the tag groups (arguments 10 and 0) and, on a non-empty result, builds the tag
        // grid adapter, stores the groups for star lookup, and runs any pending read-only
        // callback.
        new OrderServiceTask(InterCityCarOrderCommentDialog.class.getSimpleName())
                .getOrderTagList(10, 0, new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int biz) {
                        if (null != response) {
                            List<CustomerOrderCommentGetCancellistResult> list = response.result;
                            if (null != list && list.size() > 0) {
                                // Starts with an empty tag list; tags are filled in only when a
                                // star is chosen via swapCommentTag.
                                mAdapter = new CustomAdapter(getActivity(), new ArrayList<CustomerOrderCommentGetCancellistResult.Tag>());
                                // Two tag columns with fixed spacing around each cell.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                mCommentLabelRootRv.setLayoutManager(gridLayoutManager);
                                SpaceItemDecoration2 divideDecoration = new SpaceItemDecoration2(getActivity(), new Rect(10, 25, 10, 5));
                                mCommentLabelRootRv.addItemDecoration(divideDecoration);
                                mCommentLabelRootRv.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderCommentGetCancellistResult.Tag>() {
                                    @Override
                                    public void onItemClick(View view, CustomerOrderCommentGetCancellistResult.Tag item) {
                                        mAdapter.selectItem(item);
                                    }
                                });
                                // mList is set only for a non-empty result; with no groups
                                // mAdapter stays null, so stars update their icons but
                                // swapCommentTag does nothing and submit cannot read tags.
                                mList = list;
                                // Completes a showCommentResult call that arrived before the tags
                                // had loaded.
                                if (mCommentResultCallback != null) {
                                    mCommentResultCallback.onSuccess(response, biz);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart(int biz) {
                        // The progress dialog covers the request from start to finish whether it
                        // succeeds or fails.
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int biz) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException responseException, int biz) {
                        ToastUtils.show(getActivity(), "获取评价数据失败，请关闭重新再试");
                    }
                });
    }

    /**
     * 显示评价结果
     */
    public void showCommentResult(final String service_score, final String score_detail, final String tag_value, final String comment_content, final String reply_content) {
        // Puts the screen into read-only mode for an existing review; the view changes are wrapped
        // in a callback so they run only once the adapter exists.
        mSubmitBtn.setVisibility(View.GONE);
        mCommentResultCallback = new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int biz) {
                if (null != mAdapter) {
                    // Turns the stored score into a star index, for example "4" selects index 3
                    // and stars 0 to 3; this also loads that group's tags, prompt and level.
                    changedStar(Integer.valueOf(service_score) - 1);

                    // Narrows the freshly loaded tags to those named in tag_value and marks them
                    // selected, then disables toggling.
                    mAdapter.showSelectItems(tag_value);
                    mAdapter.setOnItemClickListener(null);
                    // With no saved tags the grid is emptied so no unselected tags are shown.
                    if (tag_value == null || "".equals(tag_value)) {
                        mAdapter.setList(null);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Removing the listeners makes the rating fixed in read-only mode.
                    for (ImageView star : mStarViews) {
                        star.setOnClickListener(null);
                    }

                    // The saved score_detail replaces the prompt set by changedStar when it is
                    // present.
                    if (!TextUtils.isEmpty(score_detail)) {
                        mPromptTv.setText(score_detail);
                    }
                    if (TextUtils.isEmpty(comment_content)) {
                        mInputEt.setVisibility(View.GONE);
                    } else {
                        mInputEt.setVisibility(View.VISIBLE);
                        // The saved comment is shown as plain, non-editable text sized to its
                        // content.
                        mInputEt.setEnabled(false);
                        mInputEt.setBackgroundResource(0);
                        ViewGroup.LayoutParams layoutParams = mInputEt.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mInputEt.setLayoutParams(layoutParams);
                        mInputEt.setText(comment_content);
                    }

                    if (reply_content == null || "".equals(reply_content)) {
                        ll_reply_layout.setVisibility(View.GONE);
                    } else {
                        tv_reply_content.setText(reply_content);
                        ll_reply_layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        // If the tags are already loaded, the view is built at once with a null response, which
        // the callback ignores; otherwise getTagList runs it later.
        if (mAdapter != null) {
            mCommentResultCallback.onSuccess(null, 0);
        }
    }

    /**
     * Selects every star up to and including position and loads that star's tag group; repeating
     * the current position does nothing.
     */
    private void changedStar(final int position) {

        if (mPrePo == position) {
            return;
        }
        mPrePo = position;

        // For position 2, stars 0 to 2 are selected and stars 3 and 4 are not.
        for (int i = 0; i < mStarViews.length; i++) {
            if (i > position) {
                mStarViews[i].setSelected(false);
            } else {
                mStarViews[i].setSelected(true);
            }
        }
        // Runs on each change, so switching stars swaps the tag list and clears earlier tag
        // selections through CustomAdapter.setList.
        swapCommentTag(position);
    }

    /**
     * Does nothing until the tag groups and adapter are loaded; position must be a valid index
     * into mList.
     */
    private void swapCommentTag(int position) {
        if (mList == null || mAdapter == null) {
            return;
        }
        // The grid, hidden in initLoad, becomes visible the first time a star is chosen.
        if (!mCommentLabelRootRv.isShown()) {
            mCommentLabelRootRv.setVisibility(View.VISIBLE);
        }
        // mList is assumed to hold one group per star in star order.
        CustomerOrderCommentGetCancellistResult result = mList.get(position);
        mAdapter.setList(result.tags);
        mAdapter.notifyDataSetChanged();
        mPromptTv.setText(result.score_detail);
        // The level sent to the server comes from this group's service_score.
        mStarLevel = String.valueOf(result.service_score);
    }

    /**
     * Builds the picture and video URL parameters from the uploaded entries and sends the review
     * for mOrderId.
     */
    private void submitComment(String starLevel, String tagId, String comment, List<MultimediaMode> mmList) {

        String url = null;
        String videoUrl = null;

        // Each entry is expected to carry its remote path in multimedia_oss_path after upload; a
        // null or empty list leaves both URLs null.
        if (mmList != null && mmList.size() > 0) {
            for (MultimediaMode mm : mmList) {
                if (mm.multimedia_type == 1) {
                    if (url == null) {
                        url = mm.multimedia_oss_path;
                    } else {
                        // Pictures are joined with commas, for example remote paths a and b give
                        // "a,b".
                        url += "," + mm.multimedia_oss_path;
                    }
                } else if (mm.multimedia_type == 2) {
                    // Only one video can be attached, so a single value is kept for it.
                    videoUrl = mm.multimedia_oss_path;
                }
            }
        }

        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).createInterCityOrderComment(mOrderId, starLevel, tagId, comment, url, videoUrl, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, int biz) {
                // On success the screen moves to EvaluationSuccessActivity.
                toActivity(EvaluationSuccessActivity.class, true, true);

            }

            @Override
            public void onError(ResponseException responseException, int biz) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onStart(int biz) {

            }

            @Override
            public void onFinish(int biz) {
                // Dismisses the progress dialog opened before the upload, on success and on error
                // alike.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Tag grid adapter that keeps its own selection list, used both to toggle tags while writing
     * and to show saved tags in read-only mode.
     */
    class CustomAdapter extends MmRecyclerDefaultAdapter<CustomerOrderCommentGetCancellistResult.Tag> {
        /**
         * Selected tags in the order they were chosen, which is the order getSelectTagValues joins
         * them.
         */
        List<CustomerOrderCommentGetCancellistResult.Tag> selectedList = new ArrayList<>();

        public CustomAdapter(Context context, List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            super(context, list);
        }

        /**
         * Joins the selected tag values with commas and drops the final comma, for example two
         * tags "A" and "B" give "A,B"; no selection gives "".
         */
        public String getSelectTagValues() {
            StringBuilder sb = new StringBuilder();
            int size = selectedList.size();
            if (size > 0) {
                Iterator iterator = selectedList.iterator();
                while (iterator.hasNext()) {
                    CustomerOrderCommentGetCancellistResult.Tag item = (CustomerOrderCommentGetCancellistResult.Tag) iterator.next();
                    sb.append(item.tag_value);
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    return sb.deleteCharAt(sb.length() - 1).toString().trim();
                }
            }
            return "";
        }

        /**
         * Toggles a tag: a second click on the same item unselects it.
         */
        public void selectItem(CustomerOrderCommentGetCancellistResult.Tag item) {
            if (selectedList.contains(item)) {
                selectedList.remove(item);
            } else {
                selectedList.add(item);
            }
            notifyDataSetChanged();
        }

        /**
         * Keeps only the tags whose value appears in the comma-separated names, marking them
         * selected; removing an item shifts the rest down, so i and size are decremented to check
         * the shifted item.
         */
        public void showSelectItems(String selectItemNames) {
            if (!TextUtils.isEmpty(selectItemNames) && getItemCount() != 0) {
                List<String> selectNames = Arrays.asList(selectItemNames.split(","));
                List<CustomerOrderCommentGetCancellistResult.Tag> items = getList();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    CustomerOrderCommentGetCancellistResult.Tag item = items.get(i);
                    if (selectNames.contains(item.tag_value)) {
                        if (!selectedList.contains(item)) {
                            selectedList.add(item);
                        }
                    } else {
                        items.remove(item);
                        i--;
                        size--;
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Selected tags are drawn with the selected state and white text, others with black text.
         */
        @Override
        protected void bindItemViewData(ViewHolder holder, CustomerOrderCommentGetCancellistResult.Tag item) {
            TextView tagTv = holder.itemView.findViewById(R.id.tv_intercitycar_order_label);
            tagTv.setBackground(GlobalData.getInstance().createSelectorDrawableTag(mContext));
            if (selectedList.contains(item)) {
                tagTv.setSelected(true);
                tagTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tagTv.setSelected(false);
                tagTv.setTextColor(getResources().getColor(R.color.black));
            }
            holder.setText(R.id.tv_intercitycar_order_label, item.tag_value);
        }

        @Override
        public void setList(List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            // Selection is cleared on each new list so tags picked under one star never carry over
            // to another.
            selectedList.clear();
            super.setList(list);
        }

        @Override
        public int getAdapterLayoutId() {
            return R.layout.intercitycar_order_label;
        }
    }
}
