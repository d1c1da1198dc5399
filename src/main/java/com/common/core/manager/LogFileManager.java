/*
 * Writes an exception's stack trace into its own .log file, named by the current time in
 * milliseconds, under a directory set by Builder. getInstance returns one shared instance created
 * lazily through a holder class. init must be given a Builder before writeException2File is
 * called, or that method throws IllegalArgumentException. With limiting on, the oldest files are
 * deleted before each write.
 */
package com.common.core.manager;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;

public final class LogFileManager {
    private static final int MAX_FILE_COUNT = 5;
    private Builder mBuilder;


    private LogFileManager() {
    }

    public static LogFileManager getInstance() {
        return LogFileManagerHolder.mInstance;
    }

    public void init(Builder builder) {
        mBuilder = builder;
    }

    private static class LogFileManagerHolder {
        private static final LogFileManager mInstance = new LogFileManager();
    }

    public static class Builder {

        /**
         * This is appended to whatever directory setSaveLogDirectoryPath resolves.
         */
        private final String mLogDir = "/log/";
        // 日志保存的路径
        private String mSavePath;
        // 是否限制日志的大小
        private boolean mIsLimitSize;
        //最大日志文件的个数
        private int mMaxLogSize;

        public Builder() {
        }

        public Builder setLimit(boolean isLimit) {
            mIsLimitSize = isLimit;
            return this;
        }

        public Builder setMaxLogSize(int maxLogSize) {
            mMaxLogSize = maxLogSize;
            return this;
        }

        /**
         * isDirectory is false for a path that does not exist yet, so that path is treated as a
         * file and its parent is used. For example, "/sdcard/logs" not yet created gives
         * "/sdcard/log/", while an existing "/sdcard/logs" gives "/sdcard/logs/log/".
         */
        public Builder setSaveLogDirectoryPath(String dirPath) {
            File file = new File(dirPath);
            if (file.isDirectory()) {
                mSavePath = file.getAbsolutePath() + mLogDir;
            } else {
                if (file.getParentFile() != null) {
                    mSavePath = file.getParentFile().getAbsolutePath() + mLogDir;
                } else {
                    mSavePath = file.getAbsolutePath() + mLogDir;
                }
            }
            return this;
        }
    }

    public void writeException2File(Exception ex) {
        // The init check and the pruning run under the class lock. Creating and writing the file
        // happen outside it.
        synchronized (LogFileManager.class) {
            if (mBuilder == null) {
                throw new IllegalArgumentException("请先初始化！");
            }
            if (mBuilder.mIsLimitSize) {
                checkLogFileCount();
            }
        }
        File file = new File(mBuilder.mSavePath + File.separator + System.currentTimeMillis() + ".log");
        try {
            // Missing parent directories are created, so the first write works even when the log
            // folder is absent.
            if (!file.exists() && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(file);
            ex.printStackTrace(printStream);
        } catch (Exception ec) {
            ec.printStackTrace();
        } finally {
            if (printStream != null) {
                printStream.flush();
                printStream.close();
            }
        }
    }


    private void checkLogFileCount() {
        File dir = new File(mBuilder.mSavePath);
        if (dir.exists()) {
            // A maximum of zero means it was never set, and 5 is used instead.
            final int maxCount = mBuilder.mMaxLogSize == 0 ? MAX_FILE_COUNT : mBuilder.mMaxLogSize;
            File[] files = dir.listFiles();
            if (files != null && files.length > maxCount) {
                // Files are sorted oldest first by modification time. The comparator returns the
                // sign instead of casting the long difference to int.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        long diff = file1.lastModified() - file2.lastModified();
                        if (diff == 0) {
                            return 0;
                        }
                        return diff > 0 ? 1 : -1;
                    }
                });
                // With a maximum of 5 and 7 files present, the 2 oldest are deleted, leaving 5.
                // The new log then makes 6.
                int deleteFileCount = files.length - maxCount;
                for (int i = 0; i < deleteFileCount; i++) {
                    files[i].delete();
                }
            }
        }
    }

}
