/*
 * Pairs the start city and its site with the end city and its site in one object.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

/**
 * @description: 目的地缓存的最新线路
 */
public class ZtcLastSiteModel {
    public SelectCityResult startCity;
    public SiteResult startSite;
    public SelectCityResult endCity;
    public SiteResult endSite;
}
