/*
 * Shows the signed-in user's coupons in a paged list, either just for viewing or, with the select
 * action, to pick one coupon for an order being settled and hand it back to the caller as the
 * activity result. Launchers build the intent through the jump2Me overloads. initLoad reads those
 * extras, sets up the adapter and listeners and creates the shared paging parameters, and onResume
 * then loads page 1. Select mode asks for usable coupons, through TcuBusCarTask when the business
 * type is 2 and through UserCenterTask otherwise, while view mode asks UserCenterTask for the
 * plain coupon list. Every request reports to the single mCallback, which fills or extends the
 * adapter, shows the empty or retry view, and rolls the page index back when a page fails or comes
 * back empty.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WeChatResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainInterCityActivity;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MyNewCouponItemAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends DefaultActivity {
    /**
     * Extra keys read back in initLoad. Each jump2Me overload writes only some of them; a key left
     * out reads as null, or as the given default for the two int keys.
     */
    private final static String ACTION_TYPE_KEY = "action.type.key";
    private final static String CLASSES_ID_KEY = "classes.id.key";
    private final static String ORDER_AMOUNT_KEY = "order.amount.key";
    private final static String SELECTED_COUPON_ID_KEY = "selected.coupon.id.key";
    private final static String SELECTED_REBOOK_ORDER_ID_KEY = "selected.rebook_order_id.key";
    /**
     * Result extra under which goBack returns the chosen CouponResult; it holds null when the user
     * chose to use no coupon.
     */
    public static final String DATA_KEY = "data.key";
    /**
     * Read in initLoad but written by none of the jump2Me overloads, so it is present only if the
     * launcher puts it on the intent itself. It is passed to the adapter and to the select
     * request, and item clicks refuse a coupon whose sn matches it.
     */
    public static final String EXCLUDE_COUPON_SN_KEY = "exclude_coupon_sn";
    // 立减活动 id 和满减活动 id
    private final static String SELECTED_ORDER_LJ_ID_KEY = "SELECTED_ORDER_LJ_ID_KEY";
    private final static String SELECTED_ORDER_MJ_ID_KEY = "SELECTED_ORDER_MJ_ID_KEY";
    private final static String SELECTED_BUSINESS_TYPE_KEY = "SELECTED_BUSINESS_TYPE_KEY";
    /**
     * 查看优惠卷
     */
    public static final int ACTION_TYPE_LOOK = 0;

    /**
     * 下单结算中优惠卷选择
     */
    public static final int ACTION_TYPE_SELECT = 1;

    @BindView(R.id.tv_my_coupon_left_text)
    TextView mLeftTextTv;

    @BindView(R.id.recycler_my_coupon)
    XRecyclerView mRecyclerView;

    @BindView(R.id.tv_my_coupon_use_rules)
    TextView mUseRulesTv;

    @BindView(R.id.crv_my_coupon_no_data)
    CommonRemindView mCommonRemindView;

    @BindView(R.id.rl_rules)
    RelativeLayout rl_rules;

    @BindView(R.id.tv_qdh)
    TextView tv_qdh;

    private MyNewCouponItemAdapter mAdapter;


    /**
     * Order context from the intent, passed unchanged into the select-mode request; mClassesId
     * also goes to the adapter's constructor.
     */
    private String mClassesId;
    private String mOrderAmount;
    private String mSelectedCoponId;
    private String mRebook_order_id;

    /**
     * Activity ids passed through to the select request only; the view-mode request does not send
     * them.
     */
    private String ir_activity_id;
    private String fr_activity_id;
    private int business_type = 1; // 业务类型，2 时走 TcuBusCarTask 查询

    private ProtocolManager mProtocolManager;

    /**
     * Either ACTION_TYPE_LOOK or ACTION_TYPE_SELECT. It decides the title, what the bottom views
     * do, which request runs and whether tapping a row returns a result.
     */
    private int mActionType;

    private String mExcludeCouponSn;

    @OnClick({R.id.tv_my_coupon_left_text, R.id.tv_my_coupon_use_rules,R.id.rl_rules,R.id.rl_qdh})
    public void onClick(View v) {

        // In select mode both the left text and rl_qdh close the screen with a null result,
        // meaning no coupon. In view mode the left text does nothing and rl_qdh opens
        // ExchangeActivity.
        switch (v.getId()) {
            case R.id.tv_my_coupon_left_text: // 不使用优惠券
                if (mActionType == ACTION_TYPE_SELECT) {
                    goBack(null);
                }
                break;
            case R.id.tv_my_coupon_use_rules: // 使用规则
            case R.id.rl_rules:
                // Both rule views open the same protocol page, with "12" passed as-is under
                // "protocol_types".
                Intent intent = new Intent(this,
                        WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "12");
                startActivityWithAnim(intent, false);
                break;
            case R.id.rl_qdh:   // 兑换
                if (mActionType == ACTION_TYPE_SELECT) {
                    goBack(null);
                } else {
                    toActivity(ExchangeActivity.class);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 跳转我的优惠卷
     */
    public static Intent jump2Me(Activity activity, int action_type, String classes_id, String order_amount) {
        // Delegates with an empty selected coupon id. The rebook, activity and business-type
        // extras stay absent, so initLoad reads them as null and the business type falls back to
        // 1.
        return jump2Me(activity, action_type, classes_id, order_amount, "");
    }

    /**
     * 跳转我的优惠卷
     * selectedCouponId 已选的优惠券
     */
    public static Intent jump2Me(Activity activity, int action_type, String classes_id, String order_amount, String selectedCouponId) {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, action_type);
        intent.putExtra(CLASSES_ID_KEY, classes_id);
        intent.putExtra(ORDER_AMOUNT_KEY, order_amount);
        intent.putExtra(SELECTED_COUPON_ID_KEY, selectedCouponId);
        return intent;
    }

    /**
     * 跳转我的优惠卷
     * selectedCouponId 已选的优惠券
     */
    public static Intent jump2Me(Activity activity, int action_type, String classes_id, String order_amount, String selectedCouponId, String rebook_order_id) {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, action_type);
        intent.putExtra(CLASSES_ID_KEY, classes_id);
        intent.putExtra(ORDER_AMOUNT_KEY, order_amount);
        intent.putExtra(SELECTED_COUPON_ID_KEY, selectedCouponId);
        intent.putExtra(SELECTED_REBOOK_ORDER_ID_KEY, rebook_order_id);
        return intent;
    }


    /**
     * selectedCouponId 已选的优惠券
     *
     * @param activity
     * @param action_type
     * @param classes_id
     * @param order_amount
     * @param selectedCouponId
     * @param ir_activity_id   立减活动
     * @param fr_activity_id   满减活动
     * @return
     */
    public static Intent jump2Me(Activity activity, int action_type, String classes_id, String order_amount, String selectedCouponId, String rebook_order_id, String ir_activity_id, String fr_activity_id) {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, action_type);
        intent.putExtra(CLASSES_ID_KEY, classes_id);
        intent.putExtra(ORDER_AMOUNT_KEY, order_amount);
        intent.putExtra(SELECTED_COUPON_ID_KEY, selectedCouponId);
        intent.putExtra(SELECTED_REBOOK_ORDER_ID_KEY, rebook_order_id);
        intent.putExtra(SELECTED_ORDER_LJ_ID_KEY, ir_activity_id);
        intent.putExtra(SELECTED_ORDER_MJ_ID_KEY, fr_activity_id);
        return intent;
    }

    /**
     * selectedCouponId 已选的优惠券
     *
     * @param activity
     * @param action_type
     * @param classes_id
     * @param order_amount
     * @param selectedCouponId
     * @param ir_activity_id   立减活动
     * @param fr_activity_id   满减活动
     * @param business_type    业务类型
     * @return
     */
    public static Intent jump2Me(Activity activity, int action_type, String classes_id, String order_amount, String selectedCouponId, String rebook_order_id, String ir_activity_id, String fr_activity_id, int business_type) {
        // The only overload that writes the business type, so only its callers can pass 2 and send
        // the select request to TcuBusCarTask.
        Intent intent = new Intent(activity, MyCouponActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, action_type);
        intent.putExtra(CLASSES_ID_KEY, classes_id);
        intent.putExtra(ORDER_AMOUNT_KEY, order_amount);
        intent.putExtra(SELECTED_COUPON_ID_KEY, selectedCouponId);
        intent.putExtra(SELECTED_REBOOK_ORDER_ID_KEY, rebook_order_id);
        intent.putExtra(SELECTED_ORDER_LJ_ID_KEY, ir_activity_id);
        intent.putExtra(SELECTED_ORDER_MJ_ID_KEY, fr_activity_id);
        intent.putExtra(SELECTED_BUSINESS_TYPE_KEY, business_type);
        return intent;
    }





    @Override
    public int getLayoutId() {
        // Care display mode swaps in a separate layout. Both layouts must hold every id the view
        // binding requires, since a missing one makes the binding throw.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_mycoupon_care_mode;
        } else {
            return R.layout.activity_mycoupon;
        }
    }

    @Override
    public void initLoad() {
        // Falls back to view mode when the extra is absent.
        mActionType = getIntent().getIntExtra(ACTION_TYPE_KEY, ACTION_TYPE_LOOK);
        if (mActionType == ACTION_TYPE_SELECT) {
            // Select mode turns tv_qdh into a second "no coupon" button with a forbid icon; the
            // nav-title click handler here is empty.
            showNavTitleDefault("选择优惠券", "", v -> {
            } );
            tv_qdh.setText("不使用");
            Drawable drawable = ContextCompat.getDrawable(this.getActivity(), R.mipmap.icon_q_forbid_circle_fill);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_qdh.setCompoundDrawables(drawable,null,null,null);

        } else {
            showNavTitleDefault("我的优惠券");
        }

        mProtocolManager = ProtocolManager.create();

        mClassesId = getIntent().getStringExtra(CLASSES_ID_KEY);
        mOrderAmount = getIntent().getStringExtra(ORDER_AMOUNT_KEY);
        mSelectedCoponId = getIntent().getStringExtra(SELECTED_COUPON_ID_KEY);
        mRebook_order_id = getIntent().getStringExtra(SELECTED_REBOOK_ORDER_ID_KEY);
        ir_activity_id = getIntent().getStringExtra(SELECTED_ORDER_LJ_ID_KEY);
        fr_activity_id = getIntent().getStringExtra(SELECTED_ORDER_MJ_ID_KEY);
        // The default of 1 matches the field initializer, so a missing extra keeps the
        // UserCenterTask path.
        business_type = getIntent().getIntExtra(SELECTED_BUSINESS_TYPE_KEY, 1);
        mExcludeCouponSn = getIntent().getStringExtra(MyCouponActivity.EXCLUDE_COUPON_SN_KEY);


        mCommonRemindView.setImageResId(R.mipmap.icon_no_coupon);
        mCommonRemindView.setText(getString(R.string.coupon_no_text));
        mCommonRemindView.setGravity(13);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLoadingMoreEnabled(true);
        // The adapter starts with an empty list; mCallback later replaces or extends it.
        mAdapter = new MyNewCouponItemAdapter(this, new ArrayList<>(), mClassesId);
        // Only select mode installs an item click listener, so in view mode tapping a row returns
        // nothing to the caller.
        if (mActionType == ACTION_TYPE_SELECT) { // 选择优惠卷
            mAdapter.setSelectedCouponId(mSelectedCoponId);
            mAdapter.setExcludeCouponSn(mExcludeCouponSn);
            mLeftTextTv.setText("不使用优惠券");
            mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CouponResult>() {
                @Override
                public void onItemClick(View view, CouponResult result) {
                    // A row with any status other than 0 is ignored silently, without a toast.
                    if(result.status != 0)
                    {
                        return;
                    }
                    // 已在另一程使用的优惠券不能再次选中
                    if ( !TextUtils.isEmpty( mExcludeCouponSn) && mExcludeCouponSn.equals( result.coupon_sn ) ){
                        showToast("该优惠券已在另一程使用, 请重新选择");
                        return;
                    }
                    // 正常的选择优惠券逻辑
                    goBack(result);
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmMyNewCouponItemCallback(new MyNewCouponItemAdapter.MyNewCouponItemCallback() {
            @Override
            public void selectedItem(CouponResult result) {
                // Routes by the coupon's business type string. "2" opens the intercity home, "1"
                // and "3" open a WeChat mini-program page, and "10" opens the TcuBus home. A null
                // result or any other value does nothing. In care mode, "2" and "10" both open
                // CareModeMainActivity at fragment 0 with the type passed as an int.
                if (result != null && "2".equals(result.business_type)) { // 城际
                    if (GlobalData.getInstance().getDisplayMode()) {
                        Intent intent = new Intent(MyCouponActivity.this.getActivity(), CareModeMainActivity.class);
                        intent.putExtra("fragment_index", 0);
                        intent.putExtra("business_type", 2);
                        startActivityWithAnim(intent,true);
                    } else {
                        toActivity(NewMainInterCityActivity.class, true, true);
                    }

                } else if (result != null && "3".equals(result.business_type)) {
                    WeChatResult weChatResult = new WeChatResult();
                    SystemConfig config = SystemConfigManager.getInstance().getSystemConfig();
                    // Without a loaded system config there is nothing to build the mini-program
                    // target from, so the tap is dropped.
                    if (config == null) {
                        return;
                    }
                    weChatResult.local_app_id = config.local_app_id;
                    weChatResult.user_name = config.wx_mp_user_name;
                    // "3" and "1" share the app id, user name and mini-program type and differ
                    // only in which page path field is used.
                    weChatResult.path = config.wx_mp_tq_page_url;
                    weChatResult.miniprogram_type = config.wx_mp_miniprogram_type;
                    HelperMainPage.gotoWeChat(weChatResult, MyCouponActivity.this);
                } else if (result != null && "1".equals(result.business_type)) {
                    WeChatResult weChatResult = new WeChatResult();
                    SystemConfig config = SystemConfigManager.getInstance().getSystemConfig();
                    if (config == null) {
                        return;
                    }
                    weChatResult.local_app_id = config.local_app_id;
                    weChatResult.user_name = config.wx_mp_user_name;
                    weChatResult.path = config.wx_mp_kc_page_url;
                    weChatResult.miniprogram_type = config.wx_mp_miniprogram_type;
                    HelperMainPage.gotoWeChat(weChatResult, MyCouponActivity.this);
                } else if (result != null && "10".equals(result.business_type)) {
                    if (GlobalData.getInstance().getDisplayMode()) {
                        Intent intent = new Intent(MyCouponActivity.this.getActivity(), CareModeMainActivity.class);
                        intent.putExtra("fragment_index", 0);
                        intent.putExtra("business_type", 10);
                        startActivityWithAnim(intent,true);
                    } else {
                        startActivityWithAnim( TcuBusMainActivity.jump2Me(MyCouponActivity.this, 0, null, null,null, null) ,false);
                    }
                }
            }
        });


        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (mActionType == ACTION_TYPE_SELECT) {
                    refreshSelectCouponData();
                } else {
                    refreshMyCouponData();
                }
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the request, and mCallback lowers it again if that
                // page fails or is empty, so the next scroll retries the same page. For example, 2
                // becomes 3, an empty result sets it back to 2, and the next load-more asks for 3
                // again.
                mCommonParamBean.page_index++;
                if (mActionType == ACTION_TYPE_SELECT) { // 选择优惠卷
                    getCanSelectCouponList();
                } else {
                    httpCustomerCouponList();
                }
            }
        });

        // Created after the listeners are attached but before any request; onResume and both
        // loaders dereference it, so initLoad must run before them.
        mCommonParamBean = CommonUtils.createCommonParam();
        mCommonParamBean.is_paging = 1;

        // The dialog stays up until mCallback.onFinish dismisses it.
        showProgressDialog();
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 on every resume. Returning from another screen, such as
        // ExchangeActivity, shows a fresh list and drops any later pages already loaded.
        super.onResume();
        if (mActionType == ACTION_TYPE_SELECT) {
            refreshSelectCouponData();
        } else {
            refreshMyCouponData();
        }
    }

    private void goBack(CouponResult result) {
        Intent intent = new Intent();
        // A null result means "no coupon"; the caller reads DATA_KEY after checking for RESULT_OK.
        intent.putExtra(DATA_KEY, result);
        setResult(RESULT_OK, intent);
        finishWithAnim();
    }

    private void refreshSelectCouponData() {
        // Page 1 makes mCallback replace the adapter's list instead of appending to it.
        mCommonParamBean.page_index = 1;
        getCanSelectCouponList();
    }

    private void refreshMyCouponData() {
        mCommonParamBean.page_index = 1;
        httpCustomerCouponList();
    }

    private BaseRequest.CommonParamBean mCommonParamBean;

    /**
     * Shared by both loaders and by refresh and load-more alike. It branches on the current
     * page_index, which is the index the request was sent with.
     */
    private SimpleCallback<BaseResponse<CouponResult>> mCallback = new SimpleCallback<BaseResponse<CouponResult>>() {
        @Override
        public void onSuccess(BaseResponse<CouponResult> result, int serviceId) {
            // A missing body only shows a toast and steps a later page back; the list is left as
            // it was.
            if(result == null || result.result == null)
            {
                showToast("获取数据失败，请退出重新进入");
                if (mCommonParamBean.page_index != 1) mCommonParamBean.page_index--;
                return;
            }

            List<CouponResult> list = result.result;

            if (mCommonRemindView.isShown()) {
                mCommonRemindView.setVisibility(View.GONE);
            }
            if(list.size() > 0) {
                if (!mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                // Page 1 replaces the rows and later pages append. The rules row is shown whenever
                // a page brings coupons.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.setList(list);
                } else {
                    mAdapter.addList(list);
                }
                mAdapter.notifyDataSetChanged();
                rl_rules.setVisibility(View.VISIBLE);
            } else {
                // An empty first page clears the old rows and hides the rules row. An empty later
                // page leaves the rows already shown in place.
                if (mCommonParamBean.page_index == 1) {
                    rl_rules.setVisibility(View.GONE);
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                }
                // 如果列表为空，即获取不到数据
                if (mAdapter.getItemCount() == 0) {
                    mCommonRemindView.showRemindView();
                    mRecyclerView.setVisibility(View.GONE);
                }
                // 页码恢复原
                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index--;
                }
            }
        }

        @Override
        public void onError(ResponseException e, int serviceId) {
            showToast(e.getResult_msg());
            // 列表为空时显示重新加载
            if (mAdapter.getItemCount() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mCommonRemindView.showRefreshView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        if (mActionType == ACTION_TYPE_SELECT) {
                            refreshSelectCouponData();
                        } else {
                            refreshMyCouponData();
                        }
                    }
                });
            }

            // 页码恢复原
            if (mCommonParamBean.page_index != 1) {
                mCommonParamBean.page_index--;
            }
        }

        @Override
        public void onFinish(int serviceId) {
            // Runs after success or error. It closes the dialog and ends both the refresh and the
            // load-more indicators, whichever one started the request.
            dismissProgressDialog();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    };

    /**
     * 获取可用优惠卷列表
     */
    private void getCanSelectCouponList() {

        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user no request is sent, so mCallback never runs for this call.
        if (userInfo == null) {
            return;
        }
        // Both tasks get the same arguments; only business type 2 switches to TcuBusCarTask.
        if (business_type == 2) {
            new TcuBusCarTask(getClass().getSimpleName())
                    .getCanSelectCouponList(userInfo.user_id, mClassesId, mOrderAmount,mRebook_order_id,ir_activity_id,fr_activity_id,mExcludeCouponSn,
                            mCommonParamBean, mCallback);

        }else{
            new UserCenterTask(getClass().getSimpleName())
                    .getCanSelectCouponList(userInfo.user_id, mClassesId, mOrderAmount, mRebook_order_id,ir_activity_id,fr_activity_id,mExcludeCouponSn,mCommonParamBean, mCallback);
        }

    }

    private void httpCustomerCouponList() {

        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }

        // Unlike the select request, this one sends no order, rebook or activity details, and an
        // empty string as its second argument.
        new UserCenterTask(getClass().getSimpleName())
                .getCouponList(userInfo.user_id, "", mCommonParamBean, mCallback);
    }
}
