/*
 * Runs one IPU payment for a TranOdr in two phases. start() marks the order as IPU and posts an
 * order request built from the order and task. When a successful answer's order id and amount
 * match the order, start() creates or reuses an IpuTransaction and calls task.onReset().
 * handleIpu() then opens the answer's deeplink in another app, or falls back to the service's
 * startPayment, and logs an analytics event. handleActive() starts a SendTranParamRequest for the
 * stored answer. The tranOdr, odrResponse and service fields carry state between these calls, so
 * start() must succeed before handleIpu() or handleActive() can do work, and reset() drops the
 * activity and callback references.
 */
package app.ipu

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.util6.Logger
import app.net5.ApiClient as ApiPaths
import app.request2.RequestData
import app.request2.ResponseListener
import app.payment.report.OdrParamsBuilder
import app.payment.report.PayReporter
import app.process2.TranServiceBuilder
import app.pay.ipu.IpuOrderQueryTask
import app.text.StringDecoder as TextCodec
import analytics2.EventLogger as KycTracker
import app.transaction.PaySdk
import app.transaction.TransactionManager as SdkConfig
import app.transaction.task.TranTask
import app.transaction.task.TranTaskHandler
import app.transaction2.TranCallback
import com.renvero.ipu.network.IPUOdrResponse
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.model.TranOdr
import java.util.TreeMap
import wallet.request.SendTranParamRequest

/**
 * Failures go through the inherited fail(code, message) with code 5, 6 or 8. The handleSimple,
 * handleCard and handleOption paths always use code 6.
 */
class IpuTranHandler(activity: Activity, cb: TranCallback) : TranTaskHandler(activity, cb) {

    /**
     * Set on every start() call, even to null. The success listener compares answers against this
     * field, so a later start() changes what an earlier pending answer is checked against.
     */
    var tranOdr: TranOdr? = null

    /**
     * Stored on every success callback, including null and failed answers. handleIpu logs
     * analytics only while this and tranOdr are both non-null.
     */
    var odrResponse: IPUOdrResponse? = null

    /**
     * Created lazily on the first answer that passes every check, then reused. A reused instance
     * keeps the activity and callback it was built with.
     */
    var service: IpuTransaction? = null

    override fun start(order: TranOdr?, task: TranTask?) {
        tranOdr = order
        // A null order sends no request and reports nothing; only tranOdr is cleared.
        if (order != null) {

            order.setTranType(TranOdr.TRAN_TYPE.IPU)
            val listener = object : ResponseListener<IPUOdrResponse> {
                override fun onSuccess(response: IPUOdrResponse?) {
                    odrResponse = response
                    // Failure codes map as follows. A null answer gives 5. An unsuccessful answer
                    // gives 8 if it is an order error with a message, 5 with its message
                    // otherwise, or 5 with the default text if it has no message.
                    if (response == null) {
                        val serverError = TextCodec.decode("IPU(Odr)Imp*l: +ser,ver- er.ror/, t0ry 1it 2lat3er.")
                        TextCodec.decode("")
                        fail(5, serverError)
                    } else if (!response.isSuc) {
                        val msg = response.msg
                        if (response.isOdrError && !msg.isNullOrEmpty()) {
                            TextCodec.decode("")
                            fail(8, msg)
                        } else if (!msg.isNullOrEmpty()) {
                            TextCodec.decode("")
                            fail(5, msg)
                        } else {
                            val serverError = TextCodec.decode("IPU(Odr)Imp*l: +ser,ver- er.ror/, t0ry 1it 2lat3er.")
                            TextCodec.decode("")
                            fail(5, serverError)
                        }
                    } else if (response.getMOdrId() != tranOdr?.getmOdrId()) {
                        response.odrId
                        fail(6, TextCodec.decode("IPU(Odr)Imp*l: +the, mO-drI.d n/ot 0sam1e i2n r3esp4ons5e a6nd 7tra8nOd9r."))
                    } else if (response.tranAmt != tranOdr?.tranAmt) {
                        response.odrId
                        fail(6, TextCodec.decode("IPU(Odr)Imp*l: +the, tr-anA.mt /not0 sa1nme2 in3 re4spo5nse6 an7d t8ran9Odr:."))
                    } else {

                        // The builder only carries the handler's callback through; the cast hands
                        // that same object to the new IpuTransaction.
                        if (service == null) {
                            val builder = TranServiceBuilder()
                            builder.callback = callback
                            TextCodec.decode("Bui(lde)r()*.se+tTr,anI-mpl.Lis/\u2026Tr0anI1mpl2Lis3ten4er)5.bu6ild7()")
                            val impl = IpuTransaction()
                            service = impl
                            impl.activity = activity
                            impl.callback = builder.callback as TranCallback?
                        }

                        if (service == null) {
                            val msg = TextCodec.decode("IPU(Odr)Imp*l: +the, tr-anS.erv/ice0Imp1l o2bj 3is 4nul5l.")
                            odrResponse?.odrId
                            fail(6, msg)
                        } else if (tranOdr == null) {
                            val msg = TextCodec.decode("IPU(Odr)Imp*l: +the, tr-anO.der/ ob0j i1s n2ull")
                            odrResponse?.odrId
                            fail(6, msg)
                        } else {
                            // The service takes the stored answer and order here. task.onReset()
                            // runs only on this fully checked path, so a failed answer never
                            // resets the task.
                            service?.also { impl ->
                                impl.response = odrResponse
                                impl.order = tranOdr
                                task?.onReset()
                            }
                        }
                    }

                }
                // An exception with no message fails with code 5 and the default text.
                override fun onError(e: Exception?) {
                    if (!e?.message.isNullOrEmpty()) {
                        val msg = e?.message
                        TextCodec.decode("")
                        fail(5, msg)
                    } else {
                        fail(5, TextCodec.decode("IPU(Odr)Imp*l: +ser,ver- er.ror/, t0ry 1it 2lat3er."))
                    }
                }
            }
            TextCodec.decode("tra(nOd)r")
            val request = RequestData<IPUOdrResponse>()
            // When SdkConfig reports initialized, the request goes to TEST_HOST; otherwise it goes
            // to HOST. The path is IPU_ODR_PATH in both cases.
            if (SdkConfig.INSTANCE.initialized) {
                request.prefix = ApiPaths.TEST_HOST
                request.suffix = ApiPaths.IPU_ODR_PATH
            } else {
                request.prefix = ApiPaths.HOST
                request.suffix = ApiPaths.IPU_ODR_PATH
            }
            request.token = order.uid
            request.callback = listener
            // A TreeMap iterates its parameters in key order, whatever order OdrParamsBuilder adds
            // them in.
            val params = TreeMap<String, String>()
            OdrParamsBuilder.fillParams(order, task, TranOdr.TRAN_TYPE.IPU, params)
            request.params = params
            // IpuOrderQueryTask is this order request: it marks a parsed answer with status 1 when
            // the request's status is 1.
            IpuOrderQueryTask(activity, request, ApiPaths.IPU_ODR_PATH).start()
        }


    }

    /**
     * This always rejects with code 6 and never touches the service.
     */
    override fun handleSimple(simpleTask: TranTask.SimpleTask?) {
        val msg = TextCodec.decode("ipu( no)t s*upp+ort, si-mpl.e")
        odrResponse?.odrId
        fail(6, msg)
    }

    override fun handleCard(cardTask: TranTask.CardTask?) {
        val msg = TextCodec.decode("ipu( no)t s*upp+ort, ca-rd")
        odrResponse?.odrId
        fail(6, msg)
    }

    override fun handleIpu(ipuTask: TranTask.IpuTask?) {
        // The local odrResponse shadows the field and reads the service's stored answer. Errors
        // here go to the service callback with a TranError of code 6 and to ipuTask.onError; they
        // do not go through fail().
        service?.apply {

            val odrResponse = this.response
            if (null == odrResponse) {
                var msg = TextCodec.decode("IPU(Ser)vic*eIm+pl:, od-rRe.sp /is 0nul1l")
                val odrId = TextCodec.decode("")
                (callback as TranCallback?)?.onError(TranError(6, msg), odrId)
                ipuTask?.onError(TextCodec.decode("IPU(Ser)vic*eIm+pl:, od-rRe.sp /is 0nul1l"))
            } else if (null == activity) {
                // After reset() the activity is null and so is the callback, so only
                // ipuTask.onError is notified.
                var msg = TextCodec.decode("IPU(Ser)vic*eIm+pl:, ac-tiv.ity/ is0 nu1ll.")
                (callback as TranCallback?)?.onError(TranError(6, msg), odrResponse.odrId)
                ipuTask?.onError(TextCodec.decode("IPU(Ser)vic*eIm+pl:, ac-tiv.ity/ is0 nu1ll."))
            } else  if (!TextUtils.isEmpty(odrResponse.deeplink)) {

                Logger.debug(IpuTransaction.logTag, TextCodec.decode("dee(pli)nk:* ") + odrResponse.deeplink)
                // Below API 30 the code looks up the handlers and prefers one whose package name
                // equals ipuTask.tranType. From API 30 on, package visibility rules can hide other
                // apps from queryIntentActivities, so the link is launched directly. For example,
                // API 29 takes the lookup branch and API 33 takes the direct launch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val intent = Intent()
                    intent.action = TextCodec.decode("and(roi)d.i*nte+nt.,act-ion..VI/EW")
                    intent.data = Uri.parse(odrResponse.deeplink)

                    var supportedIntent = false;
                    var resolvedInfo: ResolveInfo? = null

                    // Look for the installed app whose package the task names
                    var pkgManager = PaySdk.application.packageManager.queryIntentActivities(intent, 0)
                    var resolvedInfos = pkgManager.iterator()
                    while (resolvedInfos.hasNext()) {
                        val info = resolvedInfos.next()
                        Logger.debug(IpuTransaction.logTag, info.activityInfo.packageName)
                        // If ipuTask is null, no package matches and the code falls back to
                        // startPayment.
                        if (info.activityInfo.packageName.equals(ipuTask?.tranType)
                        ) {
                            supportedIntent = true
                            resolvedInfo = info
                            break
                        }
                    }
                    if (!supportedIntent) {
                        this.startPayment(ipuTask)
                    } else {
                        resolvedInfo?.let {
                            with(it) {
                                // Setting the class makes the intent explicit, so the matched app
                                // opens without a chooser. After the launch, the task is closed.
                                intent.setClassName(activityInfo.packageName, activityInfo.name)
                                Logger.debug(IpuTransaction.logTag, TextCodec.decode("Pre( se)lec*ted+ ap,p p-ack.age/ ") + PaySdk.application.packageManager.getApplicationLabel(activityInfo.applicationInfo))
                            }
                            // The result returns to the activity's onActivityResult with request
                            // code 10005.
                            activity?.startActivityForResult(intent, 10005)
                            ipuTask?.onClose()
                        } ?: this.startPayment(ipuTask)

                    }

                } else {
                    Logger.debug(IpuTransaction.logTag, TextCodec.decode("sta(rt )ipu* tr+an ,dir-ect.ly"))
                    val i = Intent(TextCodec.decode("and(roi)d.i*nte+nt.,act-ion..VI/EW"), Uri.parse(this.response?.deeplink))
                    try {
                        activity?.startActivityForResult(i, 10005)
                        ipuTask?.onClose()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.error(IpuTransaction.logTag, TextCodec.decode("not( fo)und* ip+u a,pp!"))
                        this.startPayment(ipuTask)
                    }
                }
            } else if (!TextUtils.isEmpty(odrResponse.getJumpUrl())) {
                Logger.debug(IpuTransaction.logTag, TextCodec.decode("jum(pUr)l: ") + odrResponse.getJumpUrl())


                this.startPayment(ipuTask)
            } else {
                var msg = TextCodec.decode("IPU(Ser)vic*eIm+pl:, de-epl.ink/ an0d u1rl 2is 3nul4l.")
                (callback as TranCallback?)?.onError(TranError(6, msg), odrResponse.odrId)
                ipuTask?.onError(TextCodec.decode("IPU(Ser)vic*eIm+pl:, de-epl.ink/ an0d u1rl 2is 3nul4l."))
            }

        } ?: run {

            // With no service, the return skips the analytics below.
            val msg = TextCodec.decode("IPU(Odr)Imp*l: +the, IP-USe.rvi/ceI0mpl1 is2 nu3ll")
            odrResponse?.odrId
            fail(6, msg)
            return
        }


        // This runs after any branch above, including the service error branches, as long as the
        // handler's own order and answer fields are non-null.
        tranOdr?.also {order ->
            odrResponse?.also { odr ->

                val payMethod = PayReporter.PayMethodInfo.fromRequest(ipuTask)
                TextCodec.decode("act(ivi)ty")
                var payChannelName = TextCodec.decode("")
                var odrName = TextCodec.decode("")
                var odrCode = TextCodec.decode("")
                var payLevel = TextCodec.decode("")

                // If PayMethodInfo yields null, the four payment fields keep their initial decoded
                // values.
                if (payMethod != null) {
                    payChannelName = payMethod.getTypeName()
                    TextCodec.decode("nam(e")
                    TextCodec.decode("cod(e")
                    payLevel = payMethod.level.toString()
                    TextCodec.decode("lev(el")
                    odrName = payMethod.method
                    odrCode = payMethod.extra
                }

                val option = ipuTask?.option
                val tranType = ipuTask?.tranType
                // The arguments are the activity, an event name and the uid, followed by
                // alternating key and value pairs. The channel and group values depend on the
                // task's option and tranType.
                KycTracker.getInstance().log2(activity,
                    TextCodec.decode("pay(_or)der*_tr+ans,act-ion"),

                    order.uid,
                    TextCodec.decode("gam(e_p)ay_*mid"),
                    order.mid,
                    TextCodec.decode("m_o(rde)r_i*d"),
                    order.getmOdrId(),
                    TextCodec.decode("ord(er_)id"),
                    odr.odrId,
                    TextCodec.decode("uid"),
                    order.uid,
                    TextCodec.decode("amo(unt"),
                    order.tranAmt,
                    TextCodec.decode("uni(t"),
                    order.unit,
                    TextCodec.decode("pho(ne"),
                    order.phoneNumber,
                    TextCodec.decode("cal(lba)ck_*url"),
                    order.callbackUrl,
                    TextCodec.decode("pay(_ch)ann*el"),
                    order.getTranType(option, tranType),
                    TextCodec.decode("p_m(id_)gro*up"),
                    order.getPMidGroup(option, tranType),
                    TextCodec.decode("cha(nne)l_i*d"),
                    order.channelId,
                    TextCodec.decode("ord(er_)nam*e"),
                    order.getOdrName(),
                    TextCodec.decode("pay(_sd)k_a*nm"),
                    TextCodec.decode("pay(_sd)k"),
                    TextCodec.decode("pay(_ty)pe_*nam+e"),
                    payChannelName,
                    TextCodec.decode("pay(_or)der*_na+me"),
                    odrName,
                    TextCodec.decode("pay(_or)der*_co+de"),
                    odrCode,
                    TextCodec.decode("pay(_or)der*_le+vel"),
                    payLevel

                )


            }
        }


    }

    /**
     * This always rejects with code 6, like the simple and card paths.
     */
    override fun handleOption(extraTask: TranTask.OptionTask?) {
        val msg = TextCodec.decode("ipu( no)t s*upp+ort, op-tio.n")
        odrResponse?.odrId
        fail(6, msg)
    }

    /**
     * This does nothing unless a service exists with a stored answer and an activity. Before a
     * successful start(), or after reset(), the call does nothing.
     */
    override fun handleActive() {
        service?.apply {
            this.response?.also { odrResponse ->
                if (null != service?.activity) {
                    val odrId = odrResponse.odrId
                    val inputParams = mutableMapOf<String, String?>()

                    // The order id is passed in two argument positions, the parameter map is
                    // empty, and the reply goes to an IpuResponseCallback bound to this service.
                    SendTranParamRequest.create(this.activity,
                        this.response?.mid,
                        this.response?.odrId,
                        odrId,
                        TranOdr.TRAN_TYPE.IPU,
                        inputParams,
                        this.response?.uid,
                        IpuResponseCallback(this)).start()
                }
            }
        }
    }

    /**
     * This clears the activity references and the service callback, but keeps the service, the
     * order and the answer. A later handleActive() therefore does nothing, and a later handleIpu()
     * fails through ipuTask only.
     */
    override fun reset() {
        activity = null

        service?.apply {
            this?.activity = null
            this?.callback = null
        }
    }

}
