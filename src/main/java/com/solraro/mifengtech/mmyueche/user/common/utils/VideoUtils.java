/*
 * Compresses a video with the Qiniu PLShortVideoTranscoder, keeping its width and height and using
 * a fixed bitrate. Results go to a VideoCompressed listener that should be set with
 * setVideoCompressed before startCompressed. startCompressed checks the paths, makes sure the
 * output file exists, reads the source dimensions, then starts the transcode. Success, failure and
 * progress are forwarded to the listener. Sizes before and after are logged through getFileSize
 * and getFormatSize.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.common.core.utils.CmLog;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;

/**
 * 视频压缩工具类
 */

public class VideoUtils {

    /**
     * Bitrates in bits per second, indexed by getEncodingBitrateLevel; index 6 is 2,500,000.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500000,
            800000,
            1000000,
            1200000,
            1600000,
            2000000,
            2500000,
            4000000,
            8000000,
    };

    /**
     * May be null; each callback checks for it, so a run without a listener just happens silently.
     */
    private VideoCompressed videoCompressed;

    /**
     * 压缩视频
     * @param inVideoPath 原视频地址
     * @param outVideoPath 压缩后的视频保存地址
     * @param context
     */
    public void startCompressed(final String inVideoPath, final String outVideoPath, Context context){

        // Either path being null fails at once and starts no transcode.
        if (inVideoPath == null || outVideoPath == null){
            if (null != videoCompressed){
                videoCompressed.failed("文件路径错误");
            }
            return;
        }

        CmLog.e("视频压缩","压缩前视频大小:" + getFormatSize(getFileSize(new File(inVideoPath))));

        //文件不存在时，先创建文件
        try {
            // Creates the output file ahead of time; a failure here is only printed and the
            // transcode still goes ahead.
            File testFile = new File(outVideoPath);
            if (!testFile.exists()) {
                testFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 视频压缩
         */
        PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(context, inVideoPath, outVideoPath);
        // Reads the source resolution so the output keeps the same width and height; release runs
        // in finally, so the retriever is freed even if parsing throws.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int videoWidth;
        int videoHeight;
        try {
            retr.setDataSource(inVideoPath);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
            videoWidth = Integer.parseInt(width);
            videoHeight = Integer.parseInt(height);
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Level 6 picks 2,500,000 bps from the table.
        mShortVideoTranscoder.transcode(videoWidth, videoHeight, getEncodingBitrateLevel(6), new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String destFile) {
                CmLog.e("视频压缩","压缩后视频大小:" + getFormatSize(getFileSize(new File(outVideoPath))));

                if (null != videoCompressed){
                    // Reports outVideoPath, the path the caller passed in, rather than destFile.
                    videoCompressed.success(outVideoPath);
                }
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                if (null != videoCompressed){
                    videoCompressed.failed("压缩失败");
                }
            }

            @Override
            public void onSaveVideoCanceled() {
            }

            @Override
            public void onProgressUpdate(float percentage) {
                if (null != videoCompressed){
                    videoCompressed.progress(percentage);
                }
            }
        });
    }

    private int getEncodingBitrateLevel(int level) {
        // level must be between 0 and 8, or the array access throws
        // ArrayIndexOutOfBoundsException.
        return ENCODING_BITRATE_LEVEL_ARRAY[level];
    }

    /**
     * 获取指定文件大小，文件不存在时创建该文件
     * @param file 文件
     * @return 文件大小，出错时为0
     */
    private static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    // For a FileInputStream that has just been opened, available() is the file
                    // length in bytes.
                    size = fis.available();
                }
            }
            else {
                // A missing file is created empty and 0 is returned.
                file.createNewFile();
                Log.e("获取文件大小","文件不存在!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式单位转换
     * @param size
     * @return
     */
    public String getFormatSize(double size) {
        // Sizes from 1 KB up to 1 MB still come out in MB; for example, 512000 bytes gives 500 KB,
        // which is 0.48828 MB, shown as "0.49MB".
        double kiloByte = size/1024;
        if(kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte/1024;

        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            // The value is rounded half-up to two decimals; toPlainString avoids scientific
            // notation.
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    public void setVideoCompressed(VideoUtils.VideoCompressed videoCompressed){
        this.videoCompressed=videoCompressed;
    }

    /**
     * Callbacks for compression results.
     */
    public interface  VideoCompressed{

        void success(String outFileName);

        void failed(String tip);

        /**
         * Receives the percentage exactly as the transcoder reports it.
         */
        void progress(float percent);
    }
}
