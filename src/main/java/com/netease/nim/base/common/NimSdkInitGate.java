/*
 * Holds back work until a one-time initialization is signalled. markStarted lets only the first
 * caller claim the start. markReady flips the ready flag once, opens the latch that awaitReady
 * waits on, and runs the blocks queued by runWhenReady. All state is static, so every use of
 * INSTANCE shares the same flags, latch and queue.
 */
package com.netease.nim.base.common;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NimSdkInitGate {
    private static final AtomicBoolean started = new AtomicBoolean(false);
    private static final AtomicBoolean ready = new AtomicBoolean(false);
    private static final CountDownLatch latch = new CountDownLatch(1);
    private static final CopyOnWriteArrayList<Function0<Unit>> callbacks = new CopyOnWriteArrayList<>();

    private NimSdkInitGate() {
    }

    public static final NimSdkInitGate INSTANCE = new NimSdkInitGate();

    /**
     * Returns true only for the first call; every later call sees started already set and gets
     * false.
     */
    public final boolean markStarted() {
        return started.compareAndSet(false, true);
    }

    public final boolean isReady() {
        return ready.get();
    }

    /**
     * An interrupt during the wait is rethrown unchecked through sneakyThrow rather than turned
     * into false.
     */
    public final boolean awaitReady(long timeoutMillis) {
        try {
            if (isReady()) {
                return true;
            }
            // A zero or negative timeout makes this a plain non-blocking check.
            if (timeoutMillis <= 0L) {
                return false;
            }
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void runWhenReady(Function0<Unit> block) {
        if (isReady()) {
            block.invoke();
            return;
        }
        callbacks.add(block);
        // Re-checking after the add covers a markReady that drained the list just before the add;
        // remove acts as a claim, so the block runs only once.
        if (isReady()) {
            if (callbacks.remove(block)) {
                block.invoke();
            }
        }
    }

    public final void markReady() {
        // compareAndSet makes any later markReady a no-op, and the latch counts down only once.
        if (ready.compareAndSet(false, true)) {
            latch.countDown();
            // The copy-on-write iterator walks a snapshot; removing each callback before invoking
            // it stops a racing runWhenReady from also running it.
            Iterator<Function0<Unit>> it = callbacks.iterator();
            while (it.hasNext()) {
                Function0<Unit> callback = it.next();
                if (callbacks.remove(callback)) {
                    callback.invoke();
                }
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unchanged.
        throw (T) thrown;
    }
}
