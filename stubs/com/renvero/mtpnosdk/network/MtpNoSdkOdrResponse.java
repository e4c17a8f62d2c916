// Stand-in for the maker's private payment SDK (com.renvero): MtpNoSdkOdrResponse, the reply to an MTP order paid without its SDK. Gson-mapped;
// written from the callers in this tree.
package com.renvero.mtpnosdk.network;

import com.renvero.yapsdk.yap.network.response.OdrResponse;

public class MtpNoSdkOdrResponse extends OdrResponse {
    private String uid;
    private String mid;
    private String mMid;
    private String odrId;
    private String pOdrId;
    private String yapAmt;
    private String unit;
    private String token;
    private String sdkType;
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

    public String getMMid() {
        return mMid;
    }

    public void setMMid(String mMid) {
        this.mMid = mMid;
    }

    public String getOdrId() {
        return odrId;
    }

    public void setOdrId(String odrId) {
        this.odrId = odrId;
    }

    public String getPOdrId() {
        return pOdrId;
    }

    public void setPOdrId(String pOdrId) {
        this.pOdrId = pOdrId;
    }

    public String getYapAmt() {
        return yapAmt;
    }

    public void setYapAmt(String yapAmt) {
        this.yapAmt = yapAmt;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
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
