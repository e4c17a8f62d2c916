/*
 * Suspend block that initialises the owner's player with the current application instance.
 * SearchDebounceCoroutine runs it through withContext on the IO scheduler, once, before the first
 * video plays.
 */
package app.ui.adapter;

import android.app.Application;

import app.core2.CoreApplication;
import app.player2.VideoPlayerController;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body never suspends, so invokeSuspend returns Unit directly and the label state is never
 * needed.
 */
public final class VideoPlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoRecoAdapter owner;

    public VideoPlayCoroutine(VideoRecoAdapter owner, Continuation<? super VideoPlayCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation) new VideoPlayCoroutine(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VideoPlayCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The player is fetched from the owner on each run and initialised in place. The setup
        // that follows in the caller expects this call to have finished.
        VideoPlayerController player = owner.getPlayer();
        Application application = CoreApplication.appInstance;
        Application currentApplication = CoreApplication.appInstance;
        // Passes the application instance, which may be null if it is not yet set, along with
        // Boolean.TRUE.
        player.init(currentApplication != null ? currentApplication : null, Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
