// Stand-in for the NetEase IM SDK's APM report rule (vendored SDK, not in the tree; no registry serves it).
// Written from its callers: StrategyManager fills it from the strategy response (endpoint, maxDelay,
// maxInterval and minInterval in ms, maxSize) and hands it to ApmEventManager.setEventFilter; the
// ApmEventTracker stand-in reads it to time and address its report rounds.
package com.netease.nimlib.apm.event.filter;

/** Where and how often recorded events are reported. */
public class EventFilterRule {

    private String endpoint;
    private long maxDelay;
    private long maxInterval;
    private long minInterval;
    private int maxSize;

    /** The URL the events are posted to. */
    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /** The longest time, in ms, that events left over after a round wait for the next one. */
    public long getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(long maxDelay) {
        this.maxDelay = maxDelay;
    }

    /** The time, in ms, between two regular report rounds. */
    public long getMaxInterval() {
        return maxInterval;
    }

    public void setMaxInterval(long maxInterval) {
        this.maxInterval = maxInterval;
    }

    /** The shortest time, in ms, between two report rounds. */
    public long getMinInterval() {
        return minInterval;
    }

    public void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    /** The most events sent in one round; a store holding this many is reported early. */
    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
