/*
 * Suspend body that collects the holder's promote view-model state for as long as the coroutine
 * lives. It passes each value to a PromoteDialogCollector bound to the activity. The collect call
 * is treated as never returning: any path past it throws KotlinNothingValueException. The
 * coroutine therefore ends only by cancellation or by an exception from the flow or collector.
 */
package app.aftercall2;

import androidx.fragment.app.FragmentActivity;

import app.text.AppHelper;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PromoteDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;
    /**
     * 0 before collecting and 1 after suspending in collect. Other values throw.
     */
    public int label;
    /**
     * Supplies the view model. It is read when the body runs, not when the object is built.
     */
    public final PromoteActivityHolder owner;

    public PromoteDialogCoroutine(PromoteActivityHolder host, FragmentActivity fragmentActivity, Continuation<? super PromoteDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = host;
        this.activity = fragmentActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the holder and activity into a fresh instance that starts at label 0.
        return (Continuation<Unit>) (Continuation) new PromoteDialogCoroutine(this.owner, this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Binds a new instance to the caller's continuation and starts it.
        return ((PromoteDialogCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                PromoteActivityViewModel viewModel = this.owner.getPromoteViewModel();
                // Each run gets its own collector, bound to the activity given at construction.
                PromoteDialogCollector promoteDialogCollector = new PromoteDialogCollector<>(this.activity);
                this.label = 1;
                // Suspends for as long as collection runs.
                if (viewModel.getState().collect(promoteDialogCollector, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }

            // Reached by falling through from case 0 when collect returns without suspending, or
            // by a resume. Both paths rethrow a failure or throw KotlinNothingValueException.
            case 1:
                ResultKt.throwOnFailure(obj);
                throw new KotlinNothingValueException();
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
