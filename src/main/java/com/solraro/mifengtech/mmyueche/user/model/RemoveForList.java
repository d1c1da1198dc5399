/*
 * Carries a single ids string and has no logic of its own.
 */
package com.solraro.mifengtech.mmyueche.user.model;

public class RemoveForList {
    public String ids;
}
