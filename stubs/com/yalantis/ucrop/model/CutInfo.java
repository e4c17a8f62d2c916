// Stand-in for uCrop (com.yalantis.ucrop): CutInfo, one image of a multi-crop list. Written from the callers in this
// tree (shrunk names: Fv = getPath, iZ = getAndroidQToPath, zX = getMimeType).
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {
    private String path;
    private String cutPath;
    private String androidQToPath;
    private String mimeType;

    public CutInfo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** getPath(). */
    public String Fv() {
        return path;
    }

    /** getAndroidQToPath(). */
    public String iZ() {
        return androidQToPath;
    }

    /** getMimeType(). */
    public String zX() {
        return mimeType;
    }
}
