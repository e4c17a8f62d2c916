package com.alnera.video.vibe.lib_commons.model;

import java.io.Serializable;

/**
 * The server's answer to a call request: the channel and its token, whether the call may start,
 * the callee's state, the price and the transfer agent, and the result code with its retry delay.
 *
 * Gson maps it by field name; the server's own key names are not in the tree. freeGift's type is
 * not shown by its callers; it is kept as a count.
 */
public final class CallData implements Serializable {
    private String channelId;
    private String agoraToken;
    private int displayRate;
    private long servTime;
    private boolean allow2Call;
    private int signal;
    private Integer onlineStatus;
    private int code;
    private int retrySec;
    private int freeGift;
    private boolean premiumStyleProtrude;
    private boolean blocked;
    private boolean online;
    private String oppositeToken;
    private int priority;
    private Transfer transfer;
    private Integer speciePerMin;
    private int callRebateMinute;
    private String newProcess;

    public CallData() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public int getDisplayRate() {
        return displayRate;
    }

    public void setDisplayRate(int displayRate) {
        this.displayRate = displayRate;
    }

    public long getServTime() {
        return servTime;
    }

    public void setServTime(long servTime) {
        this.servTime = servTime;
    }

    public boolean isAllow2Call() {
        return allow2Call;
    }

    public void setAllow2Call(boolean allow2Call) {
        this.allow2Call = allow2Call;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRetrySec() {
        return retrySec;
    }

    public void setRetrySec(int retrySec) {
        this.retrySec = retrySec;
    }

    public int getFreeGift() {
        return freeGift;
    }

    public void setFreeGift(int freeGift) {
        this.freeGift = freeGift;
    }

    public boolean getPremiumStyleProtrude() {
        return premiumStyleProtrude;
    }

    public void setPremiumStyleProtrude(boolean premiumStyleProtrude) {
        this.premiumStyleProtrude = premiumStyleProtrude;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getOppositeToken() {
        return oppositeToken;
    }

    public void setOppositeToken(String oppositeToken) {
        this.oppositeToken = oppositeToken;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setTransfer(Transfer transfer) {
        this.transfer = transfer;
    }

    public Integer getSpeciePerMin() {
        return speciePerMin;
    }

    public void setSpeciePerMin(Integer speciePerMin) {
        this.speciePerMin = speciePerMin;
    }

    public int getCallRebateMinute() {
        return callRebateMinute;
    }

    public void setCallRebateMinute(int callRebateMinute) {
        this.callRebateMinute = callRebateMinute;
    }

    public String getNewProcess() {
        return newProcess;
    }

    public void setNewProcess(String newProcess) {
        this.newProcess = newProcess;
    }
}
