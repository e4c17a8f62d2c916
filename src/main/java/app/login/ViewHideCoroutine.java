/*
 * Coroutine body that hides the login activity's Google button and finishes in one pass with no
 * suspension point. ItemLoadCoroutine runs it on Dispatchers.Main through withContext.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.login.phone.ThirdPartyLoginActivity;

import android.view.View;

public final class ViewHideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThirdPartyLoginActivity item;

    public ViewHideCoroutine(ThirdPartyLoginActivity item, Continuation<? super ViewHideCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.item = item;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets a fresh instance bound to the same activity.
        return (Continuation<Unit>) (Continuation) new ViewHideCoroutine(this.item, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewHideCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before any view is touched.
        ResultKt.throwOnFailure(result);
        int defaultIndex = ThirdPartyLoginActivity.defaultIndex;
        View googleButton = this.item.googleButton;
        // googleButton has no null check and must exist when this runs.
        googleButton.setVisibility(View.GONE);
        // Unit is the value withContext hands back to ItemLoadCoroutine.
        return Unit.INSTANCE;
    }
}
