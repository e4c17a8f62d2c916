/*
 * Contract for a file kind giving format, mime type and suffix, with the slash constant defined on
 * both the interface and Companion.
 */
package com.alnera.video.vibe.lib_commons.model.video;

public interface FileType {
    public static final Companion companion = Companion.INSTANCE;
    public static final String MINE_TYPE_SPILT_CHAT = "/";

    String format();

    String mineType();

    String suffix();

    public static final class Companion {
        public static final String MINE_TYPE_SPILT_CHAT = "/";
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
