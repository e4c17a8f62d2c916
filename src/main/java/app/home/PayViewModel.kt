/*
 * Holds the payment screen's state and hands it to observers through LiveData fields for errors,
 * toasts, orders, coin product lists and VIP cards. loadProducts first dispatches the createOrder
 * result with cacheInfo true, then fetches coin products and dispatches them with cacheInfo false.
 * dispatchProducts may pass the products through submitOrder before a main-thread Runnable writes
 * them to coinProductsState. tryAcquireCreateOrder throttles repeated orders for the same
 * appId/url tag through lastCreateOrder. createNormalOrder and createVipOrder share loadJob, so
 * starting either one cancels whichever is still running.
 */
package app.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.audio2.Logger
import app.audio2.UserConfigStore
import app.coroutine2.PayReporter
import app.core3.AppBootstrap
import app.locator.ResourceHelper
import app.pay4.PaymentService
import app.pay4.PayRequest
import app.pay4.ProductInfo
import app.session2.AppUtils
import app.text.removeMarkers
import androidx.activity.ComponentActivity as HostActivity
import app.ui6.MainThreadViewModel
import app.upload3.StatusViews
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.VipCardModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PayViewModel : MainThreadViewModel<Any>() {
    /**
     * Shared by createNormalOrder and createVipOrder, and each cancels it before launching its own
     * request.
     */
    var loadJob: Job? = null
    val errorState = MutableLiveData<Pair<Int, String>>()
    val toastMessage = MutableLiveData<String>()
    val serviceOrder = MutableLiveData<ServiceOrderInfo>()
    val coinProductsState = MutableLiveData<Pair<CoinProductsData, Boolean>>()
    val vipCardState = MutableLiveData<Pair<VipCardModel, String>>()
    /**
     * Holds the tag and timestamp of the last accepted order. Only tryAcquireCreateOrder reads or
     * replaces it, and the time starts at 0.
     */
    var lastCreateOrder: Pair<String, Long> = removeMarkers("") to 0L

    /**
     * Exposed as a Lazy field. The service is looked up on the first getPayService call, not when
     * the view model is built.
     */
    @JvmField
    val payService = lazy {
        ResourceHelper.requireService(PaymentService::class.java)
    }

    fun getPayService(): PaymentService {
        return payService.value
    }

    /**
     * Falls back to a fixed string when currentUserInfo() is null or its phone is null or empty.
     */
    val phoneNumber = lazy {
        val phone = UserManager.currentUserInfo()?.phone
        if (phone.isNullOrEmpty()) removeMarkers("777(777)777*7") else phone
    }

    fun pay(activity: Context, paymentParamModel: PaymentParamModel) {
        getPayService().startPayment(activity, paymentParamModel)
    }

    // Rejects a repeated order for the same tag within the configured interval.
    fun tryAcquireCreateOrder(appId: String, url: String): Boolean {
        val config = UserConfigStore.getUserConfig()
        // Throttling applies only when isCreateOrder is exactly 1. A missing config, a missing
        // clientPayConfig or any other value lets every call through and leaves lastCreateOrder
        // untouched.
        return if (config == null || config.clientPayConfig == null || config.clientPayConfig?.isCreateOrder != 1) {
            true
        } else {
            val tag: String = AppBootstrap.concat(appId, url)
            if (lastCreateOrder.first.isNotEmpty() && lastCreateOrder.first == tag) {
                val delta: Long = System.currentTimeMillis() - lastCreateOrder.second
                // A missing interval becomes 0, so no call is blocked. With 3 the window is 3000
                // ms: the same tag 1200 ms later returns false and keeps the old timestamp, so the
                // window runs from the last accepted call.
                val interv: Int = UserConfigStore.getUserConfig()?.clientPayConfig?.createOrderInterval ?: 0
                if (delta < interv * 1000) {
                    Logger.error(
                        removeMarkers("Pay(Vie)wMo*del"),
                        "not( al)low* cr+eat,e t-ag:" + tag + ",ts(:" + delta
                    )
                    return false
                }
            }
            // Every accepted call, including one with a different tag, restamps the tag and time.
            lastCreateOrder = AppBootstrap.concat(appId, url) to System.currentTimeMillis()
            true
        }
    }

    fun dispatchProducts(activity: HostActivity, data: CoinProductsData, cacheInfo: Boolean, productParams: ProductInfo) {
        val affordable = getPayService().isAffordable(data)
        Logger.info(
            removeMarkers("Pay(Vie)wMo*del"),
            removeMarkers("dis(pat)chP*rod+uct, pr-odu.ct ") + data.coinProducts.size + removeMarkers(
                ",ca(che)="
            ) + cacheInfo + removeMarkers(" ha(sGp)=") + affordable
        )
        // submitOrder runs only on affordable data that has exactly one pay method or is fresh
        // (cacheInfo false). Cached data with zero or several methods, and unaffordable data, is
        // posted unchanged.
        if ((data.payTypeDetail?.payMethods?.size == 1 || !cacheInfo) && affordable) {
            getPayService().submitOrder(
                activity,
                data.coinProducts,
                productParams,
                cacheInfo
            ) { result: List<Product> ->
                Logger.info(
                    removeMarkers("Pay(Vie)wMo*del"),
                    removeMarkers("gp (que)ry *suc+ces,s s-ize.=") + result.size + removeMarkers(",ca(che)=") + cacheInfo
                )

                val payMethods = data.payTypeDetail?.payMethods
                // With one pay method or none, the submitOrder result replaces the list wholesale,
                // after the old items are cleared of gpUnUsable. With several methods the list is
                // kept and flagged instead: for products A, B and C and a result of [A, C], only B
                // gets gpUnUsable = true.
                if (data.payTypeDetail == null || payMethods == null || payMethods.size <= 1) {
                    data.coinProducts.forEach { it.gpUnUsable = false }
                    data.coinProducts = result
                } else {
                    if (result.isEmpty()) {
                        data.coinProducts.forEach { it.gpUnUsable = true }
                    } else {
                        val ids = result.map { it.productId }
                        data.coinProducts.forEach { it.gpUnUsable = !ids.contains(it.productId) }
                        Logger.info(
                            removeMarkers("Pay(Vie)wMo*del"), removeMarkers("com(mon):") + ids.size
                        )
                    }
                }
                val time = System.currentTimeMillis()
                // Posting puts the LiveData write on the main thread, which setting value
                // requires, whatever thread runs the callback. postAtFrontOfQueue puts it ahead of
                // messages already queued.
                Handler(Looper.getMainLooper()).postAtFrontOfQueue(SetState(this, data, cacheInfo))
            }
        } else {
            Logger.info(
                removeMarkers("Pay(Vie)wMo*del"), removeMarkers("nor(mal) pu*ll +suc,ces-s c.ach/e=") + cacheInfo
            )
            System.currentTimeMillis()
            Handler(Looper.getMainLooper()).postAtFrontOfQueue(SetState(this, data, cacheInfo))
        }
    }

    fun loadProducts(activity: HostActivity, payType: String, productParams: PayRequest) {
        // Anchors get no products, and no state changes.
        if (UserManager.isAnchor()) return
        AppUtils.getViewModelScope(this).launch {
            try {
                // This mutates the caller's PayRequest, so kind stays set after the call.
                productParams.info.kind = payType
                val data = getPayService().createOrder(payType, productParams)
                Logger.debug(removeMarkers("Pay(Vie)wMo*del"), removeMarkers("loa(dPr)odu*ct ") + data)
                // A null createOrder result skips only the cached dispatch; the fetch still runs.
                // On success coinProductsState can therefore change twice, first with flag true
                // and then with false.
                if (data != null) {
                    dispatchProducts(activity, data, true, productParams.info)
                }

                val response = getPayService().fetchCoinProducts(payType, productParams)
                if (response.isSuccess) {
                    dispatchProducts(activity, response.data, false, productParams.info)
                } else {
                    val msg = response.msg ?: StatusViews.getStringRes(R.string.ffi)
                    this@PayViewModel.toastMessage.value = msg
                }
            } catch (e: Exception) {
                // An exception in either request, or in dispatching, shows the generic toast and
                // reports the error. A failure in createOrder also skips the fetch.
                this@PayViewModel.toastMessage.value = StatusViews.getStringRes(R.string.ffi)
                PayReporter.reportApiError(removeMarkers("coi(ns/)pro*duc+ts_,wit-h_p.ay_/typ0e"), e.toString())
            }
        }
    }

    fun createNormalOrder(product: Product, channel_id: String?, roomId: String, payType: Int, uuid: String?, orderToken: String, amount: String, user: String, coinAmount: Int, payScene: EventScene, eventTag: String?, sessionId: String) {
        val loadKey = removeMarkers("")
        val pid_num = product.productId ?: removeMarkers("")
        val price = product.freeCoins
        // A null productId becomes an empty string. The work is delegated to the top-level
        // createNormalOrder with this view model and a payment argument fixed at 0.
        loadJob?.cancel()
        loadJob = AppUtils.getViewModelScope(this).launch { app.home.createNormalOrder(payScene, channel_id, eventTag, orderToken, pid_num, this@PayViewModel, loadKey, uuid, price, 0, roomId, payType, coinAmount, sessionId, product, user, amount) }
    }

    fun createVipOrder(product: Product, channel_id: String?, roomId: String, uuid: String?, orderToken: String, sessionId: String, user: String, sourcePage: EventScene, eventTag: String?) {
        val key = removeMarkers("")
        val pid_num = product.productId ?: removeMarkers("")
        // Cancelling here also stops a pending normal order, because both methods share loadJob.
        loadJob?.cancel()
        loadJob = AppUtils.getViewModelScope(this).launch { app.home.createVipOrder(channel_id, orderToken, pid_num, this@PayViewModel, key, uuid, roomId, eventTag, sourcePage, product, user, sessionId) }
    }

    /**
     * Carries the data and cache flag into coinProductsState when the main looper runs it. It
     * keeps the view model referenced until then.
     */
    private class SetState(val viewModel: PayViewModel, val data: CoinProductsData, val flag: Boolean) : Runnable {
        override fun run() {
            viewModel.coinProductsState.value = data to flag
        }
    }
}
