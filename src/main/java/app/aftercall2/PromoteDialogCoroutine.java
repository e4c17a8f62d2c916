package app.aftercall2;

import androidx.fragment.app.FragmentActivity;

import app.text.AppHelper;

import kotlin.KotlinNothingValueException;

/**
 * Collects the promote view model's state for as long as this coroutine lives. Each state is
 * handed to PromoteDialogCollector.
 */
public final class PromoteDialogCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final FragmentActivity activity;
    public int label;
    public final PromoteActivityHost owner;

    public PromoteDialogCoroutine(PromoteActivityHost host, FragmentActivity fragmentActivity, gSL.is_2<? super PromoteDialogCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.owner = host;
        this.activity = fragmentActivity;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PromoteDialogCoroutine(this.owner, this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PromoteDialogCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(obj);
                PromoteActivityViewModel viewModel = (PromoteActivityViewModel) this.owner.promoteViewModel.getValue();
                PromoteDialogCollector promoteDialogCollector = new PromoteDialogCollector<>(this.activity);
                this.label = 1;
                // If collect returns without suspending, control falls through into case 1.
                if (viewModel.state.collect(promoteDialogCollector, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }

            // Collection ending normally is treated as impossible. Reaching this point throws, so
            // the coroutine ends only through cancellation or an exception.
            case 1:
                gFD.Kw.iZ(obj);
                throw new KotlinNothingValueException();
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
