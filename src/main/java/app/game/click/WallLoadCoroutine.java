/*
 * Loads lobby info for a GameRankFragment, then either applies it on the main thread or shows a
 * short error toast. invokeSuspend is a state machine keyed on the state field. State 0 calls
 * fetchLobbyInfo, state 1 resumes with its Result2, and state 2 resumes after WallBindCoroutine
 * has run on the main dispatcher. The result field keeps the fetched Result2 across the state-2
 * suspension so it can be read back on resume.
 */
package app.game.click;

import app.audio2.ResourceUtils;

import app.dataservice.DataService;
import app.dataservice.UserServiceHolder;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import app.text.AppHelper;

import com.alnera.video.vibe.R;

import game.lobby.GameLobbyInfo;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import app.audio2.ToastUtils;

import java.util.concurrent.CancellationException;
import kotlin.Lazy;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class WallLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GameRankFragment wall;
    public Result2 result;
    public int state;

    public WallLoadCoroutine(GameRankFragment gameRankFragment, Continuation<? super WallLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        wall = gameRankFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WallLoadCoroutine(wall, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((WallLoadCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        Result2 result2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = state;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            DataService service = UserServiceHolder.getUserService();
            // state is advanced before the call so that, if fetchLobbyInfo suspends, the resume
            // enters the state-1 branch.
            state = 1;
            obj = service.fetchLobbyInfo(this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
            result2 = (Result2) obj;
        }

        else if (i == 1) {
            ResultKt.throwOnFailure(obj);
            result2 = (Result2) obj;
        }

        else if (i == 2) {
            // In state 2 the resume value is the bind coroutine's result and not the fetch result,
            // so the fetched Result2 is restored from the field instead.
            Result2 savedResult = (Result2) result;
            ResultKt.throwOnFailure(obj);
            result2 = savedResult;
        }

        else {
            // Any state other than 0, 1 or 2 throws IllegalStateException.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // After resuming from the bind step the lobby info has already been applied
        if (i != 2 && result2 instanceof Success) {
            Object lobbyInfo = (GameLobbyInfo) ((Success) result2).value;
            DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
            WallBindCoroutine wallBindCoroutine = new WallBindCoroutine(this.wall, (GameLobbyInfo) lobbyInfo, null);
            // Saved before suspending, because withContext resumes this coroutine in state 2 and
            // that branch reads the result back from here.
            result = result2;
            state = 2;
            // If withContext finishes without suspending, control falls through. A Success is not
            // a Failure, so the method returns Unit with no toast.
            if (BuildersKt.withContext(context, wallBindCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        // A CancellationException failure stays silent, so a cancelled load shows nothing. Any
        // other failure shows the R.string.ffi message as a short toast.
        if (result2 instanceof Failure) {
            Object error = ((Failure) result2).error;
            if (!(error instanceof CancellationException)) {
                Lazy lazyValue = ToastUtils.mainLooper;
                String message = ResourceUtils.getString3(R.string.ffi);
                ToastUtils.showShortToast(message);
            }
        }
        return Unit.INSTANCE;
    }
}
