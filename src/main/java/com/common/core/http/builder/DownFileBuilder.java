/*
 * Accumulates a list of DownFileParam entries, shared request parameters and a range flag, and
 * turns them into one DownFileRequest. Parameters go into the inherited nameValues map and file
 * entries into the local list. build() passes both to the request, together with the inherited
 * url, tag and request code, and then applies the range flag.
 */
package com.common.core.http.builder;

import com.common.core.http.bean.DownFileParam;
import com.common.core.http.bean.HttpMethod;
import com.common.core.http.request.DownFileRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownFileBuilder extends RequestBuilder<DownFileBuilder> implements HttpParamInterface<DownFileBuilder> {

    private boolean isRange;
    private List<DownFileParam> downFileParams = new ArrayList<>();

    /**
     * Marked deprecated; it only delegates, and each file entry carries its own URL.
     */
    @Override
    @Deprecated
    public DownFileBuilder url(String url) {
        return super.url(url);
    }

    @Override
    public DownFileBuilder addParam(String key, String value) {
        nameValues.put(key, value);
        return this;
    }

    @Override
    public DownFileBuilder addParams(Map<String, String> params) {
        // A null map is ignored rather than passed to putAll.
        if (params != null)
            nameValues.putAll(params);
        return this;
    }

    @Override
    public DownFileBuilder removeParam(String key) {
        nameValues.remove(key);
        return this;
    }

    @Override
    public DownFileBuilder removeAllParams() {
        nameValues.clear();
        return this;
    }

    public DownFileBuilder range(boolean isRange) {
        this.isRange = isRange;
        return this;
    }

    public DownFileBuilder addDownFile(String fileUrl, String savePath) {
        // Uses the two-argument constructor, so the entry defaults to GET.
        downFileParams.add(new DownFileParam(fileUrl, savePath));
        return this;
    }

    public DownFileBuilder addDownFile(String fileUrl, String savePath, HttpMethod httpMethod) {
        downFileParams.add(new DownFileParam(fileUrl, savePath, httpMethod));
        return this;
    }

    public DownFileBuilder addDownFiles(List<DownFileParam> downFileParams) {
        this.downFileParams.addAll(downFileParams);
        return this;
    }

    /**
     * Drops every entry with that URL, not only the first. fileUrl must be non-null because equals
     * is called on it.
     */
    public DownFileBuilder removeDownFile(String fileUrl) {
        // remove through the iterator to avoid ConcurrentModificationException
        Iterator<DownFileParam> iterator = downFileParams.iterator();
        while (iterator.hasNext()) {
            if (fileUrl.equals(iterator.next().getFileUrl())) {
                iterator.remove();
            }
        }
        return this;
    }

    public DownFileBuilder removeAllFiles() {
        downFileParams.clear();
        return this;
    }

    @Override
    public DownFileRequest build() {
        // Throws when no file was added, so a built request always has at least one download.
        if (downFileParams == null || downFileParams.size() == 0) {
            throw new IllegalArgumentException("download file list is empty");
        }
        DownFileRequest request = new DownFileRequest(url, builder.build(), nameValues, downFileParams, tag, requestCode);
        // Set after construction. This builder's flag defaults to false and is separate from any
        // range value on individual DownFileParam entries.
        request.setRange(isRange);
        return request;
    }
}
