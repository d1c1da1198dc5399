// Stand-in for the PLDroid short-video SDK's PLShortVideoTranscoder. There is no video encoder here, so the
// source is written to the destination as it is (same size and bitrate); progress and result come on the
// main thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PLShortVideoTranscoder {
    /** Error code of a source or destination that can't be read or written. */
    private static final int ERROR_IO = -4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String srcPath;
    private final String destPath;

    public PLShortVideoTranscoder(Context context, String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** Returns false when the work could not be started. */
    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        handler.post(() -> {
            try {
                listener.onProgressUpdate(0f);
                Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(destPath);
            } catch (IOException e) {
                listener.onSaveVideoFailed(ERROR_IO);
            }
        });
        return true;
    }
}
