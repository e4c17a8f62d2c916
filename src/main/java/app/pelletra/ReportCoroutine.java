/*
 * Runs the reporting step that PelleTra.detectIssue launches on the IO dispatcher when the base
 * class returns no status. When the global report switch is on and the throttle window has passed,
 * it converts the issue's parameters to strings, sends kind 1025 issues to EventTracker with one
 * extra entry, and stamps the owner's last report time.
 */
package app.pelletra;

import app.detect.DetectIssue;
import app.detect.EventTracker;

import kotlin.collections.MapsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import settings.ReportSwitch;

import app.text.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The owner whose config and lastReportMillis drive the throttle.
     */
    public final PelleTra self;

    /**
     * The detectIssue state continuation, carried into each copy made by create.
     */
    public final Continuation continuation;

    public final DetectIssue issue;

    public ReportCoroutine(Continuation completion, PelleTra self, Continuation continuation, DetectIssue issue) {
        super(2, completion);
        this.self = self;
        this.continuation = continuation;
        this.issue = issue;
    }

    /**
     * Builds a fresh coroutine with the same owner, continuation and issue, bound to the new
     * completion.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Continuation awaiting = continuation;
        DetectIssue detectIssue = issue;
        return (Continuation<Unit>) (Continuation) new ReportCoroutine(completion, self, awaiting, detectIssue);
    }

    /**
     * Starts the lambda by creating a copy for the given completion and running its body once with
     * Unit.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ReportCoroutine) (Object) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (ReportSwitch.reportEnabled) {
            long currentTimeMillis = System.currentTimeMillis();
            PelleTra canary = self;
            // report at most once per half period
            if (currentTimeMillis - canary.lastReportMillis < canary.config.longTimeoutMillis / 2) {
                return Unit.INSTANCE;
            }
            Map params = issue.params;
            // mapCapacity sizes the map for this many entries. Each value is replaced by its
            // toString, so the Long values become strings.
            Map values = new LinkedHashMap<>(MapsKt.mapCapacity(params.size()));
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                values.put(entry.getKey(), entry.getValue().toString());
            }
            if (issue.kind == 1025) {
                String event = StringDecoder.decode("fl_(apm)_ap*p_m+emo,ry");
                Map extras = new LinkedHashMap<>();
                extras.putAll(values);
                extras.put(StringDecoder.decode("cmv(er"), StringDecoder.decode("1.1(.1"));
                EventTracker.reportAction(event, extras);
            }
            // Stamped after every call that passes the throttle, whatever the issue kind, so a
            // 1026 or 1027 issue also starts a new window.
            self.lastReportMillis = System.currentTimeMillis();
        }
        return Unit.INSTANCE;
    }
}
