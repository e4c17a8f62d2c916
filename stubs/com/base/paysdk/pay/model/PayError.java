// Stand-in for the maker's private payment SDK (com.base.paysdk): PayError, a payment failure (code and message).
// Written from the callers in this tree.
package com.base.paysdk.pay.model;

public class PayError {
    private final int code;
    private final String msg;

    public PayError(int code, String msg) {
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
        return "PayError{code=" + code + ", msg='" + msg + "'}";
    }
}
