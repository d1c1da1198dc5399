/*
 * Drives a star-rating and tag-label comment dialog for an intercity car order, in two modes:
 * writing a new comment and viewing an existing one read-only. Each show() before a success
 * fetches a per-star list of tag groups; its callback builds a two-column label grid and stores
 * the list in mList. A star click marks that many stars, then swaps in the tags, prompt and star
 * level from the matching mList entry. Submit hands the star level, comma-joined tags and trimmed
 * text to CommentSubmitListener. For the read-only view, showCommentResult queues a callback that
 * replays the saved rating once the tags arrive.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult.Tag;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InterCityCarOrderCommentDialog extends DefaultDialog {

    /**
     * Receives the chosen entry's service_score as text, the selected tag values joined by commas
     * (empty string when none), and the trimmed input text.
     */
    public interface CommentSubmitListener {
        void submit(String starLevel, String labels, String content);
    }

    @BindView(R.id.rv_intercitycar_order_comment_label_root)
    RecyclerView mCommentLabelRootRv;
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
    @BindView(R.id.et_intercitycar_order_comment_input)
    EditText mInputEt;
    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView mPromptTv;
    @BindView(R.id.btn_intercitycar_order_comment_submit)
    Button mSubmitBtn;
    @BindView(R.id.layout_intercitycar_order_comment_write)
    LinearLayout mWriteLayout;
    @BindView(R.id.layout_intercitycar_order_comment_result)
    LinearLayout mResultLayout;
    @BindView(R.id.ll_reply_layout)
    LinearLayout ll_reply_layout;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;

    /**
     * Holds the five star views, filled in initLoad; slot i stands for i + 1 stars, and
     * changedStar reads every slot, so all must be set first.
     */
    private ImageView[] mStarViews;
    private CommentSubmitListener mListener;
    private CustomAdapter mAdapter;
    private String mOrderId;
    /**
     * One entry per star level, indexed the same way as mStarViews, so star index 2 reads
     * mList.get(2); stays null until a non-empty tag list loads.
     */
    private List<CustomerOrderCommentGetCancellistResult> mList;
    /**
     * Stays null until swapCommentTag succeeds, and submit refuses to proceed while it is empty,
     * so a star pressed before the tags load does not count.
     */
    private String mStarLevel;
    /**
     * Set only by showCommentResult; getTagList runs it after building the adapter, so the
     * read-only state is drawn over freshly loaded tags.
     */
    private SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>> mCommentResultCallback;
    private View.OnClickListener mOnCloseSuccessDialogListener;
    /**
     * Once true, show() skips reloading tags and the close button also fires
     * mOnCloseSuccessDialogListener.
     */
    private boolean isCommnetSuccess;

    public InterCityCarOrderCommentDialog(Context context, String orderId) {
        super(context);
        mStarViews = new ImageView[5];
        isCommnetSuccess = false;
        this.mOrderId = orderId;
    }

    /**
     * orderId is not passed on to the request; the callback shows a progress dialog for the call,
     * shows a toast on error, and on success rebuilds the label grid.
     */
    private void getTagList(String orderId, final ResponseCallback callBack) {
        new OrderServiceTask(InterCityCarOrderCommentDialog.class.getSimpleName()).getInterCityOrderTagList(
                1,0,new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
                    @Override
                    public void onStart(int what) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int what) {
                        ToastUtils.show(getContext(), "获取评价数据失败，请关闭重新再试");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> result, int what) {
                        if (result != null) {
                            List<CustomerOrderCommentGetCancellistResult> list = result.result;
                            // With a null or empty list no adapter is built and mList is left
                            // unchanged, so later star clicks stop at swapCommentTag's guard.
                            if (list != null && list.size() > 0) {
                                mAdapter = new CustomAdapter(getContext(), new ArrayList<>());
                                GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                                mCommentLabelRootRv.setLayoutManager(manager);
                                mCommentLabelRootRv.addItemDecoration(new SpaceItemDecoration2(getContext(), new Rect(10, 25, 10, 5)));
                                mCommentLabelRootRv.setAdapter(mAdapter);

                                mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderCommentGetCancellistResult.Tag>() {
                                    @Override
                                    public void onItemClick(View view, Tag item) {
                                        // Clicking a label only toggles its selection; the value
                                        // is read back when the user submits.
                                        mAdapter.selectItem(item);
                                    }
                                });
                                mList = list;
                            }
                        }
                        // Runs for every successful response, even a null or empty one, so the
                        // callback must check mAdapter itself.
                        if (callBack != null) {
                            callBack.onSuccess(result, what);
                        }
                    }
                });
    }

    @Override
    public void show() {
        super.show();
        // Each show before success reloads the tags and replaces the adapter, which also drops any
        // tags selected earlier.
        if (!isCommnetSuccess) {
            getTagList(mOrderId, mCommentResultCallback);
        }
    }

    public void showResultDialog() {
        mWriteLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        // The flag is set before show() so the tag request is skipped and the close button reports
        // success.
        isCommnetSuccess = true;
        show();
    }

    /**
     * Puts the dialog in read-only mode. The submit button is hidden now, and the rest waits until
     * the tag list returns. service_score must parse as an integer, for example "3" selects three
     * stars.
     */
    public void showCommentResult(String service_score, String score_detail, final String tag_value, String comment_content, final String reply_content) {
        mSubmitBtn.setVisibility(View.GONE);
        mCommentResultCallback = new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> result, int what) {
                if (mAdapter != null) {
                    // This must come before showSelectItems, because changedStar swaps in a new
                    // list through setList, and setList clears the selection. Example: "3" gives
                    // index 2, which loads mList.get(2) and marks three stars.
                    changedStar(Integer.valueOf(service_score) - 1);
                    mAdapter.showSelectItems(tag_value);
                    // Removing the item and star listeners stops the saved rating from being
                    // changed while it is shown.
                    mAdapter.setOnItemClickListener(null);
                    if (tag_value == null || "".equals(tag_value)) {
                        // With no saved tags the label grid is emptied, rather than showing every
                        // tag for that star level unselected.
                        mAdapter.setList(null);
                        mAdapter.notifyDataSetChanged();
                    }
                    for (final ImageView mStarView : mStarViews) {
                        mStarView.setOnClickListener(null);
                    }
                    // A non-empty saved score_detail replaces the prompt that swapCommentTag just
                    // took from mList.
                    if (!TextUtils.isEmpty(score_detail)) {
                        mPromptTv.setText(score_detail);
                    }
                    if (TextUtils.isEmpty(comment_content)) {
                        mInputEt.setVisibility(View.GONE);
                    } else {
                        mInputEt.setVisibility(View.VISIBLE);
                        mInputEt.setEnabled(false);
                        // Disabling the field, dropping its background and using wrap-content
                        // height makes the editor look like plain text sized to the comment.
                        mInputEt.setBackgroundResource(0);
                        final ViewGroup.LayoutParams layoutParams = mInputEt.getLayoutParams();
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
        show();
    }

    @OnClick({R.id.btn_intercitycar_order_comment_submit,
            R.id.btn_tip_close,
            R.id.iv_intercitycar_orders_comment_star1,
            R.id.iv_intercitycar_orders_comment_star2,
            R.id.iv_intercitycar_orders_comment_star3,
            R.id.iv_intercitycar_orders_comment_star4,
            R.id.iv_intercitycar_orders_comment_star5
    })
    public void onClick(View view) {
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
            case R.id.btn_tip_close:
                dismiss();
                // The dialog is dismissed first; the extra listener fires only after the result
                // screen from showResultDialog.
                if (isCommnetSuccess && mOnCloseSuccessDialogListener != null) {
                    mOnCloseSuccessDialogListener.onClick(view);
                }
                break;
            case R.id.btn_intercitycar_order_comment_submit:
                // mStarLevel is set only after swapCommentTag passes its null checks on mAdapter,
                // so mAdapter is non-null on the next line.
                if (TextUtils.isEmpty(mStarLevel)) {
                    ToastUtils.show(getContext(), "请您选择星级后再提交!");
                    return;
                }
                final String labels = mAdapter.getSelectTagValues();
                // The dialog is dismissed before the listener runs, so the listener receives
                // values already read from the views.
                dismiss();
                if (mListener != null) {
                    mListener.submit(mStarLevel, labels, mInputEt.getText().toString().trim());
                }
                break;
            default:
        }
    }

    /**
     * Last star index applied, -1 until the first click; it stops a repeat click on the same star
     * from resetting the tags.
     */
    private int mPrePo = -1;

    private void changedStar(final int index) {
        // mPrePo is updated even when swapCommentTag returns early, so pressing the same star
        // again does not retry loading its tags.
        if (mPrePo == index) {
            return;
        }
        mPrePo = index;
        for (int i = 0; i < mStarViews.length; i++) {
            // Stars up to and including index are selected. Example: index 2 selects slots 0, 1
            // and 2 and clears slots 3 and 4.
            if (i > index) {
                mStarViews[i].setSelected(false);
            } else {
                mStarViews[i].setSelected(true);
            }
        }
        swapCommentTag(index);
    }

    /**
     * 更新评价tag
     */
    private void swapCommentTag(int tagType) {
        // Returns quietly when tags are not loaded or the index has no entry. For example, with
        // three entries, index 4 leaves the tags, prompt and star level unchanged.
        if (mAdapter == null || mList == null || tagType < 0 || tagType >= mList.size()) {
            return;
        }
        if (!mCommentLabelRootRv.isShown()) {
            // The grid starts hidden from initLoad and is shown the first time a star brings in
            // tags.
            mCommentLabelRootRv.setVisibility(View.VISIBLE);
        }
        CustomerOrderCommentGetCancellistResult result = mList.get(tagType);
        // setList also clears the current selection, so changing the star count drops any tags
        // chosen before.
        mAdapter.setList(result.tags);
        mAdapter.notifyDataSetChanged();
        mPromptTv.setText(result.score_detail);
        // The submitted level comes from the entry's service_score, not from index + 1.
        mStarLevel = String.valueOf(result.service_score);
    }

    /**
     * Label grid adapter that also keeps track of the selected tags. Selection is checked with
     * List.contains, so it follows Tag's equality.
     */
    class CustomAdapter extends MmRecyclerDefaultAdapter<Tag> {

        /**
         * Selected tags in the order they were clicked; this order becomes the order of the
         * submitted values.
         */
        List<Tag> selectedList = new ArrayList<>();

        public CustomAdapter(Context context, List<Tag> data) {
            super(context, data);
        }

        /**
         * Joins tag_value with commas in click order and strips the last comma. Example: tags "A"
         * then "B" build "A,B," and return "A,B"; no selection returns "".
         */
        public String getSelectTagValues() {
            StringBuilder stringBuilder = new StringBuilder();
            int size = selectedList.size();
            if (size > 0) {
                for (Tag tag : selectedList) {
                    stringBuilder.append(tag.tag_value).append(",");
                }
                if (stringBuilder.length() > 0) {
                    return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString().trim();
                }
            }
            return "";
        }

        /**
         * Toggles the tag: a second click on the same tag removes it, then the grid is redrawn.
         */
        public void selectItem(Tag item) {
            if (selectedList.contains(item)) {
                selectedList.remove(item);
            } else {
                selectedList.add(item);
            }
            notifyDataSetChanged();
        }

        // Keeps only the tags named in tagValues and marks them as selected
        public void showSelectItems(String tagValues) {
            // Does nothing for empty tagValues or an empty adapter. Matching is exact on each
            // comma-split part, so " B" does not match "B".
            if (!TextUtils.isEmpty(tagValues) && getItemCount() != 0) {
                List<String> items1 = Arrays.asList(tagValues.split(","));
                List<Tag> items2 = getList();
                int size = items2.size();
                // Removes unmatched tags from the shown list as it goes; position and size are
                // stepped back after each removal so the next item is not skipped. Example: tags
                // A, B, C with "A,C" leaves A and C, both selected.
                for (int position = 0; position < size; position++) {
                    Tag item = items2.get(position);
                    if (items1.contains(item.tag_value)) {
                        if (!selectedList.contains(item)) {
                            selectedList.add(item);
                        }
                    } else {
                        items2.remove(item);
                        position--;
                        size--;
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void setList(List<CustomerOrderCommentGetCancellistResult.Tag> data) {
            // Clearing first keeps selectedList from holding tags that are not in the new list.
            selectedList.clear();
            super.setList(data);
        }

        @Override
        protected void bindItemViewData(ViewHolder holder, CustomerOrderCommentGetCancellistResult.Tag item) {

            TextView labelTv = (TextView) holder.itemView.findViewById(R.id.tv_intercitycar_order_label);
            // The selected state on the label lets its styling show whether the tag is chosen.
            if (selectedList.contains(item)) {
                labelTv.setSelected(true);
            } else {
                labelTv.setSelected(false);
            }
            holder.setText(R.id.tv_intercitycar_order_label, item.tag_value);

        }


        @Override
        public int getAdapterLayoutId() {
            return R.layout.intercitycar_order_label;
        }
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // Fills the star array from the bound star views so the loops in changedStar and
        // showCommentResult can reach them by index.
        mStarViews[0] = mStarIv0;
        mStarViews[1] = mStarIv1;
        mStarViews[2] = mStarIv2;
        mStarViews[3] = mStarIv3;
        mStarViews[4] = mStarIv4;
        mPromptTv.setText("您的评价会让我们做的更好");
        // The tag grid stays hidden until swapCommentTag gets tags for a chosen star.
        mCommentLabelRootRv.setVisibility(View.GONE);
    }


    public void setCloseSuccessDialogListener(View.OnClickListener onCloseSuccessDialogListener) {
        this.mOnCloseSuccessDialogListener = onCloseSuccessDialogListener;
    }

    public void setCommentSubmitListener(CommentSubmitListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_intercitycar_order_comment;
    }
}
