/*
 * Keeps the state of ReportRepository.validateToken between suspensions; only the step and the
 * request result need saving.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link ReportRepository#validateToken}.
 */
public final class ValidateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ReportRepository owner;


    public ValidateContinuation(ReportRepository owner, Continuation<? super ValidateContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume validateToken reads only the stored result, so the reason and id given here
        // are not used.
        return this.owner.validateToken((String) null, 0L, this);
    }

}
