// Stand-in for the maker's private payment SDK (com.renvero): WebOdrResponse, the reply to a web payment order. Gson-mapped;
// written from the callers in this tree.
package com.renvero.webyap.yap.network;

import com.renvero.yapsdk.yap.network.response.OdrResponse;

public class WebOdrResponse extends OdrResponse {
    private String uid;
    private String mid;
    private String odrId;
    private String mOdrId;
    private String yapAmt;
    private String msg;
    private String jumpUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOdrId() {
        return odrId;
    }

    public void setOdrId(String odrId) {
        this.odrId = odrId;
    }

    public String getMOdrId() {
        return mOdrId;
    }

    public void setMOdrId(String mOdrId) {
        this.mOdrId = mOdrId;
    }

    public String getYapAmt() {
        return yapAmt;
    }

    public void setYapAmt(String yapAmt) {
        this.yapAmt = yapAmt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
