/*
 * Opens customer-service chat for the passenger app, passing along details of the current order.
 * Both IMbeginSession overloads first ask the server for the chat configuration through
 * CommonServiceTask. In the callback they set up the chat SDK's request environment, image loader
 * and foreground service. They then pick an identity: the logged-in user from GlobalData, or a
 * guest with a random id. The order fields are collected into a JSON object with Chinese labels,
 * handed to the SDK, and the chat is started with the returned app key. IMbeginSessionWebView
 * skips the SDK and opens the web chat page in WebPageActivity instead.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ImConfig;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class ImUtils {

    /**
     * Each of the twelve string arguments may be null, and only the non-null ones reach the chat.
     * traveldate is labelled as travel time and travelDate as travel date, so the two stay
     * separate entries. The activity is used both for the request and for every toast.
     */
    public static void IMbeginSession(String source,
                                      String orderno,
                                      String contactphone,
                                      String childLine,
                                      String traveldate,
                                      String seat_no,
                                      String orderPrice,
                                      String plateNumber,
                                      String orderStatus,
                                      String phone,
                                      String linename,
                                      String travelDate,
                                      final AppCompatActivity mContext) {

        // The request is asynchronous, so this method returns before the chat starts, and all of
        // the work below happens in the callbacks.
        new CommonServiceTask(mContext).getCustomerserviceConfig(new SimpleCallback<BaseResponse<ImConfig>>() {

            @Override
            public void onSuccess(BaseResponse<ImConfig> response, int id) {
                // A missing response or result gives the same failure toast as a thrown exception,
                // and no chat is opened.
                if (response != null && response.result != null) {
                    ImConfig result = response.getResult();
                    if (result == null) {
                        ToastUtils.show(mContext, "获取客服信息失败，请稍后再试!");
                        return;
                    }

                    KfStartHelper kfStartHelper = KfStartHelper.getInstance();
                    // The environment and image loader are set again on each call, before
                    // initSdkChat runs.
                    RequestUrl.setRequestBasic(RequestUrl.ALIYUN_REQUEST);//设置阿里云环境
                    kfStartHelper.setImageLoader(new GlideImageLoader());
                    UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
                    // A guest gets a fresh random id on every call, so consecutive guest sessions
                    // never share an id.
                    if (userInfo == null) {
                        userInfo = new UserInfoResult();
                        userInfo.real_name = "游客";
                        userInfo.user_id = UUID.randomUUID().toString();
                    }
                    String nickName = userInfo.real_name;
                    // Blank names fall back to the phone number; if the phone is also null the
                    // nickname stays null.
                    if (nickName == null || "".equals(nickName.trim())) {
                        nickName = userInfo.phone;
                    }
                    // Set before initSdkChat so that it applies to the chat being started.
                    IMChatManager.setUSE_ForegroundService(true);//开启前台服务
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject customField = new JSONObject();
                        // The terminal-type entry is always present; the other entries are only
                        // added for non-null arguments, and empty strings still count.
                        jsonObject.put("终端类型", "Android乘客端");
                        if (source != null) {
                            jsonObject.put("来源", source);
                        }
                        if (orderno != null) {
                            jsonObject.put("订单编号", orderno);
                        }
                        if (contactphone != null) {
                            jsonObject.put("联系人电话", contactphone);
                        }
                        if (childLine != null) {
                            jsonObject.put("子线路", childLine);
                        }
                        if (traveldate != null) {
                            jsonObject.put("出行时间", traveldate);
                        }
                        if (seat_no != null) {
                            jsonObject.put("座位号", seat_no);
                        }
                        if (orderPrice != null) {
                            jsonObject.put("订单价格", orderPrice);
                        }
                        if (plateNumber != null) {
                            jsonObject.put("车牌号", plateNumber);
                        }
                        if (orderStatus != null) {
                            jsonObject.put("订单状态", orderStatus);
                        }
                        if (phone != null) {
                            jsonObject.put("注册用户电话", phone);
                        }
                        if (linename != null) {
                            jsonObject.put("线路", linename);
                        }
                        if (travelDate != null) {
                            jsonObject.put("出行日期", travelDate);
                        }
                        customField.put("customField", URLEncoder.encode(jsonObject.toString()));
                        // The plain JSON object, not the encoded copy, is what reaches the SDK.
                        IMChatManager.getInstance().setUserOtherParams(null, jsonObject, false, null);
                        // Starts the chat with the server-supplied app key, the chosen nickname
                        // and the user or guest id.
                        kfStartHelper.initSdkChat(result.app_key, nickName, userInfo.user_id);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(mContext, "获取客服信息失败，请稍后再试!");
                    }
                } else {
                    ToastUtils.show(mContext, "获取客服信息失败，请稍后再试!");
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                // A failed request shows the server's message text instead of the fixed failure
                // text.
                ToastUtils.show(mContext, e.getResult_msg());
            }
        });
    }

    /**
     * Same flow as the overload above, but the fields are read from a map by fixed keys and any
     * other keys are ignored. Several labels differ from the other overload, such as 订单金额 for the
     * price and 注册电话 for the phone, so the chat side receives different field names depending on
     * the entry point.
     */
    public static void IMbeginSession(AppCompatActivity mContext, HashMap<String, String> param) {

        new CommonServiceTask(mContext).getCustomerserviceConfig(new SimpleCallback<BaseResponse<ImConfig>>() {

            @Override
            public void onSuccess(BaseResponse<ImConfig> response, int id) {
                if (response != null && response.result != null) {
                    ImConfig result = response.getResult();
                    if (result == null) {
                        ToastUtils.show(mContext, "获取客服信息失败，请稍后再试!");
                        return;
                    }

                    KfStartHelper kfStartHelper = KfStartHelper.getInstance();
                    RequestUrl.setRequestBasic(RequestUrl.ALIYUN_REQUEST);//设置阿里云环境
                    kfStartHelper.setImageLoader(new GlideImageLoader());
                    UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfoResult();
                        userInfo.real_name = "游客";
                        userInfo.user_id = UUID.randomUUID().toString();
                    }
                    String nickName = userInfo.real_name;
                    if (nickName == null || "".equals(nickName.trim())) {
                        nickName = userInfo.phone;
                    }
                    IMChatManager.setUSE_ForegroundService(true);//开启前台服务
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject customField = new JSONObject();
                        jsonObject.put("终端类型", "Android乘客端");
                        // A null map throws here, inside the try, so it ends in the failure toast
                        // and no chat opens.
                        if (param.get("sourcepage") != null) {
                            jsonObject.put("来源", param.get("sourcepage"));
                        }
                        if (param.get("linename") != null) {
                            jsonObject.put("线路名称", param.get("linename"));
                        }
                        if (param.get("orderid") != null) {
                            jsonObject.put("订单ID", param.get("orderid"));
                        }
                        if (param.get("orderNo") != null) {
                            jsonObject.put("订单编号", param.get("orderNo"));
                        }
                        // Both "orderstatus" and "orderStatus" write the same label, so when both
                        // are present the later "orderStatus" value replaces the first.
                        if (param.get("orderstatus") != null) {
                            jsonObject.put("订单状态", param.get("orderstatus"));
                        }
                        if (param.get("phone") != null) {
                            jsonObject.put("注册电话", param.get("phone"));
                        }
                        if (param.get("childLine") != null) {
                            jsonObject.put("子线路", param.get("childLine"));
                        }
                        if (param.get("traveldate") != null) {
                            jsonObject.put("出行时间", param.get("traveldate"));
                        }
                        if (param.get("seat_no") != null) {
                            jsonObject.put("座位号", param.get("seat_no"));
                        }
                        if (param.get("orderPrice") != null) {
                            jsonObject.put("订单金额", param.get("orderPrice"));
                        }
                        if (param.get("drivername") != null) {
                            jsonObject.put("司机姓名", param.get("drivername"));
                        }
                        if (param.get("plateNumber") != null) {
                            jsonObject.put("车牌号", param.get("plateNumber"));
                        }
                        if (param.get("orderStatus") != null) {
                            jsonObject.put("订单状态", param.get("orderStatus"));
                        }
                        if (param.get("refundtime") != null) {
                            jsonObject.put("申请退票时间", param.get("refundtime"));
                        }
                        if (param.get("contactphone") != null) {
                            jsonObject.put("乘车人电话", param.get("contactphone"));
                        }
                        if (param.get("line") != null) {
                            jsonObject.put("线路", param.get("line"));
                        }
                        if (param.get("date") != null) {
                            jsonObject.put("出行日期", param.get("date"));
                        }
                        if (param.get("collectiontime") != null) {
                            jsonObject.put("取件时间", param.get("collectiontime"));
                        }
                        if (param.get("collectionaddress") != null) {
                            jsonObject.put("取件地点", param.get("collectionaddress"));
                        }
                        if (param.get("rebook") != null) {
                            jsonObject.put("改签订单", param.get("rebook"));
                        }
                        customField.put("customField", URLEncoder.encode(jsonObject.toString()));
                        IMChatManager.getInstance().setUserOtherParams(null, jsonObject, false, null);
                        kfStartHelper.initSdkChat(result.app_key, nickName, userInfo.user_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(mContext, "获取客服信息失败，请稍后再试!");
                    }
                } else {
                    ToastUtils.show(mContext, "获取客服信息失败，请稍后再试!");
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                ToastUtils.show(mContext, e.getResult_msg());
            }
        });
    }

    /**
     * Needs no server config and has no guest fallback: with no logged-in user it returns silently
     * and opens nothing.
     */
    public static void IMbeginSessionWebView(AppCompatActivity activity) {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        String nickName = userInfo.real_name;
        if (nickName == null || "".equals(nickName.trim())) {
            nickName = userInfo.phone;
        }
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", "客服");
        // Only the name, id and phone are sent here; no order details are included.
        HashMap<String, String> customField = new HashMap<>();
        customField.put("用户名", nickName);
        customField.put("用户Id", userInfo.user_id);
        customField.put("用户电话", userInfo.phone);
        // The single-argument URLEncoder.encode uses the platform default charset to escape the
        // JSON so it can sit inside a query parameter.
        String customFieldJson = URLEncoder.encode(new JSONObject(customField).toString());
        // The user id goes in unencoded as clientId, while the custom-field JSON goes in encoded.
        intent.putExtra("url", "https://chat.example/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=mini.example&urlTitle=小程序&clientId=" + userInfo.user_id + "&customField=" + customFieldJson);

        activity.startActivity(intent);
    }
}
