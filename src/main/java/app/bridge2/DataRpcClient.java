/*
 * Implements DataRpcApi on top of an injected AuditService. Each method asks the service for a
 * Flow and wraps that Flow in a matching coroutine class from this package. It then runs the
 * coroutine through BuildersKt.withContext on the unconfined dispatcher. The caller suspends until
 * that coroutine returns either a Success built from the first ApiResponse or the value of its
 * error logging.
 */
package app.bridge2;

import app.audit.AuditLiveRequest;
import app.audit.AuditLiveResponse;
import app.audit.AuditOptionList;
import app.audit.AuditQuery;
import app.audit.AuditService;
import app.audit.AuditStats;
import app.audit.EmptyMessage;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.StringDecoder.AppHelper;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;

public final class DataRpcClient implements DataRpcApi {
    /**
     * Read once per instance from RPCReason.RPC_REASON_USER_ACTION and passed as the reason
     * argument of all three service calls below.
     */
    public final int reasonCode = RPCReason.RPC_REASON_USER_ACTION.getValue();
    /**
     * Source of the Flows: fetchAuditA, fetchAuditB and fetchAuditC are each called once per
     * fetch, before the coroutine is created.
     */
    public final AuditService rpcClient;

    public DataRpcClient(AuditService rpcClient) {
        this.rpcClient = rpcClient;
    }

    @Override
    public final Object fetchUser(Continuation<? super Result2<AuditStats>> $completion) {
        // All three fetches share reasonCode, two null arguments and CachePolicy.MIDDLE. The Flow
        // is built before BuildersKt.withContext runs, and the coroutine reads only its first element.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchUserCoroutine(this.rpcClient.fetchAuditB(new AuditQuery(), this.reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), $completion);
    }

    @Override
    public final Object fetchUserBy(AuditLiveRequest audit, Continuation<? super Result2<AuditLiveResponse>> $completion) {
        // This is the only fetch that forwards a caller-supplied message. fetchUser builds a new
        // AuditQuery and fetchConfig builds a new EmptyMessage on every call.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchUserByCoroutine(this.rpcClient.fetchAuditA(audit, this.reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), $completion);
    }

    @Override
    public final Object fetchConfig(Continuation<? super Result2<AuditOptionList>> $completion) {
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchConfigCoroutine(this.rpcClient.fetchAuditC(new EmptyMessage(), this.reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), $completion);
    }
}
