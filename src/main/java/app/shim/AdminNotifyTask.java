/*
 * Coroutine body that sets up admin audit notifications at most once while
 * AuditDialogManager.dialogShown stays false. It needs a current user who is an admin. It then
 * sets the flag, logs, subscribes AuditNotifier to CouponDetail.notifyBus in AppScopes.appScope,
 * and launches a coroutine on the main dispatcher that consumes the audit channel. invoke builds a
 * fresh instance through create and runs it at once. The body never suspends, so it returns Unit
 * on every path.
 */
package app.shim;

import app.audio2.Logger;

import app.coroutines.AppScopes;

import app.flow.NotifyBus;

import app.live.audit.AuditChannelConsumer;
import app.live.audit.AuditDialogManager;
import app.live.audit.AuditNotifier;

import app.mapping.CouponDetail;

import app.text.AppHelper;

import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class AdminNotifyTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // Not meant to be called; always throws.
    public AdminNotifyTask() {
        super(0);
        throw null;
    }

    public AdminNotifyTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance bound to the caller's continuation. Arity 2 matches the
        // (scope, continuation) shape used by invoke.
        return (Continuation<Unit>) (Continuation) new AdminNotifyTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdminNotifyTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UserProperties userProperties = UserManager.currentUserInfo();
        // A null user or a non-admin skips everything. The flag check stops a later run from
        // subscribing again and launching a second consumer.
        if (userProperties != null && userProperties.isAdmin() && !AuditDialogManager.dialogShown) {
            // The flag is set before subscribing, so any later run stops at the check above even
            // while this one is still wiring things up.
            AuditDialogManager.dialogShown = true;
            Logger.INSTANCE.d(AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"), AppHelper.removeMarkers("ini(t S)upe*rAd+min,Aud-itN.oti/fyC0ach1e"));
            NotifyBus notifyBus = CouponDetail.notifyBus;
            CoroutineScope callScopeKey = AppScopes.appScope;
            notifyBus.subscribe(callScopeKey, AuditNotifier.INSTANCE);
            // launch returns at once and this body does not wait for the consumer. The consumer's
            // lifetime follows AppScopes.appScope, not this coroutine.
            BuildersKt.launch(callScopeKey, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, (scope, continuation) -> AuditChannelConsumer.INSTANCE.consume(continuation));
        }
        return Unit.INSTANCE;
    }
}
