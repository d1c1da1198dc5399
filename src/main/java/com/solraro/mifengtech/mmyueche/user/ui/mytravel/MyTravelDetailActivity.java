/*
 * Shows the detail of a finished trip and lets the rider like it, tag it with a rating, share it
 * or complain about it. onResume fetches the finished-order detail, and initPageFinish fills in
 * the driver, the amount, the payment table, the like state and the complaint flags. If the order
 * is already tagged, the saved tags are shown read-only; otherwise the per-score tag groups are
 * fetched and handed to handleMessage as message 1. Picking a star count swaps the matching group
 * into mDatas, which backs the grid adapter, and tapping a tag toggles it in selectedList. Like
 * and submit both go through httpAddComment, whose success returns through mHandler as message 2
 * or 3.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.xrecyclerview.SpaceItemDecoration2;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TripTask;
import com.solraro.mifengtech.mmyueche.user.manager.ShareManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddCommentParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetfinisheddetail;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetfinisheddetailResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.ServiceLabelAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.StarView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ShareDialog;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.ComplainTimeoutActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields filled by the network callbacks, so click handlers read whatever
 * the latest response set.
 */
public class MyTravelDetailActivity extends DefaultActivity {

    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.civ_pic)
    CircleImageView civ_pic;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_car_card)
    TextView tv_car_card;
    @BindView(R.id.iv_driver_sex)
    ImageView iv_driver_sex;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tabl_detai)
    TableLayout tabl_detai;
    @BindView(R.id.recyclerview_evaluate_label)
    RecyclerView recyclerview_evaluate_label;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.start_view)
    StarView start_view;
    @BindView(R.id.tv_score_detail)
    TextView tv_score_detail;

    /**
     * Read from the launching intent in initLoad and sent with every request, share and
     * cost-detail intent; stays null if the extra is absent.
     */
    private String order_id = "";
    ServiceLabelAdapter adapter = null;
    /**
     * The list the adapter was built with; it is cleared and refilled in place, never reassigned,
     * so notifyDataSetChanged always refers to the same list.
     */
    List<CustomerOrderCommentGetCancellistResult.Tag> mDatas = new ArrayList<>();
    /**
     * One entry per star score, each carrying its own tags and score text; replaced wholesale when
     * message 1 arrives.
     */
    List<CustomerOrderCommentGetCancellistResult> mDatasTags = new ArrayList<>();

    /**
     * Tags the rider has picked; kept across star changes, so tags chosen under one score stay
     * selected after switching.
     */
    List<CustomerOrderCommentGetCancellistResult.Tag> selectedList = new ArrayList<>();

    public int is_complain;//0没有投诉记录，1有投诉记录
    public int complain_exceed;//投诉时间超时标识 0在有效投诉期限内 1操作已投诉超时
    public String fb_id;//反馈单id（有投诉记录时，用于查询对应反馈详情）

    @Override
    public void initLoad() {
        // The right-hand button picks one of three routes from the flags set in initPageFinish;
        // until the detail loads, both flags are 0, so it opens FeedbackActivity.
        showNavTitleDefault("行程详情", "投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_complain == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("fb_id", fb_id);
                    intent.setClass(getActivity(), FeedbackDetailActivity.class);
                    startActivityWithAnim(intent, false);
                } else {
                    if (complain_exceed == 1) {
                        toActivityWithAnim(ComplainTimeoutActivity.class);
                    } else {
                        Intent intent = new Intent();
                        //行程ID为从上一个界面传过来的参数
                        intent.putExtra("request_feedback_type", 2);
                        intent.putExtra("request_order_id", order_id);
                        intent.setClass(getActivity(), FeedbackActivity.class);
                        startActivityWithAnim(intent, false);
                    }
                }
            }
        });

        order_id = getIntent().getStringExtra("order_id");
        adapter = new ServiceLabelAdapter(this, mDatas);
        // Three tag columns per row; the decoration's Rect supplies the per-item spacing.
        recyclerview_evaluate_label.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        //设置Item边界大小
        recyclerview_evaluate_label.addItemDecoration(new SpaceItemDecoration2(getActivity(), new Rect(10, 25, 10, 5)));
        recyclerview_evaluate_label.setAdapter(adapter);

        start_view.setOnStarCurrentChooseListener(new StarView.OnStarCurrentChooseListener() {
            @Override
            public void onCurrentChoose(int count) {
                if (null == mDatasTags) {
                    return;
                }
                // The grid is emptied first, so a count of 0 or a score with no matching group
                // leaves it blank.
                mDatas.clear();
                if (count != 0) {
                    CustomerOrderCommentGetCancellistResult result = null;
                    // Linear search for the group whose service_score equals count; result is
                    // reset after each miss, so it stays null when nothing matches. For example,
                    // choosing 4 stars picks the group with service_score 4.
                    for (int i = 0; i < mDatasTags.size(); i++) {
                        result = mDatasTags.get(i);
                        if (result.service_score == count) {
                            break;
                        }
                        result = null;
                    }

                    // With no match, tv_score_detail keeps its previous text and visibility.
                    if (result != null) {
                        if (result.tags != null) {
                            mDatas.addAll(result.tags);
                        }
                        tv_score_detail.setText(result.score_detail);
                        tv_score_detail.setVisibility(View.VISIBLE);
                    }

                } else {
                    tv_score_detail.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so returning from feedback or sharing refreshes the complaint
        // flags and like state.
        httpCustomerOrderGetFinishedDetail();
    }

    /**
     * 初始化完结后数据
     */

    private void initPageFinish(CustomerOrderGetfinisheddetailResult result) {
        // fb_id is only overwritten when a complaint exists; otherwise it keeps its earlier value.
        is_complain = result.is_complain;
        if (is_complain == 1) {
            fb_id = result.fb_id;
        }
        complain_exceed = result.complain_exceed;
        //是否点赞
        if (result.isadmir == 1) {
            iv_zan.setImageResource(R.mipmap.btn_zan_press);
            // Disabled once liked so it cannot be liked again; the not-liked branch leaves the
            // enabled state alone.
            iv_zan.setEnabled(false);
        } else {
            iv_zan.setImageResource(R.mipmap.btn_zan_normal);
        }
        // is_tag 1 means the trip was already rated. Saved tags are copied into mDatas for
        // display, and the stars, submit button and panel toggle are switched off. No item
        // listener is installed on this path, so the tags cannot be selected.
        if (result.is_tag == 1) {
            mDatas.clear();
            List<CustomerOrderGetfinisheddetailResult.TagList> tagList = result.tagList;
            if (tagList != null && tagList.size() > 0) {
                for (CustomerOrderGetfinisheddetailResult.TagList tagt : tagList) {
                    // Tag is an inner class, so a throwaway outer instance is needed to construct
                    // one.
                    CustomerOrderCommentGetCancellistResult.Tag tag = new CustomerOrderCommentGetCancellistResult().new Tag();
                    tag.name = tagt.tag_name;
                    tag.tagid = tagt.tag_id;
                    mDatas.add(tag);
                }
            }
            adapter.notifyDataSetChanged();
            btn_submit.setVisibility(View.GONE);
            start_view.setVisibility(View.GONE);
            tv_service.setOnClickListener(null);
        } else {
            httpCustomerOrderGetCancelist();
        }
        ImageLoaderUtils.displayImage(result.headimage, civ_pic);
        tv_driver_name.setText(result.nickname);
        tv_money.setText(result.amount);
        // Car description and plate number are joined by a single '*'.
        tv_car_card.setText(result.cardescrip + "*" + result.platenumber);

        // Values other than 0 and 1 leave whatever image the layout set.
        if (result.sex == 0) {
            iv_driver_sex.setImageResource(R.mipmap.icon_female);
        } else if (result.sex == 1) {
            iv_driver_sex.setImageResource(R.mipmap.icon_male);
        }
        //动态添加table
        if (result.paydetail != null) {
            // Rows are rebuilt only when paydetail has entries. removeAllViews stops repeated
            // resumes from duplicating rows; a null or empty list leaves any earlier rows in
            // place.
            int size = result.paydetail.size();
            if (size > 0) {
                tabl_detai.removeAllViews();
                for (int i = 0; i < size; i++) {
                    TableRow tableRow = new TableRow(this);
                    TextView tv_one = new TextView(this);
                    tv_one.setText(result.paydetail.get(i).type);
                    // Each of the two cells takes half the screen width, so the type column and
                    // amount column split the row evenly.
                    tv_one.setWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
                    tv_one.setGravity(Gravity.CENTER);
                    tableRow.addView(tv_one);
                    TextView tv_two = new TextView(this);
                    tv_two.setText(result.paydetail.get(i).amount);
                    tv_two.setWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
                    tv_two.setGravity(Gravity.CENTER);
                    tableRow.addView(tv_two);
                    tabl_detai.addView(tableRow);
                }
            }

        }

        adapter.notifyDataSetChanged();

        // The page becomes visible only after a successful detail response; on error or an empty
        // result it stays hidden.
        ll_page.setVisibility(View.VISIBLE);

    }


    /**
     * One handler for every bound click; the views are told apart by id.
     */
    @OnClick({R.id.tv_service, R.id.iv_zan, R.id.iv_share, R.id.ll_rules, R.id.btn_submit, R.id.iv_doubt, R.id.ll_callphone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (selectedList == null || selectedList.size() == 0) {
                    return;
                }
                // Builds matching comma-separated strings in selection order. For example,
                // selecting tags A (id 3) and then B (id 7) gives tagids "3,7" and tags "A,B".
                String tagids = "";
                String tags = "";
                for (int i = 0; i < selectedList.size(); i++) {
                    if (tags == "") {
                        tagids = selectedList.get(i).tagid;
                        tags = selectedList.get(i).name;
                    } else {
                        tagids = tagids + "," + selectedList.get(i).tagid;
                        tags = tags + "," + selectedList.get(i).name;
                    }
                }
                if (TextUtils.isEmpty(tagids) || TextUtils.isEmpty(tags)) {
                    showToast("请选择评论星级及标签！");
                } else {

                    // Type 1 submits the selected tags; the like button below uses type 0 with
                    // empty tag strings.
                    httpAddComment(1, tagids, tags);
                }
                break;
            case R.id.tv_service:
                // The tag grid, submit button and arrow icon are toggled together, so the arrow
                // points down whenever the panel is closed.
                if (recyclerview_evaluate_label.getVisibility() == View.VISIBLE) {
                    recyclerview_evaluate_label.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    tv_service.setCompoundDrawables(null, null, ResourceUtils.getDrawable(this, R.mipmap.btn_down), null);
                } else {
                    recyclerview_evaluate_label.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                    tv_service.setCompoundDrawables(null, null, ResourceUtils.getDrawable(this, R.mipmap.btn_up), null);
                }
                break;
            case R.id.ll_callphone:
                startPhoneActivity(SystemConfigManager.getInstance().getCustomerServicePhone());
                break;
            case R.id.iv_zan:
                httpAddComment(0, "", "");
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.ll_rules:
                startActivityWithAnim(new Intent(this, OrderCostDetailActivity.class).putExtra("order_id", order_id), false);
                break;

        }
    }

    private ShareDialog mShareDialog;
    private ShareManager mShareManager;

    /**
     * The dialog and share manager are created lazily on the first tap and reused; order_id is
     * read only when a target is chosen.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareManager = new ShareManager(this);
            mShareDialog = new ShareDialog(this);
            mShareDialog.setOnShareSelectListener(new ShareDialog.OnShareSelectListener() {
                @Override
                public void onShareSelect(int which) {
                    mShareManager.shareTravelDetail(order_id, which);
                }
            });
        }
        // Guards against calling show on a dialog that is already on screen.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }


    /**
     * Runs the follow-up work that the network callbacks post through mHandler: what 1 delivers
     * the tag groups, 2 confirms a like and 3 confirms a comment.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                mDatasTags = (List<CustomerOrderCommentGetCancellistResult>) msg.obj;
                // The item listener is installed only once the tag groups arrive, so tags cannot
                // be selected before then; each later arrival installs it again.
                adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderCommentGetCancellistResult.Tag>() {
                    @Override
                    public void onItemClick(View v, CustomerOrderCommentGetCancellistResult.Tag item) {
                        TextView textView = (TextView) v;
                        if (selectedList != null && selectedList.size() != 0) {
                            boolean flag = false;
                            // Membership is checked by tagid, so a tapped tag counts as selected
                            // if any selected entry has the same id.
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).tagid.equals(item.tagid)) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) {
                                selectedList.remove(item);
                                textView.setSelected(false);
                            } else {
                                selectedList.add(item);
                                textView.setSelected(true);
                            }
                        } else {
                            selectedList.add(item);
                            textView.setSelected(true);
                        }

                        // Submit is enabled and pink only while at least one tag is selected;
                        // clearing the last one greys it out again.
                        if (selectedList != null && selectedList.size() > 0) {
                            btn_submit.setBackgroundResource(R.drawable.rounded_pink_btnbg);
                            btn_submit.setEnabled(true);
                        } else {
                            btn_submit.setBackgroundResource(R.drawable.rounded_canel_bg);
                            btn_submit.setEnabled(false);
                        }

                    }
                });
                adapter.notifyDataSetChanged();
                break;
            case 2:
                iv_zan.setImageResource(R.mipmap.btn_zan_press);
                iv_zan.setEnabled(false);
                break;
            case 3:
                showToast("评论成功");

                // After a successful comment, the order and the current complaint state are passed
                // on to ShareActivity.
                Intent intent = new Intent();
                intent.putExtra("order_id", order_id);
                intent.putExtra("is_complain", is_complain);
                intent.putExtra("complain_exceed", complain_exceed);
                intent.putExtra("fb_id", fb_id);
                intent.setClass(getActivity(), ShareActivity.class);
                startActivityWithAnim(intent, true);
                break;
        }
    }


    /*订单已完结及完成信息及评价
     * */
    public void httpCustomerOrderGetFinishedDetail() {
        CustomerOrderGetfinisheddetail request = new CustomerOrderGetfinisheddetail();
        // The detail is keyed only by the order id; the numeric 1 passed alongside is echoed back
        // as the callback's tag.
        request.order_id = order_id;
        new MainPageTask(this).customer_order_getfinisheddetail(request, 1, new SimpleCallback<BaseResponse<CustomerOrderGetfinisheddetailResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetfinisheddetailResult> response, int tag) {
                // A null response or null result is ignored silently.
                if (response != null && response.getResult() != null) {
                    initPageFinish(response.getResult());
                }
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                showToast(exception.getResult_msg());
            }
        });
    }

    public void httpCustomerOrderGetCancelist() {

        // The tag groups are not tied to the order; the result is posted to mHandler as message 1
        // rather than applied here.
        new TripTask(this).customer_order_comment_getcancellist(1, new SimpleCallback<BaseResponse<CustomerOrderCommentGetCancellistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderCommentGetCancellistResult> response, int tag) {
                if (response != null && response.result != null) {
                    mHandler.obtainMessage(1, response.result).sendToTarget();
                }
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                showToast(exception.getResult_msg());
            }
        });
    }


    /**
     * type is sent as a string: 0 is used for a like and 1 for a tag comment.
     */
    public void httpAddComment(final int type, String tag_id, String tag_names) {

        AddCommentParam request = new AddCommentParam();
        request.type = type + "";
        request.order_id = order_id;
        request.tag_id = tag_id;
        request.tag_names = tag_names;

        CommonServiceTask task = new CommonServiceTask(this);
        // The progress dialog is dismissed in both the success and error callbacks.
        showProgressDialog();
        task.add_comment(request, 1, new SimpleCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int tag) {
                dismissProgressDialog();
                // Success follow-up is chosen by type, routed through mHandler; any other type
                // gets no follow-up.
                if (type == 0) {

                    mHandler.sendEmptyMessage(2);
                } else if (1 == type) {
                    mHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                dismissProgressDialog();
                showToast( exception.getResult_msg());
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen; it supplies every id bound by the view binding.
        return R.layout.activity_mytravel_detail;
    }

}
