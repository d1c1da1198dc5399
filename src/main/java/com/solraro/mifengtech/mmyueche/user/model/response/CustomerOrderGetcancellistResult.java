/*
 * Holds one cancellation reason tag: id, sort key, on/off status and name.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerOrderGetcancellistResult {

    public String tagid; //标签ID
    public String sort; //标签排序
    public int status; //状态,1.正常,0.关闭
    public String name; //标签名称
}
