/*
 * Holds the state of ReportDialogs.reportGroup across suspension: label picks the step, and
 * groupId and result keep values between steps.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of ReportDialogs.reportGroup.
 */
public final class DelayContinuation extends ContinuationImpl {

    public int label;

    public long groupId;

    public Object result;

    public DelayContinuation() {
        super(null);
        throw null;
    }

    public DelayContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        this.result = $result;
        // The sign bit tells reportGroup that this continuation is resuming, so it reuses this
        // object.
        this.label |= Integer.MIN_VALUE;
        return ReportDialogs.reportGroup(null, 0L, this);
    }

}
