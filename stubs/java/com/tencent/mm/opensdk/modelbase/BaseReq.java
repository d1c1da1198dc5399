// Stand-in for the WeChat open SDK's BaseReq: a request handed to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Tells one request from another. */
    public String transaction;
}
