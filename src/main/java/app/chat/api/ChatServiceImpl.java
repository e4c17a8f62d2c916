package app.chat.api;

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

import hWJ.bDy_2;
import hWJ.wb;

import java.util.List;

/**
 * Each fetch asks remoteService for a response flow and hands it to its own continuation class,
 * which turns the first response into a Result2.
 */
public final class ChatServiceImpl implements ChatService {
    public final RedirectService remoteService;
    public final int rpcReason;

    public ChatServiceImpl(RedirectService remoteService) {
        this.remoteService = remoteService;
        // Read once here and shared by all three requests, which also all use CachePolicy.MIDDLE.
        rpcReason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public Object fetchLatest(gSL.is_2<? super Result2<ActivityAction>> completion) {
        // The request flow is obtained before the FetchLatestMessage that reads it is created.
        return wb.qD(bDy_2.c1, new FetchLatestMessage(remoteService.fetchActivityAction(new EmptyReply(0), rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), completion);
    }

    @Override
    public Object fetchInfo(gSL.is_2<? super Result2<RefreshState>> completion) {
        return wb.qD(bDy_2.c1, new FetchInfoResult(remoteService.fetchActivityState(new EmptyRequest(0), rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), completion);
    }

    @Override
    public Object fetchList(ActivityRedirectScene type, gSL.is_2<? super Result2<? extends List<ActivityItem>>> completion) {
        // type goes into the redirect request unchanged.
        return wb.qD(bDy_2.c1, new FetchMessageList(remoteService.fetchRedirectList(new ActivityRedirectRequest(type, 2), this.rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), completion);
    }
}
