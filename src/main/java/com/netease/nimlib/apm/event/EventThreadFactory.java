/*
 * Thread factory that hands the creation of every thread to ApmEventTracker.createThread.
 */
package com.netease.nimlib.apm.event;

import java.util.concurrent.ThreadFactory;

public final class EventThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return ApmEventTracker.createThread(runnable);
    }
}
