/*
 * Coroutine body that subscribes to the owner fragment's call state flow and, for each emitted
 * IntimacyDetail, shows or hides the intimacy view and binds its level icon, score, bonus type and
 * bonus amount. The outer lambda looks up the view model and starts collectLatest with an
 * IntimacyCallUpdater, which runs once per emitted value; collectLatest cancels an update still
 * running when a newer value arrives. Both read views through the fragment's getters at run time,
 * so nothing is cached between emissions. A null view model or a null flow ends the outer
 * coroutine at once without collecting.
 */
package app.relation.view;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.model2.IntimacyDetail;
import app.text.AppHelper;
import app.call11.CallViewModel2;

import com.alnera.video.vibe.internal.widget.intimacy.IntimacyRelationCallView;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/* Collects the call info flow of the fragment and binds the intimacy relation view. */
public final class IntimacyStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine: 0 before the collection starts, 1 when resumed after
     * collectLatest has suspended; any other value throws.
     */
    public int label;
    public final AnchorVideoCallFragment owner;

    public IntimacyStateCollector(AnchorVideoCallFragment owner, Continuation<? super IntimacyStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each create returns a fresh instance with label 0, so a launch never reuses a state
        // machine that has already run; the value argument is ignored.
        return (Continuation<Unit>) (Continuation) new IntimacyStateCollector(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((IntimacyStateCollector) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                        IntimacyCallUpdater updater = new IntimacyCallUpdater(this.owner, null);
                        // Set before the call so that, if collectLatest suspends, the resumed call
                        // lands in case 1 instead of starting a second collection.
                        this.label = 1;
                        if (FlowKt.collectLatest(callInfoData, updater, this) == object) {
                            return object;
                        }
                        break;
                    }
                }
                // Reached when the view model or its flow is null: the coroutine completes with
                // Unit and nothing is ever collected.
                break;
            case 1:
                // A StateFlow never completes, so in practice this is reached with a failure such
                // as cancellation, which throwOnFailure rethrows.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    public static final class IntimacyCallUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Holds the emitted IntimacyDetail, or null, that create stores before invokeSuspend runs.
         */
        public Object value;
        public final AnchorVideoCallFragment owner;

        public IntimacyCallUpdater(AnchorVideoCallFragment owner, Continuation<? super IntimacyCallUpdater> continuation) {
            super(2, (Continuation) continuation);
            this.owner = owner;
        }

        @Override
        public final Continuation<Unit> create(Object it, Continuation<?> completion) {
            IntimacyCallUpdater updater = new IntimacyCallUpdater(this.owner, (Continuation) completion);
            updater.value = it;
            return (Continuation<Unit>) (Continuation) updater;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((IntimacyCallUpdater) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            IntimacyDetail it = (IntimacyDetail) this.value;
            View intimacyView = this.owner.getIntimacyView();
            if (intimacyView != null) {
                boolean visible;
                // Any non-null detail makes the view VISIBLE; null makes it GONE, so the view both
                // hides and gives up its layout space.
                if (it != null) {
                    visible = true;
                } else {
                    visible = false;
                }
                intimacyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            IntimacyDetail detail = it;
            if (detail != null) {
                IntimacyRelationCallView relationView = this.owner.getIntimacyView();
                if (relationView != null) {
                    // map the bonus type of the detail to the view's bonus model
                    IntimacyRelationCallView.CallState bonus;
                    // Branches on the enum's ordinal: 0 hides the bonus, 1 shows getBonusValue as
                    // a bean amount, 2 as a percent amount; any other ordinal throws
                    // NoWhenBranchMatchedException. Example: ordinal 1 with a bonus value of 20
                    // binds BeanAmount(20).
                    switch (detail.getMelraRaChange().ordinal()) {
                        case 0:
                            bonus = IntimacyRelationCallView.CallState.Hidden.INSTANCE;
                            break;
                        case 1:
                            bonus = new IntimacyRelationCallView.CallState.BeanAmount((int) detail.getBonusValue());
                            break;
                        case 2:
                            bonus = new IntimacyRelationCallView.CallState.PercentAmount((int) detail.getBonusValue());
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Score and bonus type are narrowed to int before binding, like the bonus
                    // value; the level icon is passed through unchanged.
                    relationView.bind(detail.getLevelWhiteIcon(), (int) detail.getCurrentScore(), (int) detail.getBonusType(), bonus);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
