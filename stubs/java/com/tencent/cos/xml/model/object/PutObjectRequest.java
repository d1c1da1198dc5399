// Stand-in for the Tencent COS SDK's PutObjectRequest: upload of a local file to a bucket path.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    public final String srcPath;
    public CosXmlProgressListener progressListener;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
