/*
 * Turns each upstream value, a Pair whose first element must be CoinProductsData, into that data's
 * coin product list and forwards the list downstream. The emit method is a hand-built suspend
 * state machine. State 0 extracts and forwards the list, state 1 is where it resumes after the
 * downstream emit suspended, and any other state throws.
 */
package app.coins;

import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.services.pay.model.Product;

import app.text.AppHelper;

import kotlin.Pair;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;

public final class CoinProductsCollector<T> implements FlowCollector {
    public final FlowCollector downstream;

    public CoinProductsCollector(FlowCollector collector) {
        this.downstream = collector;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Holds the resume result and state label for one emit call. On resume it flags the label
        // and re-enters emit with a null value, which works because state 1 never reads the value.
        final class EmitContinuation extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return CoinProductsCollector.this.emit(null, this);
            }
        }
        EmitContinuation emitCont;
        // a resumed continuation is reused when its sign bit is set
        l1: {
            if (EmitContinuation.class.isInstance(continuation)) {
                emitCont = (EmitContinuation) (Object) continuation;
                int state = emitCont.label;
                // The high bit marks a continuation that is resuming this same emit. Subtracting
                // Integer.MIN_VALUE clears that bit and leaves the plain state, so 0x80000001
                // becomes 1.
                if ((state & 0x80000000) != 0) {
                    emitCont.label = state - Integer.MIN_VALUE;
                    break l1;
                }
            }
            emitCont = new EmitContinuation(continuation);
        }
        Object result = emitCont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = emitCont.label;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // A value that is not a Pair, or whose first element is not CoinProductsData, fails
            // here with a ClassCastException.
            List<Product> coinProducts = ((CoinProductsData) ((Pair) value).getFirst()).getCoinProducts();
            // The label is set before calling downstream so that a suspended downstream emit
            // resumes in the state-1 branch, which only checks the result.
            emitCont.label = 1;
            if (downstream.emit(coinProducts, emitCont) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
