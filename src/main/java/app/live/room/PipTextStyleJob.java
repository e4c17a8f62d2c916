/*
 * Main-thread step of the anchor card update. Given a fetched follow relation, it hides the card's
 * fans and likes views for ordinals 1 and 3 and shows them for every other ordinal.
 * PipTextUpdateJob starts it through withContext on the main dispatcher, and it finishes in one
 * pass without suspending.
 */
package app.live.room;

import android.widget.TextView;
import app.relation.UserFollowRelationInfo;
import app.ui10.ViewUtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PipTextStyleJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserFollowRelationInfo info;
    public final AnchorCard viewModel;

    public PipTextStyleJob(UserFollowRelationInfo info, AnchorCard viewModel, Continuation<? super PipTextStyleJob> continuation) {
        // Arity 2 matches invoke taking a scope and a continuation.
        super(2, (Continuation) continuation);
        this.info = info;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance carrying the same relation info and card.
        return (Continuation<Unit>) (Continuation) new PipTextStyleJob(this.info, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PipTextStyleJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Switches on the enum ordinal, so reordering the relation enum changes which states hide
        // the two views.
        switch (this.info.getFollowRelation().ordinal()) {
            case 1:
            case 3:
                TextView fansView = this.viewModel.fansView;
                if (fansView == null) {
                    fansView = null;
                }
                ViewUtilsKt.hide(fansView);
                TextView likesView = this.viewModel.likesView;
                if (likesView == null) {
                    likesView = null;
                }
                ViewUtilsKt.hide(likesView);
                break;
            default:
                TextView fansView2 = this.viewModel.fansView;
                if (fansView2 == null) {
                    fansView2 = null;
                }
                ViewUtilsKt.show(fansView2);
                TextView likesView2 = this.viewModel.likesView;
                if (likesView2 == null) {
                    likesView2 = null;
                }
                ViewUtilsKt.show(likesView2);
                break;
        }
        // This body never returns COROUTINE_SUSPENDED.
        return Unit.INSTANCE;
    }
}
