// Stand-in for the Tencent COS SDK's CosXmlResult: what a finished request gives back.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the object now is. */
    public final String accessUrl;

    public CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
