package com.common.core.http.bean;

/**
 * Request method of a download; anything but GET is sent as a form POST.
 */
public enum HttpMethod {
    GET, POST
}
