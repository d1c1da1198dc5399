// Stand-in for the Tencent COS SDK's CosXmlService: the object storage service. Nothing leaves the
// machine: an upload with valid credentials reads the local file into an in-memory store of this process;
// progress and result come on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CosXmlService {
    /** The stored objects, by their URL. */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        handler.post(() -> {
            try {
                credentialProvider.getCredentials();
                byte[] bytes = Files.readAllBytes(new File(request.srcPath).toPath());
                if (request.progressListener != null) {
                    request.progressListener.onProgress(bytes.length, bytes.length);
                }
                String url = (config.https ? "https://" : "http://") + request.bucket + ".cos." + config.region
                        + ".myqcloud.com/" + request.cosPath.replaceFirst("^/", "");
                OBJECTS.put(url, bytes);
                listener.onSuccess(request, new CosXmlResult(url));
            } catch (QCloudClientException | IOException e) {
                listener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
            }
        });
    }
}
