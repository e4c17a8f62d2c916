/*
 * Sends a Google Play order to the pay server, checks the reply against the client order, and
 * passes the accepted reply to the shared BillingManager to start a purchase. onOrderReady builds
 * a key-sorted parameter map and sends it through StoreRegistry. Its callback validates the reply,
 * stores it in a PayConfig session and calls task.onStart. pelmeVo later reads that session,
 * points the singleton manager at it, and then queries or reconnects the billing client. payOrder,
 * serverOrder and billingSession carry state between these calls, and detach clears the activity
 * and listener references held by the session and the manager.
 */
package app.pay2

import android.app.Activity
import android.text.TextUtils
import analytics2.EventLogger
import app.lifecycle4.PayManager
import app.lifecycle4.PaySdk
import app.net5.ApiClient
import app.net5.RequestParams
import app.net5.ResultCallback
import app.pay.store.OrderGooglePlayResponse
import app.pay.store.StoreRegistry
import app.pay.task.BasePayTask
import app.pay.task.PayTask
import app.support.AppInfo
import app.support.Logger
import app.text.AppHelper
import billing.BillingManager
import billing.ConnectCallback
import app.debug.DebugLog
import com.base.paysdk.pay.model.TypedLabel
import com.base.paysdk.pay.model.PayOrder
import com.base.paysdk.pay.util.OrderUtils
import com.base.paysdk.pay.util.PayUtils
import java.util.TreeMap
import payment.order.PayOrderHandler
import googlepay.PayListener
import app.pay.report.PayReport.PayEvents as BillingEvents

/**
 * Supports only the Google Play flow. onOrderReady registers the order with the server and stores
 * the checked response in billingSession, and pelmeVo then starts the billing purchase from it.
 */
class GooglePlayPayOrder(
    activity: Activity, listener: PayOrderHandler.ResultListener
) : PayTask(activity, listener) {

    /**
     * Client order from the latest onOrderReady. It is assigned before any check, so even a
     * rejected order replaces the previous one.
     */
    var payOrder: PayOrder? = null
    /**
     * Server reply as received, before validation. It stays null until a request succeeds at the
     * transport level.
     */
    var serverOrder: OrderGooglePlayResponse? = null
    /**
     * Created on the first reply that passes every check and reused for every later order. Its
     * payCallback holds the accepted reply that pelmeVo purchases.
     */
    var billingSession: PayConfig? = null

    /**
     * Does nothing; this class reads no activity result.
     */
    override fun onActivityResult() {
    }

    /**
     * Every channel except pelmeVo fails at once with code 6, and no request is sent.
     */
    override fun optionPay() {
        notifyFailure(6,
            AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e G-oog.leP/lay0 no1t s2upp3ort4 op5tio6n"))
    }

    override fun cardPay() {
        notifyFailure(6,
            AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e G-oog.leP/lay0 no1t s2upp3ort4 ca5rd"))
    }

    override fun webPay() {
        notifyFailure(6,
            AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e G-oog.leP/lay0 no1t s2upp3ort4 we5bPa6y"))
    }

    override fun upiPay() {
        notifyFailure(6,
            AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e G-oog.leP/lay0 no1t s2upp3ort4 up5i"))
    }

    override fun deeplinkPay() {
        notifyFailure(6,
            AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e G-oog.leP/lay0 no1t s2upp3ort4 de5epl6ink7 pa8y"))
    }

    override fun onOrderReady(response: PayOrder, task: BasePayTask?) {
        // The reply handler compares against this field when the reply arrives, so a second
        // onOrderReady before the first reply would make the first reply be checked against the
        // newer order.
        payOrder = response

        // productId and skuType are later copied onto the server response, and pelmeVo refuses a
        // blank sku type, so this fails before any request is sent.
        if (response.productId.isNullOrBlank() || payOrder?.skuType.isNullOrBlank()) {
            notifyFailure(8,
                AppHelper.removeMarkers("bil(lin)g o*rde+r p,rod-uct. id/ is0 nu1ll 2or 3sku4 ty5pe 6is 7nul8l."))
            return
        }

        val order = payOrder ?: return
        // The payment type is written onto the order here and is also sent as a separate request
        // entry below.
        order.payType = AppHelper.removeMarkers("goo(gle)_pl*ay")

        val callback =
            object: ResultCallback<OrderGooglePlayResponse> {
                override fun onSuccess(resp: OrderGooglePlayResponse?) {
                    // Stored even if the checks below reject it, so pelmeVo still logs a
                    // transaction event for this response.
                    serverOrder = resp

                    // Server request error
                    if (resp == null) {
                        notifyFailure(5,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- se.rve/r e0rro1r, 2try3 it4 la5ter6."))
                        return
                    }

                    // Server response error
                    if (!resp.isSuccess) {
                        val failureMsg = resp.msg
                        if (resp.isSessionExpired) {
                            notifyFailure(8, failureMsg)
                            return
                        }
                        if (!TextUtils.isEmpty(failureMsg)) {
                            notifyFailure(5, failureMsg)
                        } else {
                            notifyFailure(5,
                                AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- se.rve/r e0rro1r, 2try3 it4 la5ter6."))
                        }
                        return
                    }

                    // The checks run in a fixed order and stop at the first failure: reply uid
                    // present, client uid present, uids equal, then order id, mid and amount. Only
                    // an empty reply uid uses code 5; the rest use code 6.
                    if (TextUtils.isEmpty(resp.uid)) {
                        notifyFailure(5,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- Th.e u/id 0of 1the2 Or3der4GPl5ayR6esp7ons8e i9s e:mpt;y."))
                        return
                    }
                    if (TextUtils.isEmpty(payOrder?.uid)) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- th.e P/ayO0rde1r o2bj 3uid4 is5 em6pty7."))
                        return
                    }
                    // payOrder cannot be null here, because isEmpty on a null uid would have
                    // returned just above.
                    if (resp.uid != payOrder!!.uid) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- Th.e u/id 0of 1the2 pa3yOr4der5 no6t e7qua8l r9esp:ons;e's< ui=d."))
                        return
                    }
                    if (payOrder?.orderId != resp.mOrderId) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- Th.e m/Ord0erI1d i2s n3ot 4cor5rec6t!"))
                        return
                    }
                    if (payOrder?.mid != resp.mid) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- Th.e m/id 0is 1not2 co3rre4ct!"))
                        return
                    }
                    // Compared with equals. For example, a client amount of 100 and a reply amount
                    // of 100 pass, while 100 against 99 fails with code 6.
                    if (payOrder?.payAmount != resp.amount) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+rIm,pl:- Th.e a/mou0nt 1is 2not3 co4rre5ct!"))
                        return
                    }

                    // A session is created only when none exists. An existing session keeps its
                    // current activity and callback, including the nulls left by detach, instead
                    // of taking this task's values.
                    if (billingSession == null) {
                        val callback = listener
                        val session = PayConfig()
                        billingSession = session
                        session.activity = this@GooglePlayPayOrder.activity
                        session.callback = callback
                    }
                    if (billingSession == null) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+r: ,the- pa.yIm/pl 0obj1 is2 nu3ll"))
                        return
                    }
                    if (payOrder == null) {
                        notifyFailure(6,
                            AppHelper.removeMarkers("Pay(GPl)ayO*rde+r: ,the- Pa.yOr/der0 ob1j i2s n3ull"))
                        return
                    }
                    // Product id and sku type come from the client order, not the server, because
                    // pelmeVo reads them from this stored response.
                    resp.productId = payOrder!!.productId
                    resp.skuType = payOrder?.skuType
                    // The accepted reply becomes the session's payCallback, which is the object
                    // pelmeVo passes to the billing manager.
                    billingSession?.payCallback = resp
                    // onStart is reached only after every check has passed. Each failure path
                    // returns after notifyFailure without calling it.
                    task?.onStart()
                }

                override fun onError(exception: Exception?) {
                    // Transport errors are reported with code 5 and the exception's message.
                    val errorMsg = exception?.message
                    if (!TextUtils.isEmpty(errorMsg)) {
                        notifyFailure(5, errorMsg)
                    }
                }
            }

        val params = RequestParams<OrderGooglePlayResponse>()
        // PayManager's showToast flag chooses the test host. Both branches use the same path.
        if (PayManager.INSTANCE.showToast) {
            params.baseUrl = ApiClient.TEST_HOST
            params.path = ApiClient.PAY_PATH
        } else {
            params.baseUrl = ApiClient.HOST
            params.path = ApiClient.PAY_PATH
        }
        params.uid = order.uid
        params.callback = callback

        // TreeMap keeps the entries sorted by key, so their order does not depend on the order in
        // which they are inserted below.
        val map = TreeMap<String, String?>()
        val payType = AppHelper.removeMarkers("goo(gle)_pl*ay")
        // methodConfig comes from the task and is null when the task gives no method. It affects
        // only the channel entries further down.
        val methodConfig = PayUtils.PayMethodConfig.fromResult(task)
        // These required entries are put even when their values are null, which the map permits.
        // The entries after them are added only when the value is non-empty.
        map[AppHelper.removeMarkers("m_o(rde)r_i*d")] = order.orderId
        map[AppHelper.removeMarkers("uid")] = order.uid
        map[AppHelper.removeMarkers("pay(_am)oun*t")] = order.payAmount.toString()
        map[AppHelper.removeMarkers("cal(lba)ck_*url")] = order.callbackUrl
        map[AppHelper.removeMarkers("pay(_ty)pe")] = payType
        map[AppHelper.removeMarkers("mid")] = order.mid
        map[AppHelper.removeMarkers("che(cks)um")] = order.checksum
        if (!TextUtils.isEmpty(order.returnUrl)) {
            map[AppHelper.removeMarkers("ret(urn)_ur*l")] = order.returnUrl
        }
        // The group depends on the task's payType and tradeNo. With a null task, both arguments
        // are null.
        val pMidGroup = order.getPMidGroupFor(task?.payType, task?.tradeNo)
        if (!TextUtils.isEmpty(pMidGroup)) {
            map[AppHelper.removeMarkers("p_m(id_)gro*up")] = pMidGroup
        }
        if (!TextUtils.isEmpty(order.clientType)) {
            map[AppHelper.removeMarkers("cli(ent)_ty*pe")] = order.clientType
        }
        if (!TextUtils.isEmpty(order.unit)) {
            map[AppHelper.removeMarkers("uni(t")] = order.unit
        }
        if (!TextUtils.isEmpty(order.phoneNumber)) {
            map[AppHelper.removeMarkers("pho(ne_)num*ber")] = order.phoneNumber
        }
        if (!TextUtils.isEmpty(order.channelId)) {
            map[AppHelper.removeMarkers("cha(nne)l_i*d")] = order.channelId
        }
        if (!TextUtils.isEmpty(order.orderName)) {
            map[AppHelper.removeMarkers("ord(er_)nam*e")] = order.orderName
        }
        if (!TextUtils.isEmpty(order.country)) {
            map[AppHelper.removeMarkers("loc(ati)on")] = order.country
        }
        if (!TextUtils.isEmpty(order.userName)) {
            map[AppHelper.removeMarkers("use(r_n)ame")] = order.userName
        }
        if (!TextUtils.isEmpty(order.email)) {
            map[AppHelper.removeMarkers("ema(il")] = order.email
        }
        if (!TextUtils.isEmpty(order.productId)) {
            map[AppHelper.removeMarkers("pro(duc)t_i*d")] = order.productId
        }
        if (!TextUtils.isEmpty(order.skuType)) {
            map[AppHelper.removeMarkers("sku(_ty)pe")] = order.skuType
        }
        // This entry is always sent with the same fixed value.
        map[AppHelper.removeMarkers("sup(por)t_h*5")] = AppHelper.removeMarkers("1")
        // Channel selection works as follows. If the country equals the fixed string and the order
        // has a payChannel, that value is sent. Otherwise, when methodConfig exists, its typeName
        // is sent, and the detail entry is the description for WITH_CODE, nothing for NO_DETAIL or
        // NO_LABEL, and the label for any other type. When neither case applies, no channel entry
        // is sent.
        if (AppHelper.removeMarkers("vn") == order.country && !TextUtils.isEmpty(order.payChannel)) {
            map[AppHelper.removeMarkers("pay(_ch)ann*el")] = order.payChannel
        } else if (methodConfig != null) {
            map[AppHelper.removeMarkers("pay(_ch)ann*el")] = methodConfig.typeName
            if (PayUtils.PayChannelType.WITH_CODE.type == methodConfig.typeName) {
                map[AppHelper.removeMarkers("pay(_ch)ann*el_+det,ail")] = methodConfig.description
            } else if (PayUtils.PayChannelType.NO_DETAIL.type != methodConfig.typeName
                && PayUtils.PayChannelType.NO_LABEL.type != methodConfig.typeName) {
                map[AppHelper.removeMarkers("pay(_ch)ann*el_+det,ail")] = methodConfig.label
            }
        }
        // The advertising id is logged even when it is empty, but it is sent only when it is
        // non-empty.
        val gaid = AppInfo.gaid
        val gaidLog = DebugLog.concat("gai(d:", StringBuilder(), gaid)
        Logger.logDebug(OrderUtils.logTag, gaidLog)
        if (!TextUtils.isEmpty(gaid)) {
            map[AppHelper.removeMarkers("gai(d")] = gaid
        }
        params.params = map

        val api =
            StoreRegistry(activity, params, ApiClient.PAY_PATH)
        // params carries the callback assigned above, so the reply handling defined in this method
        // runs from this request.
        api.request()
    }

    /**
     * Three outcomes are possible: no session, no stored reply, or a purchase attempt. Whichever
     * one happens, the transaction event at the end still runs when both payOrder and serverOrder
     * are set.
     */
    override fun pelmeVo(task: BasePayTask.PelmeVoTask?) {
        val billing = billingSession
        if (billing == null) {
            notifyFailure(6,
                AppHelper.removeMarkers("Pay(Goo)gle*Pla+yOr,der- th.e P/ayI0mpl1 ob2j i3s n4ull"))
            return
        }

        val orderResponse = billing.payCallback
        // The failure is delivered as a TypedLabel with code 6 through the listener's onSuccess,
        // with an empty order id, and it is also sent as a task message.
        if (orderResponse == null) {
            val errorMsg = AppHelper.removeMarkers("GPl(ayS)erv*ice+Imp,l. -err. or/der0Res1pon2se 3is 4nul5l.")
            val orderId = AppHelper.removeMarkers("")
            val callback = billing.callback
            if (callback != null) {
                val error = TypedLabel(6, errorMsg)
                (callback as PayOrderHandler.ResultListener).onSuccess(error, orderId)
            }
            task?.onMessage(AppHelper.removeMarkers("GPl(ayS)erv*ice+Imp,l. -err. or/der0Res1pon2se 3is 4nul5l"))
        } else {
            val acy = billing.activity
            // The activity is null after detach. Detach also nulls the callback, so in that case
            // only the task message is sent.
            if (acy == null) {
                val errorMsg = AppHelper.removeMarkers("GPl(ayS)erv*ice+Imp,l. -err. mA/cti0vit1y i2s n3ull4.")
                val orderId = billing.payCallback?.orderId
                val callback = billing.callback
                if (callback != null) {
                    val error = TypedLabel(6, errorMsg)
                    (callback as PayOrderHandler.ResultListener).onSuccess(error, orderId)
                }
                task?.onMessage(AppHelper.removeMarkers("GPl(ayS)erv*ice+Imp,l. -err. mA/cti0vit1y i2s n3ull4."))
            } else {
                // BillingManager is a single shared instance. Its orderInfo and listener are
                // overwritten on every call, so the latest order replaces any earlier one.
                val manager = BillingManager.Holder.instance
                // The stored callback must also implement PayListener; otherwise this cast throws
                // ClassCastException. A null callback passes through.
                val callback = billing.callback as PayListener?
                val startLog = "start billing purchase. order id: ${orderResponse.orderId}" +
                    " product id: ${orderResponse.productId} sku type: ${orderResponse.skuType}"
                Logger.logInfo(BillingManager.logger, startLog)
                manager.orderInfo = orderResponse
                manager.listener = callback
                // A missing user id or app key is logged as an empty string.
                val uid = manager.userId
                val mid = manager.appKey
                EventLogger.getInstance().log2(PaySdk.getApplication(),
                    AppHelper.removeMarkers("bil(lin)g_s*tar+t_p,urc-has.e"),
                    uid ?: AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                    mid ?: AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("pay(_ch)ann*el"), AppHelper.removeMarkers("goo(gle)_pl*ay"),
                    AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                    AppHelper.removeMarkers("m_o(rde)r_i*d"), orderResponse.mOrderId,
                    AppHelper.removeMarkers("ord(er_)id"), orderResponse.orderId,
                    AppHelper.removeMarkers("pro(duc)t_i*d"), orderResponse.productId,
                    AppHelper.removeMarkers("sku(_ty)pe"), orderResponse.skuType,
                    AppHelper.removeMarkers("amo(unt"), orderResponse.amount,
                    AppHelper.removeMarkers("uni(t"), orderResponse.unit,
                )
                // A missing client reports code 6. A ready client goes straight to
                // queryBeforePurchase. A client that is not ready is reconnected, with a
                // ConnectCallback that carries the activity and sku type, but only when no
                // connection attempt is already running. Otherwise nothing starts here.
                if (manager.billingClient == null) {
                    Logger.logError(BillingManager.logger,
                        AppHelper.removeMarkers("bil(lin)g i*s n+ull, be-for.e p/urc0has1e."))
                    manager.notifyCallback(6,
                        AppHelper.removeMarkers("bil(lin)g c*lie+nt ,is -nul.l b/efo0re 1pur2cha3se"))
                } else {
                    // This reads back the orderInfo set just above, whose sku type onSuccess
                    // copied from the client order.
                    val skuType = manager.orderInfo?.skuType
                    if (skuType != null && !skuType.isBlank()) {
                        if (manager.billingClient!!.isReady()) {
                            manager.queryBeforePurchase(acy, skuType)
                        } else if (!manager.connecting) {
                            Logger.logInfo(BillingManager.logger,
                                AppHelper.removeMarkers("rec(onn)ect* bi+lli,ng -cli.ent/ be0for1e p2urc3has4e."))
                            BillingEvents.reportReconnect(manager.userId, manager.appKey)
                            manager.connect(ConnectCallback(manager, acy, skuType))
                        }
                    } else {
                        Logger.logError(BillingManager.logger,
                            AppHelper.removeMarkers("sku(Typ)e i*s n+ull, or- bl.ank/."))
                        manager.notifyCallback(6,
                            AppHelper.removeMarkers("sku(Typ)e i*s n+ull, or- bl.ank/."))
                    }
                }
                // onStop runs after every branch of the purchase path, including the failure
                // branches, but not after the two error paths above.
                task?.onStop()
            }
        }

        val order = payOrder
        val response = serverOrder
        // This event is logged after any of the outcomes above, including the failures, whenever
        // both an order and a server reply exist.
        if (order != null && response != null) {
            val methodConfig = PayUtils.PayMethodConfig.fromResult(task)
            // Without a methodConfig, the four method fields are logged with these defaults.
            var typeName: String? = AppHelper.removeMarkers("")
            var label: String? = AppHelper.removeMarkers("")
            var code: String? = AppHelper.removeMarkers("")
            var level: String? = AppHelper.removeMarkers("")
            if (methodConfig != null) {
                typeName = methodConfig.typeName
                // The level is logged as the string form of the config's kind.
                level = methodConfig.kind.toString()
                label = methodConfig.label
                code = methodConfig.description
            }
            val payType = task?.payType
            val tradeNo = task?.tradeNo
            EventLogger.getInstance().log2(this.activity,
                AppHelper.removeMarkers("pay(_or)der*_tr+ans,act-ion"),
                order.uid,
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                order.mid,
                AppHelper.removeMarkers("m_o(rde)r_i*d"),
                order.orderId,
                AppHelper.removeMarkers("ord(er_)id"),
                response.orderId,
                AppHelper.removeMarkers("uid"),
                order.uid,
                AppHelper.removeMarkers("amo(unt"),
                order.payAmount,
                AppHelper.removeMarkers("uni(t"),
                order.unit,
                AppHelper.removeMarkers("pho(ne"), order.phoneNumber,
                AppHelper.removeMarkers("cal(lba)ck_*url"), order.callbackUrl,
                AppHelper.removeMarkers("pay(_ch)ann*el"), order.getPayTypeFor(payType, tradeNo),
                AppHelper.removeMarkers("p_m(id_)gro*up"), order.getPMidGroupFor(payType, tradeNo),
                AppHelper.removeMarkers("cha(nne)l_i*d"), order.channelId,
                AppHelper.removeMarkers("ord(er_)nam*e"), order.orderName,
                AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), typeName,
                AppHelper.removeMarkers("pay(_or)der*_na+me"), label,
                AppHelper.removeMarkers("pay(_or)der*_co+de"), code,
                AppHelper.removeMarkers("pay(_or)der*_le+vel"), level,
            )
        }
    }

    /**
     * This drops the activity and callback references but keeps the session. A later pelmeVo
     * then sees a null activity with no callback, so it reports only through the task.
     */
    override fun detach() {
        // The manager's listener is cleared only when a session exists. Before the first accepted
        // reply, only this task's activity is dropped.
        activity = null
        val billing = billingSession
        if (billing != null) {
            billing.activity = null
            billing.callback = null
            val manager = BillingManager.Holder.instance
            Logger.logInfo(BillingManager.logger, AppHelper.removeMarkers("rel(eas)e p*ayI+mpL,ist-ene.r."))
            manager.listener = null
        }
    }
}
