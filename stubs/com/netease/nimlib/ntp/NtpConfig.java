// Stand-in for the NetEase IM SDK's com.netease.nimlib.ntp.NtpConfig (vendored SDK; the class is not in the tree and no
// registry serves it). Written from its caller ntp.NtpDaemon, which is built with one and reads: how long an accepted
// sample stays fresh (getTtl, ms), how many answers are enough to answer from the cache (getMaxRequestCount), the
// round-trip time good enough to answer from the cache (getAcceptableRtt, ms) and the largest round-trip time a sample
// may have to be taken while the last one is fresh (getMaxRtt, ms), and logs it. Who builds the daemon gives the values
// (the tree holds no builder of the daemon).
package com.netease.nimlib.ntp;

/** The limits the NTP daemon samples the server clock under. */
public class NtpConfig {
    private final long ttl;
    private final int maxRequestCount;
    private final long acceptableRtt;
    private final long maxRtt;

    public NtpConfig(long ttl, int maxRequestCount, long acceptableRtt, long maxRtt) {
        this.ttl = ttl;
        this.maxRequestCount = maxRequestCount;
        this.acceptableRtt = acceptableRtt;
        this.maxRtt = maxRtt;
    }

    public long getTtl() {
        return ttl;
    }

    public int getMaxRequestCount() {
        return maxRequestCount;
    }

    public long getAcceptableRtt() {
        return acceptableRtt;
    }

    public long getMaxRtt() {
        return maxRtt;
    }

    @Override
    public String toString() {
        return "NtpConfig{ttl=" + ttl + ", maxRequestCount=" + maxRequestCount + ", acceptableRtt=" + acceptableRtt
                + ", maxRtt=" + maxRtt + "}";
    }
}
