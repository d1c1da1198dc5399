// Stand-in for the PLDroid short-video SDK's PLVideoSaveListener: progress and end of a transcode.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String destFile);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    /** 0 to 1. */
    void onProgressUpdate(float percentage);
}
