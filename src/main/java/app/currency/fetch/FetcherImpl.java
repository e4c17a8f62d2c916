/*
 * Fetches the exchange balance by opening a gateway request flow, then suspending until
 * FirstFlowCollector has turned the flow's first response into a result.
 */
package app.currency.fetch;

import okio.ByteString;

import app.rpc.CachePolicy;

import com.alnera.lib.scommon.RPCReason;
import app.result.Result2;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.decoration.CurrencyType;

import exchange.CurrencyConversion;
import exchange.ExchangeBalance;
import exchange.GatewayService;

import app.net3.ApiResponse;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;

public final class FetcherImpl implements Fetcher {
    public final GatewayService service;

    public FetcherImpl(GatewayService gatewayService) {
        this.service = gatewayService;
    }

    @Override
    public final Object fetch(Continuation<? super Result2<ExchangeBalance>> continuation) {
        // Asks for a conversion from CURRENCY_TYPE_SPECIE to CURRENCY_TYPE_GOLD, sent with the
        // user-action reason code and CachePolicy.MIDDLE.
        Flow<ApiResponse<ExchangeBalance>> responseFlow = this.service.fetchGatewayInfo(new CurrencyConversion(CurrencyType.CURRENCY_TYPE_SPECIE, CurrencyType.CURRENCY_TYPE_GOLD, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // Dispatchers.Unconfined lets the collector start on the calling thread. The returned
        // object is either the result or the suspension marker that withContext hands back while
        // it waits.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstFlowCollector( responseFlow, null), continuation);
    }
}
