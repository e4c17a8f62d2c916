package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes the stored row of a UserInfo, matched by its uid (the primary key of user_info), as
 * AccountDeleteByUid and DeleteFollowByUid do in the sibling DAOs.
 */
public final class EntityDeleter
    extends EntityDeletionOrUpdateAdapter {
  @Override
  public final String createQuery() {
    return "DELETE FROM `user_info` WHERE `uid` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Object parameter) {
    final UserInfo value = (UserInfo) parameter;
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
  }

  /**
   * adapterKind (0 for a deletion or update adapter) is not kept.
   */
  public EntityDeleter(RoomDatabase database, int adapterKind) {
    super(database);
  }
}
