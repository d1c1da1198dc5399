/*
 * Shows one friend-assist coupon campaign, identified by the activity_id intent extra, and lets
 * the user invite helpers or use the coupon. The detail request fills the tip text, the two
 * buttons, the coupon cards, a grid of helper avatars, the rule image and a countdown that
 * handleMessage refreshes each second. Inviting first fetches share data, then downloads the share
 * icon on a worker thread, then posts message 1001 so that shareOrder sends a WeChat mini-program
 * message. couponActivityResult is the shared state: the use button, the countdown and the route
 * to the class list all read it, and the use button does nothing while it is still null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.coupon;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.m7.imkfsdk.utils.DateUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class CouponDetailActivity extends DefaultActivity {

    @BindView(R.id.tv_activity_title) TextView tv_activity_title;
    @BindView(R.id.tv_activity_time) TextView tv_activity_time;
    @BindView(R.id.tv_activity_tips) TextView tv_activity_tips;

    @BindView(R.id.tv_fqhy) TextView tv_fqhy;
    @BindView(R.id.tv_cc) TextView tv_cc;

    @BindView(R.id.ll_friend) LinearLayout ll_friend;
    @BindView(R.id.ll_more) LinearLayout ll_more;
    @BindView(R.id.iv_arrow) ImageView iv_arrow;

    @BindView(R.id.tv_rule_img_url) ImageView tv_rule_img_url;
    @BindView(R.id.ll_coupon_layout) LinearLayout ll_coupon_layout;


    /**
     * Read from the intent in initLoad; it is sent with both the detail and the share-link
     * requests.
     */
    private String activity_id = "";
    /**
     * Whether the helper grid currently shows every row (true) or only the first row (false); only
     * the "more" listener toggles it.
     */
    private boolean isUnfold = false;

    /**
     * Set by the detail response; the button handlers, updateTime and getClassesTimeTemp all read
     * it afterwards.
     */
    CouponActivityResult couponActivityResult = null;
    /**
     * Holds the coupon dialog that is open now, so a new tap can dismiss it before another is
     * shown; at most one is kept.
     */
    CouponDetailDialog couponDetailDialog = null;

    @Override protected int getStatusBarColor() {
        return R.color.color_ff5250;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_get_coupon_detail;
    }

    /**
     * The id must be stored before assistActivityInfo runs, because the request reads the field
     * rather than taking a parameter.
     */
    @Override public void initLoad() {
        activity_id = getIntent().getStringExtra("activity_id");
        assistActivityInfo();
    }

    private void gotoHome() {
        toActivity(HomePageActivity.class, true, true);
    }

    /**
     * iv_left acts the same as the hardware back key; tv_fqhy starts the share flow; tv_cc routes
     * according to link_to.
     */
    @OnClick({
        R.id.iv_left, R.id.tv_fqhy, R.id.tv_cc

    }) public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The caller sets returnHome when this screen should lead back to the home page
                // instead of the previous screen, which it does by default.
                boolean returnHome = getIntent().getBooleanExtra("returnHome", false);
                if (returnHome) {
                    gotoHome();
                } else {
                    finishActivity();
                }
                break;
            case R.id.tv_fqhy:
                generateShareLink();
                break;
            case R.id.tv_cc:
                // tv_cc is only made visible by the detail response, but the guard keeps a tap
                // that arrives before the data loads from dereferencing null.
                if (couponActivityResult == null) {
                    return;
                }
                //1 ----首页
                //2 ----班次列表
                if ("1".equals(couponActivityResult.link_to)) {
                    gotoHome();
                } else if ("2".equals(couponActivityResult.link_to)) {
                    //有起终点则跳转到班次列表，否则就跳转到首页
                    if (couponActivityResult.start_area_id != null && couponActivityResult.end_area_id != null) {
                        getClassesTimeTemp(couponActivityResult.start_area_id, couponActivityResult.end_area_id);
                    } else {
                        gotoHome();
                    }
                } else {
                    gotoHome();
                }

                break;
            default:
        }
    }

    /**
     * Returns true so the back key is consumed here and the default finish does not also run;
     * other keys go to the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            boolean returnHome = getIntent().getBooleanExtra("returnHome", false);
            if (returnHome) {
                gotoHome();
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 详情
     */
    private void assistActivityInfo() {

        // Sends user id, activity_id and the fixed argument 1; a null response or result leaves
        // every view as the layout declared it.
        new CommonServiceTask(this).assistActivityInfo(GlobalData.getInstance().getLoginUserInfo().user_id, activity_id, 1, new SimpleCallback<BaseResponse<CouponActivityResult>>() {

            @Override public void onSuccess(BaseResponse<CouponActivityResult> response, int code) {
                if (response == null) {
                    return;
                }

                couponActivityResult = response.getResult();
                if (couponActivityResult == null) {
                    return;
                }

                List<CouponResult> coupon_list = couponActivityResult.coupon_list;


                // Zero remaining helpers gives the congratulation text with assist_num; otherwise
                // the text names the user and the number still missing. Html.fromHtml applies the
                // colour in the font tag to the number.
                if (couponActivityResult.remainder_assist_num == 0) {
                    String remainder_assist_num = "恭喜您，<font color=\"#FF5250\">" + couponActivityResult.assist_num + "</font>位好友帮助你助力，成功获取优惠券!";
                    tv_activity_tips.setText(Html.fromHtml(remainder_assist_num));
                } else {
                    String remainderAssistNum = couponActivityResult.nickname + "还差<font color=\"#FF5250\">" + couponActivityResult.remainder_assist_num + "</font>人即可领券";
                    tv_activity_tips.setText(Html.fromHtml(remainderAssistNum));
                }

                // Status 2 is the only status that shows the use button; the same status also
                // marks every coupon card as obtained and hides the countdown further down.
                if (couponActivityResult.status == 2) {
                    tv_cc.setVisibility(View.VISIBLE);
                } else {
                    tv_cc.setVisibility(View.GONE);
                }

                // is_joining 1 with can_join_again not 1 keeps the invite button visible but
                // disabled, with a different background. When is_joining is not 1, the label is
                // replaced.
                if (couponActivityResult.is_joining == 1) {
                    //我参与并且未完成
                    if (couponActivityResult.can_join_again == 1) {
                        tv_fqhy.setVisibility(View.VISIBLE);
                    } else {
                        tv_fqhy.setEnabled(false);
                        tv_fqhy.setBackgroundResource(R.drawable.get_coupon_bg_8_h);
                        tv_fqhy.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_fqhy.setText("我要邀请好友助力");
                    tv_fqhy.setVisibility(View.VISIBLE);
                }

                //优惠券
                if (coupon_list != null && coupon_list.size() > 0) {
                    // The container is cleared first so the cards are not added a second time if
                    // this callback runs again.
                    ll_coupon_layout.removeAllViews();
                    for (int i = 0; i < coupon_list.size(); i++) {
                        final CouponResult couponResult = coupon_list.get(i);
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_activity_get_coupon_item, null);
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // A dialog opens only when Utils.isFastClick() returns true; the
                                // final couponResult captured by the loop gives each card its own
                                // coupon.
                                if (Utils.isFastClick()) {
                                    if (couponDetailDialog != null) {
                                        couponDetailDialog.dismiss();
                                        couponDetailDialog = null;
                                    }
                                    couponDetailDialog = new CouponDetailDialog(getActivity(), couponResult);
                                    couponDetailDialog.show();
                                }

                            }
                        });

                        ImageView imageView = linearLayout.findViewById(R.id.iv_item_success);
                        if (couponActivityResult.status == 2) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                        ImageView ivItemBg = linearLayout.findViewById(R.id.iv_item_bg);
                        TextView tvUnit1 = linearLayout.findViewById(R.id.tv_unit1);
                        TextView tvUnit2 = linearLayout.findViewById(R.id.tv_unit2);
                        TextView tvPrice = linearLayout.findViewById(R.id.tv_price);
                        TextView tvDes = linearLayout.findViewById(R.id.tv_des);
                        TextView tvLineInfo = linearLayout.findViewById(R.id.tv_line_info);

                        // coupon_type 1 shows a cash amount with the first unit label, 3 shows a
                        // free-ticket count, and every other type shows a discount with the second
                        // unit label.
                        if (couponResult.coupon_type == 1) {
                            tvUnit1.setVisibility(View.VISIBLE);
                            tvUnit2.setVisibility(View.GONE);
                            tvPrice.setText(couponResult.amount);
                            if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(couponResult.astrict) <= 0) {
                                tvDes.setText("使用金额无门槛");
                            } else {
                                tvDes.setText("满" + couponResult.astrict + "元可用");
                            }
                        } else if (couponResult.coupon_type == 3) {
                            tvPrice.setText("免票券");
                            tvUnit1.setVisibility(View.GONE);
                            tvUnit2.setVisibility(View.GONE);
                            tvDes.setText("每单免" + couponResult.free_ticket_num + "张票");
                        } else {
                            tvUnit1.setVisibility(View.GONE);
                            tvUnit2.setVisibility(View.VISIBLE);
                            // The discount passes through multiply2 with "10" before display, and
                            // a discount_amount that converts to zero or less gets the no-cap
                            // text.
                            tvPrice.setText(MoneyCalculateUtils.multiply2(couponResult.discount, "10"));
                            if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(couponResult.discount_amount) <= 0) {
                                tvDes.setText("折扣金额无上限");
                            } else {
                                tvDes.setText("最多抵扣" + couponResult.discount_amount + "元");
                            }
                        }

                        tvLineInfo.setText(couponResult.application_scope);

                        ll_coupon_layout.addView(linearLayout);

                    }
                    ll_coupon_layout.setVisibility(View.VISIBLE);

                } else {
                    ll_coupon_layout.setVisibility(View.GONE);
                }

                //活动标题
                tv_activity_title.setText(couponActivityResult.activity_title);
                //失效时间
                if (couponActivityResult.share_link_expire_datetime != null) {
                    try {
                        if (couponActivityResult.status == 2) {
                            tv_activity_time.setVisibility(View.GONE);
                        } else {
                            updateTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_activity_time.setVisibility(View.GONE);
                    }
                } else {
                    tv_activity_time.setVisibility(View.GONE);
                }

                List<CouponActivityResult> assist_detail = couponActivityResult.assist_detail;

                // Splits the screen width, less 30dp of padding, into four columns. For example,
                // with a 1080px display and a dip2px result of 90, each cell is (1080 - 90) / 4 =
                // 247px, after integer division.
                int width = (DisplayUtil.getDisplayWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 30)) / 4;
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                int total_assist_num = couponActivityResult.total_assist_num;
                int assist_num = couponActivityResult.assist_num;
                LinearLayout ll_item = null;
                if (total_assist_num > 0) {
                    // One cell for each of the total_assist_num slots. For example, total 6 with
                    // assist_num 2 builds two rows, cells 0 to 3 and 4 to 5. Only the first row is
                    // visible, cells 0 and 1 show avatars and "已助力", and the other four show
                    // "未助力".
                    for (int i = 0; i < total_assist_num; i++) {

                        // 每行四个助力头像
                        if (i % 4 == 0) {
                            ll_item = new LinearLayout(getActivity());
                            ll_item.setOrientation(LinearLayout.HORIZONTAL);
                            ll_item.setLayoutParams(llParams);
                            // A new row starts at each multiple of four, and ll_item always refers
                            // to the row being filled. Only row 0 starts out visible, so the
                            // collapsed state matches isUnfold being false.
                            if (i == 0) {
                                ll_item.setVisibility(View.VISIBLE);
                            } else {
                                ll_item.setVisibility(View.GONE);
                            }

                            ll_friend.addView(ll_item);
                        }

                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_activity_get_coupon_help, null);
                        CircleImageView circleImageView = linearLayout.findViewById(R.id.iv_avatar_url);
                        TextView tvTips = linearLayout.findViewById(R.id.tv_tips);
                        // Slots below assist_num take their avatar from assist_detail at the same
                        // index; the error drawable is passed to GlideUtils for a failed load.
                        if (i < assist_num) {
                            CouponActivityResult assistDetailResult = assist_detail.get(i);
                            tvTips.setText("已助力");
                            GlideUtils.loadImage(getActivity(), assistDetailResult.avatar_url, circleImageView, R.mipmap.icon_coupon_get_detail_err);
                        } else {
                            tvTips.setText("未助力");
                        }

                        linearLayout.setLayoutParams(llParams1);
                        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        ll_item.addView(linearLayout);
                    }

                    ll_friend.setVisibility(View.VISIBLE);

                    // The expand toggle is only needed when there is more than one row, which
                    // takes more than four slots.
                    if (total_assist_num > 4) {
                        ll_more.setVisibility(View.VISIBLE);
                        ll_more.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                int childCount = ll_friend.getChildCount();

                                // Expanding shows every row and switches the arrow icon.
                                // Collapsing hides every row except the first and restores the
                                // icon, so the view always matches isUnfold.
                                if (!isUnfold) {
                                    for (int j = 0; j < childCount; j++) {
                                        LinearLayout childAt = (LinearLayout) ll_friend.getChildAt(j);
                                        childAt.setVisibility(View.VISIBLE);
                                    }

                                    isUnfold = true;
                                    iv_arrow.setImageResource(R.mipmap.icon_arrow_d_h_s);

                                } else {
                                    for (int j = 0; j < childCount; j++) {
                                        LinearLayout childAt = (LinearLayout) ll_friend.getChildAt(j);
                                        if (j == 0) {
                                            childAt.setVisibility(View.VISIBLE);
                                        } else {
                                            childAt.setVisibility(View.GONE);
                                        }
                                    }

                                    isUnfold = false;
                                    iv_arrow.setImageResource(R.mipmap.icon_arrow_d_h);
                                }
                            }
                        });
                    }

                } else {
                    ll_friend.setVisibility(View.GONE);
                }

                // The rule image loads last, and it loads whenever the result is not null, whether
                // or not there are coupons or helpers.
                GlideUtils.loadImage(getActivity(), couponActivityResult.rule_img_url, tv_rule_img_url);
            }

            @Override public void onFinish(int code) {
                super.onFinish(code);
            }
        });
    }

    /**
     * 更新时间
     */
    private void updateTime() {
        try {
            // share_link_expire_datetime is parsed in the default time zone and compared with the
            // device clock, so the countdown depends on the device time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = sdf.parse(couponActivityResult.share_link_expire_datetime);
            Date nowDate = new Date();
            long diff = endDate.getTime() - nowDate.getTime();// 这样得到的差值是毫秒级别
            String remainTime = "本次分享还剩 <font color=\"#FF5250\">" + formatDuring(diff) + " </font>结束";

            tv_activity_time.setText(Html.fromHtml(remainTime));
            tv_activity_time.setVisibility(View.VISIBLE);
            // At least one second left schedules message 2001, which handleMessage routes back
            // here, so each call queues at most one more tick. Under one second the label is
            // cleared and hidden, and the loop stops.
            if (diff >= 1000) {
                // 每秒刷新倒计时
                mHandler.sendEmptyMessageDelayed(2001, 1000);

            } else {
                tv_activity_time.setText("");
                tv_activity_time.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Breaks milliseconds into whole days, hours, minutes and seconds, and leaves out leading
     * units that are zero. For example, 90061000 gives 1 day, 1 hour, 1 minute and 1 second, with
     * all four units shown, and 61000 gives only minutes and seconds.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);//day
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//hour
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);//minutes
        long seconds = (mss % (1000 * 60)) / 1000;//second

        if (days >= 1) {
            return days + " 天 " + hours + " 时 " + minutes + " 分 " + seconds + "秒";
        } else if (hours >= 1) {
            return hours + " 时 " + minutes + " 分 " + seconds + "秒";
        } else if (minutes >= 1) {
            return minutes + " 分" + seconds + "秒";
        } else {
            return seconds + "秒";
        }
    }

    /**
     * 生成分享链接
     */
    private void generateShareLink() {
        // The progress dialog opens in onStart and closes in onFinish. The share itself happens
        // later, after the icon download posts message 1001.
        new CommonServiceTask(this).generateShareLink(GlobalData.getInstance().getLoginUserInfo().user_id, activity_id, 1, new SimpleCallback<BaseResponse<ShareResult>>() {
            @Override public void onStart(int code) {
                super.onStart(code);
                showProgressDialog();
            }

            @Override public void onSuccess(BaseResponse<ShareResult> response, int code) {
                if (response == null) {
                    return;
                }

                // Stored in a field because the worker thread and then shareOrder read it after
                // this callback has returned.
                shareResult = response.getResult();
                if (shareResult == null) {
                    return;
                }
                // The icon is fetched on a separate thread, and message 1001 is posted only after
                // thumb is filled. On an IOException no message is posted and nothing is shared.
                new Thread(() -> {
                    try (InputStream imageViewInputStream = ImageUtils.getImageViewInputStream(shareResult.share_icon)) {
                        thumb = ImageUtils.toByteArray(imageViewInputStream);
                        mHandler.sendEmptyMessage(1001);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override public void onError(ResponseException e, int code) {
                super.onError(e, code);
                showToast(e.getResult_msg());
            }

            @Override public void onFinish(int code) {
                super.onFinish(code);
                dismissProgressDialog();
            }
        });

    }

    /**
     * 处理倒计时刷新与分享消息
     */
    @Override
    public void handleMessage(Message msg) {
        // Routes the two codes this activity posts through mHandler. 2001 comes from updateTime's
        // countdown, and 1001 comes from the share-icon thread once thumb is set.
        super.handleMessage(msg);
        switch (msg.what) {
            case 2001:
                //更新时间
                updateTime();
                break;
            case 1001:
                //分享缩略图已就绪
                shareOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Replaced by the downloaded icon bytes before message 1001 is posted, and it becomes
     * msg.thumbData in shareOrder.
     */
    byte[] thumb = new byte[1024];
    ShareResult shareResult = null;

    private void shareOrder() {
        try {
            if (shareResult == null) {
                return;
            }
            // The API object is built with the app_id from the share response. A
            // getWXAppSupportAPI value below the threshold shows the upgrade toast and stops
            // before any message is built.
            IWXAPI api = WXAPIFactory.createWXAPI(this, shareResult.app_id);
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion < 654314752) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }

            // The mini-program type, original id and page path all come from shareResult.
            // webpageUrl is the fixed fallback page that the SDK takes for a mini-program object.
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com";
            miniProgramObj.miniprogramType = shareResult.miniprogram_type;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = shareResult.user_name;     // 小程序原始id
            miniProgramObj.path = shareResult.share_link_url;            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareResult.share_title;                    // 小程序消息title
            msg.description = shareResult.share_desc;               // 小程序消息desc
            msg.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID gives each request its own transaction id. WXSceneSession sends the
            // message to a chat rather than to the timeline.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "分享失败!");
        }
    }

    /**
     * 查询班次时间范围后跳转到班次列表
     */
    private void getClassesTimeTemp(final String startArea, final String endArea) {
        // The task is built with the InterCityCarFragment simple name. onStart and onFinish do
        // nothing here, so no progress dialog is shown during this request.
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getClassesTime(startArea, endArea, new ResponseCallback<BaseResponse<String>>() {
            @Override public void onStart(int code) {

            }

            @Override public void onSuccess(BaseResponse<String> response, int code) {
                if (response != null) {
                    // Only the first string in result is read, as a JSON object with min_date and
                    // max_date. A failure in JSON or date parsing sends the user home instead.
                    if (response.result != null && response.result.size() > 0) {
                        String s = response.result.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String min_date = jsonObject.optString("min_date");
                            String max_date = jsonObject.optString("max_date");

                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

                            Date dd = simpleDateFormat1.parse(min_date);
                            String minDate = min_date;
                            // minDate is moved up to today when min_date is earlier than the
                            // current time. For example, a min_date of yesterday becomes today's
                            // date, and a min_date two days ahead stays as it is.
                            if (new Date().getTime() > dd.getTime()) {
                                minDate = simpleDateFormat1.format(new Date());
                            }

                            Intent intent = new Intent(getActivity(), ClassesListActivity.class);
                            SelectCityResult startCityResult = new SelectCityResult();
                            startCityResult.name = couponActivityResult.start_area_name;
                            startCityResult.id = couponActivityResult.start_area_id;
                            SelectCityResult endCityResult = new SelectCityResult();
                            endCityResult.name = couponActivityResult.end_area_name;
                            endCityResult.id = couponActivityResult.end_area_id;

                            intent.putExtra("start.data.key", startCityResult);
                            intent.putExtra("end.data.key", endCityResult);
                            // The selected date comes from DateSynchronizationManager unless
                            // min_date is still ahead by the device clock, which the clamp above uses.
                            String currentDate = DateSynchronizationManager.getCurrentDate();
                            if (dd.getTime() > new Date().getTime()) {
                                currentDate = min_date;
                            }
                            intent.putExtra("date.data.key", currentDate);
                            intent.putExtra("date.min.key", minDate);
                            intent.putExtra("date.max.key", max_date);
                            startActivityWithAnim(intent, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            gotoHome();
                        }
                        return;
                    }

                }

                // Reached when the response or its result list is null or empty. The class list
                // then opens with today as both the selected and the earliest date, and with 30
                // days ahead as the last date.
                Intent intent = new Intent(getActivity(), ClassesListActivity.class);
                SelectCityResult startCityResult = new SelectCityResult();
                startCityResult.name = couponActivityResult.start_area_name;
                startCityResult.id = couponActivityResult.start_area_id;
                SelectCityResult endCityResult = new SelectCityResult();
                endCityResult.name = couponActivityResult.end_area_name;
                endCityResult.id = couponActivityResult.end_area_id;

                intent.putExtra("start.data.key", startCityResult);
                intent.putExtra("end.data.key", endCityResult);


                String currentDate = DateSynchronizationManager.getCurrentDate();
                intent.putExtra("date.data.key", currentDate);
                intent.putExtra("date.min.key", currentDate);
                intent.putExtra("date.max.key", DateUtil.getCurrentDayAddDay(30));
                startActivityWithAnim(intent, false);

            }

            // A failed date-range request shows the server message and falls back to the home page
            // rather than opening the class list.
            @Override public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
                gotoHome();
            }

            @Override public void onFinish(int code) {

            }
        });
    }

}
