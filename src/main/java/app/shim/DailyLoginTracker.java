/*
 * Coroutine body that shows the live guide dialog for the captured MainActivity, passing a
 * marker-stripped tag and false. StartupFlow runs it through withContext on the main dispatcher,
 * which dialog work needs. The body never suspends and always returns Unit.
 */
package app.shim;

import app.main.MainActivity;

import app.text.AppHelper;

import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DailyLoginTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public DailyLoginTracker(MainActivity mainActivity, Continuation<? super DailyLoginTracker> continuation) {
        super(2, (Continuation) continuation);
        // The activity is kept so that create can copy it into each new instance; invoke runs that
        // copy, not this object.
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DailyLoginTracker(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DailyLoginTracker) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This call works on the UI and relies on the caller's dispatcher. Running it off the main
        // thread is not guarded here.
        GuideDialogHelper.showLiveGuide(this.activity, AppHelper.removeMarkers("dai(ly_)log*in"), false);
        return Unit.INSTANCE;
    }
}
