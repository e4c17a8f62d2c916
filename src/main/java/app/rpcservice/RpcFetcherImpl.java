package app.rpcservice;

import okio.ByteString;

import app.empty.AppUtils;
import app.follow4.FollowPageRequest;
import app.follow4.FollowPageResponse;
import app.follow4.StreamService;
import app.result.PageQuery;
import kotlin.Result;
import app.rpc.CachePolicy;
import app.text.StringDecoder;

import com.alnera.lib.scommon.RPCReason;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

public final class RpcFetcherImpl implements RpcFetcher {
   public final int reason;
   public final StreamService client;

   @Override
   public final Object fetchFirst(PageQuery query, Continuation<? super Result<FollowPageResponse>> continuation) {
      // The flow is built here, before BuildersKt.withContext runs, and only its first value is read. The wrapper
      // gets a null completion, and the caller's continuation goes to BuildersKt.withContext.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new RpcFetchContinuation(this.client.watchItems(new FollowPageRequest(AppUtils.toPage(query), ByteString.EMPTY), this.reason, null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   public RpcFetcherImpl(StreamService client) {
      this.client = client;
      this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
   }
}
