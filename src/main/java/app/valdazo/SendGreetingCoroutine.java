/*
 * Single-step coroutine that opens the VIP or payment flow for a greeting aimed at one user. The
 * swipe-wall item listener launches it in the fragment's lifecycle scope. create copies the
 * fragment and uid into a new instance, and invoke starts it. invokeSuspend runs straight through
 * with no suspension point.
 */
package app.valdazo;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutine2.PayLauncher;
import app.text.StringDecoder;

public final class SendGreetingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SwipeWallFragment fragment;
    /**
     * User id of the tapped card, handed to the pay launcher unchanged without a null check.
     */
    public final String uid;

    public SendGreetingCoroutine(SwipeWallFragment fragment, String uid, Continuation<? super SendGreetingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SendGreetingCoroutine(fragment, uid, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendGreetingCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered as the start result. No state field is needed because the
        // body never suspends.
        ResultKt.throwOnFailure(obj);
        Context context = this.fragment.getContext();
        // A detached fragment returns a null context, so nothing is opened, but the coroutine
        // still completes with Unit.
        if (context != null) {
            // EventScene.InfoGreeting marks the greeting as the origin of the pay flow.
            PayLauncher.openVipOrPay(context, StringDecoder.decode("2"), EventScene.InfoGreeting, this.uid);
        }
        return Unit.INSTANCE;
    }

}
