package com.alnera.video.vibe.lib_commons.model;

/**
 * One tag of MeetMatchData's list: the text shown and whether it is checked. Like list itself it
 * has no SerializedName, so Gson maps the JSON keys by field name.
 */
public final class MeetMatchTipData {
    private String display;

    private boolean check;

    public final String getDisplay() {
        return this.display;
    }

    public final boolean isCheck() {
        return this.check;
    }

    /** The tag the user picks in MatchHistoryFragment is checked, the others are unchecked. */
    public final void setCheck(boolean check) {
        this.check = check;
    }
}
