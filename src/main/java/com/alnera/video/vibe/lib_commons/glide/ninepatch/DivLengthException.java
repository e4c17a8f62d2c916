package com.alnera.video.vibe.lib_commons.glide.ninepatch;

/**
 * Exception to specify an inaccurate format of the Nine-Patch's x or y Divs.
 */
public class DivLengthException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the message passes through unchanged.
     */
    public DivLengthException(String detailMessage) {
        super(detailMessage);
    }
}
