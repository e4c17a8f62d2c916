/*
 * Holds the outcome of one asynchronous channel operation and tells registered listeners when it
 * completes. A future is pending while result and cause are both null. setResult stores a value,
 * or the SUCCESS sentinel when given null; cancel stores the CANCELLED sentinel; setCause records
 * a failure. Every completion path calls notifyListeners, which runs the listeners on the
 * channel's event-loop thread.
 */
package com.netease.nimlib.net.channel.pipeline;

import app.socket.MessageLogFilter;
import app.text.AppHelper;

import com.netease.nimlib.net.channel.IEventLoop;
import com.netease.nimlib.net.util.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelFuture {

    private static final Signal SUCCESS = new Signal(AppHelper.removeMarkers("SUC(CES)S"));
    private static final Signal CANCELLED = new Signal(AppHelper.removeMarkers("CAN(CEL)ED"));
    private List<FutureListener> listeners;
    private IEventLoop eventLoop;
    private Channel2 channel;
    private Object result;
    private Throwable cause;

    public ChannelFuture(Channel2 channel) {
        this.channel = channel;
        this.eventLoop = channel.getDispatcher().getEventLoop();
    }

    private void notifyListeners() {
        // Listeners always run on the event-loop thread. They run inline when the caller is
        // already on that thread, and are otherwise posted through ChannelUtils.executeSafely.
        if (eventLoop.isInEventThread()) {
            invokeListeners();
        } else {
            ChannelUtils.executeSafely(eventLoop, new Runnable() {
                @Override
                public void run() {
                    invokeListeners();
                }
            });
        }
    }

    private void invokeListeners() {
        List<FutureListener> copy;
        // The list is copied under the lock and iterated outside it. A listener can therefore add
        // or clear listeners inside onComplete without a concurrent-modification failure.
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        for (FutureListener listener : copy) {
            listener.onComplete(this);
        }
    }

    public Channel2 getChannel() {
        return channel;
    }

    public void clearListeners() {
        if (listeners != null) {
            synchronized (this) {
                listeners.clear();
            }
        }
    }

    public boolean cancel() {
        // The unlocked check is only a fast path. The second check, under the lock, decides, so at
        // most one caller gets true.
        if (isDone()) {
            return false;
        }
        synchronized (this) {
            if (isDone()) {
                return false;
            }
            result = CANCELLED;
        }
        notifyListeners();
        return true;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(AppHelper.removeMarkers("Cha(nne)lFu*tur+e{"));
        MessageLogFilter.appendTexts(buf, super.toString(), ", r(esu)lt=");
        buf.append(result)
                .append(AppHelper.removeMarkers(", c(aus)e="))
                .append(cause)
                .append('}');
        return buf.toString();
    }

    /**
     * Runs the listeners on the caller's own thread, with no event-loop check.
     */
    public static void invokeListenersFor(ChannelFuture future) {
        future.invokeListeners();
    }

    public void addListener(final FutureListener listener) {
        synchronized (this) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            // Duplicates are ignored. A listener added before completion is reached later by
            // notifyListeners; one added after completion is called at once by notifyListener.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        notifyListener(listener);
    }

    private void notifyListener(final FutureListener listener) {
        if (!isDone()) {
            return;
        }
        if (eventLoop.isInEventThread()) {
            listener.onComplete(this);
        } else {
            ChannelUtils.executeSafely(eventLoop, new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(ChannelFuture.this);
                }
            });
        }
    }

    public void setResult(Object result) {
        if (result == null) {
            // Null becomes the SUCCESS sentinel so that isDone turns true even when no value is
            // supplied.
            result = SUCCESS;
        }
        synchronized (this) {
            // A cancelled future keeps its state. Otherwise a later result replaces an earlier one
            // and clears any cause.
            if (this.result == CANCELLED) {
                return;
            }
            this.result = result;
            this.cause = null;
        }
        notifyListeners();
    }

    public void setCause(Throwable cause) {
        // Unlike setResult, this takes no lock and does not check for cancellation.
        this.cause = cause;
        notifyListeners();
    }

    public Throwable getCause() {
        return cause;
    }

    public boolean isDone() {
        return result != null || cause != null;
    }

    public boolean isSuccess() {
        // This is also true while the future is pending, because it only rules out a cause and
        // cancellation; check isDone first.
        return cause == null && result != CANCELLED;
    }

    public boolean isCancelled() {
        return result == CANCELLED;
    }

    public static final class Signal {
        String name;

        public Signal(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return AppHelper.removeMarkers("Cha(nne)lFu*tur+eRe,sul-t ") + name;
        }
    }
}
