// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): LogReportResponse, the reply to a log report. Gson-mapped; written from
// the callers in this tree.
package com.renvero.yapsdk.yap.network.response;

public class LogReportResponse {
    public static final int STATUS_SUC = 1;

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuc() {
        return status == STATUS_SUC;
    }

    public String getMsg() {
        return msg;
    }
}
