package app.rpcservice;

import app.follow4.FollowPageResponse;
import app.result.PageQuery;
import app.result.Result;

import gSL.is_2;

public interface RpcFetcher {
    /**
     * Returns either the suspend marker or the finished result for the continuation.
     */
    Object fetchFirst(PageQuery query, is_2<? super Result<FollowPageResponse>> continuation);
}
