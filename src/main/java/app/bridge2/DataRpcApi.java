/*
 * Declares three suspending fetches in continuation-passing form. Each takes a Continuation for
 * its Result2 and returns Object, which is either the suspension marker or the finished result.
 */
package app.bridge2;

import app.audit.AuditLiveRequest;
import app.audit.AuditLiveResponse;
import app.audit.AuditOptionList;
import app.audit.AuditStats;
import app.result.Result2;
import kotlin.coroutines.Continuation;

public interface DataRpcApi {
    Object fetchUser(Continuation<? super Result2<AuditStats>> paramContinuation2);

    Object fetchUserBy(AuditLiveRequest paramAuditLiveRequest, Continuation<? super Result2<AuditLiveResponse>> paramContinuation2);

    Object fetchConfig(Continuation<? super Result2<AuditOptionList>> paramContinuation2);
}
