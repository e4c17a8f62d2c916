package app.bridge2;

import app.audit.AuditLiveRequest;
import app.audit.AuditLiveResponse;
import app.audit.AuditOptionList;
import app.audit.AuditStats;
import app.result.Result2;

/**
 * Each call takes its continuation last and returns Object; the typed result is given only by the
 * Result2 parameter of that continuation.
 */
public interface DataRpcApi {
    Object fetchUser(gSL.is_2<? super Result2<AuditStats>> paramContinuation2);

    Object fetchUserBy(AuditLiveRequest paramAuditLiveRequest, gSL.is_2<? super Result2<AuditLiveResponse>> paramContinuation2);

    Object fetchConfig(gSL.is_2<? super Result2<AuditOptionList>> paramContinuation2);
}
