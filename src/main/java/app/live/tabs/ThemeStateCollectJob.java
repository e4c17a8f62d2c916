/*
 * Coroutine that collects a flow for a PartyWallFragment and calls refreshThemes on each emission,
 * ignoring the emitted value. Label 0 starts collecting, label 1 is reached once collection
 * returns, and any other label throws.
 */
package app.live.tabs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.text.AppHelper;

public final class ThemeStateCollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow flow;
    public final PartyWallFragment fragment;

    public ThemeStateCollectJob(Flow flow, Continuation completion, PartyWallFragment fragment) {
        super(2, completion);
        this.flow = flow;
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ThemeStateCollectJob(flow, completion, fragment);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((ThemeStateCollectJob) (Object) this.create(p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Collector collector = new Collector<>(fragment);
                // Set before collect, so a resumed run enters case 1 and returns Unit instead of
                // collecting again.
                this.label = 1;
                // Returns only when the flow completes; until then every emission goes through
                // Collector.emit.
                if (flow.collect(collector, this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                break;
            }
            default: {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Forwards each emission to the fragment and never suspends itself.
     */
    public static final class Collector<T> implements FlowCollector {
        public final PartyWallFragment fragment;

        public Collector(PartyWallFragment partyWallFragment) {
            this.fragment = partyWallFragment;
        }

        @Override
        public final Object emit(Object object, Continuation continuation) {
            // The emitted value is not inspected, so every emission, null included, triggers a
            // refresh.
            this.fragment.refreshThemes();
            return Unit.INSTANCE;
        }
    }

}
