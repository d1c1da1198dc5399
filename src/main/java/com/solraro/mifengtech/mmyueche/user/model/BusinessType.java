package com.solraro.mifengtech.mmyueche.user.model;

/**
 * 业务类型
 */
public interface BusinessType {
    /**
     * 专车
     */
    int PROFESSIONAL_CAR = 1;
}
