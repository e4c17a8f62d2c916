/*
 * A coroutine body, started by PositionTimerTask, that switches to the main dispatcher and runs
 * PositionUpdater there. This way the playback position is read and shown on the UI thread. It is
 * a two-state machine. Label 0 issues the withContext call, and label 1 is the resume point if
 * that call suspended.
 */
package app.profile;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class PlaybackCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final MediaPreviewFragment fragment;

    public PlaybackCoroutine(MediaPreviewFragment mediaPreviewFragment, Continuation<? super PlaybackCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = mediaPreviewFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new PlaybackCoroutine(this.fragment, (Continuation<? super PlaybackCoroutine>) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PlaybackCoroutine) (Object) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                CoroutineContext main = Dispatchers.getMain();
                // PositionUpdater gets a null continuation here because withContext obtains a
                // runnable instance from it through create.
                Function2 positionUpdater = new PositionUpdater(this.fragment, null);
                // Setting the label first makes a resume after suspension enter case 1 instead of
                // repeating the withContext call.
                this.label = 1;
                if (BuildersKt.withContext(main, positionUpdater, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any label other than 0 or 1 means the state machine was resumed out of order.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
