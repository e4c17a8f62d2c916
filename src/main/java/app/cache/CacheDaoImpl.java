/*
 * Implements CacheDao over a RoomDatabase. Reads map cursor rows into new CacheEntry objects, and
 * writes go through statement objects built once in the constructor. Inserts use an entity adapter
 * that binds the three CacheEntry fields. Each delete acquires its shared statement, binds one
 * parameter, executes it and releases it. Every method first asserts that it is not inside a
 * suspending transaction, so callers must use it from blocking code.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.text.StringDecoder;

import java.util.ArrayList;

/**
 * Each operation runs in its own transaction. setTransactionSuccessful is reached only when the
 * body finishes without throwing, while endTransaction in finally runs on every path, exceptions
 * included.
 */
public final class CacheDaoImpl implements CacheDao {
    /**
     * Every operation runs against this database, and it is the same one given to each statement
     * object.
     */
    public final RoomDatabase database;
    public final InsertOrReplaceStatement insertStatement;
    /**
     * Each shared statement keeps one compiled statement that acquire hands out and release
     * returns. If it is still in use, acquire compiles a fresh one instead.
     */
    public final DeleteByTimeIndexStatement deleteByTimeIndexStatement;
    public final DeleteByDataStatement deleteByDataStatement;
    public final DeleteOlderThanStatement deleteOlderThanStatement;

    /**
     * The statement objects only store the database. Their SQL is compiled the first time each is
     * acquired, so building them here does no database work.
     */
    public CacheDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // insert and insertAll share this statement. insertAll passes the whole list inside one
        // transaction, so a failure partway through never reaches setTransactionSuccessful.
        this.insertStatement = new InsertOrReplaceStatement(roomDatabase, 1);
        // Created for the database but not kept.
        new DeleteEntryStatement(roomDatabase, 0);
        this.deleteByTimeIndexStatement = new DeleteByTimeIndexStatement(roomDatabase);
        this.deleteByDataStatement = new DeleteByDataStatement(roomDatabase);
        this.deleteOlderThanStatement = new DeleteOlderThanStatement(roomDatabase);
        new DeleteEmptyDataStatement(roomDatabase);
    }

    @Override
    public final ArrayList queryLatest(int i) {
        // The second argument is the number of bound parameters, here one. Query objects come from
        // a pool that Room shares, so this one must be released in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("SEL(ECT) * *FRO+M L,oca-lCa.che/ OR0DER1 BY2 pr3ior4ity5 DE6SC,7tim8e_i9nde:x D;ESC< LI=MIT> ?"), 1);
        // The int limit widens to long for binding and is passed through unchanged.
        query.bindLong(1, i);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The read runs inside a transaction, so the rows come from one consistent view while they
        // are copied out.
        database.beginTransaction();
        try {
            // false means the cursor is not first copied into memory, so rows are read straight
            // from the database cursor.
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are looked up by name once, before the loop. getColumnIndexOrThrow
                // throws IllegalArgumentException if a name is missing from the result.
                int timeIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("tim(e_i)nde*x"));
                int dataJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("dat(a_j)son"));
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("pri(ori)ty"));
                // The list is sized to the row count up front, so adding never has to grow it; an
                // empty result gives an empty list, not null.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.timeIndex = cursor.getLong(timeIndexColumn);
                    // Only dataJson is checked for NULL, because the other two columns fill
                    // primitive fields that cannot hold null.
                    cacheEntry.dataJson = cursor.isNull(dataJsonColumn) ? null : cursor.getString(dataJsonColumn);
                    cacheEntry.priority = cursor.getInt(priorityColumn);
                    arrayList.add(cacheEntry);
                }
                // The transaction is marked successful just before returning. The inner finally
                // then closes the cursor and releases the query, and the outer finally ends the
                // transaction.
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insert(CacheEntry cacheEntry) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter acquires its statement, binds this one entry, executes the insert and
            // releases the statement.
            this.insertStatement.insert(cacheEntry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertAll(ArrayList arrayList) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // bind casts each element to CacheEntry, so an element of another type throws
            // ClassCastException and the whole list is rolled back.
            this.insertStatement.insert(arrayList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final int deleteByTimeIndex(long j) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction is entered. It is
        // handed back in finally only after endTransaction.
        SharedSQLiteStatement sharedStatement = this.deleteByTimeIndexStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, j);
        database.beginTransaction();
        try {
            // Returns how many rows changed. Zero means no row matched, and nothing is thrown for
            // that case.
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            database.endTransaction();
            // Releasing the statement lets the next acquire reuse it instead of compiling a new
            // one.
            sharedStatement.release(statement);
        }
    }

    @Override
    public final int deleteOlderThan(long j) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteOlderThanStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Follows the same order as deleteByTimeIndex: the long is bound to parameter 1 before the
        // transaction begins.
        statement.bindLong(1, j);
        database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final int deleteByData(String str) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteByDataStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // A null argument is bound as SQL NULL because bindString rejects null.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    /**
     * The int constructor argument is ignored; only the database reaches EntityInsertionAdapter.
     */
    public final static class InsertOrReplaceStatement extends EntityInsertionAdapter {
        public InsertOrReplaceStatement(RoomDatabase roomDatabase, int i) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return StringDecoder.decode("INS(ERT) OR* RE+PLA,CE -INT.O `/Loc0alC1ach2e` 3(`t4ime5_in6dex7`,`8dat9a_j:son;`,`<pri=ori>ty`?) V@ALUAES B(?,C?,?D)");
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object obj) {
            CacheEntry cacheEntry = (CacheEntry) obj;
            // Bind indexes 1 to 3 must follow the placeholder order of createQuery: timeIndex,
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
     * Supplies the SQL for deleteByTimeIndex, which binds a single long to it.
     */
    public static final class DeleteByTimeIndexStatement extends SharedSQLiteStatement {
        public DeleteByTimeIndexStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 = 5?");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 = 5?");
        }
    }

    /**
     * Supplies the SQL for deleteByData, which binds a single string or SQL NULL.
     */
    public final static class DeleteByDataStatement extends SharedSQLiteStatement {
        public DeleteByDataStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= ?");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= ?");
        }
    }

    public final static class DeleteEmptyDataStatement extends SharedSQLiteStatement {
        public DeleteEmptyDataStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= N5ULL6 OR7 da8ta_9jso:n =; ''");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E d1ata2_js3on 4= N5ULL6 OR7 da8ta_9jso:n =; ''");
        }
    }

    /**
     * Supplies the SQL for deleteOlderThan, which binds a single long.
     */
    public final static class DeleteOlderThanStatement extends SharedSQLiteStatement {
        public DeleteOlderThanStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 <=5 ?");
            return StringDecoder.decode("DEL(ETE) FR*OM +Loc,alC-ach.e W/HER0E t1ime2_in3dex4 <=5 ?");
        }
    }

    /**
     * Although this is an entity adapter, it reads only timeIndex from the CacheEntry it is
     * given.
     */
    public final static class DeleteEntryStatement extends EntityDeletionOrUpdateAdapter {
        public DeleteEntryStatement(RoomDatabase roomDatabase, int i) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return StringDecoder.decode("DEL(ETE) FR*OM +`Lo,cal-Cac.he`/ WH0ERE1 `t2ime3_in4dex5` =6 ?");
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object obj) {
            // Only timeIndex is bound, so any two entries with the same timeIndex are handled the
            // same way by this statement.
            statement.bindLong(1, ((CacheEntry) obj).timeIndex);
        }
    }
}
