/*
 * Wraps another SqlDatabase and forwards every call to it. Opening, SQL execution, queries,
 * inserts, replaces and deletes are traced through DatabaseTraceManager. open records the database
 * path and whether the delegate is an EncryptedDatabase, and every later trace uses both. When
 * MsgDBHelper.abTestSelected is set, the argument arrays for execSqlWithArgs, query and
 * deleteWithArgs pass through ArrayUtil.transform before reaching the delegate.
 */
package com.netease.nimlib.database.sql;

import static app.text.AppHelper.removeMarkers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.netease.nimlib.database.encrypt.EncryptedDatabase;
import com.netease.nimlib.report.DatabaseTraceManager;
import com.netease.nimlib.report.model.DatabaseEventModel;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.util.ArrayUtil;

import app.live.task.ExtractorAdapter;
import app.live.task.HlsAdapter;
import profile.GameLobbyList;

public class ReportingDatabase extends SqlDatabase {
    private final SqlDatabase delegate;
    /**
     * Records which constructor was used: getTag returns the tag only for the two-argument form,
     * and null otherwise.
     */
    private final boolean hasTag;
    private final String tag;
    /**
     * Set only by open. Until then, traces start with a null path and encrypted is false.
     */
    private String dbPath;
    private boolean encrypted;

    public ReportingDatabase(SqlDatabase delegate) {
        this.delegate = delegate;
        this.tag = null;
        this.hasTag = false;
    }

    /**
     * Null becomes whatever removeMarkers returns for an empty input, and any other value passes
     * through unchanged; the other null helpers below follow the same rule.
     */
    private static String nullToEmpty(String s) {
        return s == null ? removeMarkers("") : s;
    }

    public static String nullToEmptyString(String value) {
        return nullToEmpty(value);
    }

    public static Object nullToEmptyObject(Object value) {
        return orEmptyObject(value);
    }

    private static String orEmpty(String s) {
        return s == null ? removeMarkers("") : s;
    }

    public static String orEmptyString(String value) {
        return orEmpty(value);
    }

    public String getTag() {
        return hasTag ? tag : null;
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    /**
     * The listener goes to the delegate, so the listener field this wrapper inherits from
     * SqlDatabase stays unset.
     */
    @Override
    public void setListener(DbListener listener) {
        delegate.setListener(listener);
    }

    public ReportingDatabase(SqlDatabase delegate, String tag) {
        this.delegate = delegate;
        this.tag = tag;
        this.hasTag = true;
    }

    private static Object orEmptyObject(Object argument) {
        return argument == null ? removeMarkers("") : argument;
    }

    @Override
    public boolean isOpenInternal() {
        return delegate.isOpenInternal();
    }

    @Override
    public boolean open(Context ctx, String name, String password, QueryCondition[] conditions, int version) {
        // The path and encryption flag are stored before opening, so the open trace and all later
        // traces carry them; opening again replaces both.
        dbPath = name;
        encrypted = delegate instanceof EncryptedDatabase;
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        // If the delegate throws, stopDatabaseTrace is not reached for this trace, and the same
        // holds in every traced method.
        boolean open = delegate.open(ctx, name, password, conditions, version);
        // The encrypted flag just computed is passed here, so the open event is classed the same
        // way as later events.
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return open;
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    @Override
    public void commitTransaction() {
        delegate.commitTransaction();
    }

    @Override
    public void rollbackTransaction() {
        delegate.rollbackTransaction();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void acquire() {
        delegate.acquire();
    }

    @Override
    public void execSql(String sql) {
        // Raw SQL gets no argument transform, unlike execSqlWithArgs.
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        delegate.execSql(sql);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] args) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        if (MsgDBHelper.abTestSelected) {
            // ArrayUtil.transform gets the array and an HlsAdapter, and its return value is
            // ignored. Only changes made to the array itself reach the delegate, which receives
            // the caller's own array object.
            ArrayUtil.transform(args, new HlsAdapter(9));
        }
        delegate.execSqlWithArgs(sql, args);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
    }

    @Override
    public Cursor rawQuery(String sql) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        // The trace stops as soon as the cursor is returned, so reading its rows afterwards falls
        // outside the trace.
        Cursor cursor = delegate.rawQuery(sql);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return cursor;
    }

    @Override
    public Cursor query(String sql, String[] selectionArgs) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        if (MsgDBHelper.abTestSelected) {
            // Same step as in execSqlWithArgs, with a GameLobbyList built with 8 as the transform.
            ArrayUtil.transform(selectionArgs, new GameLobbyList(8));
        }
        Cursor cursor = delegate.query(sql, selectionArgs);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return cursor;
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        long insert = delegate.insert(table, nullColumnHack, values);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return insert;
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        long insert = delegate.insertOrThrow(table, nullColumnHack, values);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return insert;
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        long replace = delegate.replace(table, nullColumnHack, values);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return replace;
    }

    @Override
    public long update(String table, ContentValues value, String where, String[] args) {
        // Forwarded without a trace, unlike the other write methods.
        return delegate.update(table, value, where, args);
    }

    @Override
    public int delete(String table, String whereClause) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        int delete = delegate.delete(table, whereClause);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return delete;
    }

    @Override
    public int deleteWithArgs(String table, String whereClause, String[] args) {
        DatabaseEventModel trace = DatabaseTraceManager.getInstance().startDatabaseTrace(dbPath);
        if (MsgDBHelper.abTestSelected) {
            // Same step as in execSqlWithArgs, here with an ExtractorAdapter built with 6.
            ArrayUtil.transform(args, new ExtractorAdapter(6));
        }
        int delete = delegate.deleteWithArgs(table, whereClause, args);
        DatabaseTraceManager.getInstance().stopDatabaseTrace(trace, encrypted);
        return delete;
    }
}
