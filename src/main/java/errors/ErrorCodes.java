package errors;

import app.transcode.TranscodeError;

/**
 * Turns the raw code a transcode session raises into the TranscodeError its listeners receive.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static TranscodeError from(long code) {
        return new TranscodeError(code);
    }
}
