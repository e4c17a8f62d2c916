package com.alnera.video.vibe.pusher.cmm_interface;

// Logging Component Constants
// Contains static values declared for logging purposes.
public final class ALogKt {
    // The default tag
    public static final String DEFAULT_TAG = "dq-pusher";
}
