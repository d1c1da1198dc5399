/*
 * Emergency contact screen: three fixed buttons dial 110, 120 and 122, and an optional row dials
 * the platform's customer service number from SystemConfigManager. A paged list shows phone
 * entries fetched through CommonServiceTask.carrierPhone. Two tab buttons choose the business
 * type, a search box filters by text, and pull-to-refresh and load-more page through results. Each
 * of these triggers sets commonParamBean.page_index and then calls carrierPhone, which reads
 * business_type and the search text at send time. requestSeq lets only the newest request's reply
 * change the list or the page counter.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNameResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.EmergencyCenterAdapter;

public class EmergencyCenterActivity extends DefaultActivity {


    @BindView(R.id.btn_bmkb)
    Button btn_bmkb;
    @BindView(R.id.btn_cj)
    Button btn_cj;
    @BindView(R.id.ll_pt_layout)
    LinearLayout ll_pt_layout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.ll_data_null)
    LinearLayout ll_data_null;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.ll_header_bg)
    LinearLayout ll_header_bg;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_center_name)
    TextView tv_center_name;

    private BaseRequest.CommonParamBean commonParamBean;
    private EmergencyCenterAdapter emergencyCenterAdapter;
    /**
     * Sent as the business type: 1 matches the btn_cj tab and 10 the btn_bmkb tab, and the first
     * load uses 1.
     */
    private int business_type = 1;
    /**
     * Incremented for each request sent. A callback acts only when the number it captured still
     * equals this, so if typing sends requests 5 and 6, a late reply to 5 is ignored.
     */
    private int requestSeq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ten rows per page, starting at page 1. Only page_index changes later. Set before
        // super.onCreate, whose initLoad sends the first request.
        commonParamBean = new BaseRequest.CommonParamBean();
        commonParamBean.is_paging = 1;
        commonParamBean.page_size = 10;
        commonParamBean.page_index = 1;
        super.onCreate(savedInstanceState);

        setFullscreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_emergency_center;
    }

    @Override
    public void initLoad() {
        // The theme color string must be in a form Color.parseColor accepts, such as #RRGGBB, or
        // the call throws.
        ll_header_bg.setBackgroundColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        //设置RecyclerView的布局管理
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before btn_cj.performClick below, since that click already calls
        // carrierPhone, which clears and fills this adapter.
        emergencyCenterAdapter = new EmergencyCenterAdapter(getActivity());

        emergencyCenterAdapter.setEmergencyCenterAdapterListener(new EmergencyCenterAdapter.EmergencyCenterAdapterListener() {
            @Override
            public void onItemClick(LineNameResult item) {
                // Rows without a phone number do nothing when tapped.
                if (!TextUtils.isEmpty(item.phone_num)) {
                    startPhoneActivity(item.phone_num);
                }
            }
        });

        recycler_view.setAdapter(emergencyCenterAdapter);

        SystemConfigManager systemConfigManager = SystemConfigManager.getInstance();
        // The platform row is shown only when a customer service number exists. The number is also
        // stored as the tag that the iv_pt_service_phone click reads, so with no number the tag
        // stays null and that click does nothing.
        if (systemConfigManager != null && !TextUtils.isEmpty(systemConfigManager.getCustomerServicePhone())) {
            tv_phone_number.setText(systemConfigManager.getCustomerServicePhone());
            tv_phone_number.setTag(systemConfigManager.getCustomerServicePhone());
            tv_center_name.setText(systemConfigManager.getSystemConfig().platform_name + "客服");
            ll_pt_layout.setVisibility(View.VISIBLE);
        }

        // Runs the btn_cj branch of onClick to style the tabs, set business_type to 1 and request
        // page 1; this is the screen's first load.
        btn_cj.performClick();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box has text. Every edit, one keystroke
                // at a time, restarts at page 1 with the new text.
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }

                commonParamBean.page_index = 1;
                carrierPhone();
            }
        });

        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                commonParamBean.page_index = 1;
                carrierPhone();
            }

            @Override
            public void onLoadMore() {
                // If this page fails, onError steps the index back. For example, a failed load of
                // page 2 returns the index to 1, so the next load-more asks for page 2 again.
                commonParamBean.page_index = commonParamBean.page_index + 1;
                carrierPhone();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_110, R.id.ll_120, R.id.ll_122, R.id.iv_pt_service_phone, R.id.btn_cj, R.id.btn_bmkb, R.id.iv_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_110://110
                startPhoneActivity("110");
                break;
            case R.id.ll_120://120
                startPhoneActivity("120");
                break;
            case R.id.ll_122://122
                startPhoneActivity("122");
                break;
            case R.id.btn_cj:
                // The chosen tab gets the gradient background and white text, and the other tab
                // gets the rounded drawable and #595959 text. Switching tabs reloads from page 1.
                btn_cj.setBackground(GlobalData.getInstance().getGradientDrawable());
                btn_cj.setTextColor(Color.WHITE);
                btn_bmkb.setBackground(GlobalData.getInstance().createRoundedDrawable());
                btn_bmkb.setTextColor(Color.parseColor("#595959"));
                business_type = 1;
                commonParamBean.page_index = 1;
                carrierPhone();
                break;
            case R.id.btn_bmkb:
                btn_bmkb.setBackground(GlobalData.getInstance().getGradientDrawable());
                btn_bmkb.setTextColor(Color.WHITE);
                btn_cj.setBackground(GlobalData.getInstance().createRoundedDrawable());
                btn_cj.setTextColor(Color.parseColor("#595959"));
                business_type = 10;
                commonParamBean.page_index = 1;
                carrierPhone();
                break;
            case R.id.iv_clean:
                // Setting empty text fires the watcher, which hides this icon and reloads page 1
                // with an empty search text.
                et_search.setText("");
                break;
            case R.id.iv_pt_service_phone:
                if (tv_phone_number.getTag() != null) {
                    startPhoneActivity(tv_phone_number.getTag().toString());
                }
                break;
        }
    }

    private void carrierPhone() {
        // The list is emptied before every page-1 request. If the request fails, onError adds
        // nothing and the list stays as it was.
        if (commonParamBean.page_index == 1) {
            emergencyCenterAdapter.clear();
            emergencyCenterAdapter.notifyDataSetChanged();
        }
        String search_text = et_search.getText().toString();
        final int seq = ++requestSeq;

        new CommonServiceTask(this).carrierPhone(GlobalData.getInstance().getUserId(), business_type,
                search_text, commonParamBean, new SimpleCallback<BaseResponse<LineNameResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<LineNameResult> baseResponse, int id) {
                        // A reply to an older request is dropped, since a newer request has
                        // already cleared or moved past the list it would append to.
                        if (seq != requestSeq) {
                            return;
                        }
                        emergencyCenterAdapter.addList(baseResponse.result);
                        emergencyCenterAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ResponseException e, int id) {
                        // Only the newest request rolls back page_index, and never below 1, which
                        // undoes the increment made by onLoadMore.
                        if (seq == requestSeq && commonParamBean.page_index > 1) {
                            commonParamBean.page_index--;
                        }
                    }

                    @Override
                    public void onFinish(int id) {
                        super.onFinish(id);
                        // Runs regardless of seq, so the refresh header and load-more footer stop
                        // for stale replies too. The null check covers the view being gone when
                        // the reply arrives.
                        if (recycler_view != null) {
                            recycler_view.refreshComplete();
                            recycler_view.loadMoreComplete();
                        }
                    }
                });
    }
}
