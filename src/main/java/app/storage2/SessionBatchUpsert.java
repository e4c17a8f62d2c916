package app.storage2;

import android.database.sqlite.SQLiteConstraintException;

import java.util.concurrent.Callable;

import app.session5.GroupSessionInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Writes a batch of sessions: each row is inserted, and on a primary-key conflict it is updated
 * instead.
 */
public final class SessionBatchUpsert implements Callable {
    public final SessionDaoImpl dao;
    public final GroupSessionInfo[] sessions;

    public SessionBatchUpsert(SessionDaoImpl dao, GroupSessionInfo[] sessions) {
        this.dao = dao;
        this.sessions = sessions;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase db = this.dao.database;
        // The whole batch runs inside a single beginTransaction/endTransaction bracket, not one per row.
        db.beginTransaction();
        try {
            EntityUpsertionAdapter openUrlRequest = this.dao.upsertHelper;
            GroupSessionInfo[] groupSessionInfoArr = this.sessions;
            openUrlRequest.getClass();
            // An empty array skips the loop and still reaches setTransactionSuccessful.
            for (GroupSessionInfo groupSessionInfo : groupSessionInfoArr) {
                try {
                    ((EntityInsertionAdapter) this.dao.upsertInsertAdapter).insert(groupSessionInfo);
                } catch (SQLiteConstraintException e) {
                    String message = e.getMessage();
                    // With no message there is no code to test, so the constraint error is
                    // rethrown.
                    if (message == null) {
                        throw e;
                    } else if (StringsKt.contains(message, "1555", true)) {
                        // 1555 is SQLite's primary key constraint code: the row exists, so update it instead
                        ((EntityDeletionOrUpdateAdapter) this.dao.upsertUpdateAdapter).handle(groupSessionInfo);
                    } else {
                        // Any other constraint error aborts the loop, and setTransactionSuccessful is never reached for
                        // this batch.
                        throw e;
                    }
                }
            }
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs whether the batch finished or threw partway through.
            db.endTransaction();
        }
    }
}
