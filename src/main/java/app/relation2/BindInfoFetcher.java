/*
 * Coroutine body that fetches bind info for one user through the call panel API and routes the
 * outcome into a RelationStateViewModel. A Success is logged and its value is written to the
 * model's bindInfo holder. A Failure that is not a cancellation is logged and a DismissAction is
 * emitted on the model's event flow. A cancelled fetch is dropped without logging or emitting.
 * create and invoke build a fresh instance per launch, so label starts at 0.
 */
package app.relation2;

import app.audio2.Logger;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;

import app.dialog.Dismissal;

import app.result.Failure;
import app.result.Success;

import app.text.AppHelper;
import com.alnera.video.vibe.data.model.relation.BindInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BindInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long userId;
    public final RelationStateViewModel viewModel;
    /**
     * 0 means start, 1 means suspended in fetchBindInfo and 2 means suspended in emit; any other
     * value throws IllegalStateException.
     */
    public int label;

    public BindInfoFetcher(long userId, RelationStateViewModel relationStateViewModel, Continuation<? super BindInfoFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.userId = userId;
        this.viewModel = relationStateViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new BindInfoFetcher(this.userId, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BindInfoFetcher) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // After the emit at label 2 there is nothing left to do except rethrow a failure.
                ResultKt.throwOnFailure($result);
                return Unit.INSTANCE;
            }
            // On resume after fetchBindInfo, $result holds the fetch outcome and falls through to
            // the checks below.
            ResultKt.throwOnFailure($result);
        } else {
            ResultKt.throwOnFailure($result);
            CallApi callPanel = CallPanelHolder.getCallPanel();
            this.label = 1;
            $result = callPanel.fetchBindInfo(this.userId, this);
            if ($result == suspended) {
                return suspended;
            }
        }
        Object bindInfo2 = $result;
        // The two checks are independent, so a result of any other type falls through to return
        // Unit with no effect.
        if (bindInfo2 instanceof Success) {
            Object DefaultHooksImpl2 = ((Success) bindInfo2).value;
            Logger.instance.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Inv,ite-Dia.log/Vie0wMo1del"), AppHelper.removeMarkers("fet(chB)ind*Inf+o s,ucc-ess"));
            this.viewModel.getBindInfo().setValue((BindInfo) DefaultHooksImpl2);
        }
        // The CancellationException test keeps a cancelled fetch from triggering the dismiss
        // event.
        if (bindInfo2 instanceof Failure && !(((Failure) bindInfo2).error instanceof CancellationException)) {
            Logger.instance.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Inv,ite-Dia.log/Vie0wMo1del"), AppHelper.removeMarkers("fet(chB)ind*Inf+o f,ail-ure"));
            MutableSharedFlow<Dismissal> DefaultHooksImpl = this.viewModel.getEventFlow();
            Dismissal.DismissAction dismissAction = Dismissal.DismissAction.INSTANCE;
            this.label = 2;
            // emit can suspend while the shared flow has no room for the value. Resuming lands at
            // label 2.
            if (DefaultHooksImpl.emit(dismissAction, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
