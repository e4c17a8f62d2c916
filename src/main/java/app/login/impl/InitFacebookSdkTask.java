/*
 * Coroutine body, written as a two-argument SuspendLambda, that logs a start message and
 * initializes the Facebook SDK with the application context. LoginServiceImpl launches it after
 * setting the app id and client token, so the SDK starts with those values. create copies the
 * stored context into a new instance bound to the given continuation, and invoke runs create and
 * then invokeSuspend.
 */
package app.login.impl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import app.audio2.Logger;
import app.text.AppHelper;
import app.live.task.HlsAdapter;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Facebook SDK 初始化协程任务
 */
public final class InitFacebookSdkTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public InitFacebookSdkTask(Context context, Continuation<? super InitFacebookSdkTask> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitFacebookSdkTask(this.context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((InitFacebookSdkTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any logging or SDK work runs.
        ResultKt.throwOnFailure(obj);
        Logger.INSTANCE.d(AppHelper.removeMarkers("Gam(eUs)erM*grS+erv,ice"), AppHelper.removeMarkers("ini(t f)ace*boo+k s,dk -sta.rt"));
        Context context = this.context;
        // A null context skips SDK setup, but the task still completes with Unit.INSTANCE.
        if (context != null) {
            FacebookSdk.sdkInitialize(context.getApplicationContext(), new HlsAdapter(6));
        }
        return Unit.INSTANCE;
    }
}
