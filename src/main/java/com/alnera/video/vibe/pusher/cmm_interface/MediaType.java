package com.alnera.video.vibe.pusher.cmm_interface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Media Type
// Represents the type of media being used (audio or video).
@Retention(RetentionPolicy.SOURCE)
public @interface MediaType {

    /**
     * Companion holds the same two values as the interface fields below, so keep them equal.
     * SOURCE retention drops this annotation after compiling, so nothing checks it at runtime.
     */
    final class Companion {
        // Represents media type audio with a constant value of 0
        public static final int MEDIA_TYPE_AUDIO = 0;

        // Represents media type video with a constant value of 1
        public static final int MEDIA_TYPE_VIDEO = 1;

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    // Constant to define audio media type (value = 0)
    int MEDIA_TYPE_AUDIO = 0;

    // Constant to define video media type (value = 1)
    int MEDIA_TYPE_VIDEO = 1;

    // Companion object created to hold predefined constants
    Companion Companion = MediaType.Companion.INSTANCE;
}
