package app.relation.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.base.ResultChecks;
import app.base.UnitValue;
import app.coroutine.continuation.Resumable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendBlock;
import app.function.BinaryFunction;
import app.image.target.ImageLoader;
import app.model2.IntimacyDetail;
import app.text.AppHelper;
import app.call11.CallViewModel2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/* Collects the call info flow of the page and shows the intimacy icon while a detail is present. */
public final class RelationStateCollector extends SuspendBlock implements BinaryFunction {
    /**
     * Resume point of the state machine: 0 before the collection starts, 1 once the collection has
     * been started.
     */
    public int label;
    public final VideoCallPage owner;

    /**
     * The owner is kept so the collector created per run can reach the page's views and view
     * model.
     */
    public RelationStateCollector(VideoCallPage owner, Resumable<? super RelationStateCollector> continuation) {
        this.owner = owner;
        super(2, (Resumable) continuation);
    }

    @Override
    public final Resumable<UnitValue> create(Object value, Resumable<?> completion) {
        return (Resumable<UnitValue>) (Resumable) new RelationStateCollector(this.owner, (Resumable) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RelationStateCollector) (Object) create(p1, (Resumable) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    /**
     * Suspends for as long as the call info flow is collected, and ends at once when the view
     * model or its flow is null.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultChecks.throwOnFailure(result);
                CallViewModel2 callViewModel2 = this.owner.callInfoViewModel;
                if (callViewModel2 != null) {
                    StateFlow callInfoData = callViewModel2.callInfoData;
                    if (callInfoData != null) {
                        VisibilityCollector collector = new VisibilityCollector(this.owner, null);
                        // The label is set before the call so that a resume after suspension lands
                        // in case 1, not in a second collection.
                        this.label = 1;
                        // collectLatest cancels the block still running for an older value when a
                        // newer one arrives, so only the latest detail is applied.
                        if (FlowKt.collectLatest(callInfoData, collector, this) == object) {
                            return object;
                        }
                        break;
                    }
                }
                break;
            // Resumed after the collection finished; a failure carried in the result is rethrown
            // here.
            case 1:
                ResultChecks.throwOnFailure(result);
                break;
            // Any other label means the block was resumed in a state it never set.
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Runs once per emitted value, which may be null when there is no intimacy detail.
     */
    public static final class VisibilityCollector extends SuspendBlock implements BinaryFunction {
        public Object value;
        public final VideoCallPage owner;

        public VisibilityCollector(VideoCallPage owner, Resumable<? super VisibilityCollector> continuation) {
            this.owner = owner;
            super(2, (Resumable) continuation);
        }

        /**
         * Each emission gets a new instance holding that emission's value in the value field.
         */
        @Override
        public final Resumable<UnitValue> create(Object it, Resumable<?> completion) {
            VisibilityCollector collector = new VisibilityCollector(this.owner, (Resumable) completion);
            collector.value = it;
            return (Resumable<UnitValue>) (Resumable) collector;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((VisibilityCollector) (Object) create(p1, (Resumable) p2)).invokeSuspend(UnitValue.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultChecks.throwOnFailure(result);
            IntimacyDetail it = (IntimacyDetail) this.value;
            View infoLayout = this.owner.infoLayout;
            if (infoLayout != null) {
                // 0 and 8 are View.VISIBLE and View.GONE, so the layout takes no space while there
                // is no detail.
                infoLayout.setVisibility(it != null ? 0 : 8);
            }
            IntimacyDetail detail = it;
            if (detail != null) {
                FragmentActivity fragment = this.owner.fragment;
                // With no fragment the icon keeps its previous image, even though the layout is
                // already visible.
                if (fragment != null) {
                    // mask 120: the four null arguments take their default values
                    ImageLoader.loadWithCallback(fragment, this.owner.intimacyIcon, detail.iconUrl);
                }
            }
            return UnitValue.INSTANCE;
        }
    }
}
