/*
 * Serializable cell of a seat map: seat number, surcharge as a string, sell status, grid position
 * and a type code.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class SeatInfoMatrixResult implements Serializable {

    /**
     * 座位型号
     */
    public String no;
    /**
     * 加价
     */
    public String add_price;
    /**
     * 座位状态 0-空座 1-正常
     */
    public int sell_status;

    /**
     * Grid position of this seat, in the same x and y terms as SeatInfoRageResult.
     */
    public int x;
    public int y;
    /**
     * Boxed Integer, so type is null when absent.
     */
    public Integer type;

}
