/*
 * Action strings for app broadcasts: login, logout and a webview login signal at top level, plus
 * nested interfaces that group list-refresh actions by module (ticket, intercity car, CJSS,
 * hotel). Sender and receiver must use the same constant, since actions match only by exact
 * string.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

public interface BroadcastAction {
    String ACTION_USER_LOGIN="action.user.login";//登录成功
    String ACTION_USER_LOGOUT="action.user.logout";//退出登录
    String ACTION_WEBVIEW_LOGINSUCCESS="action.webview.loginsuccess";//登录成功，给H5传递登录成功的信息
    String ACTION_DATA_KEY="action.data.key";

    /*汇客通模块Action*/
    interface Ticket{
        String REFRESH_TICKET_ORDER_LIST = "refresh.ticket.order.list";
    }

    /*城际专车模块Action*/
    interface InterCityCar{
        String GET_APPOINT_LIST="action.get.appoint.list";//获取预约列表
        String REFRESH_INTERCITYCAR_ORDER_LIST = "refresh.intercitycar.order.list";//城际专车list
        String REFRESH_INTERCITYCAR_ORDER_REFUND = "refresh.intercitycar.order.refund";//城际专车退款列表
        String REFRESH_INTERCITYCAR_CLASSES_LIST = "refresh.intercitycar.classes.list";//城际专车班次列表
    }

    /**
     * Refresh action for the CJSS module's order list.
     */
    interface CJSS{
        String REFRESH_CJSS_ORDER_LIST = "refresh.cjss.order.list";//城际送订单列表
    }

    interface Hotel{
        String REFRESH_HOTEL_ORDER_LIST = "refresh.hotel.order.list";//酒店订单列表
    }
}
