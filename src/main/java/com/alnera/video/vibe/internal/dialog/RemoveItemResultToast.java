/*
 * Runs on the main dispatcher with the kick result. It hands every result to
 * AppHelper.handleNetError first and shows the R.string.fd6 toast only for a Success. It has no
 * suspension point, so it keeps no label.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.alnera.video.vibe.R;

import app.group.model.GroupNote;
import kotlin.Unit;
import app.result.Result2;
import app.result.Success;
import app.audio2.ToastUtils;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RemoveItemResultToast extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Result2<GroupNote> result;

    public RemoveItemResultToast(Result2<GroupNote> result2, Continuation<? super RemoveItemResultToast> continuation) {
        super(2, (Continuation) continuation);
        this.result = result2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RemoveItemResultToast(this.result, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RemoveItemResultToast) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Result2 result2 = this.result;
        // Called for every result, Success included; this class shows no toast of its own on
        // failure.
        AppHelper.handleNetError(result2);
        if (result2 instanceof Success) {
            GroupNote kickUsersResponse = (GroupNote) ((Success) result2).value;
            kotlin.Lazy lazyInstance = ToastUtils.lazyInstance;
            // The toast text is a fixed resource; the GroupNote value does not affect it.
            ToastUtils.showShortToastRes(R.string.fd6);
        }
        return Unit.INSTANCE;
    }
}
