/*
 * After a 100 ms delay, logs a message and reveals a VideoTabFragment's overlay: it makes the
 * overlay layout visible, shows the loading text and the animation view, calls up() on the
 * animation, and attaches a MultiClickHandler to the overlay. Each view is null-checked first, so
 * a missing view is skipped. The state field is 0 on entry and 1 when resuming after the delay.
 */
package app.video2;

import app.audio2.Logger;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.storage.AppUtils;
import app.ui.util.ViewUtils;
import app.ui11.MultiClickHandler;
import app.text.AppHelper;

public final class VideoRevealTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VideoTabFragment overlay;
    /**
     * Resume point: 0 before the delay, 1 after it; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    public int state;

    public VideoRevealTask(VideoTabFragment videoOverlayFragment, Continuation<? super VideoRevealTask> continuation) {
        super(2, (Continuation) continuation);
        this.overlay = videoOverlayFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new VideoRevealTask(this.overlay, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((VideoRevealTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        // At state 0 the delay either suspends, returning the marker, or finishes at once and
        // falls through to the UI code; at state 1 the UI code runs after the check for a failed
        // resume.
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            
            // Wait briefly before showing the guide
            this.state = 1;
            if (DelayKt.delay(100, this) == suspended) {
                return suspended;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(vid)eo"), AppHelper.removeMarkers("sho(w v)ide*o g+uid,e"));
        VideoTabFragment videoOverlayFragment = this.overlay;
        
        // Each getter is read again rather than cached, and the view is touched only when the
        // getter returns non-null.
        if (videoOverlayFragment.getOverlayLayout() != null) {
            AppUtils.setVisible(videoOverlayFragment.getOverlayLayout(), true);
        }
        if (videoOverlayFragment.getLoadingText() != null) {
            ViewUtils.show(videoOverlayFragment.getLoadingText());
        }
        if (videoOverlayFragment.getAnimationView() != null) {
            ViewUtils.show(videoOverlayFragment.getAnimationView());
            // up() is called only after the animation view has been shown.
            videoOverlayFragment.getAnimationView().up();
        }
        // The overlay layout is fetched once more here; the listener is attached only if it is
        // non-null.
        View view = videoOverlayFragment.getOverlayLayout();
        
        if (view != null) {
            view.setOnClickListener(new MultiClickHandler(videoOverlayFragment, 3));
        }
        return Unit.INSTANCE;
    }
}
