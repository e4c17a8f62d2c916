/*
 * Implements FeedService by building a request flow on the wrapped app.resource.FeedService and
 * suspending until a coroutine turns its first response into a result. fetchLatest pairs
 * service.streamGifts with FeedFetchCoroutine, which keeps the body as it is; fetchSince pairs
 * service.streamMessages with FlowFirstCoroutine, which converts a ResourceList body.
 */
package app.di.config;

import okio.ByteString;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import app.net3.ApiResponse;
import app.resource.ListResourceRequest;
import app.resource.ResourceBundle;
import app.resource.ResourceList;
import app.resource.ResourceVersion;
import app.pair.MelraRaSnapshot;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;

/**
 * Every request here goes through the shared Service, uses the same RPC reason and the MIDDLE
 * cache policy, and runs on Dispatchers.getUnconfined().
 */
public final class FeedServiceImpl implements FeedService {
    public final app.resource.FeedService service;
    public final int reason;

    public FeedServiceImpl(app.resource.FeedService service) {
        this.service = service;
        // Read once here and sent with every request this instance makes.
        this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public final Object fetchLatest(Continuation<? super Result2<ResourceBundle>> continuation) {
        // A default-constructed ListResourceRequest is sent; the flow is only built here and is
        // collected inside the coroutine.
        Flow<ApiResponse<ResourceBundle>> streamMessages = this.service.streamGifts(new ListResourceRequest(), this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The null continuation is replaced when withContext calls create with its own completion.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FeedFetchCoroutine(streamMessages, null), continuation);
    }

    @Override
    public final Object fetchSince(long timestamp, Continuation<? super Result2<MelraRaSnapshot>> continuation) {
        // The timestamp is wrapped into a ResourceVersion with an empty ByteString as its second
        // part.
        Flow<ApiResponse<ResourceList>> streamGifts = this.service.streamMessages(new ResourceVersion(timestamp, ByteString.EMPTY), this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The caller stays suspended until FlowFirstCoroutine returns its converted result or the
        // value from LogUtil.logError.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FlowFirstCoroutine(streamGifts, null), continuation);
    }
}
