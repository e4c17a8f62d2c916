/*
 * Declares three shared negative ResultCode constants. ProtocolErrorCodes has the same code
 * values, so compare the code field rather than references when mixing the two.
 */
package app.status;

public interface RangeErrorCodes {
    ResultCode CODE_1001 = new ResultCode((short) -1001, false);
    ResultCode CODE_1002 = new ResultCode((short) -1002, false);
    ResultCode CODE_1003 = new ResultCode((short) -1003, false);
}
