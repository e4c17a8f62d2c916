/*
 * Declares two shared ResultCode constants with negative codes, so neither reports success.
 */
package app.status;

public interface ShortErrorCodes {
    ResultCode CODE_501 = new ResultCode((short) -501, false);
    ResultCode CODE_502 = new ResultCode((short) -502, false);
}
