// Stand-in for the Tencent IM SDK's V2TIMUserInfo: the sender of a message (no fields are read).
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
}
