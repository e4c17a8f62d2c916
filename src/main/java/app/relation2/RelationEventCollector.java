/*
 * Coroutine body that handles one accepted token event and reports the outcome on a Feedback
 * shared flow. The event type's ordinal selects the work: ordinal 1 submits the token with
 * submitInput, ordinal 5 sends it to queryTarget, and every other ordinal returns at once. A
 * Success emits RefreshFeedback, and on the submitInput path it also emits a toast chosen by
 * relation kind. A Failure that is not a cancellation emits an error toast. Nested labeled blocks
 * serve as the resume points, so each label jumps straight to the code that follows its
 * suspension.
 */
package app.relation2;

import app.audio2.Logger;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;

import app.dialog.Feedback;
import app.dialog.RelationKind;
import app.dialog.TokenAction;

import app.model2.RelationStatusCode;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import app.text.AppHelper;

import com.alnera.lib.wire.publish.NetException;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RelationEventCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Flow that receives every refresh and toast event. It is captured in the constructor and
     * passed to each instance created in invoke.
     */
    public final MutableSharedFlow<Feedback> $flow;
    /**
     * L$0 to L$2 keep locals across suspensions. L$0 holds the Accept event while the submitInput
     * path still needs it, and holds the call result once only the failure checks remain.
     */
    public Object L$0;
    public MutableSharedFlow L$1;
    public Result2 L$2;
    /**
     * Values 1 to 9 each mark one suspending call: 1 submitInput, 2 refresh after submit, 3 kind
     * toast, 4 and 5 submit error toasts, 6 queryTarget, 7 refresh after query, 8 and 9 query
     * error toasts.
     */
    public int label;

    public RelationEventCollector(MutableSharedFlow<Feedback> mutableSharedFlow, Continuation<? super RelationEventCollector> continuation) {
        super(3, (Continuation) continuation);
        this.$flow = mutableSharedFlow;
    }

    /**
     * Only the second argument is used. It is cast to TokenAction.Accept, so any other type throws
     * ClassCastException. Each call runs a new instance and leaves this one's state untouched.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        TokenAction.Accept accept = (TokenAction.Accept) p2;
        Continuation continuation = (Continuation) p3;
        RelationEventCollector relationEventCollector = new RelationEventCollector(this.$flow, continuation);
        relationEventCollector.L$0 = accept;
        return relationEventCollector.invokeSuspend(Unit.INSTANCE);
    }

    // State machine: label is the suspension point to resume at.
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        MutableSharedFlow<Feedback> flow2 = this.$flow;
        Result2 bindResult;
        checkBindFailure: {
            afterKindToast: {
                MutableSharedFlow target;
                TokenAction.Accept accept;
                showKindToast: {
                    handleBindResult: {
                        Result2 unbindResult;
                        checkUnbindFailure: {
                            // Resume dispatch: labels 0, 1 and 6 reach the call-result checks,
                            // labels 2 and 3 jump ahead into the submit success path, and labels
                            // 4, 5, 8 and 9 end after their final emit.
                            switch (label) {
                                case 0: {
                                    ResultKt.throwOnFailure($result);
                                    accept = (TokenAction.Accept) this.L$0;
                                    RelationStatusCode eventType = accept.getEventType();
                                    int ordinal = eventType.ordinal();
                                    String token = accept.getToken();
                                    // Ordinals are compared as plain integers, so reordering the
                                    // RelationStatusCode constants changes which branch runs.
                                    switch (ordinal) {
                                        case 1: {
                                            CallApi callPanel = CallPanelHolder.getCallPanel();
                                            // Accept is saved because the kind toast needs it
                                            // after resuming.
                                            this.L$0 = accept;
                                            this.label = 1;
                                            Object value = callPanel.submitInput(token, this);
                                            if (value == suspended) {
                                                return suspended;
                                            }
                                            $result = value;
                                            // An immediate result skips the resume path and goes
                                            // straight to the submit result checks after the
                                            // handleBindResult block.
                                            break handleBindResult;
                                        }
                                        case 5: {
                                            CallApi callPanel = CallPanelHolder.getCallPanel();
                                            this.label = 6;
                                            $result = callPanel.queryTarget(token, this);
                                            if ($result == suspended) {
                                                return suspended;
                                            }
                                            // This break leaves the outer switch and reaches the
                                            // queryTarget result checks below.
                                            break;
                                        }
                                        default:
                                            return Unit.INSTANCE;
                                    }
                                    break;
                                }
                                // Resumed after submitInput, so $result holds its outcome.
                                case 1:
                                    accept = (TokenAction.Accept) this.L$0;
                                    ResultKt.throwOnFailure($result);
                                    break handleBindResult;
                                case 2:
                                    // Resumed after the refresh emit. The state saved at label 2
                                    // is restored before going on to the kind toast.
                                    bindResult = this.L$2;
                                    target = this.L$1;
                                    accept = (TokenAction.Accept) this.L$0;
                                    ResultKt.throwOnFailure($result);
                                    break showKindToast;
                                case 3:
                                    // Resumed after the kind toast. Only the saved Success is
                                    // needed, and the Failure check below does nothing for it.
                                    bindResult = (Result2) this.L$0;
                                    ResultKt.throwOnFailure($result);
                                    break afterKindToast;
                                case 4:
                                case 5:
                                case 8:
                                case 9:
                                    // These labels are the final emits of their paths, so resuming
                                    // only rethrows a failure.
                                    ResultKt.throwOnFailure($result);
                                    return Unit.INSTANCE;
                                case 6:
                                    ResultKt.throwOnFailure($result);
                                    break;
                                case 7:
                                    unbindResult = (Result2) this.L$0;
                                    ResultKt.throwOnFailure($result);
                                    break checkUnbindFailure;
                                default:
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            // Reached from label 0 for ordinal 5 and from label 6. A result that
                            // is neither Success nor Failure ends with Unit.
                            unbindResult = (Result2) $result;
                            if (unbindResult instanceof Success) {
                                Logger.instance.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"), AppHelper.removeMarkers("app(rov)eUn*bin+dRe,lat-ion. su/cce0ss"));
                                Feedback.RefreshFeedback refreshFeedback = Feedback.RefreshFeedback.INSTANCE;
                                // The result is saved so the Failure check after resuming at label
                                // 7 can read it. For a Success that check is false and the method
                                // returns.
                                this.L$0 = unbindResult;
                                this.label = 7;
                                if (flow2.emit(refreshFeedback, this) == suspended) {
                                    return suspended;
                                }
                            }
                        }
                        if (unbindResult instanceof Failure) {
                            Throwable exception = ((Failure) unbindResult).error;
                            if (!(exception instanceof CancellationException)) {
                                Logger.instance.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"), AppHelper.removeMarkers("app(rov)eUn*bin+dRe,lat-ion. fa/ilu0re"));
                                if (exception instanceof NetException) {
                                    NetException netException = (NetException) exception;
                                    // Codes at or above 21000 show the exception's bizMessage with
                                    // resource 0. For example, code 21005 gives Toast2(0,
                                    // bizMessage), while code 500 falls through to the fixed
                                    // string toast.
                                    if (netException.getCode() >= 21000L) {
                                        Feedback.Toast2 toast = new Feedback.Toast2(0, netException.getBizMessage());
                                        this.L$0 = unbindResult;
                                        this.label = 8;
                                        if (flow2.emit(toast, this) == suspended) {
                                            return suspended;
                                        }
                                        // Returning here keeps the fixed string toast below from
                                        // being emitted as well.
                                        return Unit.INSTANCE;
                                    }
                                }
                                // This fixed string toast is also used for errors that are not
                                // NetExceptions.
                                Feedback.Toast2 toast = new Feedback.Toast2(com.alnera.video.vibe.R.string.ffi, null);
                                this.L$0 = unbindResult;
                                this.label = 9;
                                if (flow2.emit(toast, this) == suspended) {
                                    return suspended;
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                    // Any result that is not a Success, Failure included, skips the refresh and
                    // kind toast and goes to the failure checks.
                    bindResult = (Result2) $result;
                    if (!(bindResult instanceof Success)) {
                        break checkBindFailure;
                    }
                    Logger.instance.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"), AppHelper.removeMarkers("app(rov)eBi*ndR+ela,tio-n s.ucc/ess"));
                    Feedback.RefreshFeedback refreshFeedback2 = Feedback.RefreshFeedback.INSTANCE;
                    this.L$0 = accept;
                    // flow2 is stored as L$1 so the resumed path can emit the kind toast on it as
                    // target.
                    this.L$1 = flow2;
                    this.L$2 = bindResult;
                    this.label = 2;
                    if (flow2.emit(refreshFeedback2, this) == suspended) {
                        return suspended;
                    }
                    target = flow2;
                }
                // Each relation kind maps to its own string resource. A kind outside these three
                // throws NoWhenBranchMatchedException.
                RelationKind type = accept.getType();
                int resId;
                switch (type) {
                    case Couple:
                        resId = com.alnera.video.vibe.R.string.frg;
                        break;
                    case Bestie:
                        resId = com.alnera.video.vibe.R.string.fr3;
                        break;
                    case Soulmate:
                        resId = com.alnera.video.vibe.R.string.frh;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                Feedback.Toast2 kindToast = new Feedback.Toast2(resId, null);
                this.L$0 = bindResult;
                // L$1 and L$2 are cleared because only L$0 is read after resuming at label 3.
                this.L$1 = null;
                this.L$2 = null;
                this.label = 3;
                if (target.emit(kindToast, this) == suspended) {
                    return suspended;
                }
            }
        }
        // For a Success that arrives here after the kind toast this test is false, so only a
        // failed submit produces an error toast.
        if (bindResult instanceof Failure) {
            Throwable exception2 = ((Failure) bindResult).error;
            if (!(exception2 instanceof CancellationException)) {
                Logger.instance.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Not,ifi-cat.ion/sVi0ewM1ode2l"), AppHelper.removeMarkers("app(rov)eBi*ndR+ela,tio-n f.ail/ure"));
                // This uses the same 21000 threshold as the queryTarget path: at or above it the
                // bizMessage is shown, otherwise the fixed string resource. Either emit ends the
                // coroutine.
                if (exception2 instanceof NetException && ((NetException) exception2).getCode() >= 21000L) {
                    Feedback.Toast2 toast3 = new Feedback.Toast2(0, ((NetException) exception2).getBizMessage());
                    this.L$0 = bindResult;
                    this.label = 4;
                    if (flow2.emit(toast3, this) == suspended) {
                        return suspended;
                    }
                } else {
                    Feedback.Toast2 toast4 = new Feedback.Toast2(com.alnera.video.vibe.R.string.ffi, null);
                    this.L$0 = bindResult;
                    this.label = 5;
                    if (flow2.emit(toast4, this) == suspended) {
                        return suspended;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
