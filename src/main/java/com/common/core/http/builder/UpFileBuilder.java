/*
 * Collects string form fields in nameValues and file parts as FileParam entries. It then builds an
 * UpFileRequest from both, with the inherited url, tag and request code. Files keep their
 * insertion order, and several entries may share one key.
 */
package com.common.core.http.builder;

import com.common.core.http.bean.FileParam;
import com.common.core.http.request.UpFileRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpFileBuilder extends RequestBuilder<UpFileBuilder> implements HttpParamInterface<UpFileBuilder> {

    private List<FileParam> fileParams = new ArrayList<>();

    @Override
    public UpFileBuilder addParam(String key, String value) {
        nameValues.put(key, value);
        return this;
    }

    @Override
    public UpFileBuilder addParams(Map<String, String> params) {
        nameValues.putAll(params);
        return this;
    }

    @Override
    public UpFileBuilder removeParam(String key) {
        nameValues.remove(key);
        return this;
    }

    @Override
    public UpFileBuilder removeAllParams() {
        nameValues.clear();
        return this;
    }

    /**
     * filename may be null; FileParam then falls back to the file's own name.
     */
    public UpFileBuilder addFile(String key, String filename, File file) {
        fileParams.add(new FileParam(key, filename, file));
        return this;
    }

    /**
     * The media type is kept as a plain string inside the FileParam.
     */
    public UpFileBuilder addFile(String key, String filename, File file, String mediaType) {
        fileParams.add(new FileParam(key, filename, file, mediaType));
        return this;
    }

    public UpFileBuilder addFiles(List<FileParam> fileParams) {
        this.fileParams.addAll(fileParams);
        return this;
    }

    /**
     * Removes every part with this key, not only the first. key must be non-null because equals is
     * called on it.
     */
    public UpFileBuilder removeFile(String key) {
        // remove through the iterator to avoid ConcurrentModificationException
        Iterator<FileParam> iterator = fileParams.iterator();
        while (iterator.hasNext()) {
            if (key.equals(iterator.next().getKey())) {
                iterator.remove();
            }
        }
        return this;
    }

    public UpFileBuilder removeAllFiles() {
        fileParams.clear();
        return this;
    }


    @Override
    public UpFileRequest build() {
        // Unlike DownFileBuilder, this does not reject an empty file list.
        return new UpFileRequest(url, builder.build(), nameValues, fileParams, tag, requestCode);
    }
}
