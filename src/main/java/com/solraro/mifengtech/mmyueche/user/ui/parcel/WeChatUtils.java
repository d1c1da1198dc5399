/*
 * Shares a WeChat mini-program card into a chat session. It takes the app id, program type, user
 * name, page path, title and description from a ShareResult and uses a bundled icon as the
 * thumbnail. A null result does nothing. A support level below the required minimum shows an
 * upgrade toast instead of sending, and any exception prints its stack trace and shows a failure
 * toast.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class WeChatUtils {

    public static void shareOrder(ShareResult shareResult, Activity activity) {
        if (shareResult == null) return;
        try {
            // The API object is created on each call, keyed by the app_id from the share result.
            IWXAPI mWeChatApi = WXAPIFactory.createWXAPI(activity, shareResult.app_id);
            //支持分享到小程序需要判断wx版本
            int wxSdkVersion = mWeChatApi.getWXAppSupportAPI();
            // Any reported support level below this fixed constant stops the share before a
            // message is built.
            if (wxSdkVersion < 0x27000D00) {
                ToastUtils.show(activity, "请将微信版本升级到7.0.13及以上");
            } else {
                //初始化WXMiniProgramObject对象
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                //网页链接
                miniProgramObject.webpageUrl = "http://www.qq.com";
                miniProgramObject.miniprogramType = shareResult.miniprogram_type;
                miniProgramObject.userName = shareResult.user_name; //小程序原始id
                miniProgramObject.path = shareResult.share_link_url; //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                //小程序消息title
                msg.title = shareResult.share_title;
                //小程序消息desc
                msg.description = shareResult.share_desc;
                // The icon is PNG-encoded into bytes for thumbData. PNG is lossless, so the
                // quality value of 100 has no effect.
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_cjss_share);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                //小程序消息封面图片
                msg.thumbData = stream.toByteArray();
                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A random UUID gives each share request its own transaction string.
                req.transaction = UUID.randomUUID().toString(); // transaction用于唯一标识一个请求
                req.message = msg;
                // WXSceneSession sends the card into a chat conversation.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                //调用api接口，发送数据到微信
                mWeChatApi.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "分享失败!");
        }
    }
}
