// Stand-in for the WeChat open SDK's WXMiniProgramObject: a mini program card as message content.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    /** Page shown by WeChat versions without mini programs. */
    public String webpageUrl;
    public int miniprogramType;
    /** The mini program's original id. */
    public String userName;
    public String path;
}
