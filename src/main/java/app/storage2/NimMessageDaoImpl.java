/*
 * Reads and writes IM message rows for NimMessageDao over one RoomDatabase. insertMessages hands a
 * NimMessageInsertTask, which runs NimMessageInsertAdapter inside a transaction, to
 * AppConfigUtil.executeQuery; the two reads build a RoomSQLiteQuery, bind any arguments, and pass
 * AppConfigUtil.runInTransaction a Callable that walks the cursor into a list. Each read callable
 * closes its cursor and releases its query in finally, so one query object serves one execution.
 */
package app.storage2;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.im.filter.FlushContinuation;
import app.lobby.AppConfigUtil;
import app.lobby.TextHelpers;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.NimMessageInfo;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NimMessageDaoImpl implements NimMessageDao {
  public final RoomDatabase database;

  // Built once per DAO; NimMessageInsertTask uses it together with the database field.
  public final NimMessageInsertAdapter __insertAdapterOfNimMessageInfo;

  public NimMessageDaoImpl(RoomDatabase database) {
    this.database = database;
    __insertAdapterOfNimMessageInfo = new NimMessageInsertAdapter(database, 1);
  }

  @Override
  public Object insertMessages(final ArrayList messages,
      final FlushContinuation continuation) {
    // The task keeps the messages reference, not a copy, so the list should stay unchanged until
    // the call finishes.
    return AppConfigUtil.executeQuery(database, new NimMessageInsertTask(this, messages), continuation);
  }

  @Override
  public Object getMsgUuids(final String uid,
      final Continuation<? super List<String>> continuation) {
    // The last argument, 1, equals the number of values bound below; queryAll passes 0 and binds
    // none.
    final RoomSQLiteQuery _queryParams = TextHelpers.createLabel("sel(ect) ms*g_u+uid, fr-om .nim/_me0ssa1ge_2inf3o w4her5e u6id=7? l8imi9t 6:00", "sel(ect) ms*g_u+uid, fr-om .nim/_me0ssa1ge_2inf3o w4her5e u6id=7? l8imi9t 6:00", 1);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL instead of being passed to bindString.
    if (uid == null) {
      _queryParams.bindNull(_argIndex);
    } else {
      _queryParams.bindString(_argIndex, uid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return AppConfigUtil.runInTransaction(database, _cancellationSignal, new Callable<List<String>>() {
          @Override
          public List<String> call() throws Exception {
            final Cursor _cursor = DBUtil.query(database, _queryParams, false);
            try {
              final List<String> _result = new ArrayList<String>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final String _item;
                // Only column 0 is read; a NULL there adds a null entry, so the list may contain
                // nulls.
                if (_cursor.isNull(0)) {
                  _item = null;
                } else {
                  _item = _cursor.getString(0);
                }
                _result.add(_item);
              }
              return _result;
            } finally {
              // Runs on success and failure alike; after release the query goes back to Room's
              // pool and must not be bound or run again.
              _cursor.close();
              _queryParams.release();
            }
          }
        }, continuation);
  }

  @Override
  public Object queryAll(final Continuation<? super List<NimMessageInfo>> continuation) {
    final String _sql = "SELECT * FROM " + NimMessageInfo.TABLE_NIM_MESSAGE_INFO;
    final RoomSQLiteQuery _queryParams = TextHelpers.createLabel(_sql, _sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Every stored message, read by column name, in the same way as getMsgUuids.
    return AppConfigUtil.runInTransaction(database, _cancellationSignal, new Callable<List<NimMessageInfo>>() {
          @Override
          public List<NimMessageInfo> call() throws Exception {
            final Cursor _cursor = DBUtil.query(database, _queryParams, false);
            try {
              // Positions are resolved once by name before the loop; a missing column throws
              // before any row is read.
              final int _cursorIndexOfMsgUUID = _cursor.getColumnIndexOrThrow(StringDecoder.decode("msg(_uu)id"));
              final int _cursorIndexOfCallAction = _cursor.getColumnIndexOrThrow(StringDecoder.decode("cal(l_a)cti*on"));
              final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow(StringDecoder.decode("ts"));
              final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow(StringDecoder.decode("uid"));
              final List<NimMessageInfo> _result = new ArrayList<NimMessageInfo>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                // msgUUID and callAction go in through the constructor, ts and uid through setters
                // afterwards.
                final NimMessageInfo _item = new NimMessageInfo(_cursor.getString(_cursorIndexOfMsgUUID), _cursor.getInt(_cursorIndexOfCallAction));
                _item.setTs(_cursor.getLong(_cursorIndexOfTs));
                _item.setUid(_cursor.getString(_cursorIndexOfUid));
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
              _queryParams.release();
            }
          }
        }, continuation);
  }
}
