package com.solraro.mifengtech.mmyueche.user.manager;

/**
 * 用户管理类
 */

public class UserManager {
}
