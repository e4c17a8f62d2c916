/*
 * Fetches the current private room through PrivateRoomApi.getCurrentRoomInfo and publishes it on a
 * PrivateRoomViewModel. A non-null room is posted to roomInfo, followed by a boolean on
 * loadingSignal derived from its call ability. A null success posts nothing. Failures other than
 * cancellation are only logged.
 */
package app.privateroom;

import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.audio2.Logger;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.text.AppHelper;
import app.offline.resource.LogUtil;

import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RoomInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 issues the request, 1 resumes with its result, and any other value throws
     * IllegalStateException.
     */
    public int label;
    public final PrivateRoomViewModel $viewModel;

    public RoomInfoLoader(PrivateRoomViewModel privateRoomViewModel, Continuation<? super RoomInfoLoader> $completion) {
        super(2, (Continuation) $completion);
        this.$viewModel = privateRoomViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new RoomInfoLoader(this.$viewModel, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomInfoLoader) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                PrivateRoomApi service = ServiceHolder.getService();
                // Set before the call so that a suspended request resumes in case 1 instead of
                // being sent twice.
                this.label = 1;
                result = service.getCurrentRoomInfo(this);
                if (result != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                ResultKt.throwOnFailure($result);
                result = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result3 = (Result2) result;
        if (result3 instanceof Success) {
            PrivateRoomInfo roomInfo = (PrivateRoomInfo) ((Success) result3).value;
            if (roomInfo != null) {
                PrivateRoomViewModel privateRoomViewModel = this.$viewModel;
                privateRoomViewModel.roomInfo.post(roomInfo);
                // The flag is true when the call ability is either on or none, and false only when
                // both checks fail. For example, a room reporting on yields true.
                privateRoomViewModel.loadingSignal.post(Boolean.valueOf(roomInfo.isCallAbilityOn() || roomInfo.isCallAbilityNone()));
            }
        }
        if (result3 instanceof Failure) {
            Throwable it = ((Failure) result3).error;
            // A CancellationException, as when the view model scope is cleared, is not logged, and
            // no signal is posted for any failure.
            if (!(it instanceof CancellationException)) {
                LogUtil.logError("get(Roo)mIn*fo +err,or:", new StringBuilder(), it, Logger.INSTANCE, AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"));
            }
        }
        // Unlike RoomInfoUpdater, this loader does not pass the result to
        // AppHelper.handleNetError.
        return Unit.INSTANCE;
    }
}
