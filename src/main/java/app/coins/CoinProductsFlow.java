/*
 * Narrows an upstream flow so that collectors receive only coin product lists. Each collect wraps
 * the given collector in a CoinProductsCollector and delegates to upstream. A suspended upstream
 * collect returns the suspension marker unchanged; any other result is replaced by Unit.
 */
package app.coins;

import com.alnera.video.vibe.lib_commons.services.pay.model.Product;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CoinProductsFlow implements Flow<List<? extends Product>> {
    public final Flow upstream;

    public CoinProductsFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        CoinProductsCollector wrapped = new CoinProductsCollector<>(collector);
        Object result = upstream.collect(wrapped, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
