/*
 * Suspendable block that asks RelationshipDialog.Companion.showIfDue to show a dialog for a fixed
 * key string through the activity's support FragmentManager. It runs in two steps on state: step 0
 * makes the call and returns COROUTINE_SUSPENDED if it suspends; step 1 only rethrows a failure
 * and returns Unit. create passes the activity to each new instance.
 */
package app.im.filter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.relationship.RelationshipDialog;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FragmentCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point: 0 before showIfDue, 1 after it; other values throw.
     */
    public int state;

    public final FragmentActivity activity;

    public FragmentCallCoroutine(FragmentActivity activity, Continuation<? super FragmentCallCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FragmentCallCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentCallCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        RelationshipDialog.Companion companion = RelationshipDialog.Companion;
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        String removeMarkers = AppHelper.removeMarkers("get(_in)tim*acy+_gi,ft");
        // Set before the call, so a later resume goes straight to step 1 and does not show the
        // dialog a second time.
        this.state = 1;
        companion.getClass();
        // The dialog call's own result is dropped; only a suspension is passed on to the caller.
        return RelationshipDialog.Companion.showIfDue(supportFragmentManager, removeMarkers, this) == coroutineSingletons ? coroutineSingletons : Unit.INSTANCE;
    }
}
