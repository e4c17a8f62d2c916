package app.chat.input;

import app.chat4.ChatUiState;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The coroutine ChatInputPanel launches on its lifecycle scope: it runs LockStateCollectJob over the
 * panel's UI state, so the input hint and the record button's pulse follow the lock mode until
 * the scope is cancelled (a StateFlow never completes). Written from its caller and that job,
 * which takes exactly this state flow and panel.
 */
public final class UiStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final StateFlow<ChatUiState> uiState;
    public final ChatInputPanel panel;

    public UiStateObserver(StateFlow<ChatUiState> uiState, ChatInputPanel panel, Continuation<? super UiStateObserver> continuation) {
        super(2, (Continuation) continuation);
        this.uiState = uiState;
        this.panel = panel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UiStateObserver(this.uiState, this.panel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UiStateObserver) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before collecting, so a resume after suspension ends in case 1.
                this.label = 1;
                if (new LockStateCollectJob(this.uiState, this.panel).collectLockState(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
