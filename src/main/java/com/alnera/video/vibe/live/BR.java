package com.alnera.video.vibe.live;

/**
 * Data-binding property ids of the live module (stands in for the class the data-binding compiler
 * generates). The values are the field ids the mic bindings in live.mic.binding compare against:
 * bigEmojiInfo 2, micIncomeInfo 6, micStatus 8, role 10, volumeInfo/soundStatus 13/17,
 * micId/micSeatUserInfo 5/7, displayLevel/uType 3/15, in the generated alphabetical order.
 * select is read by no binding; it takes the next free id after role in that order.
 */
public final class BR {
    private BR() {
    }

    public static final int bigEmojiInfo = 2;
    public static final int displayLevel = 3;
    public static final int micId = 5;
    public static final int micIncomeInfo = 6;
    public static final int micSeatUserInfo = 7;
    public static final int micStatus = 8;
    public static final int role = 10;
    public static final int select = 12;
    public static final int soundStatus = 13;
    public static final int uType = 15;
    public static final int volumeInfo = 17;
}
