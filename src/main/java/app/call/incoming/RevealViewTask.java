/*
 * Main-thread coroutine body that DelayedReveal runs after its 3.5-second wait. It makes the
 * preview fragment's hang-up button visible and writes a debug log line under the fragment's log
 * tag. It never suspends, so it has no label and finishes in one pass.
 */
package app.call.incoming;

import android.view.View;
import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import logging.Logger;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RevealViewTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallPreviewFragment $this_setupHangupButtonTracking;

    public RevealViewTask(CallPreviewFragment callPreviewFragment, Continuation<? super RevealViewTask> continuation) {
        super(2, (Continuation) continuation);
        this.$this_setupHangupButtonTracking = callPreviewFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RevealViewTask(this.$this_setupHangupButtonTracking, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RevealViewTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CallPreviewFragment callPreviewFragment = this.$this_setupHangupButtonTracking;
        ImageView imageView = callPreviewFragment.hangupButton;
        // A null button is skipped, and the log line is still written.
        if (imageView != null) {
            // The visibility change must happen on the main thread, so DelayedReveal switches to
            // the main dispatcher before running this task.
            imageView.setVisibility(View.VISIBLE);
        }
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("dq-(mat)ch,*ivC+los,e V-ISI.BLE");
        logger.debug(callPreviewFragment.logTag6, removeMarkers);
        return Unit.INSTANCE;
    }
}
