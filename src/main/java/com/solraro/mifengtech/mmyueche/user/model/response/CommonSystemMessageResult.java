/*
 * One system or activity message with its id, title, content, timestamp, display type, link and
 * read flag.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CommonSystemMessageResult {
    public String message_id;
    public String title;
    public String content;
    public String send_timestamp;
    public String show_type;         //显示类型  1：系统消息  2：活动消息
    public String govalue;          //对应的链接
    public Integer Is_read;

    /**
     * show_type is a String, so it should be compared with these constants using equals.
     */
    public interface ShowType {
        String SYSTEM_MESSAGE = "1";//系统消息
        String ACTIVITY_MESSAGE = "2";//活动消息
    }
}
