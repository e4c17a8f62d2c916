/*
 * Turns each purchase update into a tracking event, server calls and follow-up billing actions on
 * BillingManager. Purchased items are acknowledged or consumed, and the billing client is
 * reconnected first when it is not ready. Pending items are reported through the pay listener's
 * handler and logged as a separate event. On a user cancel, the cancel request here starts a chain
 * that continues in CancelChecksumCallback and then CancelNotifyCallback.
 */
package billing;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.TypedLabel;
import com.base.paysdk.pay.util.PayUtils;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import analytics2.EventLogger;
import app.format.StringUtils;
import app.support.Logger;
import app.net5.ApiClient;
import app.net5.RequestParams;
import app.pay.store.OrderGooglePlayResponse;
import app.format.LogUtils;
import payment.order.PayCallback;
import payment.order.PayOrderHandler;
import app.pay.report.PayReport;
import app.pay.store.StoreRegistry;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.lifecycle4.MireTroCallback;
import app.text.StringDecoder;

/**
 * Handles each purchase update from the billing client. It logs one tracking event first, then
 * branches on result.getResponseCode(). Value 0 walks the purchase list, and 1, 5 and 7 each get their own
 * handling. Any other value is passed to the manager as callback code 4.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
   public final BillingManager manager;

   public PurchaseUpdateListener(BillingManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onPurchasesUpdated(BillingResult result, List list) {
      BillingManager manager = this.manager;
      Logger.LogTag logger = BillingManager.Companion.getLogger();
      Logger.logDebug(logger, "on purchase updated, result code: " + result.getResponseCode());
      int reportMode = PayReport.mode;
      String userId = manager.getUserId();
      String appKey = manager.getAppKey();
      OrderGooglePlayResponse order = manager.getOrderInfo();
      EventLogger eventLogger = EventLogger.getInstance();
      Application application = PaySdk.getApplication();
      String event = StringDecoder.getString("bil(lin)g_p*urc+has,e_u-pda.te");
      // A null user id is replaced by what StringDecoder returns for an empty input before the
      // event is logged.
      if (userId == null) {
         userId = StringDecoder.getString("");
      }

      // The 24 slots hold 12 key/value pairs, with keys at even indexes and values at odd ones.
      // For example, index 19 holds the response code as text and index 23 holds the purchase
      // list's string form.
      Object[] params = new Object[24];
      params[0] = StringDecoder.getString("gam(e_p)ay_*mid");
      params[1] = appKey == null ? StringDecoder.getString("") : appKey;
      params[2] = StringDecoder.getString("pay(_ch)ann*el");
      params[3] = StringDecoder.getString("goo(gle)_pl*ay");
      params[4] = StringDecoder.getString("pay(_sd)k_a*nm");
      params[5] = StringDecoder.getString("pay(_sd)k");
      params[6] = StringDecoder.getString("m_o(rde)r_i*d");
      String transactionId;
      // The assignment inside the test reads the field once. A null order and a null field both
      // take the StringDecoder fallback, and the following order fields repeat this pattern.
      if (order == null || (transactionId = order.getMOrderId()) == null) {
         transactionId = StringDecoder.getString("");
      }

      params[7] = transactionId;
      params[8] = StringDecoder.getString("ord(er_)id");
      String orderId;
      if (order == null || (orderId = order.getOrderId()) == null) {
         orderId = StringDecoder.getString("");
      }

      params[9] = orderId;
      params[10] = StringDecoder.getString("pro(duc)t_i*d");
      String productId;
      if (order == null || (productId = order.getProductId()) == null) {
         productId = StringDecoder.getString("");
      }

      params[11] = productId;
      params[12] = StringDecoder.getString("sku(_ty)pe");
      String skuType;
      if (order == null || (skuType = order.getSkuType()) == null) {
         skuType = StringDecoder.getString("");
      }

      params[13] = skuType;
      params[14] = StringDecoder.getString("amo(unt");
      String price;
      if (order == null || (price = order.getAmount()) == null) {
         price = StringDecoder.getString("");
      }

      params[15] = price;
      params[16] = StringDecoder.getString("uni(t");
      String currency;
      if (order == null || (currency = order.getUnit()) == null) {
         currency = StringDecoder.getString("");
      }

      params[17] = currency;
      params[18] = StringDecoder.getString("res(ult");
      params[19] = String.valueOf(result.getResponseCode());
      params[20] = StringDecoder.getString("msg");
      params[21] = result.getDebugMessage();
      params[22] = StringDecoder.getString("pur(cha)ses");
      // String.valueOf turns a null list into text, so the event is still logged when the OK
      // branch later reports a null list.
      params[23] = String.valueOf(list);
      eventLogger.log2(application, event, userId, params);

      int code = result.getResponseCode();
      // cancelOrderId stays null unless the user-cancel branch reads it from the order info.
      String cancelOrderId = null;
      if (code != 0) {
         if (code != 1) {
            if (code != 5) {
               if (code != 7) {
                  Logger.logDebug(logger, "BillingResult code: " + code + " msg: " + result.getDebugMessage());
                  manager.notifyCallback(4, StringUtils.concatWithInt("BillingResult code: ", result.getResponseCode(), " msg: ", result.getDebugMessage()));
               } else {
                  Logger.logDebug(logger, StringDecoder.getString("onP(urc)has*esU+pda,ted-: T.he /use0r a1lre2ady3 ow4ns 5thi6s i7tem8."));
                  manager.notifyCallback(4, StringUtils.concatWithInt("BillingResult code: ", result.getResponseCode(), " msg: ", result.getDebugMessage()));
                  // After the code 4 callback, code 7 also refreshes purchases. A missing order or
                  // SKU type falls back to a fixed default passed through StringDecoder.
                  OrderGooglePlayResponse ownedOrder = manager.getOrderInfo();
                  String ownedSkuType;
                  if (ownedOrder == null || (ownedSkuType = ownedOrder.getSkuType()) == null) {
                     ownedSkuType = StringDecoder.getString("ina(pp");
                  }

                  manager.refreshPurchase(ownedSkuType, StringDecoder.getString(""));
               }
            } else {
               // Code 5 is the only non-zero code logged at error level, but it reaches the
               // manager with the same callback code 4.
               Logger.logError(logger, StringDecoder.getString("onP(urc)has*esU+pda,ted-: D.eve/lop0er 1err2or 3mea4ns 5tha6t G7oog8le 9Pla:y d;oes< no=t r>eco?gni@ze AtheB coCnfiDgurEatiFon.G IfH yoIu aJre KjusLt gMettNingO stPartQed,R maSke TsurUe yVou WhavXe cYonfZigu[red\\ th]e a^ppl_ica`tioan cborrcectdly ein ftheg Gohoglie Pjlayk Colnsomle.n Thoe SpKU qprorducst ItD muustv mawtchx anyd tzhe {APK| yo}u a~re  usi!ng \"mus#t b$e s%ign&ed 'wit(h r)ele*ase+ ke,ys."));
               manager.notifyCallback(4, StringUtils.concatWithInt("BillingResult code: ", result.getResponseCode(), " msg: ", result.getDebugMessage()));
            }
         } else {
            Logger.logDebug(logger, StringDecoder.getString("onP(urc)has*esU+pda,ted-: U.ser/ ca0nce1led2 th3e p4urc5has6e."));
            // getListener() returns a PayCallback, but this branch relies on it being a
            // PayOrderHandler.ResultListener. onFail receives the order id, or null when there is
            // no order info.
            PayCallback listener = manager.getListener();
            if (listener != null) {
               OrderGooglePlayResponse canceledOrder = manager.getOrderInfo();
               String canceledOrderId = canceledOrder != null ? canceledOrder.getOrderId() : null;
               ((PayOrderHandler.ResultListener) listener).onFail(canceledOrderId);
            }

            // The cancel checksum request is only sent when both server URLs are configured.
            String cancelUrl = ApiClient.cancelUrl;
            if (cancelUrl.length() > 0) {
               String cancelUrlFallback = ApiClient.cancelUrlFallback;
               if (cancelUrlFallback.length() > 0) {
                  Application cancelApplication = PaySdk.getApplication();
                  OrderGooglePlayResponse canceledOrder = manager.getOrderInfo();
                  if (canceledOrder != null) {
                     cancelOrderId = canceledOrder.getOrderId();
                  }

                  String reason = StringDecoder.getString("use(r_c)anc*el");
                  CancelChecksumCallback callback = new CancelChecksumCallback(manager);
                  Logger.LogTag taskLogger = StoreRegistry.Companion.getLogger();
                  RequestParams requestParams = new RequestParams<>();
                  // showToast picks the primary cancel URL when it is true and the fallback when
                  // it is false.
                  if (PayManager.INSTANCE.showToast) {
                     requestParams.baseUrl = cancelUrl;
                  } else {
                     requestParams.baseUrl = cancelUrlFallback;
                  }

                  requestParams.callback = callback;
                  TreeMap map = new TreeMap<>();
                  String message = LogUtils.formatPair("bui(lde)rOr*der+Par,am - re.aso/n =0 ", new StringBuilder(), reason,
                        " or(der)Id *= ", cancelOrderId);
                  Logger.logDebug(StoreRegistry.Companion.getLogger(), message);
                  map.put(StringDecoder.getString("ord(er_)id"), cancelOrderId);
                  map.put(StringDecoder.getString("rea(son"), reason);
                  requestParams.params = map;
                  // No sign key is set on these parameters, and StoreRegistry receives
                  // StringDecoder's value for an empty input as its key. The response goes to
                  // CancelChecksumCallback.
                  new StoreRegistry(cancelApplication, requestParams, StringDecoder.getString("")).request();
               }
            }
         }
      } else if (list != null) {
         Logger.logDebug(logger, "handle purchase list. size: " + list.size());
         // The label lets the inner while loop jump straight to the next purchase from inside its
         // acknowledge branch.
         purchases:
         for (Purchase purchase : (List<Purchase>) list) {
            Logger.logDebug(logger, "handlePurchaseList purchase info = " + purchase);
            // In the Play Billing library, state 1 is PURCHASED and state 2, tested below, is
            // PENDING.
            if (purchase.getPurchaseState() == 1) {
               // Unacknowledged purchases whose products hit the SKU set get acknowledged; all others are consumed.
               Iterator iterator = purchase.getProducts().iterator();
               // consumable turns true at the first product found in getConsumableSkus(). A later
               // product outside that set logs the mixture error and breaks to the consume path.
               // With products [a, b] and only a in the set, the purchase is consumed. With [b,
               // a], it reaches the acknowledge check instead.
               boolean consumable = false;
               while (true) {
                  if (!iterator.hasNext()) {
                     // The purchase is acknowledged only when the loop ends after a matching
                     // product and it is still unacknowledged. An already acknowledged match
                     // breaks out and is consumed below.
                     if (consumable && !purchase.isAcknowledged()) {
                        Logger.logDebug(logger, StringDecoder.getString("ack(now)led*ge +pur,cha-se."));
                        BillingClient billingClient = manager.getBillingClient();
                        // A null client is reported as callback code 6, and this purchase is
                        // skipped without retry.
                        if (billingClient == null) {
                           Logger.logError(logger, StringDecoder.getString("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1ack2now3led4ge 5pur6cha7se."));
                           manager.notifyCallback(6, StringDecoder.getString("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1ack2now3led4ge 5pur6cha7se."));
                           continue purchases;
                        }

                        // When the client is ready, the purchase is handled at once. Otherwise a
                        // reconnect carrying an AcknowledgeCallback starts only if no connection
                        // attempt is in progress. While one is running, this update skips the
                        // purchase.
                        if (billingClient.isReady()) {
                           manager.acknowledgePurchase(purchase);
                           continue purchases;
                        }

                        if (!manager.getConnecting()) {
                           Logger.logDebug(logger, StringDecoder.getString("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e a2ckn3owl4edg5e."));
                           int acknowledgeReportMode = PayReport.mode;
                           PayReport.PayEvents.reportReconnect(manager.getUserId(), manager.getAppKey());
                           manager.connect(new AcknowledgeCallback(manager, purchase));
                        }

                        continue purchases;
                     }

                     break;
                  }

                  String sku = (String) iterator.next();
                  if (manager.getConsumableSkus().contains(sku)) {
                     consumable = true;
                     continue;
                  }

                  if (consumable) {
                     Logger.logError(logger, "Purchase cannot contain a mixture of consumable and non-consumable items: " + purchase.getProducts());
                     break;
                  }
               }

               // Reached after the product loop breaks. This covers no matching product, an
               // already acknowledged match, or a mixed product list.
               Logger.logDebug(logger, StringDecoder.getString("con(sum)e p*urc+has,e."));
               BillingClient billingClient = manager.getBillingClient();
               if (billingClient == null) {
                  Logger.logError(logger, StringDecoder.getString("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1con2sum3e p4urc5has6e."));
                  manager.notifyCallback(6, StringDecoder.getString("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1con2sum3e p4urc5has6e."));
                  continue;
               }

               if (billingClient.isReady()) {
                  manager.consumePurchase(purchase);
                  continue;
               }

               // This follows the same reconnect rule as the acknowledge path, but passes a
               // ConsumeCallback.
               if (!manager.getConnecting()) {
                  Logger.logDebug(logger, StringDecoder.getString("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e c2ons3ume4."));
                  int consumeReportMode = PayReport.mode;
                  PayReport.PayEvents.reportReconnect(manager.getUserId(), manager.getAppKey());
                  manager.connect(new ConsumeCallback(manager, purchase));
               }

               continue;
            }

            if (purchase.getPurchaseState() == 2) {
               Logger.logDebug(logger, StringDecoder.getString("pur(cha)se *sta+te ,is -pen.din/g"));
               OrderGooglePlayResponse pendingOrder = manager.getOrderInfo();
               String pendingOrderId = pendingOrder != null ? pendingOrder.getOrderId() : null;
               PayCallback pendingListener = manager.getListener();
               if (pendingListener != null) {
                  String emptyMessage = StringDecoder.getString("");
                  // The pending path works through the handler behind the listener. It reports the
                  // result with status 4 and a label of type 5, sets handler.state to -1, and then
                  // calls payCallback with the pay order's id when both are present.
                  PayOrderHandler handler = ((PayOrderHandler.ResultListener) pendingListener).orderHandler;
                  PayUtils.reportOrderResult(handler.activity, handler.order, pendingOrderId, 4,
                        new TypedLabel(5, emptyMessage), PayUtils.PayMethodConfig.fromResult(handler.payListener),
                        handler.payListener);
                  handler.state = -1;
                  MireTroCallback payCallback = handler.payCallback;
                  if (payCallback != null) {
                     PayOrder payOrder = handler.order;
                     if (payOrder != null) {
                        payCallback.onCallback(payOrder.getOrderId(), emptyMessage);
                     }
                  }
               }

               int pendingReportMode = PayReport.mode;
               String pendingUserId = manager.getUserId();
               String pendingAppKey = manager.getAppKey();
               EventLogger pendingLogger = EventLogger.getInstance();
               Application pendingApplication = PaySdk.getApplication();
               String pendingEvent = StringDecoder.getString("bil(lin)g_p*urc+has,e_p-end.ing");
               if (pendingUserId == null) {
                  pendingUserId = StringDecoder.getString("");
               }

               // The four slots hold two key/value pairs. The app key falls back to
               // StringDecoder's empty-input value, and the second pair is fixed.
               Object[] pendingParams = new Object[4];
               pendingParams[0] = StringDecoder.getString("gam(e_p)ay_*mid");
               if (pendingAppKey == null) {
                  pendingAppKey = StringDecoder.getString("");
               }

               pendingParams[1] = pendingAppKey;
               pendingParams[2] = StringDecoder.getString("pay(_ch)ann*el");
               pendingParams[3] = StringDecoder.getString("goo(gle)_pl*ay");
               pendingLogger.log2(pendingApplication, pendingEvent, pendingUserId, pendingParams);
               continue;
            }

            // Any other state, such as 0, which the library defines as UNSPECIFIED_STATE, is sent
            // to callback code 4, and the loop moves on.
            Logger.logDebug(logger, "purchase state is " + purchase.getPurchaseState());
            manager.notifyCallback(4, "purchase state is " + purchase.getPurchaseState());
         }
      } else {
         // An OK result with a null list is also reported as callback code 4.
         Logger.logDebug(logger, StringDecoder.getString("Nul(l P)urc*has+e L,ist- Re.tur/ned0 fr1om 2OK 3res4pon5se!"));
         manager.notifyCallback(4, StringDecoder.getString("Nul(l P)urc*has+e L,ist- Re.tur/ned0 fr1om 2OK 3res4pon5se!"));
      }

      // The listener collection is walked while holding its own monitor. getClass() is called on
      // each entry and its result is dropped.
      synchronized (manager.getListeners()) {
         for (PayEventListener eventListener : manager.getListeners()) {
            eventListener.getClass();
         }
      }
   }
}
