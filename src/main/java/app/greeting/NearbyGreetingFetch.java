/*
 * Starts the default pay flow for the nearby-greeting scene from the given activity and waits for
 * it to finish. owner supplies the page tag, and the flow's result value is discarded once it
 * arrives.
 */
package app.greeting;

import androidx.fragment.app.FragmentActivity;

import app.coroutine2.PayLauncher;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NearbyGreetingFetch extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * This field holds a FragmentActivity, which is passed to PayLauncher.startPayDefault as the
     * host.
     */
    public final FragmentActivity fragment;

    public int label;

    public final NearbyFragment owner;

    public NearbyGreetingFetch(FragmentActivity fragment, NearbyFragment owner, Continuation<? super NearbyGreetingFetch> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NearbyGreetingFetch(this.fragment, this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyGreetingFetch) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // label 0 starts the pay flow and 1 means startPayDefault has resumed this coroutine; any
        // other value throws IllegalStateException.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            EventScene eventScene = EventScene.NearbyGreeting;
            // pageTag is read once at start, so a later change on owner does not reach this
            // launch.
            String str = owner.pageTag;
            // Set before the call so that a resume after suspension takes the state-1 branch,
            // which only rethrows a failure and then returns Unit.
            this.label = 1;
            if (PayLauncher.startPayDefault(fragment, eventScene, str, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
