/*
 * Coroutine body that cycles a LoadingTextView through its frames. After an initial 1000 ms delay
 * it shows the frame at frameIndex modulo the frame count and advances frameIndex. It repeats
 * every 1000 ms while the view's isAnimating flag stays true. The frames, the index and the flag
 * all live on the view, so a new run continues from the index a previous run left. Cancellation is
 * caught and ends the body normally.
 */
package app.vibe.ui;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import app.collections.ListJoiner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;
import com.alnera.video.vibe.internal.widget.LoadingTextView;

import java.util.concurrent.CancellationException;

/**
 * 加载文字轮播器
 * <p>
 * 每隔 1000 切换一帧文字，直到停止动画或协程被取消。
 */
public final class LoadingTextRotator extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only 0 (before the first delay) and 1 (after any delay) are used, since every wait resumes
     * into the same loop.
     */
    public int label;
    public final LoadingTextView view;

    public LoadingTextRotator(LoadingTextView view, Continuation<? super LoadingTextRotator> continuation) {
        super(2, (Continuation) continuation);
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The incoming scope value is not kept; each run gets a fresh instance at label 0.
        return (Continuation<Unit>) (Continuation) new LoadingTextRotator(view, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadingTextRotator) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSt = CoroutineSingletons.COROUTINE_SUSPENDED;
        try {
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkerStrings("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                if (DelayKt.delay(1000L, this) == coroutineSt) {
                    return coroutineSt;
                }
            }
            while (true) {
                // The modulo wraps the index: with 3 frames, frameIndex 4 shows frame 1. A null
                // result leaves the current text as it is.
                String next = (String) ListJoiner.getOrNull(this.view.frameIndex % this.view.frames.size(), this.view.frames);
                if (next != null) {
                    this.view.setText(next);
                }
                // The index advances even when no text was set.
                this.view.frameIndex = this.view.frameIndex + 1;
                // The flag is read only after a frame is shown. A flag cleared during a wait
                // therefore still lets one more frame appear before the body returns.
                if (!this.view.isAnimating) {
                    return Unit.INSTANCE;
                }
                this.label = 1;
                if (DelayKt.delay(1000L, this) == coroutineSt) {
                    return coroutineSt;
                }
            }
        } catch (CancellationException unused) {
            return Unit.INSTANCE;
        }
    }
}
