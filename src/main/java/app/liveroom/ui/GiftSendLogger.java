/*
 * Takes the room number from the guide state's view model and the guide's balance, then passes
 * both to LiveRpcApi.sendGift. It checks the Result2 that comes back. A Success is dropped, and
 * only a Failure whose error is not a CancellationException is logged with its message.
 */
package app.liveroom.ui;

import android.util.Log;

import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;

import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that sends a gift for the guide's room, using the guide's balance, and logs a
 * failed send. It always finishes with Unit.INSTANCE, so callers never get the send result back.
 */
public final class GiftSendLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the send and 1 when resumed with the sendGift result; any other value throws.
     */
    public int label;
    /**
     * Shared guide state; its view model and balance are read once when the body starts.
     */
    public final GuideState guide;
    public GiftSendLogger(GuideState guide, Continuation<? super GiftSendLogger> continuation) {
        super(2, (Continuation) continuation);
        this.guide = guide;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch gets a fresh instance at label 0 with the same guide state.
        return (Continuation<Unit>) (Continuation) new GiftSendLogger(guide, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GiftSendLogger) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                LiveRpcApi rpcApi = SdkServiceHolder.getSdkService();
                GuideState guide = this.guide;
                LiveRoomViewModel roomViewModel = guide.roomViewModel;
                if (roomViewModel == null) {
                    roomViewModel = null;
                }
                String roomNo = roomViewModel.getRoomNo();
                // The balance is captured at start, so a later change to guide.balance does not
                // affect this send.
                long balance = guide.balance;
                // Stored before the call so a suspended send resumes in case 1.
                this.label = 1;
                result = rpcApi.sendGift(roomNo, balance, this);
                if (result == suspended) {
                    return suspended;
                }
                // Reached only when sendGift finished without suspending.
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Thrown for any label other than 0 and 1.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 response = (Result2) result;
        // A Success is not inspected; the body ends the same way either way.
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            // Cancelling the coroutine shows up as a CancellationException, which is not treated
            // as a send error.
            if (!(error instanceof CancellationException)) {
                Log.i(AppHelper.removeMarkers("Roo(mUs)erR*ece+pti,onC-ont.rol/ler"), AppHelper.removeMarkers("inv(ite) us*er +to ,sen-d g.ift/ er0ror1: ") + error.getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
