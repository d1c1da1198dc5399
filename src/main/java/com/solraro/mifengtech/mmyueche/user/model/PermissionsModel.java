/*
 * Plain holder pairing an int number with a permissions string.
 */
package com.solraro.mifengtech.mmyueche.user.model;

public class PermissionsModel {
    public int number;
    public String permissions;
}
