// Stand-in for the Tencent navigation SDK's NavError: why a route search failed.
package com.tencent.navix.api.model;

public class NavError {
    private final int code;
    private final String message;

    public NavError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "NavError{code=" + code + ", message=" + message + "}";
    }
}
