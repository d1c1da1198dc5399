/*
 * Builds file paths for cached pictures, downloaded APKs, videos and map data. Each method creates
 * the parent directory first, so callers can write to the returned path directly. A singleton
 * created on first use holds the application context. Picture paths sit under a fixed root folder
 * inside the directory FileUtils chooses, while the other paths start from Directory.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;

import com.common.core.utils.FileUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.constant.Directory;

import java.io.File;

/**
 * 文件管理
 */
public class FileManager {
    /**
     * 根目录
     */
    private static final String FILE_ROOT = "mmyueche_user";

    /**
     * 图片缓存目录
     */
    private static final String PICTURE_CACHE = "picture_cache";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FileManager fileManager;

    /**
     * Read when the instance is built, so MmApplication.getInstance must already return the
     * application by then.
     */
    private Context mContext = MmApplication.getInstance();

    private FileManager() {
    }

    public static FileManager getInstance() {
        if (fileManager == null) {
            fileManager = new FileManager();
        }
        return fileManager;
    }

    /**
     * 获取相应缓存或文件的root路径
     *
     * @return root 路径
     */
    private String getRootPath() {
        // For example, a base of /data/x becomes /data/x/mmyueche_user.
        return FileUtils.getEnvironmentOrCacheDir(mContext) + File.separator + FILE_ROOT;
    }

    /**
     * 获取图片缓存目录
     *
     * @return 返回可用图片缓存目录
     */
    public String getPictureCachePath() {
        // Creates the whole folder chain on first use. The absolute path is returned whether or
        // not mkdirs succeeded.
        String path = getRootPath() + File.separator + PICTURE_CACHE;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取图片缓存文件
     *
     * @return 返回图片缓存文件
     */
    public File getPictureCacheFile(String twoDirs) {
        // twoDirs is appended after a separator and may name sub-folders. Those sub-folders are
        // not created here.
        return new File(getPictureCachePath() + File.separator + twoDirs);
    }

    /**
     * 得到APK的所在路径，若文件夹不存在则创建
     * level2Path 文件名 xxx.apk
     *
     * @return
     */
    public String getApkDownPath(String level2Path) {
        String apkPath = Directory.getApkDirPath(MmApplication.getInstance());
        File file = new File(apkPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Joined with no separator, so level2Path is a bare name. For example, "…/apk/" plus
        // "app.apk" relies on the directory path already ending with a separator.
        return apkPath + level2Path;
    }

    /**
     * 得到视频文件路径，若文件夹不存在则创建
     * level2Path 文件名
     *
     * @return
     */
    public String getVideoSavePath(String level2Path) {
        String videoPath = Directory.getVideoDirPath(MmApplication.getInstance());
        File file = new File(videoPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Same pattern as the APK path: the directory is created first, then the name is appended
        // with no separator.
        return videoPath + level2Path;
    }

    /**
     * 得到地图文件路径，若文件夹不存在则创建
     * level2Path 文件名
     *
     * @return
     */
    public String getMapDownPath(String level2Path) {
        String mapPath = Directory.getMapDirPath(MmApplication.getInstance());
        File file = new File(mapPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Same pattern as the APK path, using the map directory.
        return mapPath + level2Path;
    }
}
