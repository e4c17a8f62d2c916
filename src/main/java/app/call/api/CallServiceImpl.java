/*
 * Implements CallService on top of a CallRemote. Each method builds a request message and asks the
 * remote for a Flow of responses, using the user-action RPC reason, two null arguments and
 * CachePolicy.MIDDLE. It then hands that Flow to a one-shot coroutine that awaits the first
 * element and turns it into Success or Failure. The Flow is created eagerly on the calling thread
 * before withContext runs, and the coroutine only collects it. Dispatchers.Unconfined starts the
 * coroutine in the caller's thread, so no thread switch happens before its first suspension.
 */
package app.call.api;

import okio.ByteString;

import app.call3.ReturnContinuation;
import app.net3.ApiResponse;
import app.privateroom3.CancelOutboundCallRequest;
import app.privateroom3.CancelOutboundCallRsp;
import app.privateroom3.EmptyMessage2;
import app.privateroom3.UserAnchorIds;
import app.privateroom3.LastCallTimeInfo;
import app.privateroom3.MatchRequest;
import app.privateroom3.CallRemote;
import app.privateroom3.ShowModelProfile;
import app.privateroom3.TryOutboundCallResult;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public final class CallServiceImpl implements CallService {
    /**
     * Set once in the constructor and shared by all four methods.
     */
    public final CallRemote remoteService;

    public CallServiceImpl(CallRemote privateRoomService) {
        this.remoteService = privateRoomService;
    }

    @Override
    public Object fetchCallDetail(String str, String str2, Continuation<? super Result2<CancelOutboundCallRsp>> continuation) {
        // A null anchorUid is replaced with AppHelper.removeMarkers("") before the request is
        // built, while userUid is passed through unchanged even when it is null.
        Flow cancelOutboundCall = this.remoteService.cancelOutboundFlow(new CancelOutboundCallRequest(str == null ? AppHelper.removeMarkers("") : str, str2, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // Returns the Result2 directly if the first response arrives without suspending. Otherwise
        // it returns the suspension marker, and the result is delivered later through
        // continuation.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchCallDetailResult(cancelOutboundCall, null), continuation);
    }

    @Override
    public Object fetchMissedCall(String str, ReturnContinuation returnContinuation) {
        // Same pattern as the other fetches, except that MissedOutboundCallFetcher remaps the
        // response body into a ShowMissedOutboundCallModel instead of returning it as it is.
        Flow modelProfile2 = this.remoteService.showMissedFlow(new MatchRequest(str, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new MissedOutboundCallFetcher(modelProfile2, null), returnContinuation);
    }

    /**
     * Parameters arrive as (anchorUid, userUid), but UserAnchorIds receives them in the order
     * (str2, str).
     */
    @Override
    public Object fetchCallRecord(String str, String str2, Continuation<? super Result2<LastCallTimeInfo>> continuation) {
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchCallRecordResult(this.remoteService.getLastCallTimeFlow(new UserAnchorIds(str2, str, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), continuation);
    }

    @Override
    public Object fetchCallConfig(Continuation<? super Result2<TryOutboundCallResult>> continuation) {
        Flow tryOutboundCall = this.remoteService.tryOutboundFlow(new EmptyMessage2(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchCallConfigResult(tryOutboundCall, null), continuation);
    }
}
