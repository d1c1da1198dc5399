/*
 * Shows one category of travel guide articles as a two-column staggered grid and keeps the grid,
 * the paging state and the like buttons in sync with the server. initLoad builds the paging
 * parameters, attaches a WaterfallAdapter to dataList and requests page 1; refreshData and
 * loadMoreData reuse travelGuideList, which clears, appends or rolls back the page number
 * depending on the page and the outcome. Item taps and like taps come back from the adapter
 * through its listener, and both go through the login check before opening a detail screen or
 * calling likeArticle. Like data handed back from a detail screen through MmApplication is applied
 * in onResume.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TravelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class TravelFragment extends SimpleFragment {

    private CustomStaggeredRecyclerView recyclerView;

    /**
     * The same list object is handed to WaterfallAdapter, so the adapter sees every clear and
     * addAll made here; each change must be followed by a notify call on the adapter.
     */
    private List<GuideListResult> dataList = new ArrayList<>();

    private WaterfallAdapter adapter;

    /**
     * Paging state shared by every list request; page_index is the page last requested and is
     * moved back when a later page fails or comes back empty.
     */
    private BaseRequest.CommonParamBean param;

    private LoadDataListener loadDataListener;

    /**
     * Category sent as the type argument of the list request; it is replaced by each refreshData
     * or loadMoreData call.
     */
    private int currentType = 1;

    /**
     * The category travels in the arguments Bundle so that onCreate can read it back.
     */
    public static TravelFragment newInstance(int currentType) {
        TravelFragment fragment = new TravelFragment();
        Bundle args = new Bundle();
        args.putSerializable("currentType",currentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Falls back to category 1 when the key is absent.
            currentType = getArguments().getInt("currentType",1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // 如果从详细页面带回点赞数据且包含该类的数据，则更新适配器
        List<GuideListResult> mGuideListResult = MmApplication.getInstance().mGuideListResult;
        // updateData clears this shared list after applying it, so the same like changes are not
        // applied again on a later resume; adapter is null until initLoad has run.
        if(mGuideListResult != null && adapter != null){
            adapter.updateData(mGuideListResult);
        }
    }
    @Override
    protected void initLoad() {
        // Pages are 1-based and hold 10 items each.
        param = new BaseRequest.CommonParamBean();
        param.is_paging = 1;
        param.page_index = 1;
        param.page_size = 10;

        recyclerView = (CustomStaggeredRecyclerView) findViewById(R.id.recyclerView);
        // Two vertical columns; WaterfallAdapter sizes each cover to half the screen width to
        // match.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter = new WaterfallAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);

        adapter.setmOnItemClickListener(new WaterfallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GuideListResult data) {
                // 先判断是否登录
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    // With no logged-in user, the navigation is wrapped in a LoginUtil callback
                    // instead of running now; onlogin repeats the same steps as the logged-in
                    // branch.
                    LoginUtil.clear();
                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                            @Override
                                            public void onlogin() {
                                                Intent intent;
                                                // type 1 is a video article and opens the video
                                                // detail screen; any other value opens the
                                                // picture-and-text detail screen.
                                                if(data.type == 1){
                                                    intent = new Intent(getActivity(), TravelDetailVideoActivity.class);
                                                }else {
                                                    intent = new Intent(getActivity(), TravelDetailActivity.class);
                                                }
                                                intent.putExtra("article_sn", data.article_sn);
                                                startActivityWithAnim(intent, false);
                                            }
                                        },
                            TravelFragment.this.getActivity());
                }else {
                    Intent intent;
                    if(data.type == 1){
                        intent = new Intent(getActivity(), TravelDetailVideoActivity.class);
                    }else {
                        intent = new Intent(getActivity(), TravelDetailActivity.class);
                    }
                    intent.putExtra("article_sn", data.article_sn);
                    startActivityWithAnim(intent,false);
                }

            }

            @Override
            public void giveUp(GuideListResult data, TextView tv_like_num,ImageView iv_like) {
                // 先判断是否登录
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    LoginUtil.clear();
                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                            @Override
                                            public void onlogin() {
                                                // The like icon's tag holds the current like state
                                                // set by the adapter (1 liked, 0 not); a tag of 1
                                                // sends type 0 to unlike, anything else sends type 1
                                                // to like.
                                                if(iv_like!=null && iv_like.getTag()!=null){
                                                    if((int)iv_like.getTag() == 1){
                                                        likeArticle(0,data.article_sn,tv_like_num,iv_like);
                                                    }else {
                                                        likeArticle(1,data.article_sn,tv_like_num,iv_like);
                                                    }
                                                }
                                            }
                                        },
                            TravelFragment.this.getActivity());
                }else {
                    // Same toggle as in the login callback: the tag decides the request type, and
                    // nothing is sent when the icon or its tag is null.
                    if(iv_like!=null && iv_like.getTag()!=null){
                        if((int)iv_like.getTag() == 1){
                            likeArticle(0,data.article_sn,tv_like_num,iv_like);
                        }else {
                            likeArticle(1,data.article_sn,tv_like_num,iv_like);
                        }
                    }
                }
            }
        });

        travelGuideList();

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    private void travelGuideList() {
        // Every page goes through this one request; the callback branches on param.page_index to
        // tell a refresh from a load-more.
        new TravelTask(this).travelGuideList(GlobalData.getInstance().getCustomSn(), currentType, param, new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onSuccess(BaseResponse<GuideListResult> response, int requestCode) {
                // Page 1 replaces the whole list, so a refresh starts from an empty list before
                // the new results are added.
                if (param.page_index == 1) {
                    dataList.clear();
                }
                // An empty later page means no more data, so the index goes back one page; for
                // example, after page 3 is requested and comes back empty, page_index returns to 2
                // and the next load-more asks for page 3 again.
                if (param.page_index != 1 && (response == null || response.result == null || response.result.size() == 0)) {
                    param.page_index = param.page_index - 1;
                }
                if (response != null && response.result != null) {
                    dataList.addAll(response.result);
                }
                // The adapter is only created in initLoad, so a refresh made earlier fills
                // dataList without notifying anything.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // Undoes the increment made by loadMoreData so that a failed page is requested
                // again on the next load-more.
                if (param.page_index != 1) {
                    param.page_index = param.page_index - 1;
                }
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                // Lets the owner stop its refresh or load-more indicator once the request has
                // finished.
                if (loadDataListener != null) {
                    loadDataListener.loadComplete();
                }
            }
        });
    }

    private void likeArticle(int type,String article_sn, TextView tv_like_num,ImageView iv_like) {
        new TravelTask(this).likeArticle(type,GlobalData.getInstance().getCustomSn(), article_sn, new SimpleCallback<BaseResponse<GuideListResult>>() {
            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
            }
            @Override
            public void onSuccess(BaseResponse<GuideListResult> response, int requestCode) {
                // The new count is worked out from the number on screen rather than from the
                // response; for example, "5" becomes 6 on a like and 4 on an unlike, and an unlike
                // on 0 stays 0.
                int like_num = Utils.toInt(tv_like_num.getText().toString());
                if(type == 1){
                    iv_like.setImageResource(R.mipmap.icon_like_true);
                    like_num = like_num + 1;
                }else {
                    iv_like.setImageResource(R.mipmap.icon_like_false);
                    if(like_num>0){
                        like_num = like_num - 1;
                    }
                }
                // Storing the new state in the tag makes the next tap send the opposite request.
                iv_like.setTag(type);
                tv_like_num.setText(String.valueOf(like_num));
                if(type == 1){
                    showToast("点赞成功!");
                }else {
                    showToast("取消点赞成功!");
                }


            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);

            }
        });
    }

    public void refreshData(int currentType) {
        this.currentType = currentType;
        // May be called before initLoad has created the paging parameters; only page_index is
        // reset on an existing object.
        if (param == null) {
            param = new BaseRequest.CommonParamBean();
            param.is_paging = 1;
            param.page_size = 10;
        }
        param.page_index = 1;
        CmLog.e("日志", "刷新页面");
        travelGuideList();
    }

    public void loadMoreData(int currentType) {
        CmLog.e("日志", "加载更多");
        this.currentType = currentType;
        // When the paging parameters are created here, the increment below makes the first request
        // ask for page 2.
        if (param == null) {
            param = new BaseRequest.CommonParamBean();
            param.is_paging = 1;
            param.page_index = 1;
            param.page_size = 10;
        }
        // The page advances before the request, and travelGuideList steps it back if the page
        // comes back empty or the request fails.
        param.page_index = param.page_index + 1;
        travelGuideList();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_travel_list;
    }

    /**
     * Optional; travelGuideList calls loadComplete from onFinish whenever a listener is set.
     */
    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /**
     * Callback for the owner of this fragment, told when a list request finishes.
     */
    public interface LoadDataListener{
        void loadComplete();
    }

}
