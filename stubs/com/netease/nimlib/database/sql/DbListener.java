// Stand-in for the NetEase IM SDK's database change listener com.netease.nimlib.database.sql.DbListener (vendored SDK;
// no registry serves it); written from its caller database.sql.SqlDatabase and its implementer
// database.MessageDatabase.ListenerProxy.
package com.netease.nimlib.database.sql;

/** Told when rows of a database changed: one count, or a range. */
public interface DbListener {
    void notifyListener(SqlDatabase db, int count);

    void notifyListenerRange(SqlDatabase db, int start, int count);
}
