/*
 * Gender codes F and M, plus 1 to 3 for live, party and game, which differ from RoomType, where
 * game is 1.
 */
package com.alnera.video.vibe.lib_commons.model.search;

public final class NewUserInfoKt {
    public static final String USER_GENDER_FEMALE = "F";
    public static final String USER_GENDER_MALE = "M";
    public static final int USER_GENDER_LIVE = 1;
    public static final int USER_GENDER_PARTY = 2;
    public static final int USER_GENDER_GAME = 3;
}
