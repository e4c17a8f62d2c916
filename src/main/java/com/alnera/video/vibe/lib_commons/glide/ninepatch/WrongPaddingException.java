package com.alnera.video.vibe.lib_commons.glide.ninepatch;

/**
 * Exception that is thrown while analysing a nine-patch when the padding of the drawable isn't detected.
 */
public class WrongPaddingException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; the message passes through unchanged.
     */
    public WrongPaddingException(String detail) {
        super(detail);
    }
}
