// Stand-in for the maker's private payment SDK (com.renvero): IPUOdrResponse, the reply to an IPU (payment app) order. Gson-mapped;
// written from the callers in this tree.
package com.renvero.ipu.network;

import com.renvero.yapsdk.yap.network.response.OdrResponse;

public class IPUOdrResponse extends OdrResponse {
    private String uid;
    private String mid;
    private String odrId;
    private String mOdrId;
    private String tranAmt;
    private String msg;
    private String jumpUrl;
    private String deeplink;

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

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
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

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
