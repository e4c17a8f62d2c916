/*
 * Suspend lambda that waits for PayAppScanner.ensureScanned and, when it yields true, dispatches
 * an order EventRecord through FlagDefaults.helper; a false result does nothing. It captures no
 * values, so create only builds a new arity-2 instance for the given completion.
 */
package app.miretro;

import app.coroutine2.PayAppScanner;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OrderCreateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;

    public OrderCreateCoroutine() {
        super(0);
        throw null;
    }

    public OrderCreateCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OrderCreateCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OrderCreateCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.state != 0) {
            if (this.state == 1) {
                // On resume, a failed scan result is rethrown here instead of being read as a
                // Boolean.
                ResultKt.throwOnFailure(value);
            } else {
                // Any state other than 0 or 1 is invalid.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(value);
            PayAppScanner instance = PayAppScanner.INSTANCE;
            // Set to 1 before the call so that a resume after suspension skips the scan and goes
            // straight to the Boolean check.
            this.state = 1;
            value = instance.ensureScanned(this);
            if (value == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        // value is the Boolean either returned directly by ensureScanned or passed in on resume;
        // any other type fails this cast.
        if (((Boolean) value).booleanValue()) {
            FlagDefaults.helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("ord(er_)cre*ate")), false, 3);
        }
        return Unit.INSTANCE;
    }
}
