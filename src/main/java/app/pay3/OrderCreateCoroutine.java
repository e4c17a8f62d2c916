/*
 * Suspend body in two steps. It waits for PayAppScanner.ensureScanned, and when the result is true
 * it dispatches an EventRecord through FlagDefaults. invoke makes a fresh instance through create
 * and runs it at once, and label records where invokeSuspend resumes. So the scan result reaches
 * the Boolean check either straight from the call or on the resumed call.
 */
package app.pay3;

import app.analytics2.EventRecord;
import app.coroutine2.PayAppScanner;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OrderCreateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point. It is 0 before the scan starts and 1 once ensureScanned has been called; any
     * other value makes invokeSuspend throw IllegalStateException.
     */
    public int label;

    public OrderCreateCoroutine() {
        super(0);
        throw null;
    }

    public OrderCreateCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OrderCreateCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderCreateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            PayAppScanner payAppScanner = PayAppScanner.INSTANCE;
            this.label = 1;
            // label becomes 1 before the call, so if ensureScanned suspends, the next
            // invokeSuspend enters the i == 1 branch with the scan result in obj.
            obj = payAppScanner.ensureScanned(this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // On both paths obj now holds the Boolean from ensureScanned, either returned at once or
        // delivered on resume.
        if ((Boolean) obj) {
            FlagDefaults.Companion.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("ord(er_)cre*ate")), false, 3);
        }
        return Unit.INSTANCE;
    }
}
