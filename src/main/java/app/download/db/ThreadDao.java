/*
 * Stores and reads per-task thread records through Room, for ThreadDataSource. getThreads runs a
 * select bound with a task key, resolves eight column indexes by name and maps every row into a
 * ThreadInfo. saveThreads writes through ThreadInsertStatement and deleteThreads through the
 * shared ThreadDeleteStatement, each inside a transaction that rolls back if the statement throws.
 * Each method first checks assertNotSuspendingTransaction, and every cursor, query or statement it
 * takes is closed or released in finally.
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

public final class ThreadDao implements ThreadDataSource {
  public final RoomDatabase database;

  public final ThreadInsertStatement insertStatement;

  public final ThreadDeleteStatement deleteStatement;

  public ThreadDao(RoomDatabase database) {
    this.database = database;
    this.insertStatement = new ThreadInsertStatement(database, 1);
    new ThreadDeleteByPositionStatement(database, 0);
    this.deleteStatement = new ThreadDeleteStatement(database);
  }

  @Override
  public final ArrayList<ThreadInfo> getThreads(final String key) {
    // The key fills parameter 1: a null key binds SQL NULL, anything else binds its text.
    final RoomSQLiteQuery _statement = TextHelpers.createLabel("SEL(ECT) * *FRO+M D,bTa-skT.hre/ad 0WHE1RE 2tas3k_k4ey 5= ?", "SEL(ECT) * *FRO+M D,bTa-skT.hre/ad 0WHE1RE 2tas3k_k4ey 5= ?", 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Each index is resolved once before the loop, so every row is read by position; the names
      // pass through StringDecoder.removeMarkers.
      final int _cursorIndexOfKey = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("tas(k_k)ey"));
      final int _cursorIndexOfPosition = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("pos(iti)on"));
      final int _cursorIndexOfLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("len(gth"));
      final int _cursorIndexOfReadyLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("rea(dy_)len"));
      final int _cursorIndexOfTime = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("tim(e"));
      final int _cursorIndexOfRetryCount = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("ret(ry_)cou*nt"));
      final int _cursorIndexOfUrl = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("ext(_ur)l"));
      final int _cursorIndexOfFileName = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("ext(_fi)len*ame"));
      // Sized to the row count; no matching rows give an empty list, never null.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThreadInfo _item;
        final String _tmpKey;
        // Text columns (key, url, file name) are tested with isNull so SQL NULL becomes a Java
        // null; the numeric columns are read without that test.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final long _tmpPosition;
        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        final long _tmpReadyLength;
        _tmpReadyLength = _cursor.getLong(_cursorIndexOfReadyLength);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpRetryCount;
        // Retry count is the only column read with getInt; the other numbers are read with
        // getLong.
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        // Arguments in ThreadInfo's constructor order: key, position, length, ready length, time,
        // retry count, url, file name.
        _item = new ThreadInfo(_tmpKey,_tmpPosition,_tmpLength,_tmpReadyLength,_tmpTime,_tmpRetryCount,_tmpUrl,_tmpFileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally frees both even when a row
      // fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final void saveThreads(final ThreadInfo... thread) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All threads passed in one call share this transaction: if the third of three throws, the
      // first two are rolled back too.
      this.insertStatement.insert(thread);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final void deleteThreads(final String key) {
    this.database.assertNotSuspendingTransaction();
    SharedSQLiteStatement _stmt = this.deleteStatement;
    // acquire hands out the shared compiled statement, which is bound here and given back through
    // release in finally.
    final SupportSQLiteStatement _stmt_1$ = _stmt.acquire();
    if (key == null) {
      _stmt_1$.bindNull(1);
    } else {
      _stmt_1$.bindString(1, key);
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
