package app.game;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda GameSoundHandler launches for a game sound given by URL: SoundDownloader takes
 * the cached file or downloads it, then plays it the given number of times on the main thread.
 */
public final class HttpResult extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int times;
    public final String soundUrl;
    public int label;

    public HttpResult(int times, String soundUrl, Continuation<? super HttpResult> continuation) {
        super(2, (Continuation) continuation);
        this.times = times;
        this.soundUrl = soundUrl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HttpResult(this.times, this.soundUrl, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HttpResult) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label is set before the call, so a suspended download resumes at case 1.
                this.label = 1;
                if (new SoundDownloader(this.times, this.soundUrl).download(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
