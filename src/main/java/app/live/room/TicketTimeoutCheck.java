/*
 * Runs as a coroutine body that performs a LocalTicketUpdater for its ticket under a 2000 ms
 * withTimeout and logs an error when the update's Result holds a failure. It has the same
 * two-state layout as LocalTicketUpdater. State 0 starts the timed call and may return
 * COROUTINE_SUSPENDED, and state 1 picks up the resumed value. Every path that does not throw
 * returns Unit.
 */
package app.live.room;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.TimeoutKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.TicketEntity;

public final class TicketTimeoutCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final TicketEntity ticket;

    public TicketTimeoutCheck(TicketEntity entity, Continuation<? super TicketTimeoutCheck> continuation) {
        super(2, (Continuation) continuation);
        this.ticket = entity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new TicketTimeoutCheck(this.ticket, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TicketTimeoutCheck) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On resume, a failed value is rethrown; otherwise obj already holds the updater's
            // boxed Result.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // The updater is built with a null completion and serves only as the block that
            // withTimeout invokes.
            LocalTicketUpdater localTicketUpdater = new LocalTicketUpdater(this.ticket, null);
            // Set before the call so that resumption enters the state-1 branch.
            this.state = 1;
            // If 2000 ms pass first, withTimeout throws TimeoutCancellationException out of this
            // method. The check below therefore only sees failures carried inside the updater's
            // Result.
            obj = TimeoutKt.withTimeout(2000L, localTicketUpdater, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The result is read as a Result, which is what LocalTicketUpdater returns. A failure
        // only produces a log line.
        Throwable exceptionOrNull = ResultBox.exceptionOrNull(ResultBox.unbox(obj));
        if (exceptionOrNull != null) {
            Logger.INSTANCE.error(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("upd(ate) lo*cal+ ti,meo-ut"));
        }
        return Unit.INSTANCE;
    }
}
