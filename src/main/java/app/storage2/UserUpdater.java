package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserStatus;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes a UserStatus into the user_info row of its uid (UserInfoDao.updateStatuses). UserStatus
 * is a partial entity of user_info: of its fields, uid, isOnline and isBusy are user_info columns
 * (the fields it declares with no default); the fields with defaults (greetingStatus, userStatus,
 * the live info and showFreeCard) are not written here. Conflict mode ABORT as in the sibling
 * DAOs' update adapters.
 */
public final class UserUpdater
    extends EntityDeletionOrUpdateAdapter {
  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `user_info` SET `uid` = ?,`isOnline` = ?,`isBusy` = ? WHERE `uid` = ?";
  }

  // The uid is bound as the column value at 1 and again for the WHERE clause at 4.
  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Object parameter) {
    final UserStatus value = (UserStatus) parameter;
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
    if (value.isOnline() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.isOnline());
    }
    if (value.isBusy() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.isBusy());
    }
    if (value.getUid() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getUid());
    }
  }

  /**
   * adapterKind (0 for a deletion or update adapter) is not kept.
   */
  public UserUpdater(RoomDatabase database, int adapterKind) {
    super(database);
  }
}
