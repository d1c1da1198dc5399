/*
 * Pairs a display name with an integer code, both set by the only constructor.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class AccidentTypeModel implements Serializable {

    public String name;

    public int value;

    public AccidentTypeModel(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
