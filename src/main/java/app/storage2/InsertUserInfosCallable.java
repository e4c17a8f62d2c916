package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertUserInfosCallable implements Callable {

  public final UserInfoDao dao;

  public final UserInfo[] users;

  public InsertUserInfosCallable(UserInfoDao dao, UserInfo[] users) {
    this.dao = dao;
    this.users = users;
  }

  // Writes the users inside a database transaction.
  @Override
  final public Object call() throws Exception {
    // endTransaction sits in finally, so it runs even when insert throws. setTransactionSuccessful and the result are reached only after
    // insert returns normally.
    this.dao.database.beginTransaction();

    Object result;
    try {
      this.dao.entityInserter.insert(this.users);
      this.dao.database.setTransactionSuccessful();
      result = Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }

    return result;
  }
}
