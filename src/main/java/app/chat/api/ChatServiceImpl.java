/*
 * Implements ChatService on top of a RedirectService. Each method asks the remote for a Flow,
 * using one cached RPC reason and CachePolicy.MIDDLE, and passes it to a one-shot coroutine that
 * awaits the first response and maps it to a Success or a Failure. The Flows are created eagerly,
 * before withContext on Dispatchers.Unconfined starts the coroutine in the caller's thread.
 */
package app.chat.api;

import okio.ByteString;

import activity.ActivityAction;
import activity.ActivityItem;
import activity.ActivityRedirectRequest;
import activity.ActivityRedirectScene;
import activity.EmptyReply;
import activity.EmptyRequest;
import activity.RedirectService;

import app.refresh.RefreshState;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import java.util.List;
import kotlin.coroutines.Continuation;

public final class ChatServiceImpl implements ChatService {
    public final RedirectService remoteService;
    /**
     * Computed once in the constructor and reused by every request.
     */
    public final int rpcReason;

    public ChatServiceImpl(RedirectService remoteService) {
        this.remoteService = remoteService;
        rpcReason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public Object fetchLatest(Continuation<? super Result2<ActivityAction>> completion) {
        // FetchLatestMessage passes the response body through unchanged as the ActivityAction
        // result.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchLatestMessage(remoteService.requestAction(new EmptyReply(), rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), completion);
    }

    @Override
    public Object fetchInfo(Continuation<? super Result2<RefreshState>> completion) {
        // FetchInfoResult reduces the response to a RefreshState, so callers never see the raw
        // body.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchInfoResult(remoteService.requestItem(new EmptyRequest(), rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), completion);
    }

    @Override
    public Object fetchList(ActivityRedirectScene type, Continuation<? super Result2<? extends List<ActivityItem>>> completion) {
        // The scene is the only part of the request that the caller supplies.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchMessageList(remoteService.requestList(new ActivityRedirectRequest(type, ByteString.EMPTY), this.rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), completion);
    }
}
