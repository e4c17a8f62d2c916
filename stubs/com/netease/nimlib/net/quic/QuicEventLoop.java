// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.quic.QuicEventLoop (vendored SDK; no registry serves it);
// written from WebSocketConnectionBuilder (which makes one and shuts it down) and WebSocketChannel (which runs its
// pipeline on it). The WebSocket transport (OkHttp) does its own I/O, so this loop only runs tasks.
package com.netease.nimlib.net.quic;

import com.netease.nimlib.net.nio.EventLoop;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** An event loop without a selector: it sleeps until a task is queued or the next timed task is due. */
public final class QuicEventLoop extends EventLoop {
    private final Semaphore wakeups = new Semaphore(0);

    @Override
    public void runLoop() {
        for (;;) {
            if (!hasTasks()) {
                long delay = Math.max(0L, getNextDelay());
                try {
                    wakeups.tryAcquire(delay, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            wakeups.drainPermits();
            runTasks();
            if (isShuttingDown() && processOnce()) {
                break;
            }
        }
    }

    /** Releases the wake-ups no one waits for any more. */
    @Override
    public void closeResources() {
        wakeups.drainPermits();
    }

    @Override
    public void wakeup(boolean inEventThread) {
        if (!inEventThread) {
            wakeups.release();
        }
    }
}
