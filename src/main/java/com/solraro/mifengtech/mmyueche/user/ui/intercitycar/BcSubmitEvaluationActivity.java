/*
 * Lets a passenger rate the order named by the "order_sn" intent extra with one to five stars,
 * tags for that star level, free text, up to two gallery pictures and one recorded video, and then
 * submits the rating. initLoad starts getTagList, which fills mList with the server's per-level
 * data and builds the tag adapter. A star tap runs changedStar and then swapCommentTag, which
 * loads that level's tags into the adapter and sets mStarLevel. Attachments build up in mmList,
 * with the video kept at index 0 and pictures after it, and the child views of ll_tpsp follow the
 * same order. On submit, any attachments are uploaded through OssManager before submitComment
 * sends everything through BcTask. showCommentResult turns the screen into a read-only view of an
 * existing comment and waits, through mCommentResultCallback, until the tag list has loaded.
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
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult.Tag;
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

public class BcSubmitEvaluationActivity extends DefaultActivity {

    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText mInputEt;

    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView mPromptTv;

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

    @BindView(R.id.rv_intercitycar_order_comment_label_root)
    RecyclerView mCommentLabelRootRv; //选择列表

    @BindView(R.id.layout_intercitycar_order_comment_result)
    LinearLayout mResultLayout;

    @BindView(R.id.layout_intercitycar_order_comment_write)
    LinearLayout mWriteLayout;

    @BindView(R.id.ll_reply_layout)
    LinearLayout ll_reply_layout;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;

    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;

    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;

    /**
     * Stays null until swapCommentTag copies the chosen level's service_score into it, and submit
     * is refused while it is empty.
     */
    private String mStarLevel; //星级

    /**
     * Set only by showCommentResult; getTagList calls it after a successful load so the read-only
     * view can be filled once the tag data exists.
     */
    private SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>> mCommentResultCallback;
    private InterCityCarOrderCommentDialog.CommentSubmitListener mListener;

    /**
     * Indexed by star position: entry po holds the tags, prompt and service_score for the rating
     * po + 1. It stays null until getTagList gets a non-empty result.
     */
    private List<CustomerOrderCommentGetCancellistResult> mList; //内容数据
    /**
     * Filled left to right in initLoad, so index i is the (i + 1)-th star and changedStar can loop
     * over it.
     */
    private ImageView[] mStarViews = new ImageView[5];
    /**
     * Created only inside a successful getTagList response, so it is null before that.
     */
    private CustomAdapter mAdapter;
    /**
     * Attachments waiting to be uploaded. A video (type 2) is inserted at index 0 and pictures
     * (type 1) are appended, and the thumbnails in ll_tpsp sit at the same positions, so a removal
     * must update both at the same index.
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    /**
     * Read from the launching intent in initLoad and sent with the comment in submitComment.
     */
    private String  order_sn;
    /**
     * Decodes the whole file into a full-size Bitmap. It returns null when the file can't be
     * opened or read, or when BitmapFactory can't decode it, and the caller then shows an empty
     * thumbnail.
     */
    public static Bitmap openImage(String filePath) {
        BufferedInputStream bis;
        Bitmap bitmap = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(filePath));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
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
        // The tag grid stays hidden until the first star tap, when swapCommentTag shows it.
        mCommentLabelRootRv.setVisibility(View.GONE);
        // Must be read before any submit, because submitComment sends it as the order key.
        order_sn = getIntent().getStringExtra("order_sn");
        getTagList();

    }

    /**
     * Counts only picture entries (type 1), giving 0 for a null or empty list; for example [video,
     * picture, picture] gives 2.
     */
    private int getPicCount(List<MultimediaMode> mmList) {
        int count = 0;
        if (mmList == null || mmList.size() == 0) return count;
        for (MultimediaMode mm : mmList) {
            if (mm.multimedia_type == 1) {
                count++;
            }
        }
        return count;

    }

    /**
     * Opens the gallery for a single image, then records it in mmList and adds a removable 60dp
     * thumbnail to ll_tpsp.
     */
    private void todoPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0)
                            return;

                        final LocalMedia localMedia = result.get(0);
                        // Two entries with a picture first means two pictures and no video, so the
                        // new pick is dropped. With a video at index 0 a second picture is still
                        // allowed: [video, picture] becomes [video, picture, picture].
                        if (mmList.size() >= 2) {
                            if (mmList.get(0).multimedia_type == 1) return;

                        }
                        MultimediaMode multimediaMode = new MultimediaMode();
                        multimediaMode.multimedia_path = localMedia.getRealPath();
                        multimediaMode.multimedia_type = 1;
                        mmList.add(multimediaMode);
                        // The item is inflated without a parent, so its size is set by hand. lp is
                        // the same object the view holds, so the margins set two lines later still
                        // apply.
                        final FrameLayout v = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.
                                layout_pictureselector_item, null);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60),
                                DisplayUtil.dip2px(getActivity(), 60));
                        v.setLayoutParams(lp);
                        int padding = DisplayUtil.dip2px(getActivity(), 10);
                        lp.setMargins(padding, padding, padding, padding);
                        CircleImageView cliv = (CircleImageView) v.findViewById(R.id.civ_pic);
                        cliv.setRectAdius(20);
                        cliv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Previews the picture from its local path, not from an uploaded
                                // copy.
                                ImageUtils.SinglePreview(BcSubmitEvaluationActivity.this, localMedia.getRealPath());
                            }
                        });
                        // Decodes on the result callback at full resolution; a null bitmap leaves
                        // the thumbnail blank.
                        Bitmap bitmap = openImage(localMedia.getRealPath());
                        cliv.setImageBitmap(bitmap);
                        // Inserting at mmList.size() - 1 keeps the view at the same position as
                        // its new list entry, after any video at index 0.
                        ll_tpsp.addView(v, mmList.size() - 1);
                        final ImageView cl = (ImageView) v.findViewById(R.id.vi_close);
                        cl.setVisibility(View.VISIBLE);
                        // The path stored here is how the close handler later finds the matching
                        // mmList entry.
                        cl.setTag(localMedia.getRealPath());
                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String s = (String) cl.getTag();
                                int index = 0;
                                // Finds the first entry with the same path. index stays 0 when
                                // nothing matches, so entry 0 is removed in that case.
                                for (int i = 0; i < mmList.size(); i++) {
                                    if (mmList.get(i).multimedia_path.equals(s)) {
                                        index = i;
                                        break;
                                    }
                                }
                                mmList.remove(index);
                                ll_tpsp.removeView(v);
                                // After any removal, fewer than two pictures remain, so the
                                // add-picture button is shown again.
                                iv_01.setVisibility(View.VISIBLE);
                            }
                        });
                        // The add-picture button hides once two pictures are held, which together
                        // with the guard above keeps the limit at two.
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

    @OnClick({R.id.iv_intercitycar_orders_comment_star1, R.id.iv_intercitycar_orders_comment_star2,
            R.id.iv_intercitycar_orders_comment_star3, R.id.iv_intercitycar_orders_comment_star4,
            R.id.iv_intercitycar_orders_comment_star5, R.id.iv_01, R.id.iv_02, R.id.btn_intercitycar_order_comment_submit})
    public void onClick(View v) {
        // Star views map to positions 0 to 4. iv_01 and iv_02 go through a permission check before
        // opening the picker, and the submit button does the checks and the upload.
        int id = v.getId();
        switch (id) {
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
            case R.id.iv_01:
                // The callback is registered before the check runs, so checkSuccessTodo is in
                // place when the check reports success.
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
                // If storage access was refused earlier, only a tip is shown and no permission
                // prompt appears.
                if (PermissionsUtil.hasRefused(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast(getResources().getString(R.string.permissions_file_tips));
                    return;
                } else {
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

                }


                break;
            case R.id.btn_intercitycar_order_comment_submit:
                // The submit work runs only when Utils.isFastClick() returns true; any other click
                // is ignored.
                if (Utils.isFastClick()) {
                    if (TextUtils.isEmpty(mStarLevel)) {
                        ToastUtils.show(getActivity(), "请您选择星级后再提交!");
                        return;
                    }
                    // The tag selection is captured now, so the asynchronous upload path submits
                    // what was chosen at tap time.
                    final String labelText = mAdapter.getSelectTagValues();
                    if (mmList.size() > 0) {
                        // Uploading needs the OSS configuration held by the application; without
                        // it the submit stops before any dialog is shown.
                        if (MmApplication.getInstance().mOssConfigResult == null) {
                            showToast("上传文件失败,请稍后再试!");
                            return;
                        }
                        showProgressDialog();
                        // Temporary upload state is cleared first. putSuccess then returns entries
                        // whose multimedia_oss_path values submitComment joins into the request.
                        OssManager.getInstance().clearTemp();
                        OssManager.getInstance().asyncPutFiles(mmList);
                        OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                            @Override
                            public void putSuccess(List<MultimediaMode> results) {
                                submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(), results);
                            }

                            @Override
                            public void putFailure(String error) {
                                // On upload failure nothing is submitted; the attachments stay in
                                // mmList, so a later tap uploads them again.
                                dismissProgressDialog();
                                showToast("上传文件失败,请稍后再试！");
                            }
                        });
                    } else {
                        // With no attachments the comment goes straight to the server with a null
                        // list, so no file paths are sent.
                        submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(), null);
                    }

                }
                break;
        }
    }

    /**
     * Records one video with the camera and puts it at the front of both mmList and ll_tpsp,
     * hiding iv_02 so the button can't add a second one.
     */
    private void todoPic2() {

        PictureSelector.create(this).openCamera(SelectMimeType.ofVideo())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0)
                            return;
                        LocalMedia localMedia = result.get(0);
                        // Three entries already means a video plus two pictures, so the recording
                        // is discarded.
                        if (mmList.size() >= 3) return;
                        final MultimediaMode multimediaMode = new MultimediaMode();
                        multimediaMode.multimedia_path = localMedia.getRealPath();
                        // Falls back to getPath when the picker gives no real path, so the entry
                        // always has a path to upload and preview.
                        if (multimediaMode.multimedia_path == null) {
                            multimediaMode.multimedia_path = localMedia.getPath();
                        }

                        multimediaMode.multimedia_type = 2;
                        mmList.add(0, multimediaMode);
                        FrameLayout v = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.
                                layout_pictureselector_item, null);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60),
                                DisplayUtil.dip2px(getActivity(), 60));
                        v.setLayoutParams(lp);
                        int padding = DisplayUtil.dip2px(getActivity(), 10);
                        lp.setMargins(padding, padding, padding, padding);

                        ImageView ii = (ImageView) v.findViewById(R.id.iv_play);
                        ii.setVisibility(View.VISIBLE);

                        CircleImageView cliv = (CircleImageView) v.findViewById(R.id.civ_pic);
                        cliv.setRectAdius(20);
                        // Uses a frame taken from the video file; null leaves the thumbnail blank.
                        Bitmap bitmap = getVideoThumb(multimediaMode.multimedia_path);
                        cliv.setImageBitmap(bitmap);
                        // Index 0 matches the mmList insert above, which the close handler depends
                        // on.
                        ll_tpsp.addView(v, 0);
                        cliv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BcSubmitEvaluationActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoPath", multimediaMode.multimedia_path);
                                startActivityWithAnim(intent, false);
                            }
                        });

                        ImageView cl = (ImageView) v.findViewById(R.id.vi_close);
                        cl.setVisibility(View.VISIBLE);

                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes position 0 in both the list and the layout, relying on
                                // the video always being first.
                                mmList.remove(0);
                                ll_tpsp.removeViewAt(0);
                                iv_02.setVisibility(View.VISIBLE);
                            }
                        });
                        iv_02.setVisibility(View.GONE);


                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * MediaMetadataRetriever.getFrameAtTime() with no time returns a representative frame. Any
     * exception while reading gives null, and release runs in finally either way.
     */
    public static Bitmap getVideoThumb(String path) {
        if (path == null) return null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取标签数据
     */
    public void getTagList() {
        new OrderServiceTask(InterCityCarOrderCommentDialog.class.getSimpleName())
                .getOrderTagList(10, 0, new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
                    @Override
                    public void onStart(int what) {
                        BcSubmitEvaluationActivity.this.showProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        BcSubmitEvaluationActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException error, int what) {
                        ToastUtils.show(getActivity(), "获取评价数据失败，请关闭重新再试");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int what) {
                        if (response != null) {
                            List<CustomerOrderCommentGetCancellistResult> tempList = response.result;
                            // A null or empty result builds no adapter. The adapter starts with no
                            // tags because the tags shown depend on the star level picked later.
                            if (tempList != null && tempList.size() > 0) {
                                mAdapter = new CustomAdapter(getActivity(), new ArrayList<Tag>());
                                // Two tag columns, with item spacing added by
                                // SpaceItemDecoration2.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                mCommentLabelRootRv.setLayoutManager(gridLayoutManager);
                                mCommentLabelRootRv.addItemDecoration(new SpaceItemDecoration2(getActivity(), new Rect(10, 25, 10, 5)));
                                mCommentLabelRootRv.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<Tag>() {
                                    @Override
                                    public void onItemClick(View v, Tag data) {
                                        // A tap toggles the tag in and out of the selection;
                                        // showCommentResult removes this listener to make the grid
                                        // read-only.
                                        mAdapter.selectItem(data);
                                    }
                                });
                                // mList is set only after the adapter exists, so swapCommentTag
                                // sees both or neither. The pending read-only callback then runs
                                // with the data in place.
                                mList = tempList;
                                if (mCommentResultCallback != null) {
                                    mCommentResultCallback.onSuccess(response, what);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Switches the screen into a display of an already-written comment: the submit button goes
     * away, and the stars, tags, text and reply are filled in from the arguments once the tags are
     * available.
     */
    public void showCommentResult(final String service_score, String score_detail, String tag_value, String comment_content,
                                  String reply_content) {
        mSubmitBtn.setVisibility(View.GONE);
        // The callback runs once the tag list has loaded, either here or when getTagList succeeds.
        mCommentResultCallback = new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int what) {
                // Nothing is filled in if the tag request produced no adapter.
                if (mAdapter != null) {
                    // service_score must be a numeric string from 1 to 5 and is turned into a
                    // 0-based star position; "4" calls changedStar(3), which lights four stars and
                    // loads the tags from mList.get(3).
                    changedStar(Integer.valueOf(service_score) - 1);
                    // Narrows the loaded tags to the stored comma-separated values and marks them
                    // selected; an empty value instead clears the list so no tags show.
                    mAdapter.showSelectItems(tag_value);
                    mAdapter.setOnItemClickListener(null);
                    if (tag_value == null || "".equals(tag_value)) {
                        mAdapter.setList(null);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Stars stop reacting to taps, so the shown rating can't be changed.
                    for (ImageView g : mStarViews) {
                        g.setOnClickListener(null);
                    }
                    // Replaces the level prompt set by swapCommentTag with the stored detail, when
                    // there is one.
                    if (!TextUtils.isEmpty(score_detail)) {
                        mPromptTv.setText(score_detail);
                    }
                    if (TextUtils.isEmpty(comment_content)) {
                        mInputEt.setVisibility(View.GONE);
                    } else {
                        mInputEt.setVisibility(View.VISIBLE);
                        mInputEt.setEnabled(false);
                        // Disabling the box, removing its background and letting it wrap its
                        // height makes the edit box read as plain text.
                        mInputEt.setBackgroundResource(0);
                        ViewGroup.LayoutParams lp = mInputEt.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mInputEt.setLayoutParams(lp);
                        mInputEt.setText(comment_content);
                    }
                    if (reply_content == null || "".equals(reply_content)) {
                        //不回复，不显示
                        ll_reply_layout.setVisibility(View.GONE);
                    } else {
                        tv_reply_content.setText(reply_content);
                        ll_reply_layout.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        // If the tags have already loaded, the display is filled now; otherwise getTagList fills
        // it after its response.
        if (mList != null) {
            mCommentResultCallback.onSuccess(null, 0);
        }
    }

    /**
     * The last star position applied, with -1 meaning none yet, so the first tap always goes
     * through.
     */
    private int mPrePo = -1;

    /**
     * Lights stars 0 to po and clears the rest; po = 2 selects the first three stars and clears
     * stars four and five. A repeat tap on the same star returns early, so its tag selection
     * survives.
     */
    private void changedStar(int po) {
        if (mPrePo == po)
            return;
        mPrePo = po;
        for (int i = 0; i < mStarViews.length; i++) {
            if (i > po) {
                mStarViews[i].setSelected(false);
            } else {
                mStarViews[i].setSelected(true);
            }
        }
        swapCommentTag(po);
    }

    private void swapCommentTag(int po) {
        // The grid is revealed on the first star pick even if the tag data never arrived.
        if (!mCommentLabelRootRv.isShown())
            mCommentLabelRootRv.setVisibility(View.VISIBLE);
        if (mList == null || mAdapter == null)
            return;
        // po must be a valid index into mList, which the five fixed star positions rely on.
        CustomerOrderCommentGetCancellistResult data = mList.get(po);
        // CustomAdapter.setList clears the selection, so changing the star level drops previously
        // chosen tags.
        mAdapter.setList(data.tags);
        mAdapter.notifyDataSetChanged();
        mPromptTv.setText(data.score_detail);
        // The submitted level comes from the server's service_score for that entry, not from po.
        mStarLevel = String.valueOf(data.service_score);
    }

    /**
     * Joins the uploaded picture paths with commas, for example "a" and "b" give "a,b", and keeps
     * the last type-2 path as the video. Each stays null when there is no such attachment.
     */
    private void submitComment(String service_score, String tag_value, String comment_content, List<MultimediaMode> list) {

        String json = null;
        String video = null;
        if (list != null && list.size() > 0) {
            for (MultimediaMode m : list) {
                if (m.multimedia_type == 1) {
                    if (json == null) {
                        json = m.multimedia_oss_path;
                    } else {
                        json = json + "," + m.multimedia_oss_path;
                    }
                } else if (m.multimedia_type == 2) {
                    video = m.multimedia_oss_path;
                }
            }
        }

        new BcTask(InterCityCarOrdersFragment.class.getSimpleName()).createOrderComment(order_sn, service_score, tag_value, comment_content, json, video, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int who) {
            }

            @Override
            public void onFinish(int who) {
                BcSubmitEvaluationActivity.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse response, int what) {
                // A successful submit moves to EvaluationSuccessActivity. onFinish has already
                // closed the progress dialog, whichever way the request ended.
                toActivity(EvaluationSuccessActivity.class, true, true);
            }

            @Override
            public void onError(ResponseException error, int what) {
                // Shows the server's own message for the failure; the screen stays open so the
                // user can try again.
                BcSubmitEvaluationActivity.this.showToast(error.getResult_msg());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_evaluation;
    }

    /**
     * Keeps the chosen tags in selectedList, separate from the displayed list, and derives each
     * item's selected look from membership in it.
     */
    class CustomAdapter extends MmRecyclerDefaultAdapter<Tag> {
        List<CustomerOrderCommentGetCancellistResult.Tag> selectedList = new ArrayList<>();

        public CustomAdapter(Context mContext, List<Tag> list) {
            super(mContext, list);
        }

        /**
         * Joins tag_value fields in the order they were tapped, for example "a,b", and gives an
         * empty string when nothing is selected.
         */
        public String getSelectTagValues() {
            StringBuilder sb = new StringBuilder();
            int size = selectedList.size();
            if (size > 0) {
                for (CustomerOrderCommentGetCancellistResult.Tag menu : selectedList) {
                    sb.append(menu.tag_value).append(",");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            return sb.toString().trim();
        }

        /**
         * Toggles membership and redraws the whole list, so the tapped item switches between the
         * white and black styles.
         */
        public void selectItem(CustomerOrderCommentGetCancellistResult.Tag tag) {
            if (selectedList.contains(tag)) {
                selectedList.remove(tag);
            } else {
                selectedList.add(tag);
            }
            notifyDataSetChanged();
        }

        /**
         * Keeps only tags whose tag_value appears exactly in the comma-separated input, marking
         * each as selected and removing the others from the list that getList returns. Because
         * values match exactly, "a, b" selects "a" but not "b".
         */
        public void showSelectItems(String tag_values) {
            if (TextUtils.isEmpty(tag_values))
                return;
            if (getItemCount() == 0)
                return;
            List<String> allTagsLlst = Arrays.asList(tag_values.split(","));
            List<CustomerOrderCommentGetCancellistResult.Tag> tagsList = getList();
            int size = tagsList.size();
            for (int i = 0; i < size; i++) {
                CustomerOrderCommentGetCancellistResult.Tag t = tagsList.get(i);
                if (allTagsLlst.contains(t.tag_value)) {
                    if (!selectedList.contains(t)) {
                        selectedList.add(t);
                    }
                } else {
                    tagsList.remove(t);
                    // After a removal the next item shifts into slot i, so i and size go down by
                    // one to check it and keep the bound right.
                    i--;
                    size--;
                }

            }
            notifyDataSetChanged();
        }

        @Override
        public void setList(List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            // Clearing first means no tag from an earlier list stays selected after a swap or
            // after showing nothing.
            selectedList.clear();
            super.setList(list);
        }

        @Override
        protected void bindItemViewData(MmRecyclerDefaultAdapter.ViewHolder holder, Tag item) {
            TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_intercitycar_order_label);
            tv.setBackground(GlobalData.getInstance().createSelectorDrawableTag(mContext));
            if (selectedList.contains(item)) {
                tv.setSelected(true);
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setSelected(false);
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            holder.setText(R.id.tv_intercitycar_order_label, item.tag_value);
        }

        @Override
        public int getAdapterLayoutId() {
            return R.layout.intercitycar_order_label;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }
}
