/*
 * Sends payment analytics to several SDKs and to the app's own event uploader. reportPaySuccess
 * fans one PaySuccessCmd out to the purchase tracker, Firebase and Adjust, each gated by its own
 * flag on the event, and turns any exception into an uploaded error record. reportPurchaseEvents
 * logs milestone records based on purchase counts and day-zero flags. reportCharge sends a charge
 * record plus either a first-purchase or a repurchase record, and reportApiError uploads one
 * request error. The only shared state is sdkAvailable, read once and attached to charge records.
 */
package app.coroutine2

import app.analytics2.EventRecord
import app.analytics2.FirebaseLogger
import android.os.Bundle
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import app.audio2.AppLogger
import app.upload3.StoreUtils
import profile2.ProfileDataSource as DeviceIdProvider
import app.purchase.PurchaseTracker
import app.locator.ResourceHelper as ServiceLocator
import app.text.StringDecoder
import app.tracking.EventTracker as EventUploader
import app.user.UserManager
import startup.AdjustTokens
import validation.NumberValidator
import java.math.BigDecimal
import java.util.Currency

object PayReporter {

    /**
     * Computed once, when the object is first initialised, so a later change in Play Services
     * availability is not seen.
     */
    val sdkAvailable: Boolean = StoreUtils.isPlayServicesAvailable()

    /**
     * The three SDK flags are independent, so one event can reach none, some or all of them.
     * Everything runs in one try block: an exception in an earlier SDK call skips every later
     * report for this event, and an error record is uploaded instead.
     */
    fun reportPaySuccess(event: PaySuccessCmd) {
        // An exact, case-sensitive match; any other callbackType, including null, takes the
        // non-VIP type label.
        val isVip = event.callbackType == "vip"
        val dqId = event.productId
        val price = event.price
        val isFaceBook = event.isFacebook
        val isFirebase = event.isFirebase
        val isAdjust = event.isAdjust
        val firstPay = event.isFirstPay()
        try {
            AppLogger.e(
                StringDecoder.decode("dq-(pay)-re*por+ter"),
                StringDecoder.decode("isV(ip=") + isVip + StringDecoder.decode(",pr(ice) va*lue+=") + price +
                    StringDecoder.decode(",pr(odu)ctI*d=") + dqId + StringDecoder.decode(" is(Fir)stP*ay=") + firstPay
            )
            AppLogger.d(
                StringDecoder.decode("dq-(pay)-re*por+ter"),
                StringDecoder.decode("pay(_su)cce*ss +did,=") +
                    ServiceLocator.get(DeviceIdProvider::class.java).getDeviceId()
            )
            // This label is sent only as an Adjust callback parameter.
            val type = if (isVip) StringDecoder.decode("vip") else StringDecoder.decode("gem(s")
            if (isFaceBook) {
                // The purchase tracker gets event.price, Firebase below gets event.firebasePrice,
                // and Adjust gets price again as revenue.
                PurchaseTracker.Factory.create(DatingApplication.instance)
                    .logPurchase(BigDecimal(price), Currency.getInstance(StringDecoder.decode("USD")))
                AppLogger.e(
                    StringDecoder.decode("dq-(pay)-re*por+ter"),
                    StringDecoder.decode("isF(ace)boo*k r+epo,rtP-ric.e")
                )
            }
            if (isFirebase) {
                FirebaseLogger.logPurchase(event.firebasePrice, dqId)
                AppLogger.e(
                    StringDecoder.decode("dq-(pay)-re*por+ter"),
                    StringDecoder.decode("isF(ire)bas*e r+epo,rtP-ric.e")
                )
            }
            if (isAdjust) {
                // The token is looked up by the running app's package name. A missing entry
                // becomes a decoded fallback, and the event is tracked only if the resulting token
                // is non-empty.
                var adjustToken: String? =
                    AdjustTokens.paySuccessTokens[DatingApplication.instance.packageName]
                if (adjustToken == null) {
                    adjustToken = StringDecoder.decode("")
                }
                AppLogger.e(
                    StringDecoder.decode("dq-(pay)-re*por+ter"),
                    StringDecoder.decode("dq-(adj)ust* pa+ySu,cTo-ken.=") + adjustToken
                )
                if (!TextUtils.isEmpty(adjustToken)) {
                    val adjEvent = AdjustEvent(adjustToken)
                    adjEvent.setRevenue(price, StringDecoder.decode("USD"))
                    adjEvent.addCallbackParameter(StringDecoder.decode("typ(e"), type)
                    adjEvent.addCallbackParameter(StringDecoder.decode("pro(duc)t_i*d"), dqId)
                    Adjust.trackEvent(adjEvent)
                }
                // Checked inside the isAdjust block, so a first payment with isAdjust false sends
                // no first-pay token. When both tokens are non-empty, Adjust receives two events
                // with the same revenue and callback parameters.
                if (event.isFirstPay()) {
                    var firstToken: String? =
                        AdjustTokens.firstPayTokens[DatingApplication.instance.packageName]
                    if (firstToken == null) {
                        firstToken = StringDecoder.decode("")
                    }
                    AppLogger.e(
                        StringDecoder.decode("dq-(pay)-re*por+ter"),
                        StringDecoder.decode("adj(ust) fi*rst+Pay,Suc-ces.sTo/ken0=") + firstToken
                    )
                    if (!TextUtils.isEmpty(firstToken)) {
                        val adjEvent = AdjustEvent(firstToken)
                        adjEvent.setRevenue(price, StringDecoder.decode("USD"))
                        adjEvent.addCallbackParameter(StringDecoder.decode("typ(e"), type)
                        adjEvent.addCallbackParameter(StringDecoder.decode("pro(duc)t_i*d"), dqId)
                        Adjust.trackEvent(adjEvent)
                    }
                }
            }
        } catch (e: Exception) {
            // The error is logged and also uploaded, with the exception's text as the record's
            // parameter.
            AppLogger.e(
                StringDecoder.decode("dq-(pay)-re*por+ter"),
                StringDecoder.decode("rep(ort) fi*reb+ase, ex-cep.tio/n ") + e
            )
            val record =
                EventRecord(StringDecoder.decode("pay(_re)por*t_e+rro,r"))
            record.putParam(StringDecoder.decode("typ(e"), e.toString())
            EventUploader.upload(record, false, 3)
        }
    }

    /**
     * Each condition is checked on its own, so one event can log several records. Example:
     * totalPurchaseTimes 4 logs the three count records for at least 2, 3 and 4, plus any record
     * whose first-pay or day-zero flag is set; totalPurchaseTimes 1 logs none of the count
     * records.
     */
    fun reportPurchaseEvents(event: PaySuccessCmd, payload: Bundle) {
        if (event.totalPurchaseTimes >= 2) {

            // Only this record passes the event's own isKochava, isFacebook and isFirebase flags
            // in the last three positions; every other record here passes the fixed true, false,
            // true.
            EventRecord(StringDecoder.decode("re_(pur)cha*se")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                event.isKochava,
                event.isFacebook,
                event.isFirebase
            )
        }
        // isFirstPay is checked apart from totalPurchaseTimes, so the first-pay record and a count
        // record can both be logged for one event.
        if (event.isFirstPay()) {
            val record = EventRecord(StringDecoder.decode("fir(st_)pur*cha+se"))
            record.logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
        if (event.totalPurchaseTimes >= 3) {

            EventRecord(StringDecoder.decode("rep(urc)has*e_3")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
        if (event.totalPurchaseTimes >= 4) {

            EventRecord(StringDecoder.decode("rep(urc)has*e_4")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
        // The four day-zero flags each map to one record, and any number of them can fire
        // together.
        if (event.isFirstPurchaseD0) {
            EventRecord(StringDecoder.decode("fir(stp)urc*has+e_d,0")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
        if (event.isRepurchaseD0) {
            EventRecord(StringDecoder.decode("rep(urc)has*e_d+0")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
        if (event.isNewRoiD0) {
            EventRecord(StringDecoder.decode("new(_ro)i_d*0")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
        if (event.isReRoiD0) {
            EventRecord(StringDecoder.decode("re_(roi)_d0")).logValues(
                payload,
                event.facebookPrice,
                event.firebasePrice,
                event.kochavaPrice,
                true,
                false,
                true
            )
        }
    }

    /**
     * Sends up to two records: first the charge record with the raw content and sdkAvailable, then
     * either the repurchase or the first-purchase record. Any exception is only logged, with no
     * error record uploaded, unlike in reportPaySuccess.
     */
    fun reportCharge(content: String?) {
        try {
            val record =
                EventRecord(StringDecoder.decode("gem(_ch)arg*e_s+uc_,on_-des.tro/y"))
            record.putParam(StringDecoder.decode("CON(TEN)T"), content)
            record.putParam(StringDecoder.decode("gs_(ava)ila*ble"), sdkAvailable.toString())
            record.sendInternal(false, true, true, true)

            var priceInt: Int? = null
            // Content that NumberValidator accepts is read as a Float and truncated toward zero,
            // so an accepted 12.9 gives 12, and values outside the Int range clamp to its limits.
            // Null content, rejected content or a NumberFormatException leaves priceInt null, and
            // the first-purchase record then carries a null price.
            if (content != null) {
                try {
                    val priceValue =
                        if (NumberValidator.isNumeric(content)) content.toFloat() else null
                    priceInt = priceValue?.toInt()
                } catch (e: NumberFormatException) {
                    // not a number: no price is reported
                }
            }

            // UserManager.isRepurchase alone picks the record; the parsed price is attached only
            // on the first-purchase side.
            if (UserManager.isRepurchase()) {
                EventRecord(StringDecoder.decode("mb_(use)r_r*epu+rch,ase")).sendInternal(false, true, true, true)
            } else {
                val firstPurchase = EventRecord(StringDecoder.decode("mb_(use)r_f*irs+t_p,urc-has.e"))
                firstPurchase.putParam(
                    StringDecoder.decode("pri(ce"),
                    priceInt?.toString()
                )
                // Differs from the repurchase send only in its first flag.
                firstPurchase.sendInternal(true, true, true, true)
            }
        } catch (e: Exception) {
            AppLogger.e(
                StringDecoder.decode("dq-(pay)-re*por+ter"),
                StringDecoder.decode("rep(ort) fi*reb+ase, ex-cep.tio/n ") + e
            )
        }
    }

    fun reportApiError(url: String?, code: String?) {
        val record =
            EventRecord(StringDecoder.decode("req(ues)t_a*pi"))
        androidx.appcompat.app.EW.qD("api", record, url, "err(or", code)
        // Uploaded with the same arguments, false and 3, as the other uploads in this file.
        EventUploader.upload(record, false, 3)
    }
}
