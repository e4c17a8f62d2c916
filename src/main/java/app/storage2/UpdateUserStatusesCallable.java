package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserStatus;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateUserStatusesCallable implements Callable {

  public final UserInfoDao dao;

  public final UserStatus[] statuses;

  public UpdateUserStatusesCallable(UserInfoDao dao, UserStatus[] statuses) {
    this.dao = dao;
    this.statuses = statuses;
  }

  // Writes the statuses inside a database transaction.
  @Override
  final public Object call() throws Exception {
    // endTransaction in finally runs whatever handleMultiple does. setTransactionSuccessful is reached only when handleMultiple returns without throwing;
    // otherwise the exception leaves call.
    this.dao.database.beginTransaction();

    Object result;
    try {
      this.dao.userUpdater.handleMultiple(this.statuses);
      this.dao.database.setTransactionSuccessful();
      result = Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }

    return result;
  }
}
