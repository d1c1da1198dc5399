/*
 * Runtime-retained field annotation holding a view id in id(), so it can be read by reflection.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**字段上标注视图id的注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewID {
    int id();
}
