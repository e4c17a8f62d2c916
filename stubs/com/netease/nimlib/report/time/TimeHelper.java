// Stand-in for the NetEase IM SDK's report clock com.netease.nimlib.report.time.TimeHelper (vendored SDK; no registry
// serves it). The vendored classes name it also report.util.TimeHelper; those imports point here. Written from its
// callers (the report managers and trackers, the network info classes, BinderDeathEvent, AppBackgroundInfo,
// NosAddressManager, the WebSocket client), which call the same few operations under several names.
//
// The NTP reference is the origin that ntp.NtpDaemon pushes into the SDK's shared provider store (under the same
// key NtpDaemon.pushNtpUpdate writes, an OriginTimestamp as JSON, local time on SystemClock.elapsedRealtime()), so every process reads
// the same one. Without an origin, NTP time is not available and the device clock is used.
package com.netease.nimlib.report.time;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.cp.store.ProviderStore;
import com.netease.nimlib.ntp.OriginTimestamp;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Report timestamps, on the NTP-corrected server clock when an NTP origin is known, else on the device clock. */
public final class TimeHelper {
    private TimeHelper() {
    }

    /** The NTP origin last pushed by the NTP daemon, or null when there is none (or the store cannot be read). */
    private static OriginTimestamp origin() {
        try {
            if (NimCore.getContext() == null) {
                return null;
            }
            // Store and key exactly as NtpDaemon.pushNtpUpdate writes them.
            String json = ProviderStore.getInstance(NimCore.getContext(), AppHelper.removeMarkers("NIM"))
                    .getValue(AppHelper.removeMarkers("KEY(_UP)DAT*E_N+TP"), null);
            return json == null || json.isEmpty() ? null : OriginTimestamp.fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- is NTP time available? ----

    public static boolean isNtpAvailable() {
        return origin() != null;
    }

    public static boolean isNtpTimeEnabled() {
        return isNtpAvailable();
    }

    public static boolean isNtpEnabled() {
        return isNtpAvailable();
    }

    public static boolean isNtpReady() {
        return isNtpAvailable();
    }

    public static boolean isNtpSynced() {
        return isNtpAvailable();
    }

    public static boolean isNtpTime() {
        return isNtpAvailable();
    }

    public static boolean useNtp() {
        return isNtpAvailable();
    }

    public static boolean useNtpTime() {
        return isNtpAvailable();
    }

    // ---- the time now ----

    /** Now in ms: on the NTP clock when ntp is true and an origin is known, else on the device clock. */
    public static long currentTime(boolean ntp) {
        OriginTimestamp origin = ntp ? origin() : null;
        return origin != null ? origin.estimateNow() : System.currentTimeMillis();
    }

    /** Now on the NTP clock if it is available, else on the device clock. */
    public static long currentTime() {
        return currentTime(true);
    }

    public static long now(boolean ntp) {
        return currentTime(ntp);
    }

    public static long getTime(boolean ntp) {
        return currentTime(ntp);
    }

    public static long getTimeMillis(boolean ntp) {
        return currentTime(ntp);
    }

    public static long getCurrentTime(boolean ntp) {
        return currentTime(ntp);
    }

    public static long getTimestamp(boolean ntp) {
        return currentTime(ntp);
    }

    // ---- a device-clock time on the chosen clock ----

    /**
     * A time taken from the device clock (System.currentTimeMillis()), moved onto the NTP clock when ntp is true and an
     * origin is known (the same distance before now, counted from the NTP now); else unchanged.
     */
    public static long toReportTime(boolean ntp, long localTime) {
        OriginTimestamp origin = ntp ? origin() : null;
        return origin != null ? origin.estimateNow() - (System.currentTimeMillis() - localTime) : localTime;
    }

    public static long toTime(boolean ntp, long localTime) {
        return toReportTime(ntp, localTime);
    }

    public static long convertTime(boolean ntp, long localTime) {
        return toReportTime(ntp, localTime);
    }

    public static long resolveTime(boolean ntp, long localTime) {
        return toReportTime(ntp, localTime);
    }

    /** Milliseconds from since (a time on the chosen clock) to now on that clock. */
    public static long calculateTime(boolean ntp, long since) {
        return currentTime(ntp) - since;
    }

    /** The server time of the NTP origin's sample; 0 when there is no origin. */
    public static long getNtpReferenceTime() {
        OriginTimestamp origin = origin();
        return origin == null || origin.getNtp() == null ? 0L : origin.getNtp().getTime();
    }

    /** The time as "yyyy-MM-dd HH:mm:ss.SSS" when format is true, else the number itself. */
    public static Object formatTime(boolean format, long time) {
        if (!format) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }
}
