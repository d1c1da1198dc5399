package com.solraro.mifengtech.mmyueche.user.model;

/**
 * One row of a wheel picker: the text shown and the object it stands for.
 */
public class WheelSingleBean {
    private String name;
    private Object obj;
    /**
     * State of the row's object (e.g. sold out), read by the picker dialogs.
     */
    public int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
