package com.alnera.video.vibe.pusher.cmm_interface;

/**
 * Holds live state constants; zero stands for the base state, with nothing initialized or active.
 */
public final class LiveStateKt {

    // Represents a base state where nothing is initialized or active.
    private static final int BASE_NONE = 0;
}
