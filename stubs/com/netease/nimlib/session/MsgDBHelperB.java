// Stand-in for the NetEase IM SDK class shrunk to com.netease.nimlib.session.MsgDBHelperB (vendored SDK; no registry serves it);
// written from its callers (app.gift5 and app.profile comparators).
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.SearchOrderEnum;

/** Orders messages of a search result by time, in the search option's order. */
public final class MsgDBHelperB {
    private MsgDBHelperB() {
    }

    public static int iZ(MsgSearchOption option, IMMessage a, IMMessage b) {
        int byTime = Long.compare(a.getTime(), b.getTime());
        return option.getOrder() == SearchOrderEnum.ASC ? byTime : -byTime;
    }

    public static int c3(MsgSearchOption option, IMMessage a, IMMessage b) {
        return iZ(option, a, b);
    }

    /**
     * Orders messages of a history query by time in the query's direction: ascending for
     * QUERY_NEW, descending for QUERY_OLD (as ReliableSessionManager passes asc = QUERY_NEW to
     * MsgDBHelper.queryMessageListEx).
     */
    public static int is(QueryDirectionEnum direction, IMMessage a, IMMessage b) {
        int byTime = Long.compare(a.getTime(), b.getTime());
        return direction == QueryDirectionEnum.QUERY_NEW ? byTime : -byTime;
    }
}
