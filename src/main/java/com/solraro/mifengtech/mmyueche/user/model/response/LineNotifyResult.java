/*
 * Serializable notice attached to one line: notice id, tag date, line id, title and content.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class LineNotifyResult implements Serializable {
    public String notify_id;

    public String tagDate;

    public String line_id;

    public String notify_title;

    public String notify_content;
}
