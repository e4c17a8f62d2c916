// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): OdrResponse, the base of the replies to order
// requests (GPTranOdrResponse in the tree extends it). Written from the callers in this tree: it
// holds only the reply status, so subclasses keep their own fields and getters.
package com.renvero.yapsdk.yap.network.response;

public class OdrResponse {
    /** Status of an accepted order. */
    public static final int STATUS_SUC = 1;
    /** Status of an order the server refused as invalid. */
    public static final int STATUS_ODR_ERROR = 2;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuc() {
        return status == STATUS_SUC;
    }

    public boolean isOdrError() {
        return status == STATUS_ODR_ERROR;
    }
}
