package com.netease.nimlib.ntp;

/**
 * Holds the best origin timestamp found so far (a server time paired with the local
 * elapsed-realtime reading taken when it arrived) and extrapolates the server's current time from
 * it.
 *
 * Worked out from NtpDaemon, its subclass: it tests hasOriginTimestamp() before trusting the
 * cache, replaces the origin with setOriginTimestamp(record.toOriginTimestamp()) when a better
 * sample is accepted, reads its round trip through getOriginTimestamp().getNtp().getRtt(), pushes
 * getOriginTimestamp().toJson() to the other process, and answers callbacks with currentTime().
 * The origin's local time is the response's elapsedRealtime (NtpRecord.toOriginTimestamp), so
 * currentTime() uses OriginTimestamp.estimateNow(); with no origin yet it is the device clock.
 */
public abstract class NtpBase {

    private volatile OriginTimestamp originTimestamp;

    public boolean hasOriginTimestamp() {
        return originTimestamp != null;
    }

    public OriginTimestamp getOriginTimestamp() {
        return originTimestamp;
    }

    public void setOriginTimestamp(OriginTimestamp originTimestamp) {
        this.originTimestamp = originTimestamp;
    }

    /**
     * The server's time now, estimated from the origin; the device clock while there is none.
     */
    public long currentTime() {
        OriginTimestamp origin = originTimestamp;
        return origin != null ? origin.estimateNow() : System.currentTimeMillis();
    }
}
