/*
 * Coroutine body that forwards a log string to the statistics handler. When resumed, it wraps
 * logData in a one-entry map, builds a ReportTask for a fixed action and posts it to
 * StatisticsManager's handler, so building and sending happen on that handler's thread. It has no
 * suspension point, so each run finishes in one step and returns Unit.
 */
package app.statistics;

import app.config6.LogConfig;
import app.context.AppRuntime;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.log.ReportTask;
import app.text.AppHelper;

import java.util.HashMap;

/**
 * 将日志投递到统计处理线程的挂起任务
 */
public final class StatusReportTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String logData;

    public StatusReportTask(String logData, Continuation continuation) {
        super(2, continuation);
        this.logData = logData;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Each start gets a fresh copy bound to the new continuation and carrying the same
        // logData.
        return (Continuation<Unit>) (Continuation) new StatusReportTask(logData, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((StatusReportTask) (Object) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        LogConfig logConfig = AppRuntime.Companion.getInstance().getConfig();
        String path = AppHelper.removeMarkers("sta(t_q)ual*ity");
        HashMap params = MapsKt.hashMapOf(new Pair<>(AppHelper.removeMarkers("log"), logData));
        StatisticsManager manager = StatisticsManager.Companion.getInstance();
        ReportTask task = new ReportTask(path, params);
        manager.getHandler().post(task);
        return Unit.INSTANCE;
    }
}
