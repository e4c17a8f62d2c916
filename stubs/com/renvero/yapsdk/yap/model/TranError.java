// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): TranError, a transaction failure with a code and
// message. Written from the callers in this tree.
package com.renvero.yapsdk.yap.model;

public class TranError {
    private final int code;
    private final String msg;

    public TranError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "TranError{code=" + code + ", msg='" + msg + "'}";
    }
}
