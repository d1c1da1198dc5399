// Stand-in for the WeChat open SDK's ConstantsAPI: the command type a WeChat answer carries.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
