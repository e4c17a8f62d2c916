// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.MsgSearchOption (no registry serves it); written from its callers.
package com.netease.nimlib.sdk.msg.model;

/** Options of a message search; its order sorts the results by time. */
public class MsgSearchOption {
    private SearchOrderEnum order = SearchOrderEnum.DESC;

    public SearchOrderEnum getOrder() {
        return order;
    }
}
