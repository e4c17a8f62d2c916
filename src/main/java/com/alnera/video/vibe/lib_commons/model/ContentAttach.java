/*
 * Serializable attachment record filled from JSON, with snake_case keys mapped by @SerializedName.
 * Getters for ctype, imgBigUrl, imgUrl, resourceId and url never return null and fall back to the
 * AppHelper.removeMarkers result. hls and uuid are returned exactly as stored.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

import java.io.Serializable;

public final class ContentAttach implements Serializable {
    public static final int $stable = 8;
    private String ctype;
    /**
     * duration, height and width stay 0 when they are not set.
     */
    private int duration;
    private int height;
    private String hls;
    @SerializedName("img_big_url")
    private String imgBigUrl;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("resource_id")
    private String resourceId;
    private String url;
    private String uuid;
    private int width;
    /**
     * thumbUrl and localPath start with the fallback value, but their getters return whatever was
     * set, null included.
     */
    private String thumbUrl = AppHelper.removeMarkers("");
    private String localPath = AppHelper.removeMarkers("");

    /**
     * The null check runs on every read, so a null coming from JSON or a setter never reaches
     * callers.
     */
    public final String getCtype() {
        String str = this.ctype;
        return str != null ? str : AppHelper.removeMarkers("");
    }

    public final String getImgBigUrl() {
        String str = this.imgBigUrl;
        return str != null ? str : AppHelper.removeMarkers("");
    }

    public final String getImgUrl() {
        String str = this.imgUrl;
        return str != null ? str : AppHelper.removeMarkers("");
    }

    public final String getResourceId() {
        String str = this.resourceId;
        return str != null ? str : AppHelper.removeMarkers("");
    }

    public final String getUrl() {
        String str = this.url;
        return str != null ? str : AppHelper.removeMarkers("");
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Unlike the url getters, this one can return null.
     */
    public final String getHls() {
        return this.hls;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setCtype(String str) {
        this.ctype = str;
    }

    public final void setDuration(int i) {
        this.duration = i;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    public final void setHls(String str) {
        this.hls = str;
    }

    public final void setImgBigUrl(String str) {
        this.imgBigUrl = str;
    }

    public final void setImgUrl(String str) {
        this.imgUrl = str;
    }

    public final void setLocalPath(String str) {
        this.localPath = str;
    }

    public final void setResourceId(String str) {
        this.resourceId = str;
    }

    public final void setThumbUrl(String str) {
        this.thumbUrl = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final void setUuid(String str) {
        this.uuid = str;
    }

    public final void setWidth(int i) {
        this.width = i;
    }
}
