/*
 * Runs an order evaluation screen: the user taps a star, toggles tags, types text and may attach
 * images and one recorded video, then submits. initLoad reads the order number from the Intent and
 * calls getTagList, whose result is indexed by zero-based star position. A star tap goes through
 * changedStar and swapCommentTag, which replace the adapter's tags, the prompt and mStarLevel from
 * that entry. Picked media collect in mmList, with thumbnails in ll_tpsp. On submit, any media is
 * uploaded through OssManager first, and submitComment then posts the comment through BcTask.
 * showCommentResult builds a callback that turns the same widgets into a read-only view of an
 * existing comment.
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

public class SubmitEvaluationBcActivity extends DefaultActivity {


    private static final int LOCATION_REQUEST = 1;

    /**
     * The service_score of the tag group for the tapped star, as text. It stays null until
     * swapCommentTag runs with loaded tag data, and submit refuses while it is empty.
     */
    private String mStarLevel;
    /**
     * Two-column tag grid. It is hidden in initLoad and shown the first time a star maps to a
     * loaded tag group.
     */
    @BindView(R.id.rv_intercitycar_order_comment_label_root)
    RecyclerView mCommentLabelRootRv;

    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText mInputEt;

    @BindView(R.id.ll_reply_layout)
    LinearLayout ll_reply_layout;

    @BindView(R.id.layout_intercitycar_order_comment_write)
    LinearLayout mWriteLayout;
    @BindView(R.id.layout_intercitycar_order_comment_result)
    LinearLayout mResultLayout;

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

    /**
     * Tag groups from getTagList, indexed by zero-based star position. Null until the request
     * succeeds with a non-empty result.
     */
    private List<CustomerOrderCommentGetCancellistResult> mList;
    /**
     * Star views in left-to-right order. They are filled in initLoad, so changedStar must not run
     * before it.
     */
    private ImageView[] mStarViews = new ImageView[5];
    /**
     * Created only in getTagList's success path and assigned before mList, so whenever mStarLevel
     * is set this adapter exists.
     */
    private CustomAdapter<CustomerOrderCommentGetCancellistResult.Tag> mAdapter;

    private InterCityCarOrderCommentDialog.CommentSubmitListener mListener;
    /**
     * Set by showCommentResult; holds the read-only rendering for an existing comment.
     */
    private SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>> mCommentResultCallback;


    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_evaluation;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("评价");
        // 提交按钮
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());

        // Array indexes must match the zero-based positions that onClick passes to changedStar.
        mStarViews[0] = mStarIv0;
        mStarViews[1] = mStarIv1;
        mStarViews[2] = mStarIv2;
        mStarViews[3] = mStarIv3;
        mStarViews[4] = mStarIv4;
        mPromptTv.setText("您的评价会让我们做的更好");
        // The tag set depends on the chosen star, so the grid stays hidden until one is tapped.
        mCommentLabelRootRv.setVisibility(View.GONE);

        // Order number sent with the comment in submitComment. It is null if the extra is missing.
        order_sn = getIntent().getStringExtra("order_sn");
        getTagList();

    }

    @OnClick({R.id.btn_intercitycar_order_comment_submit,
            R.id.iv_intercitycar_orders_comment_star1,
            R.id.iv_intercitycar_orders_comment_star2,
            R.id.iv_intercitycar_orders_comment_star3,
            R.id.iv_intercitycar_orders_comment_star4,
            R.id.iv_intercitycar_orders_comment_star5,
            R.id.iv_01,
            R.id.iv_02,})
    public void onClick(View v) {
        // Stars map to positions 0 to 4; iv_01 picks an image and iv_02 records a video.
        switch (v.getId()) {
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
                // Submission only proceeds when Utils.isFastClick() returns true; otherwise the
                // tap does nothing.
                if (Utils.isFastClick()) {
                    // mStarLevel is set only by swapCommentTag, which needs loaded tags. Passing
                    // this check therefore also means mAdapter is non-null for the next line.
                    if (TextUtils.isEmpty(mStarLevel)) {
                        ToastUtils.show(getActivity(), "请您选择星级后再提交!");
                        return;
                    }
                    String labelText = mAdapter.getSelectTagValues();
                    // With attachments, the files are uploaded first and the comment is sent from
                    // the upload callback, so it carries the remote paths. Without attachments,
                    // the comment is sent at once.
                    if(mmList.size()>0){
                        // Uploading needs the OSS configuration held by the application. If it is
                        // not loaded, the submit stops with a toast.
                        if (MmApplication.getInstance().mOssConfigResult==null){
                            showToast("上传文件失败,请稍后再试!");
                            return;
                        }
                        // The dialog stays up through the upload and the request. submitComment's
                        // onFinish or putFailure dismisses it.
                        showProgressDialog();
                        OssManager.getInstance().clearTemp();
                        OssManager.getInstance().asyncPutFiles(mmList);
                        // On success the comment is sent with the uploaded entries. On failure the
                        // dialog closes and nothing is submitted.
                        OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                            @Override
                            public void putSuccess(List<MultimediaMode> mmList) {
                                submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(),mmList);
                            }

                            @Override
                            public void putFailure(String error) {
                                dismissProgressDialog();
                                showToast("上传文件失败,请稍后再试！");
                            }
                        });
                    }else{
                        submitComment(mStarLevel, labelText, mInputEt.getText().toString().trim(),null);
                    }

                }
                break;
            case R.id.iv_01:
                // The picker opens only from checkSuccessTodo; a denial leaves the screen
                // unchanged.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic();
                    }
                    @Override
                    public void checkErrorTodo() {

                    }
                });
                // Request code 3 and the prompt text go to PermissionCheck, and the callback
                // registered above decides what follows.
                PermissionCheck.PermissionCheckCallback(3, this
                        , "\"天府行\"请求获取\"相册\"权限，是否同意？用于选择图片评价。");
            break;

            case R.id.iv_02:
                // If storage permission was already refused, only a tip is shown and no request is
                // made.
                if (PermissionsUtil.hasRefused(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast(getResources().getString(R.string.permissions_file_tips));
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
                    PermissionCheck.PermissionCheckCallback(2, this
                            , "\"天府行\"请求获取\"相机/相册\"权限，是否同意？用于添加视频评价。");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Last star position applied by changedStar, with -1 meaning none. A repeat tap on the same
     * star returns early, so the tags already selected are not cleared.
     */
    private int mPrePo = -1;

    /**
     * 改变星级
     */
    private void changedStar(int position) {
        if (mPrePo == position) return;
        mPrePo = position;
        // Selects every star up to and including position. Tapping the third star (position 2)
        // selects stars 0, 1 and 2 and clears 3 and 4.
        for (int i = 0; i < mStarViews.length; i++) {
            if (i > position) {
                mStarViews[i].setSelected(false);
            } else {
                mStarViews[i].setSelected(true);
            }
        }
        // Loads that position's tag group. Switching stars drops earlier tag choices, because the
        // adapter's setList clears the selection.
        swapCommentTag(position);
    }

    /**
     * 获取标签列表
     */
    public void getTagList() {
        // onStart and onFinish bracket the request with the progress dialog. An error only shows a
        // toast and leaves mList null, so star taps then change only how the stars look.
        new OrderServiceTask(InterCityCarOrderCommentDialog.class.getSimpleName()).getInterCityOrderTagList(13,0, new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onStart(int code) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int code) {
                ToastUtils.show(getActivity(), "获取评价数据失败，请关闭重新再试");
            }

            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int code) {
                if (response == null) return;
                List<CustomerOrderCommentGetCancellistResult> result = response.result;
                // A null or empty result leaves mAdapter and mList null, and submit stays blocked
                // at the star-level check.
                if (null == result || result.size() <= 0) return;
                // The adapter starts empty; swapCommentTag fills it for each star.
                mAdapter = new CustomAdapter<CustomerOrderCommentGetCancellistResult.Tag>(getActivity(), new ArrayList<CustomerOrderCommentGetCancellistResult.Tag>());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mCommentLabelRootRv.setLayoutManager(gridLayoutManager);
                mCommentLabelRootRv.addItemDecoration(new SpaceItemDecoration2(getActivity(), new Rect(10, 25, 10, 5)));
                mCommentLabelRootRv.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderCommentGetCancellistResult.Tag>() {
                    @Override
                    public void onItemClick(View view, CustomerOrderCommentGetCancellistResult.Tag tag) {
                        // Tapping a tag toggles it in the adapter's selection.
                        mAdapter.selectItem(tag);
                    }
                });
                // Assigned last, after the adapter is wired, so swapCommentTag never sees mList
                // without mAdapter.
                mList = result;
            }
        });

    }

    /**
     * Switches the screen to showing an existing comment. It hides submit at once and stores a
     * callback that, on success, fills the widgets from the given values. service_score must be a
     * decimal integer string, because Integer.valueOf throws otherwise.
     */
    public void showCommentResult(final String service_score, final String score_detail, final String tag_value,
                                  final String comment_content, final String reply_content) {
        mSubmitBtn.setVisibility(View.GONE);
        mCommentResultCallback = new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int code) {
                // Nothing is shown unless getTagList has already built the tag adapter.
                if (null != mAdapter) {
                    // Converts the one-based score to a star position: score 4 gives position 3,
                    // selects four stars and loads mList entry 3. This must run before
                    // showSelectItems, because setList inside it clears the selection. A score of
                    // 0 gives -1, which equals the initial mPrePo, so nothing changes.
                    changedStar(Integer.valueOf(service_score) - 1);
                    mAdapter.showSelectItems(tag_value);
                    // Removing the tag and star listeners makes them read-only.
                    mAdapter.setOnItemClickListener(null);
                    // With no stored tags the grid is emptied rather than showing unselected tags.
                    if (tag_value == null || "".equals(tag_value)) {
                        mAdapter.setList(null);
                        mAdapter.notifyDataSetChanged();
                    }
                    for (ImageView starView : mStarViews) {
                        starView.setOnClickListener(null);
                    }

                    // The stored score_detail overrides the prompt that swapCommentTag set from
                    // the tag group.
                    if (!TextUtils.isEmpty(score_detail)) {
                        mPromptTv.setText(score_detail);
                    }

                    if (TextUtils.isEmpty(comment_content)) {
                        mInputEt.setVisibility(View.GONE);
                    } else {
                        mInputEt.setVisibility(View.VISIBLE);
                        // Disabled, with no background and wrap-content height, so the stored text
                        // reads as plain text.
                        mInputEt.setEnabled(false);
                        mInputEt.setBackgroundResource(0);
                        ViewGroup.LayoutParams layoutParams = mInputEt.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mInputEt.setLayoutParams(layoutParams);
                        mInputEt.setText(comment_content);
                    }

                    // The reply block appears only when there is reply text.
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
     * Maps a star position to its tag group. If mList is null or the position is past its end,
     * tags, prompt and mStarLevel stay as they were.
     */
    private void swapCommentTag(int startIndex) {
        // 标签数据未加载成功时不切换
        if (mList == null || startIndex >= mList.size()) return;
        if (!mCommentLabelRootRv.isShown()) {
            mCommentLabelRootRv.setVisibility(View.VISIBLE);
        }
        // Each group carries its own tags, prompt text and score.
        CustomerOrderCommentGetCancellistResult result = mList.get(startIndex);
        mAdapter.setList(result.tags);
        mAdapter.notifyDataSetChanged();
        mPromptTv.setText(result.score_detail);
        // The submitted level comes from the group's service_score, not from the position, so the
        // server data decides it.
        mStarLevel = String.valueOf(result.service_score);
    }

    private String order_sn;
    /**
     * 提交评价
     *
     * @param starLevel
     * @param labelText
     * @param content
     */
    private void submitComment(String starLevel, String labelText, String content,List<MultimediaMode> mmList) {
        // Images (type 1) are joined with commas in list order, and a video (type 2) goes in its
        // own field, with the last one winning. With images a and b and a video v, this sends
        // "a,b" and "v". Either field stays null when it has no entries.
        String multimedia_oss_path = null;
        String video_oss_path = null;
        if(mmList!=null&&mmList.size()>0){
            for (MultimediaMode mm:mmList){
                if (mm.multimedia_type==1){
                    if (multimedia_oss_path==null){
                        multimedia_oss_path = mm.multimedia_oss_path;
                    }else{
                        multimedia_oss_path = multimedia_oss_path+","+mm.multimedia_oss_path;
                    }
                }else if (mm.multimedia_type==2){
                    video_oss_path = mm.multimedia_oss_path;
                }
            }
        }

        // onFinish dismisses the dialog opened for uploads. When there were no attachments, no
        // dialog was opened.
        new BcTask(InterCityCarOrdersFragment.class.getSimpleName()).createOrderComment(order_sn, starLevel, labelText, content,multimedia_oss_path,video_oss_path, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int code) {
            }

            @Override
            public void onFinish(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse response, int code) {
                toActivity(EvaluationSuccessActivity.class, true, true);
            }
        });
    }

    /**
     * Tag grid adapter with a multi-selection in selectedList. Membership uses List.contains, so
     * it follows Tag's equals, and setList resets the selection.
     */
    class CustomAdapter<T extends CustomerOrderCommentGetCancellistResult.Tag> extends MmRecyclerDefaultAdapter<T> {

        List<T> selectedList = new ArrayList<>();

        public CustomAdapter(Context context, List<T> list) {
            super(context, list);
        }

        /**
         * Joins selected values with commas in the order they were selected. Selecting "A" then
         * "B" gives "A,B", and nothing selected gives an empty string.
         */
        public String getSelectTagValues() {
            StringBuilder values = new StringBuilder();
            int size = selectedList.size();
            if (size > 0) {
                for (T tag : selectedList) {
                    values.append(tag.tag_value).append(",");
                }
                return values.length() > 0 ? values.deleteCharAt(values.length() - 1).toString().trim() : "";
            }
            return "";
        }

        /**
         * A second tap on the same tag deselects it.
         */
        public void selectItem(T t) {
            if (selectedList.contains(t)) {
                selectedList.remove(t);
            } else {
                selectedList.add(t);
            }
            notifyDataSetChanged();
        }

        /**
         * Keeps only tags whose value appears in the comma list and marks them selected. The other
         * tags are removed from the adapter's list in place, with i and size stepped back so the
         * next element is not skipped. With tags A, B, C and "A,C", B is removed and A and C are
         * selected.
         */
        public void showSelectItems(String tag_values) {
            if (TextUtils.isEmpty(tag_values)) return;
            if (getItemCount() == 0) return;
            // Values are compared exactly: in "A, C" the second value is " C", so it does not
            // match a tag "C".
            List<String> valueList = Arrays.asList(tag_values.split(","));
            List<T> mList = getList();
            for (int i = 0, size = mList.size(); i < size; i++) {
                T tag = mList.get(i);
                if (valueList.contains(tag.tag_value)) {
                    if (!selectedList.contains(tag)) {
                        selectedList.add(tag);
                    }
                } else {
                    mList.remove(tag);
                    size--;
                    i--;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * A new list starts with no selection, which is how switching stars drops old choices.
         */
        @Override
        public void setList(List<T> list) {
            selectedList.clear();
            super.setList(list);
        }

        @Override
        public int getAdapterLayoutId() {
            return R.layout.intercitycar_order_label;
        }

        @Override
        protected void bindItemViewData(ViewHolder holder, T customerOrderCommentGetCancellistResultTag) {
            TextView tv = holder.itemView.findViewById(R.id.tv_intercitycar_order_label);
            tv.setBackground(GlobalData.getInstance().createSelectorDrawableTag(mContext));
            // Selected labels use the drawable's selected state with white text; the others are
            // black.
            if (selectedList.contains(customerOrderCommentGetCancellistResultTag)) {
                tv.setSelected(true);
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setSelected(false);
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            holder.setText(R.id.tv_intercitycar_order_label, customerOrderCommentGetCancellistResultTag.tag_value);
        }
    }

    /**
     * Row of attachment thumbnails. Child order follows mmList: the video at 0 and the images
     * after it.
     */
    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;

    @BindView(R.id.iv_01)
    ImageView iv_01;

    @BindView(R.id.iv_02)
    ImageView iv_02;
    /**
     * 已选择的图片和视频
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    /**
     * Opens the gallery for one image. On return it appends the image to mmList and adds a
     * removable thumbnail.
     */
    private void todoPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first result is used; setMaxSelectNum(1) allows just one.
                        if (result==null||result.size()==0)return;
                        LocalMedia localMedia = result.get(0);
                        // A video is always at index 0, so a first entry that is an image means
                        // there is no video. The pick is refused when the list already holds two
                        // images.
                        if(mmList.size()>=2&&mmList.get(0).multimedia_type==1)return;
                        MultimediaMode mm;
                        mm = new MultimediaMode();
                        // This path is used both for the upload and as the key for removal below.
                        mm.multimedia_path = localMedia.getRealPath();
                        mm.multimedia_type=1;
                        mmList.add(mm);
                        final FrameLayout pictureSelectorView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        // The thumbnail is 60dp square with 10dp margins. The margins are set on
                        // the params after setLayoutParams, and they still apply because addView
                        // uses the view's stored params.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60f), DisplayUtil.dip2px(getActivity(), 60f));
                        pictureSelectorView.setLayoutParams(layoutParams);
                        int px = DisplayUtil.dip2px(getActivity(), 10f);
                        layoutParams.setMargins(px,px,px,px);
                        CircleImageView pictureSelectorView_iv=pictureSelectorView.findViewById(R.id.civ_pic);
                        pictureSelectorView_iv.setRectAdius(20f);
                        pictureSelectorView_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageUtils.SinglePreview(SubmitEvaluationBcActivity.this,localMedia.getRealPath());
                            }
                        });
                        // Decodes the whole image file for the thumbnail; the bitmap is null if
                        // decoding fails.
                        pictureSelectorView_iv.setImageBitmap(openImage(localMedia.getRealPath()));
                        // Inserted at the image's own index in mmList, so thumbnail order matches
                        // the list.
                        ll_tpsp.addView(pictureSelectorView,mmList.size()-1);

                        final ImageView pictureSelectorView_iv_close=pictureSelectorView.findViewById(R.id.vi_close);
                        pictureSelectorView_iv_close.setVisibility(View.VISIBLE);
                        //记录关联
                        pictureSelectorView_iv_close.setTag(localMedia.getRealPath());
                        pictureSelectorView_iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first entry whose path equals the stored tag is removed,
                                // together with this thumbnail.
                                String realPathTag = (String) pictureSelectorView_iv_close.getTag();
                                int index = 0;
                                for (int i=0;i<mmList.size();i++){
                                    if (mmList.get(i).multimedia_path.equals(realPathTag)){
                                        index = i;
                                        break;
                                    }
                                }
                                mmList.remove(index);
                                ll_tpsp.removeView(pictureSelectorView);
                                // Re-shows the image button, which is hidden below once two images
                                // are attached.
                                iv_01.setVisibility(View.VISIBLE);
                            }
                        });

                        // Hides the image button when two images are attached.
                        if(mmList.size()>=2&&getPicCount(mmList)>=2){
                            iv_01.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Counts the type-1 entries; a null or empty list gives 0.
     */
    private int getPicCount(List<MultimediaMode> mmList){
        if (mmList==null||mmList.size()==0)return 0;
        int i=0;
        for (MultimediaMode mm:mmList){
            if (mm.multimedia_type==1){
                i++;
            }
        }
        return i;
    }

    /**
     * Records one video with the camera and puts it first in both mmList and ll_tpsp.
     */
    private void todoPic2() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result==null||result.size()==0)return;
                        LocalMedia localMedia = result.get(0);
                        // Refused when three entries are already attached.
                        if(mmList.size()>=3)return;
                        final MultimediaMode mm;
                        mm = new MultimediaMode();
                        mm.multimedia_path = localMedia.getRealPath();
                        // Falls back to getPath when the real path is null.
                        if(mm.multimedia_path ==null){
                            mm.multimedia_path = localMedia.getPath();
                        }
                        mm.multimedia_type=2;
                        // The video goes to index 0, and images are always appended behind it. The
                        // close handler below relies on this when it removes index 0 from both
                        // mmList and ll_tpsp.
                        mmList.add(0,mm);
                        final FrameLayout pictureSelectorView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60f), DisplayUtil.dip2px(getActivity(), 60f));
                        pictureSelectorView.setLayoutParams(layoutParams);
                        int px = DisplayUtil.dip2px(getActivity(), 10f);
                        layoutParams.setMargins(px,px,px,px);
                        ImageView pictureSelectorView_iv_play=pictureSelectorView.findViewById(R.id.iv_play);
                        pictureSelectorView_iv_play.setVisibility(View.VISIBLE);
                        final CircleImageView pictureSelectorView_iv=pictureSelectorView.findViewById(R.id.civ_pic);
                        pictureSelectorView_iv.setRectAdius(20f);
                        // The thumbnail is null if no frame can be read.
                        pictureSelectorView_iv.setImageBitmap(getVideoThumb(mm.multimedia_path));
                        ll_tpsp.addView(pictureSelectorView,0);
                        pictureSelectorView_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SubmitEvaluationBcActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoPath", mm.multimedia_path);
                                startActivityWithAnim(intent, false);
                            }
                        });
                        final ImageView pictureSelectorView_iv_close=pictureSelectorView.findViewById(R.id.vi_close);
                        pictureSelectorView_iv_close.setVisibility(View.VISIBLE);
                        pictureSelectorView_iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mmList.remove(0);
                                ll_tpsp.removeViewAt(0);
                                iv_02.setVisibility(View.VISIBLE);
                            }
                        });
                        // Only one video is allowed, so its button stays hidden until the video is
                        // removed.
                        iv_02.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Returns a representative frame of the video at path. It returns null for a null path or any
     * failure, and the retriever is released in every case.
     */
    public static Bitmap getVideoThumb(String path) {
        if (path==null)return null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media .setDataSource(path);
            return media .getFrameAtTime();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                media.release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Decodes the file at full size. It returns null if the file is missing or unreadable, or if
     * BitmapFactory cannot decode it.
     */
    public static Bitmap openImage(String path) {
        Bitmap image = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }




}
