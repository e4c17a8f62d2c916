/*
 * Submits one room message through the account service's Submitter and, on success, hands the
 * captured message back to a RoomMessageViewModel. The room type, string, long and message
 * captured at construction are passed to submit unchanged and in that order. Success posts the
 * captured message, not the returned string, to messageLiveData. A NetException failure is logged
 * with its code and message. All results then go to AppHelper.handleNetError.
 */
package app.privateroom;

import app.service.account.AccountServiceHolder;
import app.service.account.Submitter;
import com.alnera.lib.wire.publish.NetException;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.live.proto.RoomType;
import app.audio2.Logger;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.session.Message2;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RoomMessageSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before submit is called, 1 when resuming with its result.
     */
    public int label;
    public final RoomType $session;
    public final String $messageText;
    public final long $timestamp;
    public final Message2 $message;
    public final RoomMessageViewModel $viewModel;

    public RoomMessageSender(RoomType roomType, String str, long j, Message2 message, RoomMessageViewModel roomMessageViewModel, Continuation<? super RoomMessageSender> $completion) {
        super(2, (Continuation) $completion);
        this.$session = roomType;
        this.$messageText = str;
        this.$timestamp = j;
        this.$message = message;
        this.$viewModel = roomMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new RoomMessageSender(this.$session, this.$messageText, this.$timestamp, this.$message, this.$viewModel, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomMessageSender) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result2;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                // The Submitter is taken from AccountServiceHolder.lazyService when the send
                // starts, not when the sender is built.
                Submitter submitter = (Submitter) AccountServiceHolder.lazyService.getValue();
                RoomType roomType = this.$session;
                String str = this.$messageText;
                long j = this.$timestamp;
                Message2 message = this.$message;
                // The label is set before submit so that a suspended submit resumes in case 1 and
                // the message is not submitted twice.
                this.label = 1;
                result2 = submitter.submit(roomType, str, j, message, this);
                if (result2 != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                ResultKt.throwOnFailure($result);
                result2 = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result4 = (Result2) result2;
        if (result4 instanceof Success) {
            String status = (String) ((Success) result4).value;
            // Observers receive exactly the message object passed in at construction; a failure
            // posts nothing.
            this.$viewModel.messageLiveData.post(this.$message);
            Logger.INSTANCE.d(AppHelper.removeMarkers("Roo(mCh)atV*iew+Mod,el"), AppHelper.removeMarkers("sen(dRo)omM*ess+age, on-Suc.ces/s"));
        }
        if (result4 instanceof Failure) {
            Throwable th = ((Failure) result4).error;
            // Failures that are not NetException, including cancellation, are not logged here and
            // reach only handleNetError.
            if (th instanceof NetException) {
                NetException it = (NetException) th;
                Logger.INSTANCE.e(AppHelper.removeMarkers("Roo(mCh)atV*iew+Mod,el"), AppHelper.removeMarkers("sen(dRo)omM*ess+age, on-Fai.lur/e: 0cod1e=") + it.getCode() + AppHelper.removeMarkers(",me(ssa)ge=") + it.getMessage());
            }
        }
        // Called for every result, success or failure.
        AppHelper.handleNetError(result4);
        return Unit.INSTANCE;
    }
}
