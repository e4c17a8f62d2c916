/*
 * Coroutine body that waits 30 seconds, then queues the splash image URL from its SplashScreen as
 * a DownloadSource with a fixed decoded tag, passing true to DownloadManager2.addSource. If the
 * coroutine is cancelled during the delay, nothing is queued.
 */
package app.media2;

import app.download.DownloadManager2;
import app.download.DownloadSource;
import app.splash.SplashScreen;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SplashTimeout extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashScreen config;
    /**
     * 0 before the delay and 1 once waiting; any other value is rejected with
     * IllegalStateException.
     */
    public int label;

    public SplashTimeout(SplashScreen splashScreen, Continuation<? super SplashTimeout> continuation) {
        super(2, (Continuation) continuation);
        this.config = splashScreen;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SplashTimeout(this.config, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashTimeout) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            // label is set to 1 before delay, so resuming after the 30000 ms wait enters the state
            // 1 branch.
            this.label = 1;
            if (DelayKt.delay(30000L, this) == suspended) {
                return suspended;
            }
            // Reached only if delay returned without suspending; it does the same work as state 1.
            DownloadManager2.INSTANCE.addSource(new DownloadSource(this.config.getImg_url(), StringDecoder.removeMarkers("spl(ash)_sc*ree+n")), true);
            return Unit.INSTANCE;
        } else if (state == 1) {
            // throwOnFailure rethrows a cancellation or other failure delivered on resume, so no
            // source is added in that case.
            ResultKt.throwOnFailure(obj);
            DownloadManager2.INSTANCE.addSource(new DownloadSource(this.config.getImg_url(), StringDecoder.removeMarkers("spl(ash)_sc*ree+n")), true);
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
