package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateUserInfosCallable implements Callable {

  public final UserInfoDao dao;

  public final UserInfo[] users;

  public UpdateUserInfosCallable(UserInfoDao dao, UserInfo[] users) {
    this.dao = dao;
    this.users = users;
  }

  // Writes the users inside a database transaction.
  @Override
  final public Object call() throws Exception {
    // endTransaction sits in finally and runs even if handleMultiple throws. setTransactionSuccessful and the result follow only a normal return
    // from handleMultiple.
    this.dao.database.beginTransaction();

    Object result;
    try {
      this.dao.userDeleter.handleMultiple(this.users);
      this.dao.database.setTransactionSuccessful();
      result = Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }

    return result;
  }
}
