// Stand-in for the WeChat open SDK's BaseResp: the WeChat app's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /** The command type of the request this answers (ConstantsAPI). */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        /** The request could not be sent (WeChat missing). */
        int ERR_SENT_FAILED = -3;
    }
}
