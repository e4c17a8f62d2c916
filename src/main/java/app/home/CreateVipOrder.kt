/*
 * Creates a VIP order on the server and reports the outcome to a PayViewModel. The current page
 * from PageTracker, pay info from PaymentService, the device id and the device risk flags are sent
 * through AssetsApi.createVipOrder. Success stores the order in serviceOrder and posts
 * OrderSuccessEvent. A failed response or an exception sets errorState. Each outcome logs one
 * pay-page analytics event tagged with a VIP product type and the elapsed seconds.
 */
package app.home

import app.analytics3.Analytics.EventTracker
import app.api3.AssetsApi
import app.audio2.Logger
import app.buttons.ButtonHelpers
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
 * vipReferrerUid is both sent to the server and logged as the analytics target. scene and channel
 * go only to analytics, as wType and payMethod. payFrom is sent to the server as its first
 * argument.
 */
suspend fun createVipOrder(
    vipReferrerUid: String?, payAccount: String, payFrom: String, context: PayViewModel, paySign: String,
    payOrderId: String?, costTime: String, h5Id: String?, eventScene: EventScene,
    countCurrency: Product, scene: String, channel: String
) {
    // Start time in milliseconds, used by every outcome to compute the elapsed seconds.
    val key = System.currentTimeMillis()
    val errorText = StatusViews.getString(R.string.ffi)
    try {
        // Every scene here uses PageTracker's current page, with no fixed name for H5 scenes.
        val page = PageTracker.getPage()
        Logger.info(
            StringHolder.decode("Pay(Vie)wMo*del"),
            StringHolder.decode("dq-(pay) ta*rge+tUi,d=") + vipReferrerUid + StringHolder.decode(",pa(yFr)om=") + page
        )
        val serviceFactory = ResourceHelper.requireService(ProfileUpdater::class.java)
        val deviceId = serviceFactory.getDeviceId()
        // payAccount decides nativeEnabled here, and any value other than "gp" turns native pay
        // on.
        val bVal = payAccount != "gp"
        val builder = PaymentService()
        builder.nativeEnabled = bVal
        val result = builder.createPayInfo()
        val api = ServiceFactory.getService(AssetsApi::class.java, true, true)
        // The arguments are positional and must match the createVipOrder signature. A null
        // payOrderId is passed through unchanged, while a null referrer becomes a decoded
        // fallback.
        val response = api.createVipOrder(
            payFrom, result.clientType, context.phoneNumber.value, result.payType, paySign,
            UserManager.store.getUserId(), page, vipReferrerUid ?: StringHolder.decode(""), true, DeviceRiskChecker.hasSim(),
            DeviceRiskChecker.hasSuBinary(), DeviceRiskChecker.isVpnConnected(), deviceId, payOrderId, costTime,
            MirrorUtil.emptyValue, h5Id, eventScene.name
        )
        if (response.isSuccess) {
            Logger.info(StringHolder.decode("Pay(Vie)wMo*del"), StringHolder.decode("gen(era)te *vip+ or,der- su.cce/ss"))
            val countryValue = UserManager.getCountry()
            // The country is attached only when it is known, and it is stored in lower case.
            if (countryValue.isNotEmpty()) {
                response.getData().setCountry(countryValue.lowercase())
            }
            // costTime overwrites the order's pay value, so later steps read the same value that
            // was sent with the request.
            response.getData().setPayValue(costTime)
            // Set before the event is posted, so listeners find the order already in the view
            // model.
            context.serviceOrder.value = response.getData()
            EventBus.post(OrderSuccessEvent())
            val elapsed = (System.currentTimeMillis() - key).div(1000f).toString()
            val inPip = PipState.pipActive
            val inAngelMode = PipState.enterPipPending
            EventTracker.logPayAction(
                pageName = StringHolder.decode("pay(_pa)ge"), actionName = StringHolder.decode("pay(_pa)ge_*cre+ate,_or-der._su/c"), sceneId = eventScene.name,
                fromCache = countCurrency.fromCache.toString(), targetId = vipReferrerUid ?: StringHolder.decode(""), orderId = response.getData().mOderId ?: StringHolder.decode(""),
                payValue = costTime, wType = scene,productType = StringHolder.decode("typ(e_v)ip"), payMethod = channel, duration = elapsed, pipShow = inAngelMode.toString())
        } else {
            // On a failed response the analytics event is sent first, then errorState is set, then
            // the log line is written. The duration is computed inline as (now - key) / 1000f, so
            // 1200 ms gives "1.2".
            EventTracker.logPayAction(
                pageName = StringHolder.decode("pay(_pa)ge"), actionName = StringHolder.decode("pay(_pa)ge_*cre+ate,_or-der._fa/il"),
                sceneId = eventScene.name, fromCache = countCurrency.fromCache.toString(),
                targetId = vipReferrerUid ?: StringHolder.decode(""), orderId = response.getData()?.mOderId ?: StringHolder.decode(""),
                payValue = costTime, productType = StringHolder.decode("typ(e_v)ip"), wType = scene, payMethod = channel, msg = response.getMsg(),
                duration = (System.currentTimeMillis().minus(key)).div(1000f).toString(),
                pipShow = PipState.enterPipPending.toString())
            // Falls back to the localized text when the server message is null.
            context.errorState.value = Pair(response.status, (response.getMsg() ?: errorText))
            Logger.info(StringHolder.decode("Pay(Vie)wMo*del"), StringHolder.decode("gen(era)te *vip+ or,der- fa.il"))
        }
    } catch (e: Exception) {
        Logger.info(StringHolder.decode("Pay(Vie)wMo*del"), StringHolder.decode("gen(era)te *vip+ or,der- ex.cep/tio0n ") + e)
        // Cancellation does not set errorState. Any other exception sets status -1 with the
        // fallback text before the analytics event is sent.
        if (e !is CancellationException) {
            context.errorState.value = Pair(-1, errorText)
        }
        // The failure message comes from ButtonHelpers.appendError, given a prefix, a fresh
        // StringBuilder and the exception, rather than from e.message as in the coin order.
        EventTracker.logPayAction(
            pageName = StringHolder.decode("pay(_pa)ge"), actionName = StringHolder.decode("pay(_pa)ge_*cre+ate,_or-der._fa/il"), sceneId = eventScene.name,
            fromCache = countCurrency.fromCache.toString(), targetId = vipReferrerUid ?: StringHolder.decode(""),
            payValue = costTime, productType = StringHolder.decode("typ(e_v)ip"), wType = scene, payMethod = channel,
            msg = ButtonHelpers.appendError("vip(_or)der*_", StringBuilder(), e) , duration = (System.currentTimeMillis().minus(key)).div(1000f).toString(),
            pipShow = PipState.enterPipPending.toString())
    }
}
