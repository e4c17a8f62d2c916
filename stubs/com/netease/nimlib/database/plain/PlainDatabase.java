// Stand-in for the NetEase IM SDK's unencrypted database engine com.netease.nimlib.database.plain.PlainDatabase
// (vendored SDK; no registry serves it); written from its base database.sql.SqlDatabase, the Database interface and its
// callers (database.MainDatabase, database.MessageDatabase, database.sql.ReportingDatabase), with the table schema chains
// of database.DatabaseTables / DatabaseSchemas.
package com.netease.nimlib.database.plain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.netease.nimlib.database.sql.QueryCondition;
import com.netease.nimlib.database.sql.SqlDatabase;

import java.io.File;
import java.util.List;

/** An SDK database on Android's own SQLite. */
public class PlainDatabase extends SqlDatabase {
    private static final String TAG = "PlainDatabase";

    private SQLiteDatabase db;
    private boolean opened;

    public PlainDatabase() {
    }

    /**
     * Opens (or creates) the database file at the path name, then brings every table to the schema version: a table
     * first met at this version is created with the statements of its newest entry not above the version; an
     * existing table runs the upgrade statements of each newer entry in turn. The password is for encrypted
     * engines only. Write-ahead logging is turned on after the schema work.
     */
    @Override
    public boolean open(Context ctx, String name, String password, QueryCondition[] conditions, int version) {
        try {
            File file = new File(name);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            int oldVersion = db.getVersion();
            if (oldVersion < version) {
                db.beginTransaction();
                try {
                    if (conditions != null) {
                        for (QueryCondition table : conditions) {
                            upgradeTable(table, oldVersion, version);
                        }
                    }
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            db.enableWriteAheadLogging();
            opened = true;
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "open database " + name + " failed", e);
            if (db != null) {
                db.close();
                db = null;
            }
            opened = false;
            return false;
        }
    }

    private void upgradeTable(QueryCondition table, int oldVersion, int version) {
        List<QueryCondition.ColumnType> chain = table.getConditions();
        QueryCondition.ColumnType previous = null;
        QueryCondition.ColumnType target = null;
        for (QueryCondition.ColumnType entry : chain) {
            if (entry.getCode() <= oldVersion) {
                previous = entry;
            }
            if (entry.getCode() <= version) {
                target = entry;
            }
        }
        if (target == null) {
            return;
        }
        if (previous == null) {
            run(target.getColumns());
            return;
        }
        for (QueryCondition.ColumnType entry : chain) {
            if (entry.getCode() > oldVersion && entry.getCode() <= version) {
                run(entry.getColumnsFor(previous));
                previous = entry;
            }
        }
    }

    private void run(String[] statements) {
        if (statements == null) {
            return;
        }
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    @Override
    public boolean isOpen() {
        return opened && db != null && db.isOpen();
    }

    @Override
    public boolean isOpenInternal() {
        return db != null && db.isOpen();
    }

    @Override
    public boolean isEnabled() {
        return db != null && db.isWriteAheadLoggingEnabled();
    }

    @Override
    public void acquire() {
        db.acquireReference();
    }

    @Override
    public void release() {
        db.releaseReference();
    }

    @Override
    public boolean inTransaction() {
        return db != null && db.inTransaction();
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void rollbackTransaction() {
        db.endTransaction();
    }

    @Override
    public void close() {
        opened = false;
        if (db != null) {
            db.close();
        }
    }

    @Override
    public void execSql(String sql) {
        db.execSQL(sql);
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    @Override
    public Cursor rawQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    @Override
    public Cursor query(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return db.insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    @Override
    public long update(String table, ContentValues value, String where, String[] args) {
        return db.update(table, value, where, args);
    }

    @Override
    public int delete(String table, String whereClause) {
        return db.delete(table, whereClause, null);
    }

    @Override
    public int deleteWithArgs(String table, String whereClause, String[] args) {
        return db.delete(table, whereClause, args);
    }
}
