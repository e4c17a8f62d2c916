/*
 * Declares six shared ResultCode constants in the -10001 to -10007 range. All are negative, so
 * isSuccess returns false for each of them.
 */
package app.status;

public interface SystemErrorCodes {
    ResultCode CODE_10001 = new ResultCode((short) -10001, false);
    ResultCode CODE_10003 = new ResultCode((short) -10003, false);
    ResultCode CODE_10004 = new ResultCode((short) -10004, false);
    ResultCode CODE_10005 = new ResultCode((short) -10005, false);
    ResultCode CODE_10006 = new ResultCode((short) -10006, false);
    ResultCode CODE_10007 = new ResultCode((short) -10007, false);
}
