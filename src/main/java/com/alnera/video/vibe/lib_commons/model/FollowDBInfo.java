/*
 * Database row for a followed user, adding a relationship and a rank time to AccountDBInfo's uid.
 * The getters replace a null relationship with the fallback string and a null rank time with 0.
 * The class is not final, unlike BlockDBInfo.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.text.AppHelper;

public class FollowDBInfo extends AccountDBInfo {
    public static final int $stable = 8;
    private String relationship;
    private Integer rankTime = 0;

    public final Integer getRankTime() {
        Integer num = this.rankTime;
        if (num != null) {
            return num;
        }
        return 0;
    }

    public final String getRelationship() {
        String str = this.relationship;
        return str != null ? str : AppHelper.removeMarkers("");
    }

    public final void setRankTime(Integer num) {
        this.rankTime = num;
    }

    public final void setRelationship(String str) {
        this.relationship = str;
    }
}
