/*
 * Coroutine body that fetches a currency rate change from the user service and decides whether the
 * caller sees the anchor info dialog. It reports that decision through the caller's
 * Continuation<Boolean>, not through its own return value, which is Unit when it finishes. A
 * successful result with non-empty pop content is handed to AnchorInfoDialogTask on the main
 * dispatcher, which answers the caller later. A missing value, empty content or a non-cancellation
 * failure answers false here. The label field records which suspension point to continue from.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import game.lobby.CurrencyRateChange;
import app.dataservice.DataService;
import app.dataservice.UserServiceHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import app.text.StringDecoder;
import logging.Logger;

import java.util.concurrent.CancellationException;

public final class AnchorDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the fetch result across the main-thread step, because locals are lost when
     * invokeSuspend returns COROUTINE_SUSPENDED and is re-entered with label 2.
     */
    public Result2 L$0;
    /**
     * State-machine position: 0 before the fetch, 1 while waiting for the fetch, 2 while waiting
     * for the dialog step. Any other value throws, because it means resumption without a start.
     */
    public int label;
    /**
     * The caller's answer channel: it is resumed here with false, or handed on to
     * AnchorInfoDialogTask, whose dismiss listener answers true.
     */
    public final Continuation<Boolean> $continuation;
    public final DialogSession this$0;

    /**
     * The first continuation is kept as the result channel; the second is the completion given to
     * SuspendLambda with arity 2.
     */
    public AnchorDialogTask(DialogSession dialogSession, Continuation continuation, Continuation continuation2) {
        super(2, continuation2);
        this.$continuation = continuation;
        this.this$0 = dialogSession;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Continuation<Boolean> resultContinuation = this.$continuation;
        return (Continuation<Unit>) (Continuation) new AnchorDialogTask(this.this$0, resultContinuation, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a new instance with Unit as the first resume value, which at label 0 is only
        // checked for failure.
        return ((AnchorDialogTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons e10 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i10 = this.label;
        Continuation<Boolean> continuation = this.$continuation;
        Result2 result;
        handled: {
            if (i10 != 0) {
                if (i10 != 1) {
                    if (i10 != 2) {
                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Resumed after the dialog step: the saved result is restored and the success
                    // handling is skipped, so the dialog is not launched twice. Because that
                    // result was a Success, the failure check below does nothing.
                    result = this.L$0;
                    ResultKt.throwOnFailure(obj);
                    break handled;
                }
                // At label 1, obj is the fetch result and falls through to the cast below.
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                DataService gameService = UserServiceHolder.getUserService();
                // The label is set before the call, so a suspended fetch resumes into the label 1
                // branch.
                this.label = 1;
                obj = gameService.fetchCurrencyRateChange(this);
                if (obj == e10) {
                    return e10;
                }
            }
            result = (Result2) obj;
            // For example, a Success whose popContent is non-empty goes to the dialog, while a
            // Success with a null value, null content or empty content resumes the caller with
            // false.
            if (result instanceof Success) {
                CurrencyRateChange currencyRateChange = (CurrencyRateChange) ((Success) result).value;
                Logger logger = Logger.INSTANCE;
                logger.d(StringDecoder.decode("Gui(deD)ial*ogQ+ueu,e"), StringDecoder.decode("get(Gam)eSp*eci+eGu,ide- on.Suc/ces0s"));
                String popContent;
                if (currencyRateChange != null && (popContent = currencyRateChange.getPopContent()) != null && popContent.length() != 0) {
                    logger.d(StringDecoder.decode("Gui(deD)ial*ogQ+ueu,e"),
                            StringDecoder.decode("sho(wAn)cho*rSp+eci,eDi-alo.g o/nSu0cce1ss"));
                    DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
                    MainCoroutineDispatcher main = MainDispatcherLoader.dispatcher;
                    // The caller's continuation is passed along, so the dialog's dismissal, not
                    // this task, gives the final answer.
                    AnchorInfoDialogTask anchorInfoDialogTask = new AnchorInfoDialogTask(this.this$0, currencyRateChange, continuation, null);
                    // The result and label are saved before withContext, so the label 2 re-entry
                    // finds them.
                    this.L$0 = result;
                    this.label = 2;
                    if (BuildersKt.withContext(main, anchorInfoDialogTask, this) == e10) {
                        return e10;
                    }
                } else {
                    continuation.resumeWith(Boolean.FALSE);
                }
            }
        }
        // Reached on the first pass for failures, and on the label 2 re-entry for the saved
        // success, which does not match here.
        if (result instanceof Failure) {
            Throwable throwable = ((Failure) result).error;
            // A CancellationException leaves the caller's continuation unresumed and logs nothing.
            // Any other error is logged with its message and reported as false.
            if (!(throwable instanceof CancellationException)) {
                Logger.INSTANCE.d(StringDecoder.decode("Gui(deD)ial*ogQ+ueu,e"),
                        StringDecoder.decode("sho(wAn)cho*rSp+eci,eDi-alo.g o/nFa0ilu1re:2 ") + throwable.getMessage());
                continuation.resumeWith(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
