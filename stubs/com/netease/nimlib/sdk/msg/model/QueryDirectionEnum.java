// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.msg.model;

/** The direction in which message history is read. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
