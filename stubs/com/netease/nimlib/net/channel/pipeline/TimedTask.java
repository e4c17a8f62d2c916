// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.channel.pipeline.TimedTask (vendored SDK; no registry
// serves it); written from nio.EventLoop (which keeps these in a priority queue by deadline, compared with
// SystemClock.elapsedRealtime()) and ChannelPipeline's connect timer.
package com.netease.nimlib.net.channel.pipeline;

import android.os.SystemClock;

/** A task due a given number of milliseconds after it was made; it can be cancelled before it runs. */
public abstract class TimedTask implements Runnable, Comparable<TimedTask> {
    private final long deadline;
    private volatile boolean cancelled;

    protected TimedTask(long delayMillis) {
        this.deadline = SystemClock.elapsedRealtime() + Math.max(0L, delayMillis);
    }

    /** The elapsedRealtime() in milliseconds at which the task is due. */
    public long getDeadline() {
        return deadline;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public int compareTo(TimedTask other) {
        return Long.compare(deadline, other.deadline);
    }
}
