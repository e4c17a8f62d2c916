package app.call3;

import app.call.api.CallService;
import app.call.api.ConfigHolder;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Owner of the missed-call fetch: process asks the CallService for an anchor's missed outbound
 * call, resuming through ReturnContinuation.
 */
public final class BillingManager {

    /**
     * Suspends on CallService.fetchMissedCall for anchorUid and returns its result. Label 0 makes
     * the call; label 1 is the re-entry from ReturnContinuation with the result in lastResult.
     */
    public static Object process(BillingManager owner, String anchorUid, Continuation<? super Object> continuation) {
        ReturnContinuation returnContinuation;
        if (continuation instanceof ReturnContinuation && (((ReturnContinuation) continuation).flags & Integer.MIN_VALUE) != 0) {
            returnContinuation = (ReturnContinuation) continuation;
            returnContinuation.flags -= Integer.MIN_VALUE;
        } else {
            returnContinuation = new ReturnContinuation(owner, (Continuation) continuation);
        }
        Object result = returnContinuation.lastResult;
        switch (returnContinuation.flags) {
            case 0:
                ResultKt.throwOnFailure(result);
                returnContinuation.saved = anchorUid;
                // Set before the call so a resumed continuation enters case 1 and the fetch is not
                // repeated.
                returnContinuation.flags = 1;
                CallService callService = (CallService) ConfigHolder.INSTANCE.getLazyInstance().getValue();
                result = callService.fetchMissedCall(anchorUid, returnContinuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
