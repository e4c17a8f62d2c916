/*
 * Declares one shared ResultCode constant with a negative code, so its isSuccess returns false.
 */
package app.status;

public interface ConnectionErrorCodes {
    ResultCode CODE_2001 = new ResultCode((short) -2001, false);
}
