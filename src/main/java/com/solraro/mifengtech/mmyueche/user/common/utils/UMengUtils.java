package com.solraro.mifengtech.mmyueche.user.common.utils;

import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**友盟封装类
 *
 */
public class UMengUtils {
    // 事件模块点击
    public static String EVENT_UM_EVENT_MODULARCLICK = "Um_Event_ModularClick";
    // 事件页面浏览量
    public static String EVENT_UM_EVENT_PAGEVIEW = "Um_Event_PageView";

    /**友盟
     *
     * @param eventId 事件id 编号
     * @param map 数据map
     */
    public static void UMengEvent(String eventId, HashMap<String, Object> map) {
        // 友盟
        MobclickAgent.onEventObject(MmApplication.getInstance(), eventId, map);
    }

    /**友盟点击事件（模块点击）
     *
     * @param map 数据map
     */
    public static void UMengEventClick(HashMap<String, Object> map) {
        // The map is sent as given. Unlike the overload below, no user id is added.
        UMengEvent(EVENT_UM_EVENT_MODULARCLICK, map);
    }

    /**友盟模块点击事件（模块点击）
     *
     * @param buttonName 按钮名称
     * @param sourcePage 来源页面
     * @param sourceLocation 来源位置，说明来源地方
     */
    public static void UMengEventClick(String buttonName, String sourcePage, String sourceLocation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Um_Key_ButtonName", buttonName);
        map.put("Um_Key_SourcePage", sourcePage);
        map.put("Um_Key_SourceLocation", sourceLocation);
        // Every click event built here carries the current user id from GlobalData.
        map.put("Um_Key_UserID", GlobalData.getInstance().getUserId());
        UMengEvent(EVENT_UM_EVENT_MODULARCLICK, map);
    }

    /**友盟页面浏览事件
     *
     * @param pageName 页面名称
     * @param pageCategory 页面类别
     * @param sourcePage 来源页面
     * @param sourceLocation 来源位置，说明来源地方
     * @param reserved 自定义字段（未上报）
     * @param duration 停留时长
     */
    public static void UMengEventPageView(String pageName, String pageCategory, String sourcePage, String sourceLocation, String reserved, String duration) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Um_Key_PageName", pageName);
        map.put("Um_Key_PageCategory", pageCategory);
        map.put("Um_Key_SourcePage", sourcePage);
        map.put("Um_Key_SourceLocation", sourceLocation);
        // Duration is passed on as a string, unchanged.
        map.put("Um_Key_Duration", duration);
        map.put("Um_Key_UserID", GlobalData.getInstance().getUserId());
        UMengEvent(EVENT_UM_EVENT_PAGEVIEW, map);
    }
}
