// Stand-in for the maker's private payment SDK (com.base.paysdk): PayResult, the outcome of a payment (status and
// message). Written from the callers in this tree.
package com.base.paysdk.pay.model;

public class PayResult {
    private final int status;
    private final String msg;

    public PayResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PayResult{status=" + status + ", msg='" + msg + "'}";
    }
}
