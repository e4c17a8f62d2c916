package com.alnera.video.vibe.lib_commons.model;

/**
 * Event class with no fields or methods.
 */
public final class CustomSeatMsgEvent {
    public static final int $stable = 0;
}
