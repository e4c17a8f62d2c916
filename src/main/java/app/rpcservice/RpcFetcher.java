/*
 * Suspending read of one FollowPageResponse for a PageQuery, delivered to the caller's
 * continuation as a kotlin.Result.
 */
package app.rpcservice;

import app.follow4.FollowPageResponse;
import app.result.PageQuery;
import kotlin.Result;

import kotlin.coroutines.Continuation;

public interface RpcFetcher {
    Object fetchFirst(PageQuery query, Continuation<? super Result<FollowPageResponse>> continuation);
}
