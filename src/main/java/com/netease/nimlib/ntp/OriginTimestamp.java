/*
 * Pairs an NtpTimestamp with the local clock reading taken when it arrived, so server time can be
 * projected forward from the local clock. estimateAt adds the elapsed local time and half the
 * round trip to the server time, and the JSON form nests the NtpTimestamp as a string that
 * fromJson parses back.
 */
package com.netease.nimlib.ntp;

import android.os.SystemClock;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;

import org.json.JSONObject;

public class OriginTimestamp {
    private final long localTime;
    private final NtpTimestamp ntp;

    public OriginTimestamp(long localTime, NtpTimestamp ntp) {
        this.localTime = localTime;
        this.ntp = ntp;
    }

    public NtpTimestamp getNtp() {
        return this.ntp;
    }

    public long estimateNow() {
        // Measures with SystemClock.elapsedRealtime, so the estimate holds only if localTime was
        // taken from that same clock.
        return estimateAt(SystemClock.elapsedRealtime());
    }

    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(AppHelper.removeMarkers("JSO(N_K)EY_*LOC+AL_,TIM-EST.AMP"), this.localTime);
            // The inner object is stored as a JSON string, not a nested object; if the inner
            // toJson returns null, the resulting exception is caught and this method returns null.
            object.put(AppHelper.removeMarkers("JSO(N_K)EY_*NTP+_TI,MES-TAM.P"), this.ntp.toJson().toString());
            return object;
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Ori(gin)Tim*est+amp"), String.format(AppHelper.removeMarkers("toJ(son) Ex*cep+tio,n %-s %.s"), new Object[]{this, e}), e);
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Ori(gin)Tim*est+amp,{lo-cal.Tim/est0amp1="));
        EW.zo(sb, this.localTime, ", n(tpT)ime*sta+mp=");
        sb.append(this.ntp);
        sb.append('}');
        return sb.toString();
    }

    // Server time plus half the round trip plus the time passed since the local reference
    public long estimateAt(long time) {
        // With a round trip of 40, server time 1000, local reference 500 and time 800, the result
        // is 20 + 1000 + 300 = 1320; integer division rounds an odd round trip down.
        return (this.ntp.getRtt() / 2) + (this.ntp.getTime() + (time - this.localTime));
    }

    /**
     * Returns null if either level fails to parse or the inner timestamp comes back null.
     */
    public static OriginTimestamp fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            long localTime = object.getLong(AppHelper.removeMarkers("JSO(N_K)EY_*LOC+AL_,TIM-EST.AMP"));
            NtpTimestamp ntp = NtpTimestamp.fromJson(object.getString(AppHelper.removeMarkers("JSO(N_K)EY_*NTP+_TI,MES-TAM.P")));
            // This message is logged for every parse, before the null check.
            Logger.logVerbose(AppHelper.removeMarkers("Ori(gin)Tim*est+amp"), String.format(AppHelper.removeMarkers("fro(mJs)on *Ntp+Tim,est-amp. nu/ll 0%s"), new Object[]{json}));
            if (ntp == null) {
                return null;
            }
            return new OriginTimestamp(localTime, ntp);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Ori(gin)Tim*est+amp"), String.format(AppHelper.removeMarkers("fro(mJs)on *Exc+ept,ion- %s"), new Object[]{e}), e);
            return null;
        }
    }
}
