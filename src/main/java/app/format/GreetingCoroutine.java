/*
 * Coroutine body that opens the VIP or payment flow for the viewed profile's targetUid, with a
 * fixed source and the InfoGreeting event scene. create makes a fresh instance bound to the same
 * controller. invoke creates one and runs invokeSuspend at once with Unit. invokeSuspend never
 * suspends: it rethrows a failed result, calls openVipOrPay once and returns Unit.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import app.coroutine2.PayLauncher;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GreetingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserProfileActivity controller;

    public GreetingCoroutine(UserProfileActivity splashController, Continuation<? super GreetingCoroutine> continuation) {
        // An arity of 2 matches Function2's two arguments, the scope and the continuation.
        super(2, (Continuation) continuation);
        this.controller = splashController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GreetingCoroutine(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((GreetingCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in is rethrown before anything is opened.
        ResultKt.throwOnFailure(obj);
        String source = AppHelper.removeMarkers("2");
        EventScene scene = EventScene.InfoGreeting;
        UserProfileActivity controller = this.controller;
        PayLauncher.INSTANCE.openVipOrPay(controller, source, scene, controller.targetUid);
        return Unit.INSTANCE;
    }
}
