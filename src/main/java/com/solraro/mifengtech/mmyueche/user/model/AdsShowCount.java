/*
 * Serializable record of one ad placement's show count, date and show time.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class AdsShowCount implements Serializable {

    public int adsPlace;

    public String date;

    public long showTime;

    public int showCount;
}
