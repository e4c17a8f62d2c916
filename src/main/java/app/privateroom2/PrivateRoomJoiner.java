/*
 * Coroutine body that follows the user named by roomId through LiveApi.followUser and logs the
 * response. On a successful BaseResponse it switches to the main dispatcher to run
 * RoomEnterTracker for the panel. A request failure becomes a null response and ends the body
 * without throwing, whether it is thrown at call time or delivered on resume. stage goes from 0 to
 * 1 around the network call and from 1 to 2 around the main-thread step.
 */
package app.privateroom2;

import app.audio2.AppLogger;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class PrivateRoomJoiner extends SuspendLambda implements Function2<Object, Object, Object> {

    private Object scope;

    public int stage;
    public final String roomId;
    public final PrivateRoomPanel owner;

    public PrivateRoomJoiner(String str, PrivateRoomPanel panel, Continuation continuation) {
        super(2, continuation);
        this.roomId = str;
        this.owner = panel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PrivateRoomJoiner joiner = new PrivateRoomJoiner(this.roomId, this.owner, continuation);
        // The scope passed to create is kept on the new instance and cast to CoroutineScope on
        // first entry.
        joiner.scope = obj;
        return joiner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivateRoomJoiner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        PrivateRoomPanel panel = this.owner;
        String str = this.roomId;
        BaseResponse baseResponse = null;
        boolean z = true;
        if (i != 0) {
            if (i == 1) {
                // A failed request is kept as a failure result instead of being thrown
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Throwable th) {
                    obj = new Result.Failure(th);
                }
            } else {
                if (i != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // At stage 2 the main-thread step has finished, so after any failure is rethrown
                // the body ends.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            try {
                // The service lookup sits inside the try too, so a failure to obtain LiveApi is
                // handled like a failed request.
                Object service = ServiceFactory.getService(LiveApi.class, true, true);
                String typeKey = AppHelper.removeMarkers("liv(e");
                BaseRoomParams baseRoomParams = panel.getRoomParams();
                // Missing room params send a null origin to followUser.
                String from = baseRoomParams != null ? baseRoomParams.getFrom() : null;
                String sceneKey = AppHelper.removeMarkers("pri(vat)e_r*oom+_ba,nne-r_f.oll/ow");
                // stage is set before the call, so a suspended request resumes into the stage-1
                // branch.
                this.stage = 1;
                obj = ((LiveApi) service).followUser(str, typeKey, from, sceneKey, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Throwable th) {
                obj = new Result.Failure(th);
            }
        }
        // Any non-failure value is cast to BaseResponse. A failure leaves baseResponse null, and
        // the log line shows null.
        if (!(obj instanceof Result.Failure)) {
            baseResponse = (BaseResponse) obj;
        }
        AppLogger.ERROR_LOGGER.debug(AppHelper.removeMarkers("Pri(vat)eRo*omT+itl,eFr-agm.ent"), AppHelper.removeMarkers("fol(low) ") + str + AppHelper.removeMarkers(",re(sul)t=") + baseResponse);
        // z stays true only for a non-null response whose isSuccess is true. A null or
        // unsuccessful response sets it false, and the tracker is skipped.
        if (baseResponse == null || !baseResponse.isSuccess()) {
            z = false;
        }
        if (z) {
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            // This branch runs only when z is true, so RoomEnterTracker always gets true for
            // followed from here.
            RoomEnterTracker tracker = new RoomEnterTracker(panel, str, z, null);
            // stage 2 is set first, so a resume after the main-thread work returns directly.
            this.stage = 2;
            if (BuildersKt.withContext(mainDispatcher, tracker, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
