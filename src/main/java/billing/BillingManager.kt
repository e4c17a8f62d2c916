package billing

import analytics.EventTracker
import android.app.Activity
import app.lifecycle4.PaySdk as AppContext
import callback.RequestCallback
import app.text.StringDecoder
import app.format.MultiplexCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.base.paysdk.pay.model.PayResult
import camera.billing.HistoryResponseHandler
import com.alnera.pay3.old.googleplay.billing.db.BillingDatabase
import app.order.OrderRecord as OrderEntity
import googlepay.PayListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.PayResponse
import net.PayApi
import app.pay.store.OrderGooglePlayResponse as OrderInfo
import app.pay.report.PayReport as BillingReporter
import app.support.AppInfo as AppUtils
import app.support.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BillingManager {

    companion object {

        val logger = Logger.LogTag(StringDecoder.decode("Bil(lin)gSe*rvi+ce"))

        /**
         * 3 days × 24 h × 3600 s × 1000 ms gives 259,200,000 ms, the age limit the history handler
         * applies to purchase records.
         */
        val THREE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(3)
    }

    /**
     * The coroutines launched on scope reach stored orders through this field; it starts as null
     * and is set from outside this class.
     */
    var database: BillingDatabase? = null

    /**
     * This receives the outcome of a direct purchase only; because every call goes through ?., a
     * null listener means outcomes are dropped without error.
     */
    var listener: PayListener? = null

    /**
     * userId and appKey go into every report, event and server request; where a non-null String is
     * needed, a null value falls back to a StringDecoder result.
     */
    var userId: String? = null

    var appKey: String? = null

    /**
     * This holds the order being paid: queryBeforePurchase reads its productId, and every
     * PayListener callback and direct-purchase report carries its orderId.
     */
    var orderInfo: OrderInfo? = null

    /**
     * connect sets this to true and clears it when setup finishes or the service disconnects;
     * acknowledgePurchaseWhenReady and autoHandlePurchase skip reconnecting while it is set, but
     * queryHistory and syncPurchases do not check it.
     */
    var connecting = false

    /**
     * Some methods check for null and isReady first; the query, consume and acknowledge calls that
     * use !! throw NullPointerException if this is null.
     */
    var billingClient: BillingClient? = null

    /**
     * getSkuType and querySkuDetails classify a product by membership in inappSkus or subsSkus.
     */
    val inappSkus = arrayListOf<String>()

    val subsSkus = arrayListOf<String>()

    /**
     * autoHandlePurchases uses this list to decide between acknowledging and consuming.
     */
    val consumableSkus = arrayListOf<String>()

    /**
     * AutoConsumeListener counts auto-consume retries here and resets the count on success.
     */
    var counter = 0

    /**
     * AutoAcknowledgeListener and MultiplexCallback share this acknowledge retry count.
     */
    var attemptCount = 0

    /**
     * sendPurchaseToServer counts failed server calls here; a success in either
     * sendPurchaseToServer or syncPurchaseToServer resets it to 0.
     */
    var retryCount = 0

    /**
     * Each event goes to every listener, with a final boolean that is true only when the event's
     * tag equals listener.tag. A CopyOnWriteArrayList iterates over a snapshot, so a removal
     * during delivery does not break the loop.
     */
    val listeners = CopyOnWriteArrayList<PayEventListener>()

    /**
     * This holds purchases whose consume request is in flight, so consumePurchase and
     * autoConsumePurchase skip a purchase that is already being consumed.
     */
    val processingPurchases = HashSet<Purchase>()

    /**
     * Coroutines run on the IO dispatcher. SupervisorJob keeps one failed child from cancelling
     * the others, and BillingExceptionHandler logs any exception a child does not catch.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + BillingExceptionHandler(CoroutineExceptionHandler))

    /**
     * Kotlin's lazy builds the PurchaseUpdateListener, owned by this manager, on the first read of
     * .value and reuses it after that.
     */
    val purchasesListener = lazy { PurchaseUpdateListener(this) }

    /**
     * The element is created with CoroutineExceptionHandler's key, so a context lookup finds it as
     * the scope's handler; it logs the exception and swallows it.
     */
    class BillingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logError(logger, "service job error: $exception")
        }
    }

    /**
     * The in-app list is checked first, so a sku in both lists gets the in-app type. A sku in
     * neither list gives null, which then appears as a null sku type in maps and reports.
     */
    fun getSkuType(sku: String): String? {
        return when {
            inappSkus.contains(sku) -> StringDecoder.decode("ina(pp")
            subsSkus.contains(sku) -> StringDecoder.decode("sub(s")
            else -> null
        }
    }

    /**
     * This always reports through onPayFailed, whatever the status, and attaches the current
     * orderInfo's orderId; the status and message are wrapped in a PayResult.
     */
    fun notifyCallback(status: Int, msg: String?) {
        listener?.let {
            val data = PayResult(status, msg)
            it.onPayFailed(data, orderInfo?.orderId)
        }
    }

    /**
     * Only products[0] is used, so a purchase with an empty product list throws here. The
     * productId and sku keys hold the same value, state and time are sent as strings, and
     * LinkedHashMap keeps the keys in insertion order for the request.
     */
    fun buildPurchaseParams(data: Purchase): LinkedHashMap<String, Any?> {
        val product = data.products[0]
        val map = linkedMapOf<String, Any?>()
        map[StringDecoder.decode("pac(kag)eNa*me")] = AppUtils.getPackageName(AppContext.getApplication())
        map[StringDecoder.decode("pro(duc)tId")] = product
        map[StringDecoder.decode("pur(cha)seT*oke+n")] = data.purchaseToken
        map[StringDecoder.decode("sku(_ty)pe")] = getSkuType(product)
        map[StringDecoder.decode("sku")] = product
        map[StringDecoder.decode("pur(cha)seS*tat+e")] = "${data.purchaseState}"
        map[StringDecoder.decode("pur(cha)seT*ime")] = "${data.purchaseTime}"
        map[StringDecoder.decode("pur(cha)seP*ack+age,Nam-e")] = data.packageName
        map[StringDecoder.decode("ord(erI)d")] = data.orderId
        map[StringDecoder.decode("uid")] = userId ?: StringDecoder.decode("")
        return map
    }

    /**
     * This logs a tracking event, then asks Play for details of every configured sku of one type.
     * An OK answer is only logged; a non-OK answer is reported and sent to the listeners as a
     * QUERY error.
     */
    fun querySkuDetails(tag: String, skuType: String) {
        Logger.logInfo(logger, "query $skuType sku info from $tag")
        val userId = userId
        val appKey = appKey
        EventTracker.getInstance().track(
            AppContext.getApplication(),
            StringDecoder.decode("bil(lin)g_q*uer+y_s,ku"),
            userId ?: StringDecoder.decode(""),
            StringDecoder.decode("gam(e_p)ay_*mid"),
            appKey ?: StringDecoder.decode(""),
            StringDecoder.decode("pay(_ch)ann*el"),
            StringDecoder.decode("goo(gle)_pl*ay"),
            StringDecoder.decode("pay(_sd)k_a*nm"),
            StringDecoder.decode("pay(_sd)k"),
        )
        val skuList = ArrayList<QueryProductDetailsParams.Product>()
        // skuType is compared with plain literals here. Any other value, or a type whose sku list
        // is empty, leaves skuList empty and leads to the else branch below.
        if (skuType == "inapp") {
            for (sku in inappSkus) {
                val skuProduct = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(StringDecoder.decode("ina(pp"))
                    .build()
                skuList.add(skuProduct)
            }
        } else if (skuType == "subs") {
            for (sku in subsSkus) {
                val skuProduct = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(StringDecoder.decode("sub(s"))
                    .build()
                skuList.add(skuProduct)
            }
        }
        if (skuList.isNotEmpty()) {
            val params = QueryProductDetailsParams
                .newBuilder()
                .setProductList(skuList)
                .build()
            // There is no null or isReady check before this call, so the client must already
            // exist.
            billingClient!!.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                val responseCode = billingResult.responseCode
                Logger.logInfo(logger, "query $skuType sku result: $responseCode, size: ${productDetailsList.size}")
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    BillingReporter.reportError(this.userId, this.appKey, billingResult.debugMessage)
                    synchronized(listeners) {
                        for (listener in listeners) {
                            // Every listener gets the error; the last argument tells it whether
                            // the query came from its own tag.
                            listener.onError(BillingStep.QUERY, responseCode, tag == listener.tag)
                        }
                    }
                }
            }
        } else {
            // An empty sku list is delivered to listeners as a QUERY result, not an error, and is
            // also reported.
            Logger.logInfo(logger, StringDecoder.decode("que(ry )sku* de+tai,ls -lis.t i/s e0mpt1y."))
            BillingReporter.reportError(
                this.userId,
                this.appKey,
                StringDecoder.decode("que(ry )sku* de+tai,ls -lis.t i/s e0mpt1y.")
            )
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onResult(
                        BillingStep.QUERY,
                        StringDecoder.decode("que(ry )sku* de+tai,ls -lis.t i/s e0mpt1y."),
                        tag == listener.tag
                    )
                }
            }
        }
    }

    /**
     * connecting is set before startConnection so concurrent callers see a connection in progress.
     * The callback then gets onConnected or onFailure for the setup, and onDisconnected if the
     * service drops.
     */
    fun connect(callback: ConnectionCallback) {
        Logger.logInfo(logger, StringDecoder.decode("rec(onn)ect*ion"))
        connecting = true
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Logger.logInfo(logger, StringDecoder.decode("rec(onn)ect* di+sco,nne-cte.d."))
                // The flag is cleared before the callback runs, so code reacting to the disconnect
                // may start a new connection.
                connecting = false
                callback.onDisconnected()
                BillingReporter.reportConnectFail(
                    userId,
                    appKey,
                    null,
                    StringDecoder.decode("rec(onn)ect* di+sco,nne-cte.d.")
                )
            }

            // The setup result ends the in-progress state whether it succeeded or failed.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                connecting = false
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.logInfo(logger, StringDecoder.decode("rec(onn)ect* su+c."))
                    val userId = userId
                    val appKey = appKey
                    EventTracker.getInstance().track(
                        AppContext.getApplication(),
                        StringDecoder.decode("bil(lin)g_r*eco+nne,ct_-suc"),
                        userId ?: StringDecoder.decode(""),
                        StringDecoder.decode("gam(e_p)ay_*mid"),
                        appKey ?: StringDecoder.decode(""),
                        StringDecoder.decode("pay(_ch)ann*el"),
                        StringDecoder.decode("goo(gle)_pl*ay"),
                        StringDecoder.decode("pay(_sd)k_a*nm"),
                        StringDecoder.decode("pay(_sd)k"),
                        StringDecoder.decode("msg"),
                        StringDecoder.decode("")
                    )
                    // The connection-success event is tracked before the caller's follow-up runs.
                    callback.onConnected()
                } else {
                    Logger.logInfo(logger, "reconnect fail, code: $responseCode msg: ${billingResult.debugMessage}")
                    BillingReporter.reportConnectFail(
                        userId,
                        appKey,
                        billingResult.responseCode.toString(),
                        billingResult.debugMessage
                    )
                    // The full BillingResult is passed on, so callers can report its response
                    // code.
                    callback.onFailure(billingResult)
                }
            }
        })
    }

    /**
     * This queries details for orderInfo's product only, with the given type; a null orderInfo
     * falls back to a StringDecoder value for the id.
     */
    fun queryBeforePurchase(activity: Activity, skuType: String) {
        val skuList = ArrayList<QueryProductDetailsParams.Product>()
        val skuProduct = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(orderInfo?.productId ?: StringDecoder.decode(""))
            .setProductType(skuType)
            .build()
        skuList.add(skuProduct)
        Logger.logInfo(logger, StringDecoder.decode("que(ry )sku* de+tai,ls -bef.ore/ pu0rch1ase2."))
        val params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(skuList)
            .build()
        // Launching needs an OK answer and at least one detail. Only the first ProductDetails is
        // used. A failure or an empty list reaches the PayListener as status 4 with Play's debug
        // message.
        billingClient!!.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsList[0]
                val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                // Subscriptions need an offer token to start the purchase flow
                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let {
                    productParamsBuilder.setOfferToken(it)
                }
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productParamsBuilder.build()))
                    .build()
                // The outcome of launchBillingFlow is not read here.
                billingClient!!.launchBillingFlow(activity, flowParams)
            } else {
                notifyCallback(4, billingResult.debugMessage)
            }
        }
    }

    /**
     * This tracks an event with the caller's tag and type, then queries history with !!, so the
     * client must exist and be ready.
     */
    fun queryPurchaseHistory(skuType: String, tag: String) {
        Logger.logInfo(logger, "query history purchase. $skuType")
        val userId = userId
        val appKey = appKey
        EventTracker.getInstance().track(
            AppContext.getApplication(),
            StringDecoder.decode("bil(lin)g_h*ist+ory"),
            userId ?: StringDecoder.decode(""),
            StringDecoder.decode("gam(e_p)ay_*mid"),
            appKey ?: StringDecoder.decode(""),
            StringDecoder.decode("pay(_ch)ann*el"),
            StringDecoder.decode("goo(gle)_pl*ay"),
            StringDecoder.decode("pay(_sd)k_a*nm"),
            StringDecoder.decode("pay(_sd)k"),
            StringDecoder.decode("msg"),
            tag,
            StringDecoder.decode("sku(_ty)pe"),
            skuType
        )
        // HistoryResponseHandler is this callback's body: purchased records younger than
        // THREE_DAYS_MILLIS are synced to the server; an error goes to the listeners by tag.
        billingClient!!.queryPurchaseHistoryAsync(skuType, HistoryResponseHandler(this, tag, skuType)::onQueryPurchaseHistoryResponse)
    }

    /**
     * History is always queried for the in-app type. With no client, listeners get a HISTORY
     * result. With a ready client, the query runs. Otherwise a reconnect starts through
     * ReconnectTask, and this path does not check connecting.
     */
    fun queryHistory(tag: String) {
        val skuType = StringDecoder.decode("ina(pp")
        val billingClient = billingClient
        if (billingClient == null) {
            Logger.logError(logger, StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l w/hen0 qu1ery2 hi3sto4ry."))
            BillingReporter.reportError(
                userId,
                appKey,
                StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l w/hen0 qu1ery2 hi3sto4ry.")
            )
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onResult(
                        BillingStep.HISTORY,
                        StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1que2ry 3his4tor5y."),
                        tag == listener.tag
                    )
                }
            }
        } else if (billingClient.isReady) {
            queryPurchaseHistory(skuType, tag)
        } else {
            Logger.logInfo(
                logger,
                StringDecoder.decode("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e q2uer3y h4ist5ory6 pu7rch8ase9.")
            )
            BillingReporter.reportReconnect(
                userId,
                appKey
            )
            connect(ReconnectTask(this, skuType, tag))
        }
    }

    /**
     * This acknowledges an owned purchase once the client is usable. With no client it reports an
     * ACKNOWLEDGE result and returns. While a connection is already in progress, the call returns
     * without acting on this purchase.
     */
    fun acknowledgePurchaseWhenReady(purchase: Purchase, tag: String) {
        val billingClient = billingClient
        if (billingClient == null) {
            Logger.logInfo(
                logger,
                StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1aut2o a3ckn4owl5edg6e.")
            )
            BillingReporter.reportError(
                userId,
                appKey,
                StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1aut2o a3ckn4owl5edg6e.")
            )
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onResult(
                        BillingStep.ACKNOWLEDGE,
                        StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1aut2o a3ckn4owl5edg6e."),
                        tag == listener.tag
                    )
                }
            }
            return
        }
        if (billingClient.isReady) {
            autoAcknowledgePurchase(purchase, tag)
        } else if (!connecting) {
            Logger.logInfo(
                logger,
                StringDecoder.decode("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e a2uto3 ac4kno5wle6dge7.")
            )
            BillingReporter.reportReconnect(
                userId,
                appKey
            )
            connect(object : ConnectionCallback {
                // A disconnect calls onStart on every listener, with no tag check.
                override fun onDisconnected() {
                    synchronized(listeners) {
                        for (listener in listeners) {
                            listener.onStart()
                        }
                    }
                }

                // The acknowledge runs only after setup succeeds on this connection attempt.
                override fun onConnected() {
                    autoAcknowledgePurchase(purchase, tag)
                }

                override fun onFailure(billingResult: BillingResult) {
                    // A failed setup becomes a CONNECTION error carrying the response code,
                    // flagged for the caller's tag.
                    synchronized(listeners) {
                        for (listener in listeners) {
                            listener.onError(
                                BillingStep.CONNECTION,
                                billingResult.responseCode,
                                tag == listener.tag
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * This is the sync-path acknowledge. It reports with a null order, since no orderInfo applies,
     * takes product and type from products[0], and acknowledges by purchase token.
     */
    fun autoAcknowledgePurchase(purchase: Purchase, tag: String) {
        Logger.logInfo(logger, StringDecoder.decode("aut(o a)ckn*owl+edg,e p-urc.has/e."))
        val userId = userId
        val appKey = appKey
        val productId = purchase.products[0]
        val token = purchase.purchaseToken
        val skuType = getSkuType(purchase.products[0])
        BillingReporter.reportPurchase(
            userId,
            appKey,
            StringDecoder.decode("bil(lin)g_a*uto+_ac,kno-wle.dge"),
            null,
            productId,
            token,
            skuType,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // AutoAcknowledgeListener is this listener's body: on success it reports, resets
        // attemptCount and syncs the order to the server; on failure it retries up to three times.
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, AutoAcknowledgeListener(this, purchase, tag))
    }

    /**
     * This is the sync-path consume, entered from autoHandlePurchase. Unlike consumePurchase, it
     * reports with a null order and passes the tag on so the result can reach that caller's
     * listeners.
     */
    fun autoConsumePurchase(purchase: Purchase, tag: String) {
        // AutoConsumeListener removes the purchase from processingPurchases when the consume
        // answers, so a purchase is skipped here only while its consume is in flight, and its
        // retry passes this check.
        if (processingPurchases.contains(purchase)) return
        Logger.logInfo(logger, StringDecoder.decode("aut(o c)ons*ume+ pu,rch-ase.."))
        val userId = userId
        val appKey = appKey
        val productId = purchase.products[0]
        val token = purchase.purchaseToken
        val skuType = getSkuType(purchase.products[0])
        BillingReporter.reportPurchase(
            userId,
            appKey,
            StringDecoder.decode("bil(lin)g_a*uto+_co,nsu-me"),
            null,
            productId,
            token,
            skuType,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        // The purchase is marked before consumeAsync, so a second call made before the answer
        // returns at the check above.
        processingPurchases.add(purchase)
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // AutoConsumeListener is this listener's body: it releases the purchase, then on success
        // reports, resets counter and syncs the order to the server; on failure it retries up to
        // three times.
        billingClient!!.consumeAsync(consumeParams, AutoConsumeListener(this, purchase, tag))
    }

    /**
     * When a live Purchase is given, the full parameter map is built from it. Otherwise a smaller
     * map is built from the stored order's token, product and the current uid, with no state, time
     * or Play order id.
     */
    fun syncPurchaseToServer(order: OrderEntity, tag: String, purchase: Purchase?) {
        Logger.logInfo(
            logger,
            "sync purchase to server. order id = ${order.orderId} product id = ${order.productId} uid = ${order.uid}"
        )
        val product = order.productId
        val channel = StringDecoder.decode("goo(gle)_pl*ay")
        val map: LinkedHashMap<String, Any?>
        if (purchase != null) {
            map = buildPurchaseParams(purchase)
        } else {
            map = linkedMapOf()
            map[StringDecoder.decode("pac(kag)eNa*me")] = AppUtils.getPackageName(AppContext.getApplication())
            map[StringDecoder.decode("pro(duc)tId")] = product
            map[StringDecoder.decode("sku")] = product
            map[StringDecoder.decode("pur(cha)seT*oke+n")] = order.purchaseToken
            map[StringDecoder.decode("sku(_ty)pe")] = getSkuType(product)
            map[StringDecoder.decode("uid")] = userId ?: StringDecoder.decode("")
        }
        // tid is the current time in milliseconds followed by appKey; for example, 12345 and "k1"
        // give "12345k1".
        val tid = "${System.currentTimeMillis()}$appKey"
        val userId = userId
        val appKey = appKey
        val skuType = getSkuType(product)
        BillingReporter.reportSync(
            userId,
            appKey,
            StringDecoder.decode("bil(lin)g_s*ync+_se,rve-r"),
            order,
            skuType,
            StringDecoder.decode("")
        )
        PayApi.notifyServer(
            AppContext.getApplication(),
            appKey,
            order.orderId ?: StringDecoder.decode(""),
            tid,
            channel,
            map,
            userId,
            object : RequestCallback<PayResponse> {
                // Unlike sendPurchaseToServer, success here does not compare the tid or read the
                // status: any success answer notifies the listeners and clears the cache.
                override fun onSuccess(data: PayResponse?) {
                    retryCount = 0
                    Logger.logInfo(logger, StringDecoder.decode("syn(c p)urc*has+e t,o s-erv.er /suc0."))
                    BillingReporter.reportSync(
                        this@BillingManager.userId,
                        this@BillingManager.appKey,
                        StringDecoder.decode("bil(lin)g_s*ync+_su,c"),
                        order,
                        getSkuType(order.productId),
                        data?.toString()
                    )
                    synchronized(listeners) {
                        for (listener in listeners) {
                            // A product in neither sku list is reported to listeners with the
                            // in-app type.
                            val syncedType = getSkuType(order.productId) ?: StringDecoder.decode("ina(pp")
                            listener.onOrder(syncedType, order.productId, tag == listener.tag)
                        }
                    }
                    // ClearBillingCache is this launch's body: the synced order is deleted from the
                    // stored orders, so it is not sent again.
                    scope.launch(block = ClearBillingCache(this@BillingManager, order, null) as suspend CoroutineScope.() -> Unit)
                }

                // A failure is only reported, with no retry; nothing here deletes the order from
                // storage.
                override fun onFailure(e: Exception?) {
                    Logger.logInfo(logger, StringDecoder.decode("syn(c p)urc*has+e t,o s-erv.er /fai0l."))
                    BillingReporter.reportSync(
                        this@BillingManager.userId,
                        this@BillingManager.appKey,
                        StringDecoder.decode("bil(lin)g_s*ync+_fa,il"),
                        order,
                        getSkuType(order.productId),
                        e?.message ?: StringDecoder.decode("res(pon)se *fai+l.")
                    )
                }
            }).enqueue()
    }

    /**
     * The activity's localClassName is the tag, the same value removeListener matches. After one
     * of three branches (null client, refresh, or reconnect then sync), this always launches the
     * stored-order resend and then queryHistory, whatever the branch.
     */
    fun syncPurchases(activity: Activity) {
        val tag = activity.localClassName
        Logger.logInfo(logger, "sync inapp order. tag: $tag")
        val userId = userId
        val appKey = appKey
        val syncType = StringDecoder.decode("ina(pp")
        EventTracker.getInstance().track(
            AppContext.getApplication(),
            StringDecoder.decode("bil(lin)g_s*ync"),
            userId ?: StringDecoder.decode(""),
            StringDecoder.decode("gam(e_p)ay_*mid"),
            appKey ?: StringDecoder.decode(""),
            StringDecoder.decode("pay(_ch)ann*el"),
            StringDecoder.decode("goo(gle)_pl*ay"),
            StringDecoder.decode("pay(_sd)k_a*nm"),
            StringDecoder.decode("pay(_sd)k"),
            StringDecoder.decode("msg"),
            tag,
            StringDecoder.decode("sku(_ty)pe"),
            syncType
        )
        val skuType = StringDecoder.decode("ina(pp")
        val billingClient = billingClient
        // With a null client, listeners get a SYNC result here and then a HISTORY result from
        // queryHistory.
        if (billingClient == null) {
            Logger.logError(logger, StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l w/hen0 re1fre2sh 3pur4cha5se."))
            BillingReporter.reportError(
                this.userId,
                this.appKey,
                StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l w/hen0 re1fre2sh 3pur4cha5se.")
            )
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onResult(
                        BillingStep.SYNC,
                        StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1ref2res3h p4urc5has6e"),
                        tag == listener.tag
                    )
                }
            }
        } else if (billingClient.isReady) {
            refreshPurchase(skuType, tag)
        } else {
            Logger.logInfo(
                logger,
                StringDecoder.decode("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e r2efr3esh4 pu5rch6ase7.")
            )
            BillingReporter.reportReconnect(this.userId, this.appKey)
            // SyncTask is the connection callback used when the client exists but is not ready.
            connect(SyncTask(this, skuType, tag))
        }
        // HandleUnUploadedOrders resends the signed-in user's stored orders, the ones a failed
        // purchase callback inserted, through syncPurchaseToServer.
        scope.launch {
            HandleUnUploadedOrders(this@BillingManager, tag).handle()
        }
        queryHistory(tag)
    }

    /**
     * This queries the purchases Play reports as owned for the type. An OK answer passes them to
     * autoHandlePurchases; any other code is reported and sent to every listener as a SYNC error.
     */
    fun refreshPurchase(skuType: String, tag: String) {
        Logger.logInfo(logger, "refresh purchase. $skuType")
        val userId = userId
        val appKey = appKey
        EventTracker.getInstance().track(
            AppContext.getApplication(),
            StringDecoder.decode("bil(lin)g_q*uer+y_p,urc-has.e"),
            userId ?: StringDecoder.decode(""),
            StringDecoder.decode("gam(e_p)ay_*mid"),
            appKey ?: StringDecoder.decode(""),
            StringDecoder.decode("pay(_ch)ann*el"),
            StringDecoder.decode("goo(gle)_pl*ay"),
            StringDecoder.decode("pay(_sd)k_a*nm"),
            StringDecoder.decode("pay(_sd)k"),
            StringDecoder.decode("msg"),
            tag,
            StringDecoder.decode("sku(_ty)pe"),
            skuType,
        )
        val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(skuType)
            .build()
        billingClient!!.queryPurchasesAsync(params) { billingResult, purchasesList ->
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                autoHandlePurchases(tag, purchasesList)
            } else {
                BillingReporter.reportError(
                    this.userId,
                    this.appKey,
                    billingResult.debugMessage
                )
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.onError(BillingStep.SYNC, responseCode, tag == listener.tag)
                    }
                }
            }
        }
    }

    /**
     * This is the direct-purchase consume. It reports with orderInfo, marks the purchase as
     * processing, and on success goes on to acknowledgePurchase, so a purchase here is consumed
     * first and acknowledged second.
     */
    fun consumePurchase(purchase: Purchase) {
        val contains = processingPurchases.contains(purchase)
        if (contains) {
            Logger.logInfo(logger, StringDecoder.decode("pur(cha)se *is +con,sum-ing. in/ pr0oce1ss."))
            return
        }
        Logger.logInfo(logger, StringDecoder.decode("con(sum)e p*urc+has,e."))
        val userId = userId
        val appKey = appKey
        val productId = purchase.products[0]
        val token = purchase.purchaseToken
        val skuType = getSkuType(purchase.products[0])
        BillingReporter.reportPurchase(
            userId,
            appKey,
            StringDecoder.decode("bil(lin)g_c*ons+ume"),
            orderInfo,
            productId,
            token,
            skuType,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        processingPurchases.add(purchase)
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient!!.consumeAsync(consumeParams) { billingResult, _ ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                acknowledgePurchase(purchase)
            } else {
                // On a failed consume the mark is removed so the purchase can be tried again, and
                // the PayListener gets status 4 with the code and message.
                processingPurchases.remove(purchase)
                BillingReporter.reportError(
                    this.userId,
                    this.appKey,
                    "consume fail, code: $responseCode msg: $debugMessage"
                )
                notifyCallback(4, "consume fail, code: $responseCode msg: $debugMessage")
            }
        }
    }

    /**
     * This is the direct-purchase acknowledge, run after a successful consume. It reports with
     * orderInfo, so the server call MultiplexCallback makes on success belongs to the current
     * order.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        Logger.logInfo(logger, StringDecoder.decode("ack(now)led*ge +pur,cha-se."))
        val userId = userId
        val appKey = appKey
        val productId = purchase.products[0]
        val token = purchase.purchaseToken
        val skuType = getSkuType(purchase.products[0])
        BillingReporter.reportPurchase(
            userId,
            appKey,
            StringDecoder.decode("bil(lin)g_a*ckn+owl,edg-e"),
            orderInfo,
            productId,
            token,
            skuType,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // MultiplexCallback is this listener's body: on success it reports, resets attemptCount
        // and sends the purchase to the server; on failure it retries up to three times.
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, MultiplexCallback(0, this, purchase))
    }

    /**
     * Each PURCHASED entry is routed to acknowledge or consume; any other state, such as pending,
     * only produces a SYNC result and a log line.
     */
    fun autoHandlePurchases(tag: String, purchasesList: List<Purchase>) {
        for (purchase in purchasesList) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Logger.logInfo(logger, "autoHandlePurchaseList purchase info = $purchase")
                var isConsumable = false
                var isMixed = false
                // Product order matters: [consumable A, other B] sets isConsumable at A, then B
                // marks the purchase mixed and stops the loop, while [B, A] ends with isConsumable
                // true and no mix.
                for (sku in purchase.products) {
                    if (consumableSkus.contains(sku)) {
                        isConsumable = true
                    } else if (isConsumable) {
                        Logger.logError(
                            logger,
                            "Purchase cannot contain a mixture of consumable and non-consumable items: ${purchase.products}"
                        )
                        isMixed = true
                        break
                    }
                }
                // A mixed purchase skips the acknowledge check and is handled like any other
                if (!isMixed && isConsumable && !purchase.isAcknowledged) {
                    // Only an unacknowledged purchase whose products are all consumables after the
                    // first is acknowledged; already acknowledged, non-consumable and mixed
                    // purchases go to the consume path.
                    acknowledgePurchaseWhenReady(purchase, tag)
                } else {
                    autoHandlePurchase(purchase, tag)
                }
            } else {
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.onResult(
                            BillingStep.SYNC,
                            "purchase state is ${purchase.purchaseState}.",
                            tag == listener.tag
                        )
                    }
                }
                Logger.logInfo(logger, "purchase state is ${purchase.purchaseState}")
            }
        }
    }

    /**
     * This mirrors acknowledgePurchaseWhenReady for consuming. A null client gives a CONSUME
     * result, a ready client consumes now, and a not-ready client reconnects unless a connection
     * is in progress, in which case nothing happens for this purchase.
     */
    fun autoHandlePurchase(purchase: Purchase, tag: String) {
        val billingClient = billingClient
        if (billingClient == null) {
            Logger.logInfo(logger, StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1aut2o c3ons4ume5."))
            BillingReporter.reportError(
                userId,
                appKey,
                StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1aut2o c3ons4ume5.")
            )
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onResult(
                        BillingStep.CONSUME,
                        StringDecoder.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1aut2o c3ons4ume5."),
                        tag == listener.tag
                    )
                }
            }
            return
        }
        if (billingClient.isReady) {
            Logger.logInfo(logger, "startAutoConsumePurchase = ${purchase.orderId}")
            autoConsumePurchase(purchase, tag)
        } else {
            if (!connecting) {
                Logger.logInfo(
                    logger,
                    StringDecoder.decode("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e a2uto3 co4nsu5me.")
                )
                BillingReporter.reportReconnect(
                    userId,
                    appKey
                )
                connect(object : ConnectionCallback {
                    override fun onDisconnected() {
                        synchronized(listeners) {
                            for (listener in listeners) {
                                listener.onStart()
                            }
                        }
                    }

                    override fun onConnected() {
                        // After a successful setup, the purchase goes through autoConsumePurchase
                        // and its processing check.
                        autoConsumePurchase(purchase, tag)
                    }

                    override fun onFailure(billingResult: BillingResult) {
                        synchronized(listeners) {
                            for (listener in listeners) {
                                listener.onError(
                                    BillingStep.CONNECTION,
                                    billingResult.responseCode,
                                    tag == listener.tag
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * This sends a direct purchase to the server with a fresh tid, then turns the answer into a
     * PayListener call. A failed request is retried after a pause; once the retries run out, the
     * order is stored for later upload.
     */
    fun sendPurchaseToServer(purchase: Purchase) {
        Logger.logInfo(logger, "send purchase info to server. skus size = ${purchase.products.size}")
        val userId = userId
        val appKey = appKey
        val productId = purchase.products[0]
        val token = purchase.purchaseToken
        val skuType = getSkuType(purchase.products[0])
        BillingReporter.reportPurchase(
            userId,
            appKey,
            StringDecoder.decode("bil(lin)g_s*dk_+cb"),
            orderInfo,
            productId,
            token,
            skuType,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        val channel = StringDecoder.decode("goo(gle)_pl*ay")
        val map = buildPurchaseParams(purchase)
        val tid = "${System.currentTimeMillis()}${this.appKey}"
        Logger.logInfo(logger, "sendInfoToServer tid = $tid}")
        PayApi.notifyServer(
            AppContext.getApplication(),
            this.appKey,
            orderInfo?.orderId,
            tid,
            channel,
            map,
            this.userId,
            object : RequestCallback<PayResponse> {
                override fun onSuccess(data: PayResponse?) {
                    retryCount = 0
                    BillingReporter.reportPurchase(
                        this@BillingManager.userId,
                        this@BillingManager.appKey,
                        StringDecoder.decode("bil(lin)g_s*dk_+cb_,suc"),
                        orderInfo,
                        purchase.products[0],
                        purchase.purchaseToken,
                        getSkuType(purchase.products[0]),
                        data?.code?.toString(),
                        data?.toString(),
                    )
                    // The server must echo the tid it was sent. A null response also takes this
                    // branch, which reports status 4, so data is non-null past this check.
                    if (data?.tid != tid) {
                        Logger.logInfo(logger, "response's tid is not correct! tid = $tid data = ${data?.toString()}")
                        notifyCallback(4, StringDecoder.decode("res(pon)se'*s t+id ,is -not. co/rre0ct!"))
                        return
                    }
                    Logger.logInfo(logger, "sendInfoToServer pay status: ${data!!.status}")
                    // Status 1 calls onPaySuccess and 2 calls onPayNotified. Status 3 fails with
                    // the server's message, and any other value fails with the status and message
                    // combined.
                    when (data.status) {
                        1 -> {
                            listener?.onPaySuccess(orderInfo?.orderId)
                        }
                        2 -> {
                            listener?.onPayNotified(orderInfo?.orderId)
                        }
                        3 -> {
                            notifyCallback(4, data.msg)
                        }
                        else -> {
                            notifyCallback(4, "status: ${data.status} msg: ${data.msg}")
                        }
                    }
                }

                override fun onFailure(e: Exception?) {
                    // The count starts at 0, so the first two failures each lead to a retry and
                    // the third gives up, making three requests in all.
                    retryCount++
                    if (retryCount < 3) {
                        try {
                            // The retry waits 2000 ms on the thread that delivered the failure; if
                            // that wait is interrupted, the interrupt flag is set again.
                            Thread.sleep(2000L)
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                            e.printStackTrace()
                        }
                        Logger.logInfo(logger, "send fail and retry. count: $retryCount")
                        sendPurchaseToServer(purchase)
                    } else {
                        // The count is reset so the next purchase starts from zero.
                        retryCount = 0
                        Logger.logInfo(logger, "callback failed, msg: ${e?.message}")
                        BillingReporter.reportPurchase(
                            this@BillingManager.userId,
                            this@BillingManager.appKey,
                            StringDecoder.decode("bil(lin)g_s*dk_+cb_,fai-l"),
                            orderInfo,
                            purchase.products[0],
                            purchase.purchaseToken,
                            getSkuType(purchase.products[0]),
                            StringDecoder.decode("0"),
                            e?.message ?: StringDecoder.decode("res(pon)se *fai+lur,e."),
                        )
                        // The stored record holds the token, first product, user and current order
                        // id, which is what syncPurchaseToServer needs to resend it.
                        val lastOne = OrderEntity(
                            purchase.purchaseToken,
                            purchase.products[0],
                            this@BillingManager.userId,
                            orderInfo?.orderId
                        )
                        Logger.logInfo(logger, StringDecoder.decode("ins(ert) or*der+ to, db"))
                        // VerifyPurchaseCoroutine is this launch's body: it inserts lastOne
                        // through the database's purchase DAO.
                        scope.launch(block = VerifyPurchaseCoroutine(this@BillingManager, lastOne, null) as suspend CoroutineScope.() -> Unit)
                        // The PayListener gets status 5 here, unlike the status 4 used for other
                        // failures in this class.
                        notifyCallback(5, "callback failed. msg: ${e?.message}")
                    }
                }
            }).enqueue()
    }

    /**
     * Every listener whose tag equals the activity's localClassName is removed. The copy-on-write
     * list lets removal happen while the loop walks its snapshot.
     */
    fun removeListener(activity: Activity) {
        Logger.logInfo(logger, "remove listener, activity: ${activity.localClassName}")
        val activityName = activity.localClassName
        for (listener2 in listeners) {
            if (activityName == listener2.tag) {
                synchronized(listeners) {
                    listeners.remove(listener2)
                }
            }
        }
        BillingReporter.reportInfo(userId, appKey, "remove listener, activity: ${activity.localClassName}")
    }

    /**
     * Kotlin creates the object on first access, so Holder.instance is one BillingManager shared
     * by every caller.
     */
    object Holder {
        val instance = BillingManager()
    }

    /**
     * onConnected and onFailure answer one setup attempt. onDisconnected can still follow a
     * connection that succeeded.
     */
    interface ConnectionCallback {
        fun onConnected()
        fun onFailure(billingResult: BillingResult)
        fun onDisconnected()
    }

}
