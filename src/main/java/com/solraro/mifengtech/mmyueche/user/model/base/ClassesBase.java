/*
 * Holds one scheduled trip (班次) as public fields plus a few derived readers. checkAttributes
 * replaces null fields with defaults; getClessesTypeText unboxes classes_type to index an array,
 * so it relies on that field being set, either by the data or by checkAttributes.
 * getStartSiteModel and getEndSiteModel both scan site_list in order for the first site of a given
 * site_type and fall back to 1.
 */
package com.solraro.mifengtech.mmyueche.user.model.base;

import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ClassesBase implements Serializable {
    public String classes_id; //班次ID
    public Integer classes_type; //班次类型 1-定时发车 2-滚动发车
    public Integer product_type; //产品类型：固定产品(1)
    public Integer line_type; //线路类型

    public String arrive_area_name; //到达地区域名称 如：天河区
    public String start_area_name; //发车地区名称 如：白云区
    /**
     * The field initializers set both area types to 2, while checkAttributes uses 1 only if the
     * field has since been set to null.
     */
    public Integer start_area_type = 2; //发车地属性 1-城内 2-城外
    public Integer end_area_type = 2; //到达地属性 1-城内 2-城外
    public Integer is_stop_classes;  //是否停班 0-否 1-是
    public String latest_refund_rule; //最晚退款规则提示语
    public String footer_tag; //班次图标
    public String header_tag;  //班次图标
    public String tag_color; //班次标签颜色

    public List<Tags> tags; //班次标签
    public List<SiteResult> site_list; //站点列表

    /**
     * Indexed directly by classes_type: 1 gives 定时发车, 2 gives 滚动发车, and 0 gives an empty string.
     */
    private String[] classesTypeText = { "", "定时发车", "滚动发车"};

    /**
     * Returns the site_model of the first site, in list order, whose site_type is 1. For example,
     * sites [(type 2, model 3), (type 1, model 2)] give 2. A null list, an empty list or no match
     * gives 1.
     */
    public int getStartSiteModel(){
        int start_site_model = 1;
        if(site_list!=null&&site_list.size()>0){
            Iterator<SiteResult>  reverseIt = site_list.iterator();
            while(reverseIt.hasNext()){
                SiteResult siteResult = reverseIt.next();
                if(siteResult.site_type==1){
                    start_site_model = siteResult.site_model;
                    break;
                }
            }
        }
        return start_site_model;
    }

    /**
     * Runs the same scan for site_type 2 and returns at the first match, otherwise 1.
     */
    public int getEndSiteModel(){
        if(site_list!=null&&site_list.size()>0){
            Iterator<SiteResult>  reverseIt = site_list.iterator();
            while(reverseIt.hasNext()){
                SiteResult siteResult = reverseIt.next();
                if(siteResult.site_type==2){
                    return siteResult.site_model;
                }
            }
        }
        return  1;
    }
    /**
     * Null counts as not stopped, and any non-zero value counts as stopped, not only 1.
     */
    public boolean isStopClasses(){
        return is_stop_classes != null && is_stop_classes != 0;
    }
    /**
     * Requires a non-null classes_type in 0..2. checkAttributes turns null into 1.
     */
    public String getClessesTypeText(){
        return classesTypeText[classes_type];
    }


    public static class Tags implements Serializable{
        public String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

    }

    /**
     * Applies these defaults only to null fields: stop flag 0, line_type 2, product_type 1,
     * classes_type 1, both area types 1, and both area names an empty string. Values that are
     * already set are left unchanged.
     */
    public void checkAttributes(){
        if(is_stop_classes == null){
            is_stop_classes = 0;
        }
        if(line_type == null){
            line_type = 2;
        }
        if(product_type == null){
            product_type = 1;
        }
        if(classes_type == null){
            classes_type = 1;
        }
        if(start_area_type == null){
          start_area_type = 1;
        }

        if(end_area_type == null){
            end_area_type = 1;
        }
        if(start_area_name == null){
            start_area_name = "";
        }
        if(arrive_area_name == null){
            arrive_area_name = "";
        }
        if(start_area_name == null){
            start_area_name = "";
        }
    }
}
