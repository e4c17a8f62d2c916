/*
 * Collects the timestamps of one request and response exchange, namely the send time, the local
 * receive time and the server's time, and turns them into an OriginTimestamp once isValid holds.
 */
package com.netease.nimlib.ntp;

import app.crash.launch.TextBuilders;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

public class NtpRecord {
    private long localTime;
    private long requestTime;
    private long responseTime;
    private boolean selected;
    private long serverTime;

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Receive time minus send time: sent at 100 and received at 160 gives 60; while no receive
     * time has been set the result is negative.
     */
    public long getRoundTripDelay() {
        return this.responseTime - this.requestTime;
    }

    public OriginTimestamp toOriginTimestamp() {
        // The receive time becomes the local reference that OriginTimestamp.estimateAt measures
        // from.
        return new OriginTimestamp(this.responseTime, new NtpTimestamp(this.serverTime, getRoundTripDelay()));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Ntp(Rec)ord*{re+que,stS-ent.Tim/est0amp1="));
        EW.zo(sb, this.requestTime, ", r(esp)ons*eRe+cei,ved-Tim.est/amp0=");
        EW.zo(sb, this.responseTime, ", s(erv)erT*ime+=");
        EW.zo(sb, this.serverTime, ", l(oca)lTi*me=");
        EW.zo(sb, this.localTime, ", s(ele)cte*d=");
        return TextBuilders.appendPair(sb, this.selected, '}');
    }

    /**
     * Of the two values, only serverTime feeds isValid and toOriginTimestamp; localTime is read
     * only by toString here.
     */
    public void setServerAndLocalTime(long serverTime, long localTime) {
        this.serverTime = serverTime;
        this.localTime = localTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public boolean isValid() {
        // All three times must be positive and the receive time strictly later, so a send and a
        // receive both at 100 still fail.
        return this.requestTime > 0 && this.responseTime > 0 && this.serverTime > 0 && this.responseTime > this.requestTime;
    }
}
