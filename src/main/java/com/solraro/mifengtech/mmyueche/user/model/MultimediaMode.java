package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

/**
 * multimedia_type reads 0, which means image, when absent.
 */
public class MultimediaMode implements Serializable {

	public int multimedia_type;//	图片/视频类型 0 图片 1视频
	public String multimedia_path;//	多媒体链接地址
	public String multimedia_oss_path;//	多媒体链接地址

}
