/*
 * Main-thread coroutine body that opens CallBackActivity from the given activity and then writes
 * an info log. The intent carries the call-back command and its scene as extras under keys from
 * AppHelper.removeMarkers. It never suspends and has no label. CallBackHandler runs it only after
 * its checks pass.
 */
package app.call9;

import android.app.Activity;
import android.content.Intent;

import app.call.activity.CallBackActivity;

import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import logging.Logger;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CallBackLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final CallBackCmd $callBackCmd;

    public CallBackLauncher(Activity activity, CallBackCmd callBackCmd, Continuation<? super CallBackLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.$activity = activity;
        this.$callBackCmd = callBackCmd;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallBackLauncher(this.$activity, this.$callBackCmd, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackLauncher) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = CallBackActivity.DEFAULT_CODE;
        Intent intent = new Intent();
        Activity activity = this.$activity;
        // Explicit intent: the target is CallBackActivity, resolved with the given activity as the
        // context.
        intent.setClass(activity, CallBackActivity.class);
        String cmdKey = AppHelper.removeMarkers("KEY(_CA)LL_*BAC+K_C,MD");
        CallBackCmd callBackCmd = this.$callBackCmd;
        // The whole command goes in as one extra, so CallBackCmd must be a type putExtra accepts,
        // and the receiving screen must read it back under the same key.
        intent.putExtra(cmdKey, callBackCmd);
        // The scene is also stored as its own extra, next to the command.
        intent.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*BAC+K_S,CEN-E"), callBackCmd.getScene());
        // The intent is started from an activity context, so it joins that activity's task.
        activity.startActivity(intent);
        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("Cal(lBa)ckA*cti+vit,y"), AppHelper.removeMarkers("sta(rt )Cal*lBa+ckA,cti-vit.y"));
        return Unit.INSTANCE;
    }
}
