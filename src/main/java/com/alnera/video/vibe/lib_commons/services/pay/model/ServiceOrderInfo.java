package com.alnera.video.vibe.lib_commons.services.pay.model;

import java.io.Serializable;

/**
 * A pay order as the pay service creates it: the order id and amounts, the pay channel and client
 * type, the payer's details, and where the pay page sends the user.
 *
 * Gson maps it by field name; the server's own key names are not in the tree.
 */
public final class ServiceOrderInfo implements Serializable {
    private String mOderId;
    private String payType;
    private String clientType;
    private String jumpUrl;
    private String payValue;
    private String jumpBrowser;
    private String channelId;
    private String mid;
    private String uid;
    private String payAmountStr;
    private String payAmount;
    private String phoneNum;
    private String checksum;
    private String unit;
    private String orderName;
    private String callBackUrl;
    private String returnUrl;
    private String userName;
    private String email;
    private String country;

    public ServiceOrderInfo() {
    }

    /** An order to pay through payType from the given client type (for example WAP or WEB). */
    public ServiceOrderInfo(String payType, String clientType) {
        this.payType = payType;
        this.clientType = clientType;
    }

    public String getMOderId() {
        return mOderId;
    }

    public void setMOderId(String mOderId) {
        this.mOderId = mOderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getJumpBrowser() {
        return jumpBrowser;
    }

    public void setJumpBrowser(String jumpBrowser) {
        this.jumpBrowser = jumpBrowser;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPayAmountStr() {
        return payAmountStr;
    }

    public void setPayAmountStr(String payAmountStr) {
        this.payAmountStr = payAmountStr;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
