/*
 * Builds analytics events for Google Play orders. Both static reporters read the identifiers and
 * amount from an order response and substitute a fallback for each missing one. They then pass an
 * event name, a user id and a flat array of key/value pairs to the shared EventLogger. Purchase
 * reports add the Billing Library purchase's order id, token, products, time and a status string,
 * while error reports add a code and a message instead.
 */
package pay.billing;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.renvero.gptran.googleplay.network.GPTranOdrResponse;
import com.renvero.yapsdk.yap.model.TranOdr;

import app.payment.report.ConfigKeys;
import app.payment.report.PayReporter;
import app.text.AppHelper;
import analytics2.EventLogger;

/**
 * GooglePlay支付相关的业务类
 */
public final class GplayBilling extends PayReporter {

	public static final int CODE_NONE = 0;

	/**
	 * 支付订单相关的统计类
	 */
	public static final class OrderReporter {

		/**
		 * 报告购买事件，参数按键、值交替排列
		 */
		public static void reportPurchase(String param, Application app, GPTranOdrResponse res,
                                             String str, String uid, Purchase purchase, String event) {
			EventLogger tracker = EventLogger.getInstance();
			// The user id given to the logger prefers the response's uid, then the uid argument,
			// and uses the value removeMarkers returns for an empty string only when both are
			// null. For example, a null res with uid "u1" yields "u1".
			String uidStr = (res == null ? null : res.getUid());
			if (uidStr == null) {
				uidStr = uid;
				if (uid == null) {
					uidStr = AppHelper.removeMarkers("");
				}
			}
			// Each value slot treats a null res as if every getter returned null. The mid slot
			// falls back to str and the uid slot repeats the rule above, so the logged uid field
			// always equals uidStr. Of the purchase fields, only the order id has a fallback;
			// purchase itself is dereferenced directly. The token and event are logged as given.
			// Products are logged as String.valueOf of the list, so a one-product list appears as
			// "[p]".
			tracker.log2(
                    app,
                    param,
					uidStr,
					new Object[] {
							ConfigKeys.KEY_MID,
							(res == null ? null : res.getMid()) == null ? (str == null ? AppHelper
									.removeMarkers("") : str)
									: res.getMid(),
							AppHelper.removeMarkers("uid"),
							(res == null ? null : res.getUid()) == null ? (uid == null ? AppHelper
									.removeMarkers("") : uid)
									: res.getUid(),
							ConfigKeys.KEY_TRAN_TYPE,
							TranOdr.TRAN_TYPE.GPLAY,
							ConfigKeys.KEY_M_ODR_ID,
							(res == null ? null : res.getMOdrId()) == null ? AppHelper
									.removeMarkers("") : res.getMOdrId(),
							AppHelper.removeMarkers("ord(er_)id"),
							(res == null ? null : res.getOdrId()) == null ? AppHelper
									.removeMarkers("") : res.getOdrId(),
							AppHelper.removeMarkers("amo(unt"),
							(res == null ? null : res.getAmt()) == null ? AppHelper
									.removeMarkers("") : res.getAmt(),
							AppHelper.removeMarkers("g_o(rde)r_i*d"),
							purchase.getOrderId() == null ? AppHelper
									.removeMarkers("") : purchase.getOrderId(),
							AppHelper.removeMarkers("pur(cha)se_*tok+en"),
							purchase.getPurchaseToken(),
							AppHelper.removeMarkers("sku"),
							String.valueOf(purchase.getProducts()),
							AppHelper.removeMarkers("pur(cha)se_*tim+e"),
							purchase.getPurchaseTime(),
							AppHelper.removeMarkers("sta(tus"), event,
							ConfigKeys.KEY_EXTRA, ConfigKeys.EXTRA_VALUE });
		}

		/**
		 * 报告错误事件
		 */
		public static void reportError(String param, Application app, GPTranOdrResponse res,
                                       String code, String msg) {
			EventLogger tracker = EventLogger.getInstance();
			// No caller uid is passed here, so a missing response uid goes straight to the
			// empty-string fallback.
			String uidStr = (res == null ? null : res.getUid());
			if (uidStr == null) {
				uidStr = AppHelper.removeMarkers("");
			}
			// The order pairs match reportPurchase, except that mid has no str argument and falls
			// back directly. Code and msg each get the same empty-string fallback when null.
			tracker.log2(
					app,
					param,
					uidStr,
					new Object[] {
							ConfigKeys.KEY_MID,
							(res == null ? null : res.getMid()) == null ? AppHelper
									.removeMarkers("") : res.getMid(),
							AppHelper.removeMarkers("uid"),
							(res == null ? null : res.getUid()) == null ? AppHelper
									.removeMarkers("") : res.getUid(),
							ConfigKeys.KEY_TRAN_TYPE,
							TranOdr.TRAN_TYPE.GPLAY,
							ConfigKeys.KEY_M_ODR_ID,
							(res == null ? null : res.getMOdrId()) == null ? AppHelper
									.removeMarkers("") : res.getMOdrId(),
							AppHelper.removeMarkers("ord(er_)id"),
							(res == null ? null : res.getOdrId()) == null ? AppHelper
									.removeMarkers("") : res.getOdrId(),
							AppHelper.removeMarkers("amo(unt"),
							(res == null ? null : res.getAmt()) == null ? AppHelper
									.removeMarkers("") : res.getAmt(),
                            AppHelper.removeMarkers("err(_co)de"),
                            (code == null ? AppHelper.removeMarkers("") : code),
                            AppHelper.removeMarkers("msg"),
                            (msg == null ? AppHelper.removeMarkers("") : msg),
                            ConfigKeys.KEY_EXTRA, ConfigKeys.EXTRA_VALUE });
		}
	}
}
