package app.compose3;

import app.stream.ErrorCode;

/**
 * Two fixed codes, built once and shared by every caller.
 */
public final class ErrorCodes {
    public static final ErrorCode errorCodeFirst = new ErrorCode(1008);
    public static final ErrorCode errorCodeSecond = new ErrorCode(1022);
}
