/*
 * Implements Fetcher over a GuideService. Each call opens a service flow with the user-action RPC
 * reason and CachePolicy.MIDDLE, then runs a one-shot mapper block on the unconfined dispatcher
 * via withContext. fetchDetail pairs streamRank with ListContinuation, and fetchStatus pairs
 * streamLive with DetailContinuation.
 */
package app.fetch;

import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.result.Result2;
import app.text.StringDecoder;
import com.alnera.lib.scommon.RPCReason;
import guide2.EmptyResponse;
import guide2.GetGuideInfoReq;
import guide2.GuideConfirmRequest;
import guide2.GuideInfoResponse;
import guide2.GuideService;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;

/**
 * Both calls await only the first emission of a service flow and turn it into a Success on
 * Dispatchers.getUnconfined().
 */
public final class FetcherImpl implements Fetcher {
    public final GuideService service;
    /**
     * Computed once per instance and passed as the reason argument of both service calls.
     */
    public final int rpcReason = RPCReason.RPC_REASON_USER_ACTION.getValue();

    public FetcherImpl(GuideService service) {
        this.service = service;
    }

    @Override
    public Object fetchDetail(
            GetGuideInfoReq request,
            Continuation<? super Result2<GuideInfoResponse>> continuation
    ) {
        Flow<ApiResponse<GuideInfoResponse>> flow = service.streamRank(
                request, rpcReason, null, null, CachePolicy.MIDDLE, StringDecoder.removeMarkers("")
        );
        // The block is built with a null completion because it only serves as a template: its
        // invoke creates a fresh instance through create, bound to the continuation it receives.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ListContinuation(flow, null), continuation);
    }

    @Override
    public Object fetchStatus(
            GuideConfirmRequest request,
            Continuation<? super Result2<EmptyResponse>> continuation
    ) {
        Flow<ApiResponse<EmptyResponse>> flow = service.streamLive(
                request, rpcReason, null, null, CachePolicy.MIDDLE, StringDecoder.removeMarkers("")
        );
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new DetailContinuation(flow, null), continuation);
    }
}
