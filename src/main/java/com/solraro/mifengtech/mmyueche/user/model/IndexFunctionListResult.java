/*
 * Home page shortcut configuration: icon URLs and show flags, with guide and activity_entry
 * nesting the same type. Three lists hold the entries for the squared shortcut grid, the main
 * business tiles and the top business bar.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页快捷按钮
 */
public class IndexFunctionListResult implements Serializable {

	public String icon_url;  //图片地址
	public String icon_mini_url; //	小图标地址

	public int is_show; //是否显示入口（暂时业务字段）：0不显示，1显示；默认为0'

	public IndexFunctionListResult guide; //	功能介绍入口

	public int is_show_travel_guide;  //旅游攻略是否显示入口(1:显示，0:不显示)

	public IndexFunctionListResult activity_entry;  //活动入口

	public List<IndexFunctionListSquaredResult> squared;  //	快捷功能入口
	public List<IndexFunctionListSquaredResult> rectangle;  //	主要业务入口
	public List<IndexFunctionListSquaredResult> top_business;  //	首页顶部业务

}
