/*
 * Waits on the object's own monitor until a subclass-defined condition, isDone, holds or a time
 * budget runs out. await and signal both synchronize on this, so a signaller must make isDone true
 * before calling signal for the waiter to return.
 */
package com.netease.nimlib.k.a.waiter;

import com.netease.nimlib.k.a.sync.SyncTimeoutException;
import com.netease.nimlib.log.Logger;

import app.text.AppHelper;

public abstract class ConditionWaiter {

    /**
     * True only while a thread is inside the wait loop; signal notifies only then.
     */
    private boolean waiting;

    public boolean await(long maxAwaitTime) throws InterruptedException, SyncTimeoutException {
        long startTime = System.currentTimeMillis();
        synchronized (this) {

            // 已经产生结果
            if (isDone()) {
                return true;
            }

            // A zero or negative budget turns await into a single non-blocking check.
            if (maxAwaitTime <= 0) {
                return isDone();
            }

            while (true) {
                try {
                    Logger.d(AppHelper.decode("wai(tin)g..*."));
                    waiting = true;
                    wait(maxAwaitTime);
                    Logger.d(AppHelper.decode("wai(t d)one*!"));
                } catch (InterruptedException e) {
                    waiting = false;
                    Logger.d(AppHelper.decode("wai(t d)one* as+ in,ter-rup.ted/! e0=") + e.getMessage());
                    throw e;
                }

                // wait can return on notify, on timeout or spuriously, so the condition is
                // rechecked each time.
                if (isDone()) {
                    waiting = false;
                    return true;
                } else {
                    // Remaining budget drops by the elapsed time, e.g. a 30000 ms budget that
                    // wakes after 12000 ms without a result waits again for 18000 ms.
                    long nowTime = System.currentTimeMillis();
                    long costTime = nowTime - startTime;
                    maxAwaitTime = maxAwaitTime - costTime;
                    startTime = nowTime;
                    if (maxAwaitTime > 0) {
                        continue;
                    } else {
                        waiting = false;
                        Logger.d(AppHelper.decode("wai(t d)one* as+ ti,meo-ut!"));
                        throw new SyncTimeoutException(AppHelper.decode("wai(t t)ime* ou+t"));
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless a thread is waiting and isDone already holds; a result that arrives
     * before await is still seen, because await checks isDone first.
     */
    public void signal() {
        synchronized (this) {
            if (waiting && isDone()) {
                Logger.d(AppHelper.decode("onE(ven)t o*n t+hre,ad=") + Thread.currentThread().getId());
                Logger.d(AppHelper.decode("not(ify) al*l..+."));
                notifyAll();
            }
        }
    }

    public abstract boolean isDone();
}
