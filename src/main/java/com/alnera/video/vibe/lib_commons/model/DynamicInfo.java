/*
 * Serializable post record read from JSON, with each field mapped from a snake_case key by
 * @SerializedName. Defaults are an empty list, counts and times of 0, the fallback strings and a
 * moment id of -1, and a field keeps its default when its key is absent. The getters return the
 * stored values without null checks.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;

public final class DynamicInfo implements Serializable {
    public static final int $stable = 8;
    @SerializedName("content")
    private String dynamicContent = AppHelper.removeMarkers("");
    @SerializedName("items")
    private ArrayList<ContentData> contentDataList = new ArrayList<>();
    @SerializedName("click_status")
    private boolean clickStatus;
    @SerializedName("click_num")
    private long clickNum = 0;
    @SerializedName("item_ids")
    private String itemIds = AppHelper.removeMarkers("");
    @SerializedName("send_time")
    private long sendTime = 0;
    @SerializedName("uid")
    private String uid = AppHelper.removeMarkers("");
    /**
     * Stays -1 when moment_id is absent.
     */
    @SerializedName("moment_id")
    private long momentId = -1;

    public final long getClickNum() {
        return this.clickNum;
    }

    public final boolean getClickStatus() {
        return this.clickStatus;
    }

    /**
     * Returns the live list, so changes to it show up in this object.
     */
    public final ArrayList<ContentData> getContentDataList() {
        return this.contentDataList;
    }

    public final String getDynamicContent() {
        return this.dynamicContent;
    }

    public final String getItemIds() {
        return this.itemIds;
    }

    public final long getMomentId() {
        return this.momentId;
    }

    public final long getSendTime() {
        return this.sendTime;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setClickNum(long j) {
        this.clickNum = j;
    }

    public final void setClickStatus(boolean z) {
        this.clickStatus = z;
    }

    public final void setContentDataList(ArrayList<ContentData> arrayList) {
        this.contentDataList = arrayList;
    }

    public final void setDynamicContent(String str) {
        this.dynamicContent = str;
    }

    public final void setItemIds(String str) {
        this.itemIds = str;
    }

    public final void setMomentId(long j) {
        this.momentId = j;
    }

    public final void setSendTime(long j) {
        this.sendTime = j;
    }

    public final void setUid(String str) {
        this.uid = str;
    }
}
