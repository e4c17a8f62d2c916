package app.cache;

import querypool.QueryPool;

import queryrunner.QueryRunner;

import android.database.Cursor;

import cursorutil.CursorColumns;

import app.text.StringDecoder;

import roomdb.CachedQuery;
import roomdb.InsertionStatement;
import roomdb.RoomDatabaseBase;
import roomdb.SharedStatement;

import app.db.SqlStatement;

import java.util.ArrayList;

/**
 * Each operation runs in its own transaction. endTransaction is reached only when the body
 * finishes without throwing, while endTransactionSafe in finally runs on every path, exceptions
 * included.
 */
public final class CacheDaoImpl implements CacheDao {
    public final RoomDatabaseBase database;
    public final InsertOrReplaceStatement insertStatement;
    public final DeleteByTimeIndexStatement deleteByTimeIndexStatement;
    public final DeleteByDataStatement deleteByDataStatement;
    public final DeleteOlderThanStatement deleteOlderThanStatement;

    public CacheDaoImpl(RoomDatabaseBase roomDatabaseBase) {
        this.database = roomDatabaseBase;
        // insert and insertAll share this statement. insertAll passes the whole list inside one
        // transaction, so a failure partway through never reaches endTransaction.
        this.insertStatement = new InsertOrReplaceStatement(roomDatabaseBase, 1);
        // Created for the database but not kept.
        new DeleteEntryStatement(roomDatabaseBase, 0);
        this.deleteByTimeIndexStatement = new DeleteByTimeIndexStatement(roomDatabaseBase);
        this.deleteByDataStatement = new DeleteByDataStatement(roomDatabaseBase);
        this.deleteOlderThanStatement = new DeleteOlderThanStatement(roomDatabaseBase);
        new DeleteEmptyDataStatement(roomDatabaseBase);
    }

    @Override
    public final ArrayList queryLatest(int i) {
        // The pooled query has one bind slot. The inner finally must release it back to the pool
        // once the cursor is done.
        CachedQuery query = QueryPool.acquire("SEL(ECT) * *FRO+M L,oca-lCa.che/ OR0DER1 BY2 pr3ior4ity5 DE6SC,7tim8e_i9nde:x D;ESC< LI=MIT> ?", "SEL(ECT) * *FRO+M L,oca-lCa.che/ OR0DER1 BY2 pr3ior4ity5 DE6SC,7tim8e_i9nde:x D;ESC< LI=MIT> ?", 1);
        query.bindLong(1, i);
        RoomDatabaseBase database = this.database;
        database.beginTransaction();
        database.enterTransaction();
        try {
            Cursor cursor = QueryRunner.query(database, query, false);
            try {
                int timeIndexColumn = CursorColumns.indexOrThrow(cursor, StringDecoder.decode("tim(e_i)nde*x"));
                int dataJsonColumn = CursorColumns.indexOrThrow(cursor, StringDecoder.decode("dat(a_j)son"));
                int priorityColumn = CursorColumns.indexOrThrow(cursor, StringDecoder.decode("pri(ori)ty"));
                // Sizing from getCount() avoids regrowth. An empty result gives an empty list,
                // never null.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.timeIndex = cursor.getLong(timeIndexColumn);
                    // The isNull check keeps a NULL column as null in the entry instead of reading
                    // it as text.
                    cacheEntry.dataJson = cursor.isNull(dataJsonColumn) ? null : cursor.getString(dataJsonColumn);
                    cacheEntry.priority = cursor.getInt(priorityColumn);
                    arrayList.add(cacheEntry);
                }
                database.endTransaction();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransactionSafe();
        }
    }

    @Override
    public final void insert(CacheEntry cacheEntry) {
        RoomDatabaseBase database = this.database;
        database.beginTransaction();
        database.enterTransaction();
        try {
            this.insertStatement.insert(cacheEntry);
            database.endTransaction();
        } finally {
            database.endTransactionSafe();
        }
    }

    @Override
    public final void insertAll(ArrayList arrayList) {
        RoomDatabaseBase database = this.database;
        database.beginTransaction();
        database.enterTransaction();
        try {
            this.insertStatement.insertAll(arrayList);
            database.endTransaction();
        } finally {
            database.endTransactionSafe();
        }
    }

    @Override
    public final int deleteByTimeIndex(long j) {
        RoomDatabaseBase database = this.database;
        database.beginTransaction();
        // The shared statement is acquired and bound before the transaction is entered. It is
        // handed back in finally only after endTransactionSafe.
        SharedStatement sharedStatement = this.deleteByTimeIndexStatement;
        SqlStatement statement = sharedStatement.acquire();
        statement.bindLong(1, j);
        database.enterTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.endTransaction();
            return executeUpdateDelete;
        } finally {
            database.endTransactionSafe();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final int deleteOlderThan(long j) {
        RoomDatabaseBase database = this.database;
        database.beginTransaction();
        SharedStatement sharedStatement = this.deleteOlderThanStatement;
        SqlStatement statement = sharedStatement.acquire();
        statement.bindLong(1, j);
        database.enterTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.endTransaction();
            return executeUpdateDelete;
        } finally {
            database.endTransactionSafe();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final int deleteByData(String str) {
        RoomDatabaseBase database = this.database;
        database.beginTransaction();
        SharedStatement sharedStatement = this.deleteByDataStatement;
        SqlStatement statement = sharedStatement.acquire();
        // A null argument is bound as NULL rather than passed to bindString.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        database.enterTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.endTransaction();
            return executeUpdateDelete;
        } finally {
            database.endTransactionSafe();
            sharedStatement.release(statement);
        }
    }

    public final static class InsertOrReplaceStatement extends InsertionStatement {
        public InsertOrReplaceStatement(RoomDatabaseBase roomDatabaseBase, int i) {
            super(roomDatabaseBase, i);
        }

        @Override
        public final String buildSql() {
            return StringDecoder.decode("INS(ERT) OR* RE+PLA,CE -INT.O `/Loc0alC1ach2e` 3(`t4ime5_in6dex7`,`8dat9a_j:son;`,`<pri=ori>ty`?) V@ALUAES B(?,C?,?D)");
        }

        @Override
        public final void bindArguments(SqlStatement statement, Object obj) {
            // obj must be a CacheEntry, otherwise the cast throws ClassCastException.
            CacheEntry cacheEntry = (CacheEntry) obj;
            // Bind indexes 1 to 3 must follow the placeholder order of buildSql: timeIndex,
            // dataJson, priority. priority widens from int to long.
            statement.bindLong(1, cacheEntry.timeIndex);
            String str = cacheEntry.dataJson;
            if (str == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, str);
            }
            statement.bindLong(3, cacheEntry.priority);
        }
    }

    /**
     * Callers bind a single long at index 1 before executing.
     */
    public static final class DeleteByTimeIndexStatement extends SharedStatement {
        public DeleteByTimeIndexStatement(RoomDatabaseBase roomDatabaseBase) {
            super(roomDatabaseBase);
        }

        @Override // roomdb.SharedStatement
        public final String buildSql() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 = 5?");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 = 5?");
        }
    }

    /**
     * Callers bind index 1 either as a string or as NULL, depending on the argument.
     */
    public final static class DeleteByDataStatement extends SharedStatement {
        public DeleteByDataStatement(RoomDatabaseBase roomDatabaseBase) {
            super(roomDatabaseBase);
        }

        @Override // roomdb.SharedStatement
        public final String buildSql() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= ?");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= ?");
        }
    }

    public final static class DeleteEmptyDataStatement extends SharedStatement {
        public DeleteEmptyDataStatement(RoomDatabaseBase roomDatabaseBase) {
            super(roomDatabaseBase);
        }

        @Override // roomdb.SharedStatement
        public final String buildSql() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= N5ULL6 OR7 da8ta_9jso:n =; ''");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= N5ULL6 OR7 da8ta_9jso:n =; ''");
        }
    }

    public final static class DeleteOlderThanStatement extends SharedStatement {
        public DeleteOlderThanStatement(RoomDatabaseBase roomDatabaseBase) {
            super(roomDatabaseBase);
        }

        @Override // roomdb.SharedStatement
        public final String buildSql() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 <=5 ?");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 <=5 ?");
        }
    }

    /**
     * Although this extends InsertionStatement, it reads only timeIndex from the CacheEntry it is
     * given.
     */
    public final static class DeleteEntryStatement extends InsertionStatement {
        public DeleteEntryStatement(RoomDatabaseBase roomDatabaseBase, int i) {
            super(roomDatabaseBase, i);
        }

        @Override
        public final String buildSql() {
            return StringDecoder.decode("DEL(ETE) FR*OM +`Lo,cal-Cac.he`/ WH0ERE1 `t2ime3_in4dex5` =6 ?");
        }

        @Override
        public final void bindArguments(SqlStatement statement, Object obj) {
            statement.bindLong(1, ((CacheEntry) obj).timeIndex);
        }
    }
}
