/*
 * Runs as a coroutine body that parses the view model's account as a long and asks the call
 * panel's CallApi for the IM relation with that id. It then writes the unwrapped Result2 value
 * into the view model's callResult flow. The flow is captured in the flow field before the
 * request, so that after a suspension state 1 writes to the same flow. A null or non-numeric
 * account ends the coroutine with no request.
 */
package app.chat4;

import kotlinx.coroutines.CoroutineScope;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.model2.RelationType;
import app.result.Result2;
import app.text.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TimeFlowUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds callResult, captured in state 0 and read back in state 1.
     */
    public MutableStateFlow flow;
    public int label;
    public final ChatScreenViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        MutableStateFlow mutableStateFlow;
        if (label == 0) {
            ResultKt.throwOnFailure(value);
            ChatScreenViewModel conversationViewModel = viewModel;
            String account = conversationViewModel.getAccount();
            if (account == null) {
                return Unit.INSTANCE;
            }
            // toLongOrNull returns null for text that is not a valid long, such as "12a" or a
            // number outside the Long range, and that ends the coroutine.
            Long l10 = StringsKt.toLongOrNull(account);
            if (l10 == null) {
                return Unit.INSTANCE;
            }
            long longValue = l10.longValue();
            CallApi callPanel = CallPanelHolder.getCallPanel();
            RelationType relationType = RelationType.IM;
            // The flow is stored before the call because a suspended call resumes in state 1 with
            // no access to the local variable.
            mutableStateFlow = this.flow = conversationViewModel.callResult;
            this.label = 1;
            Object relation = callPanel.fetchRelation(longValue, relationType, this);
            if (relation == coroutineSingletons) {
                return coroutineSingletons;
            }
            value = relation;
        } else {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            mutableStateFlow = this.flow;
            ResultKt.throwOnFailure(value);
        }
        // The Result2 is unwrapped with getValue and that value is set on the flow; the cast
        // requires fetchRelation to produce a Result2.
        mutableStateFlow.setValue(((Result2) value).getValue());
        return Unit.INSTANCE;
    }

    public TimeFlowUpdater(ChatScreenViewModel conversationViewModel, Continuation<? super TimeFlowUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TimeFlowUpdater(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimeFlowUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
