/*
 * String tags for anchor types and an int level value.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class UserPropertiesKt {

    public static final String EXOTIC_ANCHOR = "exotic_anchor";
    /**
     * -1 marks a level with no valid value.
     */
    public static final int INVALID_LEVEL = -1;
    public static final String LIVE_SHOW_ANCHOR = "live_show_anchor";
    public static final String PARTY_ANCHOR = "party_anchor";
    public static final String STAR_ANCHOR = "star";
}
