package app.home;

import com.alnera.video.vibe.R;

import java.util.concurrent.CancellationException;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.di.service.PrivateRoomApi;
import app.di.service.PrivateRoomMapperKt;
import app.di.service.ServiceHolder;
import app.model.RoomPage;
import app.model.ThemeType;
import app.privateroom3.PrivateRoomTheme;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that fetches a page of the room list (from offset timestamp, for the theme session)
 * and publishes the result to loadState; PrivateRoomViewModel.getRooms launches it. It is a state machine:
 * label 0 starts the call, label 1 resumes with the fetched value.
 */
public final class SessionTimeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThemeType session;
    public final long timestamp;
    public int label;
    public final PrivateRoomViewModel viewState;

    public SessionTimeCoroutine(PrivateRoomViewModel PRIVATEROOMViewModel, long j, ThemeType themeType, Continuation<? super SessionTimeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewState = PRIVATEROOMViewModel;
        this.timestamp = j;
        this.session = themeType;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each launch gets a fresh instance, so the label starts at 0. The first argument is not
        // used.
        return (Continuation<Unit>) (Continuation) new SessionTimeCoroutine(this.viewState, this.timestamp, this.session, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionTimeCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        PrivateRoomViewModel viewState = this.viewState;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // The page offset is written into the shared throttle page query before it is sent,
                // so the request carries this call's value.
                viewState.getThrottle().offset = this.timestamp;
                PrivateRoomApi service = ServiceHolder.getService();
                ThemeType themeType = this.session;
                // A null session sends a null theme instead of being mapped.
                PrivateRoomTheme protoTheme = themeType != null ? PrivateRoomMapperKt.toProtoTheme(themeType) : null;
                // The label must be set before the call. If the fetch suspends, resumption enters
                // case 1 with its result.
                this.label = 1;
                obj = service.fetchRoomList(viewState.getThrottle(), protoTheme, this);
                if (obj == a) {
                    return a;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result = (Result2) obj;
        // On Success the page goes to loadState first, then TRUE goes to refreshTrigger.
        if (result instanceof Success) {
            RoomPage roomPage = (RoomPage) ((Success) result).value;
            viewState.getLoadState().post(roomPage);
            viewState.getRefreshTrigger().post(Boolean.TRUE);
        }
        // A cancelled request is not reported to the user
        if (result instanceof Failure && !(((Failure) result).error instanceof CancellationException)) {
            // Any other failure shows a toast and sets refreshTrigger to FALSE.
            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.ffi));
            viewState.getRefreshTrigger().post(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
