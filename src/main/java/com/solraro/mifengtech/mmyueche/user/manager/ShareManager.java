/*
 * Shares trip links and images to QQ and WeChat through the Umeng share SDK from one activity. The
 * constructor sets platform keys through static PlatformConfig calls, taking the WeChat pair from
 * the system config when an app id is present. shareTravelDetail reuses the last fetched link when
 * its order id matches; otherwise httpCreate_share_linke requests one with a progress dialog,
 * caches the result and dispatches it through handCreate_share_linke. sharetype 1 means QQ; for
 * links 2 and 3 select WeChat friends and moments, for images 2 selects WeChat. Only image shares
 * report their outcome to the optional ShareCallback.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.app.Activity;

import com.common.core.dialog.CommonProgressDialog;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateShareLinke;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateShareLinkeResult;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享
 */
public class ShareManager {

    /**
     * Hosts the progress dialog, share UI and error toasts.
     */
    private Activity mActivity;
    /**
     * Created lazily by showProgressDialog and reused across requests.
     */
    private CommonProgressDialog mCommonProgressDialog;
    /**
     * Set through setShareCallback; null means image share outcomes go unreported.
     */
    private ShareCallback shareCallback;
    /**
     * Single-entry cache of the last server link, replaced by each successful request whatever its
     * order.
     */
    private CreateShareLinkeResult mCreateShareLinkeResult;

    public ShareManager(Activity activity) {
        mActivity = activity;

        // 微信
        if (SystemConfigManager.getInstance().getSystemConfig() != null && SystemConfigManager.getInstance().getSystemConfig().weixin_appid != null) {
            PlatformConfig.setWeixin(SystemConfigManager.getInstance().getSystemConfig().weixin_appid, SystemConfigManager.getInstance().getSystemConfig().weixin_privatekey);
        } else {
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        }

        // qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    protected void showProgressDialog() {
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(mActivity);
        }

        // Prevents a second show when a request starts while the dialog is already open.
        if (!mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setContent("等待中...");
            mCommonProgressDialog.show();
        }
    }

    protected void dimissProgressDialog() {
        // Does nothing if no request ever opened the dialog.
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
        }
    }

    public void shareWeixinCircle(CreateShareLinkeResult createShareLinkeResult) {


    }

    public void shareWeixinFriends(CreateShareLinkeResult createShareLinkeResult) {


    }

    public void shareQQFriends(CreateShareLinkeResult createShareLinkeResult) {
        // Maps summary_describe to text, title to subject, cover_image to the image and link_info
        // to mFollow; the listener below does not forward results to shareCallback.
        ShareContent shareContent = new ShareContent();
        shareContent.mText = createShareLinkeResult.summary_describe;
        shareContent.subject = createShareLinkeResult.title;//标题
        shareContent.mMedia = new UMImage(mActivity, createShareLinkeResult.cover_image);  // 分享图片
        shareContent.mFollow = createShareLinkeResult.link_info;
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).setShareContent(shareContent).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                //分享成功
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                //分享失败

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        }).share();
    }

    public void shareTravelDetail(String order_id, int sharetype) {

        // A cache hit needs the cached order_id to equal the argument; equals is called on the
        // cached value, which must be non-null.
        if (mCreateShareLinkeResult != null && mCreateShareLinkeResult.order_id.equals(order_id)) {
            handCreate_share_linke(mCreateShareLinkeResult, sharetype);
        } else {
            // Empty activity id and link type 3 are used for trip links; the requested sharetype
            // is carried through to the response handler.
            httpCreate_share_linke("", order_id, 3, sharetype);
        }

    }

    public void handCreate_share_linke(CreateShareLinkeResult createShareLinkeList, int sharetype) {

        // Values other than 1, 2 or 3 share nothing.
        switch (sharetype) {
            case 1://qq
                shareQQFriends(createShareLinkeList);

                break;
            case 2://分享好友
                shareWeixinFriends(createShareLinkeList);

                break;
            case 3://分享朋友圈
                shareWeixinCircle(createShareLinkeList);

                break;

        }

    }

    /**
     * bmpurl is the image source; only sharetype 1 (QQ) and 2 (WeChat) act, any other value does
     * nothing.
     */
    public void share_img(String bmpurl, int sharetype) {
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = new UMImage(mActivity, bmpurl);

        if (sharetype == 1) {
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).setShareContent(shareContent).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    //分享成功
                    if (shareCallback != null) {
                        shareCallback.onResult();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    //分享失败
                    if (shareCallback != null) {
                        shareCallback.onError();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    if (shareCallback != null) {
                        shareCallback.onCancel();
                    }
                }
            }).share();
        } else if (sharetype == 2) {
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).setShareContent(shareContent).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    //分享成功
                    if (shareCallback != null) {
                        shareCallback.onResult();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    //分享失败
                    if (shareCallback != null) {
                        shareCallback.onError();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    if (shareCallback != null) {
                        shareCallback.onCancel();
                    }
                }
            }).share();
        }
    }

    /**
     * Invoked only from share_img's listeners, at most one method per share outcome.
     */
    public interface ShareCallback {

        void onResult();

        void onError();

        void onCancel();
    }

    public void httpCreate_share_linke(final String activity_id, final String order_id, int type, final int shareType) {

        CreateShareLinke createShareLinke = new CreateShareLinke();
        // Customer id is turned into a string by concatenation; the area is the currently selected
        // city.
        createShareLinke.customer_id = GlobalData.getInstance().getCustomID() + "";
        createShareLinke.order_id = order_id;
        createShareLinke.type = type + "";
        createShareLinke.area_id = GlobalData.getInstance().getCurrentCityId();
        createShareLinke.activity_id = activity_id;


        // Request id -1; onStart opens the dialog that onFinish closes.
        new MainPageTask(mActivity).create_share_linke(createShareLinke, -1, new SimpleCallback<BaseResponse<CreateShareLinkeResult>>() {

            @Override
            public void onStart(int requestId) {
                super.onStart(requestId);
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<CreateShareLinkeResult> data, int requestId) {
                // A missing result skips both caching and sharing; the dialog still closes in
                // onFinish.
                if (data == null || data.getResult() == null) return;
                CreateShareLinkeResult createShareLinkeList = data.getResult();
                mCreateShareLinkeResult = createShareLinkeList;
                handCreate_share_linke(createShareLinkeList, shareType);
            }

            @Override
            public void onError(ResponseException data, int requestId) {
                // Shows the server's message and leaves the cached link unchanged.
                ToastUtils.show(mActivity, data.getResult_msg());
            }


            @Override
            public void onFinish(int requestId) {
                super.onFinish(requestId);
                dimissProgressDialog();
            }
        });

    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
