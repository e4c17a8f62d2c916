/*
 * Runs a checkout for the MTP transaction type, either in a web page or by launching an activity
 * of the installed app named by ConfigKeys.packageName. init must run first to store the activity
 * and callback, and the caller must set response and tranOdr before startPayment. startPayment
 * checks response and activity, reporting error code 6 on failure, then takes the web route when
 * jumpUrl and sdkType are both set and the native route otherwise. Native launches use request
 * code 10005, and a launch exception or an unusable installed version ends in fallbackToWeb.
 */
package app.mtp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.pay.tran.TranPlugin
import app.payment.kyc.TranContext
import app.payment.report.ConfigKeys
import app.payment.report.PayReporter
import app.process2.TranServiceBuilder
import app.tran.web.WebTranActivity
import app.text.AppHelper
import analytics2.EventLogger as KycTracker
import app.transaction.PaySdk
import app.transaction.task.TranTask
import app.transaction2.TranCallback
import app.transaction2.TranProcessor.TranErrorCallback
import app.util6.Logger
import com.renvero.mtpnosdk.network.MtpNoSdkOdrResponse
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.model.TranOdr
import com.renvero.yapsdk.yap.model.TranOption
import payment.callback.TranCallbackBase

class MtpNoSdkPayment : TranCallbackBase() {

    @JvmField
    var handler: BrowserPackageProbe? = null
    @JvmField
    var response: MtpNoSdkOdrResponse? = null
    /**
     * The web route and fallbackToWeb read this, so they throw
     * UninitializedPropertyAccessException if it was never assigned.
     */
    lateinit var tranOdr: TranOdr

    /**
     * Must be called before startPayment, because the null-activity check and every launch depend
     * on the activity stored here.
     */
    fun init(activity: Activity?, builder: TranServiceBuilder) {
        this.activity = activity
        // A null callback is accepted; a non-null callback that is not a TranCallback throws
        // ClassCastException here.
        this.callback = builder.callback as TranCallback?
        val h = TranContext.findHandler(TranOdr.TRAN_TYPE.MTP)
        if (h is BrowserPackageProbe) {
            handler = h
        }
    }

    /**
     * Each try block ends in fallbackToWeb followed by return, so a failing call opens at most one
     * web fallback and never launches after it.
     */
    fun launchNativeActivity(i: Intent, billMap: Bundle) {
        try {
            i.component =
                ComponentName(
                    ConfigKeys.packageName,
                    AppHelper.app("net(.on)e97*.pa+ytm,.AJ-RRe.cha/rge0Pay1men2tAc3tiv4ity")
                )
            i.putExtra(AppHelper.app("ena(ble)_pa*ytm+_in,vok-e"), true)
            i.putExtra(AppHelper.app("pay(tm_)inv*oke"), true)
        } catch (e: Exception) {
            e.printStackTrace()
            fallbackToWeb()
            return
        }
        try {
            // Null response fields are put as null extras rather than skipped.
            i.putExtra(AppHelper.app("pri(ce"), response?.yapAmt)
            i.putExtra(AppHelper.app("nat(ive)Sdk*Ena+ble,d"), true)
        } catch (e: Exception) {
            e.printStackTrace()
            fallbackToWeb()
            return
        }
        try {
            i.putExtra(AppHelper.app("ord(eri)d"), response?.pOdrId)
        } catch (e: Exception) {
            e.printStackTrace()
            fallbackToWeb()
            return
        }
        try {
            i.putExtra(AppHelper.app("txn(Tok)en"), response?.token)
        } catch (e: Exception) {
            e.printStackTrace()
            fallbackToWeb()
            return
        }
        try {
            i.putExtra(AppHelper.app("mid"), response?.mid)
            i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            i.putExtra(AppHelper.app("isF(rom)AIO"), true)
            i.putExtra(AppHelper.app("pay(men)tmo*de"), 2)
            i.putExtra(AppHelper.app("bil(l"), billMap)
            i.putExtra(AppHelper.app("isF(rom)AIO"), true)
            // The result for request code 10005 goes to the host activity's onActivityResult, not
            // to this class; a null activity throws here and is caught into the web fallback.
            activity!!.startActivityForResult(i, 10005)
        } catch (e: Exception) {
            e.printStackTrace()
            fallbackToWeb()
        }
    }

    /**
     * Precondition: response, tranOdr and activity are set. Either route may run, and task.onClose
     * follows once validation passes.
     */
    fun startPayment(task: TranTask?) {
        val odrResponse = response
        // Without a response there is no order id, so the error goes out with the placeholder id
        // instead of odrId.
        if (odrResponse == null) {
            val msg = AppHelper.app("Mtp(NoS)dkS*erv+ice,Imp-l: .mOd/rRe0spo1nse2 er3ror4.")
            val odrId = AppHelper.app("")
            val callback = this.callback as TranCallback?
            if (callback != null) {
                val error = TranError(6, msg)
                (callback as TranErrorCallback).onError(error, odrId)
            }
            task?.onError(AppHelper.app("Mtp(NoS)dkS*erv+ice,Imp-l: .mOd/rRe0spo1nse2 er3ror4."))
            return
        }
        if (activity == null) {
            val msg = AppHelper.app("Mtp(NoS)dkS*erv+ice,Imp-l: .mAc/tiv0ity1 er2ror3.")
            // Here the response exists, so its odrId identifies the failed order.
            val odrId = odrResponse.odrId
            val callback = this.callback as TranCallback?
            if (callback != null) {
                val error = TranError(6, msg)
                (callback as TranErrorCallback).onError(error, odrId)
            }
            task?.onError(AppHelper.app("Mtp(NoS)dkS*erv+ice,Imp-l: .mAc/tiv0ity1 er2ror3."))
            return
        }

        // Both values must be non-empty; for example, a jumpUrl with an empty sdkType goes to the
        // native route.
        if (!TextUtils.isEmpty(odrResponse.jumpUrl) && !TextUtils.isEmpty(response?.sdkType)) {
            // 有jumpUrl和sdkType时，直接进入到web路线
            Logger.debug(logger, AppHelper.app("Mtp(NoS)dkS*erv+ice,Imp-l: .jum/p t0o u1rl 2to 3fin4ish5 tr6an!"))
            val type = TranPlugin.DEFAULT_VALUE
            val ac: Activity? = activity
            val t = tranOdr
            val m = PayReporter.PayMethodInfo.fromRequest(task)
            AppHelper.app("act(ivi)ty")

            // 获取支付方式信息
            var name: String? = AppHelper.app("")
            var code: String? = AppHelper.app("")
            var level: String? = AppHelper.app("")
            var orderName: String? = AppHelper.app("")
            // With no method info, name, code, level and orderName keep their initial values in
            // the log event.
            if (m != null) {
                name = m.typeName
                AppHelper.app("nam(e")
                AppHelper.app("cod(e")
                level = m.level.toString()
                AppHelper.app("lev(el")
                orderName = m.method
                code = m.extra
            }

            var config: TranOption? = null
            var paymentMode: String? = null
            // Without a task, getTranType and getPMidGroup receive null option and type.
            if (task != null) {
                config = task.option
                paymentMode = task.tranType
            }
            // Arguments after the event name alternate key then value, so adding a field means
            // adding both in order.
            KycTracker.getInstance().log2(
                ac,
                AppHelper.app("pay(_or)der*_we+b_t,ran-sac.tio/n"),
                t.uid,
                AppHelper.app("gam(e_p)ay_*mid"),
                t.mid,
                AppHelper.app("m_o(rde)r_i*d"),
                t.getmOdrId(),
                AppHelper.app("ord(er_)id"),
                response?.odrId,
                AppHelper.app("uid"),
                t.uid,
                AppHelper.app("amo(unt"),
                t.tranAmt,
                AppHelper.app("uni(t"),
                t.unit,
                AppHelper.app("pho(ne"),
                t.phoneNumber,
                AppHelper.app("cal(lba)ck_*url"),
                t.callbackUrl,
                AppHelper.app("pay(_ch)ann*el"),
                t.getTranType(config, paymentMode),
                AppHelper.app("p_m(id_)gro*up"),
                t.getPMidGroup(config, paymentMode),
                AppHelper.app("cha(nne)l_i*d"),
                t.channelId,
                AppHelper.app("ord(er_)nam*e"),
                t.odrName,
                AppHelper.app("jum(p_u)rl"),
                response?.jumpUrl,
                AppHelper.app("pay(_sd)k_a*nm"),
                AppHelper.app("pay(_sd)k"),
                AppHelper.app("pay(_ty)pe_*nam+e"),
                name,
                AppHelper.app("pay(_or)der*_na+me"),
                orderName,
                AppHelper.app("pay(_or)der*_co+de"),
                code,
                AppHelper.app("pay(_or)der*_le+vel"),
                level
            )
            WebTranActivity.start(activity, tranOdr, response?.jumpUrl)
        } else {
            // native route
            val i = Intent()
            val billMap = Bundle()
            var yapAmtDoubleValue = 0.0
            try {
                // A null or non-numeric yapAmt throws and is caught, leaving 0.0; "12.50" gives
                // 12.5.
                yapAmtDoubleValue = java.lang.Double.parseDouble(response?.yapAmt)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            billMap.putBoolean(AppHelper.app("nat(ive)Sdk*Ena+ble,d"), true)
            billMap.putString(AppHelper.app("ord(eri)d"), response?.pOdrId)
            billMap.putString(AppHelper.app("txn(Tok)en"), response?.token)
            billMap.putString(AppHelper.app("mid"), response?.mid)
            billMap.putDouble(AppHelper.app("nat(ive)Sdk*For+Mer,cha-ntA.mou/nt"), yapAmtDoubleValue)
            // The installed-version check runs only below API 30; from API 30 the native launch
            // happens without it.
            if (Build.VERSION.SDK_INT < 30) {
                val pm = PaySdk.application.packageManager
                var versionName: String?
                try {
                    versionName = pm.getPackageInfo(ConfigKeys.packageName, PackageManager.GET_ACTIVITIES).versionName
                } catch (e2: PackageManager.NameNotFoundException) {
                    Logger.debug(logger, AppHelper.app("mtp( ap)p n*ot +ins,tal-led"))
                    versionName = null
                }
                if (versionName != null) {
                    val currentVersion = versionName.split(AppHelper.app("\\."))
                    val targetVersion = AppHelper.app("8.6(.0").split(AppHelper.app("\\."))
                    // Compare the versions part by part
                    var index = 0
                    // Skips the leading parts that match exactly, stopping at the first difference
                    // or at the end of the shorter list.
                    while (index < currentVersion.size && index < targetVersion.size
                        && currentVersion[index] == targetVersion[index]
                    ) index++
                    val cmp = if (index < currentVersion.size && index < targetVersion.size) {
                        val cur = currentVersion[index].toIntOrNull()
                        val tgt = targetVersion[index].toIntOrNull()
                        // A part that is not an integer makes the result null, which sends the
                        // payment to the web.
                        if (cur == null || tgt == null) null else Integer.signum(cur.compareTo(tgt))
                    } else {
                        Integer.signum(currentVersion.size - targetVersion.size)
                    }
                    if (cmp == null) {
                        fallbackToWeb()
                    } else if (cmp < 0) {
                        try {
                            i.component = ComponentName(
                                ConfigKeys.packageName,
                                AppHelper.app("net(.on)e97*.pa+ytm,.AJ-RJa.rvi/sSp0las1h")
                            )
                            i.putExtra(AppHelper.app("isF(rom)AIO"), true)
                            i.putExtra(AppHelper.app("pay(men)tmo*de"), 2)
                            i.putExtra(AppHelper.app("bil(l"), billMap)
                            i.putExtra(AppHelper.app("isF(rom)AIO"), true)
                            activity!!.startActivityForResult(i, 10005)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            fallbackToWeb()
                        }
                    } else {
                        // Equal or newer versions take the same launch as API 30 and above.
                        launchNativeActivity(i, billMap)
                    }
                } else {
                    fallbackToWeb()
                }
            } else {
                launchNativeActivity(i, billMap)
            }
        }
        // Runs whether the payment went to the web, launched natively or fell back, but not after
        // the early error returns.
        task?.onClose()
    }

    /**
     * Opens a web page built from mid, pOdrId and token, used when the native route is unavailable
     * or fails.
     */
    fun fallbackToWeb() {
        val mid = response?.mid
        val pOdrId = response?.pOdrId
        val token = response?.token
        // Values are appended unchanged, and a null value becomes the text null in the URL.
        val url = AppHelper.app("htt(ps:)//s*ecu+reg,w.p-ayt.m.i/n/t0hei1a/a2pi/3v1/4sho5wPa6yme7ntP8age9?mi:d=") + mid +
                AppHelper.app("&or(der)Id=") + pOdrId +
                AppHelper.app("&tx(nTo)ken*=") + token
        WebTranActivity.start(activity, tranOdr, url)
    }

    companion object {
        @JvmField
        val logger = Logger.LogTag(AppHelper.app("Mtp(NoS)dkS*erv+ice,Imp-l"))
    }
}
