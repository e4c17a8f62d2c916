/*
 * Opens VideoCallActivity from the coroutine launched by CallManager.startCall. It builds a
 * CallExtraInfo and passes it, the channel and scene values and a generated first id to
 * VideoCallActivity.CallLauncher.startCall. The body never suspends. create copies the five
 * captured values into a fresh instance, and invoke runs that instance once.
 */
package app.call;

import app.call.activity.VideoCallActivity;

import android.app.Activity;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import app.config8.PageRecord;
import app.config8.PageSource;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String channelId;
    public final boolean isVideo;
    public final Activity activity;
    public final String sceneCode;
    public final int sceneType;

    public StartCallCoroutine(String str, boolean z, Activity activity, String str2, int i, Continuation<? super StartCallCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.channelId = str;
        this.isVideo = z;
        this.activity = activity;
        this.sceneCode = str2;
        this.sceneType = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new StartCallCoroutine(this.channelId, this.isVideo, this.activity, this.sceneCode, this.sceneType, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartCallCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = this.channelId;
        // PageRecord.VIDEO and PageSource.Normal are fixed whatever isVideo says, while isVideo
        // still goes in its own slot. The call id comes from makeCallId with the current time and
        // the channel id.
        CallExtraInfo callExtraInfo = new CallExtraInfo(PageRecord.VIDEO, PageSource.Normal, null, null, 0, null, CallLauncherKt.makeCallId(System.currentTimeMillis(), str), null, false, this.isVideo, null, 0, null, null, false);
        // The first id joins a marker-stripped prefix, the channel id and a second
        // System.currentTimeMillis reading with underscores. For channel abc at time T it is the
        // prefix followed by abc_T. That time can differ by a few milliseconds from the one used
        // for the call id.
        VideoCallActivity.CallLauncher.startCall(this.activity, AppHelper.removeMarkers("fak(e_c)han*nel+_id,_") + str + "_" + System.currentTimeMillis(), this.channelId, this.sceneCode, this.sceneType, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), callExtraInfo, 1800, false, this.isVideo);
        return Unit.INSTANCE;
    }
}
