/*
 * Deletes resume data by task key through a shared Room delete statement, for ResumeDeleter.
 * deleteResumeData binds the key and runs the statement inside a transaction, so a failure rolls
 * back. The statement goes back to Room in finally.
 */
package app.download.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import com.alnera.lib.downloader.db.DownloadDatabase;

public final class ResumeDataDao implements ResumeDeleter {
  public final RoomDatabase database;

  public final ResumeDataDeleteStatement deleteStatement;

  public ResumeDataDao(DownloadDatabase database) {
    this.database = database;
    new ResumeDataInsertStatement(database, 1);
    this.deleteStatement = new ResumeDataDeleteStatement(database);
  }

  @Override
  public final void deleteResumeData(final String key) {
    this.database.assertNotSuspendingTransaction();
    SharedSQLiteStatement _stmt = this.deleteStatement;
    // acquire hands out the shared compiled statement, which is bound here and given back through
    // release once the transaction ends.
    final SupportSQLiteStatement _stmt_1$ = _stmt.acquire();
    if (key == null) {
      _stmt_1$.bindNull(1);
    } else {
      _stmt_1$.bindString(1, key);
    }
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
