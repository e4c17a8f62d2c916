/*
 * Gives Room-backed reads and writes of cached download spans behind CacheStore. Each public
 * method first calls assertNotSuspendingTransaction. Writes go through one of three statement
 * helpers that the constructor builds once against the same database and every later call reuses.
 * Each write runs between beginTransaction and endTransaction, and is marked successful only after
 * the statement returns, so a thrown error rolls it back. getAll reads through a cursor, maps
 * every row into a CacheSpanKey, and closes the cursor and releases the query in finally.
 */
package app.download.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import analytics2.GarveFenUtils;
import app.lobby.TextHelpers;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import app.text.StringDecoder;

import java.util.ArrayList;

public final class CacheDao implements CacheStore {
  public final RoomDatabase database;

  public final CacheInsertStatement insertStatement;

  public final CacheDeleteByPathStatement deleteByPathStatement;

  public final CacheDeleteStatement deleteByKeyStatement;

  public CacheDao(RoomDatabase database) {
    this.database = database;
    this.insertStatement = new CacheInsertStatement(database, 1);
    this.deleteByPathStatement = new CacheDeleteByPathStatement(database, 0);
    this.deleteByKeyStatement = new CacheDeleteStatement(database);
  }

  @Override
  public final void saveEntries(final CacheSpanKey... entries) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // insert binds each entry in turn through CacheInsertStatement.bind and runs it. If the
      // second of two entries throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back the first as well.
      this.insertStatement.insert(entries);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Removes the span matching the entry's task key, file path and position in file.
  @Override
  public final void deleteEntry(final CacheSpanKey entry) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle binds the entry through CacheDeleteByPathStatement.bind and runs the delete inside
      // this transaction.
      this.deleteByPathStatement.handle(entry);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final ArrayList getAll() {
    // The query text passes through TextHelpers.createLabel, which returns the RoomSQLiteQuery
    // that the finally block must release.
    final RoomSQLiteQuery _statement = TextHelpers.createLabel("SEL(ECT) * *FRO+M D,bCa-che.DlS/pan", "SEL(ECT) * *FRO+M D,bCa-che.DlS/pan", 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Each column index is resolved once by name before the loop, so every row is read by
      // position; the names pass through StringDecoder.removeMarkers.
      final int _cursorIndexOfKey = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("tas(k_k)ey"));
      final int _cursorIndexOfFilePath = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("fil(e_p)ath"));
      final int _cursorIndexOfPositionInFile = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("pos(_in)_fi*le"));
      final int _cursorIndexOfPositionInTask = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("pos(_in)_ta*sk"));
      final int _cursorIndexOfSpanLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("spa(n_l)eng*th"));
      final int _cursorIndexOfTime = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("tim(e"));
      // Sized to the row count so the list does not grow during the loop; with no rows an empty
      // list is returned, never null.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheSpanKey _item;
        final String _tmpKey;
        // Text columns are tested with isNull so that SQL NULL becomes a Java null; the numeric
        // columns below are read with getLong without that test.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final long _tmpPositionInFile;
        _tmpPositionInFile = _cursor.getLong(_cursorIndexOfPositionInFile);
        final long _tmpPositionInTask;
        _tmpPositionInTask = _cursor.getLong(_cursorIndexOfPositionInTask);
        final long _tmpSpanLength;
        _tmpSpanLength = _cursor.getLong(_cursorIndexOfSpanLength);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // Arguments in CacheSpanKey's constructor order: key, file path, position in file,
        // position in task, span length, time.
        _item = new CacheSpanKey(_tmpKey,_tmpFilePath,_tmpPositionInFile,_tmpPositionInTask,_tmpSpanLength,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally frees both even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final void deleteEntries(final String taskKey) {
    this.database.assertNotSuspendingTransaction();
    SharedSQLiteStatement _stmt = this.deleteByKeyStatement;
    // acquire hands out the shared compiled statement; it must go back through release, which the
    // finally block does after the transaction ends.
    final SupportSQLiteStatement _stmt_1$ = _stmt.acquire();
    if (taskKey == null) {
      _stmt_1$.bindNull(1);
    } else {
      _stmt_1$.bindString(1, taskKey);
    }
    // The key is bound before the transaction begins; the transaction wraps only the execution.
    this.database.beginTransaction();
    try {
      _stmt_1$.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      _stmt.release(_stmt_1$);
    }
  }
}
