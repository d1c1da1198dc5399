/*
 * Serializable holder for a protocol's type, title, content and tips text.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class ProtocolsResult implements Serializable {
    public String protocol_type;
    public String title;
    public String content;
    public String tips;
}
