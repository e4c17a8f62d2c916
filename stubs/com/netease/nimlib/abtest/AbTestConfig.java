// Stand-in for the NetEase IM SDK's com.netease.nimlib.abtest.AbTestConfig (vendored SDK; no registry serves it);
// written from its callers in this tree.
package com.netease.nimlib.abtest;

/** Experiment switches and link settings that AbTestManager sets from the A/B test answer and the link code reads. */
public final class AbTestConfig {
    /**
     * Connect timeout, in seconds, of a link when no quick-link or quick-login experiment is on (push.connect.ConnectConfig
     * reads it directly; nothing sets it). Our own value: ConnectConfig's own example is 10 s.
     */
    public static final int baseTimeoutSeconds = 10;
    /**
     * Total time budget, in seconds, for trying successive links when no quick-link experiment is on (ConnectConfig.getLbsTimeout).
     * Our own value: the quick-link experiment's default timeout (AbTestManager.runQuickLinkTest: 35).
     */
    public static final int fallbackTimeout = 35;
    private static volatile boolean abTestFlag;
    private static volatile boolean cachedFlag;
    private static volatile long cachedLong;
    private static volatile long cachedValue;
    private static volatile int downloadDelayMax;
    private static volatile int downloadDelayMin;
    private static volatile boolean downloadPenaltyEnabled;
    private static volatile boolean dualStackEnabled;
    private static volatile long dualStackRacingDelay;
    private static volatile String dualStackReferredFamily;
    private static volatile long dualStackTtl;
    private static volatile boolean dualStackWaitAllConnections;
    private static volatile boolean fcsNextEnabled;
    private static volatile boolean foregroundStrategyEnabled;
    private static volatile int quicLinkConnectTimeout;
    private static volatile boolean quicLinkEnabled;
    private static volatile boolean quicLinkLongTimeoutEnabled;
    private static volatile int quicLinkReuseTtl;
    private static volatile int quicLinkTimeout;
    private static volatile String quicLoginConfig;
    private static volatile int quicLoginDnsTimeout;
    private static volatile boolean quicLoginEnabled;
    private static volatile int quicLoginProtocolTimeout;
    private static volatile int quicLoginReuseTtl;
    private static volatile int quicLoginTcpTimeout;
    private static volatile int quicLoginTimeout;
    private static volatile boolean quicLoginTimeoutAtFirst;
    private static volatile int quicLoginWebSocketTimeout;
    private static volatile int quicNextCongestionMode;
    private static volatile long quicNextConnectTimeout;
    private static volatile Integer quicNextEnabled;
    private static volatile int quicNextFailedCount;
    private static volatile long quicNextIdleTimeout;
    private static volatile Boolean quicNextManualRetry;
    private static volatile int quicNextMinReducedPackets;
    private static volatile boolean quicNextSkipOnError;
    private static volatile long storedTimestamp;
    private static volatile long webSocketCallTimeout;
    private static volatile long webSocketConnectTimeout;
    private static volatile long webSocketProbeAddrDelayMax;
    private static volatile boolean webSocketProbeEnabled;
    private static volatile long webSocketProbeTimeout;
    private static volatile long webSocketReadTimeout;
    private static volatile long webSocketWriteTimeout;

    private AbTestConfig() {
    }

    public static void setAbTestFlag(boolean value) {
        abTestFlag = value;
    }

    public static void setCachedFlag(boolean value) {
        cachedFlag = value;
    }

    public static void setCachedLong(long value) {
        cachedLong = value;
    }

    public static void setCachedValue(long value) {
        cachedValue = value;
    }

    public static void setDownloadDelayMax(int value) {
        downloadDelayMax = value;
    }

    public static void setDownloadDelayMin(int value) {
        downloadDelayMin = value;
    }

    public static void setDownloadPenaltyEnabled(boolean value) {
        downloadPenaltyEnabled = value;
    }

    public static void setDualStackEnabled(boolean value) {
        dualStackEnabled = value;
    }

    public static void setDualStackRacingDelay(long value) {
        dualStackRacingDelay = value;
    }

    public static void setDualStackReferredFamily(String value) {
        dualStackReferredFamily = value;
    }

    public static void setDualStackTtl(long value) {
        dualStackTtl = value;
    }

    public static void setDualStackWaitAllConnections(boolean value) {
        dualStackWaitAllConnections = value;
    }

    public static void setFcsNextEnabled(boolean value) {
        fcsNextEnabled = value;
    }

    public static void setForegroundStrategyEnabled(boolean value) {
        foregroundStrategyEnabled = value;
    }

    public static void setQuicLinkConnectTimeout(int value) {
        quicLinkConnectTimeout = value;
    }

    public static void setQuicLinkEnabled(boolean value) {
        quicLinkEnabled = value;
    }

    public static void setQuicLinkLongTimeoutEnabled(boolean value) {
        quicLinkLongTimeoutEnabled = value;
    }

    public static void setQuicLinkReuseTtl(int value) {
        quicLinkReuseTtl = value;
    }

    public static void setQuicLinkTimeout(int value) {
        quicLinkTimeout = value;
    }

    public static void setQuicLoginConfig(String value) {
        quicLoginConfig = value;
    }

    public static void setQuicLoginDnsTimeout(int value) {
        quicLoginDnsTimeout = value;
    }

    public static void setQuicLoginEnabled(boolean value) {
        quicLoginEnabled = value;
    }

    public static void setQuicLoginProtocolTimeout(int value) {
        quicLoginProtocolTimeout = value;
    }

    public static void setQuicLoginReuseTtl(int value) {
        quicLoginReuseTtl = value;
    }

    public static void setQuicLoginTcpTimeout(int value) {
        quicLoginTcpTimeout = value;
    }

    public static void setQuicLoginTimeout(int value) {
        quicLoginTimeout = value;
    }

    public static void setQuicLoginTimeoutAtFirst(boolean value) {
        quicLoginTimeoutAtFirst = value;
    }

    public static void setQuicLoginWebSocketTimeout(int value) {
        quicLoginWebSocketTimeout = value;
    }

    public static void setQuicNextCongestionMode(int value) {
        quicNextCongestionMode = value;
    }

    public static void setQuicNextConnectTimeout(long value) {
        quicNextConnectTimeout = value;
    }

    public static void setQuicNextEnabled(Integer value) {
        quicNextEnabled = value;
    }

    public static void setQuicNextFailedCount(int value) {
        quicNextFailedCount = value;
    }

    public static void setQuicNextIdleTimeout(long value) {
        quicNextIdleTimeout = value;
    }

    public static void setQuicNextManualRetry(Boolean value) {
        quicNextManualRetry = value;
    }

    public static void setQuicNextMinReducedPackets(int value) {
        quicNextMinReducedPackets = value;
    }

    public static void setQuicNextSkipOnError(boolean value) {
        quicNextSkipOnError = value;
    }

    public static void setStoredTimestamp(long value) {
        storedTimestamp = value;
    }

    public static void setWebSocketCallTimeout(long value) {
        webSocketCallTimeout = value;
    }

    public static void setWebSocketConnectTimeout(long value) {
        webSocketConnectTimeout = value;
    }

    public static void setWebSocketProbeAddrDelayMax(long value) {
        webSocketProbeAddrDelayMax = value;
    }

    public static void setWebSocketProbeEnabled(boolean value) {
        webSocketProbeEnabled = value;
    }

    public static void setWebSocketProbeTimeout(long value) {
        webSocketProbeTimeout = value;
    }

    public static void setWebSocketReadTimeout(long value) {
        webSocketReadTimeout = value;
    }

    public static void setWebSocketWriteTimeout(long value) {
        webSocketWriteTimeout = value;
    }

    public static int getDownloadDelayMax() {
        return downloadDelayMax;
    }

    public static int getDownloadDelayMin() {
        return downloadDelayMin;
    }

    public static int getQuicLinkConnectTimeout() {
        return quicLinkConnectTimeout;
    }

    public static int getQuicLinkReuseTtl() {
        return quicLinkReuseTtl;
    }

    public static int getQuicLinkTimeout() {
        return quicLinkTimeout;
    }

    /** The link setting a link picked from the link cache carries (LinkCache.getCurrentLink): the quick-login experiment's config. */
    public static String getLinkSetting() {
        return quicLoginConfig;
    }

    public static String getQuicLoginConfig() {
        return quicLoginConfig;
    }

    public static int getQuicLoginDnsTimeout() {
        return quicLoginDnsTimeout;
    }

    public static int getQuicLoginProtocolTimeout() {
        return quicLoginProtocolTimeout;
    }

    public static int getQuicLoginReuseTtl() {
        return quicLoginReuseTtl;
    }

    public static int getQuicLoginTcpTimeout() {
        return quicLoginTcpTimeout;
    }

    public static int getQuicLoginTimeout() {
        return quicLoginTimeout;
    }

    public static int getQuicLoginWebSocketTimeout() {
        return quicLoginWebSocketTimeout;
    }

    public static long getQuicNextConnectTimeout() {
        return quicNextConnectTimeout;
    }

    public static int getQuicNextFailedCount() {
        return quicNextFailedCount;
    }

    public static long getWebSocketCallTimeout() {
        return webSocketCallTimeout;
    }

    public static long getWebSocketConnectTimeout() {
        return webSocketConnectTimeout;
    }

    public static long getWebSocketProbeAddrDelayMax() {
        return webSocketProbeAddrDelayMax;
    }

    public static long getWebSocketProbeTimeout() {
        return webSocketProbeTimeout;
    }

    public static long getWebSocketReadTimeout() {
        return webSocketReadTimeout;
    }

    public static long getWebSocketWriteTimeout() {
        return webSocketWriteTimeout;
    }

    public static boolean isDownloadPenaltyEnabled() {
        return downloadPenaltyEnabled;
    }

    public static boolean isDualStackEnabled() {
        return dualStackEnabled;
    }

    public static boolean isExperimentEnabled() {
        return fcsNextEnabled;
    }

    public static boolean isFcsNextEnabled() {
        return fcsNextEnabled;
    }

    public static boolean isForegroundStrategyEnabled() {
        return foregroundStrategyEnabled;
    }

    /** Whether the QUIC-next experiment chose link type 1 (the WebSocket link). */
    public static boolean isPilotEnabled() {
        return quicNextEnabled != null && quicNextEnabled == 1;
    }

    public static boolean isQuicLinkEnabled() {
        return quicLinkEnabled;
    }

    public static boolean isQuicLinkLongTimeoutEnabled() {
        return quicLinkLongTimeoutEnabled;
    }

    public static boolean isQuicLoginEnabled() {
        return quicLoginEnabled;
    }

    public static boolean isQuicLoginTimeoutAtFirst() {
        return quicLoginTimeoutAtFirst;
    }

    public static boolean isQuicNextManualRetry() {
        return Boolean.TRUE.equals(quicNextManualRetry);
    }

    public static boolean isQuicNextSkipOnError() {
        return quicNextSkipOnError;
    }

    /** Whether the QUIC-next experiment chose link type 1 (the WebSocket link). */
    public static boolean isQuicNextTypeOneEnabled() {
        return quicNextEnabled != null && quicNextEnabled == 1;
    }

    /** Whether the QUIC-next experiment chose link type 2 (the QUIC link). */
    public static boolean isQuicNextTypeTwoEnabled() {
        return quicNextEnabled != null && quicNextEnabled == 2;
    }

    public static boolean isTrialEnabled() {
        return quicLinkEnabled;
    }

    public static boolean isWebSocketProbeEnabled() {
        return webSocketProbeEnabled;
    }
}
