/*
 * Fetches travel guide articles and records likes and reads. Each method fills a new BaseRequest
 * with an optid, version "1" and customer_sn plus article or list fields, then posts it through
 * sendPost. Every call gets its URL from CommonHttpConstant.getNewApiUrl with Project.INVALID and
 * ServiceName.MKC, computed again on each call, and every call passes 1 as the third sendPost
 * argument. Responses reach the caller only through the raw ResponseCallback.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 旅行助手Task
 */
public class TravelTask extends BaseTask {

    /**
     * The tag is handed unchanged to BaseTask.
     */
    public TravelTask(Object tag) {
        super(tag);
    }

    /**
     * 获取攻略列表
     * @param userSn 游客ID
     * @param type 列表类型
     * @param commonParam 分页信息
     * @param callback 回调函数
     */
    public void travelGuideList(String userSn, int type, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // type is sent as text by string concatenation, so 3 becomes "3"; common_param carries the
        // caller's paging bean.
        BaseRequest request = new BaseRequest();
        request.optid = "travel_guide_list";
        request.version = "1";
        request.put("customer_sn", userSn);
        request.put("type", type + "");
        request.common_param = commonParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request, 1, callback);
    }

    /**
     * 获取攻略详情
     * @param userSn 游客ID
     * @param articleSn 文章ID
     * @param callback 回调函数
     */
    public void travelGuideDetail(String userSn, String articleSn, ResponseCallback callback) {
        // Both serial numbers are put as given, with no check for empty values before sending.
        BaseRequest request = new BaseRequest();
        request.optid = "travel_guide_detail";
        request.version = "1";
        request.put("article_sn", articleSn);
        request.put("customer_sn", userSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request, 1, callback);
    }

    /**
     * 喜欢文章列表
     * @param userSn 游客ID
     * @param commonParam 分页信息
     * @param callback 回调函数
     */
    public void likeArticleRecordList(String userSn, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // Follows the same paging pattern as travelGuideList but sends no type key.
        BaseRequest request = new BaseRequest();
        request.optid = "like_article_record_list";
        request.version = "1";
        request.put("customer_sn", userSn);
        request.common_param = commonParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request, 1, callback);
    }

    /**
     * 喜欢／取消喜欢
     * @param type 操作类型
     * @param userSn 游客ID
     * @param articleSn 文章ID
     * @param callback 回调函数
     */
    public void likeArticle(int type, String userSn, String articleSn, ResponseCallback callback) {
        // Liking and unliking share one optid, like_article. Only the integer type, turned to text
        // so that 1 becomes "1", tells the two actions apart.
        BaseRequest request = new BaseRequest();
        request.optid = "like_article";
        request.version = "1";
        request.put("type", type + "");
        request.put("customer_sn", userSn);
        request.put("article_sn", articleSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request, 1, callback);
    }

    /**
     * 阅读数自增
     * @param userSn 游客ID
     * @param articleSn 文章ID
     * @param callback 回调函数
     */
    public void readArticle(String userSn, String articleSn, ResponseCallback callback) {
        // Each call posts a new read_article request; the method does not guard against repeat
        // calls for the same article.
        BaseRequest request = new BaseRequest();
        request.optid = "read_article";
        request.version = "1";
        request.put("customer_sn", userSn);
        request.put("article_sn", articleSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request, 1, callback);
    }
}
