/*
 * Serializable grid extent of a seat map as x and y. SeatInfoResult holds it as rage.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class SeatInfoRageResult implements Serializable {
    /**
     * x 轴位置
     */
    public int x;
    /**
     * y 轴位置
     */
    public int y;
}
