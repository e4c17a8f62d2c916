/*
 * Coroutine body for the video call page that subscribes to its call state flow and keeps the info
 * layout and intimacy icon in step with the latest IntimacyDetail. The outer lambda fetches the
 * flow from the page's view model and hands each value to a VisibilityCollector through
 * collectLatest, which cancels an unfinished handler when a newer value arrives. The handler
 * toggles the info layout's visibility and, for a non-null detail, loads the white level icon into
 * the icon view using the page's activity. A missing view model or flow ends the coroutine without
 * collecting.
 */
package app.relation.view;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.image.target.ImageLoader;
import app.model2.IntimacyDetail;
import app.text.AppHelper;
import app.call11.CallViewModel2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/* Collects the call info flow of the page and shows the intimacy icon while a detail is present. */
public final class RelationStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 on the first run, 1 after collectLatest has suspended; other values throw.
     */
    public int label;
    public final VideoCallPage owner;

    public RelationStateCollector(VideoCallPage owner, Continuation<? super RelationStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RelationStateCollector(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RelationStateCollector) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                CallViewModel2 callViewModel2 = this.owner.getCallInfoViewModel();
                if (callViewModel2 != null) {
                    StateFlow callInfoData = callViewModel2.getMutableCallState();
                    if (callInfoData != null) {
                        VisibilityCollector collector = new VisibilityCollector(this.owner, null);
                        // Set before collectLatest so a resumption goes to case 1 rather than
                        // subscribing again.
                        this.label = 1;
                        if (FlowKt.collectLatest(callInfoData, collector, this) == object) {
                            return object;
                        }
                        break;
                    }
                }
                // Reached when the view model or its flow is null; the coroutine then finishes
                // with Unit.
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    public static final class VisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * The emitted value placed here by create; null means there is no intimacy detail.
         */
        public Object value;
        public final VideoCallPage owner;

        public VisibilityCollector(VideoCallPage owner, Continuation<? super VisibilityCollector> continuation) {
            super(2, (Continuation) continuation);
            this.owner = owner;
        }

        @Override
        public final Continuation<Unit> create(Object it, Continuation<?> completion) {
            // A new instance per emission keeps each value in its own object, so a cancelled
            // handler never sees a later value.
            VisibilityCollector collector = new VisibilityCollector(this.owner, (Continuation) completion);
            collector.value = it;
            return (Continuation<Unit>) (Continuation) collector;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((VisibilityCollector) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            IntimacyDetail it = (IntimacyDetail) this.value;
            View infoLayout = this.owner.getInfoLayout();
            if (infoLayout != null) {
                // GONE, so the layout takes no space while there is no detail.
                infoLayout.setVisibility(it != null ? View.VISIBLE : View.GONE);
            }
            IntimacyDetail detail = it;
            if (detail != null) {
                FragmentActivity fragment = this.owner.getActivity();
                ImageView icon = this.owner.getIntimacyIcon();
                // Both the activity and the icon are needed: a page detached from its activity, or
                // one without an icon view, skips the load while the layout still turns visible.
                if (fragment != null && icon != null) {
                    // mask 120: the four null arguments take their default values
                    ImageLoader.loadWithCallback(fragment, icon, detail.getLevelWhiteIcon());
                }
            }
            return Unit.INSTANCE;
        }
    }
}
