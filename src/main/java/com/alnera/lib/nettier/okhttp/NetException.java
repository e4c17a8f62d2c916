/*
 * Checked exception pairing a String code with its message; getCode returns the code as passed.
 */
package com.alnera.lib.nettier.okhttp;

public final class NetException extends Exception
{
    private final String code;

    public NetException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}
