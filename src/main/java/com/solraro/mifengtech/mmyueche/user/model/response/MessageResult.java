/*
 * Serializable user message with id, count, title, content and send time.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class MessageResult implements Serializable{
    public String message_id;

    public int message_num;

    public String title;

    public String content;

    public String send_time;

    /**
     * Boxed Integer, so is_read is null rather than 0 when the response omits it.
     */
    public Integer is_read;
    public Integer show_type; //1:展示(默认)，0隐藏; 全部已读用到
}
