/*
 * Sends a trigger request built from the caller's type, scene and source through FakeCallService.
 * It then suspends until QueryCollector yields a result for the first response.
 */
package app.currency.query;

import fakecall.TriggerFakeCallScene;
import fakecall.FakeCallService;
import fakecall.TriggerFakeCallRequest;
import fakecall.TriggerFakeCallResponse;
import fakecall.TriggerFakeCallType;
import okio.ByteString;

import app.rpc.CachePolicy;
import kotlin.Result;
import app.text.AppHelper;

import com.alnera.lib.scommon.RPCReason;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.net3.ApiResponse;

import kotlinx.coroutines.flow.Flow;

public final class CurrencyClient {
    public final FakeCallService client;
    /**
     * The reason code is fixed at construction to the user-action value and sent with every query.
     */
    public final int reason;

    public CurrencyClient(FakeCallService fakeCallService) {
        this.client = fakeCallService;
        this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    public final Object query(TriggerFakeCallType type, TriggerFakeCallScene scene, String fakeCallSource, Continuation<? super Result<TriggerFakeCallResponse>> continuation) {
        // The two nulls and CachePolicy.MIDDLE match the arguments of the gateway call in
        // FetcherImpl.
        Flow<ApiResponse<TriggerFakeCallResponse>> responseFlow = this.client.fetchFakeCallInfo(new TriggerFakeCallRequest(type, scene, fakeCallSource, ByteString.EMPTY), this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // Returns either the collected result or the coroutine suspension marker.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new QueryCollector( responseFlow, null), continuation);
    }
}
