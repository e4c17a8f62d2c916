/*
 * Blocked-user record read from JSON, where rank_time maps to rankTime. toDBInfo copies the uid
 * and rank time into a new BlockDBInfo, and because it goes through the getter, a null rank time
 * is stored as 0.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

public final class BlockInfo extends UserProperties {
    public static final int $stable = 8;
    @SerializedName("rank_time")
    private Integer rankTime = 0;

    public final Integer getRankTime() {
        Integer num = this.rankTime;
        if (num != null) {
            return num;
        }
        return 0;
    }

    public final BlockDBInfo toDBInfo() {
        BlockDBInfo info = new BlockDBInfo();
        info.setUid(getUid());
        info.setRankTime(getRankTime());
        return info;
    }

    public final void setRankTime(Integer num) {
        this.rankTime = num;
    }
}
