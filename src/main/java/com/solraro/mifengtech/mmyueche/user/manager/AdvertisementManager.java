/*
 * Fetches advertisement lists and HTML template URLs from the server and keeps them in two
 * in-memory JSON objects mirrored to the name_advertisement preferences file. The constructor
 * loads both objects from storage, so cached values are available before any request.
 * Advertisement lists are keyed by place number and stored as JSON strings; template URLs are
 * keyed by common or ticketcommon plus the template type. Web pages are opened by resolving a URL
 * from the cache or, failing that, from a request, then starting WebPageActivity with the title
 * and URL. The invite page result is held only in memory and is requested only when a customer ID
 * exists.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ActivityServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonAdsGet;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.GetInviteHtmlParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonHtmltemplatesSelectResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetInviteHtmlResult;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;

import java.util.List;

/**
 * 广告及html页面地址的获取与本地缓存
 */
public class AdvertisementManager {

    /**
     * Maps common plus type and ticketcommon plus type to template URLs, for example common3 for
     * type 3; the whole object is rewritten under KEY_HTML after each fetched URL.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Maps the ads place, as a string, to the JSON text of that place's list; the whole object is
     * stored under KEY_ADVERTISEMENT.
     */
    private JSONObject advertiseJsonObject = new JSONObject();
    private static final String KEY_HTML = "key_html";
    private static final String KEY_ADVERTISEMENT = "key_advertisement";

    private static final String NAME_ADVERTISEMENT = "name_advertisement";

    private SharedPreferencesUtils mSharedPreferencesUtils;

    private Context mContext;

    /**
     * Kept only in memory for the lifetime of this manager; once set, getInvocationHtml answers
     * from it without another request.
     */
    private GetInviteHtmlResult mGetInviteHtmlResult;

    public AdvertisementManager(Context context) {
        mContext = context;

        init();
    }

    private void init() {

        // Unreadable stored JSON falls back to an empty object, so a bad cache costs only a
        // refetch rather than stopping construction.
        mSharedPreferencesUtils = SharedPreferencesUtils.get(mContext, NAME_ADVERTISEMENT);

        String html = mSharedPreferencesUtils.getString(KEY_HTML, "");
        String advertisement = mSharedPreferencesUtils.getString(KEY_ADVERTISEMENT, "");

        if (!TextUtils.isEmpty(html)) {
            try {
                jsonObject = JSON.parseObject(html);
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }
        }

        if (!TextUtils.isEmpty(advertisement)) {
            try {
                advertiseJsonObject = JSON.parseObject(advertisement);
            } catch (Exception e) {
                advertiseJsonObject = new JSONObject();
            }
        }
    }

    /**
     * 存储广告
     */
    public void setSplashAdvertisement(int ads_place, List<CommonAdsGetResult> list) {

        // Place 3 becomes key 3 holding the JSON text of the list; it replaces any earlier list
        // for that place while other places keep theirs.
        advertiseJsonObject.put(String.valueOf(ads_place), JsonUtils.objectToStr(list));

        mSharedPreferencesUtils.putString(KEY_ADVERTISEMENT, advertiseJsonObject.toJSONString());
    }

    /**
     * 存储广告并预加载广告图片
     */
    public void loadSplashAdvertisement(int ads_place, List<CommonAdsGetResult> list) {
        // The list is saved first, then each image URL is passed to ImageLoaderUtils with its disk
        // options so the picture is already loaded when the advertisement is shown.
        setSplashAdvertisement(ads_place, list);

        for (CommonAdsGetResult commonAdsGetResult : list) {
            ImageLoaderUtils.loadImage(commonAdsGetResult.image, ImageLoaderUtils.diskImageOptions);
        }
    }

    /**
     * 获取广告信息
     *
     */
    public List<CommonAdsGetResult> getSplashAdvertisement(int ads_place) {
        // Null means no list was ever stored for this place; otherwise the stored JSON string is
        // parsed back into a new list.
        if (advertiseJsonObject.get(String.valueOf(ads_place)) == null) {
            return null;
        }
        return JsonUtils.jsonToList(advertiseJsonObject.get(String.valueOf(ads_place)).toString(), CommonAdsGetResult.class);
    }

    /**
     * 请求广告，返回广告数组后保存下来并预加载图片
     *
     * @param ads_place 广告位置
     */
    public void loadAdvertisement(int ads_place) {

        // A null callback makes the response handler save the list and preload its images instead
        // of handing it to a caller.
        httpCommon_ads_get(ads_place, null);

    }

    public void getAdvertisement(int ads_place, AdvertisementCallback callback) {
        httpCommon_ads_get(ads_place, callback);
    }

    /**
     * 请求广告
     *
     * @param ads_place 广告位置
     */
    private void httpCommon_ads_get(final int ads_place, final AdvertisementCallback callback) {
        CommonAdsGet commonAdsGet = new CommonAdsGet();

        commonAdsGet.ads_place = String.valueOf(ads_place);
        // The area is the current city id converted with Utils.toInt, so results depend on which
        // city GlobalData holds at request time.
        commonAdsGet.area_id = Utils.toInt(GlobalData.getInstance().getCurrentCityId());


        new CommonServiceTask(this).common_ads_get(commonAdsGet, new SimpleCallback<BaseResponse<CommonAdsGetResult>>() {
            @Override
            public void onSuccess(BaseResponse<CommonAdsGetResult> returnData, int apiCode) {
                // With a callback the list is saved but its images are not preloaded; without one
                // it is saved and preloaded through loadSplashAdvertisement.
                if (callback != null) {
                    setSplashAdvertisement(ads_place, returnData.result);
                    callback.onAdvertisementCallback(returnData.result);
                } else {
                    loadSplashAdvertisement(ads_place, returnData.result);
                }

            }

            @Override
            public void onError(ResponseException e, int apiCode) {
                // On error only a caller with a callback is told, receiving null; the stored list
                // for the place is left as it was.
                if (callback != null) {
                    callback.onAdvertisementCallback(null);

                }
            }
        });
    }


    /**
     * Takes an already resolved URL; the public overloads look the URL up by template type and
     * then call this.
     */
    private void toWebActivityWithAnim(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * @param title 页面标题
     * @param type  html模板类型
     */
    public final void toWebActivityWithAnim(final Context context, final String title, int type) {
        // A cached URL opens the page at once; otherwise the page opens only after the template
        // request succeeds.
        getHtml(type, new HtmlCallBack() {
            @Override
            public void onHtml(String html) {
                toWebActivityWithAnim(context, title, html);
            }
        });
    }

    /**
     * @param title 页面标题
     * @param type  票务html模板类型
     */
    public final void toTicketWebActivityWithAnim(final Context context, final String title, int type) {
        // Ticket templates use the ticketcommon prefix and the ticket service, so a URL cached for
        // a common template of the same type number is never used here.
        String htmlLocal = jsonObject.getString("ticketcommon" + String.valueOf(type));
        if (!TextUtils.isEmpty(htmlLocal)) {
            toWebActivityWithAnim(context, title, htmlLocal);
        } else {
            httpTicket_common_htmltemplates_select(type, new HtmlCallBack() {
                @Override
                public void onHtml(String html) {
                    toWebActivityWithAnim(context, title, html);
                }
            });
        }
    }

    /**
     * 提前加载html到本地
     *
     * @param type html模板类型
     */
    public void getHtmlToLocal(int type) {
        getHtml(type, null);
    }

    /**
     * 获取html文件
     *
     * @param type html模板类型
     */
    public void getHtml(int type, HtmlCallBack htmlCallBack) {
        // The cache is used only when a callback is given; with a null callback, as from
        // getHtmlToLocal, a request is always made and refreshes the stored URL. Example: with
        // common2 cached, getHtml(2, cb) calls cb immediately, while getHtml(2, null) fetches type
        // 2 again.
        String htmlLocal = jsonObject.getString("common" + String.valueOf(type));
        if (!TextUtils.isEmpty(htmlLocal) && htmlCallBack != null) {
            htmlCallBack.onHtml(htmlLocal);
        } else {
            httpCommon_htmltemplates_select(type, htmlCallBack);
        }
    }

    /**
     * 获取 邀请有奖 活动html
     */
    public void getInvocationHtmlToLocal() {
        getInvocationHtml(null);
    }

    /**
     * 获取邀请活动html
     */
    public void getInvocationHtml(final InvicationCallback invicationCallback) {
        // Without a customer ID nothing is requested and the callback gets null with false, the
        // only path that passes false.
        if (GlobalData.getInstance().getCustomID() == null) {
            if (invicationCallback != null) {
                invicationCallback.onInvicationCallback(null, false);
            }
            return;
        }
        if (mGetInviteHtmlResult != null) {
            if (invicationCallback != null) {
                invicationCallback.onInvicationCallback(mGetInviteHtmlResult, true);
            }
            return;
        }
        ActivityServiceTask activityServiceTask = new ActivityServiceTask(this);
        GetInviteHtmlParam param = new GetInviteHtmlParam();
        // The area here is the city code, not the city id sent with advertisement requests.
        param.area_id = GlobalData.getInstance().getCurrentCityCode();
        param.customer_id = String.valueOf(GlobalData.getInstance().getCustomID());

        activityServiceTask.activity_get_invite_html_select(param, -1, new SimpleCallback<BaseResponse<GetInviteHtmlResult>>() {
            @Override
            public void onSuccess(BaseResponse<GetInviteHtmlResult> returnData, int apiCode) {
                // The result is cached before the callback runs, so later calls are answered from
                // memory.
                mGetInviteHtmlResult = returnData.getResult();
                if (invicationCallback != null) {
                    invicationCallback.onInvicationCallback(returnData.getResult(), true);
                }
            }

            @Override
            public void onError(ResponseException e, int apiCode) {
                // The base handler runs first, then the caller gets the message and state carried
                // by the exception.
                super.onError(e, apiCode);
                if (invicationCallback != null) {
                    invicationCallback.onError(e.getResult_msg(), e.getResult_state());

                }
            }
        });
    }

    /**
     * 请求获取html文件
     *
     * @param type html模板类型
     */
    private void httpCommon_htmltemplates_select(final int type, final HtmlCallBack callBack) {
        new CommonServiceTask(this).common_htmltemplates_select(String.valueOf(type), -1, new SimpleCallback<BaseResponse<CommonHtmltemplatesSelectResult>>() {
            @Override
            public void onSuccess(BaseResponse<CommonHtmltemplatesSelectResult> returnData, int apiCode) {
                // No onError is overridden here, so when the request fails the HtmlCallBack is
                // never called and no page opens.
                CommonHtmltemplatesSelectResult result = returnData.getResult();
                if (callBack != null) {
                    callBack.onHtml(result.url);
                }
                // The callback has already run with the new URL; the whole jsonObject, including
                // other types, is then written back under KEY_HTML.
                jsonObject.put("common" + String.valueOf(type), result.url);
                mSharedPreferencesUtils.putString(KEY_HTML, jsonObject.toString());
            }
        });
    }

    /**
     * 请求获取票务html文件
     *
     * @param type 票务html模板类型
     */
    private void httpTicket_common_htmltemplates_select(final int type, final HtmlCallBack callBack) {
        new TicketCommonServiceTask(this).common_htmltemplates_select(String.valueOf(type), -1, new SimpleCallback<BaseResponse<CommonHtmltemplatesSelectResult>>() {
            @Override
            public void onSuccess(BaseResponse<CommonHtmltemplatesSelectResult> returnData, int apiCode) {
                CommonHtmltemplatesSelectResult result = returnData.getResult();
                if (callBack != null) {
                    callBack.onHtml(result.url);
                }
                jsonObject.put("ticketcommon" + String.valueOf(type), result.url);
                mSharedPreferencesUtils.putString(KEY_HTML, jsonObject.toString());
            }
        });
    }

    /**
     * After clearing, the next getHtml or ticket page request has to fetch its URL from the server
     * again.
     */
    public void clearHtmlCache() {
        // Both the in-memory URLs and the stored copy are removed.
        jsonObject.clear();
        mSharedPreferencesUtils.remove(KEY_HTML);
    }

    /**
     * 请求广告的回调
     */
    public interface AdvertisementCallback {
        void onAdvertisementCallback(List<CommonAdsGetResult> list);
    }

    /**
     * 请求邀请广告的回调
     */
    public interface InvicationCallback {
        /**
         * showInvication is true whenever a result is delivered, whether from memory or from the
         * server.
         */
        void onInvicationCallback(GetInviteHtmlResult result, boolean showInvication);

        void onError(String errorMsg, int errCode);
    }

    public interface HtmlCallBack {
        void onHtml(String html);
    }
}
