/*
 * Serializable record of a chosen start site, end site and the list of pass-through points, all as
 * SiteResult values.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.io.Serializable;
import java.util.List;

public class BcSiteHistory implements Serializable {
    /**
     * 历史站点
     */
    public SiteResult startSiteResult;
    public SiteResult endSiteResult;


    //选择的路线属性
    public List<SiteResult> pass_point_list;

}
