/*
 * Coroutine body that waits 50 ms and then sets the Window's width to the measured width of the
 * view's R.id.grx child. When that child is missing, it falls back to 280 passed through
 * AppUtils.scaleDpToPx, then writes the attributes back. The state 0 and state 1 branches run the
 * same resize: one when delay finishes without suspending, the other when the coroutine is resumed
 * afterwards.
 */
package app.media2;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.storage.AppUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WindowWidthAdjuster extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on first entry, 1 after suspending in delay.
     */
    public int label;
    public final View view;
    public final Window window;

    public WindowWidthAdjuster(Window window, View view, Continuation<? super WindowWidthAdjuster> continuation) {
        super(2, (Continuation) continuation);
        this.window = window;
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WindowWidthAdjuster(this.window, this.view, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WindowWidthAdjuster) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            // Setting label before the delay routes the resumed call to the state 1 branch.
            this.label = 1;
            if (DelayKt.delay(50L, this) == suspended) {
                return suspended;
            }
            Window window = this.window;
            // A null window leaves nothing to change; the method still finishes with Unit.
            WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
            if (layoutParams != null) {
                View findViewById = this.view.findViewById(R.id.grx);
                // getMeasuredWidth is 0 if the child has not been measured yet; the fallback
                // applies only when the child is absent, not when it measures 0.
                layoutParams.width = findViewById != null ? findViewById.getMeasuredWidth() : (int) AppUtils.scaleDpToPx(280);
            }
            if (window != null) {
                // The width change takes effect only when the params are passed back to
                // setAttributes.
                window.setAttributes(layoutParams);
            }
            return Unit.INSTANCE;
        } else if (state == 1) {
            // Resumption after the delay; a cancellation is rethrown here, so the window is left
            // untouched.
            ResultKt.throwOnFailure(obj);
            Window window = this.window;
            WindowManager.LayoutParams layoutParams2 = window != null ? window.getAttributes() : null;
            if (layoutParams2 != null) {
                View findViewById2 = this.view.findViewById(R.id.grx);
                layoutParams2.width = findViewById2 != null ? findViewById2.getMeasuredWidth() : (int) AppUtils.scaleDpToPx(280);
            }
            if (window != null) {
                window.setAttributes(layoutParams2);
            }
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
