package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 *用户修改个人基本信息model
 */

public class UserInfoParam extends BaseRequest.BusinessParamBean {
	public String user_id;//用户id
	/**
	 * The codes are the strings "0", "1" and "2", not ints, so compare them with equals rather
	 * than ==.
	 */
	public String sex;//性别(0:男，1:女，2:未知)
	public String nickname;//昵称
	public String real_name;//真实姓名
	public String area_code;//城市编码
	public String email;//电子邮箱
	public String id_card;//身份证号
	public String password;//密码(MD5加密)
}
