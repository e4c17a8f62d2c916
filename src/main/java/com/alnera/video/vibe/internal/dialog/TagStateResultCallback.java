/*
 * Runs on the main dispatcher when started from SetTagStateCoroutine. Every result goes to
 * AppHelper.handleNetError. On a Success it shows R.string.fd1 when enabled is true or
 * R.string.fdh when false, then calls onResult with that flag. A failure gets no toast here, and
 * onResult is not called.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.alnera.video.vibe.R;

import app.group.model.GroupFlag;
import kotlin.Unit;
import app.result.Result2;
import app.result.Success;
import app.audio2.ToastUtils;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TagStateResultCallback extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Result2<GroupFlag> result;
    public final boolean enabled;
    /**
     * Receives the requested enabled value, not a value read from the response.
     */
    public final Function1<Boolean, Unit> onResult;

    public TagStateResultCallback(Result2<GroupFlag> result2, boolean enabled, Function1<? super Boolean, Unit> function1, Continuation<? super TagStateResultCallback> continuation) {
        super(2, (Continuation) continuation);
        this.result = result2;
        this.enabled = enabled;
        this.onResult = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        boolean isEnabled;
        Function1<Boolean, Unit> function1;
        isEnabled = this.enabled;
        function1 = this.onResult;
        return (Continuation) new TagStateResultCallback(this.result, isEnabled, function1, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TagStateResultCallback) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Result2 result2 = this.result;
        AppHelper.handleNetError(result2);
        if (result2 instanceof Success) {
            GroupFlag muteUsersResponse = (GroupFlag) ((Success) result2).value;
            kotlin.Lazy lazyInstance = ToastUtils.lazyInstance;
            // Example: enabled true picks R.string.fd1 and then calls onResult with true; enabled
            // false picks R.string.fdh and passes false.
            ToastUtils.showShortToastRes(this.enabled ? R.string.fd1 : R.string.fdh);
            // Runs after the toast and on the same main-dispatcher thread, so the callback can
            // update the UI directly.
            this.onResult.invoke(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
