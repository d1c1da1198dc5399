/*
 * Image entry that points at a local path, a remote URL or a resource id, each set by its own
 * constructor.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import android.os.SystemClock;

import java.io.Serializable;

public class ImageUnit implements Serializable {

    /**
     * Taken from boot-relative uptime in milliseconds when the object is built, so two units made
     * in the same millisecond share an id.
     */
    private long id = SystemClock.uptimeMillis();


    public String path;

    public String url;


    public int resId;


    public int media_type;


    public ImageUnit() {
        super();
    }

    public ImageUnit(int res) {
        this.resId = res;
    }

    public ImageUnit(String dataPath) {
        super();
        this.path = dataPath;
    }

    public ImageUnit(String remoteUrl, boolean isAsncLoad) {
        super();
        this.url = remoteUrl;
    }

    public long getId() {
        return id;
    }
}
