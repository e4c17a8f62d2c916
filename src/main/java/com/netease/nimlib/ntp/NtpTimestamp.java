/*
 * Holds an immutable pair of server time and round-trip delay, and converts it to and from a
 * JSONObject using the same two keys; either conversion returns null instead of throwing.
 */
package com.netease.nimlib.ntp;

import androidx.appcompat.app.EW;

import formatting.LogFormatter;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public class NtpTimestamp implements Serializable {
    private final long rtt;
    private final long time;

    public NtpTimestamp(long currentMillis, long rtt) {
        this.time = currentMillis;
        this.rtt = rtt;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Returns null on failure, and OriginTimestamp.toJson then fails when it calls toString on
     * that null.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(AppHelper.removeMarkers("JSO(N_K)EY_*TIM+E"), this.time);
            object.put(AppHelper.removeMarkers("JSO(N_K)EY_*RTT"), this.rtt);
            return object;
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Ntp(Tim)est*amp"), String.format(AppHelper.removeMarkers("toJ(son) Ex*cep+tio,n %-s %.s"), new Object[]{this, e}), e);
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Ntp(Tim)est*amp+{ti,me="));
        EW.zo(sb, this.time, ", r(tt=");
        return LogFormatter.finishWith(sb, this.rtt, '}');
    }

    /**
     * Both keys are read with getLong, so a missing or non-numeric field makes the whole result
     * null.
     */
    public static NtpTimestamp fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new NtpTimestamp(object.getLong(AppHelper.removeMarkers("JSO(N_K)EY_*TIM+E")), object.getLong(AppHelper.removeMarkers("JSO(N_K)EY_*RTT")));
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Ntp(Tim)est*amp"), String.format(AppHelper.removeMarkers("fro(mJs)on *Exc+ept,ion- %s"), new Object[]{e}), e);
            return null;
        }
    }

    public long getRtt() {
        return this.rtt;
    }
}
