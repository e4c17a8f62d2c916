/*
 * Declares four suspending fetches for call data. Each one takes a continuation and returns either
 * a Result2 value or the coroutine suspension marker, so callers can reach it from Kotlin
 * coroutines or drive the continuation themselves.
 */
package app.call.api;

import app.call3.ReturnContinuation;
import app.privateroom3.CancelOutboundCallRsp;
import app.privateroom3.LastCallTimeInfo;
import app.privateroom3.TryOutboundCallResult;
import app.result.Result2;
import kotlin.coroutines.Continuation;

public interface CallService {
    abstract public Object fetchCallDetail(String anchorUid, String userUid, Continuation<? super Result2<CancelOutboundCallRsp>> $completion);

    abstract public Object fetchMissedCall(String anchorUid, ReturnContinuation $completion);

    abstract public Object fetchCallRecord(String anchorUid, String userUid, Continuation<? super Result2<LastCallTimeInfo>> $completion);

    abstract public Object fetchCallConfig(Continuation<? super Result2<TryOutboundCallResult>> $completion);
}
