// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): NBListResponse, the banks offered for net banking. Gson-mapped; written from
// the callers in this tree.
package com.renvero.yapsdk.yap.network.response;

import com.renvero.yapsdk.yap.model.NBModel;

import java.util.List;

public class NBListResponse {
    public static final int STATUS_SUC = 1;

    private int status;
    private String msg;

    private List<NBModel> allList;
    private List<NBModel> popularList;

    public List<NBModel> getAllList() {
        return allList;
    }

    public List<NBModel> getPopularList() {
        return popularList;
    }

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
