// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): CardListResponse, the saved cards of the user. Gson-mapped; written from
// the callers in this tree.
package com.renvero.yapsdk.yap.network.response;

import com.renvero.yapsdk.yap.model.Card;

import java.util.List;

public class CardListResponse {
    public static final int STATUS_SUC = 1;

    private int status;
    private String msg;

    private List<Card> data;

    public List<Card> getData() {
        return data;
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
