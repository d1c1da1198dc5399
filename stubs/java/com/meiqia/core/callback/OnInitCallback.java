// Stand-in for the Meiqia SDK's OnInitCallback: the end of the SDK's start-up.
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
