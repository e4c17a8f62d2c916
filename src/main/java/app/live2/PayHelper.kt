/*
 * Implements PaymentService by sending product, VIP card, order and report lookups straight to
 * PayCacheManager.instance, and by choosing how to show the payment UI. startPayment rejects
 * products with no pay method, then opens a payment dialog inside a LiveRoomActivity or starts a
 * payment activity, depending on the user's client pay config. submitOrder and gp serve Google
 * Play: they answer from cached SKU details when allowed, or else register the SKU ids and query
 * the billing client, reconnecting it first if needed. queryPayResult creates a coin order, picks
 * a coin product for a price and then calls startPayment on the main thread.
 */
package app.live2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.pay.report.PayReport as BillingReporter
import app.call2.ProductKind
import app.call2.SourceHolder
import app.eventbus.EventBus
import app.home.GpProductFilter
import ui.liveroom.LiveRoomActivity
import app.login2.PayPageActivity as PayActivity
import app.logs.ChatUtils
import app.net4.BaseResponse
import app.pay3.PaymentDialog
import app.pay4.PayRequest
import app.pay4.PaymentService
import app.pay4.ProductInfo
import app.constants.PaymentService as PayChannelFactory
import app.logging.SdkLog as LogWriter
import app.text.AppHelper
import androidx.activity.ComponentActivity as HostActivity
import app.upload3.SvgaItem as PayCacheManager
import billing.BillingAction
import billing.BillingManager
import billing.RestoreTask as PendingSkuQuery
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.pay.HalfPaymentActivity
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.VipCardModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import app.GooglePayManager
import app.PurchaseSyncAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable

class PayHelper : PaymentService {

    override suspend fun fetchVipCards(): VipCardModel? {
        return PayCacheManager.instance.fetchVipCards()
    }

    /**
     * Opens the payment UI for params, or shows a toast and stops when the products offer no way
     * to pay.
     */
    override fun startPayment(
        activity: Context,
        params: PaymentParamModel
    ) {
        // Payment is allowed when the products data lists at least one pay method, or when the
        // product type is exactly "type_coin". A null payTypeDetail with any other type counts as
        // unsupported.
        val paySupport =
            !params.productsData.payTypeDetail?.payMethods.isNullOrEmpty() ||
            params.productType == "type_coin"

        if (!paySupport) {
            val scene = params.wType
            val windowType = params.payTagId
            EventTracker.logPayAction(
                AppHelper.decode("pay(_wi)ndo*w"),
                AppHelper.decode("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                scene,
                null, null, null, null, null, null, null, null, null, null, null, null,
                windowType,
                AppHelper.decode("typ(e_c)oin"),
                null, null, null,
                AppHelper.decode("err(or_)pay*_me+tho,d_n-ull"),
                null, null, null,
                15630328
            )
            ToastUtils.showShortToast(activity.getString(R.string.v0n))
            // The flag is cleared before posting, so calling this again with the same params
            // object does not post the interrupt event a second time.
            if (params.needPayInterruptEvent) {
                params.needPayInterruptEvent = false
                val jd = if (params.productType == "type_coin") {
                    ProductKind.Coin
                } else {
                    ProductKind.Vip
                }
                EventBus.post(SourceHolder(jd))
            }
            return
        }

        val persistent = PayActivity.entranceMode

        // A dialog fragment is used only when the host is a LiveRoomActivity and directPay is
        // true. Every other case falls through to starting an activity.
        if (activity is LiveRoomActivity) {
            val cfg = UserConfigStore.getUserConfig()
            if (cfg?.clientPayConfig?.directPay == true) {
                val fm = activity.supportFragmentManager
                val trx = fm.beginTransaction()
                // Any fragment already attached under this tag is removed in the same transaction
                // that adds the new one, so only one payment dialog stays under that tag.
                fm.findFragmentByTag(AppHelper.decode("hal(f_p)aym*ent"))?.let {
                    trx.remove(it)
                    app.audio2.Logger.d(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("has( pa)yme*nt"))
                }
                val dlg = PaymentDialog()
                val args = Bundle()
                args.putSerializable(AppHelper.decode("key(_pa)ram"), params)
                dlg.arguments = args
                val wrappedTag = AppHelper.decode("hal(f_p)aym*ent")
                trx.add(dlg, wrappedTag)
                app.audio2.Logger.d(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("add( pa)yme*nt"))
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, but the transaction may then be lost if the activity is
                // restored.
                trx.commitAllowingStateLoss()
                return
            }
        }

        val cfg = UserConfigStore.getUserConfig()
        // The same directPay setting picks the half-screen activity or the full pay activity. The
        // params go in as an extra under the key the dialog uses for its argument.
        val outCls = if (cfg?.clientPayConfig?.directPay == true) {
            HalfPaymentActivity::class.java
        } else {
            PayActivity::class.java
        }
        val intent = Intent(activity, outCls)
        intent.putExtra(AppHelper.decode("key(_pa)ram"), params)
        activity.startActivity(intent)
    }

    override suspend fun fetchCoinProducts(
        source: String,
        req: PayRequest
    ): BaseResponse<CoinProductsData>? {
        return PayCacheManager.instance.fetchCoinProducts(source, req)
    }

    /**
     * The coroutine belongs to the activity's lifecycle scope, so it is cancelled when the
     * activity is destroyed. It builds a new channel object with native handling turned off and
     * asks its pay state to show loading.
     */
    override fun showOrderDialog(activity: HostActivity) {
        val ts = activity.lifecycle
        val scope = ts.coroutineScope
        scope.launch(Dispatchers.IO) {
            val mgr = PayChannelFactory()
            mgr.nativeEnabled = false
            mgr.getPayState().showLoading(activity)
        }
    }

    override suspend fun waitForPayment(): Serializable? {
        return PayCacheManager.instance.buildPayReport()
    }

    /**
     * Only a pay state that is a GooglePayManager is handled. For any other pay state this method
     * does nothing and never calls the callback.
     */
    override fun submitOrder(
        activity: HostActivity,
        products: List<Product>,
        productInfo: ProductInfo,
        fromCache: Boolean,
        callback: GpProductFilter
    ) {
        val manager = PayChannelFactory()
        manager.nativeEnabled = false
        val state = manager.getPayState()

        if (state is GooglePayManager) {
            gp(
                state,
                activity,
                products,
                productInfo,
                fromCache,
                callback
            )
        }
    }

    /**
     * Delivers Google Play product details to filter, either at once from the cache or later
     * through PurchaseSyncAction after a billing query.
     */
    private fun gp(
        gp: GooglePayManager,
        activity: HostActivity,
        products: List<Product>,
        productInfo: ProductInfo,
        fromCache: Boolean,
        filter: GpProductFilter
    ) {
        // An empty list ends the call with a log line and a toast, and filter is never invoked.
        if (products.isEmpty()) {
            app.audio2.Logger.e(AppHelper.decode("xhs(_gp"), AppHelper.decode("ini(tPa)y p*rod+uct,s i-sEm.pty"))
            ToastUtils.showShortToast(activity.getString(R.string.vbd))
            return
        }

        // Products with a null or empty productId are dropped before querying. For example, three
        // products where one has an empty id give a query size of 2.
        val filtered = ArrayList<Product>()
        for (p in products) {
            val pid = p.productId
            if (!pid.isNullOrEmpty()) {
                filtered.add(p)
            }
        }

        val productList = ArrayList(filtered)
        val size = productList.size
        val msg = buildString {
            append(AppHelper.decode("que(ry )pro*duc+t "))
            append(size)
        }
        app.audio2.Logger.info(AppHelper.decode("xhs(_gp"), msg)

        // The cache is keyed by productInfo.kind and matched against the unfiltered products list.
        val cached = gp.skuDetailsCache[productInfo.kind]
        val hasCache = !cached.isNullOrEmpty()
        // The cache is used only when fromCache is set and the entry is non-empty. If no product
        // matches, the method goes on to a live query instead of returning nothing.
        if (fromCache && hasCache) {
            val matched = GooglePayManager.matchProductDetails(products, cached!!)
            if (matched.isNotEmpty()) {
                filter.invoke(matched)
                return
            }
        }

        // The callback is installed before the query starts, so whichever branch below finishes
        // the query reports through this PurchaseSyncAction.
        gp.purchaseCallback = PurchaseSyncAction(
            gp,
            products,
            productInfo,
            fromCache,
            filter
        )
        gp.registerActivity(activity)

        // Every id here comes from the filtered list, so it is non-empty and the fallback is not
        // reached.
        val ids = ArrayList<String>(productList.size)
        for (p in productList) {
            val pid = p.productId
            ids.add(pid ?: AppHelper.decode(""))
        }
        val idList = ArrayList<String>(ids)

        // Register the in-app sku ids without duplicates
        val billing = gp.getBillingService()
        // The message always prints null for the subs and auto-consume sizes; only the in-app
        // count varies.
        val skuMsg = "set skus inapp size: " + idList.size + ", subs size: null, auto consume size: null"
        LogWriter.info(BillingManager.logger, skuMsg)
        // The contains check keeps repeated submits of the same products from adding an id twice
        // to inappSkus.
        for (sku in idList) {
            val skus = billing.inappSkus
            if (!skus.contains(sku)) {
                skus.add(sku)
            }
        }
        BillingReporter.reportInfo(billing.userId, billing.appKey, skuMsg)

        // Query the sku details, reconnecting the billing client first when it is not ready
        val queryBilling = gp.getBillingService()
        val localClassName = activity.localClassName
        val skuType = AppHelper.decode("ina(pp")
        val client = queryBilling.billingClient
        // With no client, every listener is told the query failed. The last argument is true only
        // for the listener whose tag equals this activity's class name. Iteration happens while
        // holding the listeners' monitor.
        if (client == null) {
            LogWriter.error(
                BillingManager.logger,
                AppHelper.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1que2ry 3sku4 de5tai6ls.")
            )
            BillingReporter.reportError(
                queryBilling.userId,
                queryBilling.appKey,
                AppHelper.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1que2ry 3sku4 de5tai6ls.")
            )
            synchronized(queryBilling.listeners) {
                for (listener in queryBilling.listeners) {
                    listener.onResult(
                        BillingAction.QUERY,
                        AppHelper.decode("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1que2ry 3sku4 de5tai6ls."),
                        localClassName == listener.tag
                    )
                }
            }
        } else if (client.isReady) {
            // A ready client is queried straight away, with the activity's class name as the tag
            // that listeners compare against.
            queryBilling.querySkuDetails(localClassName, skuType)
        } else if (!queryBilling.connecting) {
            LogWriter.info(
                BillingManager.logger,
                AppHelper.decode("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e q2uer3y s4ku 5det6ail7s.")
            )
            BillingReporter.reportReconnect(queryBilling.userId, queryBilling.appKey)
            queryBilling.connect(PendingSkuQuery(queryBilling, localClassName, skuType))
        }
    }

    /**
     * Returns false when no order data comes back or no non-VIP product fits. Otherwise it returns
     * true after startPayment has run, but that method can still stop early with a toast.
     */
    override suspend fun queryPayResult(
        activity: Context,
        scene: EventScene,
        windowType: String,
        info: PayExtraInfo
    ): Boolean {
        // The `as CoinProductsData?` cast lets a null response through to the check below, while a
        // response of any other type would throw ClassCastException.
        val resp = PayCacheManager.instance.createOrder(
            AppHelper.decode("typ(e_c)oin"),
            PayRequest(
                null,
                info.windowType,
                info.couponInfo?.couponId ?: AppHelper.decode(""),
                true,
                1
            )
        ) as CoinProductsData?

        if (resp == null) return false

        // For example, at price 100 with products worth 50+0, 90+20 (VIP) and 100+10 coins, the
        // third one (110) is chosen. At price 500 none is above it, so the last non-VIP product,
        // again the third, is chosen.
        val priceF = info.price
        // First non-vip product above the price, else the last non-vip product
        val match = resp.coinProducts.firstOrNull { p ->
            p.displayCoins + p.extraGiveCoins > priceF && !p.vipType()
        } ?: run {
            val list = resp.coinProducts
            var found: Product? = null
            var idx = list.size
            // listIterator(size) starts after the last element, so previous() walks the list from
            // the end toward the start.
            val it = list.listIterator(idx)
            while (it.hasPrevious()) {
                val item = it.previous()
                if (!item.vipType()) {
                    found = item
                    break
                }
            }
            found
        }

        app.audio2.Logger.d(
            AppHelper.decode("Pay(Hel)per"),
            buildString {
                append(AppHelper.decode("con(tex)t="))
                append(activity)
                append(AppHelper.decode(",pr(ice)="))
                append(info.price)
                append(AppHelper.decode(",ma(tch)Pri*ce="))
                append(match?.displayCoins)
                append(AppHelper.decode(",ty(pe="))
                append(info.windowType)
                append(AppHelper.decode(",ca(llC)han*nel+Id="))
                append(info.callChannelId)
            }
        )

        // This is reached only when every product is VIP or the list is empty.
        match ?: return false

        // Each attempt gets a fresh unique payTagId. directPay is forced to true, and the coupon
        // id is the one sent with the order request.
        val params = PaymentParamModel(
            payTagId = ChatUtils.createUniqueId(),
            productId = match.productId ?: AppHelper.decode(""),
            productsData = resp,
            payScene = scene,
            wType = windowType,
            productType = AppHelper.decode("coi(n_p)age"),
            payActType = UserConfigStore.getRechargeType(),
            directPay = true,
            callChannelId = info.callChannelId,
            needPayInterruptEvent = info.needPayInterruptEvent,
            couponId = info.couponInfo?.couponId ?: AppHelper.decode("")
        )

        // startPayment shows toasts and starts fragments or activities, so it is switched onto the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            startPayment(activity, params)
        }

        return true
    }

    /**
     * True when any listed pay method has type "gp". A missing payTypeDetail or missing method
     * list gives false.
     */
    override fun isAffordable(products: CoinProductsData): Boolean {
        val methods = products.payTypeDetail?.payMethods
        return methods?.find { it.type == "gp" } != null
    }

    override suspend fun createOrder(
        source: String,
        req: PayRequest
    ): CoinProductsData? {
        return PayCacheManager.instance.createOrder(source, req)
    }
}
