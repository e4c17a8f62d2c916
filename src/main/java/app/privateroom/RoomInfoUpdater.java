/*
 * Sends an edited PrivateRoomInfo through PrivateRoomApi.updatePrivateRoom and reports the result
 * on a PrivateRoomViewModel. Success posts the room returned by the server to roomInfo and true to
 * themeSignal. A failure other than cancellation is logged and posts false to themeSignal. Every
 * result then reaches AppHelper.handleNetError.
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

public final class RoomInfoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 sends the update, 1 resumes with the server's reply.
     */
    public int label;
    public final PrivateRoomInfo $info;
    public final PrivateRoomViewModel $viewModel;

    public RoomInfoUpdater(PrivateRoomInfo privateRoomInfo, PrivateRoomViewModel privateRoomViewModel, Continuation<? super RoomInfoUpdater> $completion) {
        super(2, (Continuation) $completion);
        this.$info = privateRoomInfo;
        this.$viewModel = privateRoomViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new RoomInfoUpdater(this.$info, this.$viewModel, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomInfoUpdater) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                PrivateRoomApi service = ServiceHolder.getService();
                // Must be set before updatePrivateRoom so that a suspended call resumes into case
                // 1 and the update is not sent a second time.
                this.label = 1;
                result = service.updatePrivateRoom(this.$info, this);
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
            PrivateRoomInfo info = (PrivateRoomInfo) ((Success) result3).value;
            // The posted value is the object returned by the call, not the captured $info, and it
            // is posted as is even if null.
            this.$viewModel.roomInfo.post(info);
            // themeSignal is posted after roomInfo, so the true value follows the new room value.
            this.$viewModel.themeSignal.post(Boolean.TRUE);
        }
        if (result3 instanceof Failure) {
            Throwable it = ((Failure) result3).error;
            // A cancelled update posts nothing to themeSignal, so an observer waiting for true or
            // false gets neither.
            if (!(it instanceof CancellationException)) {
                LogUtil.logError("upd(ate)Roo*mIn+fo ,err-or:", new StringBuilder(), it, Logger.INSTANCE, AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"));
                this.$viewModel.themeSignal.post(Boolean.FALSE);
            }
        }
        // Reached for success, failure and cancellation alike.
        AppHelper.handleNetError(result3);
        return Unit.INSTANCE;
    }
}
