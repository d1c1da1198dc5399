/*
 * Shows the logged-in customer's liked articles and videos in a two-column staggered grid with
 * pull-to-refresh and paged load-more. Paging state lives in the shared param bean. Refresh,
 * onResume and a successful like toggle reset page_index to 1, and load-more increments it.
 * likeArticleRecordList then fetches that page, clearing dataList first when it is page 1. Tapping
 * an item opens the video or article detail screen. The like button asks for login if needed,
 * toggles the like through likeArticle, records the new state in the application-wide
 * mGuideListResult list and reloads the first page.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TravelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LikeArticleRecordListActivity extends DefaultActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Created in initLoad over dataList, so it renders whatever that list holds once
     * notifyDataSetChanged is called.
     */
    private WaterfallAdapter adapter;
    /**
     * Paging request parameters shared by every list fetch; after initLoad only page_index is
     * changed.
     */
    private BaseRequest.CommonParamBean param = new BaseRequest.CommonParamBean();
    /**
     * Backing list owned by this activity and handed to the adapter; cleared for page 1 and
     * appended to for later pages.
     */
    private List<GuideListResult> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_like_list;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("我的点赞");
        // Paging is on, with 10 items per page starting at page 1; nothing is fetched here,
        // because onResume loads page 1 when the screen first appears.
        param.is_paging = 1;
        param.page_size = 10;
        param.page_index = 1;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        adapter = new WaterfallAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, which makes onSuccess clear the
                // list before adding results.
                param.page_index = 1;
                likeArticleRecordList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, whose items onSuccess appends after the ones
                // already shown.
                param.page_index++;
                likeArticleRecordList();
            }
        });
        adapter.setmOnItemClickListener(new WaterfallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GuideListResult guideListResult) {
                Intent intent;
                // type 1 opens the video detail screen and any other value opens the article
                // detail screen; both receive the item's article_sn as an extra.
                if (guideListResult.type == 1) {//视频
                    intent = new Intent(LikeArticleRecordListActivity.this, TravelDetailVideoActivity.class);
                } else {//文章
                    intent = new Intent(LikeArticleRecordListActivity.this, TravelDetailActivity.class);
                }
                intent.putExtra("article_sn", guideListResult.article_sn);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void giveUp(GuideListResult guideListResult, TextView giveUpTv, ImageView giveUpIv) {
                // With no logged-in user the toggle is deferred: LoginUtil is handed a callback
                // that performs the same like or unlike after login.
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    LoginUtil.clear();
                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                        @Override
                        public void onlogin() {
                            // is_like 1 means the item is currently liked, so the opposite request
                            // is sent: 0 to unlike, 1 to like.
                            if (guideListResult.is_like == 1) {
                                likeArticle(0, guideListResult.article_sn, guideListResult);
                            } else {
                                likeArticle(1, guideListResult.article_sn, guideListResult);
                            }
                        }
                    }, LikeArticleRecordListActivity.this);

                } else {
                    if (guideListResult.is_like == 1) {
                        likeArticle(0, guideListResult.article_sn, guideListResult);
                    } else {
                        likeArticle(1, guideListResult.article_sn, guideListResult);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes, including its first start, page 1 is fetched again and
        // replaces the list.
        param.page_index = 1;
        likeArticleRecordList();
    }

    private void loadComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * Fetches the page named by param.page_index for the current customer; the result replaces the
     * list on page 1 and extends it otherwise.
     */
    private void likeArticleRecordList() {
        TravelTask task = new TravelTask(this);
        task.likeArticleRecordList(GlobalData.getInstance().getCustomSn(), param, new SimpleCallback<BaseResponse<GuideListResult>>() {
            // Set only in onSuccess. A new callback is created for each request, so this flag
            // tells onFinish whether this particular request delivered its page.
            private boolean loaded;

            @Override
            public void onSuccess(BaseResponse<GuideListResult> response, int statusCode) {
                loaded = true;
                // Only page 1 clears the list and chooses between the empty view and the grid, so
                // an empty later page leaves the grid showing.
                if (param.page_index == 1) {
                    dataList.clear();
                    if (response.result == null || response.result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                if (response != null) {
                    if (response.result != null) {
                        for (GuideListResult result : response.result) {
                            // Every item returned by this request is one the customer liked, so
                            // is_like is forced to 1 and the like button shows the liked state.
                            result.is_like = 1;
                        }
                        dataList.addAll(response.result);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(int statusCode) {
                super.onFinish(statusCode);
                // Ends both the refresh and load-more indicators, whichever one started this
                // request, on success or failure. A failed later page is asked for again next time.
                if (!loaded && param.page_index > 1) {
                    param.page_index--;
                }
                loadComplete();
            }
        });
    }

    /**
     * Sends a like (type 1) or unlike (type 0) for one article. On success it stores the new state
     * and count, then reloads page 1.
     */
    private void likeArticle(int type, String article_sn, GuideListResult guideListResult) {
        TravelTask task = new TravelTask(this);
        task.likeArticle(type, GlobalData.getInstance().getCustomSn(), article_sn, new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onStart(int statusCode) {
                super.onStart(statusCode);
            }


            @Override
            public void onSuccess(BaseResponse<GuideListResult> response, int statusCode) {
                if (type == 1) {
                    showToast("点赞成功!");
                } else {
                    showToast("取消点赞成功!");
                }
                // A separate record carrying only article_sn, is_like and like_num is built for
                // saveTempGuideList; the shown item is not edited, since the list is reloaded
                // below.
                GuideListResult result = new GuideListResult();
                result.article_sn = article_sn;
                result.is_like = type;
                // The count moves by one and is clamped at 0: like_num 5 becomes 6 on a like, and
                // like_num 0 on an unlike gives -1, which is stored as 0.
                int max = type == 1 ? guideListResult.like_num + 1 : guideListResult.like_num - 1;
                result.like_num = max < 0 ? 0 : max;
                saveTempGuideList(result);
                // Reloading page 1 refreshes the grid from the server after the change.
                param.page_index = 1;
                likeArticleRecordList();
            }

            @Override
            public void onError(ResponseException e, int statusCode) {
                // Failures show the server's result message as a toast; the list is left as it
                // was.
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int statusCode) {
                super.onFinish(statusCode);
            }
        });
    }

    /**
     * Records a like state in mGuideListResult, a list held on the MmApplication instance that
     * outlasts this activity, keyed by article_sn.
     */
    public void saveTempGuideList(GuideListResult guideListResult) {
        if (guideListResult == null) {
            return;
        }
        if (MmApplication.getInstance().mGuideListResult == null || MmApplication.getInstance().mGuideListResult.size() <= 0) {
            MmApplication.getInstance().mGuideListResult.add(guideListResult);
        } else {
            boolean isTrue = false;
            for (GuideListResult result : MmApplication.getInstance().mGuideListResult) {
                // Every entry with the same article_sn takes the new is_like and like_num. The
                // record is appended only when none matched, so an article is not added twice.
                if (result.article_sn.equals(guideListResult.article_sn)) {
                    result.is_like = guideListResult.is_like;
                    result.like_num = guideListResult.like_num;
                    isTrue = true;
                }
            }
            if (!isTrue) {
                MmApplication.getInstance().mGuideListResult.add(guideListResult);
            }
        }
    }
}
