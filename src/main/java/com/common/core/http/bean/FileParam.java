/*
 * Holds one multipart upload part: a form key, a file, and an optional file name and media type,
 * which the shorter constructors leave null.
 */
package com.common.core.http.bean;

import java.io.File;

public class FileParam {
    private String key;
    private String filename;
    private File file;
    private String mediaType;

    public FileParam(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public FileParam(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }

    public FileParam(String key, String filename, File file, String mediaType) {
        this.key = key;
        this.filename = filename;
        this.file = file;
        this.mediaType = mediaType;
    }

    public String getKey() {
        return key;
    }

    public String getFilename() {
        // Falls back to the file's own name. For example, a null filename with file /tmp/a.jpg
        // yields a.jpg.
        return filename == null ? file.getName() : filename;
    }

    public File getFile() {
        return file;
    }

    public String getMediaType() {
        return mediaType;
    }

}
