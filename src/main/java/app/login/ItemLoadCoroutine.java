/*
 * Runs a coroutine body as a state machine that checks Google Play Services through the activity's
 * Google login helper and only acts when the check fails. A missing helper or activity counts as a
 * failure just like an unavailable service. On failure it switches to Dispatchers.Main through
 * withContext and runs ViewHideCoroutine there, then resumes in state 1 to finish.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.login.phone.ThirdPartyLoginActivity;
import app.login3.GoogleLoginHandler;
import app.text.StringDecoder;

import android.app.Activity;

// Hides the Google button on the main context when Play Services are unavailable.
public final class ItemLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * State 0 is a fresh start, and 1 means the withContext call has been made; any other value
     * throws.
     */
    public int state;
    public final ThirdPartyLoginActivity item;

    public ItemLoadCoroutine(ThirdPartyLoginActivity item, Continuation<? super ItemLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.item = item;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch gets a new instance whose state starts at 0, so one instance is never reused
        // across runs.
        return (Continuation<Unit>) (Continuation) new ItemLoadCoroutine(this.item, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ItemLoadCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                ThirdPartyLoginActivity item = this.item;
                GoogleLoginHandler googleLoginHelper = item.googleLoginHelper;
                Activity activity;
                // Zero is ConnectionResult.SUCCESS, so any other code, as well as a null helper or
                // activity, sends control to the hiding step.
                if (googleLoginHelper == null || (activity = googleLoginHelper.getActivity()) == null
                        || googleLoginHelper.apiAvailability.isGooglePlayServicesAvailable(activity) != 0) {
                    CoroutineContext mainContext = Dispatchers.getMain();
                    ViewHideCoroutine viewHideCoroutine = new ViewHideCoroutine(item, null);
                    // The state is set before the call because, if withContext suspends, the
                    // resumed invokeSuspend must land in case 1.
                    this.state = 1;
                    if (BuildersKt.withContext(mainContext, viewHideCoroutine, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                }
                break;
            case 1:
                // Rethrows any failure from the main-thread step once the coroutine resumes.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
