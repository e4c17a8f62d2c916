/*
 * Wraps a refresh of a NosAddressManager as a Runnable, so it can be posted to a handler or run
 * directly, passing both stored values to runRefresh.
 */
package com.netease.nimlib.net.cache.lbs;

public final class LbsRefreshTask implements Runnable {

    public final NosAddressManager owner;

    public final boolean force;

    public LbsRefreshTask(NosAddressManager owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public final void run() {
        NosAddressManager.runRefresh(owner, force);
    }
}
