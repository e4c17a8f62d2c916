/*
 * Default call prices, the same 45 and 2700 that MeetMatchData sets as field initializers.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class MeetMatchDataKt {

    public static final int CALL_PRICE_DEFAULT = 45;
    public static final int DISPLAY_CALL_PRICE_DEFAULT = 2700;
}
