package app.storage2;

import com.alnera.video.vibe.lib_commons.model.pay.PayInfo;

/**
 * Both methods take dedicated continuation types instead of Continuation2.
 */
public interface PayDao {
  Object insertPay(final PayInfo payInfo, final InsertPayContinuation continuation);

  Object getPayJson(final String payTag, final PayJsonContinuation continuation);
}
