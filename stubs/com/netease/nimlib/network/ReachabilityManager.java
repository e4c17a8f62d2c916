// Stand-in for the NetEase IM SDK's com.netease.nimlib.network.ReachabilityManager (vendored SDK; no registry serves
// it); written from its one caller, abtest.AbTestManager.runReachabilityTest, which hands it the reachability
// experiment's config (telnet/ping targets and timeouts, abtest.config.ReachabilityConfig) or null when the experiment
// is absent or could not be read, so that no stale config is kept.
package com.netease.nimlib.network;

import com.netease.nimlib.abtest.config.ReachabilityConfig;

/** Keeps the current reachability config of the A/B experiment (null: none). */
public final class ReachabilityManager {
    private static final ReachabilityManager INSTANCE = new ReachabilityManager();

    private volatile ReachabilityConfig config;

    private ReachabilityManager() {
    }

    public static ReachabilityManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the config; null drops the one kept before. */
    public void setConfig(ReachabilityConfig config) {
        this.config = config;
    }
}
