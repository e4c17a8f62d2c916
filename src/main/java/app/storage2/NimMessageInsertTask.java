/*
 * Callable behind NimMessageDaoImpl.insertMessages: writes every message in the list within one
 * transaction on the DAO's database and returns Kotlin's Unit.
 */
package app.storage2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NimMessageInsertTask implements Callable {
  public final NimMessageDaoImpl dao;

  public final List messages;

  public NimMessageInsertTask(NimMessageDaoImpl dao, ArrayList messages) {
    this.dao = dao;
    this.messages = messages;
  }

  @Override
  public final Object call() throws Exception {
    dao.database.beginTransaction();
    try {
      dao.__insertAdapterOfNimMessageInfo.insert(messages);
      // Reached only if insert does not throw; otherwise endTransaction rolls the whole batch
      // back.
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
