// Stand-in for the WeChat open SDK's WXMediaMessage: a shared message (title, text, cover) around its content.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Content of a message: a web page, a mini program. */
    public interface IMediaObject {
    }
}
