// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): MelrivoListResponse, the wallets offered for payment. Gson-mapped; written from
// the callers in this tree.
package com.renvero.yapsdk.yap.network.response;

import com.renvero.yapsdk.yap.model.Melrivo;

import java.util.List;

public class MelrivoListResponse {
    public static final int STATUS_SUC = 1;

    private int status;
    private String msg;

    private List<Melrivo> allList;

    public List<Melrivo> getAllList() {
        return allList;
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
