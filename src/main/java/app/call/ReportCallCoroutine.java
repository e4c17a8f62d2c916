/*
 * Opens the call screen through CallActivity.CallLauncher from inside a coroutine. It passes the
 * captured activity, video flag, user, scene code, call data and extra info, with false as the
 * final flag. The body never suspends, so a single pass of invokeSuspend completes it. Each launch
 * gets a fresh instance from create, built from the same captured values, and invoke runs that
 * instance at once.
 */
package app.call;

import app.call.activity.CallActivity;

import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReportCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final androidx.fragment.app.FragmentActivity context;
    public final boolean isVideo;
    public final CallUser user;
    public final EventScene eventScene;
    public final CallData callData;
    public final CallExtraInfo extraInfo;

    /**
     * The lifecycle owner is kept as the context the call screen is started from.
     */
    public ReportCallCoroutine(androidx.fragment.app.FragmentActivity lifecycleOwner, boolean z, CallUser callUser, EventScene eventScene, CallData callData, CallExtraInfo callExtraInfo, Continuation<? super ReportCallCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.context = lifecycleOwner;
        this.isVideo = z;
        this.user = callUser;
        this.eventScene = eventScene;
        this.callData = callData;
        this.extraInfo = callExtraInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new ReportCallCoroutine(this.context, this.isVideo, this.user, this.eventScene, this.callData, this.extraInfo, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportCallCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure delivered as the start value is rethrown before anything is opened.
        ResultKt.throwOnFailure(obj);
        // The event scene must be non-null, since its scene code is read directly. A null one
        // throws NullPointerException before the screen starts.
        CallActivity.CallLauncher.INSTANCE.startCall(this.context, this.isVideo, this.user, this.eventScene.getSceneCode(), this.callData, this.extraInfo, false);
        return Unit.INSTANCE;
    }
}
