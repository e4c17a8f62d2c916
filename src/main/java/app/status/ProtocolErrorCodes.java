/*
 * Declares three shared ResultCode constants with negative codes. They hold the same values as
 * RangeErrorCodes but are separate objects.
 */
package app.status;

public interface ProtocolErrorCodes {
    ResultCode CODE_1001_P = new ResultCode((short) -1001, false);
    ResultCode CODE_1002_P = new ResultCode((short) -1002, false);
    ResultCode CODE_1003_P = new ResultCode((short) -1003, false);
}
