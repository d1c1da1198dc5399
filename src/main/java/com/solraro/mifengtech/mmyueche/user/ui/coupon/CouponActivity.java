/*
 * Shows the coupon activity screen. On load, activityList fetches the logged-in user's activities,
 * fills a banner from the first recommended entry and adds one row per listed activity. In each
 * banner or row, the image goes to gotoDetail, and the button either does the same or starts a
 * share. Sharing runs in stages: generateShareLink fetches a ShareResult, a worker thread
 * downloads its icon into thumb and posts message 1001, and handleMessage then calls shareOrder to
 * send a mini-program card through the WeChat SDK. The fields shareResult and thumb carry data
 * between those stages, and OnClick handles the bound clicks.
 */
package com.solraro.mifengtech.mmyueche.user.ui.coupon;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.common.core.utils.ImageUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponItemResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 获取优惠券
 */
public class CouponActivity extends DefaultActivity {

    @BindView(R.id.ll_coupon_item_layout)
    LinearLayout ll_coupon_item_layout;
    @BindView(R.id.ll_coupon_item_container)
    LinearLayout ll_coupon_item_container;
    @BindView(R.id.ff_recommend)
    FrameLayout ff_recommend;
    @BindView(R.id.iv_recommend_img)
    ImageView iv_recommend_img;
    @BindView(R.id.iv_recommend_btn)
    CircleImageView iv_recommend_btn;
    @BindView(R.id.ll_item_layout)
    LinearLayout ll_item_layout;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_coupon_tips)
    LinearLayout ll_coupon_tips;
    @BindView(R.id.ll_coupon_null)
    LinearLayout ll_coupon_null;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_item_hd)
    ImageView iv_item_hd;

    /**
     * True while every row in ll_coupon_item_container is shown. The ll_more click reads it to
     * choose between expanding and collapsing, then flips it, so the first tap expands.
     */
    private boolean isUnfold = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_coupon;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_ff5250;
    }

    CouponDetailDialog couponDetailDialog = null;

    /**
     * Loading starts with the activity list request; the banner and rows are filled only when that
     * request's success callback runs.
     */
    @Override
    public void initLoad() {
        activityList();
    }

    private SimpleCallback<BaseResponse<CouponResult>> mCallback = new SimpleCallback<BaseResponse<CouponResult>>() {
        @Override
        public void onSuccess(BaseResponse<CouponResult> response, int code) {
            if (null == response || response.result == null) {
                ll_coupon_tips.setVisibility(View.GONE);
                ll_coupon_item_layout.setVisibility(View.GONE);
                ll_coupon_null.setVisibility(View.VISIBLE);
                return;
            }
            List<CouponResult> result = response.result;
            if (null == result || result.size() <= 0) {
                ll_coupon_tips.setVisibility(View.GONE);
                ll_coupon_item_layout.setVisibility(View.GONE);
                ll_coupon_null.setVisibility(View.VISIBLE);
                return;
            }

            ll_coupon_item_layout.setVisibility(View.VISIBLE);
            ll_coupon_null.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_coupon_item_container.removeAllViews();
            LinearLayout ll_tmp = null;
            for (int i = 0; i < result.size(); i++) {
                final CouponResult cr = result.get(i);
                if (i % 4 == 0) {
                    ll_tmp = new LinearLayout(getActivity());
                    ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
                    ll_tmp.setLayoutParams(layoutParams);
                    if (0 != i) {
                        ll_tmp.setVisibility(View.GONE);
                    }
                    ll_coupon_item_container.addView(ll_tmp);
                }

                LinearLayout ll_item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_coupon_activity_item, null);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isFastClick()) {
                            return;
                        }
                        if (null != couponDetailDialog) {
                            couponDetailDialog.dismiss();
                            couponDetailDialog = null;
                        }
                        couponDetailDialog = new CouponDetailDialog(getActivity(), cr);
                        couponDetailDialog.show();
                    }
                });
                ImageView iv_coupon_type = ll_item.findViewById(R.id.iv_coupon_type);
                if ("2".equals(cr.business_type)) {
                    iv_coupon_type.setImageResource(R.mipmap.icon_car_cj);
                } else if ("3".equals(cr.business_type)) {
                    iv_coupon_type.setImageResource(R.mipmap.icon_car_tq);
                }

                TextView tv_price = ll_item.findViewById(R.id.tv_price);
                TextView tv_astrict = ll_item.findViewById(R.id.tv_astrict);
                TextView tv_restrictions = ll_item.findViewById(R.id.tv_restrictions);
                TextView tv_unit = ll_item.findViewById(R.id.tv_unit);
                TextView tv_unit_zk = ll_item.findViewById(R.id.tv_unit_zk);

                if (cr.coupon_type == 2) {
                    tv_unit.setVisibility(View.GONE);
                    tv_unit_zk.setVisibility(View.VISIBLE);
                    tv_price.setText(MoneyCalculateUtils.multiply2(cr.discount, "10"));
                    if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(cr.discount_amount) <= 0) {
                        tv_astrict.setText("折扣金额无上限");
                    } else {
                        tv_astrict.setText("最多抵扣" + cr.discount_amount + "元");
                    }
                } else if (cr.coupon_type == 3) {
                    tv_unit.setVisibility(View.GONE);
                    tv_unit_zk.setVisibility(View.GONE);
                    tv_price.setText("免票券");
                    tv_astrict.setText("每单免" + cr.free_ticket_num + "张票");
                } else {
                    tv_unit_zk.setVisibility(View.GONE);
                    tv_unit.setVisibility(View.VISIBLE);
                    tv_price.setText(cr.amount + "");
                    if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(cr.astrict) <= 0) {
                        tv_astrict.setText("使用金额无门槛");
                    } else {
                        tv_astrict.setText("满" + cr.astrict + "元可用");
                    }
                }
                tv_restrictions.setText(cr.application_scope);
                ll_tmp.addView(ll_item);
            }

            if (result.size() > 3) {
                ll_more.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Routes by activity type: 1 opens page_url in the web view, while 3 and 4 both open
     * CouponDetailActivity with activity_id under the "activity_id" extra. For example, type 3
     * with id "a" starts CouponDetailActivity carrying "a"; other values start nothing.
     */
    private void gotoDetail(String activity_id, int type, String page_url) {
        if (1 == type) {
            toWebActivityCouponWithAnim("", page_url);
        } else if (2 == type) {

        } else if (3 == type) {
            Intent intent = new Intent(CouponActivity.this, CouponDetailActivity.class);
            intent.putExtra("activity_id", activity_id);
            startActivityWithAnim(intent, false);
        } else if (4 == type) {
            Intent intent = new Intent(CouponActivity.this, CouponDetailActivity.class);
            intent.putExtra("activity_id", activity_id);
            startActivityWithAnim(intent, false);
        }
    }

    /**
     * Sharing is asynchronous: this only starts the link request, and the card itself is sent
     * later from handleMessage once the icon bytes have been downloaded.
     */
    private void shareWx(String activity_id) {
        generateShareLink(activity_id);
    }

    /**
     * Called by the listeners that CouponActivity_ViewBinding installs on these four views, each
     * wrapped in butterknife's DebouncingOnClickListener; the switch picks the action by view id.
     */
    @OnClick({R.id.ll_usethe, R.id.iv_left, R.id.ll_more, R.id.tv_UseRules})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_usethe:
                toActivity(HomePageActivity.class);
                break;
            case R.id.iv_left:// 返回
                finishActivity();
                break;
            case R.id.ll_more:// 更多优惠券
                // Rows are the children of ll_coupon_item_container, and the casts below assume
                // every child is a LinearLayout.
                int childCount = ll_coupon_item_container.getChildCount();
                // Expanding makes every row visible, while collapsing keeps only row 0; with three
                // rows, a collapse leaves rows 1 and 2 GONE. The arrow icon is swapped to match
                // the new state.
                if (!isUnfold) {
                    for (int i = 0; i < childCount; i++) {
                        LinearLayout linearLayout = (LinearLayout) ll_coupon_item_container.getChildAt(i);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    isUnfold = true;
                    iv_more.setImageResource(R.mipmap.icon_coupon_get_arrow_y_s);
                } else {
                    for (int i = 0; i < childCount; i++) {
                        LinearLayout linearLayout = (LinearLayout) ll_coupon_item_container.getChildAt(i);
                        if (0 == i) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                    isUnfold = false;
                    iv_more.setImageResource(R.mipmap.icon_coupon_get_arrow_y);
                }
                break;
            case R.id.tv_UseRules:// 使用规则
                // The rules page address is looked up in ProtocolManager under the key
                // "discount_coupon_rule" and opened in the web view.
                toWebActivityWithAnim("", ProtocolManager.create().getProtocolByKey("discount_coupon_rule"));
                break;
        }
    }

    /**
     * Sends the logged-in user's user_id with a fixed argument of 1. If getLoginUserInfo()
     * returned null, reading user_id would throw before any request is made.
     */
    private void activityList() {
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        commonServiceTask.activityList(GlobalData.getInstance().getLoginUserInfo().user_id, 1, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onSuccess(BaseResponse<CouponResult> response, int code) {
                // A missing body only shows the empty-coupon layout; the banner and rows keep
                // whatever visibility they already had.
                if (null == response || null == response.getResult()) {
                    ll_coupon_null.setVisibility(View.VISIBLE);
                    return;
                }

                CouponResult result = response.getResult();

                List<CouponItemResult> recommend = result.recommend;
                // Only the first recommend entry is used; its image goes through gotoDetail, and
                // its button does the same for type 1 but starts a share for any other type.
                if (null != recommend && recommend.size() > 0) {
                    // Declared final so the click listeners created below can capture this entry.
                    final CouponItemResult cir = recommend.get(0);
                    GlideUtils.loadImage(getActivity(), cir.activity_img_url, iv_recommend_img);
                    iv_recommend_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoDetail(cir.activity_id, cir.type, cir.page_url);
                        }
                    });
                    GlideUtils.loadImageGif(getActivity(), cir.activity_btn_img_url, iv_recommend_btn);
                    iv_recommend_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cir.type == 1) {
                                gotoDetail(cir.activity_id, cir.type, cir.page_url);
                            } else {
                                shareWx(cir.activity_id);
                            }
                        }
                    });
                    ff_recommend.setVisibility(View.VISIBLE);
                } else {
                    // With no recommendation, both the banner container and its button are hidden.
                    iv_recommend_btn.setVisibility(View.GONE);
                    ff_recommend.setVisibility(View.GONE);
                }

                List<CouponItemResult> item = result.item;
                if (null != item && item.size() > 0) {
                    // iv_item_hd is made visible only when rows exist but recommend is null or
                    // empty; nothing in this method hides it again.
                    if (null == result.recommend || result.recommend.size() == 0) {
                        iv_item_hd.setVisibility(View.VISIBLE);
                    }
                    // Clearing first means a repeated successful load replaces the rows instead of
                    // appending duplicates.
                    ll_item_layout.removeAllViews();
                    // One include_activity_item_btn frame is inflated per item, in list order;
                    // each captures its own result1, so its listeners act on the matching entry.
                    for (final CouponItemResult result1 : item) {
                        FrameLayout inflate = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_activity_item_btn, null);
                        ImageView iv_item_img = inflate.findViewById(R.id.iv_item_img);
                        iv_item_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoDetail(result1.activity_id, result1.type, result1.page_url);
                            }
                        });
                        ImageView iv_item_btn = inflate.findViewById(R.id.iv_item_btn);
                        iv_item_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same rule as the banner button: type 1 opens details, and any
                                // other type starts a share for this row's activity_id.
                                if (result1.type == 1) {
                                    gotoDetail(result1.activity_id, result1.type, result1.page_url);
                                } else {
                                    shareWx(result1.activity_id);
                                }
                            }
                        });
                        GlideUtils.loadImageOss(getActivity(), result1.activity_img_url, iv_item_img);
                        GlideUtils.loadImageGif(getActivity(), result1.activity_btn_img_url, iv_item_btn);
                        ll_item_layout.addView(inflate);
                    }
                }
            }

            @Override
            public void onFinish(int code) {
                super.onFinish(code);
            }
        });
    }

    /**
     * Holds the latest share link response; onSuccess writes it, the worker thread reads its icon
     * address, and shareOrder reads it again after message 1001, so a second share request
     * replaces it.
     */
    ShareResult shareResult = null;
    /**
     * Share icon bytes used as the card's thumbnail. The worker thread replaces them before
     * posting message 1001, so shareOrder sees the newly downloaded icon.
     */
    byte[] thumb = new byte[1024];

    // 生成分享链接
    private void generateShareLink(final String activity_id) {
        new CommonServiceTask(this).generateShareLink(GlobalData.getInstance().getLoginUserInfo().user_id, activity_id, 1, new SimpleCallback<BaseResponse<ShareResult>>() {
            @Override
            public void onStart(int code) {
                super.onStart(code);
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<ShareResult> response, int code) {
                // A null response or null result stops here without a toast, so no share is
                // attempted.
                if (null == response) {
                    return;
                }
                shareResult = response.getResult();
                if (null == shareResult) {
                    return;
                }
                // The icon is downloaded off the main thread, and message 1001 is posted only
                // after thumb is set. If an IOException occurs, it is printed, no message is sent
                // and no share happens.
                new Thread(() -> {
                    try {
                        thumb = ImageUtils.toByteArray(ImageUtils.getImageViewInputStream(shareResult.share_icon));
                        mHandler.sendEmptyMessage(1001);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
                // Shows the result message carried by the exception as a toast.
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Message 1001 is posted by the icon-download thread in generateShareLink, and it triggers the
     * actual share.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            shareOrder();
        }
    }

    /**
     * Builds a mini-program card from shareResult and thumb and sends it to a chat session through
     * IWXAPI. Any exception thrown while building or sending is printed and reported with a
     * failure toast.
     */
    private void shareOrder() {
        try {
            if (null == shareResult) {
                return;
            }
            // The API object is created with the app id returned by the share request.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(CouponActivity.this, shareResult.app_id);
            //支持小程序功能
            if (iwxapi.getWXAppSupportAPI() < 654314752) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = shareResult.miniprogram_type;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = shareResult.user_name;     // 小程序原始id
            miniProgramObj.path = shareResult.share_link_url;            //小程序页面路径
            WXMediaMessage mMediaMessage = new WXMediaMessage(miniProgramObj);
            mMediaMessage.title = shareResult.share_title;                    // 小程序消息title
            mMediaMessage.description = shareResult.share_desc;               // 小程序消息desc
            mMediaMessage.thumbData = thumb;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID serves as the transaction id, so each request is distinct.
            req.transaction = UUID.randomUUID().toString();
            req.message = mMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 目前支持会话
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "分享失败!");
        }
    }

}
