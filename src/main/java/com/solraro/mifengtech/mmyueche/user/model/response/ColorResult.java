/*
 * Holds the client's primary colour and two secondary colours as strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class ColorResult {
    public String primary_color;
    public String secondary_color_one;
    public String secondary_color_two;
}
