/*
 * Coroutine body that shows a missed outbound call through LiveRoomController when the model's
 * getShowModel flag is true. It needs a foreground activity from ActivityTracker that is a
 * FragmentActivity. With the flag off, no foreground activity, or an activity of another type, it
 * returns Unit without showing anything. The source string is passed to showMissedCall unchanged.
 */
package app.call3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.audio2.ActivityTracker;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;

import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MissedCallHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShowMissedOutboundCallModel call;
    public final String source;

    public MissedCallHandler(ShowMissedOutboundCallModel showMissedOutboundCallModel, String source, Continuation<? super MissedCallHandler> continuation) {
        super(2, (Continuation) continuation);
        this.call = showMissedOutboundCallModel;
        this.source = source;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MissedCallHandler(this.call, this.source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MissedCallHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ShowMissedOutboundCallModel showMissedOutboundCallModel = this.call;
        boolean showModel = showMissedOutboundCallModel.getShowModel();
        String str = this.source;
        if (showModel) {
            FragmentActivity activity = null;
            // The foreground activity is read when the coroutine runs, so the dialog targets
            // whichever screen is in front at that moment, not when the coroutine was created.
            Activity foreground = ActivityTracker.foregroundActivity;
            if (foreground instanceof FragmentActivity) {
                activity = (FragmentActivity) foreground;
            }
            // The controller is looked up through requireService on each run, and only after a
            // FragmentActivity has been found.
            if (activity != null) {
                ((LiveRoomController) ResourceHelper.requireService(LiveRoomController.class)).showMissedCall(activity, str, showMissedOutboundCallModel);
            }
        }
        return Unit.INSTANCE;
    }
}
