/*
 * Shows a three-level FAQ browser: business types, then the question types of the chosen business
 * type, then the FAQ entries of the chosen question type. Levels 1 and 2 share one category
 * ListView fed by CommonAdapter, and level 3 swaps it for a second ListView fed by CustomAdapter.
 * The shared field mLevel decides what a row click does, what back does, which request the retry
 * button repeats and which name each category row shows. Each request shows a progress dialog,
 * then fills the adapter, shows a text-only empty view or shows a retry view. FAQ answers
 * containing image tags load pictures from a cache directory, or download them on a background
 * thread and then redraw the list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.constant.Directory;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackBusinessServiceBean;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends DefaultActivity {
    @BindView(R.id.lv_common_classification_show)
    ListView mCommonClassificationShowLv;
    @BindView(R.id.lv_question_info_listview)
    ListView mLv;
    @BindView(R.id.crv_question_no_data_layout)
    CommonRemindView mNoDataLayout;

    /**
     * Adapter for the level-3 FAQ list; it is created once and refilled in place by each FAQ
     * request.
     */
    private CustomAdapter mAdapter;
    /**
     * Adapter for the category list, which shows business types at level 1 and question types at
     * level 2.
     */
    private CommonAdapter mCommonAdapter;
    // 1: business types, 2: question types, 3: FAQ list
    private int mLevel = 1;
    /**
     * Business type picked at level 1; its type_id is reused by the level-2 retry and copied into
     * the level-3 request bean.
     */
    private FeedbackBusinessServiceBean mBusinessBean;

    /**
     * Bean of the last FAQ request, kept so the retry button at level 3 can repeat it.
     */
    private FeedbackBusinessServiceBean mCurrentItem;

    @Override
    public void initLoad() {
        showNavTitleDefault(getActivity().getString(R.string.question_title_text));
        mNoDataLayout.setText("暂无内容，请查看其他分类");
        mAdapter = new CustomAdapter(new ArrayList<QuestionInfoResult>());
        mLv.setAdapter(mAdapter);
        // The FAQ list stays hidden until a question type is picked at level 3.
        mLv.setVisibility(View.GONE);
        mCommonAdapter = new CommonAdapter();
        mCommonClassificationShowLv.setAdapter(mCommonAdapter);
        mCommonClassificationShowLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLevel == 1) {
                    mLevel = 2;
                    // At level 1 the shown rows come from the business list, so the click position
                    // indexes it directly.
                    mBusinessBean = mCommonAdapter.getBusinessList().get(position);
                    // Empties the rows at once, so business-type rows are not shown under level-2
                    // labels while the question-type request runs.
                    mCommonAdapter.setQuestionList(new ArrayList<FeedbackBusinessServiceBean>());
                    getQuestionType(mBusinessBean.type_id, String.valueOf(2));
                } else if (mLevel == 2) {
                    mCommonClassificationShowLv.setVisibility(View.GONE);
                    mLv.setVisibility(View.VISIBLE);
                    mLevel = 3;
                    FeedbackBusinessServiceBean bean = mCommonAdapter.getQuestionList().get(position);
                    showNavTitleDefault(bean.question_type_name);
                    // A fresh bean carries both the business ids and the question-type ids, so
                    // mCurrentItem holds everything a retry needs.
                    FeedbackBusinessServiceBean bean2 = new FeedbackBusinessServiceBean();
                    bean2.type_id = mBusinessBean.type_id;
                    bean2.type_name = mBusinessBean.type_name;
                    bean2.question_type_id = bean.question_type_id;
                    bean2.question_type_name = bean.question_type_name;
                    getQuestionInfo(bean2);
                }
            }
        });
        // The first request, which fills level 1.
        getFeedbackFaqBusinessType();
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * Back moves up one level: from 3 to 2, from 2 to 1. Only at level 1 does it close the
     * activity.
     */
    private void backAction() {
        // Hides any empty or retry view left by the level being left.
        mNoDataLayout.setVisibility(View.GONE);
        if (mLevel == 2) {
            // Rebuilds the shown rows from the stored business list without a new request. mLevel
            // is set afterwards, and rows drawn from then on read it and show type_name.
            mCommonAdapter.setBusinessList(mCommonAdapter.getBusinessList());
            mLevel = 1;
        } else if (mLevel == 3) {
            showNavTitleDefault(getActivity().getString(R.string.question_title_text));
            mLv.setVisibility(View.GONE);
            mCommonClassificationShowLv.setVisibility(View.VISIBLE);
            // Restores the question-type rows from the list stored at level 2, again without a
            // request.
            mCommonAdapter.setQuestionList(mCommonAdapter.getQuestionList());
            mLevel = 2;
        } else {
            finishWithAnim();
        }
    }

    /**
     * Requests the FAQ entries for bean.question_type_id, the only field of the bean that is sent.
     * The bean is stored first, so a failure can be retried.
     */
    private void getQuestionInfo(FeedbackBusinessServiceBean bean) {
        // Clears the old entries before the request, so the entries of a previous question type
        // never show while this one loads.
        mAdapter.setList(new ArrayList<QuestionInfoResult>());
        mCurrentItem = bean;
        new UserCenterTask(getClass().getSimpleName()).getFaqList(bean.question_type_id, new ResponseCallback<BaseResponse<QuestionInfoResult>>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                showToast(e.getResult_msg());
                // A failed request swaps the empty layout for a refresh button that repeats the
                // request.
                retry();
            }

            @Override
            public void onSuccess(BaseResponse<QuestionInfoResult> response, int requestId) {
                // A missing response or result is handled like an error, with a retry view but no
                // toast.
                if (response == null || response.result == null) {
                    retry();
                    return;
                }
                mNoDataLayout.setVisibility(View.GONE);
                final List<QuestionInfoResult> list = response.result;
                // An empty result leaves the list cleared and shows only the text of the empty
                // layout.
                if (list.size()>0){
                    mAdapter.setList(list);
                } else {
                    mNoDataLayout.showOnlyTextView();
                }
            }
        });
    }

    /**
     * The click handler reads mLevel when it is clicked, not when the view is shown, and repeats
     * the request for the level the user is on.
     */
    private void retry() {
        mNoDataLayout.showRefreshView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLevel == 1) {
                    getFeedbackFaqBusinessType();
                } else if (mLevel == 2) {
                    getQuestionType(mBusinessBean.type_id, String.valueOf(2));
                } else if (mLevel == 3) {
                    getQuestionInfo(mCurrentItem);
                }
            }
        });
    }

    private String getPicName(String url) {
        if (!TextUtils.isEmpty(url)) {
            url.replace("http://", "");
            String[] strs = url.split("/");
            return strs[strs.length - 1];
        }
        return "";
    }

    /**
     * Downloads an image on a new thread, saves it to cacheUrl and then redraws the FAQ list on
     * the UI thread. That redraw runs getView again, and NetWorkImageGetter then finds the cached
     * file. Any failure is printed and dropped, and the stream is closed in finally.
     */
    private void getNetworkImg(final String netUrl, final String cacheUrl) {
        new Thread() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    URL url = new URL(netUrl);
                    is = url.openStream();
                    // BitmapDrawable.createFromStream decodes the downloaded bytes, and the bitmap
                    // is written to the cache before the UI is told.
                    Bitmap bitmap = ((BitmapDrawable) BitmapDrawable.createFromStream(is, "")).getBitmap();
                    ImageUtils.saveBitmap(bitmap, cacheUrl);
                    // The activity may have been closed while the download ran; in that case the
                    // cached file stays but no redraw is posted.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Rows of the level-3 list: a question, an answer rendered from HTML and a separator line.
     */
    private class CustomAdapter extends BaseAdapter {
        private List<QuestionInfoResult> mList;

        /**
         * The given list becomes the backing list, and setList later clears and refills it in
         * place.
         */
        public CustomAdapter(List<QuestionInfoResult> list) {
            if (list == null) {
                mList = new ArrayList<>();
            }
            mList = list;
        }

        public void addList(List<QuestionInfoResult> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Copies the elements of the given list into the backing list, so later changes to the
         * response list do not touch the adapter.
         */
        public void setList(List<QuestionInfoResult> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public QuestionInfoResult getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            // Inflates a row only when no recycled view is given, and keeps its child views in a
            // ViewHolder tag to skip later lookups.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_question_info_item, null);
                mViewHolder.mQuestionInfoNameTv = (TextView) convertView.findViewById(R.id.tv_question_info_item_name);
                mViewHolder.mQuestionInfoAnswerTv = (TextView) convertView.findViewById(R.id.tv_question_info_item_answer);
                mViewHolder.mLineView = convertView.findViewById(R.id.tv_question_info_item_line);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // The last row hides its separator, and every other row shows it again, because
            // recycled rows keep their old visibility.
            if (position == getCount() - 1) {
                mViewHolder.mLineView.setVisibility(View.GONE);
            } else {
                mViewHolder.mLineView.setVisibility(View.VISIBLE);
            }
            mViewHolder.mQuestionInfoNameTv.setText(Html.fromHtml(mList.get(position).question));
            String content = mList.get(position).answer;
            if (!TextUtils.isEmpty(content)) {
                // Only answers containing "<img src=" get the image getter; other answers are
                // parsed as plain HTML.
                if (content.contains("<img src=")) {
                    mViewHolder.mQuestionInfoAnswerTv.setText(Html.fromHtml(content, new NetWorkImageGetter(), null));
                } else {
                    mViewHolder.mQuestionInfoAnswerTv.setText(Html.fromHtml(content));
                }
            } else {
                // A null answer becomes an empty string before parsing.
                mViewHolder.mQuestionInfoAnswerTv.setText(Html.fromHtml(content == null ? "" : content));
            }
            return convertView;
        }


        private class ViewHolder {
            private TextView mQuestionInfoNameTv;
            private TextView mQuestionInfoAnswerTv;
            private View mLineView;
        }

        /**
         * Resolves each img source in an answer to a file in the question-info cache directory,
         * named by getPicName.
         */
        class NetWorkImageGetter implements Html.ImageGetter {

            @Override
            public Drawable getDrawable(String source) {
                // If the file is cached, it returns that image; otherwise it starts a download and
                // returns null for this pass.
                Drawable drawable = null;
                String cacheUrl = Directory.getQuestionInfoCacheDirPath(getActivity()) + getPicName(source);
                File file = new File(cacheUrl);
                if (file.exists()) {
                    drawable = Drawable.createFromPath(cacheUrl);
                    if (drawable != null) {
                        // Draws the image at twice its intrinsic size, so a 100x50 image gets the
                        // bounds 0,0,200,100.
                        drawable.setBounds(0, 0, 2 * drawable.getIntrinsicWidth(), 2 * drawable.getIntrinsicHeight());
                    }
                } else {
                    getNetworkImg(source, cacheUrl);
                }
                return drawable;
            }
        }
    }


    /**
     * Level-1 request: it loads the business types into the category list, or shows an empty or
     * retry view.
     */
    public void getFeedbackFaqBusinessType() {
        new UserCenterTask(FeedbackDetailActivity.class.getSimpleName())
                .getFeedbackFaqBusinessType(new ResponseCallback<BaseResponse<FeedbackBusinessServiceBean>>() {
                    @Override
                    public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                        retry();
                    }

                    @Override
                    public void onSuccess(BaseResponse<FeedbackBusinessServiceBean> response, int requestId) {
                        if (response == null || response.result == null) {
                            retry();
                            return;
                        }
                        mNoDataLayout.setVisibility(View.GONE);
                        final List<FeedbackBusinessServiceBean> list = response.result;
                        if (list.size() > 0) {
                            mCommonAdapter.setBusinessList(list);
                        } else {
                            mNoDataLayout.showOnlyTextView();
                        }
                    }
                });
    }

    /**
     * Level-2 request: it loads the question types for business type mTypeId. The level is passed
     * through as a string, and the only caller passes "2".
     */
    private void getQuestionType(String mTypeId, String level) {
        new UserCenterTask(FeedbackDetailActivity.class.getSimpleName())
                .getQuestionType(mTypeId, level, new ResponseCallback<BaseResponse<FeedbackBusinessServiceBean>>() {
                    @Override
                    public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                        retry();
                    }

                    @Override
                    public void onSuccess(BaseResponse<FeedbackBusinessServiceBean> response, int requestId) {
                        if (response == null || response.result == null) {
                            retry();
                            return;
                        }
                        mNoDataLayout.setVisibility(View.GONE);
                        final List<FeedbackBusinessServiceBean> list = response.result;
                        if (list.size() > 0) {
                            mCommonAdapter.setQuestionList(list);
                        } else {
                            mNoDataLayout.showOnlyTextView();
                        }
                    }
                });
    }

    /**
     * One adapter serves both category levels. mBusinessList and mQuestionList keep the last
     * result of each level for back navigation, and mList is the copy that is actually shown.
     */
    private class CommonAdapter extends BaseAdapter {
        private List<FeedbackBusinessServiceBean> mBusinessList;
        private List<FeedbackBusinessServiceBean> mQuestionList;

        /**
         * The shown rows; each setter clears it and copies the chosen list into it, so the stored
         * lists are never changed by display.
         */
        private List<FeedbackBusinessServiceBean> mList=new ArrayList<>();

        public List<FeedbackBusinessServiceBean> getBusinessList() {
            return mBusinessList;
        }

        public List<FeedbackBusinessServiceBean> getQuestionList() {
            return mQuestionList;
        }

        /**
         * Stores the list for later restoring and shows it; the list must not be null.
         */
        public void setBusinessList(List<FeedbackBusinessServiceBean> mBusinessList) {
            this.mBusinessList = mBusinessList;
            mList.clear();
            mList.addAll(this.mBusinessList);
            notifyDataSetChanged();
        }

        /**
         * Stores the list for later restoring and shows it; at level 1 the click handler passes an
         * empty list to clear the rows.
         */
        public void setQuestionList(List<FeedbackBusinessServiceBean> mQuestionList) {
            this.mQuestionList = mQuestionList;
            mList.clear();
            mList.addAll(this.mQuestionList);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new CommonViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_common_classification_item_layout, null);
                mViewHolder.mTypeNameTv = (TextView) convertView.findViewById(R.id.tv_common_classification_item_type_name);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (CommonViewHolder) convertView.getTag();
            }
            FeedbackBusinessServiceBean bean = mList.get(position);
            // The shown name depends on the level when the row is drawn: type_name at level 1, and
            // question_type_name otherwise.
            if (mLevel == 1) {
                mViewHolder.mTypeNameTv.setText(bean.type_name);
            } else {
                mViewHolder.mTypeNameTv.setText(bean.question_type_name);
            }
            return convertView;
        }
    }

    /**
     * Holds the single name TextView of a category row, and is stored as the row's tag for reuse.
     */
    private class CommonViewHolder {
        private TextView mTypeNameTv;
    }

    @Override
    public int getLayoutId() {
        // The activity_queston_layout layout is expected to hold the three views bound by id
        // above.
        return R.layout.activity_queston_layout;
    }

}
