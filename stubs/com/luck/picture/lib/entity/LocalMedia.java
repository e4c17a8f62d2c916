// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity): LocalMedia, one picked media item.
// Written from the callers in this tree, which use real and shrunk member names (each shrunk one
// notes the real member it stands for).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private long id;
    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private String androidQToPath;
    private String mimeType;
    private String fileName;
    private long duration;
    private long size;
    private int width;
    private int height;
    private int position;
    private boolean isCut;
    private boolean compressed;
    private boolean isOriginal;

    public LocalMedia() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        this.isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /** Whether the picture is handed back at its original quality (the picker's "original" box). */
    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        this.isOriginal = original;
    }

    /** The file to use: the cropped one, else the compressed one, else the copy made on Android Q, else the original. */
    public String getAvailablePath() {
        if (isCut && cutPath != null && !cutPath.isEmpty()) {
            return cutPath;
        }
        if (compressed && compressPath != null && !compressPath.isEmpty()) {
            return compressPath;
        }
        if (androidQToPath != null && !androidQToPath.isEmpty()) {
            return androidQToPath;
        }
        return path;
    }

    // ---- shrunk names ----

    /** getSize(). */
    public long M9() {
        return size;
    }

    /** getDuration(). */
    public long n0() {
        return duration;
    }

    /** isCompressed(). */
    public boolean Wt() {
        return compressed;
    }

    /** getCompressPath(). */
    public String c3() {
        return compressPath;
    }

    /** isCut(). */
    public boolean ab1() {
        return isCut;
    }

    /** getCutPath(). */
    public String is() {
        return cutPath;
    }

    /** getAndroidQToPath(). */
    public String iZ() {
        return androidQToPath;
    }

    /** getRealPath(). */
    public String Kw() {
        return realPath;
    }

    /** getPath(). */
    public String EY() {
        return path;
    }

    /** getMimeType(). */
    public String up() {
        return mimeType;
    }

    /** setCompressPath(path). */
    public void anr(String compressPath) {
        this.compressPath = compressPath;
    }

    /** setPath(path). */
    public void aUw(String path) {
        this.path = path;
    }

    /** setRealPath(path). */
    public void aOW(String realPath) {
        this.realPath = realPath;
    }

    /** setMimeType(type). */
    public void aGb(String mimeType) {
        this.mimeType = mimeType;
    }

    /** setSize(size). */
    public void a2H(long size) {
        this.size = size;
    }
}
