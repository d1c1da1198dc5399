/*
 * Runs a two-step picker in one ListView. Step one lists business types loaded from the server.
 * Tapping one loads that type's question types, and the same adapter switches to show them.
 * Tapping a question type checks it and, 300 ms later, passes the registered callback a new bean
 * holding both the business type's and the question type's id and name. The adapter's mType (1 or
 * 2) is the shared state: it decides how rows render, what a tap does and which request a retry
 * repeats. mBusinessBean carries the step-one choice into step two, and reset() goes back to step
 * one from the cached business list without a new request.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackBusinessServiceBean;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServiceTypeFragment extends DefaultFragment {

    @BindView(R.id.lv_feedback_service_type_show)
    ListView mCommonClassificationShowLv;
    @BindView(R.id.crv_feedback_service_type_no_data)
    CommonRemindView mNoDataLayout;
    @BindView(R.id.tv_feedback_service_type_text)
    TextView mFeedbackServiceTypeTextTv;

    /**
     * One adapter serves both steps. Its mode flag, not a second adapter, decides which list is
     * shown and how taps are read.
     */
    private CommonAdapter mAdapter;

    /**
     * Receives the combined selection at the end of step two. While null, a step-two tap only
     * moves the check mark.
     */
    private OnItemClickCallback mCallback;

    /**
     * Business type chosen in step one. The step-two delayed callback and retry both read it, so
     * step two relies on a step-one tap having set it.
     */
    private FeedbackBusinessServiceBean mBusinessBean;

    public FeedbackServiceTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of FeedbackServiceTypeFragment.
     */
    public static FeedbackServiceTypeFragment newInstance() {
        FeedbackServiceTypeFragment fragment = new FeedbackServiceTypeFragment();
        // The fragment takes no parameters, so the arguments bundle is left empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragmeng_feedback_service_type;
    }

    @Override
    protected void initLoad() {
        // Text the remind view shows when a request returns an empty list.
        mNoDataLayout.setText("暂无分类");
        mAdapter = new CommonAdapter();
        mCommonClassificationShowLv.setAdapter(mAdapter);
        mCommonClassificationShowLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In mode 1 the rows are a copy of the business list, so position indexes
                // getBusinessList() directly.
                if (mAdapter.getType() == 1) {
                    mFeedbackServiceTypeTextTv.setText("请选择服务环节");
                    mBusinessBean = mAdapter.getBusinessList().get(position);
                    // The adapter enters mode 2 only when this request returns a non-empty list.
                    // On error, null or empty results it stays in mode 1 and keeps showing
                    // business types, even though the header text has already changed.
                    getQuestionType(mBusinessBean.type_id, String.valueOf(1));
                } else {
                    // In mode 2 the rows are a copy of the question list, so position indexes
                    // getQuestionList().
                    final FeedbackBusinessServiceBean bean = mAdapter.getQuestionList().get(position);
                    // Redraws the rows so the checked icon moves to this row before the delayed
                    // callback runs.
                    mAdapter.setSelect(bean.question_type_id);
                    // The 300 ms delay keeps the checked state on screen briefly before the
                    // callback acts on the choice.
                    mCommonClassificationShowLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                // Builds a fresh bean so the callback gets both steps' fields
                                // together. The rows' beans each carry only one step's fields.
                                FeedbackBusinessServiceBean feedbackFaqBusinessType = new FeedbackBusinessServiceBean();
                                feedbackFaqBusinessType.type_id = mBusinessBean.type_id;
                                feedbackFaqBusinessType.type_name = mBusinessBean.type_name;
                                feedbackFaqBusinessType.question_type_id = bean.question_type_id;
                                feedbackFaqBusinessType.question_type_name = bean.question_type_name;
                                mCallback.onItemClick(feedbackFaqBusinessType);
                            }
                        }
                    }, 300);
                }

            }
        });
        // Step one loads as soon as the views and listener are in place.
        getFeedbackFaqBusinessType();
    }

    public void reset() {
        // 隐藏无数据页面
        mNoDataLayout.setVisibility(View.GONE);
        mFeedbackServiceTypeTextTv.setText("请选择业务类型");
        // setType does not notify the list. The setBusinessList call below is what redraws the
        // rows in mode 1; if no business list was ever loaded, the old rows stay on screen.
        mAdapter.setType(1);
        if (mAdapter.getBusinessList() != null) {
            // Passing the cached list back in copies it into the displayed rows again and notifies
            // the list, so the rows render as business types once more.
            mAdapter.setBusinessList(mAdapter.getBusinessList());
        }
    }

    public void getFeedbackFaqBusinessType() {
        // The request is tagged with FeedbackDetailActivity's simple name, not this fragment's.
        final UserCenterTask userCenterTask = new UserCenterTask(FeedbackDetailActivity.class.getSimpleName());
        userCenterTask.getFeedbackFaqBusinessType(new ResponseCallback<BaseResponse<FeedbackBusinessServiceBean>>() {
            @Override
            public void onStart(int reqID) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int reqID) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int reqID) {
                showToast(responseException.getResult_msg());
                // Shows the server message, then the refresh view, so the user can repeat the
                // request by hand.
                retry();
            }

            @Override
            public void onSuccess(BaseResponse<FeedbackBusinessServiceBean> response, int reqID) {
                // A null response or result counts as a failure. The refresh view appears and the
                // current rows stay as they are.
                if (response == null || response.result == null) {
                    // 如果数据异常将提供重试
                    retry();
                    return;
                }
                mNoDataLayout.setVisibility(View.GONE);
                List<FeedbackBusinessServiceBean> classificationList = response.result;
                // An empty list shows the text-only remind view and leaves the adapter untouched.
                if (classificationList.size() > 0) {
                    mAdapter.setBusinessList(classificationList);
                } else {
                    mNoDataLayout.showOnlyTextView();
                }
            }
        });
    }

    /**
     * Loads the question types for one business type. type_id comes from the chosen business bean,
     * and callers always pass "1" as type.
     */
    private void getQuestionType(String type_id, String type) {
        final UserCenterTask userCenterTask = new UserCenterTask(FeedbackDetailActivity.class.getSimpleName());
        userCenterTask.getQuestionType(type_id, type, new ResponseCallback<BaseResponse<FeedbackBusinessServiceBean>>() {
            @Override
            public void onStart(int reqID) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int reqID) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int reqID) {
                showToast(responseException.getResult_msg());
                retry();
            }

            @Override
            public void onSuccess(BaseResponse<FeedbackBusinessServiceBean> response, int reqID) {
                if (response == null || response.result == null) {
                    // 如果数据异常将提供重试
                    retry();
                    return;
                }
                mNoDataLayout.setVisibility(View.GONE);
                List<FeedbackBusinessServiceBean> cityList = response.result;
                if (cityList.size() > 0) {
                    // The mode is set before setQuestionList because getView reads mType during
                    // the redraw that setQuestionList triggers.
                    mAdapter.setType(2);
                    // Replaces any selection left from an earlier question list, so an old check
                    // is not carried into the new rows.
                    mAdapter.setSelect("");
                    mAdapter.setQuestionList(cityList);
                } else {
                    // 提供提示
                    mNoDataLayout.showOnlyTextView();
                }
            }
        });
    }

    /**
     * The refresh view's click handler checks the adapter's mode at click time, not at failure
     * time, to decide which request to repeat.
     */
    private void retry() {
        mNoDataLayout.showRefreshView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.getType() == 1) {
                    getFeedbackFaqBusinessType();
                } else {
                    getQuestionType(mBusinessBean.type_id, String.valueOf(1));
                }
            }
        });
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Holds the rows on screen in mList and keeps references to the last business list and
     * question list it was given. Clicks index those lists, and reset reuses the business list.
     */
    private class CommonAdapter extends BaseAdapter {

        /**
         * The displayed rows are a copy of whichever list was set last. Both setters clear this
         * list and refill it, so the previous step's rows never mix in.
         */
        private List<FeedbackBusinessServiceBean> mList = new ArrayList<>();

        /**
         * 1 shows business types with an arrow icon. 2 shows question types with a check icon.
         */
        private int mType = 1;

        /**
         * question_type_id of the checked row. It is read only in mode 2 and is null until the
         * first setSelect call.
         */
        private String mSelectId;

        private List<FeedbackBusinessServiceBean> mBusinessList;

        private List<FeedbackBusinessServiceBean> mQuestionList;

        public List<FeedbackBusinessServiceBean> getBusinessList() {
            return mBusinessList;
        }

        public List<FeedbackBusinessServiceBean> getQuestionList() {
            return mQuestionList;
        }

        public void setBusinessList(List<FeedbackBusinessServiceBean> list) {
            mBusinessList = list;
            mList.clear();
            // list must be non-null, because addAll on null throws. Both callers pass a list they
            // have already checked.
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void setQuestionList(List<FeedbackBusinessServiceBean> list) {
            mQuestionList = list;
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void setSelect(String id) {
            mSelectId = id;
            notifyDataSetChanged();
        }

        public void setType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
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
            ViewHolder holder;
            // Row views are recycled: a new row is inflated and its holder stored as a tag only
            // when convertView is null, otherwise the stored holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_feedback_service_type_item_layout, null);
                holder.mTypeNameTv = (TextView) convertView.findViewById(R.id.tv_feedback_service_type_item_name);
                holder.mSelectIv = (ImageView) convertView.findViewById(R.id.iv_feedback_service_type_item_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FeedbackBusinessServiceBean classification = mList.get(position);

            // Every row is rebuilt from mType on each bind, so recycled rows never keep the
            // previous mode's text or icon.
            if (mType == 1) {
                holder.mTypeNameTv.setText(classification.type_name);
                holder.mSelectIv.setImageResource(R.mipmap.icon_rightarrow);
            } else {
                holder.mTypeNameTv.setText(classification.question_type_name);
                // question_type_id is the receiver of equals, so a null selection simply leaves
                // the row unchecked.
                if (classification.question_type_id.equals(mSelectId)) {
                    holder.mSelectIv.setImageResource(R.mipmap.chk_selected);
                } else {
                    holder.mSelectIv.setImageResource(R.mipmap.chk_no_selected);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches a row's two child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView mTypeNameTv;
        ImageView mSelectIv;
    }

    /**
     * The argument is the combined bean built in the step-two delayed callback.
     */
    public interface OnItemClickCallback {
        void onItemClick(FeedbackBusinessServiceBean feedbackAddQuestionResultBean);
    }
}
