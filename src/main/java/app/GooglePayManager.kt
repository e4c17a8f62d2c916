/*
 * Connects a shared BillingManager to the app's pay flow. Host activities register to receive
 * billing events. startOrder turns a ServiceOrderInfo into a PayOrder and hands it to the
 * PayResultListener service. onActivityResult maps the pay screen's result codes onto
 * billingCallback, which logs analytics and forwards outcomes to the single ResultListener. The
 * paths share state through callback, orderInfo, payParams and the activities map, and
 * onActivityResult does nothing until startOrder has set orderInfo.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.analytics3.Analytics
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.socket.MessageLogFilter as TextAppender
import app.format.LogFormatter as TextJoiner
import app.debug.DebugLog
import app.log.LogFormatter
import analytics2.EventLogger as SdkEventLogger
import app.core2.AppContextHolder
import app.lifecycle4.PayManager
import app.lifecycle4.PayLauncher
import app.lifecycle4.MireTroCallback
import app.listener.ResultListener
import app.locator.Services as ConnectionRegistry
import app.logging.SdkLog
import app.logs.PrefixLogger
import app.pay.report.PayReport
import app.pay4.ServicePayListener as PayService
import app.pay4.ProductInfo
import app.pay6.PayResultListener
import profile2.ProfileUpdater
import app.storage.ActivityUtils
import app.text.AppHelper
import app.tracking.EventTracker as EventUploader
import androidx.activity.ComponentActivity as HostActivity
import app.ui6.LifecycleCallbacks as LifecycleCallback
import app.empty.AppUtils
import app.user.SessionHolder
import billing.BillingError
import billing.BillingManager
import billing.PayEventListener
import com.android.billingclient.api.ProductDetails
import com.base.paysdk.pay.model.PayOrder
import com.base.paysdk.pay.model.TypedLabel
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 谷歌支付服务
 */

class GooglePayManager : PayService {

    /**
     * The one listener that outcomes are forwarded to. addResultListener replaces it and
     * hideLoading sets it to null, after which outcomes are only logged.
     */
    var callback: ResultListener? = null

    /**
     * Set inside startOrder's coroutine. onActivityResult ignores every result while it is null,
     * and billingCallback's onCallback and onClose read their ids from it.
     */
    var orderInfo: ServiceOrderInfo? = null

    /**
     * Resolved on the first getBillingService call through BillingServiceFactory. Kotlin's default
     * lazy is synchronized, so concurrent first calls still get one value.
     */
    private val serviceLazy = lazy(BillingServiceFactory)

    /**
     * Read once at construction, so ProfileUpdater must already be available from
     * ConnectionRegistry when this class is created. onPayResult adds it to the event it sends on
     * success.
     */
    val appId:String = ConnectionRegistry.requireService(ProfileUpdater::class.java)
        .getAppId()
    /**
     * Invoked by BillingServiceListener.onProducts with coin product details. It is cleared in
     * hideLoading.
     */
    var purchaseCallback: PurchaseSyncAction? = null

    /**
     * Keyed by the activity's simple class name, so at most one instance per activity class is
     * tracked. unregisterActivity stores null under the key instead of removing it, so the key
     * keeps its insertion position and registerActivity can accept a new instance later.
     */
    private val activities = mutableMapOf<String, HostActivity?>()

    @Volatile
    var payParams: ProductInfo = ProductInfo()

    /**
     * Replaces any earlier listener rather than adding to a list.
     */
    override fun addResultListener(listener: ResultListener){
        callback = listener
    }

    /**
     * Prepares a host activity for payment: it binds the current user to billing, registers the
     * activity for billing events and asks BillingManager to sync purchases for it.
     */
    override fun showLoading(k: HostActivity){
        val user = SessionHolder.UserManager.currentUserInfo()
        // With no logged-in user, the billing manager keeps whatever appKey and userId it held
        // before.
        if (user != null) {
            // Dispatchers.Main posts the block instead of running it inline, so onPayResult runs
            // after registerActivity and syncPurchases below have been called.
            k
                    .lifecycle
                    .coroutineScope
                    .launch(Dispatchers.Main) {
                        // success is false, so this only stores mid and uid on the billing manager
                        // and in PayReport. Empty ids make onPayResult return early.
                        onPayResult(user.mid.orEmpty(), user.uid.orEmpty(), false)
                    }
        }
        registerActivity(k)
        getBillingService().syncPurchases(k)
    }

    /**
     * Undoes showLoading: it blanks the text fields used for analytics, drops both callbacks and
     * unregisters the activity.
     */
    override fun hideLoading(k: HostActivity) {
        // payParams is the same ProductInfo object that was passed to startOrder, so these
        // assignments also change the caller's instance.
        payParams.apply {
            title = ""
            description = ""
            subtitle = ""
        }
        callback = null
        purchaseCallback = null
        unregisterActivity(k)
    }

    override fun startOrder(
        info: ServiceOrderInfo,
        productId: String,
        from: String,
        vId: String,
        productsNum: Int,
        productInfo: ProductInfo
    ) {
        // region init
        val n = app.analytics2.EventRecord(AppHelper.removeMarkers("act(ion)_pa*y_s+ku"))
        val actionKey = app.call4.CallTextHelper.storeAndReturn("gp_(pay", n, AppHelper.removeMarkers("sub(_ac)tio*n"), "has(_sk)u")
        // The diagnostic event records the companion's initialized flag next to the keys produced
        // above.
        val sizeKey = app.chat.api.LogUtil.reportFlag(initialized, n, actionKey, "sku(_si)ze")
        val cachedDetails = skuDetailsCache[productInfo.kind]
        // cachedDetails is null when skuDetailsCache has no list for productInfo.kind, and
        // (null).toString() gives the text "null". With a cached list of 3 details, the value is
        // "3".
        n.putParam(sizeKey, (cachedDetails?.size).toString())
        EventUploader.upload(n, false, 3)
        // endregion
        payParams = productInfo
        Analytics
            .EventTracker
            .logPayAction(
                AppHelper.removeMarkers("g_p(ay"),
                AppHelper.removeMarkers("g_p(ay_)sta*rt_+pay"),
                orderId = info.getMOderId().orEmpty(),
                payTagId = payParams.title,
                wType = payParams.subtitle,
                productId = payParams.description
            )

        Logger.logInfo(TAG, AppHelper.removeMarkers("sta(rt )pay* pr+e"))

        // The cast yields null both when there is no top activity and when it is not a
        // HostActivity. In either case the branch below returns.
        val activity = ActivityTracker.getTopActivity() as? HostActivity

        // callback is not notified on this path; only the error action is logged.
        if (activity == null) {

            Analytics
                .EventTracker
                .logPayAction(
                    AppHelper.removeMarkers("g_p(ay"),
                    AppHelper.removeMarkers("g_p(ay_)err*or"),
                    orderId = info.getMOderId().orEmpty(),
                    msg = AppHelper.removeMarkers("err(or_)act*_nu+ll"),
                    payTagId = payParams.title,
                    wType = payParams.subtitle,
                    productId = payParams.description
                )

            return

        }

        // The block runs on the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed first. In that case orderInfo stays unset.
        activity.lifecycle
            .coroutineScope
            .launch {

                Logger.logInfo(TAG, AppHelper.removeMarkers("sta(rt )pay"))

                // Registering here covers activities that never went through showLoading. An
                // activity class that is already registered is left as it is.
                registerActivity(activity)

                // onActivityResult needs this value before the pay screen returns a result.
                orderInfo = info

                PayManager.INSTANCE.showToast = false
                val payOrder = PayOrder()

                payOrder.setMid(info.getMid().orEmpty())
                payOrder.setOrderId(info.getMOderId().orEmpty())
                payOrder.setUid(info.getUid().orEmpty())
                // A non-empty getPayAmountStr wins. For example, "9.99" from getPayAmountStr is
                // used even when getPayAmount also has a value; getPayAmount is used only when the
                // string is null or empty.
                payOrder.setPayAmount(
                    if (info.getPayAmountStr().isNullOrEmpty()) {
                        info.getPayAmount().orEmpty()
                    } else {
                        info.getPayAmountStr()
                    }
                )
                payOrder.setUnit(info.getUnit().orEmpty())
                payOrder.setPhoneNumber(info.getPhoneNum().orEmpty())
                payOrder.setChecksum(info.getChecksum().orEmpty())
                // Country and SKU type are fixed values, not taken from info.
                payOrder.setCountry(AppHelper.removeMarkers("in"))
                payOrder.setChannelId(info.getChannelId().orEmpty())
                payOrder.setProductId(productId)
                payOrder.setOrderName(info.getOrderName())
                payOrder.setClientType(info.getClientType().orEmpty())
                payOrder.setCallbackUrl(info.getCallBackUrl().orEmpty())
                payOrder.setSkuType(AppHelper.removeMarkers("ina(pp"))
                payOrder.setPayType(info.getPayType())
                payOrder.setReturnUrl(info.getReturnUrl())

                // Binds the order's mid and uid to the billing manager before the hand-off.
                // success is false, so no success event is sent.
                onPayResult(payOrder.getMid(), payOrder.getUid(),false)

                val mid = payOrder.getMid()
                val uid = payOrder.getUid()
                SdkLog.info(PayManager.logger, AppHelper.removeMarkers("pay(Btn)Cli*ckR+epo,rt"))
                // Off the main thread, only an error is logged and the click event is skipped. The
                // order is still handed to PayResultListener below.
                if (!PayLauncher.isMainThread()) {
                    SdkLog.error(PayLauncher.logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."))
                } else if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(uid)) {
                    SdkEventLogger.getInstance().log2(
                        activity,
                        AppHelper.removeMarkers("pay(_ga)me_*btn+_cl,ick"),
                        uid,
                        AppHelper.removeMarkers("gam(e_p)ay_*mid"), mid,
                        AppHelper.removeMarkers("uid"), uid,
                        AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k")
                    )
                }

                // Runs whichever branch above was taken, passing the activity and the built order
                // to the PayResultListener that ConnectionRegistry provides.
                ConnectionRegistry.requireService(PayResultListener::class.java).onPayResult(activity,payOrder)

            }

    }

    /**
     * Stores the user identity on the shared BillingManager and in PayReport. When success is
     * true, it first logs an event that also carries appId.
     */
    override fun onPayResult(mid:String,uid:String,success:Boolean) {
        // If either id is empty, nothing is stored, so the manager keeps its previous appKey and
        // userId.
        if (mid.isEmpty() || uid.isEmpty()) {
            Logger.logInfo(TAG, TextJoiner.appendLabeled("log(inR)epo*rt +err,or -mid.=", StringBuilder(), mid, " ui(d=", uid))
            return
        }
        if (success) {
            SdkLog.info(PayManager.logger, AppHelper.removeMarkers("log(inS)ucR*epo+rt"))
            if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(uid)) {
                SdkEventLogger.getInstance().log2(
                    AppContextHolder.get(),
                    AppHelper.removeMarkers("log(in_)suc"),
                    uid,
                    AppHelper.removeMarkers("gam(e_p)ay_*mid"), mid,
                    AppHelper.removeMarkers("uid"), uid,
                    AppHelper.removeMarkers("cha(nne)l_i*d"), appId,
                    AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k")
                )
            }
        }
        Logger.logInfo(TAG, TextJoiner.appendLabeled("log(inR)epo*rt ", StringBuilder(), mid, "  ", uid))
        val manager = getBillingService()
        SdkLog.debug(BillingManager.logger, "set mid: $mid uid: $uid")
        // These are plain assignments, so the latest call wins; showLoading and startOrder each
        // overwrite them.
        manager.appKey = mid
        manager.userId = uid
        PayReport.setInfo(uid,mid,"set mid: $mid uid: $uid")
    }

    /**
     * Only request code 152 is handled, and only while orderInfo is set. Other codes fall through
     * the when with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val order = orderInfo ?: return
        when (requestCode) {
            152 -> {
                Logger.logInfo(TAG, AppHelper.removeMarkers("act(ivi)ty *res+ult"))

                Analytics
                    .EventTracker
                    .logPayAction(
                        AppHelper.removeMarkers("g_p(ay"),
                        AppHelper.removeMarkers("g_p(ay_)act*_re+sul,t"),
                        orderId = order.getMOderId().orEmpty(),
                        payTagId = payParams.title,
                        wType = payParams.subtitle,
                        productId = payParams.description
                    )

                // orderId comes from the stored orderInfo, not from the Intent. The Intent's id
                // must match it further down.
                val orderId = order.getMOderId().orEmpty()
                val logger = PayManager.logger
                val builder = StringBuilder()
                TextJoiner.appendLabeled("onA(cti)vit*yRe+sul,t o-rde.rId/:", builder, orderId, ", r(equ)est*Cod+e:", requestCode)
                SdkLog.info(logger, builder.append(AppHelper.removeMarkers(", r(esu)ltC*ode+:")).append(resultCode).toString())
                if (TextUtils.isEmpty(orderId)) {
                    return
                }
                // Without a recorded state for this order in PayManager, the result is dropped.
                val pending = PayManager.INSTANCE.getState(orderId) ?: return
                val task = PayManager.getPayType(orderId)
                // The pay task is released and the order is removed from PayManager.orders before
                // the checks below. An order that reaches this point is therefore cleared even if
                // its result is then ignored.
                if (task != null) {
                    task.release()
                    synchronized(PayManager.INSTANCE) {
                        PayManager.INSTANCE.orders.remove(orderId)
                    }
                }
                // In this branch requestCode is 152, so the pending state must have been recorded
                // with 152, and data must be present.
                if (requestCode == -1 || pending.requestCode != requestCode || data == null) {
                    return
                }
                val extras = data.extras ?: return
                val resultOrderId = extras.getString(AppHelper.removeMarkers("ord(erI)d"))
                // An Intent that reports a different order id is ignored, so a result for another
                // order never reaches billingCallback.
                if (resultOrderId.isNullOrEmpty() || resultOrderId != orderId) {
                    return
                }
                // result codes set by the pay activity
                when (resultCode) {
                    // A missing errCode reads as 0, the Bundle.getInt default, and a missing
                    // errMsg reads as an empty string. Both go to onSuccess wrapped in a
                    // TypedLabel.
                    10001 -> {
                        val errMsg = extras.getString(AppHelper.removeMarkers("err(Msg")) ?: ""
                        val errCode = extras.getInt(AppHelper.removeMarkers("err(Cod)e"))
                        billingCallback.onSuccess(TypedLabel(errCode, errMsg), resultOrderId)
                        SdkLog.warn(logger, AppHelper.removeMarkers("Pay(Err)or:") + errMsg)
                    }
                    // 10002 and every code not listed here end in onFail.
                    10002 -> billingCallback.onFail(resultOrderId)
                    10004 -> {
                        val errMsg = extras.getString(AppHelper.removeMarkers("err(Msg"))
                        billingCallback.onCallback(resultOrderId, errMsg ?: "")
                    }
                    10005 -> billingCallback.onClose(resultOrderId)
                    else -> billingCallback.onFail(resultOrderId)
                }
            }
        }
    }

    /**
     * Receives the mapped results from onActivityResult. Each handler logs a pay action with
     * payParams fields, then forwards to callback if one is set.
     */
    private val billingCallback = object : MireTroCallback {
        override fun onCallback(orderId: String, msg: String) {
            PrefixLogger.log("onT(ran)Pen*din+g:o,rde-rId.=", orderId, TAG)

            Analytics
                .EventTracker
                .logPayAction(
                    AppHelper.removeMarkers("g_p(ay"),
                    AppHelper.removeMarkers("g_p(ay_)pen*din+g"),
                    orderId = orderId,
                    msg = msg,
                    payTagId = payParams.title,
                    wType = payParams.subtitle,
                    productId = payParams.description
                )

            callback?.let {
                // Passes the stored orderInfo's id rather than the orderId parameter;
                // onActivityResult only calls this after checking that the two are equal.
                it.onError(orderInfo?.getMOderId().orEmpty())
            }

        }

        // Builds msg as a fixed prefix, the label, a fixed separator and the code, so code 3 makes
        // the text end in "3". The listener hears about it through onCancel.
        override fun onSuccess(order: TypedLabel, orderId: String) {
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("msg(="))
            TextAppender.appendWithSuffix(builder, order.label, ",co(de=")
            val msg = builder.append(order.code).toString()
            Logger.logInfo(TAG, msg)

            Analytics
                .EventTracker
                .logPayAction(
                    AppHelper.removeMarkers("g_p(ay"),
                    AppHelper.removeMarkers("g_p(ay_)err*or"),
                    orderId = orderId,
                    msg = order.label,
                    payTagId = payParams.title,
                    wType = payParams.subtitle,
                    productId = payParams.description,
                    errorCode = order.code.toString()
                )


            callback?.run {
                onCancel()
            }
        }

        // Reports through callback.onError, the same listener method that onCallback uses, then
        // logs a second event against an activity.
        override fun onClose(orderId: String) {
            PrefixLogger.log("onP(ayS)ucc*ess+:or,der-Id=", orderId, TAG)

            Analytics
                .EventTracker
                .logPayAction(
                    AppHelper.removeMarkers("g_p(ay"),
                    AppHelper.removeMarkers("g_p(ay_)suc"),
                    orderId = orderId,
                    payTagId = payParams.title,
                    wType = payParams.subtitle,
                    productId = payParams.description
                )

            callback?.let {
                it.onError(orderInfo?.getMOderId().orEmpty())
            }

            // lastOrNull returns the value for the earliest-inserted key among the most recent
            // ones, which can be null after that activity unregistered. The top activity is then
            // used, and if neither exists the event is skipped.
            val activity: Activity = activities.values.lastOrNull() ?: ActivityTracker.getTopActivity() ?: return

            val mid = orderInfo?.getMid()
            val uid = orderInfo?.getUid()
            val payOrderId = orderInfo?.getMOderId()

            SdkLog.info(PayManager.logger, AppHelper.removeMarkers("pay(Suc)Iss*ued+Rep,ort"))
            if (!PayLauncher.isMainThread()) {
                SdkLog.error(PayLauncher.logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."))
            } else if (!mid.isNullOrEmpty() && !uid.isNullOrEmpty() && !payOrderId.isNullOrEmpty()) {
                SdkEventLogger.getInstance().log2(
                    activity,
                    AppHelper.removeMarkers("pay(_ga)me_*suc+_is,sue-d"),
                    uid,
                    AppHelper.removeMarkers("gam(e_p)ay_*mid"), mid,
                    AppHelper.removeMarkers("uid"), uid,
                    AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrderId,
                    AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k")
                )
            }
        }

        // The only billingCallback path that calls onPayCancel on the listener.
        override fun onFail(orderId: String) {
            PrefixLogger.log("onB(ack)Pre*sse+dCa,nce-l:o.rde/rId0=", orderId, TAG)

            Analytics
                .EventTracker
                .logPayAction(
                    AppHelper.removeMarkers("g_p(ay"),
                    AppHelper.removeMarkers("g_p(ay_)pre*ss"),
                    orderId = orderId,
                    payTagId = payParams.title,
                    wType = payParams.subtitle,
                    productId = payParams.description
                )

            callback?.let {
                it.onPayCancel()
            }
        }
    }

    /**
     * Returns the BillingManager behind serviceLazy, resolved once per GooglePayManager from
     * BillingManager.Holder.instance.
     */
    fun getBillingService(): BillingManager {
        return serviceLazy.value
    }

    /**
     * Ties a host activity to billing events once per class name. An observer unregisters the
     * activity on destroy, and a BillingServiceListener is added to the manager's listener list.
     */
    fun registerActivity(k: HostActivity) {
        // Classes without a simple name, such as anonymous ones, are never registered.
        val activityName = k::class.simpleName ?: return
        val oldActivity = activities[activityName]
        // A second registration of the same class does nothing, so duplicate observers and billing
        // listeners are not added while the first instance is tracked.
        if (oldActivity != null) {
            return
        }
        activities[activityName] = k
        PrefixLogger.log("add(Goo)gle*Pay+Lis,ten-er ", activityName, TAG)
        val observerTask = Runnable {
            AppUtils.attachNewJob(k.lifecycle, ActivityLifecycleObserver(k, this))
        }
        // Off the main thread, the attachment is posted to ActivityUtils.mainHandler. If that
        // handler is null, the observer is never attached and the activity is not unregistered on
        // destroy.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observerTask.run()
        } else {
            ActivityUtils.mainHandler?.post(observerTask)
        }
        val manager = getBillingService()
        val listener = BillingServiceListener(k, this)
        SdkLog.debug(BillingManager.logger, "add listener, activity: " + k.localClassName)
        listener.tag = k.localClassName
        // Additions lock on the list object itself, so code that reads the list under the same
        // lock sees a consistent list.
        synchronized(manager.listeners) {
            manager.listeners.add(listener)
        }
        PayReport.setInfo(manager.userId, manager.appKey, "add listener, activity: " + k.localClassName)

    }

    /**
     * Frees the class slot and asks BillingManager to remove listeners for this activity. Any
     * exception is logged and swallowed.
     */
    fun unregisterActivity(k: HostActivity) {
        try {
            val activityName = k::class.simpleName ?: return
            // Storing null instead of removing keeps the key but still lets registerActivity
            // accept this class again.
            activities[activityName] = null
            getBillingService().removeListener(k)
        } catch (e: Exception) {
            LogFormatter.logException("act(ivi)ty *des+tro,y r-emo.ve /goo0gle1 se2rvi3ce 4err5or ", StringBuilder(), e, Logger, TAG)
        }
    }

    /**
     * Only onDestroy acts, so the activity stays registered through pause and stop and is released
     * only when its lifecycle ends.
     */
    class ActivityLifecycleObserver(private val activity: HostActivity,private val manager: GooglePayManager): LifecycleCallback {
        override fun onCreate() {

        }

        override fun onStart() {
        }

        override fun onResume() {
        }

        override fun onPause() {
        }

        override fun onStop() {
        }

        override fun onDestroy(owner: LifecycleOwner) {
            manager.unregisterActivity(activity)
        }


    }

    /**
     * Forwards BillingManager events for one registered activity to the owning manager. Coin
     * events are logged with payParams fields, onStart notifies callback and onProducts feeds
     * purchaseCallback.
     */
    class BillingServiceListener(
        private val activity: HostActivity,
        private val manager: GooglePayManager
    ): PayEventListener() {
        override fun onStart() {
            Logger.logInfo(TAG, AppHelper.removeMarkers("onB(ill)ing*Ser+vic,eDi-sco.nne/cte0d"))
            val n = app.analytics2.EventRecord(AppHelper.removeMarkers("act(ion)_gp*_pa+y"))
            n.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("bil(lin)g_d*isc+onn,ect"))
            EventUploader.upload(n, false, 3)
            // Tells the listener through onCancel, the same method that billingCallback.onSuccess
            // uses.
            manager.callback?.run {
                onCancel()
            }
        }

        /**
         * Non-coin results are only written to the log. For coin results, the event's orderId
         * field is filled from payParams.imageUrl.
         */
        override fun onResult(error: BillingError, msg: String, isCoin: Boolean) {
            if (isCoin) {

                Analytics
                    .EventTracker
                    .logPayAction(
                        AppHelper.removeMarkers("g_p(ay"),
                        AppHelper.removeMarkers("g_p(ay_)oth*er_+err,or"),
                        orderId = manager.payParams.imageUrl,
                        msg = msg,
                        payTagId = manager.payParams.title,
                        wType = manager.payParams.subtitle,
                        productId = manager.payParams.description,
                        errorCode = error.describe()
                    )

            }
            Logger.e(TAG, AppHelper.removeMarkers("onE(rro)r=") + msg)

        }

        override fun onProducts(s: String, data: ArrayList<*>, isCoin: Boolean) {
            if (isCoin) {
                // Hands coin product details to purchaseCallback, then re-syncs purchases for this
                // listener's activity. Non-coin product lists are ignored.
                manager.purchaseCallback?.invoke(s, data as List<ProductDetails>, isCoin)
                manager.getBillingService().syncPurchases(activity)
            }
        }

        /**
         * As in onResult, only coin errors reach analytics, with code as errorCode and
         * error.describe() as msg. Every error is still logged.
         */
        override fun onError(error: BillingError, code: Int, isCoin: Boolean) {

            if (isCoin) {

                Analytics
                    .EventTracker
                    .logPayAction(
                        AppHelper.removeMarkers("g_p(ay"),
                        AppHelper.removeMarkers("g_p(ay_)bil*lin+g_e,rro-r"),
                        orderId = manager.payParams.imageUrl,
                        payTagId = manager.payParams.title,
                        wType = manager.payParams.subtitle,
                        productId = manager.payParams.description,
                        errorCode = code.toString(),
                        msg = error.describe()
                    )

            }
            Logger.e(TAG, AppHelper.removeMarkers("tag(=") + error.describe() + AppHelper.removeMarkers("  o(nBi)lli*ngF+ail,Cod-e=") + code)
        }

        /**
         * Only logs; order sync outcomes reach neither callback nor billingCallback.
         */
        override fun onOrder(
            orderId: String,
            err: String?,
            isCoin: Boolean
        ) {
            Logger.logInfo(TAG, AppHelper.removeMarkers("on (Syn)c O*rde+r S,uc ") + orderId + " " + err + " " + isCoin)
        }
    }

    companion object {
        /**
         * startOrder reports this flag in its diagnostic event.
         */
        var initialized: Boolean = false
        /**
         * A getter, so the text is rebuilt on each access rather than stored.
         */
        private val TAG: String
            get() = AppHelper.removeMarkers("xhs(_gp")

        /**
         * Keeps the products that have matching details and copies the one-time price onto them.
         * Products whose details have no one-time offer are kept without a price. For example,
         * products A, B and C, with details for A (with an offer) and C (without one), return [A,
         * C] with only A priced.
         */
        @JvmStatic
        fun matchProductDetails(
            products: List<Product>,
            error: List<ProductDetails>
        ): ArrayList<Product>{
            // associateBy keeps the last details for a repeated productId.
            val detailsMap = error.
            associateBy { it.productId }
            return products.filter {
                val details = detailsMap[it.productId]
                if (details != null) {
                    val offer = details.oneTimePurchaseOfferDetails
                    if (offer != null) {
                        val price = offer.formattedPrice
                        // These assignments change the Product objects in the input list, not
                        // copies.
                        it.skuPrice = price
                        it.priceAMountMicros = offer.priceAmountMicros
                        DebugLog.logJoined("gp (pri)ce:", StringBuilder(), price, TAG)
                    }
                }
                details != null
            } as ArrayList<Product>
        }
    }

    /**
     * Supplies serviceLazy with BillingManager.Holder.instance; as a Function0, it can be passed
     * straight to lazy.
     */
    object BillingServiceFactory: Function0<BillingManager> {
        override fun invoke(): BillingManager {
            return BillingManager.Holder.instance
        }
    }

    /**
     * Maps a product kind to its cached details. startOrder reports the size of the list for
     * productInfo.kind.
     */
    internal val skuDetailsCache = HashMap<String,List<ProductDetails>>()
    val lock = Any()

}
