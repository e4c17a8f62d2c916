package app.login;

import app.base.ResultChecks;
import app.base.UnitValue;
import app.concurrent.TaskContext;
import app.concurrent.TaskLauncher;
import app.concurrent.TaskScope;
import app.concurrent.main.MainContext;
import app.coroutines.ResumeHandle;
import app.coroutines.internal.SuspendBlock;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.functions.Callback2;
import app.login.phone.ThirdPartyLoginActivity;
import app.login3.GoogleLoginHandler;
import app.text.StringDecoder;

import android.app.Activity;

// Hides the Google button on the main context when Play Services are unavailable.
public final class ItemLoadCoroutine extends SuspendBlock implements Callback2 {
    /**
     * Resume point: 0 before the check and 1 after the main-context hide. Any other value is an
     * invalid resume.
     */
    public int state;
    public final ThirdPartyLoginActivity item;

    public ItemLoadCoroutine(ThirdPartyLoginActivity item, ResumeHandle<? super ItemLoadCoroutine> continuation) {
        this.item = item;
        super(2, (ResumeHandle) continuation);
    }

    @Override
    public final ResumeHandle<UnitValue> create(Object value, ResumeHandle<?> continuation) {
        // Each start builds a fresh instance so state begins at 0.
        return (ResumeHandle<UnitValue>) (ResumeHandle) new ItemLoadCoroutine(this.item, (ResumeHandle) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ItemLoadCoroutine) (Object) create((TaskScope) scope, (ResumeHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultChecks.throwOnFailure(result);
                ThirdPartyLoginActivity item = this.item;
                GoogleLoginHandler googleLoginHelper = item.googleLoginHelper;
                Activity activity;
                // A missing helper, a missing activity, or any non-zero Play Services status (0 is
                // ConnectionResult.SUCCESS) hides the button; success leaves it shown.
                if (googleLoginHelper == null || (activity = googleLoginHelper.activity) == null
                        || googleLoginHelper.apiAvailability.isGooglePlayServicesAvailable(activity) != 0) {
                    TaskContext mainContext = MainContext.INSTANCE;
                    ViewHideCoroutine viewHideCoroutine = new ViewHideCoroutine(item, null);
                    // state is set before withContext, so a suspended call resumes into case 1.
                    this.state = 1;
                    if (TaskLauncher.withContext(mainContext, viewHideCoroutine, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                }
                break;
            case 1:
                // Resumed after the hide; rethrows if the main-context block failed.
                ResultChecks.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return UnitValue.INSTANCE;
    }
}
