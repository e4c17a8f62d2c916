/*
 * Coroutine body that turns a download error code and message into a ResourceFlow.FlowException.
 * It passes that exception to notifyError on the flow's steps and waits if notifyError suspends.
 * It uses the same 0/1 state marker as FlowCollectJob.
 */
package app.offline.resource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.socket.MessageLogFilter;
import app.text.AppHelper;
import com.alnera.lib.offline_resource.flow.ResourceFlow;

public final class FlowErrorJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public int state;
    public final FlowState owner;
    public final String code;
    public final String message;

    public FlowErrorJob(FlowState owner, String code, String message, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FlowErrorJob(owner, code, message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FlowErrorJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            // Only states 0 and 1 are valid; anything else throws IllegalStateException.
            if (i != 1) {
                String text = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(text);
            }
            // After a resume, a failure from notifyError is rethrown here.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ResourceFlow resourceFlow = owner.outer.flow.steps;
            StringBuilder sb = new StringBuilder();
            // The text is a marker-stripped prefix, then code through MessageLogFilter.appendTexts
            // with a comma separator, then message.
            sb.append(AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:F-etc.hRe/sou0rce1Flo2w, 3dow4nlo5ad 6err7or,8 co9de:"));
            MessageLogFilter.appendTexts(sb, code, ", ");
            // message is appended as given, so a null message becomes the text null.
            String detail = sb.append(message).toString();
            ResourceFlow.FlowException flowException = new ResourceFlow.FlowException(detail);
            // This is marked before the call, so a resumption goes straight to the finishing
            // branch rather than building and sending the exception again.
            state = 1;
            if (resourceFlow.notifyError(flowException, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
