/*
 * Body of a flow builder. It runs a suspending block that yields a Result2, emits the wrapped
 * value to the flow's collector when the result is a Success, and passes the result to
 * AppHelper.logFailure in every case. The collector arrives as the first argument of create and is
 * kept in L$0, which later holds the result while emit is suspended. Label 0 means before the
 * block, 1 after the block resumes, and 2 after emit resumes.
 */
package app.home;

import kotlinx.coroutines.flow.FlowCollector;

import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlowResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the FlowCollector until the block returns, then the Result2 while emit is suspended.
     */
    private Object L$0;
    public int label;
    public final Function1<Continuation<? super Result2<Object>>, Object> block;

    public FlowResultCollector(Function1<? super Continuation<? super Result2<Object>>, ? extends Object> function1, Continuation<? super FlowResultCollector> continuation) {
        super(2, (Continuation) continuation);
        this.block = (Function1<Continuation<? super Result2<Object>>, Object>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FlowResultCollector flowResultCollector = new FlowResultCollector(this.block, (Continuation) continuation);
        flowResultCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) flowResultCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlowResultCollector) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollector flowCollector;
        Result2 result2;
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                flowCollector = (FlowCollector) this.L$0;
                this.L$0 = flowCollector;
                this.label = 1;
                // This instance is passed as the continuation, so a suspended block resumes
                // through invokeSuspend with label 1.
                obj = this.block.invoke(this);
                if (obj == a) {
                    return a;
                }
                break;
            case 1:
                flowCollector = (FlowCollector) this.L$0;
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                result2 = (Result2) this.L$0;
                ResultKt.throwOnFailure(obj);
                // Resuming after emit goes straight to logging the stored result.
                AppHelper.logFailure(result2, AppHelper.removeMarkers("MeV(iew)Mod*el"), null);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        result2 = (Result2) obj;
        // A non-Success result is never emitted, but logFailure below still receives it.
        if (result2 instanceof Success) {
            Object obj2 = ((Success) result2).value;
            this.L$0 = result2;
            this.label = 2;
            if (flowCollector.emit(obj2, this) == a) {
                return a;
            }
        }
        // Reached for non-Success results and for a Success whose emit did not suspend.
        AppHelper.logFailure(result2, AppHelper.removeMarkers("MeV(iew)Mod*el"), null);
        return Unit.INSTANCE;
    }
}
