/*
 * Binds a TaskRecord's key as the only parameter of a delete query whose text passes through
 * StringDecoder.removeMarkers; Room's EntityDeletionOrUpdateAdapter runs it for each entity given
 * to handle.
 */
package app.download.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

public final class MetadataDeleteByKeyStatement extends EntityDeletionOrUpdateAdapter {
  public MetadataDeleteByKeyStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +`Db,Met-ada.taI/nfo0` W1HER2E `3tas4k_k5ey`6 = 7?");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    TaskRecord entity = (TaskRecord) obj;
    // Only the key is read from the record; a null key binds SQL NULL.
    if ((entity.key) == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.key);
    }
  }
}
