/*
 * Suspend lambda that emits one drawable into a flow collector and then finishes. create copies
 * resourceId and context into a fresh instance and stores the collector. invoke then runs that
 * instance's state machine. At label 0 it logs the id, loads the drawable through AppHelper, wraps
 * it in ActionReply.Success and emits it. At label 1 it resumes after a suspended emit.
 */
package app.glide.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;
import app.text.AppHelper;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class DrawableFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the FlowCollector given to create; invokeSuspend reads it at label 0.
     */
    private Object L$0;
    /**
     * State-machine step: 0 before the emit, 1 after a suspended emit, anything else is an invalid
     * resume.
     */
    public int label;
    public final int resourceId;
    public final Context context;

    public DrawableFlow(int i, Context context, Continuation<? super DrawableFlow> continuation2) {
        super(2, (Continuation) continuation2);
        this.resourceId = i;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Each call builds a new instance, so one running state machine never shares its label or
        // collector with another.
        DrawableFlow drawableFlow = new DrawableFlow(this.resourceId, this.context, (Continuation) continuation2);
        drawableFlow.L$0 = obj;
        return (Continuation<Unit>) (Continuation) drawableFlow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance runs from label 0 and receives Unit as its first result.
        return ((DrawableFlow) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollector flowCollector;
        CoroutineSingletons flag = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                flowCollector = (FlowCollector) this.L$0;
                GlideLogSink logger = GlideLogging.logger;
                String tag = AppHelper.removeMarkers("Flo(wTa)rge*t");
                int resourceId = this.resourceId;
                logger.logMessage(tag, "flowOfId " + resourceId);
                Drawable it = AppHelper.getDrawable(this.context, resourceId);
                ActionReply.Success result = new ActionReply.Success(it);
                // label is set before emit, so a suspended emit later resumes into case 1 instead
                // of emitting again.
                this.label = 1;
                // COROUTINE_SUSPENDED from emit means the collector suspended; returning it tells
                // the caller the lambda is suspended too.
                if (flowCollector.emit(result, this) == flag) {
                    return flag;
                }
                break;
            case 1:
                // A failed emit rethrows here on resume; otherwise the flow ends with Unit.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any other label means resume was called without a matching start, so this
                // throws.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
