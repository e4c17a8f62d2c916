/*
 * Reads and writes TicketEntity rows through Room. Each method wraps its database work in a
 * Callable and hands it, with the caller's Continuation, to AppConfigUtil, then returns whatever
 * AppConfigUtil returns. The read maps cursor rows to TicketEntity objects by column position. The
 * two writes run the shared TicketInsertionAdapter inside an explicit transaction, so a throw
 * before setTransactionSuccessful leaves endTransaction to roll the work back.
 */
package app.storage2;

import app.lobby.TextHelpers;
import app.lobby.AppConfigUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import android.os.CancellationSignal;

import com.alnera.video.vibe.lib_commons.model.TicketEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.text.AppHelper;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TicketDaoImpl implements TicketDao {
  /**
   * Used by the read callable and both write callables, and passed to AppConfigUtil along with
   * each of them.
   */
  public final RoomDatabase database;

  /**
   * Built once here and reused by both insert methods, so every ticket write uses the statement
   * text from TicketInsertionAdapter.createQuery.
   */
  public final TicketInsertionAdapter insertionAdapter;

  public TicketDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new TicketInsertionAdapter(database, 1);
  }

  @Override
  public Object getTicketsByUid(final String uid,
      final Continuation<? super List<TicketEntity>> continuation) {
    // The statement has one placeholder, bound at index 1 below. It is released in the callable's
    // finally block, after the cursor closes.
    final RoomSQLiteQuery query = TextHelpers.createLabel("sel(ect) * *fro+m t,ick-et_.ent/ity0 wh1ere2 ui3d=?", "sel(ect) * *fro+m t,ick-et_.ent/ity0 wh1ere2 ui3d=?", 1);
    // Bind positions start at 1. A null uid goes through bindNull instead of bindString.
    int _argIndex = 1;
    if (uid == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, uid);
    }
    // Only this query passes a cancellation signal. The insert methods below call AppConfigUtil.executeQuery without one.
    final CancellationSignal cancellationSignal = new CancellationSignal();
    // Nothing touches the database here. The callable captures query and database and runs only
    // when AppConfigUtil invokes it.
    final Callable<List<TicketEntity>> callable = new Callable<List<TicketEntity>>() {
      @Override
      public List<TicketEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false);
        try {
          // Column positions are looked insert by name once, before the loop, not for every row.
          final int liveIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("liv(e_i)d"));
          final int fSecIndex = CursorUtil.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("f_s(ec"));
          final int lastStartTsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("las(t_s)tar*t_t+s"));
          final int wSecIndex = CursorUtil.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("w_s(ec"));
          final int uidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("uid"));
          final int isInvalidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("is_(inv)ali*d"));
          // Sized from the row count. With no matching rows the loop never runs and an empty list
          // is returned, never null.
          final List<TicketEntity> _result = new ArrayList<TicketEntity>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
          while (_cursor.moveToNext()) {
            TicketEntity _item;
            final String _tmpLiveId;
            // A NULL liveId column becomes a null field instead of being read with getString.
            if (_cursor.isNull(liveIdIndex)) {
              _tmpLiveId = null;
            } else {
              _tmpLiveId = _cursor.getString(liveIdIndex);
            }
            final int _tmpFSec;
            _tmpFSec = _cursor.getInt(fSecIndex);
            final long _tmpLastStartTs;
            _tmpLastStartTs = _cursor.getLong(lastStartTsIndex);
            final int _tmpWSec;
            _tmpWSec = _cursor.getInt(wSecIndex);
            final String _tmpUid;
            if (_cursor.isNull(uidIndex)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(uidIndex);
            }
            final boolean _tmpIsInvalid;
            final int _tmp;
            _tmp = _cursor.getInt(isInvalidIndex);
            // Any nonzero stored value reads as true. For example 1 gives true and 0 gives false,
            // matching the 1 or 0 that TicketInsertionAdapter writes.
            _tmpIsInvalid = _tmp != 0;
            // The argument order must match the TicketEntity constructor: liveId, fSec,
            // lastStartTs, wSec, uid, isInvalid.
            _item = new TicketEntity(_tmpLiveId, _tmpFSec, _tmpLastStartTs, _tmpWSec, _tmpUid, _tmpIsInvalid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both run even when a column
          // lookup throws because a name is missing.
          _cursor.close();
          query.release();
        }
      }
    };

    // Returns whatever AppConfigUtil returns for this continuation.
    return AppConfigUtil.runInTransaction(database, cancellationSignal, callable, continuation);
  }

  @Override
  public Object insertTicket(final TicketEntity ticket,
      final Continuation<? super Unit> continuation) {
    final Callable<Unit> callable = new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally runs even if insert throws. setTransactionSuccessful is reached only after insert returns.
        RoomDatabase now = database;
        now.beginTransaction();
        try {
          // A single ticket is inserted through the same adapter that insertTickets uses.
          insertionAdapter.insert(ticket);
          now.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          now.endTransaction();
        }
      }
    };
    // Returns whatever AppConfigUtil.executeQuery returns for this continuation.
    return AppConfigUtil.executeQuery(database, callable, continuation);
  }

  @Override
  public Object insertTickets(final List<TicketEntity> tickets,
      final Continuation<? super Unit> continuation) {
    final Callable<Unit> wrapper = new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        RoomDatabase now = database;
        now.beginTransaction();
        try {
          // The whole list goes through one insert call between one beginTransaction and endTransaction, not one call per
          // ticket.
          insertionAdapter.insert(tickets);
          // Marked successful only after the whole list has gone in. A throw partway through the
          // list means none of it is committed.
          now.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          now.endTransaction();
        }
      }
    };
    return AppConfigUtil.executeQuery(database, wrapper, continuation);
  }
}
