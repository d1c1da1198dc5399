/*
 * Uploads lists of media files one at a time to whichever object-storage provider the current
 * app-wide configuration names (Tencent COS or Aliyun OSS), refreshing temporary credentials from
 * the server when they are missing, invalid or near expiry. A caller either passes a callback with
 * the files, or calls asyncPutFiles and setPutFilesCallback separately; the two are paired in
 * first-in, first-out order through a queue and a single pending callback. Each UploadTask walks
 * its files through uploadNext, startAttempt and uploadCurrentFile, and retryOrFail loops back
 * through startAttempt with a forced config refresh. Provider clients are cached and rebuilt when
 * the credential fields change. Exactly one final callback is delivered, on the main thread.
 */
package com.solraro.mifengtech.mmyueche.user.oss;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.response.OssConfigResult;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class OssManager {

    // 提前 5 分钟刷新临时密钥，避免上传过程中过期。
    private static final long EXPIRATION_SAFETY_WINDOW_MS = 5 * 60 * 1000L;
    /**
     * Counts attempts per file, not per task: each file may use up to 3 attempts, including the
     * config fetches that precede a retry.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final String PROVIDER_TENCENT = "tencent-cloud";
    private static final String PROVIDER_ALIYUN = "aliyun";
    private static final String UPLOAD_DIRECTORY = "upload/temp/";

    /**
     * Lazily created through double-checked locking in getInstance; volatile so other threads see
     * a fully constructed instance.
     */
    private static volatile OssManager instance;

    /**
     * Guards the cached clients and their config keys, so that checking a key and rebuilding the
     * client happen as one step.
     */
    private final Object clientLock = new Object();
    private final Object callbackLock = new Object();
    /**
     * Tasks created by asyncPutFiles(files) before any callback was available; setPutFilesCallback
     * hands callbacks to them oldest first.
     */
    private final ArrayDeque<UploadTask> waitingForCallback = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile OSS oss;
    private volatile CosXmlService cosXmlService;
    private String aliyunClientKey;
    private String tencentClientKey;
    /**
     * A callback set while no task was waiting; the next asyncPutFiles(files) consumes it and
     * clears it. Also guarded by callbackLock.
     */
    private PutFilesCallback nextCallback;

    private OssManager() {
    }

    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached provider client (a CosXmlService or an OSS) for the current config, or
     * null if there is no config, the provider is unrecognised, or building the client throws.
     */
    public Object getOss() {
        OssConfigResult ossConfigResult = MmApplication.mOssConfigResult;
        if (ossConfigResult == null) {
            return null;
        }
        try {
            if (PROVIDER_TENCENT.equals(ossConfigResult.provider)) {
                return getTencentClient(ossConfigResult);
            }
            if (PROVIDER_ALIYUN.equals(ossConfigResult.provider)) {
                return getAliyunClient(ossConfigResult);
            }
        } catch (Exception e) {
            CmLog.e("OssManager", "初始化OSS客户端失败: " + safeMessage(e));
        }
        return null;
    }

    public static boolean isTencentProvider() {
        OssConfigResult ossConfigResult = MmApplication.mOssConfigResult;
        return ossConfigResult != null && PROVIDER_TENCENT.equals(ossConfigResult.provider);
    }

    public void clearTemp() {
    }

    /**
     * Extracts a frame on a new background thread and sets it on the view from the main thread; on
     * any failure the view is left unchanged.
     */
    public static void loadVideoThumb(final String videoUrl, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
                    // The time is in microseconds, so this asks for the sync frame nearest the
                    // one-second mark.
                    bitmap = mediaMetadataRetriever.getFrameAtTime(1000000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Exception e) {
                    CmLog.e("OssManager", "视频截帧失败: " + e.getMessage());
                } finally {
                    try {
                        // Released in finally so the retriever is freed even when setDataSource or
                        // frame extraction throws.
                        mediaMetadataRetriever.release();
                    } catch (Exception ignored) {
                    }
                }

                final Bitmap thumb = bitmap;
                if (thumb != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(thumb);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Without a callback the task cannot run yet; it starts at once only if setPutFilesCallback
     * already left a callback waiting, otherwise it is queued until one arrives.
     */
    public void asyncPutFiles(List<MultimediaMode> files) {
        UploadTask task = new UploadTask(files);
        boolean startNow = false;
        synchronized (callbackLock) {
            if (nextCallback != null) {
                task.callback = nextCallback;
                nextCallback = null;
                startNow = true;
            } else {
                waitingForCallback.offer(task);
            }
        }
        if (startNow) {
            startTask(task);
        }
    }

    /**
     * Starts at once on the caller's thread; it neither uses nor clears the queue or the pending
     * callback.
     */
    public void asyncPutFiles(List<MultimediaMode> files, PutFilesCallback putFilesCallback) {
        UploadTask task = new UploadTask(files);
        task.callback = putFilesCallback;
        startTask(task);
    }

    /**
     * Passing null clears any pending callback; a non-null callback goes to the oldest queued task
     * or, if none waits, is kept for the next asyncPutFiles(files).
     */
    public void setPutFilesCallback(PutFilesCallback putFilesCallback) {
        UploadTask readyTask = null;
        synchronized (callbackLock) {
            // Drops finished tasks at the head so a callback is never attached to a task that can
            // no longer report.
            while (!waitingForCallback.isEmpty() && waitingForCallback.peek().completed) {
                waitingForCallback.poll();
            }
            if (putFilesCallback != null && !waitingForCallback.isEmpty()) {
                readyTask = waitingForCallback.poll();
                readyTask.callback = putFilesCallback;
            } else {
                nextCallback = putFilesCallback;
            }
        }
        if (readyTask != null) {
            startTask(readyTask);
        }
    }

    /**
     * An empty list is reported as a failure rather than as a success with no results.
     */
    private void startTask(UploadTask task) {
        if (task.callback == null) {
            finishFailure(task, "上传失败: 未设置上传回调");
            return;
        }
        if (task.files.isEmpty()) {
            finishFailure(task, "上传失败: 文件列表为空");
            return;
        }
        uploadNext(task);
    }

    /**
     * Called once per file; because onFileUploaded calls back into this method, files upload
     * strictly in list order and never in parallel.
     */
    private void uploadNext(UploadTask task) {
        if (task.completed) {
            return;
        }
        if (task.fileIndex >= task.files.size()) {
            finishSuccess(task);
            return;
        }

        MultimediaMode file = task.files.get(task.fileIndex);
        if (file == null || isEmpty(file.multimedia_path)) {
            finishFailure(task, "上传失败: 文件路径为空");
            return;
        }

        startAttempt(task, false);
    }

    /**
     * attempts is counted here, before the config check, so a failed config fetch uses up an
     * attempt just as a failed upload does.
     */
    private void startAttempt(UploadTask task, boolean forceRefresh) {
        if (task.completed) {
            return;
        }
        task.attempts++;
        OssConfigResult config = MmApplication.mOssConfigResult;
        // A forced refresh happens on every retry, so a failed upload always gets freshly fetched
        // credentials rather than reusing the cached ones.
        if (forceRefresh || !isConfigValid(config) || isCredentialExpired(config)) {
            requestOssConfig(task);
            return;
        }
        uploadCurrentFile(task, config);
    }

    private void requestOssConfig(final UploadTask task) {
        try {
            new InterCityCarTask(OssManager.class.getSimpleName()).getOssConfig(new ResponseCallback<BaseResponse<OssConfigResult>>() {
                @Override
                public void onSuccess(BaseResponse<OssConfigResult> response, int requestId) {
                    OssConfigResult config = response == null ? null : response.getResult();
                    // The server response gets the same validity and expiry checks as the cached
                    // config; a response that fails them is treated as a failed attempt.
                    if (!isConfigValid(config) || isCredentialExpired(config)) {
                        retryOrFail(task, "获取OSS配置失败: 返回配置无效或已过期");
                        return;
                    }
                    // Stored globally before uploading so later files and later tasks reuse this
                    // config until it nears expiry.
                    applyConfig(config);
                    uploadCurrentFile(task, config);
                }

                @Override
                public void onError(ResponseException exception, int requestId) {
                    retryOrFail(task, "获取OSS配置失败: " + responseError(exception));
                }

                @Override
                public void onStart(int requestId) {
                }

                @Override
                public void onFinish(int requestId) {
                }
            });
        } catch (Exception e) {
            retryOrFail(task, "获取OSS配置失败: " + safeMessage(e));
        }
    }

    /**
     * Clearing both keys makes the next getAliyunClient or getTencentClient call build a new
     * client even if the field values are unchanged.
     */
    private void applyConfig(OssConfigResult config) {
        MmApplication.mOssConfigResult = config;
        synchronized (clientLock) {
            aliyunClientKey = null;
            tencentClientKey = null;
        }
    }

    /**
     * Any exception thrown while starting the upload, such as from building a client, is turned
     * into a retry instead of escaping to the caller.
     */
    private void uploadCurrentFile(UploadTask task, OssConfigResult config) {
        if (task.completed) {
            return;
        }
        try {
            if (PROVIDER_TENCENT.equals(config.provider)) {
                uploadToTencent(task, config);
            } else if (PROVIDER_ALIYUN.equals(config.provider)) {
                uploadToAliyun(task, config);
            } else {
                retryOrFail(task, "不支持的OSS服务商: " + config.provider);
            }
        } catch (Exception e) {
            retryOrFail(task, "启动上传失败: " + safeMessage(e));
        }
    }

    private void uploadToTencent(final UploadTask task, OssConfigResult config) {
        final MultimediaMode file = task.files.get(task.fileIndex);
        // Each attempt gets a new random object name, so a retried file is written under a
        // different path than the failed attempt.
        final String objectPath = createObjectPath(file.multimedia_path);
        CosXmlService service = getTencentClient(config);
        PutObjectRequest request = new PutObjectRequest(config.bucketName, objectPath, file.multimedia_path);
        request.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                if (max > 0) {
                    // Integer percent, e.g. progress 512 of max 2048 gives 51200 / 2048 = 25; only
                    // logged, never reported to the callback.
                    int percent = (int) (progress * 100 / max);
                    CmLog.d("OssManager", "腾讯COS上传进度: " + percent + "%");
                }
            }
        });
        service.putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                onFileUploaded(task, file, objectPath);
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // The service exception's message is preferred; the client exception is used only
                // when there is no service exception.
                String error = serviceException != null ? safeMessage(serviceException) : safeMessage(clientException);
                retryOrFail(task, "腾讯COS上传失败: " + error);
            }
        });
    }

    private void uploadToAliyun(final UploadTask task, OssConfigResult config) {
        final MultimediaMode file = task.files.get(task.fileIndex);
        final String objectPath = createObjectPath(file.multimedia_path);
        com.alibaba.sdk.android.oss.model.PutObjectRequest request =
                new com.alibaba.sdk.android.oss.model.PutObjectRequest(config.bucketName, objectPath, file.multimedia_path);
        // Turns on CRC64 checking for this Aliyun request.
        request.setCRC64(OSSRequest.CRC64Config.YES);
        request.setProgressCallback(new OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest>() {
            @Override
            public void onProgress(com.alibaba.sdk.android.oss.model.PutObjectRequest request, long currentSize, long totalSize) {
                if (totalSize > 0) {
                    int percent = (int) (currentSize * 100 / totalSize);
                    CmLog.d("OssManager", "阿里OSS上传进度: " + percent + "%");
                }
            }
        });
        getAliyunClient(config).asyncPutObject(request,
                new OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, PutObjectResult result) {
                onFileUploaded(task, file, objectPath);
            }

            @Override
            public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String error = serviceException != null ? safeMessage(serviceException) : safeMessage(clientException);
                retryOrFail(task, "阿里OSS上传失败: " + error);
            }
        });
    }

    /**
     * Records the uploaded object path on the caller's MultimediaMode object itself, adds it to
     * results, and resets the attempt counter so the next file starts with a fresh budget of 3.
     */
    private void onFileUploaded(UploadTask task, MultimediaMode file, String ossPath) {
        if (task.completed) {
            return;
        }
        file.multimedia_oss_path = ossPath;
        task.results.add(file);
        task.fileIndex++;
        task.attempts = 0;
        uploadNext(task);
    }

    /**
     * Trace for one file that keeps failing: attempt 1 fails (1 < 3) and a forced refresh starts
     * attempt 2; that fails (2 < 3) and starts attempt 3; that fails (3 >= 3) and the task
     * finishes with a failure.
     */
    private void retryOrFail(UploadTask task, String error) {
        if (task.completed) {
            return;
        }
        task.lastError = error;
        CmLog.w("OssManager", "第" + task.attempts + "次上传流程失败: " + error);
        if (task.attempts >= MAX_ATTEMPTS) {
            finishFailure(task, "上传失败，已尝试" + MAX_ATTEMPTS + "次: " + error);
            return;
        }
        startAttempt(task, true);
    }

    private void finishSuccess(final UploadTask task) {
        if (!markCompleted(task)) {
            return;
        }
        // The results are copied before posting, so the callback receives a list that this class
        // no longer changes.
        final List<MultimediaMode> results = new ArrayList<>(task.results);
        dispatchCallback(new Runnable() {
            @Override
            public void run() {
                task.callback.putSuccess(results);
            }
        });
    }

    /**
     * Also reached from startTask when no callback was set, in which case the error is only
     * logged.
     */
    private void finishFailure(final UploadTask task, final String errorMsg) {
        if (!markCompleted(task)) {
            return;
        }
        if (task.callback != null) {
            dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    task.callback.putFailure(errorMsg);
                }
            });
        } else {
            CmLog.e("OssManager", errorMsg);
        }
    }

    /**
     * Check and set happen under the task's own lock, so of several racing success and failure
     * paths exactly one delivers a callback.
     */
    private boolean markCompleted(UploadTask task) {
        synchronized (task) {
            if (task.completed) {
                return false;
            }
            task.completed = true;
            return true;
        }
    }

    /**
     * Runs inline when already on the main thread; otherwise it posts to the main looper, so
     * callbacks always run on the main thread.
     */
    private void dispatchCallback(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The cache key covers endpoint, bucket and every credential field, so any change in them
     * yields a new client; otherwise the existing one is returned.
     */
    private OSS getAliyunClient(OssConfigResult config) {
        String key = joinConfigKey(config.endpoint, config.bucketName, config.access_key_id,
                config.access_key_secret, config.security_token, config.expiration);
        synchronized (clientLock) {
            if (oss == null || !key.equals(aliyunClientKey)) {
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(60 * 1000);
                conf.setSocketTimeout(60 * 1000);
                conf.setMaxConcurrentRequest(5);
                // The SDK's own retries are set to 0; retries come only from retryOrFail, which
                // also fetches new credentials first.
                conf.setMaxErrorRetry(0);
                oss = new OSSClient(MmApplication.getInstance(), config.endpoint,
                        new OSSStsTokenCredentialProvider(config.access_key_id, config.access_key_secret, config.security_token), conf);
                aliyunClientKey = key;
            }
            return oss;
        }
    }

    private CosXmlService getTencentClient(OssConfigResult config) {
        String key = joinConfigKey(config.region, config.bucketName, config.access_key_id,
                config.access_key_secret, config.security_token, config.expiration);
        synchronized (clientLock) {
            if (cosXmlService == null || !key.equals(tencentClientKey)) {
                CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                        .setRegion(config.region)
                        .isHttps(true)
                        .builder();
                // The credential provider captures this config object; new credentials require a
                // new service, which the key check ensures.
                cosXmlService = new CosXmlService(MmApplication.getInstance(), serviceConfig, new ServerCredentialProvider(config));
                tencentClientKey = key;
            }
            return cosXmlService;
        }
    }

    /**
     * The common fields must all be non-blank, plus region for Tencent or endpoint for Aliyun; any
     * other provider is invalid.
     */
    private static boolean isConfigValid(OssConfigResult config) {
        if (config == null
                || isEmpty(config.provider)
                || isEmpty(config.bucketName)
                || isEmpty(config.access_key_id)
                || isEmpty(config.access_key_secret)
                || isEmpty(config.security_token)
                || isEmpty(config.expiration)) {
            return false;
        }
        if (PROVIDER_TENCENT.equals(config.provider)) {
            return !isEmpty(config.region);
        }
        if (PROVIDER_ALIYUN.equals(config.provider)) {
            return !isEmpty(config.endpoint);
        }
        return false;
    }

    /**
     * An unparseable or missing expiry (0) counts as expired, and so does any time within 5
     * minutes of the real expiry, so credentials are replaced before an upload can outlive them.
     */
    private static boolean isCredentialExpired(OssConfigResult config) {
        long expireMillis = getExpirationMillis(config == null ? null : config.expiration);
        return expireMillis <= 0 || System.currentTimeMillis() >= expireMillis - EXPIRATION_SAFETY_WINDOW_MS;
    }

    /**
     * Accepts epoch seconds, epoch milliseconds, ISO-8601 text containing 'T', or another text
     * format passed to DateUtils.getTimeStamp; returns 0 when blank or unparseable.
     */
    private static long getExpirationMillis(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            long timestamp = Long.parseLong(value);
            // Numbers below 10,000,000,000 are taken as seconds, e.g. 1234567890 becomes
            // 1234567890000 ms; values with 11 or more digits are taken as milliseconds already.
            return timestamp < 10000000000L ? timestamp * 1000L : timestamp;
        } catch (NumberFormatException ignored) {
            if (value.indexOf('T') >= 0) {
                try {
                    Date date = DateUtil.parseIso8601Date(value);
                    return date == null ? 0 : date.getTime();
                } catch (ParseException ignored2) {
                    return 0;
                }
            }
            return DateUtils.getTimeStamp(value);
        }
    }

    /**
     * Builds a path of the form upload/temp/ followed by a random UUID and the source extension,
     * e.g. upload/temp/<uuid>.jpg.
     */
    private static String createObjectPath(String filePath) {
        return UPLOAD_DIRECTORY + UUID.randomUUID() + getFileExtension(filePath);
    }

    /**
     * Both slash kinds count as separators. For /a/b/photo.jpg the separator is at 4 and the dot
     * at 10, giving .jpg; a dot-leading name such as .hidden or a trailing dot gives "".
     */
    private static String getFileExtension(String filePath) {
        if (isEmpty(filePath)) {
            return "";
        }
        int separator = Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\'));
        int dot = filePath.lastIndexOf('.');
        if (dot > separator + 1 && dot < filePath.length() - 1) {
            return filePath.substring(dot);
        }
        return "";
    }

    private static String joinConfigKey(String... values) {
        StringBuilder key = new StringBuilder();
        for (String value : values) {
            // Each value is followed by a newline and null becomes "", so a change in any single
            // field changes the key.
            key.append(value == null ? "" : value).append('\n');
        }
        return key.toString();
    }

    /**
     * Whitespace-only strings count as empty, both here and in every validation that uses this
     * method.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Prefers the server's result message and falls back to the exception's own message or class
     * name.
     */
    private static String responseError(ResponseException exception) {
        if (exception == null) {
            return "未知错误";
        }
        String msg = exception.getResult_msg();
        return isEmpty(msg) ? safeMessage(exception) : msg;
    }

    /**
     * Falls back to the exception's simple class name so logs and callbacks never get a null or
     * blank message.
     */
    private static String safeMessage(Throwable throwable) {
        if (throwable == null) {
            return "未知错误";
        }
        String message = throwable.getMessage();
        return isEmpty(message) ? throwable.getClass().getSimpleName() : message;
    }

    /**
     * 一次上传任务：按顺序上传文件，失败时重新获取临时密钥后重试，每个文件最多尝试3次。
     */
    private static final class UploadTask {
        private final List<MultimediaMode> files;
        private final List<MultimediaMode> results = new ArrayList<>();
        /**
         * Index of the file being uploaded; it reaches files.size() only after every file has
         * succeeded.
         */
        private int fileIndex;
        private int attempts;
        /**
         * Written once under markCompleted; every asynchronous step checks it first and does
         * nothing once the task is finished.
         */
        private volatile boolean completed;
        private volatile PutFilesCallback callback;
        private String lastError;

        private UploadTask(List<MultimediaMode> files) {
            // The list is copied so later changes to the caller's list do not affect the task, and
            // null becomes an empty list, which startTask reports as a failure.
            this.files = files == null ? new ArrayList<MultimediaMode>() : new ArrayList<>(files);
        }
    }

    public static class ServerCredentialProvider extends BasicLifecycleCredentialProvider {
        private final OssConfigResult config;

        public ServerCredentialProvider(OssConfigResult config) {
            this.config = config;
        }

        /**
         * Serves the fixed temporary credentials from the config the service was built with; it
         * never contacts the server, so once they near expiry only a new service built by
         * getTencentClient helps.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            if (!isConfigValid(config)) {
                throw new QCloudClientException("腾讯COS配置无效");
            }
            long expireMillis = getExpirationMillis(config.expiration);
            long expireSeconds = expireMillis / 1000L;
            long nowSeconds = System.currentTimeMillis() / 1000L;
            // Uses the same 300-second margin as EXPIRATION_SAFETY_WINDOW_MS, but in seconds, so
            // the COS SDK rejects credentials near expiry just as isCredentialExpired does.
            if (expireSeconds <= 0 || nowSeconds >= expireSeconds - 300) {
                throw new QCloudClientException("腾讯COS临时凭证已过期");
            }
            return new SessionQCloudCredentials(
                    config.access_key_id,
                    config.access_key_secret,
                    config.security_token,
                    expireSeconds
            );
        }
    }

    /**
     * Both methods are called on the main thread, and each task calls exactly one of them, at most
     * once.
     */
    public interface PutFilesCallback {
        void putSuccess(List<MultimediaMode> resultList);

        void putFailure(String errorMsg);
    }
}
