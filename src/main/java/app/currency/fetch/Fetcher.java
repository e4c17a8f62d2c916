/*
 * Suspending contract whose fetch yields the exchange balance result or the coroutine suspension
 * marker.
 */
package app.currency.fetch;

import app.result.Result2;
import exchange.ExchangeBalance;
import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation<? super Result2<ExchangeBalance>> continuation);
}
