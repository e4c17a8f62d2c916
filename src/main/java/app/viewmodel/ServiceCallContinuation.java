package app.viewmodel;

import kotlin.coroutines.Continuation;

/**
 * The caller's continuation for RpcService.fetchBatch: it is resumed with the call's result.
 */
public interface ServiceCallContinuation extends Continuation<Object> {
}
