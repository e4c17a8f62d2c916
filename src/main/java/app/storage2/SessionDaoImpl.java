/*
 * Implements GroupChatSessionDao over a Room database: one-shot reads and writes are wrapped in
 * Callables and handed to AppConfigUtil helpers with the caller's Continuation, while
 * observeGiftInfos returns a Flow that CoroutinesRoom re-queries when its watched tables are
 * invalidated. Write paths open their own beginTransaction/endTransaction bracket inside the
 * Callable and mark success only after the adapter call returns. Both read paths map one cursor
 * row to GroupSessionInfo the same way, turning stored ints into enums through GroupEnums. The
 * converter instance is fetched lazily and cached per DAO by getConverters, which the adapters'
 * bind methods also call.
 */
package app.storage2;

import app.lobby.TextHelpers;
import app.lobby.AppConfigUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import android.os.CancellationSignal;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;

import java.util.concurrent.Callable;

import app.group.model.GroupRole;
import app.group.model.GroupMemberStatus;
import app.group.model.SessionStatus;
import app.group2.GroupEnums;
import app.session5.GroupSessionInfo;
import app.text.AppHelper;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Session storage. It keeps the clear statement, the upsert pair and the replace, delete and update
 * adapters; the other statements built in the constructor are not stored.
 */
public final class SessionDaoImpl implements GroupChatSessionDao {
    /**
     * Filled lazily by getConverters under this DAO's monitor; null until the first read or bind
     * needs it, then reused by later calls.
     */
    public GroupEnums cachedConverters;
    /**
     * Shared by the Callables below and by SessionBatchUpsert; write paths call beginTransaction,
     * setTransactionSuccessful and endTransaction on it directly.
     */
    public final RoomDatabase database;
    /**
     * Acquired and released around each clearAll run, so one compiled statement can be reused
     * across calls.
     */
    public final ClearSessions clearStatement;
    /**
     * Built from the two adapters below; SessionBatchUpsert only null-checks it through getClass
     * and performs the insert-then-update sequence itself.
     */
    public final EntityUpsertionAdapter upsertHelper;
    /**
     * Insert half of the upsert pair: SessionBatchUpsert tries it first for each row.
     */
    public final GroupChatSessionInsert upsertInsertAdapter;
    /**
     * Update half: SessionBatchUpsert calls its handle when an insert fails with a constraint
     * message containing 1555.
     */
    public final UpdateSessionEntity upsertUpdateAdapter;
    /**
     * Used by insertOrReplaceAll, which passes the whole array to one insert call.
     */
    public final InsertSessionReplace insertOrReplaceAdapter;
    /**
     * Used by delete, one entity per call.
     */
    public final DeleteSessionEntity deleteAdapter;
    /**
     * Used by updateAll through handleMultiple, which binds and runs its statement once per array
     * element.
     */
    public final UpdateSessionAbort updateAdapter;

    /**
     * Hands the whole array to a single SessionBatchUpsert so every row shares one transaction; a
     * constraint error other than the 1555 case skips setTransactionSuccessful, so endTransaction
     * rolls back the rows already written in this batch.
     */
    @Override
    public final Object insertAll(GroupSessionInfo[] items, Continuation $completion) {
        GroupSessionInfo[] sessions = (GroupSessionInfo[]) items;
        final RoomDatabase database = this.database;
        return AppConfigUtil.executeQuery(database, new SessionBatchUpsert(this, sessions), $completion);
    }

    /**
     * Emits the GroupSessionInfo stored under sessionId, or null when no row matches, and emits
     * again each time Room invalidates a table named in the array passed to createFlow. The query
     * object is built and bound once and then reused by every re-run of call(), so it cannot be
     * released after a single execution.
     */
    @Override
    public final Flow<GroupSessionInfo> observeGiftInfos(String sessionId) {
        // The trailing 1 matches the single parameter index bound just below.
        final RoomSQLiteQuery params = TextHelpers.createLabel("SEL(ECT) * *FRO+M g,rou-p_c.hat/_se0ssi1on 2WHE3RE 4ses5sio6n_i7d =8 ?", "SEL(ECT) * *FRO+M g,rou-p_c.hat/_se0ssi1on 2WHE3RE 4ses5sio6n_i7d =8 ?", 1);
        // A null sessionId is bound through bindNull rather than bindString.
        if (sessionId == null) {
            params.bindNull(1);
        } else {
            params.bindString(1, sessionId);
        }
        // The false argument is createFlow's inTransaction flag, so each re-query runs outside a
        // transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{AppHelper.removeMarkers("gro(up_)cha*t_s+ess,ion")}, new Callable<GroupSessionInfo>() {
            // params is released only when this Callable is finalized, because the flow keeps
            // calling call() with the same bound query.
            @Override
            public final void finalize() {
                params.release();
            }

            @Override // java.util.concurrent.Callable
            public GroupSessionInfo call() throws Exception {
                GroupSessionInfo returnResult;
                // false tells DBUtil not to copy the cursor into memory, so this cursor stays open
                // until the finally block closes it.
                Cursor copyWindowedCursor = DBUtil.query(SessionDaoImpl.this.database, params, false);
                try {
                    // Columns are resolved by name before any value is read, so a missing column
                    // throws here instead of a wrong field being read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("ses(sio)n_i*d"));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("own(er_)id"));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("nam(e"));
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("ico(n"));
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("mem(ber)_co*unt"));
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("rol(e"));
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("is_(mut)e"));
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("sta(tus"));
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("gro(up_)sta*tus"));
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("gro(up_)is_*mut+e"));
                    // Stays null when the cursor is empty, which is what the flow emits for a
                    // missing session.
                    returnResult = null;
                    // Only the first row is mapped; any further rows are ignored.
                    if (copyWindowedCursor.moveToFirst()) {
                        // Text columns are checked with isNull first so that SQL NULL becomes Java
                        // null.
                        String sessionIdValue = copyWindowedCursor.isNull(columnIndexOrThrow) ? null : copyWindowedCursor.getString(columnIndexOrThrow);
                        String title = copyWindowedCursor.isNull(columnIndexOrThrow2) ? null : copyWindowedCursor.getString(columnIndexOrThrow2);
                        String coverUrl = copyWindowedCursor.isNull(columnIndexOrThrow3) ? null : copyWindowedCursor.getString(columnIndexOrThrow3);
                        String description = copyWindowedCursor.isNull(columnIndexOrThrow4) ? null : copyWindowedCursor.getString(columnIndexOrThrow4);
                        // Numeric columns are read with getInt and no isNull check.
                        int memberCount = copyWindowedCursor.getInt(columnIndexOrThrow5);
                        int roleValue = copyWindowedCursor.getInt(columnIndexOrThrow6);
                        // As in the adapters, getConverters is called only for its caching and
                        // null check; the conversion itself goes through GroupEnums' static
                        // methods.
                        SessionDaoImpl.getConverters(SessionDaoImpl.this).getClass();
                        GroupRole role = GroupEnums.toGroupRole(roleValue);
                        // Flags are stored as ints and any non-zero value reads as true; for
                        // example stored 1 or 2 both give muted true.
                        boolean mutedFlag = copyWindowedCursor.getInt(columnIndexOrThrow7) != 0;
                        int statusValue = copyWindowedCursor.getInt(columnIndexOrThrow8);
                        SessionDaoImpl.getConverters(SessionDaoImpl.this).getClass();
                        GroupMemberStatus status = GroupEnums.toMemberStatus(statusValue);
                        int extraValue = copyWindowedCursor.getInt(columnIndexOrThrow9);
                        SessionDaoImpl.getConverters(SessionDaoImpl.this).getClass();
                        // 0 maps to NORMAL, 1 to DISMISS; unknown codes fall back to NORMAL
                        SessionStatus extra = null;
                        if (extraValue == 0) {
                            extra = SessionStatus.NORMAL;
                        } else if (extraValue == 1) {
                            extra = SessionStatus.DISMISS;
                        }
                        if (extra == null) {
                            extra = SessionStatus.NORMAL;
                        }
                        boolean pinned = copyWindowedCursor.getInt(columnIndexOrThrow10) != 0;
                        // Arguments follow the ten resolved columns in order, so a change to
                        // GroupSessionInfo's constructor order must be mirrored here and in
                        // getGiftInfo.
                        returnResult = new GroupSessionInfo(sessionIdValue, title, coverUrl, description, memberCount, role, mutedFlag, status, extra, pinned);
                    }
                    return returnResult;
                } finally {
                    // Closes the cursor on every path, including an exception from a missing
                    // column or a converter.
                    copyWindowedCursor.close();
                }
            }
        });
    }

    /**
     * Runs the ClearSessions statement once, with no bound parameters, inside its own transaction
     * handed to AppConfigUtil.executeQuery.
     */
    @Override
    public final Object clearAll(Continuation<? super Unit> $completion) {
        final RoomDatabase database = this.database;
        return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SharedSQLiteStatement clearStatement = SessionDaoImpl.this.clearStatement;
                // Acquired before beginTransaction, so the finally block always has a statement to return.
                SupportSQLiteStatement statement = clearStatement.acquire();
                RoomDatabase database2 = SessionDaoImpl.this.database;
                database2.beginTransaction();
                try {
                    // setTransactionSuccessful is reached only when executeUpdateDelete on the statement does not throw.
                    statement.executeUpdateDelete();
                    database2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // database2.endTransaction() runs before the statement is handed back through release, on both
                    // success and failure.
                    database2.endTransaction();
                    // Handing the statement back lets later clearAll calls reuse the same compiled
                    // statement.
                    clearStatement.release(statement);
                }
            }
        }, $completion);
    }

    /**
     * One-shot counterpart of observeGiftInfos: same query, binding and row mapping, but the
     * result goes to the continuation once and the query is released after that single run.
     */
    @Override
    public final Object getGiftInfo(String sessionId, Continuation<? super GroupSessionInfo> $completion) {
        final RoomSQLiteQuery params = TextHelpers.createLabel("SEL(ECT) * *FRO+M g,rou-p_c.hat/_se0ssi1on 2WHE3RE 4ses5sio6n_i7d =8 ?", "SEL(ECT) * *FRO+M g,rou-p_c.hat/_se0ssi1on 2WHE3RE 4ses5sio6n_i7d =8 ?", 1);
        if (sessionId == null) {
            params.bindNull(1);
        } else {
            params.bindString(1, sessionId);
        }
        // The signal is passed to AppConfigUtil.runInTransaction only; the cursor query below is opened without it.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final RoomDatabase database = this.database;
        return AppConfigUtil.runInTransaction(database, cancellationSignal, new Callable<GroupSessionInfo>() {
            @Override // java.util.concurrent.Callable
            public GroupSessionInfo call() throws Exception {
                GroupSessionInfo returnResult;
                // The cursor is opened without the cancellation signal created above.
                Cursor copyWindowedCursor = DBUtil.query(SessionDaoImpl.this.database, params, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("ses(sio)n_i*d"));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("own(er_)id"));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("nam(e"));
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("ico(n"));
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("mem(ber)_co*unt"));
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("rol(e"));
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("is_(mut)e"));
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("sta(tus"));
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("gro(up_)sta*tus"));
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("gro(up_)is_*mut+e"));
                    returnResult = null;
                    // An empty result skips mapping and returns null to the caller.
                    if (copyWindowedCursor.moveToFirst()) {
                        String sessionIdValue = copyWindowedCursor.isNull(columnIndexOrThrow) ? null : copyWindowedCursor.getString(columnIndexOrThrow);
                        String title = copyWindowedCursor.isNull(columnIndexOrThrow2) ? null : copyWindowedCursor.getString(columnIndexOrThrow2);
                        String coverUrl = copyWindowedCursor.isNull(columnIndexOrThrow3) ? null : copyWindowedCursor.getString(columnIndexOrThrow3);
                        String description = copyWindowedCursor.isNull(columnIndexOrThrow4) ? null : copyWindowedCursor.getString(columnIndexOrThrow4);
                        int memberCount = copyWindowedCursor.getInt(columnIndexOrThrow5);
                        int roleValue = copyWindowedCursor.getInt(columnIndexOrThrow6);
                        SessionDaoImpl.getConverters(SessionDaoImpl.this).getClass();
                        GroupRole role = GroupEnums.toGroupRole(roleValue);
                        boolean mutedFlag = copyWindowedCursor.getInt(columnIndexOrThrow7) != 0;
                        int statusValue = copyWindowedCursor.getInt(columnIndexOrThrow8);
                        SessionDaoImpl.getConverters(SessionDaoImpl.this).getClass();
                        GroupMemberStatus status = GroupEnums.toMemberStatus(statusValue);
                        int extraValue = copyWindowedCursor.getInt(columnIndexOrThrow9);
                        SessionDaoImpl.getConverters(SessionDaoImpl.this).getClass();
                        // 0 maps to NORMAL, 1 to DISMISS; unknown codes fall back to NORMAL
                        SessionStatus extra = null;
                        if (extraValue == 0) {
                            extra = SessionStatus.NORMAL;
                        } else if (extraValue == 1) {
                            extra = SessionStatus.DISMISS;
                        }
                        if (extra == null) {
                            extra = SessionStatus.NORMAL;
                        }
                        // Same int-to-boolean rule as above: stored 0 gives false, any other value
                        // true.
                        boolean pinned = copyWindowedCursor.getInt(columnIndexOrThrow10) != 0;
                        returnResult = new GroupSessionInfo(sessionIdValue, title, coverUrl, description, memberCount, role, mutedFlag, status, extra, pinned);
                    }
                    return returnResult;
                } finally {
                    copyWindowedCursor.close();
                    // Released after the cursor closes, because this query object serves only this
                    // one execution, unlike the flow's.
                    params.release();
                }
            }
        }, $completion);
    }

    /**
     * clearStatement, the upsert pair (upsertHelper and its two adapters) and the replace, delete
     * and update adapters are kept. The other statement objects are created and then dropped.
     */
    public SessionDaoImpl(ImDatabase db) {
        database = db;
        // this is handed out before construction finishes; InsertSessionReplace,
        // InsertSessionIgnore and UpdateSessionAbort only store it and call getConverters from
        // bind, which runs later.
        this.insertOrReplaceAdapter = new InsertSessionReplace(this, db);
        new InsertSessionIgnore(this, db);
        this.deleteAdapter = new DeleteSessionEntity(db, 0);
        this.updateAdapter = new UpdateSessionAbort(this, db);
        new DeleteSessionById(db);
        // Only this shared statement is kept among the parameter-less ones; clearAll acquires it.
        this.clearStatement = new ClearSessions(db);
        new UpdateSessionName(db);
        new UpdateSessionIcon(db);
        new SqlUpdateStatement(db);
        new SessionMuteUpdate(db);
        new UpdateSessionRole(db);
        new SessionStatusUpdate(db);
        this.upsertInsertAdapter = new GroupChatSessionInsert(this, db);
        this.upsertUpdateAdapter = new UpdateSessionEntity(this, db);
        // Must come after both adapter fields are assigned, because the upsertion adapter is
        // constructed from them.
        this.upsertHelper = new EntityUpsertionAdapter(this.upsertInsertAdapter, this.upsertUpdateAdapter);
    }

    /**
     * Returns the GroupEnums converter for a DAO, asking the database's getTypeConverter only
     * while the cache is empty and storing the result in cachedConverters.
     */
    public static GroupEnums getConverters(SessionDaoImpl dao) {
        GroupEnums converters;
        // Locking on the DAO lets concurrent first calls from read Callables and bind methods see
        // one cached instance.
        synchronized (dao) {
            // A null cache triggers the lookup again, so a null result from getTypeConverter is
            // looked up anew on the next call.
            if (dao.cachedConverters == null) {
                dao.cachedConverters = (GroupEnums) dao.database.getTypeConverter(GroupEnums.class);
            }
            converters = dao.cachedConverters;
        }
        return converters;
    }

    /**
     * Deletes the stored row matched by its key in a transaction.
     */
    @Override
    public final Object delete(final GroupSessionInfo item, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(SessionDaoImpl.this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    // deleteAdapter binds the entity's session id as its only parameter; the row
                    // count that handle returns is not used here.
                    SessionDaoImpl.this.deleteAdapter.handle(item);
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts the rows in one transaction, replacing a stored row with the same key.
     */
    @Override
    public final Object insertOrReplaceAll(final GroupSessionInfo[] items, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(SessionDaoImpl.this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    // One insert call walks the array in order; an exception partway skips
                    // setTransactionSuccessful, so none of this call's elements are committed.
                    SessionDaoImpl.this.insertOrReplaceAdapter.insert(items);
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates the stored rows matched by their key in one transaction.
     */
    @Override
    public final Object updateAll(final GroupSessionInfo[] items, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(SessionDaoImpl.this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple binds and runs the statement once per element in array order;
                    // an exception on any element skips setTransactionSuccessful for the whole
                    // array.
                    SessionDaoImpl.this.updateAdapter.handleMultiple(items);
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
