/*
 * A suspend lambda that handles a TokenAction.Reject. Depending on the reject's event type, it
 * calls CallApi.verifyCode or CallApi.removeItem with the reject's token and reports the outcome
 * on a shared feedback flow. A Success emits RefreshFeedback. A Failure that is not a cancellation
 * is logged and emits a Toast2. invokeSuspend is a state machine: label records where to resume,
 * and L$0 carries data across suspensions.
 */
package app.relation2;

import app.audio2.Logger;
import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.dialog.Feedback;
import app.dialog.TokenAction;
import app.model2.RelationStatusCode;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RelationStateCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The label values are: 0 at the start, 1 after verifyCode, 5 after removeItem, 2 and 6 after
     * a refresh emit, and 3, 4, 7 and 8 after a toast emit.
     */
    public int label;
    /**
     * Holds the Reject before the first call, and the Result2 while an emit is suspended.
     */
    public Object L$0;
    public final MutableSharedFlow<Feedback> $feedbackFlow;

    public RelationStateCollector(MutableSharedFlow<Feedback> feedbackFlow, Continuation<? super RelationStateCollector> completion) {
        super(3, (Continuation) completion);
        $feedbackFlow = feedbackFlow;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        TokenAction.Reject reject = (TokenAction.Reject) p2;
        Continuation completion = (Continuation) p3;
        RelationStateCollector relationStateCollector = new RelationStateCollector(this.$feedbackFlow, completion);
        relationStateCollector.L$0 = reject;
        return relationStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // When a suspending call returns this marker, the method returns it and is called again
        // later with the resumed value.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        MutableSharedFlow<Feedback> feedbackFlow = this.$feedbackFlow;
        Result2 bindResult;
        // The labeled blocks are jump targets. handleBindResult leads to the verifyCode result,
        // handleBindFailure to that result's Failure check, handleUnbindFailure to the removeItem
        // Failure check, and a plain break to the removeItem result.
        handleBindFailure: {
            handleBindResult: {
                Result2 unbindResult;
                handleUnbindFailure: {
                    switch (state) {
                        case 0: {
                            ResultKt.throwOnFailure($result);
                            TokenAction.Reject reject = (TokenAction.Reject) this.L$0;
                            RelationStatusCode eventType = reject.getEventType();
                            String token = reject.getToken();
                            // branches on the raw ordinal of the event type
                            switch (eventType.ordinal()) {
                                // The ordinals follow RelationStatusCode's declaration order, so
                                // reordering its constants changes which event starts which call.
                                case 1: {
                                    CallApi callApi = CallPanelHolder.getCallPanel();
                                    // label is set before the call, so a later resume lands in
                                    // case 1 of the outer switch.
                                    this.label = 1;
                                    $result = callApi.verifyCode(token, this);
                                    if ($result == suspended) {
                                        return suspended;
                                    }
                                    break handleBindResult;
                                }
                                case 5: {
                                    CallApi callApi = CallPanelHolder.getCallPanel();
                                    this.label = 5;
                                    $result = callApi.removeItem(token, this);
                                    if ($result == suspended) {
                                        return suspended;
                                    }
                                    break;
                                }
                                // Any other event type ends the run with no request and no
                                // feedback.
                                default:
                                    return Unit.INSTANCE;
                            }
                            break;
                        }
                        case 1:
                            ResultKt.throwOnFailure($result);
                            break handleBindResult;
                        // This resumes after the bind refresh emit. The Success is restored from
                        // L$0, fails the Failure check, and the run ends.
                        case 2:
                            bindResult = (Result2) this.L$0;
                            ResultKt.throwOnFailure($result);
                            break handleBindFailure;
                        // This resumes after a toast emit; nothing is left to do.
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            ResultKt.throwOnFailure($result);
                            return Unit.INSTANCE;
                        case 5:
                            ResultKt.throwOnFailure($result);
                            break;
                        case 6:
                            unbindResult = (Result2) this.L$0;
                            ResultKt.throwOnFailure($result);
                            break handleUnbindFailure;
                        // This code only sets labels 0 to 8, so any other value throws
                        // IllegalStateException with a decoded message.
                        default:
                            throw new IllegalStateException(StringDecoder.AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    unbindResult = (Result2) $result;
                    if (unbindResult instanceof Success) {
                        Logger.ErrorLogger.d(StringDecoder.AppHelper.decode("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"),
                                StringDecoder.AppHelper.decode("rej(ect)Unb*ind+Rel,ati-on .suc/ces0s"));
                        Feedback.RefreshFeedback refreshFeedback = Feedback.RefreshFeedback.INSTANCE;
                        // The result is saved in L$0 before the emit, so case 6 can restore it.
                        this.L$0 = unbindResult;
                        this.label = 6;
                        if (feedbackFlow.emit(refreshFeedback, this) == suspended) {
                            return suspended;
                        }
                    }
                }
                if (unbindResult instanceof Failure) {
                    Throwable error = ((Failure) unbindResult).error;
                    // A cancellation is neither logged nor shown as a toast.
                    if (!(error instanceof CancellationException)) {
                        Logger.ErrorLogger.d(StringDecoder.AppHelper.decode("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"),
                                StringDecoder.AppHelper.decode("rej(ect)Unb*ind+Rel,ati-on .fai/lur0e"));
                        if (error instanceof NetException) {
                            NetException netException = (NetException) error;
                            // A code of 21000 or more shows the server's business message with
                            // resource id 0; for example, 21003 toasts getBizMessage(). Lower
                            // codes and other errors fall through to the R.string.ffi toast.
                            if (netException.getCode() >= 21000L) {
                                Feedback.Toast2 toast = new Feedback.Toast2(0, netException.getBizMessage());
                                this.L$0 = unbindResult;
                                this.label = 7;
                                if (feedbackFlow.emit(toast, this) == suspended) {
                                    return suspended;
                                }
                                // Returning here keeps the generic toast below from also being
                                // emitted.
                                return Unit.INSTANCE;
                            }
                        }
                        Feedback.Toast2 toast = new Feedback.Toast2(R.string.ffi, null);
                        this.L$0 = unbindResult;
                        this.label = 8;
                        if (feedbackFlow.emit(toast, this) == suspended) {
                            return suspended;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // The verifyCode result is handled like removeItem's, using labels 2, 3 and 4.
            bindResult = (Result2) $result;
            if (bindResult instanceof Success) {
                Logger.ErrorLogger.d(StringDecoder.AppHelper.decode("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"),
                        StringDecoder.AppHelper.decode("rej(ect)Bin*dRe+lat,ion- su.cce/ss"));
                Feedback.RefreshFeedback refreshFeedback = Feedback.RefreshFeedback.INSTANCE;
                this.L$0 = bindResult;
                this.label = 2;
                if (feedbackFlow.emit(refreshFeedback, this) == suspended) {
                    return suspended;
                }
            }
        }
        if (bindResult instanceof Failure) {
            Throwable error = ((Failure) bindResult).error;
            if (!(error instanceof CancellationException)) {
                Logger.ErrorLogger.d(StringDecoder.AppHelper.decode("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"),
                        StringDecoder.AppHelper.decode("rej(ect)Bin*dRe+lat,ion- fa.ilu/re"));
                NetException netException;
                // The cast in the condition runs only after the instanceof check succeeds.
                if (error instanceof NetException && (netException = (NetException) error).getCode() >= 21000L) {
                    Feedback.Toast2 toast = new Feedback.Toast2(0, netException.getBizMessage());
                    this.L$0 = bindResult;
                    this.label = 3;
                    if (feedbackFlow.emit(toast, this) == suspended) {
                        return suspended;
                    }
                } else {
                    Feedback.Toast2 toast = new Feedback.Toast2(R.string.ffi, null);
                    this.L$0 = bindResult;
                    this.label = 4;
                    if (feedbackFlow.emit(toast, this) == suspended) {
                        return suspended;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
