/*
 * Lets a user rate an order by choosing one to five stars, toggling tags that belong to that star
 * level, typing a text comment and attaching one photo from the gallery and one recorded video,
 * then submitting the rating, tags and text to the server. initLoad reads the order_sn extra and
 * calls getTagList, whose success stores the per-star tag groups in mList and creates mAdapter.
 * Tapping a star runs changedStar, then swapCommentTag, which shows that star's tags and prompt
 * and sets mStarLevel, which the submit button requires. Chosen media are kept in mmList in the
 * same order as their thumbnails in ll_tpsp, with a video always at index 0. showCommentResult
 * prepares a callback that turns the screen into a read-only view of a finished comment.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult;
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
 * Views are bound through ButterKnife, and DefaultActivity calls initLoad; the layout comes from
 * getLayoutId.
 */
public class HotelSubmitEvaluationActivity extends DefaultActivity {

    private static final int LOCATION_REQUEST = 1;

    @BindView(R.id.rv_intercitycar_order_comment_label_root)
    RecyclerView mCommentLabelRootRv;
    @BindView(R.id.ll_reply_layout)
    LinearLayout ll_reply_layout;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.layout_intercitycar_order_comment_write)
    LinearLayout mWriteLayout;
    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText mInputEt;
    @BindView(R.id.btn_intercitycar_order_comment_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView mPromptTv;
    @BindView(R.id.layout_intercitycar_order_comment_result)
    LinearLayout mResultLayout;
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
    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    /**
     * Filled in initLoad in order from star1 to star5, so index i is star i+1; changedStar selects
     * indexes 0 through po.
     */
    private ImageView[] mStarViews = new ImageView[5];

    private CustomAdapter mAdapter;

    /**
     * One entry per star level from getTagList, indexed by star position in swapCommentTag; it
     * stays null until the tag request succeeds, and until then star taps change only the star
     * images.
     */
    private List<CustomerOrderCommentGetCancellistResult> mList;
    private InterCityCarOrderCommentDialog.CommentSubmitListener mListener;
    /**
     * Assigned only by showCommentResult; its onSuccess applies the read-only display.
     */
    private SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>> mCommentResultCallback;
    /**
     * orderSn is used only by submitComment; mStarLevel stays null until a star is tapped once the
     * tags have loaded, and submit refuses to run while it is empty.
     */
    private String orderSn, mStarLevel;

    @Override
    public void initLoad() {
        showNavTitleDefault("评价");
        // The submit button uses the shared gradient from GlobalData so it matches the app's theme
        // color.
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        mStarViews[0] = mStarIv0;
        mStarViews[1] = mStarIv1;
        mStarViews[2] = mStarIv2;
        mStarViews[3] = mStarIv3;
        mStarViews[4] = mStarIv4;
        mPromptTv.setText("您的评价会让我们做的更好");
        // The tag grid stays hidden until the first star selection; swapCommentTag makes it
        // visible.
        mCommentLabelRootRv.setVisibility(View.GONE);
        orderSn = getIntent().getStringExtra("order_sn");
        getTagList();
    }

    /**
     * Decodes the whole file at full size. Returns null if the file can't be opened or
     * BitmapFactory can't decode its contents, so callers must accept a null bitmap.
     */
    public static Bitmap openImage(String photoPath) {
        Bitmap bm = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(photoPath));
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    List<MultimediaMode> mmList = new ArrayList<>();

    /**
     * Counts only photo entries; for example, [video, photo, photo] gives 2, and a null or empty
     * list gives 0.
     */
    private int getPicCount(List<MultimediaMode> mmList) {
        if (mmList == null || mmList.size() == 0) {
            return 0;
        }
        int i = 0;
        for (MultimediaMode multimediaMode : mmList) {
            if (multimediaMode.multimedia_type == 1) {
                i++;
            }
        }
        return i;
    }

    /**
     * Opens the gallery for a single image and, on a result, adds a photo entry and a removable
     * thumbnail.
     */
    private void todoPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        LocalMedia localMedia = result.get(0);
                        // When there are already two or more entries and the first is a photo,
                        // there is no video in front, so both photo slots are full and the pick is
                        // dropped; [video, photo] passes and becomes three entries.
                        if (mmList.size() >= 2) {
                            if (mmList.get(0).multimedia_type == 1) {
                                return;
                            }
                        }
                        MultimediaMode multimediaMode = new MultimediaMode();
                        // The real file path is used both to decode the thumbnail and, through the
                        // tag set below, to find this entry again when it is removed.
                        multimediaMode.multimedia_path = localMedia.getRealPath();
                        multimediaMode.multimedia_type = 1;
                        mmList.add(multimediaMode);
                        FrameLayout inflate = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        // Thumbnails are 60dp squares with 10dp margins. The margins are set after
                        // setLayoutParams but still apply, because the view keeps this same params
                        // object and has not been attached yet.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                        inflate.setLayoutParams(layoutParams);
                        int l10 = DisplayUtil.dip2px(getActivity(), 10);
                        layoutParams.setMargins(l10, l10, l10, l10);

                        CircleImageView ci = inflate.findViewById(R.id.civ_pic);
                        // The corner radius of 20 is passed to CircleImageView.setRectAdius.
                        ci.setRectAdius(20);
                        ci.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the thumbnail previews the full image through
                                // ImageUtils.SinglePreview.
                                ImageUtils.SinglePreview(HotelSubmitEvaluationActivity.this, localMedia.getRealPath());
                            }
                        });
                        ci.setImageBitmap(openImage(localMedia.getRealPath()));
                        // The view index is the new entry's list index, so the photo goes after a
                        // video and after any earlier photo. For example, with mmList [video],
                        // adding a photo makes size 2 and the view is inserted at index 1.
                        ll_tpsp.addView(inflate, mmList.size() - 1);
                        ImageView cl = inflate.findViewById(R.id.vi_close);
                        cl.setVisibility(View.VISIBLE);
                        // The path is stored on the close button so the handler can find its entry
                        // by value, because indexes shift when another photo is removed.
                        cl.setTag(localMedia.getRealPath());

                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = 0;
                                String imgPath = (String) cl.getTag();
                                // Finds the first entry with this path; if the same file was
                                // picked twice, the earliest one is removed.
                                for (int k = 0; k < mmList.size(); k++) {
                                    if (mmList.get(k).multimedia_path.equals(imgPath)) {
                                        position = k;
                                        break;
                                    }
                                }
                                mmList.remove(position);
                                ll_tpsp.removeView(inflate);
                                // After a removal there are fewer than two photos, so the
                                // add-photo button is shown again.
                                iv_01.setVisibility(View.VISIBLE);
                            }
                        });

                        // The add-photo button hides once two photos exist, as in [photo, photo]
                        // or [video, photo, photo].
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

    @OnClick({R.id.btn_intercitycar_order_comment_submit, R.id.iv_intercitycar_orders_comment_star1,
            R.id.iv_intercitycar_orders_comment_star2, R.id.iv_intercitycar_orders_comment_star3,
            R.id.iv_intercitycar_orders_comment_star4, R.id.iv_intercitycar_orders_comment_star5,
            R.id.iv_01, R.id.iv_02})
    public void onClick(View view) {
        // Star taps pass a zero-based index to changedStar; iv_01 adds a photo and iv_02 records a
        // video, each after a permission check.
        switch (view.getId()) {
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
                // Submit runs only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    if (TextUtils.isEmpty(mStarLevel)) {
                        ToastUtils.show(getActivity(), "请您选择星级后再提交!");
                        return;
                    }
                    // mAdapter is set here because mStarLevel is assigned only in swapCommentTag,
                    // which returns early while mAdapter is null.
                    String tagValues = mAdapter.getSelectTagValues();
                    submitComment(mStarLevel, tagValues, mInputEt.getText().toString().trim());
                }
                break;
            case R.id.iv_01:
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic();
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                // Request type 3 comes with the album-only prompt, while the video path below uses
                // type 2 with the camera and album prompt.
                PermissionCheck.PermissionCheckCallback(3, this, "\"天府行\"请求获取\"相册\"权限，是否同意？用于选择图片评价。");
                break;
            case R.id.iv_02:
                // If storage permission was refused before, only a toast is shown and no new
                // request is made.
                if (PermissionsUtil.hasRefused("android.permission.WRITE_EXTERNAL_STORAGE")) {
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
    }

    /**
     * Records a video with the camera and, on a result, puts a video entry and its thumbnail at
     * the front.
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
                        LocalMedia localMedia = result.get(0);
                        // Three entries is the limit: one video plus two photos.
                        if (mmList.size() >= 3) {
                            return;
                        }
                        final MultimediaMode multimediaMode = new MultimediaMode();
                        multimediaMode.multimedia_path = localMedia.getRealPath();
                        // When LocalMedia has no real path, getPath is used instead so the
                        // thumbnail and player still get a source.
                        if (multimediaMode.multimedia_path == null) {
                            multimediaMode.multimedia_path = localMedia.getPath();
                        }
                        multimediaMode.multimedia_type = 2;
                        // The video always goes to index 0 in both mmList and ll_tpsp, which the
                        // close handler below depends on.
                        mmList.add(0, multimediaMode);
                        FrameLayout inflate = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                        inflate.setLayoutParams(layoutParams);
                        int l10 = DisplayUtil.dip2px(getActivity(), 10);
                        layoutParams.setMargins(l10, l10, l10, l10);

                        ImageView ini_play = inflate.findViewById(R.id.iv_play);
                        ini_play.setVisibility(View.VISIBLE);

                        CircleImageView ci = inflate.findViewById(R.id.civ_pic);
                        ci.setRectAdius(20);
                        // The first frame of the video, or a representative frame, becomes the
                        // thumbnail; it may be null if the retriever fails.
                        ci.setImageBitmap(getVideoThumb(multimediaMode.multimedia_path));
                        ll_tpsp.addView(inflate, 0);
                        ci.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the thumbnail plays the clip in VideoPlayerActivity,
                                // passing the stored path as videoPath.
                                Intent intent = new Intent(HotelSubmitEvaluationActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoPath", multimediaMode.multimedia_path);
                                startActivityWithAnim(intent, false);
                            }
                        });
                        ImageView cl = inflate.findViewById(R.id.vi_close);
                        cl.setVisibility(View.VISIBLE);
                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing index 0 is correct because the video is the only thing
                                // ever inserted at 0, and iv_02 stays hidden while a video exists,
                                // so a second one can't be added.
                                mmList.remove(0);
                                ll_tpsp.removeViewAt(0);
                                iv_02.setVisibility(View.VISIBLE);
                            }
                        });
                        // Only one video is allowed, so the record button hides until the video is
                        // removed.
                        iv_02.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * getFrameAtTime with no argument lets the retriever choose a frame. Returns null for a null
     * path or for any exception, and the retriever is released in finally in both cases.
     */
    public static Bitmap getVideoThumb(String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever media = null;
        try {
            media = new MediaMetadataRetriever();
            media.setDataSource(path);
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (media != null) {
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void getTagList() {
        // The arguments 12 and 0 are passed unchanged to getOrderTagList, and the progress dialog
        // covers the request from onStart to onFinish.
        new OrderServiceTask(InterCityCarOrderCommentDialog.class.getSimpleName()).getOrderTagList(12,
                0, new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {

                    @Override
                    public void onStart(int flag) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int flag) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int flag) {
                        ToastUtils.show(getActivity(), "获取评价数据失败，请关闭重新再试");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> result, int flag) {
                        // Nothing is built when the response or its list is empty, so mAdapter and
                        // mList stay null and star taps won't show tags.
                        if (result != null) {
                            List<CustomerOrderCommentGetCancellistResult> cancellist = result.result;
                            if (cancellist != null && cancellist.size() > 0) {
                                // The adapter starts with an empty list; swapCommentTag later
                                // fills it with one star level's tags.
                                mAdapter = new CustomAdapter(getActivity(), new ArrayList<CustomerOrderCommentGetCancellistResult.Tag>());
                                GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
                                mCommentLabelRootRv.setLayoutManager(glm);
                                mCommentLabelRootRv.addItemDecoration(new SpaceItemDecoration2(getActivity(), new Rect(10,
                                        25, 10, 5)));
                                mCommentLabelRootRv.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderCommentGetCancellistResult.Tag>() {
                                    @Override
                                    public void onItemClick(View view, CustomerOrderCommentGetCancellistResult.Tag item) {
                                        // Tapping a tag toggles its selection inside the adapter.
                                        mAdapter.selectItem(item);
                                    }
                                });

                                // mList is assigned after the adapter is set up; swapCommentTag
                                // needs both before it does anything.
                                mList = cancellist;
                            }
                        }
                    }
                });
    }

    /**
     * Hides submit at once; the read-only display is applied only when the stored callback's
     * onSuccess runs.
     */
    public void showCommentResult(final String service_score, final String score_detail, final String tag_value,
                                  final String comment_content, final String reply_content) {
        mSubmitBtn.setVisibility(View.GONE);
        mCommentResultCallback = new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> result, int flag) {
                if (mAdapter != null) {
                    // service_score must be a decimal string such as "4", which selects stars 0 to
                    // 3 and mList entry 3. This has to happen before showSelectItems, because
                    // changedStar calls setList, which clears the selection.
                    changedStar(Integer.valueOf(service_score) - 1);
                    mAdapter.showSelectItems(tag_value);
                    mAdapter.setOnItemClickListener(null);
                    // With no saved tags, the tag list is emptied so no unselected tags are shown.
                    if (tag_value == null || "".equals(tag_value)) {
                        mAdapter.setList(null);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Star listeners are detached so the saved rating can't be changed.
                    for (ImageView image : mStarViews) image.setOnClickListener(null);
                    if (!TextUtils.isEmpty(score_detail)) mPromptTv.setText(score_detail);
                    if (TextUtils.isEmpty(comment_content)) mInputEt.setVisibility(View.GONE);
                    else {
                        mInputEt.setVisibility(View.VISIBLE);
                        mInputEt.setEnabled(false);
                        // Removing the background and switching to wrap_content makes the disabled
                        // input look like plain text that fits the saved comment.
                        mInputEt.setBackgroundResource(0);
                        ViewGroup.LayoutParams lp = mInputEt.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mInputEt.setLayoutParams(lp);
                        mInputEt.setText(comment_content);
                    }

                    // The reply area shows only when reply_content is non-empty.
                    if (reply_content == null || "".equals(reply_content)) {
                        ll_reply_layout.setVisibility(View.GONE);
                    } else {
                        tv_reply_content.setText(reply_content);
                        ll_reply_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Starts at -1 so the first star tap always goes through.
     */
    private int mPrePo = -1;

    private void changedStar(int po) {
        // Tapping the selected star again is ignored, which also keeps its tag selection, since
        // swapCommentTag would clear it.
        if (mPrePo == po) return;
        mPrePo = po;
        for (int i = 0; i < mStarViews.length; i++) {
            // Stars up to and including po are selected; for po 2, stars 0, 1 and 2 light up and 3
            // and 4 do not.
            if (i > po) mStarViews[i].setSelected(false);
            else mStarViews[i].setSelected(true);
        }
        swapCommentTag(po);
    }

    private void swapCommentTag(int pos) {
        if (mList == null || mAdapter == null) return;
        if (!mCommentLabelRootRv.isShown()) mCommentLabelRootRv.setVisibility(View.VISIBLE);
        // Expects mList ordered from one star upward, with an entry for every star position that
        // can be tapped.
        CustomerOrderCommentGetCancellistResult cancellist = mList.get(pos);
        mAdapter.setList(cancellist.tags);
        mAdapter.notifyDataSetChanged();
        mPromptTv.setText(cancellist.score_detail);
        // The submitted level comes from the group's service_score, not from the tapped position.
        mStarLevel = String.valueOf(cancellist.service_score);
    }

    /**
     * Keeps chosen tags in selectedList; contains and remove go through Tag.equals, so matching
     * depends on how Tag defines equality.
     */
    class CustomAdapter extends MmRecyclerDefaultAdapter<CustomerOrderCommentGetCancellistResult.Tag> {
        List<CustomerOrderCommentGetCancellistResult.Tag> selectedList = new ArrayList<>();

        public CustomAdapter(Context context, List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            super(context, list);
        }

        @Override
        public int getAdapterLayoutId() {
            return R.layout.intercitycar_order_label;
        }


        /**
         * Joins the selected tag values with commas in selection order and drops the trailing
         * comma; for example, tags A then B give "A,B", and no selection gives "".
         */
        public String getSelectTagValues() {
            StringBuilder tagValues = new StringBuilder();
            int total;
            if ((total = selectedList.size()) > 0) {
                for (CustomerOrderCommentGetCancellistResult.Tag curTag : selectedList)
                    tagValues.append(curTag.tag_value).append(",");
                if (tagValues.length() > 0) {
                    tagValues = new StringBuilder(tagValues.deleteCharAt(tagValues.length() - 1).toString().trim());
                }
            }
            return tagValues.toString();
        }

        /**
         * A toggle: a tag that is already selected is removed and any other is added, then every
         * row is rebound.
         */
        public void selectItem(CustomerOrderCommentGetCancellistResult.Tag item) {
            if (selectedList.contains(item)) selectedList.remove(item);
            else selectedList.add(item);
            notifyDataSetChanged();
        }

        /**
         * Trims the shown list to the saved tags and marks them selected. For example, the list
         * [A, B, C] with "A,C" removes B, leaving [A, C], both selected. Removing from getList()
         * changes the adapter's own list, so i and total are stepped back to keep the loop in
         * range.
         */
        public void showSelectItems(String tag_selected) {
            if (TextUtils.isEmpty(tag_selected) || getItemCount() == 0) return;
            String[] splitVal = tag_selected.split(",");
            List<String> tagValues = Arrays.asList(splitVal);
            List<CustomerOrderCommentGetCancellistResult.Tag> tagList = getList();
            for (int i = 0, total = tagList.size(); i < total; i++) {
                CustomerOrderCommentGetCancellistResult.Tag curTag = tagList.get(i);
                if (tagValues.contains(curTag.tag_value)) {
                    if (!selectedList.contains(curTag)) selectedList.add(curTag);
                } else {
                    tagList.remove(curTag);
                    i--;
                    total--;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void setList(List<CustomerOrderCommentGetCancellistResult.Tag> list) {
            // The selection is cleared whenever the list changes, so tags chosen under the
            // previous star level don't carry over.
            selectedList.clear();
            super.setList(list);
        }

        @Override
        protected void bindItemViewData(MmRecyclerDefaultAdapter.ViewHolder viewHolder,
                                        final CustomerOrderCommentGetCancellistResult.Tag item) {
            TextView tagVal = (TextView) viewHolder.itemView.findViewById(R.id.tv_intercitycar_order_label);
            // A new selector drawable is built for every bind, so each row gets its own state
            // drawable.
            tagVal.setBackground(GlobalData.getInstance().createSelectorDrawableTag(mContext));
            //设置标签选中时的状态
            if (selectedList.contains(item)) {
                tagVal.setSelected(true);
                tagVal.setTextColor(getResources().getColor(R.color.white));
            } else {
                tagVal.setSelected(false);
                tagVal.setTextColor(getResources().getColor(R.color.black));
            }
            viewHolder.setText(R.id.tv_intercitycar_order_label, item.tag_value);
        }
    }

    private void submitComment(String level, String tagValues, String content) {
        // Sends the customer sn from GlobalData together with the order sn, level, tags and text.
        // On success the screen closes; on error the server's message is shown as a toast.
        new HotelTask(InterCityCarOrdersFragment.class.getSimpleName()).createOrderComment(GlobalData.getInstance().getCustomSn(),
                orderSn, level, tagValues, content, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int type) {
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int type) {
                        // onStart shows no progress dialog, but onFinish still dismisses one.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse, int requestCode) {
                        finishActivity();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_evaluation_hotel;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }
}
