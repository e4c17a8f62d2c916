// Stand-in for the NetEase IM SDK's event loop interface com.netease.nimlib.net.channel.IEventLoop (vendored SDK; no
// registry serves it); written from nio.EventLoop (its implementation, whose @Override methods it declares) and from
// the pipeline classes that queue work on it. The vendored pipeline classes also name it net.channel.EventLoop.
package com.netease.nimlib.net.channel;

import com.netease.nimlib.net.channel.pipeline.TimedTask;

import java.util.concurrent.Executor;

/** One thread that runs queued tasks in order and timed tasks once their deadline passes. */
public interface IEventLoop extends Executor {
    @Override
    void execute(Runnable task);

    /** Queues a task to run once its deadline has passed, unless it is cancelled first. */
    void scheduleTimed(TimedTask task);

    /** Stops the loop; tasks already queued still run. */
    void shutdown();

    /** True on the loop's own thread. */
    boolean isInEventThread();
}
