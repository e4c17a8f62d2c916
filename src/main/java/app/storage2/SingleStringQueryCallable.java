/*
 * Runs a prepared Room query against the PayDaoImpl database and yields one String. The cursor is
 * closed and the query released in finally, so both happen whether reading succeeds or throws.
 */
package app.storage2;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;

public final class SingleStringQueryCallable implements Callable {
  public final PayDaoImpl dao;

  public final RoomSQLiteQuery statement;

  public SingleStringQueryCallable(PayDaoImpl dao,
      RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  // Returns the first column of the first row, or null when there is none.
  @Override
  final public Object call() throws Exception {
    // The query executes only when call() runs, not at construction, so the statement must already
    // be bound by then.
    final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);
    try {
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
    } finally {
      cursor.close();
      this.statement.release();
    }
  }
}
