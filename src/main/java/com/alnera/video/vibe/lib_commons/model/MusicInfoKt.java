/*
 * Name of the music info table.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class MusicInfoKt {

    public static final String TABLE_MUSIC_INFO = "music_info";
}
