/*
 * Collects a Flow of MediaInfo updates with collectLatest, giving each value to a
 * MessageFlowCollector that shares this handler's panel provider, session id and completion
 * callback. collectLatest cancels the block still running for the previous value when a new one
 * arrives, so only the newest update's countdown stays active. The handler itself has two states:
 * start collecting, then resume once collection ends.
 */
package chat;

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;

import app.model2.MediaInfo;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class MessageFlowHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow<MediaInfo> $flow;
    public final Function0<MessageListPanelEx> $panelProvider;
    public final String $sessionId;
    public final Function0<Unit> $onComplete;

    public MessageFlowHandler(Flow<MediaInfo> flow, Function0<? extends MessageListPanelEx> panelProvider,
                   String sessionId, Function0<Unit> onComplete, Continuation<? super MessageFlowHandler> completion) {
        super(2, (Continuation) completion);
        this.$flow = flow;
        this.$panelProvider = (Function0<MessageListPanelEx>) panelProvider;
        this.$sessionId = sessionId;
        this.$onComplete = onComplete;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new MessageFlowHandler($flow, $panelProvider, $sessionId, $onComplete,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MessageFlowHandler) (Object) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The null completion marks this instance as a template. Each emitted value goes
                // through its invoke, which calls create and so runs on a fresh collector.
                MessageFlowCollector collector = new MessageFlowCollector($panelProvider, $sessionId, $onComplete, null);
                // label is set before collecting so that a suspended collection resumes in case 1.
                label = 1;
                if (FlowKt.collectLatest($flow, collector, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Rethrows any failure from the collection; otherwise the handler returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
