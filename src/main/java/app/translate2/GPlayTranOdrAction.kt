/*
 * Runs the Google Play order step of a TranTaskHandler flow. start() marks the TranOdr as GPLAY
 * and sends a GplayOrderRequest with sorted parameters. Its listener checks the GPTranOdrResponse
 * against the stored order, saves it in a TranslationHolder and calls task.onReset().
 * handleSimple() then uses that holder to find a TranSender by the response's mOdrId, copies
 * response fields onto it, replays any cached callback data, reports through the callbacks and
 * finally logs the order through sendPayLog(). The tranOdr, response and transaction fields carry
 * state from start() to handleSimple(), and IPU, card and option tasks are refused with code 6.
 */
package app.translate2

import android.app.Activity
import com.renvero.gptran.googleplay.network.GPTranOdrResponse
import com.renvero.gptran.googleplay.network.TranCallbackData
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.model.TranOdr
import app.text.removeMarkers
import app.payment.report.ConfigKeys
import app.device5.JsonUtils
import app.payment.report.OdrParamsBuilder
import app.payment.report.PayReporter
import app.request2.ApiRequest as ApiUrls
import app.request2.RequestData
import app.request2.ResponseListener
import app.transaction.PaySdk
import app.transaction.TransactionManager
import app.transaction.task.TranTask
import app.transaction.task.TranTaskHandler
import app.util6.Logger
import app.translate.TranSender
import app.transaction2.TranCallback
import app.transaction2.TranProcessor as TranCallbacks
import app.process2.TranServiceBuilder
import app.cache.CacheManager
import analytics2.EventLogger as KycTracker
import pay.network.GplayOrderRequest
import java.util.TreeMap

/**
 * fail() codes used here: 5 for server problems, transport errors and a missing response uid; 6
 * for mismatches between the local order and the response, missing local state and unsupported
 * task kinds; 8 when the response flags an order error.
 */
class GPlayTranOdrAction(activity: Activity?, callback: TranCallback?): TranTaskHandler(activity, callback) {
    /**
     * Set at the top of start(), even to null, and read again by the listener and handleSimple();
     * replacing it while a request is in flight changes what the response is compared with.
     */
    var tranOdr: TranOdr? = null
    /**
     * Saved in onSuccess before any check, so it can also hold a response that was then rejected.
     */
    var response: GPTranOdrResponse? = null
    /**
     * Created on the first valid response and reused after that; handleSimple() fails with code 6
     * while it is null, and reset() releases its session.
     */
    var transaction: TranslationHolder? = null

    override fun start(tranOdr: TranOdr?, task: TranTask?) {
        this.tranOdr = tranOdr
        // A null order returns here without calling fail() or any task method.
        tranOdr ?: return
        val tranType = TranOdr.TRAN_TYPE.GPLAY
        // The same type is written onto the order and passed to OdrParamsBuilder below, so both
        // see GPLAY.
        tranOdr.setTranType(tranType)
        val activity = activity

        val responseListener = object: ResponseListener<GPTranOdrResponse> {

            override fun onSuccess(response: GPTranOdrResponse?) {
                val action = this@GPlayTranOdrAction
                action.response = response

                // A null body is handled as a server error (code 5) with the fixed retry message.
                if (response == null) {
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,ser-ver. er/ror0, t1ry 2it 3lat4er."
                    val message = notEncrypted.removeMarkers()
                    "".removeMarkers()
                    fail(5, message)
                    return
                }

                // An unsuccessful reply takes one of three paths: isOdrError comes first and
                // passes the server message on with code 8, even when it is empty; otherwise a
                // non-empty message goes out with code 5; an empty or null one is replaced by the
                // fixed server-error message.
                if (!response.isSuc) {
                    val msg = response.msg
                    if (response.isOdrError) {
                        "".removeMarkers()
                        fail(8, msg)
                    } else if (!msg.isNullOrEmpty()) {
                        "".removeMarkers()
                        fail(5, msg)
                    } else {
                        val notEncrypted = "GPT(ran)Odr*Imp+l: ,ser-ver. er/ror0, t1ry 2it 3lat4er."
                        val message = notEncrypted.removeMarkers()
                        "".removeMarkers()
                        fail(5, message)
                    }
                    return
                }

                // The response uid must be present before it can be compared with the order's uid
                // below.
                val uid = response.uid
                if (uid.isNullOrEmpty()) {
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,The- ui.d o/f t0he 1GPT2ran3Odr4Res5pon6se 7is 8emp9ty."
                    val message = notEncrypted.removeMarkers()
                    "".removeMarkers()
                    fail(5, message)
                    return
                }

                val order = action.tranOdr
                // Missing local state gets code 6, unlike the code 5 used for gaps in the server's
                // own data.
                if (order == null || order.uid.isNullOrEmpty()) {
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,the- Tr.anO/dr 0obj1 ui2d i3s e4mpt5y."
                    val message = notEncrypted.removeMarkers()
                    "".removeMarkers()
                    fail(6, message)
                    return
                }

                // This check and the three after it tie the response to the order that was sent:
                // uid, mOdrId, mid and amount must match as exact, case-sensitive text. Example:
                // an order amount of "9.99" against a response amt of "9.990" fails with code 6.
                if (response.uid != action.tranOdr!!.uid) {
                    response.odrId
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,The- ui.d o/f t0he 1tra2nOd3r n4ot 5equ6al 7res8pon9se':s u;id."
                    fail(6, notEncrypted.removeMarkers())
                    return
                }

                // Kotlin's nullable String.equals counts null on both sides as a match, while null
                // on only one side fails.
                if (!action.tranOdr?.getmOdrId().equals(response.mOdrId, false)) {
                    response.odrId
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,The- mO.drI/d i0s n1ot 2cor3rec4t!"
                    fail(6, notEncrypted.removeMarkers())
                    return
                }

                if (!action.tranOdr?.mid.equals(response.mid, false)) {
                    response.odrId
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,The- mi.d i/s n0ot 1cor2rec3t!"
                    fail(6, notEncrypted.removeMarkers())
                    return
                }

                if (!action.tranOdr?.tranAmt.equals(response.amt, false)) {
                    response.odrId
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,The- am.t i/s n0ot 1cor2rec3t!"
                    fail(6, notEncrypted.removeMarkers())
                    return
                }

                // The holder takes the action's activity and callback only when it is created, so
                // a later change to either does not reach an existing holder.
                if (action.transaction == null) {
                    val callback = action.callback
                    val builder = TranServiceBuilder()
                    builder.callback = callback
                    val holder = TranslationHolder()
                    action.transaction = holder
                    holder.activity = action.activity
                    holder.callback = callback
                }

                if (action.transaction == null) {
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,the- tr.anI/mpl0 ob1j i2s n3ull".removeMarkers()
                    action.response?.odrId
                    fail(6, notEncrypted)
                    return
                }

                val currentOrder = action.tranOdr
                if (currentOrder == null) {
                    val notEncrypted = "GPT(ran)Odr*Imp+l: ,the- tr.anO/dr 0obj1 is2 nu3ll".removeMarkers()
                    action.response?.odrId
                    fail(6, notEncrypted)
                    return
                }

                // productId comes from the order, not from the server, and is stored on the
                // response so that handleSimple() can report it.
                response.productId = currentOrder.productId
                action.transaction?.response = response

                // This is the only path out of onSuccess that does not call fail(), and it leaves
                // the checked response in the holder for handleSimple().
                task?.onReset()
            }

            // fail() uses the exception message when it is non-empty. A null exception or a blank
            // message falls back to the fixed message.
            override fun onError(e: Exception?) {
                val msg = e?.message?.takeIf { it.isNotEmpty() }
                    ?: "GPT(ran)Odr*Imp+l: ,ser-ver. er/ror0, t1ry 2it 3lat4er.".removeMarkers()
                "".removeMarkers()
                fail(5, msg)
            }
        }

        "act(ivi)ty".removeMarkers()
        val data = RequestData<GPTranOdrResponse>()
        // The endpoint depends on whether TransactionManager is initialized: the ENCRYPTED suffix
        // when it is, PLAIN when it is not, with the DEFAULT prefix in both cases.
        if (TransactionManager.INSTANCE.initialized) {
            data.suffix = ApiUrls.ENCRYPTED
            data.prefix = ApiUrls.DEFAULT
        } else {
            data.suffix = ApiUrls.PLAIN
            data.prefix = ApiUrls.DEFAULT
        }
        // The order's uid is the request token; the listener later requires the same uid on the
        // response.
        data.token = tranOdr.uid
        data.callback = responseListener
        // TreeMap keeps the parameters sorted by key, so they come out in a stable order whatever
        // order fillParams inserts them in.
        val params = TreeMap<String, String>()
        OdrParamsBuilder.fillParams(tranOdr, task, tranType, params)
        data.params = params
        GplayOrderRequest(activity, data, ApiUrls.DEFAULT).send()
    }

    /**
     * Active tasks are ignored by this handler.
     */
    override fun handleActive() {}

    /**
     * IPU, card and option tasks are all refused the same way, with code 6 and a fixed message.
     */
    override fun handleIpu(ipu: TranTask.IpuTask?) {
        val notEncrypted = "GPT(ran)Odr*Imp+l t,he -Goo.gle/Pla0y n1ot 2sup3por4t u5pi"
        val message = notEncrypted.removeMarkers()
        response?.odrId
        fail(6, message)
    }

    override fun handleCard(card: TranTask.CardTask?) {
        val notEncrypted = "GPT(ran)Odr*Imp+l t,he -Goo.gle/Pla0y n1ot 2sup3por4t c5ard"
        val message = notEncrypted.removeMarkers()
        response?.odrId
        fail(6, message)
    }

    override fun handleOption(option: TranTask.OptionTask?) {
        val notEncrypted = "GPT(ran)Odr*Imp+l t,he -Goo.gle/Pla0y n1ot 2sup3por4t o5pti6on"
        val message = notEncrypted.removeMarkers()
        response?.odrId
        fail(6, message)
    }

    /**
     * Needs the holder, its stored response and its activity, checked in that order; each missing
     * piece sends its own fixed error, and a missing holder goes through fail() instead of the
     * task.
     */
    override fun handleSimple(task: TranTask.SimpleTask?) {
        transaction?.also { session ->
            session.response?.also { response ->
                session.activity?.also {
                    val callbacks = TranSender.pendingCallbacks
                    // The sender is looked up by the response's mOdrId. A missing entry gives null
                    // and leads to the task error branch below; an entry that is not a TranSender
                    // makes the cast throw.
                    session.session = callbacks[response.mOdrId] as TranSender?

                    val logger = TranSender.logger
                    Logger.debug(logger, "Map( si)ze:* ".removeMarkers() + callbacks.size)
                    Logger.debug(logger, "get( GP)Tra*nSe+rvi,ce:- ".removeMarkers() + session.session + " mO(drI)d: ".removeMarkers() + session.response?.mOdrId)

                    session.session?.also { sender ->
                        val gpResponse = session.response!!
                        val callback = session.callback

                        "gPT(ran)Odr*Res+pon,se".removeMarkers()
                        Logger.debug(logger, "sta(rt )GPl*ay.".removeMarkers())
                        // The fields cross over: the sender's token gets the response mid and
                        // merchantId gets the response uid, and the cached-data branch below reads
                        // them back as mid and uid.
                        sender.token = gpResponse.mid
                        sender.merchantId = gpResponse.uid
                        sender.orderResponse = gpResponse
                        // A callback that is not a TranCallback makes this cast throw.
                        sender.listener = callback as TranCallback?

                        val callbackData = CacheManager.getInstance(PaySdk.application)
                            .getString("tra(n_c)all*bac+k_d,ata".removeMarkers())
                        // Cached callback data is used only when present and non-empty. It is
                        // logged with the sender's mid and uid, then parsed and resent with false
                        // as the last argument; a parse or send exception is caught and logged, so
                        // the flow goes on.
                        if (!callbackData.isNullOrEmpty()) {
                            Logger.debug(logger, "cac(he )hav*e c+all,bac-k d.ata/ an0d s1end2 ag3ain4.".removeMarkers())
                            val application = PaySdk.application
                            val mid = sender.token
                            val uid = sender.merchantId
                            val eventName = "goo(gle)_pl*ay_+get,_ma-p_i.n_c/ach0e".removeMarkers()
                            val errCode = "".removeMarkers()
                            KycTracker.getInstance().log2(
                                application, eventName, uid ?: "".removeMarkers(),
                                ConfigKeys.midKey, mid ?: "".removeMarkers(),
                                "uid".removeMarkers(), uid ?: "".removeMarkers(),
                                ConfigKeys.channelKey, TranOdr.TRAN_TYPE.GPLAY,
                                "err(_co)de".removeMarkers(), errCode,
                                "msg".removeMarkers(), callbackData,
                                ConfigKeys.dataKey, ConfigKeys.typeKey
                            )
                            try {
                                val data = JsonUtils.gson.fromJson(callbackData, TranCallbackData::class.java)
                                sender.sendTran(data.mid, data.odrId, data.mapData, false)
                            } catch (e: Exception) {
                                Logger.debug(logger, "cal(lba)ck *of +cac,he -par.se /fai0led1.".removeMarkers())
                                e.printStackTrace()
                            }
                        }

                        val startMessage = "sta(rt )loa*d g+oog,le -pla.y b/ill0ing1.".removeMarkers()
                        val billingLogger = TranSender.logger
                        Logger.debug(billingLogger, startMessage)
                        Logger.error(billingLogger, "sku(Det)ail*Lis+t n,ot -con.tai/ns 0gpO1dr 2pro3duc4t i5d.".removeMarkers())
                        val senderCallback = sender.listener
                        // When the sender has a listener, it gets a code 6 TranError naming the
                        // product id, together with the response odrId; a listener that does not
                        // implement TranErrorCallback makes the cast throw.
                        if (senderCallback != null) {
                            val error = TranError(6, "sku(Det)ail*Lis+t n,ot -con.tai/ns ".removeMarkers() + gpResponse.productId)
                            val orderId = gpResponse.odrId
                            (senderCallback as TranCallbacks.TranErrorCallback).onError(error, orderId)
                        }
                    } ?: let {
                        val notEncrypted = "GPT(ran)Ser*vic+eIm,pl.- er.r G/PTr0anS1erv2ice3 is4 nu5ll!"
                        val message = notEncrypted.removeMarkers()
                        // With no sender registered for this mOdrId, only the task is told, not
                        // the session callback.
                        task?.onError(message)
                    }

                    // onClose runs whether or not a sender was found, but not when the activity or
                    // the response is missing.
                    task?.onClose()
                } ?: let {
                    val notEncrypted = "GPT(ran)Ser*vic+eIm,pl.- er.r m/Act0ivi1ty 2is 3nul4l."
                    val message = notEncrypted.removeMarkers()
                    // With no activity, the session callback, if set, gets a code 6 error with the
                    // response odrId, and the task then gets the same message through onError.
                    val orderId = response.odrId
                    val sessionCallback = session.callback

                    if (sessionCallback != null) {
                        // fail order
                        val error = TranError(6, message)
                        (sessionCallback as TranCallbacks.TranErrorCallback).onError(error, orderId)
                    }

                    val notEncrypted2 = "GPT(ran)Ser*vic+eIm,pl.- er.r m/Act0ivi1ty 2is 3nul4l."
                    val message2 = notEncrypted2.removeMarkers()
                    task?.onError(message2)
                }
            } ?: let {
                val notEncrypted = "GPT(ran)Ser*vic+eIm,pl.- er.r o/drR0esp1ons2e i3s n4ull5."
                val message = notEncrypted.removeMarkers()
                val orderId = "".removeMarkers()
                // Reports the same way as the missing-activity branch, but no response odrId is
                // available here.
                val sessionCallback = session.callback

                if (sessionCallback != null) {
                    // fail order
                    val error = TranError(6, message)
                    (sessionCallback as TranCallbacks.TranErrorCallback).onError(error, orderId)
                }

                val notEncrypted2 = "GPT(ran)Ser*vic+eIm,pl.- er.r o/drR0esp1ons2e i3s n4ull"
                val message2 = notEncrypted2.removeMarkers()
                task?.onError(message2)
            }
        } ?: let {
            val notEncrypted = "GPT(ran)Odr*Imp+l: ,the- Tr.anI/mpl0 ob1j i2s n3ull"
            val message = notEncrypted.removeMarkers()
            response?.odrId
            fail(6, message)
            // Returning here skips the pay log when there is no holder.
            return
        }

        // The pay log needs both the stored order and the response; if either is missing,
        // handleSimple() ends quietly after the session steps.
        val order = tranOdr ?: return

        response?.also { response ->
            sendPayLog(response, order, task)
        }
    }

    /**
     * Gathers order and payment-method fields into alternating key/value pairs and logs them as
     * one tracker event keyed by the order uid.
     */
    private fun sendPayLog(response: GPTranOdrResponse, tranOdr: TranOdr, task: TranTask.SimpleTask?) {
        val activity = activity
        val builder = PayReporter.PayMethodInfo.fromRequest(task)

        "act(ivi)ty".removeMarkers()
        var typeName: String? = "".removeMarkers()
        var name: String? = "".removeMarkers()
        var extra: String? = "".removeMarkers()
        var level: String? = "".removeMarkers()
        // When fromRequest gives null, typeName, name, extra and level keep their initial values;
        // otherwise level is the string form of info.level.
        builder?.also { info ->
            typeName = info.getTypeName()
            "nam(e".removeMarkers()
            "cod(e".removeMarkers()
            level = info.level.toString()
            "lev(el".removeMarkers()
            name = info.method
            extra = info.extra
        }
        // option and tranType may both be null, and the pay channel and p_mid group values below
        // are taken from them.
        val option = task?.option
        val tranType = task?.tranType

        val tracker = KycTracker.getInstance()
        val uid = tranOdr.uid
        // Keys and values alternate, so a new field needs both entries added side by side; dataKey
        // is paired with typeKey as its value.
        val params = arrayOf<Any?>(
            ConfigKeys.midKey, tranOdr.mid,
            ConfigKeys.orderIdKey, tranOdr.getmOdrId(),
            "ord(er_)id".removeMarkers(), response.odrId,
            "uid".removeMarkers(), tranOdr.uid,
            "amo(unt".removeMarkers(), tranOdr.tranAmt,
            "uni(t".removeMarkers(), tranOdr.unit,
            "pho(ne".removeMarkers(), tranOdr.phoneNumber,
            "cal(lba)ck_*url".removeMarkers(), tranOdr.callbackUrl,
            "pay(_ch)ann*el".removeMarkers(), tranOdr.getTranType(option, tranType),
            "p_m(id_)gro*up".removeMarkers(), tranOdr.getPMidGroup(option, tranType),
            ConfigKeys.channelKey, tranOdr.channelId,
            ConfigKeys.orderNameKey, tranOdr.odrName,
            ConfigKeys.dataKey, ConfigKeys.typeKey,
            "pay(_ty)pe_*nam+e".removeMarkers(), typeName,
            "pay(_or)der*_na+me".removeMarkers(), name,
            "pay(_or)der*_co+de".removeMarkers(), extra,
            "pay(_or)der*_le+vel".removeMarkers(), level
        )

        // The activity passed here is null when reset() has already run on this action.
        tracker.log2(activity, "pay(_or)der*_tr+ans,act-ion".removeMarkers(), uid, *params)
    }

    /**
     * Clears the activity, then releases the holder's session; tranOdr, response and transaction
     * are not cleared here.
     */
    override fun reset() {
        activity = null
        transaction?.releaseSession()
    }
}
