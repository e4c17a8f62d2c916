/*
 * Answers StatusQuery by sending the id in a CheckInRequest through FollowService.checkFollow.
 * FetchStatusCoroutine then reduces the first reply to its canFollow value.
 */
package app.rpc.status;

import okio.ByteString;

import app.rpc.CachePolicy;

import app.follow.CheckInRequest;
import app.follow.FollowService;

import app.net3.ApiResponse;

import app.result.Result2;

import app.text.AppHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import com.alnera.lib.scommon.RPCReason;

import app.follow.CanFollowMessage;

import kotlinx.coroutines.flow.Flow;

public final class StatusChecker implements StatusQuery {
    public final FollowService rpcClient;
    /**
     * Read once per instance, so every checkStatus call sends the same user-action reason.
     */
    public final int reason = RPCReason.RPC_REASON_USER_ACTION.getValue();

    public StatusChecker(FollowService followApi) {
        this.rpcClient = followApi;
    }

    @Override
    public final Object checkStatus(long id, Continuation<? super Result2<Boolean>> continuation) {
        // ByteString.EMPTY fills the request's final field, and the id is passed as given, with no
        // range check.
        CheckInRequest request = new CheckInRequest(id, ByteString.EMPTY);
        Flow<ApiResponse<CanFollowMessage>> checkFollow = this.rpcClient.checkFollow(request, this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The flow is built on the caller's thread but collected on Dispatchers.getDefault(). The null
        // continuation is replaced when withContext calls create.
        return BuildersKt.withContext(Dispatchers.getDefault(), new FetchStatusCoroutine(checkFollow, null), continuation);
    }
}
