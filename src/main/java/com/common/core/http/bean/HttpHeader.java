package com.common.core.http.bean;

/**
 * One HTTP header: a name and its value.
 */
public class HttpHeader {
    private String name;
    private String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
