// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.QueryThreadTalkHistoryOption (vendored SDK; no
// registry serves it); written from its caller biz.request.msg.QueryHistoryRequest.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * How to page through a thread's replies on the server: the time range, the message (server id) to leave out,
 * how many, which way, and whether the fetched messages are kept locally.
 */
public class QueryThreadTalkHistoryOption implements Serializable {
    private long fromTime;
    private long toTime;
    private long excludeMessageServerId;
    private int limit;
    private QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD;
    private boolean persist;

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public long getExcludeMessageServerId() {
        return excludeMessageServerId;
    }

    public void setExcludeMessageServerId(long excludeMessageServerId) {
        this.excludeMessageServerId = excludeMessageServerId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public QueryDirectionEnum getDirection() {
        return direction;
    }

    public void setDirection(QueryDirectionEnum direction) {
        this.direction = direction;
    }

    public boolean isPersist() {
        return persist;
    }

    public void setPersist(boolean persist) {
        this.persist = persist;
    }
}
