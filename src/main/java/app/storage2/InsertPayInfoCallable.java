package app.storage2;

import com.alnera.video.vibe.lib_commons.model.pay.PayInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertPayInfoCallable implements Callable {

  public final PayDaoImpl dao;

  public final PayInfo payInfo;

  public InsertPayInfoCallable(PayDaoImpl dao, PayInfo payInfo) {
    this.dao = dao;
    this.payInfo = payInfo;
  }

  // Writes the pay info inside a database transaction.
  @Override
  final public Object call() throws Exception {
    // endTransaction runs in finally even if insert throws. setTransactionSuccessful runs only after insert returns, and any throw
    // propagates out of call.
    this.dao.database.beginTransaction();

    Object result;
    try {
      this.dao.__insertAdapterOfPayInfo.insert(this.payInfo);
      this.dao.database.setTransactionSuccessful();
      result = Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }

    return result;
  }
}
