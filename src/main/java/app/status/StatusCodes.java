/*
 * Declares two shared negative ResultCode constants, so neither one reports success.
 */
package app.status;

public interface StatusCodes {
    ResultCode CODE_MINUS_1 = new ResultCode((short) -1, false);
    ResultCode CODE_MINUS_2 = new ResultCode((short) -2, false);
}
