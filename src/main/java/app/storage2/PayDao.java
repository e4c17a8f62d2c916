package app.storage2;

import kotlin.coroutines.Continuation;
import com.alnera.video.vibe.lib_commons.model.pay.PayInfo;

/**
 * Both methods are suspend DAO calls: the last parameter is the caller's Continuation.
 */
public interface PayDao {
  Object insertPay(final PayInfo payInfo, final Continuation<? super kotlin.Unit> continuation);

  Object getPayJson(final String payTag, final Continuation<? super String> continuation);
}
