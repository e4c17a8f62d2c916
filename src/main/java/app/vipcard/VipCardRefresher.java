/*
 * Main-thread step of the VIP card load. It shows the given model on the activity when there is
 * one, then launches VipCardLoadCoroutine in the view model's scope with a fixed code string.
 * VipCardLoader runs it through withContext on the main dispatcher; it does not suspend itself, so
 * it keeps no label state.
 */
package app.vipcard;

import app.home.PayViewModel;
import app.home.VipCardLoadCoroutine;
import app.session2.ViewModelScopes;
import app.text.AppHelper;

import com.alnera.video.vibe.internal.activity.VipCardActivity;
import com.alnera.video.vibe.lib_commons.model.VipCardModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class VipCardRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VipCardModel model;
    public final VipCardActivity activity;

    public VipCardRefresher(VipCardModel vipCardModel, VipCardActivity vipCardActivity, Continuation<? super VipCardRefresher> continuation) {
        super(2, (Continuation) continuation);
        this.model = vipCardModel;
        this.activity = vipCardActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VipCardRefresher(this.model, this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VipCardRefresher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        VipCardActivity vipCardActivity = this.activity;
        VipCardModel vipCardModel = this.model;
        // A null model skips the card update, but the view-model load below still starts.
        if (vipCardModel != null) {
            vipCardActivity.updateCards(vipCardModel, true);
        }
        PayViewModel viewModel = vipCardActivity.getViewModel();
        String code = AppHelper.removeMarkers("");
        viewModel.getClass();
        // Launched in the view model's own scope rather than as a child, so withContext returns
        // without waiting for this load.
        BuildersKt.launch(ViewModelScopes.scopeOf(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VipCardLoadCoroutine(viewModel, code, null));
        return Unit.INSTANCE;
    }
}
