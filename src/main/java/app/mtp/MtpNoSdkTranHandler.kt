/*
 * Sends one payment order to the server, checks the reply, then dispatches the follow-up by task
 * type. start sends the order request through ApiRequest. Its listener validates the response,
 * creates the MtpNoSdkPayment service once, and stores the response and order on it before calling
 * task.onReset. The handle methods then read that shared service, its response and its activity to
 * launch an external app, start a payment or send transaction parameters. Failures go through fail
 * with a numeric code, and reset drops activity and callback references but keeps the service and
 * saved response.
 */
package app.mtp

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.payment.report.OdrParamsBuilder
import app.payment.report.PayReporter
import app.pay.tran.TranPlugin
import app.process2.TranServiceBuilder
import app.request2.ApiRequest
import app.request2.RequestData
import app.request2.ResponseListener
import app.text.AppHelper
import app.text.StringDecoder.s
import app.transaction.PaySdk
import app.transaction.TransactionManager
import app.transaction.task.TranTask
import app.transaction.task.TranTaskHandler
import app.transaction2.TranCallback
import app.util6.Logger
import app.util6.Logger.LogTag
import com.renvero.mtpnosdk.network.MtpNoSdkOdrResponse
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.model.TranOdr
import com.renvero.yapsdk.yap.model.TranOption
import wallet.request.SendTranParamRequest
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * The constructor only forwards the activity and callback to TranTaskHandler. The state below is
 * filled in by start and its response listener, so the handle methods find the service null and
 * fail with code 6 until a response has passed every check.
 */
class MtpNoSdkTranHandler(
    activity: Activity?,
    callback: TranCallback?
) : TranTaskHandler(activity, callback) {
    /**
     * Set on every start call, even when odr is null, and read back by the listener and by each
     * launcher call.
     */
    var tranOdr: TranOdr? = null
    /**
     * Stays null until onSuccess runs, so the launcher calls in the handle methods are skipped
     * before then.
     */
    var odrResponse: MtpNoSdkOdrResponse? = null
    /**
     * Created only on the first response that gets past the uid checks. Later start calls reuse it
     * and only overwrite its response and tranOdr.
     */
    var service: MtpNoSdkPayment? = null

    /**
     * With a null odr no request is sent and the task gets no callback, although the tranOdr field
     * is still cleared.
     */
    override fun start(odr: TranOdr?, task: TranTask?) {
        this.tranOdr = odr
        if (odr != null) {
            odr.setTranType(TranOdr.TRAN_TYPE.MTP)
            // Checks run in order: response present, success flag, uid match, service, order. The
            // first failure calls fail and returns, and only a full pass reaches task.onReset.
            val listener: ResponseListener<MtpNoSdkOdrResponse?> = object :
                ResponseListener<MtpNoSdkOdrResponse?> {
                override fun onSuccess(response: MtpNoSdkOdrResponse?) {
                    odrResponse = response as MtpNoSdkOdrResponse?
                    if (odrResponse == null) {
                        val msg =
                            s("Mtp(NoS)dkO*drI+mpl,: s-erv.er /err0or,1 tr2y i3t l4ate5r.")
                        fail(5, msg)
                        return
                    }
                    // Code 8 is used only when isOdrError is set and msg is non-empty. For
                    // example, isOdrError true with an empty msg gives code 5 with the default
                    // text, and isOdrError false with a msg gives code 5 with that msg.
                    if (!odrResponse!!.isSuc) {
                        val msg = odrResponse!!.msg
                        if (odrResponse!!.isOdrError && !msg.isNullOrEmpty()) {
                            fail(8, msg)
                        } else {
                            if (msg.isNullOrEmpty()) {
                                val errorMsg =
                                    s("Mtp(NoS)dkO*drI+mpl,: s-erv.er /err0or,1 tr2y i3t l4ate5r.")
                                fail(5, errorMsg)
                            } else {
                                fail(5, msg)
                            }
                        }
                        return
                    }
                    //检查uid
                    if (odrResponse != null && (!TextUtils.isEmpty(odrResponse!!.jumpUrl) && !TextUtils.isEmpty(
                            odrResponse!!.sdkType
                        ))
                    ) {
                        Logger.debug(
                            logger,
                            s("Mtp(NoS)dkO*drI+mpl,: j-ump. to/ ur0l t1o f2ini3sh!")
                        )
                    } else {
                        // Reached when jumpUrl or sdkType is empty. The response uid must then be
                        // non-empty and equal to the order uid that was sent as the request token.
                        // When both are set, the uid checks are skipped entirely.
                        val _uid = odrResponse!!.uid
                        if (_uid == null || _uid.isEmpty()) {
                            val errorMsg =
                                s("Mtp(NoS)dkO*drI+mpl,: T-he .uid/ of0 th1e o2drR3esp4ons5e i6s e7mpt8y.")
                            fail(5, errorMsg)
                            return
                        }
                        if (tranOdr == null || tranOdr!!.uid == null || tranOdr!!.uid.isEmpty()) {
                            val errorMsg =
                                s("Mtp(NoS)dkO*drI+mpl,: t-he .tra/nOd0r o1bj 2uid3 is4 em5pty6.")
                            fail(6, errorMsg)
                            return
                        }
                        // A null response uid never gets here, because the empty check above
                        // already failed it with code 5.
                        if (tranOdr!!.uid != odrResponse!!.uid) {
                            val errorMsg =
                                s("Mtp(NoS)dkO*drI+mpl,: T-he .uid/ of0 th1e t2ran3Odr4 no5t e6qua7l r8esp9ons:e's; ui<d.")
                            fail(6, errorMsg)
                            return
                        }
                    }
                    // The builder takes this handler's callback only when the service is first
                    // built, so later starts keep the first callback.
                    if (service == null) {
                        val builder = TranServiceBuilder()
                        builder.callback = callback
                        service = MtpNoSdkPayment()
                        service!!.init(activity, builder)
                    }
                    if (service == null) {
                        val msg =
                            s("Mtp(NoS)dkO*drI+mpl,: t-he .tra/nSe0rvi1ceI2mpl3 ob4j i5s n6ull7.")
                        fail(6, msg)
                        return
                    }
                    if (tranOdr == null) {
                        val msg = s("Mtp(NoS)dkO*drI+mpl,: t-he .tra/nOd0r o1bj 2is 3nul4l")
                        fail(6, msg)
                        return
                    }
                    //save
                    service!!.response = odrResponse
                    // The local copy shadows the field, so the lines below use one non-null value.
                    val tranOdr = tranOdr!!
                    service!!.tranOdr = tranOdr
                    // Copies the order's mid onto the response; handleActive later passes it on as
                    // mMid.
                    odrResponse!!.setMMid(tranOdr.mid)
                    // Called last, after the service holds both the response and the order.
                    task?.onReset()
                }

                // An exception with no message fails with code 5 and the default text.
                override fun onError(e: Exception?) {
                    val message = e?.message
                    if (message.isNullOrEmpty()) {
                        val errorMsg =
                            s("Mtp(NoS)dkO*drI+mpl,: s-erv.er /err0or,1 tr2y i3t l4ate5r.")
                        fail(5, errorMsg)
                        return
                    }
                    fail(5, message)
                }
            }
            val data = RequestData<MtpNoSdkOdrResponse?>()
            // An initialized TransactionManager switches the suffix to ENCRYPTED, otherwise PLAIN.
            // The prefix is DEFAULT either way.
            if (TransactionManager.INSTANCE.initialized) {
                data.suffix = ApiRequest.ENCRYPTED
                data.prefix = ApiRequest.DEFAULT
            } else {
                data.suffix = ApiRequest.PLAIN
                data.prefix = ApiRequest.DEFAULT
            }
            // The order uid is also the request token, and it is the value later compared with the
            // response uid.
            data.token = odr.uid
            data.callback = listener
            // The TreeMap keeps parameters sorted by key, whatever order fillParams and the
            // IpuTask extra add them in.
            val params = TreeMap<String, String>()
            OdrParamsBuilder.fillParams(odr, task, TranOdr.TRAN_TYPE.MTP, params)
            // Only IpuTask requests carry this extra parameter.
            if (task is TranTask.IpuTask) {
                params[s("nee(d_u)pi_*lin+k")] = s("1")
            }
            data.params = params
            val request = ApiRequest(activity, data, ApiRequest.DEFAULT)
            request.start()
        }
    }

    /**
     * Returns silently, with no error reported, unless the service, its response and its activity
     * are all present.
     */
    override fun handleActive() {
        if (service == null || service!!.response == null || service!!.activity == null) {
            return
        }
        val odrId = service!!.response!!.odrId
        val tranParamsMap = LinkedHashMap<String, String>()
        // The response odrId fills two argument positions and the parameter map is empty. The uid
        // and mMid come from what onSuccess saved.
        val request: SendTranParamRequest = SendTranParamRequest.create(
            service!!.activity, service!!.response!!.mMid,
            service!!.response!!.odrId, odrId, TranOdr.TRAN_TYPE.MTP,
            tranParamsMap, service!!.response!!.uid,
            MtpResponseCallback(service!!)
        )
        request.start()
    }

    /**
     * Each failed check reports through reportError and task.onError, but return@apply only leaves
     * the apply block, so the launcher call at the end still runs when tranOdr and odrResponse are
     * set. Only a null service takes the elvis branch, because apply returns the service itself.
     */
    override fun handleIpu(task: TranTask.IpuTask?) {
        service?.apply {
            if (response == null) {
                val msg = s("Mtp(NoS)dkS*erv+ice,: o-drR.esp/ is0 nu1ll")
                val odrId = s("")
                reportError(msg, odrId)
                task?.onError(s("Mtp(NoS)dkS*erv+ice,: o-drR.esp/ is0 nu1ll"))
                return@apply
            }
            if (activity == null) {
                val msg = s("Mtp(NoS)dkS*erv+ice,: a-cti.vit/y i0s n1ull")
                val odrId = response!!.odrId
                reportError(msg, odrId)
                task?.onError(s("Mtp(NoS)dkS*erv+ice,: a-cti.vit/y i0s n1ull"))
                return@apply
            }
            if (TextUtils.isEmpty(response!!.deeplink)) {
                val msg = s("Mtp(NoS)dkS*erv+ice,: i-pu .lin/k i0s n1ull2.")
                reportError(msg, response?.odrId)
                task?.onError(s("Mtp(NoS)dkS*erv+ice,: i-pu .lin/k i0s n1ull2."))
                return@apply
            }
            Logger.debug(MtpNoSdkPayment.logger, "${response!!.deeplink}${s("ipu( li)nk:* ")}")
            // Below API level 30 the target app is found explicitly through the package manager.
            // From 30 on, the implicit VIEW intent is started directly and a launch failure is
            // caught instead.
            if (Build.VERSION.SDK_INT < 30) {
                val i = Intent()
                i.action = s("and(roi)d.i*nte+nt.,act-ion..VI/EW")
                val uri = Uri.parse(response!!.deeplink)
                i.data = uri
                val pm = PaySdk.application.packageManager
                // Collect all of the ResolveInfo objects for all of the responding apps.
                val activities = pm.queryIntentActivities(i, 0)
                var flag = false
                var resolveInfo: ResolveInfo? = null
                // The first activity whose package name equals task.tranType is chosen. With a
                // null task the comparison never matches, so the result is the client-not-found
                // error.
                for (info in activities) {
                    Logger.debug(MtpNoSdkPayment.logger, info.activityInfo.packageName)
                    if (task?.tranType == info.activityInfo.packageName) {
                        flag = true
                        resolveInfo = info
                        break
                    }
                }
                if (flag) {
                    // Without a task the launch is still reported as an error, like a missing ResolveInfo.
                    resolveInfo?.let {
                        val activityInfo = it.activityInfo
                        // Setting the class name makes the intent explicit, so only the matched
                        // activity receives it.
                        i.setClassName(activityInfo.packageName, activityInfo.name)
                        Logger.debug(
                            MtpNoSdkPayment.logger,
                            (PaySdk.application.packageManager.getApplicationLabel(
                                it.activityInfo.applicationInfo
                            )).toString() + s("Pre( se)lec*ted+ ap,p p-ack.age/ ")
                        )
                        // task.onClose follows the launch call. If activity is null,
                        // startActivityForResult is skipped but onClose still runs.
                        activity?.startActivityForResult(i, 10005);
                        task?.onClose()
                    } ?: run {
                        val msg = s("Mtp(NoS)dkS*erv+ice,: i-pu .cli/ent0Res1olv2eIn3fo 4is 5nul6l.")
                        reportError(msg, response?.odrId)
                        task?.onError(s("Mtp(NoS)dkS*erv+ice,: i-pu .cli/ent0Res1olv2eIn3fo 4is 5nul6l."))
                    }
                } else {
                    val msg = s("Mtp(NoS)dkS*erv+ice,: i-pu .cli/ent0 no1t f2oun3d.")
                    reportError(msg, response?.odrId)
                    task?.onError(s("Mtp(NoS)dkS*erv+ice,: i-pu .cli/ent0 no1t f2oun3d."))
                }
            } else {
                Logger.debug(MtpNoSdkPayment.logger, s("sta(rt )ipu* tr+an ,dir-ect.ly"))
                val i = Intent(
                    s("and(roi)d.i*nte+nt.,act-ion..VI/EW"),
                    Uri.parse(response!!.deeplink)
                )
                // Any exception from startActivityForResult is caught, so onClose is skipped and
                // the error is reported instead.
                try {
                    activity?.startActivityForResult(i, 10005);
                    task?.onClose()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    val msg = s("Mtp(NoS)dkS*erv+ice,: n-ot .fou/nd 0ipu1 ap2p!")
                    reportError(msg, response?.odrId)
                    task?.onError(s("Mtp(NoS)dkS*erv+ice,: n-ot .fou/nd 0ipu1 ap2p!"))
                }
            }
        } ?: let {
            val msg = s("Mtp(NoS)dkO*drI+mpl,: t-he .tra/nSe0rvi1ceI2mpl3 is4 nu5ll")
            fail(6, msg)
            return
        }
        // Runs after the block above whether its checks failed or an app was launched; only the
        // null-service branch returns before it.
        if (tranOdr != null && odrResponse != null) {
            TranPlugin.Launcher.launch(activity, tranOdr, odrResponse, PayReporter.PayMethodInfo.fromRequest(task), task)
        }
    }

    /**
     * The elvis branch runs when the run block yields null, which includes a null service. It then
     * fails with code 6 and skips the launcher.
     */
    override fun handleSimple(info: TranTask.SimpleTask?) {
        service?.run {
            startPayment(info)
        }?: let {
            val msg = s("Mtp(NoS)dkO*drI+mpl, th-e t.ran/Ser0vic1eIm2pl 3is 4nul5l.")
            fail(6, msg)
            return
        }
        if (tranOdr != null && odrResponse != null) {
            TranPlugin.Launcher.launch(activity, tranOdr, odrResponse, PayReporter.PayMethodInfo.fromRequest(info), info)
        }
    }

    /**
     * There are three outcomes. An empty tranType reports an error, MELRIVO goes through a support
     * check, and any other option is reported as unsupported. Because apply returns the service,
     * all three continue to the launcher call.
     */
    override fun handleOption(task: TranTask.OptionTask?) {
        service?.apply {
            if (TextUtils.isEmpty(task?.tranType)) {
                val text = s("Mtp(NoS)dkS*erv+ice,Imp-l. .err/ ta0sk 1cod2e i3s n4ull5.:")
                val msg = "${task?.option}${text}"
                reportError(
                    msg,
                    if (response == null) null else response!!.odrId
                )
                task?.onError("${task?.option}${s("Mtp(NoS)dkS*erv+ice,Imp-l. .err/ ta0sk 1cod2e i3s n4ull5.")}")
            } else if (task != null && task.option == TranOption.MELRIVO) {
                //检查是否支持该类型
                val walletSupport = handler?.acceptsOption(TranOption.MELRIVO, task.tranType) == true
                if (!walletSupport) {
                    val msg =
                        "${task.odrData}${s("Mtp(NoS)dkS*erv+ice,Imp-l: .err/ Wa0lts1 is2 no3t s4upp5ort6 ")}"
                    reportError(
                        msg,
                        if (response == null) null else response!!.odrId
                    )
                    task.onError("${task.odrData}${s("Mtp(NoS)dkS*erv+ice,Imp-l: .err/ Wa0lts1 is2 no3t s4upp5ort6 ")}")
                    return@apply
                }
                // Of the supported MELRIVO tranTypes, only this single value starts a payment. The
                // others do nothing inside apply and still reach the launcher below.
                if (AppHelper.s("100(6") == task.tranType) {
                    startPayment(task)
                }
            } else {
                val msg = s("Mtp(NoS)dkS*erv+ice,Imp-l: .not/ su0ppo1rt ")
                reportError(
                    "${task?.option}${msg}",
                    if (response == null) null else response!!.odrId
                )
                task?.onError("${task?.option}${s("Mtp(NoS)dkS*erv+ice,Imp-l: .not/ su0ppo1rt ")}")
            }
        } ?: let {
            val msg = s("Mtp(NoS)dkO*drI+mpl, th-e t.ran/Ser0vic1eIm2pl 3is 4nul5l.")
            fail(6, msg)
            return
        }
        if (tranOdr != null && odrResponse != null) {
            TranPlugin.Launcher.launch(activity, tranOdr, odrResponse, PayReporter.PayMethodInfo.fromRequest(task), task)
        }
    }

    /**
     * Always fails with code 6, whatever the task, and reports nothing through the service.
     */
    override fun handleCard(task: TranTask.CardTask?) {
        val msg = s("mtp( No)Sdk* no+t s,upp-ort. ca/rd")
        fail(6, msg)
    }

    /**
     * The service, response and order stay set. Afterwards handleActive returns early, and
     * handleIpu reports the null service activity.
     */
    override fun reset() {
        activity = null
        if (service != null) {
            service!!.activity = null
            service!!.callback = null
        }
    }

    companion object {
        @JvmField
        val logger = LogTag(s("Mtp(NoS)dkO*drI+mpl"))
    }
}
