/*
 * Collects tasks in pending and runs them in insertion order when drained, all while holding lock.
 */
package app.ui.window;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DeferredRunner {
    public final Object lock = new Object();
    public Function0<Unit> onFinish = null;
    public Executor executor = null;
    /**
     * Set by drain and never reset here.
     */
    public boolean isClosed = false;
    public final ArrayList<Function0<Unit>> pending = new ArrayList();

    public DeferredRunner(HostActivity.Lifecycle lifecycle, GameLobbyList gameLobbyList) {}

    /**
     * Tasks run while lock is held, and a task that adds to pending during the loop makes the
     * for-each throw ConcurrentModificationException. Clearing after the loop means each queued
     * task runs once.
     */
    public final void drain() {
        synchronized (this.lock) {
            this.isClosed = true;
            for (Function0<Unit> task : this.pending) {
                task.invoke();
            }
            this.pending.clear();
        }
    }
}
