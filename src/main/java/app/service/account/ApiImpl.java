/*
 * Implements ServiceApi over an ImFlowSource. Each method builds a request, opens the matching
 * flow with the user-action RPC reason and CachePolicy.MIDDLE, and runs a mapper block on the
 * unconfined dispatcher via withContext. fetchById sends a TargetUidRequest to streamTexts and
 * maps the reply with ItemListMapper. fetchSummary sends an EmptyMessage to streamFreeTimes and
 * maps it with FreeTimesMapper.
 */
package app.service.account;

import okio.ByteString;

import app.im.data.EmptyMessage;
import app.im.data.ImFlowSource;
import app.im.data.ImFreeTimesResponse;
import app.im.data.TargetUidRequest;
import app.im.data.TextListResponse;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.result.Result2;
import app.session.FreeTimesState;
import app.session.MessageLinkList;
import app.text.StringDecoder;
import com.alnera.lib.scommon.RPCReason;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;

public final class ApiImpl implements ServiceApi {
    public final ImFlowSource service;

    public ApiImpl(ImFlowSource service) {
        this.service = service;
    }

    @Override
    public Object fetchById(long userId, Continuation<? super Result2<MessageLinkList>> continuation) {
        // Only the user id carries data; the trailing ByteString argument is left empty.
        TargetUidRequest request = new TargetUidRequest(userId, ByteString.EMPTY);
        Flow flow = service.streamTexts(
                request, RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE,
                StringDecoder.removeMarkers("")
        );
        // The null completion is acceptable here because ItemListMapper.invoke builds a fresh
        // instance through create with the continuation it is given.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ItemListMapper(flow, (Continuation) null), continuation);
    }

    @Override
    public Object fetchSummary(Continuation<? super Result2<FreeTimesState>> continuation) {
        Flow flow = service.streamFreeTimes(
                new EmptyMessage(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE,
                StringDecoder.removeMarkers("")
        );
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FreeTimesMapper(flow, (Continuation) null), continuation);
    }
}
