/*
 * Database row for a blocked user: the inherited uid plus a rank time whose getter turns a stored
 * null into 0.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class BlockDBInfo extends AccountDBInfo {
    public static final int $stable = 8;
    private Integer rankTime = 0;

    public final Integer getRankTime() {
        Integer num = this.rankTime;
        if (num != null) {
            return num;
        }
        return 0;
    }

    public final void setRankTime(Integer num) {
        this.rankTime = num;
    }
}
