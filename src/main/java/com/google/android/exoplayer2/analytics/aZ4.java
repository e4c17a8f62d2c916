/*
 * Holds a kind code and two values that are used three ways. As a scheduled action, it times out
 * an unfinished billing job. As a Gson ObjectConstructor, it asks an InstanceCreator for a Type.
 * As a ListenerSet event, it reports an exception or a tracks change.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

import billing.query.BaseJob;
import billing.query.JobResult;
import billing.query.BillingManager;
import scheduler.JobContext;
import task.Action;

public final class aZ4 implements ListenerSet.Event, ObjectConstructor, Action {
    public final int is;
    public final Object zq;
    public final Object EY;

    public aZ4(int kind, Object obj, Object obj2) {
        this.is = kind;
        this.zq = obj;
        this.EY = obj2;
    }

    @Override
    public final void execute() {
        BaseJob baseJob = (BaseJob) this.zq;
        JobContext jobContext = (JobContext) this.EY;
        Object obj = BaseJob.LOCK;
        // A completed job is left alone, so this action has no effect on a job that has already
        // finished.
        if (!baseJob.isCompleted()) {
            // The timeout result carries the TimedOut status, no data and -1, and the job's
            // current running flag is passed along with it.
            baseJob.handleResult(jobContext, new JobResult<>(BillingManager.TimedOut, null, -1L), baseJob.isRunning());
        }
    }

    @Override
    public final Object construct() {
        // Delegates straight to the creator with the stored Type.
        return ((InstanceCreator) this.zq).createInstance((Type) this.EY);
    }

    @Override
    public void invoke(Object listener) {
        int k = is;
        Object v = EY;
        AnalyticsListener.EventTime et = (AnalyticsListener.EventTime) zq;
        switch (k) {
            case 0:
                DefaultAnalyticsCollector.asZ(et, (Exception) v, (AnalyticsListener) listener);
                break;
            default:
                ((AnalyticsListener) listener).onTracksChanged(et, (Tracks) v);
                break;
        }
    }
}
