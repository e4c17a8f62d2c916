// Stand-in for the NetEase IM SDK's com.netease.nimlib.search.model.NIMIndexRecord (vendored SDK; no registry
// serves it); written from its caller search.SearchQuery, which fills one per row of a message-history search.
package com.netease.nimlib.search.model;

/** One hit of a full-text search over message history, with the fields SearchQuery fills from its row. */
public class NIMIndexRecord {
    /** The kind of record (SearchQuery sets the same value on every message hit). */
    public long type;

    /** The message type of the hit. */
    public int subtype;

    /** The message id of the hit. */
    public long dataid;

    /** The session the hit belongs to, as a session key (session type and id). */
    public String id;

    /** The time of the hit. */
    public long time;

    /** The matched content. */
    public String content;

    /** How many hits the record stands for. */
    public int count;
}
