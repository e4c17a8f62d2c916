/*
 * Opens the message database of one account as a plain or encrypted file, with schemas and version
 * from DatabaseTables, and builds its path in the same account folder as the main database. Change
 * notifications go through ListenerProxy, which only forwards them when it holds a listener.
 */
package com.netease.nimlib.database;

import android.content.Context;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.database.encrypt.EncryptedDatabase;
import com.netease.nimlib.database.plain.PlainDatabase;
import com.netease.nimlib.database.sql.DbListener;
import com.netease.nimlib.database.sql.ReportingDatabase;
import com.netease.nimlib.database.sql.SqlDatabase;

public class MessageDatabase extends ReportingDatabase {

    public MessageDatabase(Context context, String account, String key, boolean isEncrypted) throws IllegalAccessException, InstantiationException {
        super(isEncrypted ? new EncryptedDatabase() : new PlainDatabase());
        // The proxy is built with a null listener, so as constructed here its notification methods
        // forward nothing.
        this.setListener(new ListenerProxy(null));
        // Unlike MainDatabase, the schema version comes from DatabaseTables rather than a literal.
        open(context, getDbPath(account, isEncrypted), key, DatabaseTables.getAllSchemas(), DatabaseTables.getDatabaseVersion());
    }

    public static String getDbPath(String account, boolean isEncrypted) {
        String folder = NimCore.getStoragePath() + AppHelper.decode("/") + account;
        return String.format(AppHelper.decode("%s/(%s%)s"), folder, AppHelper.decode("msg(.db"), AppHelper.decode(isEncrypted ? ".en(c" : ""));
    }

    /**
     * Wraps an optional DbListener so that notification calls can be made whether or not one is
     * set. A null listener turns both methods into no-ops.
     */
    public static class ListenerProxy implements DbListener {
        private DbListener listener;

        public ListenerProxy(DbListener listener) {
            this.listener = listener;
        }

        @Override
        public void notifyListener(SqlDatabase db, int tag) {
            if (listener != null) {
                listener.notifyListener(db, tag);
            }
        }

        @Override
        public void notifyListenerRange(SqlDatabase db, int startTag, int endTag) {
            // Range notifications also require a non-null database, while single-tag notifications
            // are forwarded with whatever database is passed.
            if (db != null) {
                if (listener != null) {
                    listener.notifyListenerRange(db, startTag, endTag);
                }
            }
        }
    }
}
