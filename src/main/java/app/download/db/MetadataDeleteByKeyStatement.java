package app.download.db;

import app.db.SqlStatement;
import app.persistence.EntityAdapter;
import app.persistence.RoomDatabaseBase;
import app.text.StringDecoder;

/**
 * Deletes by the entity's key alone. Only the key is bound, so the other TaskRecord fields do not
 * affect which row is removed.
 */
public final class MetadataDeleteByKeyStatement extends EntityAdapter {
  public MetadataDeleteByKeyStatement(RoomDatabaseBase database, int mode) {
    super(database, mode);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +`Db,Met-ada.taI/nfo0` W1HER2E `3tas4k_k5ey`6 = 7?");
  }

  @Override
  public final void bind(SqlStatement statement, Object obj) {
    TaskRecord entity = (TaskRecord) obj;
    if ((entity.key) == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.key);
    }
  }
}
