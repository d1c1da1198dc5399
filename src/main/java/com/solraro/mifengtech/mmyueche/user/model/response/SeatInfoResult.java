/*
 * Serializable seat map. It holds the grid size, seat count, base adult price, seat and site
 * surcharges as strings, and a matrix list with one SeatInfoMatrixResult per seat position.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class SeatInfoResult implements Serializable {

    /**
     * 座位行列数
     */
    public SeatInfoRageResult rage;
    /**
     * 座位数
     */
    public int num;
    /**
     * 座位 默认成人票价
     */
    public String base_price;
    /**
     * 座位加价
     */
    public String add_seat_price;
    /**
     * 站点加价
     */
    public String add_site_price;
    /**
     * 座位详细信息
     */
    public List<SeatInfoMatrixResult> matrix;
}
