/*
 * Coroutine body that fills a CircularProgressView over durationMs. It takes a start time, then,
 * while the scope is active and time remains, sets progress to the elapsed share of maxProgress
 * and yields. The scope and start time are saved so a resumption continues the same loop. At the
 * end it checks the job is still active and sets full progress.
 */
package app.vibe.ui2;

import kotlin.Unit;
import kotlinx.coroutines.JobKt;
import com.alnera.video.vibe.widget.CircularProgressView;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.YieldKt;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProgressFillRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    private Object scope;
    /**
     * The division only happens while elapsed is below this value, so zero or a negative value
     * goes straight to full progress.
     */
    public final long durationMs;
    public final CircularProgressView progressView;
    /**
     * 0 before the first run, 1 after a yield; any other value raises IllegalStateException.
     */
    public int stage;
    public long startTime;

    public ProgressFillRoutine(long durationMs, CircularProgressView progressView, Continuation completion) {
        super(2, completion);
        this.durationMs = durationMs;
        this.progressView = progressView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressFillRoutine routine = new ProgressFillRoutine(this.durationMs, this.progressView, continuation);
        routine.scope = obj;
        return routine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgressFillRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope;
        CircularProgressView circularProgressView;
        long j;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(app.text.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            j = this.startTime;
            coroutineScope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            coroutineScope = (CoroutineScope) this.scope;
            // Fresh start: the start time is read once here and carried across every yield.
            j = System.currentTimeMillis();
        }
        while (true) {
            boolean active = CoroutineScopeKt.isActive(coroutineScope);
            circularProgressView = this.progressView;
            if (!active) {
                break;
            }
            long elapsed = System.currentTimeMillis() - j;
            long duration = this.durationMs;
            if (elapsed >= duration) {
                break;
            }
            float f = circularProgressView.maxProgress;
            // Example: maxProgress 100, durationMs 2000, elapsed 500 gives 500 * 100 / 2000 = 25;
            // coerceAtMost caps the result at maxProgress.
            circularProgressView.setCurrentProgress(RangesKt.coerceAtMost(elapsed * f / duration, f));
            this.scope = coroutineScope;
            this.startTime = j;
            this.stage = 1;
            // If yield suspends, the fields just set hold the loop state for the next
            // invokeSuspend.
            if (YieldKt.yield(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // If the loop stopped because the scope was cancelled, this throws and progress is not set
        // to full.
        JobKt.ensureActive(coroutineScope.getCoroutineContext());
        circularProgressView.setCurrentProgress(circularProgressView.maxProgress);
        return Unit.INSTANCE;
    }
}
