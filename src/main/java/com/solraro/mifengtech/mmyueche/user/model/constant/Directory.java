/*
 * Builds directory paths for HTTP error logs, dictionaries, APKs, video, maps, crash logs and the
 * question cache on the app's Android storage. Each method returns an absolute path ending in a
 * slash, so a file name can be appended directly. When external storage gives no directory, the
 * result is an empty string; only getCrashDirPath falls back to internal storage instead. Nothing
 * is created on disk here.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

import android.content.Context;

import java.io.File;

public final class Directory {

	private Directory() {
	}

	/**
	 * getExternalFilesDir(null) returns null when shared storage is unavailable, which yields an
	 * empty string; otherwise the path is that dir plus /http_error_log/.
	 */
	public static String getHttpErrorLogDirPath(Context context){
		File externalDir = context.getApplicationContext().getExternalFilesDir(null);
		if(externalDir == null){
			return "";
		}else{
			return externalDir.getAbsolutePath() + "/http_error_log/";
		}
	}

	/**
	 * Availability is judged by the external files dir, while the path itself is built on the
	 * external cache dir; the apk, video and map methods repeat this pattern.
	 */
	public static String getDictDirPath(Context context) {
		File externalDir = context.getApplicationContext().getExternalFilesDir(null);
		if (externalDir == null) {
			return "";
		} else {
			return context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/dict/";
		}
	}

	public static String getApkDirPath(Context context) {
		File externalDir = context.getApplicationContext().getExternalFilesDir(null);
		if (externalDir == null) {
			return "";
		} else {
			return context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/apk/";
		}
	}

	public static String getVideoDirPath(Context context) {
		File externalDir = context.getApplicationContext().getExternalFilesDir(null);
		if (externalDir == null) {
			return "";
		} else {
			return context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/video/";
		}
	}

	public static String getMapDirPath(Context context) {
		File externalDir = context.getApplicationContext().getExternalFilesDir(null);
		if (externalDir == null) {
			return "";
		} else {
			return context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/map/";
		}
	}

    /**
     * 存入一些崩溃日志
     */
    public static String getCrashDirPath(Context context) {
        File externalFilesDir = context.getApplicationContext()
                .getExternalFilesDir(null);
        // Crash logs always get a path: with no external dir, the internal files dir path plus
        // /crash/ is returned.
        if (externalFilesDir == null) {
            return context.getFilesDir().getAbsolutePath() + "/crash/";
        } else {
            return externalFilesDir.getAbsolutePath() + "/crash/";
        }
    }

	/**
	 * 题库缓存文件夹路径
	 */
	public static String getQuestionInfoCacheDirPath(Context context) {
		// This one tests the external cache dir itself before use; a null dir gives an empty
		// string.
		File externalCacheDir = context.getApplicationContext().getExternalCacheDir();
		if (externalCacheDir == null) {
			return "";
		}
		return new StringBuilder().append(externalCacheDir.getAbsolutePath())
				.append("/question/").toString();
	}
}
