/*
 * Drives NIO channels on the event-loop thread: each pass waits on a Selector, hands ready keys to
 * the ChannelHandler attached to them, then runs queued tasks. Waiting either polls immediately
 * when tasks are queued or blocks until the next timed task is due, and a shared wakeup flag lets
 * other threads interrupt the wait with at most one selector.wakeup per pass. If select keeps
 * returning early with nothing to do, the selector is replaced and every channel re-registered on
 * the new one. When shutdown begins, every attached handler is closed and the loop exits once
 * processOnce reports completion.
 */
package com.netease.nimlib.net.nio;

import android.os.SystemClock;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.pipeline.ChannelException;
import com.netease.nimlib.net.channel.pipeline.ChannelHandler;

import app.text.StringDecoder;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.SelectorProvider;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SelectorLoop extends EventLoop {

    private static final String TAG = "f";

    /**
     * Number of consecutive early select returns that triggers a selector rebuild.
     */
    private static final int MAX_WOKEN_COUNT = 512;

    /**
     * True while a wakeup from another thread is outstanding, so later callers skip redundant
     * selector.wakeup calls until runLoop clears it.
     */
    private final AtomicBoolean wakeupPending;
    private final SelectorProvider selectorProvider;
    private Selector selector;
    private boolean woken;
    /**
     * Reset before each dispatch pass; when true, dispatchKeys restarts from the selector's
     * current selected set.
     */
    private boolean rescanRequired;

    public SelectorLoop() {
        wakeupPending = new AtomicBoolean();
        selectorProvider = SelectorProvider.provider();
        // Opened eagerly, so construction fails with ChannelException if no selector can be made.
        selector = openSelector();
    }

    private Selector openSelector() {
        try {
            return selectorProvider.openSelector();
        } catch (IOException e) {
            throw new ChannelException(StringDecoder.decode("fai(led) to* op+en ,a n-ew .sel/ect0or"), e);
        }
    }

    /**
     * Replaces the selector on the loop thread, re-posting itself through execute when called
     * elsewhere; if a new selector cannot be opened, the old one stays in use.
     */
    private void rebuildSelector() {
        if (!isInEventThread()) {
            execute(new Runnable() {
                @Override
                public void run() {
                    rebuildSelector();
                }
            });

            return;
        }

        Selector oldSelector = selector;
        if (oldSelector == null) {
            return;
        }

        Selector newSelector;

        try {
            newSelector = openSelector();
        } catch (Exception e) {
            Logger.logDebugWithException(TAG, StringDecoder.decode("Fai(led) to* cr+eat,e a- ne.w S/ele0cto1r."), e);
            return;
        }

        for (; ; ) {
            try {
                // Each valid key not yet on the new selector is cancelled and registered again
                // with the same interest ops and attachment, and its handler is given the new key.
                for (SelectionKey key : oldSelector.keys()) {
                    Object attachment = key.attachment();

                    try {
                        if (!key.isValid() || key.channel().keyFor(newSelector) != null) {
                            continue;
                        }

                        int interestOps = key.interestOps();
                        key.cancel();
                        SelectionKey newKey = key.channel().register(newSelector, interestOps, attachment);

                        if (attachment instanceof ChannelHandler) {
                            ((ChannelHandler) attachment).setSelectionKey(newKey);
                        }
                    } catch (Exception e) {
                        Logger.logDebugWithException(TAG,
                                StringDecoder.decode("Fai(led) to* re+-re,gis-ter. a /Cha0nne1l t2o t3he 4new5 Se6lec7tor8."),
                                e);

                        // A channel that cannot be moved is closed through its handler rather than
                        // left on the discarded selector.
                        if (attachment instanceof ChannelHandler) {
                            ((ChannelHandler) attachment).close();
                        }
                    }
                }

                // If the key set changes during iteration the pass restarts, and the keyFor check
                // skips channels already moved.
                break;
            } catch (ConcurrentModificationException e) {
                // the key set changed while iterating; start over
            }
        }

        // The field is swapped before the old selector is closed, so later code only sees the new
        // selector.
        selector = newSelector;

        try {
            oldSelector.close();
        } catch (Throwable t) {
            Logger.logDebugWithException(TAG, StringDecoder.decode("Fai(led) to* cl+ose, th-e o.ld /Sel0ect1or."), t);
        }
    }

    private void dispatchSelectedKeys() {
        dispatchKeys(selector.selectedKeys());
    }

    private void closeAllChannels() {
        // Handlers are collected first so that no handler is closed while the key set is being
        // iterated.
        ArrayList<ChannelHandler> handlers = new ArrayList<ChannelHandler>(selector.keys().size());
        for (SelectionKey key : selector.keys()) {
            Object attachment = key.attachment();
            if (attachment instanceof ChannelHandler) {
                handlers.add((ChannelHandler) attachment);
            }
        }

        for (ChannelHandler channelHandler : handlers) {
            channelHandler.close();
        }
    }

    /**
     * Blocks until keys are ready, a wakeup or task appears, or the next timed task is due; with
     * getNextDelay at 200 ms, a select returning empty after 50 ms restarts with start updated, so
     * only 150 ms remain.
     */
    private void selectWithTimeout() throws IOException {
        Selector selector = this.selector;
        try {
            long start = SystemClock.elapsedRealtime();
            long deadline = start + getNextDelay();
            int nSelected = 0;
            for (; ; ) {
                long timeout = deadline - start;
                // An overdue timed task gives a non-positive timeout, so the selector is polled
                // once without blocking.
                if (timeout <= 0) {
                    if (nSelected != 0) {
                        break;
                    }

                    selector.selectNow();
                } else {
                    int selectedKeyCount = selector.select(timeout);
                    nSelected++;

                    // Any ready key, wakeup or queued task ends the wait so runLoop can handle it.
                    if (selectedKeyCount != 0 || woken || wakeupPending.get() || hasTasks()) {
                        break;
                    }

                    if (Thread.interrupted()) {
                        Logger.logInfo(TAG, StringDecoder.decode("Sel(ect)or.*sel+ect,() -ret.urn/ed 0pre1mat2ure3ly 4bec5aus6e T7hre8ad.9cur:ren;tTh<rea=d()>.in?ter@rupAt()B waCs cDallEed.F UsGe NHioEIvenJtLoKop.LshuMtdoNwnGOracPefuQllyR() Sto TshuUtdoVwn WtheX NiYoEvZent[Loo\\p."));
                    } else if (nSelected < MAX_WOKEN_COUNT) {
                        start = SystemClock.elapsedRealtime();
                        continue;
                    } else {
                        Logger.logInfo(TAG, StringDecoder.decode("Sel(ect)or.*sel+ect,() -ret.urn/ed 0pre1mat2ure3ly ") + nSelected
                                + StringDecoder.decode(" ti(mes) in* a +row,; r-ebu.ild/ing0 se1lec2tor3."));

                        // After the rebuild, the local variable still refers to the closed
                        // selector, so the poll uses the field.
                        rebuildSelector();

                        this.selector.selectNow();
                    }
                }

                nSelected = 1;
                break;
            }

            // nSelected counts select calls, so minus one it is the number of early returns
            // reported.
            if (nSelected > 3) {
                Logger.logInfo(TAG, StringDecoder.decode("Sel(ect)or.*sel+ect,() -ret.urn/ed 0pre1mat2ure3ly ") + (nSelected - 1)
                        + StringDecoder.decode(" ti(mes) in* a +row,."));
            }
        } catch (CancelledKeyException e) {
            Logger.logWarningWithException(TAG, CancelledKeyException.class.getSimpleName()
                    + StringDecoder.decode(" ra(ise)d b*y a+ Se,lec-tor. - /JDK0 bu1g?"), e);
        }
    }

    @Override
    public void runLoop() {
        for (; ; ) {
            // Clearing the flag lets the next wakeup from another thread call selector.wakeup
            // again; the old value tells selectWithTimeout a wakeup already came.
            woken = wakeupPending.getAndSet(false);
            try {
                if (hasTasks()) {
                    // Queued tasks must not wait, so ready keys are collected without blocking.
                    selectNow();
                } else {
                    selectWithTimeout();

                    // A wakeup that arrived while the select was finishing is turned into a
                    // selector wakeup, so the next select returns at once instead of blocking.
                    if (wakeupPending.get()) {
                        selector.wakeup();
                    }
                }

                rescanRequired = false;

                dispatchSelectedKeys();

                runTasks();

                if (isShuttingDown()) {
                    // Channels are closed each pass while shutting down, and the loop ends only
                    // when processOnce reports no more work.
                    closeAllChannels();
                    if (processOnce()) {
                        break;
                    }
                }
            } catch (Throwable t) {
                // Errors never end the loop; the one-second pause keeps a persistent failure from
                // spinning at full speed.
                Logger.logDebugWithException(TAG, StringDecoder.decode("Une(xpe)cte*d e+xce,pti-on .in /the0 se1lec2tor3 lo4op."), t);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignored, the loop goes on
                }
            }
        }
    }

    @Override
    public void closeResources() {
        try {
            selector.close();
        } catch (IOException e) {
            Logger.logDebugWithException(TAG, StringDecoder.decode("Fai(led) to* cl+ose, a -sel.ect/or."), e);
        }
    }

    /**
     * Polls without blocking; the finally step re-arms a pending wakeup so the following select
     * does not miss it.
     */
    public void selectNow() throws IOException {
        try {
            selector.selectNow();
        } finally {
            if (wakeupPending.get()) {
                selector.wakeup();
            }
        }
    }

    /**
     * The caller guarantees a non-empty set before the first next; each key is removed before
     * dispatch so it is not handled again on the next select.
     */
    private void dispatchKeys(Set<SelectionKey> selectedKeys) {
        if (selectedKeys.isEmpty()) {
            return;
        }

        Iterator<SelectionKey> i = selectedKeys.iterator();
        for (; ; ) {
            final SelectionKey k = i.next();
            final Object a = k.attachment();
            i.remove();

            if (a instanceof ChannelHandler) {
                dispatchKey(k, (ChannelHandler) a);
            }

            if (!i.hasNext()) {
                break;
            }

            if (rescanRequired) {
                selectedKeys = selector.selectedKeys();

                if (selectedKeys.isEmpty()) {
                    break;
                }

                i = selectedKeys.iterator();
            }
        }
    }

    /**
     * An invalid key closes its handler; a ready set of zero is treated as readable, and a handler
     * closed by read gets no write or connect handling.
     */
    private static void dispatchKey(SelectionKey k, ChannelHandler h) {
        if (!k.isValid()) {
            h.close();
            return;
        }

        try {
            int readyOps = k.readyOps();
            if ((readyOps & SelectionKey.OP_READ) != 0 || readyOps == 0) {
                h.read();

                if (!h.isOpen()) {
                    return;
                }
            }

            if ((readyOps & SelectionKey.OP_WRITE) != 0) {
                h.writeHandler().flush();
            }

            if ((readyOps & SelectionKey.OP_CONNECT) != 0) {
                // OP_CONNECT is cleared from the interest set before finishConnect so the selector
                // stops reporting the finished connect as ready.
                k.interestOps(k.interestOps() & ~SelectionKey.OP_CONNECT);
                h.connectHandler().finishConnect();
            }
        } catch (CancelledKeyException e) {
            h.close();
        }
    }

    @Override
    public void wakeup(boolean inEventThread) {
        // The loop thread is not blocked in select when it calls this, so only other threads wake
        // it, and only the first since runLoop last cleared the flag.
        if (!inEventThread && wakeupPending.compareAndSet(false, true)) {
            selector.wakeup();
        }
    }

    public Selector getSelector() {
        // The returned selector may be replaced by a rebuild, so holding on to it can leave a
        // caller with a closed selector.
        return selector;
    }
}
