/*
 * Creates a coin order on the server for a chosen product and hands the outcome to a PayViewModel.
 * The function picks a page name, asks PaymentService for the client and pay types, gathers the
 * device id and device risk flags, and calls AssetsApi2.createCoinOrder. A successful order is
 * stored in serviceOrder and announced on the EventBus. A failed response or a thrown exception
 * goes to errorState instead. Each of the three outcomes sends one pay-page analytics event that
 * carries the elapsed time.
 */
package app.home

import app.analytics3.Analytics.EventTracker
import app.api3.AssetsApi2
import app.audio2.Logger
// The call page (VideoCallPage.payEvent) takes a created order only as PlayResult, code 24577.
import app.call2.PlayResult as OrderSuccessEvent
import app.call3.PageTracker
import app.config8.StringHolder
import app.constants.PaymentService
import app.eventbus.EventBus
import app.live.room.PipController as PipState
import app.locator.ResourceHelper
import app.logging.ServiceFactory
import app.config8.StringHolder as MirrorUtil
import profile2.ProfileUpdater
import app.upload3.DeviceRiskChecker
import app.upload3.StatusViews
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import java.util.concurrent.CancellationException

/**
 * Returns nothing; the caller sees the result only through context.serviceOrder or
 * context.errorState. The currency product feeds only analytics fields, while costTime is both
 * sent to the server and written back onto the created order.
 */
suspend fun createNormalOrder(
    eventScene: EventScene, targetUid: String?, h5Id: String?, channel: String,
    productId: String, context: PayViewModel, openLink: String, type: String?,
    payValue: Int, quantity: Int, costTime: String, payAmount: Int,
    fromCache: Int, eventId: String, currency: Product, payFrom: String, subChannel: String
) {
    // Start time in milliseconds. Every outcome reports (now - key) / 1000f as its duration, so a
    // request that ends 2500 ms later logs "2.5".
    val key = System.currentTimeMillis()
    // Resolved before the try so that both failure paths have a fallback message when the server
    // sends none or an exception is thrown.
    val errorText = StatusViews.getString(R.string.ffi)
    try {
        // H5 and MondayAct scenes report a fixed decoded page name, and every other scene reports
        // whatever PageTracker holds as the current page. The same value is passed to the server
        // as the page argument.
        val page = when (eventScene) {
            in listOf(
                EventScene.H5, EventScene.MondayAct
            ) -> {
                StringHolder.decode("act(ivi)ty")
            }
            else -> {
                PageTracker.getPage()
            }
        }
        Logger.info(
            StringHolder.decode("Pay(Vie)wMo*del"),
            StringHolder.decode("dq-(pay) ta*rge+tUi,d=") + targetUid + StringHolder.decode(",pa(yFr)om=") + page +
                StringHolder.decode(",ca(llC)han*nel+Id=") + h5Id
        )
        val serviceFactory = ResourceHelper.requireService(ProfileUpdater::class.java)
        val deviceId = serviceFactory.getDeviceId()
        // Only the "gp" channel leaves nativeEnabled false. Any other channel, an empty one
        // included, turns it on before createPayInfo builds the client and pay types.
        val bVal = channel != "gp"
        val builder = PaymentService()
        builder.nativeEnabled = bVal
        val result = builder.createPayInfo()
        val api = ServiceFactory.getService(AssetsApi2::class.java, true, true)
        // Sends the product, pay info, phone number, user id, target, device id and the SIM,
        // su-binary and VPN checks as positional arguments, so their order must match the
        // createCoinOrder signature exactly. A null targetUid is replaced by a decoded fallback.
        val response = api.createCoinOrder(
            productId, result.clientType, context.phoneNumber.value, result.payType, openLink,
            UserManager.store.getUserId(), page,
            targetUid ?: StringHolder.decode(""), true, DeviceRiskChecker.hasSim(),
            DeviceRiskChecker.hasSuBinary(), DeviceRiskChecker.isVpnConnected(), deviceId, type, payValue,
            true, quantity, costTime, payAmount, MirrorUtil.emptyValue, fromCache, h5Id, eventId, eventScene.name
        )
        if (response.isSuccess) {
            Logger.info(StringHolder.decode("Pay(Vie)wMo*del"), StringHolder.decode("gen(era)te *coi+n o,rde-r s.ucc/ess"))
            val countryValue = UserManager.getCountry()
            // The country is attached only when it is known, and it is lowercased, so "BR" is
            // stored as "br".
            if (countryValue.isNotEmpty()) {
                response.getData().setCountry(countryValue.lowercase())
            }
            response.getData().setPayValue(costTime)
            // The order is published before the event is posted, so a listener that reacts to
            // OrderSuccessEvent can already read it from the view model.
            context.serviceOrder.value = response.getData()
            EventBus.post(OrderSuccessEvent())
            val elapsed = (System.currentTimeMillis() - key).div(1000f).toString()
            val inPip = PipState.pipActive
            val inAngelMode = PipState.enterPipPending
            // serverPrice joins the product's unit symbol and original amount with no separator,
            // so "$" and 4.99 give "$4.99". pipShow reports the pending PiP state.
            EventTracker.logPayAction(
                pageName = StringHolder.decode("pay(_pa)ge"), actionName = StringHolder.decode("pay(_pa)ge_*cre+ate,_or-der._su/c"), sceneId = eventScene.name,
                fromCache = currency.fromCache.toString(), targetId = targetUid ?: StringHolder.decode(""), orderId = response.getData().mOderId ?: StringHolder.decode(""),
                payValue = costTime, pipShow = inAngelMode.toString(),wType = payFrom, gpPrice = currency.skuPrice.toString(), serverPrice = "${currency.unitSymbol}${currency.originPayAmount}", productType = StringHolder.decode("typ(e_c)oin"), payMethod = subChannel, duration = elapsed,)
        } else {
            Logger.info(StringHolder.decode("Pay(Vie)wMo*del"), StringHolder.decode("gen(era)te *coi+n o,rde-r f.ail"))
            val elapsed = (System.currentTimeMillis() - key).div(1000f).toString()
            val inPip = PipState.pipActive
            val inAngelMode = PipState.enterPipPending
            // Data may be absent on a failed response, hence the safe call when the order id is
            // read for analytics.
            EventTracker.logPayAction(
                pageName = StringHolder.decode("pay(_pa)ge"), actionName = StringHolder.decode("pay(_pa)ge_*cre+ate,_or-der._fa/il"),
                sceneId = eventScene.name, fromCache = currency.fromCache.toString(),
                targetId = targetUid ?: StringHolder.decode(""), orderId = response.getData()?.mOderId ?: StringHolder.decode(""),
                payValue = costTime, productType = StringHolder.decode("typ(e_c)oin"),
                payMethod = subChannel, msg = response.getMsg(), duration = elapsed, wType = payFrom,
                pipShow = inAngelMode.toString()
            )
            // Shows the server status and message, and falls back to the localized text when the
            // message is null.
            context.errorState.value = Pair(response.status, (response.getMsg() ?: errorText))
        }
    } catch (e: Exception) {
        Logger.info(StringHolder.decode("Pay(Vie)wMo*del"), StringHolder.decode("gen(era)te *coi+n o,rde-r e.xce/pti0on ") + e)
        val elapsed = (System.currentTimeMillis() - key).div(1000f).toString()
        val inPip = PipState.pipActive
        val inAngelMode = PipState.enterPipPending
        EventTracker.logPayAction(
            pageName = StringHolder.decode("pay(_pa)ge"), actionName = StringHolder.decode("pay(_pa)ge_*cre+ate,_or-der._fa/il"), sceneId = eventScene.name,
            fromCache = currency.fromCache.toString(), targetId = targetUid ?: StringHolder.decode(""),
            payValue = costTime, productType = StringHolder.decode("typ(e_c)oin"), wType = payFrom,
            payMethod = subChannel, msg = e.message.toString(), duration = elapsed,
            pipShow = inAngelMode.toString()
        )
        // Coroutine cancellation is logged and tracked but not shown as an error, because Kotlin's
        // CancellationException is this same JVM class. Any other exception shows status -1 with
        // the fallback text.
        if (e !is CancellationException) {
            context.errorState.value = Pair(-1, errorText)
        }
    }
}
