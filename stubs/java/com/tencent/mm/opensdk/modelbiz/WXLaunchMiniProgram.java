// Stand-in for the WeChat open SDK's WXLaunchMiniProgram: the request that opens a mini program in WeChat.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        /** The mini program's original id. */
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
