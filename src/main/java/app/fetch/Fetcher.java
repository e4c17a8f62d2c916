/*
 * Declares the two suspend-style fetches. Each takes a request and a Continuation and returns
 * either the Result2 value or the coroutine suspension marker.
 */
package app.fetch;

import app.result.Result2;
import guide2.EmptyResponse;
import guide2.GetGuideInfoReq;
import guide2.GuideConfirmRequest;
import guide2.GuideInfoResponse;
import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetchDetail(
            GetGuideInfoReq request,
            Continuation<? super Result2<GuideInfoResponse>> continuation
    );

    Object fetchStatus(
            GuideConfirmRequest request,
            Continuation<? super Result2<EmptyResponse>> continuation
    );
}
