/*
 * Shows the pay screen by passing the captured context, scene, tag and extra info to
 * PayLauncher.showPayFragment, on whatever dispatcher its caller chooses (PayCheckFlow uses the
 * main one). It has no suspension points, so invokeSuspend finishes in one call and needs no state
 * field.
 */
package app.coroutine2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

public final class PayDialogTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context context;
    public final PayExtraInfo extraInfo;
    public final EventScene scene;
    public final String sourceTag;

    public PayDialogTask(Context context2, EventScene eventScene, String str, PayExtraInfo payExtraInfo, Continuation<? super PayDialogTask> continuation) {
        super(2, (Continuation) continuation);
        this.context = context2;
        this.scene = eventScene;
        this.sourceTag = str;
        this.extraInfo = payExtraInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new instance with the same captured values, bound to the given continuation.
        return (Continuation<Unit>) (Continuation) new PayDialogTask(this.context, this.scene, this.sourceTag, this.extraInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PayDialogTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in as the resume value before any UI work is done.
        ResultKt.throwOnFailure(obj);
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        PayLauncher.showPayFragment((FragmentActivity) this.context, this.scene, this.sourceTag, this.extraInfo);
        return Unit.INSTANCE;
    }
}
