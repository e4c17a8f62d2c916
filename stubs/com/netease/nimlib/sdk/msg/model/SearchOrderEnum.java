// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.SearchOrderEnum (no registry serves it); written from its callers.
package com.netease.nimlib.sdk.msg.model;

/** Order of search results by time: newest first (DESC) or oldest first (ASC). */
public enum SearchOrderEnum {
    DESC, ASC
}
