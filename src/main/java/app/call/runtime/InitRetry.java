/*
 * Queues a fresh initialization attempt for the controller on the given executor. It keeps the
 * same completer and the start time it was given, so one completer covers the whole series of
 * attempts.
 */
package app.call.runtime;

import java.util.concurrent.Executor;

public final class InitRetry implements Runnable {
    public final HostBonus controller;
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
    public final Executor executor;
    public final long startTime;

    public InitRetry(HostBonus hostBonus, Executor executor, long startTime, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        this.controller = hostBonus;
        this.executor = executor;
        this.startTime = startTime;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.executor.execute(new InitAttempt(this.controller, this.controller.appContext, this.executor, this.completer, this.startTime));
    }
}
