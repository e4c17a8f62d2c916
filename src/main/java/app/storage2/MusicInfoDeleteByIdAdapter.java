package app.storage2;

import app.database.DbConnection;
import app.database.EntityAdapter;
import app.db.SqlStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

/**
 * Reads only the entity's id. No other field affects the statement.
 */
public final class MusicInfoDeleteByIdAdapter extends EntityAdapter {
  public MusicInfoDeleteByIdAdapter(DbConnection db, int conflictStrategy) {
    super(db, conflictStrategy);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +`mu,sic-_in.fo`/ WH0ERE1 `i2d` 3= ?");
  }

  @Override
  public final void bind(SqlStatement stmt, Object _entity) {
    final MusicInfo _temp = (MusicInfo) _entity;
    // A single parameter, so createQuery must hold exactly one placeholder.
    stmt.bindLong(1, _temp.getId());
  }
}
