// Stand-in for the Tencent COS SDK's CosXmlProgressListener: bytes sent of an upload.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
