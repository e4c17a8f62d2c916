/*
 * Binds a TaskRecord into the five parameters of an insert query that Room's
 * EntityInsertionAdapter compiles once and reuses; MetadataDao.put calls it.
 */
package app.download.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.device5.JsonUtils;
import app.text.StringDecoder;

import java.util.Map;

public final class MetadataInsertStatement extends EntityInsertionAdapter {
  public MetadataInsertStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/DbM0eta1dat2aIn3fo`4 (`5tas6k_k7ey`8,`r9edi:rec;t_u<rl`=,`c>ont?ent@_leAngtBh`,C`coDnteEnt_FtypGe`,H`exIt`)J VAKLUELS (M?,?N,?,O?,?P)");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    TaskRecord entity = (TaskRecord) obj;
    // Bound order: key (1), value (2), timestamp (3), tag (4), map as JSON (5). Each of the three
    // strings binds SQL NULL when it is null.
    if (entity.key == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.key);
    }
    if (entity.value == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.value);
    }
    statement.bindLong(3, entity.timestamp);
    if (entity.tag == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.tag);
    }
    Map<String, String> headers = entity.map;
    // The map is always bound as text. For a null map Gson.toJson returns the JSON literal null,
    // which is stored as that string rather than as SQL NULL, and MetadataDao.get reads it back as
    // a null map.
    statement.bindString(5, JsonUtils.gson.toJson(headers));
  }
}
