/*
 * Holds one set of five integer link statistics, with plain getters and a toString that renders
 * them as a single labelled, brace-closed line. The fields are set only by the constructor.
 */
package com.netease.nimlib.quic;

import app.format.TaskFailureLogger;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

public class QuicStats {
    private int sendBitrate;
    private int recvBitrate;
    private int rtt;
    private int cwnd;
    private int lossRate;

    /**
     * Arguments are stored as given, with no range checks, so negative or zero values pass through
     * unchanged to the getters and the text.
     */
    public QuicStats(int sendBitrate, int recvBitrate, int rtt, int cwnd, int lossRate) {
        this.sendBitrate = sendBitrate;
        this.recvBitrate = recvBitrate;
        this.rtt = rtt;
        this.cwnd = cwnd;
        this.lossRate = lossRate;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Qui(cSt)ats*{se+ndB,itr-ate.="));
        // Each EW.Fv call gets the builder, the next field value and a label string, in
        // constructor field order. Reordering these calls changes the order of fields in the
        // output.
        EW.Fv(builder, sendBitrate, ", r(ecv)Bit*rat+e=");
        EW.Fv(builder, recvBitrate, ", r(tt=");
        EW.Fv(builder, rtt, ", c(wnd)=");
        EW.Fv(builder, cwnd, ", l(oss)Rat*e=");
        // The last value and the closing brace go to TaskFailureLogger.appendAndBuild, whose
        // return is the finished string.
        return TaskFailureLogger.appendAndBuild(builder, lossRate, '}');
    }

    public int getCwnd() {
        return cwnd;
    }

    public int getLossRate() {
        return lossRate;
    }

    public int getRecvBitrate() {
        return recvBitrate;
    }

    public int getRtt() {
        return rtt;
    }

    public int getSendBitrate() {
        return sendBitrate;
    }
}
