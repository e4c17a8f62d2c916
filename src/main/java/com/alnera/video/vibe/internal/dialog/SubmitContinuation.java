/*
 * Keeps the state of ReportRepository.blockUser between suspensions: the step in label, the last
 * result, and the id, notify flag and repository saved before each call.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link ReportRepository#blockUser}.
 */
public final class SubmitContinuation extends ContinuationImpl {
    /** block after report */
    public boolean notify;

    public Object result;

    public int label;

    /** reference saved while suspended */
    public ReportRepository repository;

    public String userId;

    public final ReportRepository owner;

    public SubmitContinuation(ReportRepository owner, Continuation<? super SubmitContinuation> $completion) {
        super((Continuation) $completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        this.result = $result;

        this.label |= Integer.MIN_VALUE;

        // The false passed for notify does not matter, because blockUser restores notify from this
        // object in case 1 and no longer reads it in case 2.
        return this.owner.blockUser((String) null, (String) null, this, false);

    }
}
