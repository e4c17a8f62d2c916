/*
 * Keeps the state of a suspended CrashSender.doSend call. On resumption invokeSuspend saves the
 * result and sets the sign bit of stateFlags to mark the re-entry. It then calls doSend again with
 * null and zero arguments and itself as the continuation. It passes back doSend's return value
 * unchanged, which may be the suspension marker.
 */
package app.crash.sender;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.acra.sender.ReportSenderException;

public final class ReportSenderContinuation extends ContinuationImpl {

    public final CrashSender session;

    public Object result;

    public int stateFlags;

    public ReportSenderContinuation(CrashSender session, Continuation<? super ReportSenderContinuation> continuation) {

        super((Continuation) continuation);

        this.session = session;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;

        stateFlags |=
                Integer.MIN_VALUE;

        CrashSender sender = session;

        Object response =
                sender.doSend(
                        null,
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        this
                );

        return response;

    }

}
