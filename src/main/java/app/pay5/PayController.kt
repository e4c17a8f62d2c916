/*
 * Runs one payment from order start to result. startOrder stores the product info and then either
 * calls startPay at once or shows a two-row chooser built from remote config, and both rows also
 * lead to startPay. startPay copies the ServiceOrderInfo into a TranOdr and checks its required
 * fields. It then either launches SimpleTranActivity with request code 153 or fetches pay config
 * through ConfigRequest. onActivityResult maps the returned result code onto resultListener, which
 * records a tracking event and forwards the outcome to payCallback. orderInfo is set in startPay
 * and read in onActivityResult, while payInfo is set in startOrder and blanked, together with
 * payCallback, by hideLoading.
 */
package app.pay5

import app.tran.simple.SimpleTranActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.analytics3.Analytics.EventTracker
import app.audio2.ActivityTracker
import app.audio2.Logger as DebugLog
import app.audio2.DialogFactory
import app.cache.CacheManager
import app.chat.holder.CustomViewHolderFactory as CloudConfig
import app.core2.CoreApplication
import app.dispatch.CallbackDispatcher
import app.listener.ResultListener
import app.locator.ResourceHelper
import app.pay4.ProductInfo
import app.pay4.ServicePayListener
import app.payment.kyc.KycConfigHandler
import app.payment.kyc.TranContext
import app.payment.report.ConfigKeys
import app.payment.report.NativeListHelper
import app.payment.report.PayReporter
import analytics2.EventLogger as KycTracker
import profile2.ProfileUpdater
import app.session4.TranLaunchArgs
import app.session4.TranService
import app.text.AppHelper
import app.transaction.PaySdk
import app.transaction.TranCallback
import app.transaction.TransactionManager
import app.ui.loading.LoadingView
import androidx.activity.ComponentActivity as HostActivity
import app.util6.AppHolder
import app.util6.ConfigStore
import app.util6.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.alnera.lib.images.ImageHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.MultiActionClickListener
import com.alnera.video.vibe.lib_commons.services.pay.model.PayTypeSelectConfig
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.model.TranOdr
import wallet.request.ConfigRequest
import java.lang.ref.WeakReference

/**
 * Holds the state of one payment at a time. Apart from the three volatile fields, its mutable
 * fields have no locking, and each new startOrder or startPay call overwrites the state left by
 * the previous one.
 */
class PayController : ServicePayListener {

    /**
     * Assigned only in startPay, not in startOrder. onActivityResult returns at once while this is
     * null, so a result that arrives before any startPay call is ignored.
     */
    var orderInfo: ServiceOrderInfo? = null

    @Volatile
    var isProcessing = false

    /**
     * Set by addResultListener and cleared by hideLoading. Every forward goes through a safe call,
     * so once it is cleared the results are still logged but no listener hears of them.
     */
    var payCallback: ResultListener? = null

    /**
     * Set by PaymentService once it has started the native pay SDK for this controller (and
     * cleared again when that start fails), so the SDK is started once.
     */
    @Volatile
    var initialized = false

    /**
     * Replaced by startOrder. Its title, subtitle and description are attached to every tracking
     * event as payTagId, wType and productId. hideLoading blanks those fields on this same object.
     */
    @Volatile
    var payInfo = ProductInfo()

    /**
     * Called by onActivityResult with the order id read back from the result extras. Each callback
     * logs the result, records a tracking event with the order id and the payInfo fields, and then
     * forwards to payCallback if one is set.
     */
    val resultListener: TranCallback = object : TranCallback {
        override fun onSuccess(orderId: String?) {
            var orderId = orderId

            DebugLog.log(AppHelper.decode("NPa(yMo)dul*e"), AppHelper.decode("res(ult) su*c ") + orderId)
            // A null id is swapped for a decoded default here, so that logPayAction always gets a
            // non-null orderId argument.
            orderId = orderId ?: AppHelper.decode("")
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"), AppHelper.decode("n_p(ay_)suc"), orderId = orderId,
                payTagId = payInfo.title, wType = payInfo.subtitle, productId = payInfo.description
            )
            payCallback?.onError(orderInfo?.mOderId ?: AppHelper.decode(""))
        }

        // onActivityResult reaches this for result code 10002 and for every code it does not map.
        // It forwards onPayCancel to the listener, which takes no order id.
        override fun onFailure(orderId: String?) {
            var orderId = orderId

            DebugLog.log(AppHelper.decode("NPa(yMo)dul*e"), AppHelper.decode("res(ult) ca*nce+l ") + orderId)
            orderId = orderId ?: AppHelper.decode("")
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"),
                AppHelper.decode("n_p(ay_)tra*n_c+anc,el"),
                orderId = orderId,
                payTagId = payInfo.title,
                wType = payInfo.subtitle,
                productId = payInfo.description
            )

            payCallback?.let {
                val s = orderInfo?.mOderId ?: AppHelper.decode("")
                it.onPayCancel()
            }
        }

        // Builds one log line from the order id, the error message and the error code. The event
        // additionally carries the message, with a decoded default when it is null, and the code
        // converted to text.
        override fun onError(e: TranError, orderId: String?) {
            var orderId = orderId
            val str = AppHelper.decode("ord(erI)d=") + orderId + AppHelper.decode(" ms(g=") + e.msg +
                AppHelper.decode(" co(de=") + e.code

            DebugLog.log(AppHelper.decode("NPa(yMo)dul*e"), AppHelper.decode("res(ult) er*ror+= ") + str)
            orderId = orderId ?: AppHelper.decode("")
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"),
                AppHelper.decode("n_p(ay_)tra*n_e+rro,r"),
                orderId = orderId,
                msg = e.msg ?: AppHelper.decode(""),
                errorCode = e.code.toString(),
                payTagId = payInfo.title,
                wType = payInfo.subtitle,
                productId = payInfo.description
            )
            // Only onCancel is forwarded, so the error code and message stop at the log and the
            // tracking event and never reach payCallback.
            payCallback?.let {
                AppHelper.decode("Pay(men)t E*rro+r")
                it.onCancel()
            }
        }

        // onActivityResult calls this when the pay screen returns RESULT_CANCELED without a data
        // intent. The event name differs from onFailure, but the listener receives the same
        // onPayCancel.
        override fun onBackPressed(orderId: String?) {
            var orderId = orderId
            DebugLog.log(AppHelper.decode("NPa(yMo)dul*e"), AppHelper.decode("res(ult) ba*ck +pre,ss -can.cel/ ") + orderId)
            orderId = orderId ?: AppHelper.decode("")
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"),
                AppHelper.decode("n_p(ay_)pre*ss"),
                orderId = orderId,
                payTagId = payInfo.title,
                wType = payInfo.subtitle,
                productId = payInfo.description
            )
            payCallback?.let {
                val s = orderInfo?.mOderId ?: AppHelper.decode("")
                it.onPayCancel()
            }
        }
    }


    /**
     * Records a tracking event with mid, uid and the channel from ProfileUpdater, but only when
     * both mid and uid are non-empty; otherwise it logs an error. isSuccess is never read. The
     * ProfileUpdater service is resolved before the emptiness check, so it must be available even
     * when nothing is logged.
     */
    override fun onPayResult(mid: String?, uid: String?, isSuccess: Boolean) {
        val channelId = (ResourceHelper.requireService(ProfileUpdater::class.java)).channel
        Logger.info(TransactionManager.TAG, AppHelper.decode("log(inS)ucR*epo+rt"))
        if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(uid)) {
            KycTracker.getInstance().log2(
                PaySdk.application,
                AppHelper.decode("log(in_)suc"),
                uid,
                ConfigKeys.midKey,
                mid,
                AppHelper.decode("uid"),
                uid,
                AppHelper.decode("cha(nne)l_i*d"),
                channelId,
                ConfigKeys.clientKey,
                ConfigKeys.clientVersionKey
            )
        } else {
            Logger.error(PayReporter.logger, AppHelper.decode("log(in )suc* re+por,t m-id .uid/ is0 em1pty2."))
        }
    }

    /**
     * Entry point for a new order. It either pays at once or first shows the pay-type chooser.
     * amounts is not read, and title, desc and costType are used only for the chooser's texts.
     */
    override fun startOrder(
        orderInfo: ServiceOrderInfo,
        amounts: String,
        title: String,
        desc: String,
        costType: Int,
        productInfo: ProductInfo
    ) {
        // Replaced first, so that the start event below and every later event for this order carry
        // this product's fields.
        payInfo = productInfo
        val s = orderInfo.mOderId ?: AppHelper.decode("")
        EventTracker.logPayAction(
            AppHelper.decode("n_p(ay"),
            AppHelper.decode("n_p(ay_)sta*rt"),
            orderId = s,
            payTagId = payInfo.title,
            wType = payInfo.subtitle,
            productId = payInfo.description
        )

        // Reset for every order. startPay later reads this flag as isDebug and passes it to
        // ConfigRequest, so a flag left over from an earlier order cannot reach the config
        // request.
        TransactionManager.INSTANCE.initialized = false
        DebugLog.log(AppHelper.decode("NPa(yMo)dul*e"), AppHelper.decode("sta(rt )pay"))
        // The top activity hosts both the chooser and the pay screen. Without one, an error event
        // is recorded and the method returns without notifying payCallback, so the caller gets no
        // result for this order.
        val currentTran = ActivityTracker.getTopActivity()
        if (currentTran == null) {
            val str = orderInfo.mOderId ?: AppHelper.decode("")
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"),
                AppHelper.decode("n_p(ay_)err*or"),
                orderId = str,
                msg = AppHelper.decode("err(or_)act*_nu+ll"),
                payTagId = payInfo.title,
                wType = payInfo.subtitle,
                productId = payInfo.description
            )
            return
        }

        // Reads six values from the same remote config group: the channel list, the dialog switch
        // (default false), two image URLs, and two type names that default to string resources.
        // Each read calls getCloudConfig again.
        val cloudConfig = PayTypeSelectConfig(
            CloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("pay(_ty)pe_*sel+ect,_di-alo.g"))
                .getString(AppHelper.decode("cha(nne)l_l*ist"), AppHelper.decode("")),
            CloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("pay(_ty)pe_*sel+ect,_di-alo.g"))
                .getBoolean(AppHelper.decode("dia(log)_en*abl+e"), false),
            CloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("pay(_ty)pe_*sel+ect,_di-alo.g"))
                .getString(AppHelper.decode("fir(st_)pic*_ur+l"), AppHelper.decode("")),
            CloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("pay(_ty)pe_*sel+ect,_di-alo.g")).getString(
                AppHelper.decode("fir(st_)typ*e_n+ame"),
                CoreApplication.appInstance.getString(R.string.fv5)
            ),
            CloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("pay(_ty)pe_*sel+ect,_di-alo.g"))
                .getString(AppHelper.decode("sec(ond)_pi*c_u+rl"), AppHelper.decode("")),
            CloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("pay(_ty)pe_*sel+ect,_di-alo.g")).getString(
                AppHelper.decode("sec(ond)_ty*pe_+nam,e"),
                CoreApplication.appInstance.getString(R.string.fvb)
            )
        )
        val channelId = orderInfo.channelId
        val channelList = cloudConfig.channelList
        // The selection dialog is only offered when the order's channel is in the configured list.
        val isExit = if (channelId != null && channelId.length != 0) {
            try {
                channelList.length > 0 && channelList.split(AppHelper.decode(","))
                    .any { it.length > 0 && it.equals(channelId, true) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
        // If either check fails, the payment starts directly with the current activity, and no
        // chooser event is recorded.
        if (!isExit || !cloudConfig.dialogEnable) {
            startPay(currentTran, orderInfo)
            return
        }

        val str2 = orderInfo.mOderId ?: AppHelper.decode("")
        EventTracker.logPayAction(
            AppHelper.decode("n_p(ay"),
            AppHelper.decode("n_p(ay_)dia*log"),
            orderId = str2,
            payTagId = payInfo.title,
            wType = payInfo.subtitle,
            productId = payInfo.description
        )

        // Binds the order, the config, this controller and the activity, so that a row click later
        // can call startPay without reading current state.
        val payTypeClickListener = PayTypeClickListener(orderInfo, cloudConfig, this, currentTran)
        val dialogView = LayoutInflaterHolder.from(currentTran).inflate(R.layout.d4u, null)
        val dialog = DialogFactory.createDialog(currentTran, dialogView, false)

        val tvAmounts: TextView? = dialogView.findViewById(R.id.oax)
        val ivTitle: ImageView? = dialogView.findViewById(R.id.gjv)
        val tvTitle2: TextView? = dialogView.findViewById(R.id.oau)
        val payItem1: View? = dialogView.findViewById(R.id.nao)
        val ivIcon1: TextView? = dialogView.findViewById(R.id.naa)
        val tvValue1: ImageView? = dialogView.findViewById(R.id.naf)
        val payItem2: View? = dialogView.findViewById(R.id.oia)
        val ivIcon2: TextView? = dialogView.findViewById(R.id.oit)
        val tvValue2: ImageView? = dialogView.findViewById(R.id.ois)

        // The title argument goes into the amount text view. Every view lookup is nullable, so a
        // layout without one of these ids just skips that view.
        tvAmounts?.text = title
        // A costType of 0 shows desc as it is, and 1 formats it into a string resource. Any other
        // value leaves the layout's default icon and text.
        if (costType == 0) {
            ivTitle?.setImageResource(R.mipmap.i_f)
            tvTitle2?.text = desc
        } else if (costType == 1) {
            ivTitle?.setImageResource(R.mipmap.i_p)
            tvTitle2?.text = currentTran.getString(R.string.fvk, desc)
        }

        // A non-empty URL is loaded through Glide with a placeholder icon. With no URL, or with no
        // view found, the row falls back to a local icon. Note that the second row's fallback icon
        // differs from the placeholder used while its remote image loads.
        if (cloudConfig.firstPicUrl.length > 0 && tvValue1 != null) {
            (ImageHelper.withPlaceholder(Glide.with(currentTran).load(cloudConfig.firstPicUrl), R.mipmap.i_7) as RequestBuilder<*>)
                .into(tvValue1)
        } else {
            tvValue1?.setImageResource(R.mipmap.i_7)
        }
        ivIcon1?.text = cloudConfig.firstTypeName

        if (cloudConfig.secondPicUrl.length > 0 && tvValue2 != null) {
            (ImageHelper.withPlaceholder(Glide.with(currentTran).load(cloudConfig.secondPicUrl), R.mipmap.i_7) as RequestBuilder<*>)
                .into(tvValue2)
        } else {
            tvValue2?.setImageResource(R.mipmap.i_b)
        }
        ivIcon2?.text = cloudConfig.secondTypeName

        // Both rows end in PayTypeClickListener. Its onDismissed logs firstTypeName and starts the
        // stored order, while onOrderSelected logs secondTypeName and starts the order it is
        // given. Each wrapper also receives the dialog.
        payItem1?.setOnClickListener(MultiActionClickListener(2, payTypeClickListener, dialog))
        payItem2?.setOnClickListener(OrderClickListener(payTypeClickListener, orderInfo, dialog))
        // Payment does not start here; it waits for a row click.
        dialog.show()
    }

    /**
     * Intentionally empty: this controller shows its own loading view inside startPay.
     */
    override fun showLoading(activity: HostActivity?) {
    }

    /**
     * Clears payCallback and blanks the three product fields. Because startOrder assigns the
     * caller's ProductInfo reference, this blanks the caller's object too. Results that arrive
     * after this call are logged with blank product fields and reach no listener.
     */
    override fun hideLoading(activity: HostActivity?) {
        payCallback = null
        payInfo.title = AppHelper.decode("")
        payInfo.description = AppHelper.decode("")
        payInfo.subtitle = AppHelper.decode("")
    }

    override fun addResultListener(callback: ResultListener) {
        payCallback = callback
    }

    /**
     * Handles only request code 153, which is the code startPay passes to
     * SimpleTranActivity.start. It also needs orderInfo from a prior startPay.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (orderInfo == null || requestCode != 153) return

        DebugLog.log(AppHelper.decode("NPa(yMo)dul*e"), AppHelper.decode("act(ivi)ty *res+ult"))
        EventTracker.logPayAction(
            AppHelper.decode("n_p(ay"),
            AppHelper.decode("n_p(ay_)act*_re+sul,t"),
            payTagId = payInfo.title,
            wType = payInfo.subtitle,
            productId = payInfo.description
        )
        val key = orderInfo?.mOderId
        val iPayCallback = resultListener
        val currentTag = TransactionManager.TAG
        Logger.info(
            currentTag,
            AppHelper.decode("onA(cti)vit*yRe+sul,t o-drI.d:") + key + AppHelper.decode(", r(equ)est*Cod+e:") + requestCode +
                AppHelper.decode(", r(esu)ltC*ode+:") + resultCode
        )
        // Returns after logging when the stored order has no id, because the id is the lookup key
        // for tranMap below.
        if (TextUtils.isEmpty(key)) return

        // A cancel with no data intent counts as a back press; onBackPressed is called with the
        // stored order id.
        if (resultCode == Activity.RESULT_CANCELED && data == null) {
            Logger.debug(currentTag, AppHelper.decode("cli(ck )can*cel+."))
            iPayCallback.onBackPressed(key)
            return
        }
        // When no entry exists for this order id, the result is dropped without calling any
        // callback.
        val transactionOutParams = TransactionManager.INSTANCE.tranMap[key]
        if (transactionOutParams != null) {
            // The adapter is released and the map entry removed under a lock on
            // TransactionManager.INSTANCE, but only when a callback is registered. Otherwise the
            // entry stays in the map.
            val iPaymentAdapter = TransactionManager.getCallback(key!!)
            if (iPaymentAdapter != null) {
                iPaymentAdapter.release()
                synchronized(TransactionManager.INSTANCE) {
                    TransactionManager.INSTANCE.tranMap.remove(key)
                }
            }
            val i3 = transactionOutParams.requestCode
            // All of the following must hold: the request code is not -1 and matches the one
            // stored for the order, a data intent is present, its extras hold an order id, and
            // that id equals the stored one. A result for a different order therefore falls
            // through silently.
            if (requestCode != -1 && i3 == requestCode && iPayCallback != null && data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    val orderId = bundle.getString(AppHelper.decode("odr(Id"))
                    if (!TextUtils.isEmpty(orderId) && orderId == key) {
                        // Mapping: 10005 is success, 10001 is an error built from the extras,
                        // 10002 is failure, and 10004 records a pending event and then calls
                        // payCallback.onError. Any other code is failure. For example,
                        // Activity.RESULT_OK (-1), or RESULT_CANCELED (0) when a data intent is
                        // present, both reach the else branch and call onFailure.
                        when (resultCode) {
                            10005 -> iPayCallback.onSuccess(orderId)
                            10001 -> {
                                val errMsg = bundle.getString(AppHelper.decode("err(Msg"))
                                // Bundle.getInt returns 0 when the key is missing, so a missing
                                // code arrives as TranError code 0.
                                val code = bundle.getInt(AppHelper.decode("err(Cod)e"))
                                val errorResult2 = TranError(code, errMsg)
                                iPayCallback.onError(errorResult2, orderId)
                                Log.e(currentTag.name, AppHelper.decode("Tra(nEr)ror*:") + errMsg)
                            }
                            10002 -> iPayCallback.onFailure(orderId)
                            10004 -> {
                                bundle.getString(AppHelper.decode("err(Msg"))
                                EventTracker.logPayAction(
                                    AppHelper.decode("n_p(ay"),
                                    AppHelper.decode("n_p(ay_)pen*din+g"),
                                    orderId = orderId,
                                    payTagId = payInfo.title,
                                    wType = payInfo.subtitle,
                                    productId = payInfo.description
                                )
                                // The pending branch skips resultListener and calls payCallback
                                // directly, with the stored order's id.
                                val mPayCallback = payCallback
                                if (mPayCallback != null) {
                                    val s = orderInfo?.mOderId ?: AppHelper.decode("")
                                    mPayCallback.onError(s)
                                }
                            }
                            else -> iPayCallback.onFailure(orderId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called directly from startOrder, or by PayTypeClickListener after a chooser click. It builds
     * the TranOdr, checks it, records device and order events, and then either launches the pay
     * activity or starts a config request.
     */
    fun startPay(currentTran: Activity?, orderInfo: ServiceOrderInfo) {
        val s = orderInfo.mOderId ?: AppHelper.decode("")
        EventTracker.logPayAction(
            AppHelper.decode("n_p(ay"),
            AppHelper.decode("n_p(ay_)sta*rt_+pay"),
            orderId = s,
            payTagId = payInfo.title,
            wType = payInfo.subtitle,
            productId = payInfo.description
        )

        // Stored before any check, so onActivityResult can match a result even when a later step
        // stops early. A failed check still replaces the previous order.
        this.orderInfo = orderInfo
        val midKey = orderInfo.mid
        val str5 = orderInfo.uid

        val str4 = AppHelper.decode("tra(nBt)nCl*ick+Rep,ort")
        val currentTag1 = TransactionManager.TAG
        Logger.info(currentTag1, str4)

        // Only the click tracking event depends on this thread check. When it is not the main
        // thread, an error is logged and the method continues to build and launch the payment
        // anyway.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            Logger.error(TranService.logger, AppHelper.decode("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."))
        } else if (!TextUtils.isEmpty(midKey) && !TextUtils.isEmpty(str5) && currentTran != null) {
            KycTracker.getInstance().log2(
                currentTran, AppHelper.decode("pay(_ga)me_*btn+_cl,ick"), str5, ConfigKeys.midKey, midKey,
                AppHelper.decode("uid"), str5, ConfigKeys.clientKey, ConfigKeys.clientVersionKey
            )
        } else {
            Logger.error(PayReporter.logger, AppHelper.decode("gam(e b)tn *cli+ck ,rep-ort. mi/d u0id 1or 2act3ivi4ty 5is 6emp7ty."))
        }
        // A new CallbackDispatcher bound to this controller replaces the loader on every call.
        // BackPressAction sets it back to null.
        AppHolder.INSTANCE.loader = CallbackDispatcher(this, 7)
        val tranReqParams = TranOdr()
        val s1 = orderInfo.mOderId ?: AppHelper.decode("")
        tranReqParams.setmOdrId(s1)
        val s2 = orderInfo.mid ?: AppHelper.decode("")
        tranReqParams.mid = s2
        val str3 = orderInfo.uid ?: AppHelper.decode("")
        tranReqParams.uid = str3
        // payAmountStr wins when it is non-empty; otherwise payAmount is used. For example, a null
        // payAmountStr with payAmount "10" gives tranAmt "10". If both are null, a decoded default
        // is used instead.
        val key: String?
        if (orderInfo.payAmountStr.isNullOrEmpty()) {
            val str2 = orderInfo.payAmount
            key = str2
        } else {
            val str2 = orderInfo.payAmountStr
            key = str2
        }
        val str = key ?: AppHelper.decode("")
        tranReqParams.tranAmt = str
        val s3 = "7777777777"
        // Only a phone number equal to this exact constant sets isRealPhone to false; a null
        // number sets it to true.
        tranReqParams.isRealPhone = orderInfo.phoneNum != s3
        val phoneNum = orderInfo.phoneNum ?: AppHelper.decode("")
        tranReqParams.phoneNumber = phoneNum
        val s4 = orderInfo.checksum ?: AppHelper.decode("")
        tranReqParams.checksum = s4
        val s5 = orderInfo.clientType ?: AppHelper.decode("")
        tranReqParams.clientType = s5
        val s6 = orderInfo.unit ?: AppHelper.decode("")
        tranReqParams.unit = s6
        val s7 = orderInfo.orderName ?: AppHelper.decode("")
        tranReqParams.odrName = s7
        val s8 = orderInfo.payType ?: AppHelper.decode("")
        tranReqParams.tranType = s8
        tranReqParams.channelId = orderInfo.channelId
        val s6x = orderInfo.callBackUrl ?: AppHelper.decode("")
        tranReqParams.callbackUrl = s6x
        val s7x = orderInfo.returnUrl ?: AppHelper.decode("")
        tranReqParams.returnUrl = s7x
        val s8x = orderInfo.userName ?: AppHelper.decode("")
        tranReqParams.userName = s8x
        val s9 = orderInfo.email ?: AppHelper.decode("")
        tranReqParams.email = s9
        val country = orderInfo.country
        // The country is kept when the decoded list text contains it, ignoring case. This is a
        // substring test, so any fragment of that text also passes. A null country, or one not
        // found, gets the decoded default.
        if (country != null && AppHelper.decode("in,(my,)id,*ph,+th").contains(country, true)) {
            tranReqParams.country = country
        } else {
            tranReqParams.country = AppHelper.decode("in")
        }
        DebugLog.log(
            AppHelper.decode("NPa(yMo)dul*e"),
            AppHelper.decode("bui(ld )pay*Ord+er ,tra-nTy.pe=") + tranReqParams.tranType
        )
        val tag2 = TransactionManager.TAG
        Logger.info(tag2, AppHelper.decode("sta(rtT)ran* is+Deb,ug\uff1a") + TransactionManager.INSTANCE.initialized)
        // Needs an initialized application and at least one adapter. Otherwise the whole flow is
        // skipped and only a long toast and a log line appear.
        if (PaySdk.application != null && PaySdk.getAdapters().size >= 1) {
            val currentTag2 = tranReqParams.printString()
            Logger.info(tag2, AppHelper.decode("tra(nOd)r:") + currentTag2)

            // A missing or outdated stored version code resets the native list and cache.
            val currentTag = AppHelper.tag
            // The stored version is read only when the cached tag is empty, and the tag is then
            // cached. For example, a stored "25" gives 25 < 30, so a reset follows; a stored "45"
            // does not. No stored value also forces the reset.
            val str6x = if (currentTag.isNullOrEmpty()) {
                val stored = ConfigStore.getString(PaySdk.application, AppHelper.decode("ver(sio)n_c*ode"), null)
                AppHelper.tag = stored
                stored.isNullOrEmpty() || stored.toInt() < 30
            } else currentTag.toInt() < 30

            // Clears the native list and the cache, writes the decoded version value to
            // ConfigStore, and sets the cached tag to that same value. Later calls read the tag
            // first.
            if (str6x) {
                NativeListHelper.clear(PaySdk.application)
                CacheManager.getInstance(PaySdk.application).clear()
                ConfigStore.put(PaySdk.application, AppHelper.decode("302"), AppHelper.decode("ver(sio)n_c*ode"))
                AppHelper.tag = AppHelper.decode("302")
            }

            // Only the first empty field is reported, checked in this order: mid, order id, uid,
            // amount, country, phone, unit. After an error nothing is launched, and payCallback is
            // not told.
            if (TextUtils.isEmpty(tranReqParams.getMid())) {
                TransactionManager.showError(AppHelper.decode("The( mi)d c*an +not, be- em.pty/."))
            } else if (TextUtils.isEmpty(tranReqParams.getmOdrId())) {
                TransactionManager.showError(AppHelper.decode("The( m_)odr*_id+ ca,n n-ot .be /emp0ty."))
            } else if (TextUtils.isEmpty(tranReqParams.getUid())) {
                TransactionManager.showError(AppHelper.decode("The( ui)d c*an +not, be- em.pty/."))
            } else if (TextUtils.isEmpty(tranReqParams.getTranAmt())) {
                TransactionManager.showError(AppHelper.decode("The( am)oun*t c+an ,not- be. em/pty0."))
            } else if (TextUtils.isEmpty(tranReqParams.getCountry())) {
                TransactionManager.showError(AppHelper.decode("The( co)unt*ry +can, no-t b.e e/mpt0y."))
            } else if (TextUtils.isEmpty(tranReqParams.getPhoneNumber())) {
                TransactionManager.showError(AppHelper.decode("The( ph)one* nu+mbe,r c-an .not/ be0 em1pty"))
            } else if (TextUtils.isEmpty(tranReqParams.getUnit())) {
                TransactionManager.showError(AppHelper.decode("The( un)it *can+ no,t b-e e.mpt/y"))
            } else {
                // Device data is gathered only when an activity exists, and only for the
                // pay_active event. Missing device data never blocks the payment.
                if (currentTran != null) {
                    AppHelper.decode("app(_se)ssi*on_+tim,e")
                    AppHelper.decode("key")
                    val shared = PaySdk.application.getSharedPreferences(AppHelper.decode("app(_sp)_fi*le"), 0)
                    val key2 = AppHelper.decode("app(_se)ssi*on_+tim,e")
                    val value2 = shared.getLong(key2, 0L)
                    // The stored session time is in milliseconds and is turned into whole seconds
                    // by integer division. For example, 5500 becomes 5. A missing key reads as 0.
                    val j2 = value2 / 1000

                    var j3 = -1L
                    // If the package lookup throws, -1 is kept as the first install time.
                    j3 = try {
                        val packageManager = PaySdk.application.applicationContext.packageManager
                        val packageName = PaySdk.application.packageName
                        packageManager.getPackageInfo(packageName, 0).firstInstallTime
                    } catch (e: Exception) {
                        e.printStackTrace()
                        -1L
                    }
                    val str11 = j3.toString()

                    var j4 = -1L
                    // If the package lookup throws, -1 is kept as the last update time.
                    try {
                        val packageManager3 = PaySdk.application.packageManager
                        val packageName = PaySdk.application.packageName
                        j4 = packageManager3.getPackageInfo(packageName, 0).lastUpdateTime
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val str12 = j4.toString()
                    var str13 = AppHelper.decode("0")
                    val intent = Intent()
                    val str14 = AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..VI/EW")
                    intent.setAction(str14)
                    intent.data = Uri.parse(ConfigKeys.queryUri)
                    val packageManager4 = PaySdk.application.packageManager
                    // Collects the packages of every activity that resolves a VIEW intent for
                    // ConfigKeys.queryUri. The list is logged, and its string form is sent in the
                    // event.
                    val resolveInfoList = packageManager4.queryIntentActivities(intent, 0)
                    val list2 = java.util.ArrayList<String>()
                    for (resolveInfo in resolveInfoList) {
                        val packageNameE = resolveInfo.activityInfo.packageName
                        list2.add(packageNameE)
                    }
                    Logger.debug(PayReporter.logger, AppHelper.decode("pkg( li)st:* ") + list2)
                    val packageManagerE = PaySdk.application.packageManager
                    val installedPackages = packageManagerE.getInstalledPackages(0)
                    val count = installedPackages.size
                    // Stops at the first installed package equal to ConfigKeys.checkPackage. If
                    // none matches, the flag keeps its initial decoded value.
                    for (i2 in 0 until count) {
                        val packageNameE = installedPackages[i2].packageName
                        if (ConfigKeys.checkPackage == packageNameE) {
                            str13 = AppHelper.decode("1")
                            break
                        }
                    }
                    KycTracker.getInstance().log2(
                        currentTran,
                        AppHelper.decode("pay(_ac)tiv*e"),
                        tranReqParams.getUid(),
                        ConfigKeys.midKey,
                        tranReqParams.getMid(),
                        ConfigKeys.orderIdKey,
                        tranReqParams.getmOdrId(),
                        AppHelper.decode("uid"),
                        tranReqParams.getUid(),
                        AppHelper.decode("amo(unt"),
                        tranReqParams.getTranAmt(),
                        AppHelper.decode("uni(t"),
                        tranReqParams.getUnit(),
                        AppHelper.decode("pho(ne"),
                        tranReqParams.getPhoneNumber(),
                        AppHelper.decode("cal(lba)ck_*url"),
                        tranReqParams.getCallbackUrl(),
                        AppHelper.decode("cha(nne)l_i*d"),
                        tranReqParams.getChannelId(),
                        ConfigKeys.orderNameKey,
                        tranReqParams.getOdrName(),
                        AppHelper.decode("che(cks)um"),
                        tranReqParams.getChecksum(),
                        AppHelper.decode("mtp(_in)sta*lle+d"),
                        str13,
                        AppHelper.decode("ipu(_li)st"),
                        list2.toString(),
                        AppHelper.decode("ses(sio)n"),
                        j2.toString(),
                        AppHelper.decode("fir(st_)ins*tal+l_t,ime"),
                        str11,
                        AppHelper.decode("las(t_u)pda*te_+tim,e"),
                        str12,
                        ConfigKeys.clientKey,
                        ConfigKeys.clientVersionKey
                    )
                }
                // Holds the first blocking problem found. return@run leaves only this block, so
                // the check below still runs.
                var showErrorMessage: String? = null
                run {
                    if (PaySdk.application == null) {
                        showErrorMessage = AppHelper.decode("Ple(ase) in*it +fir,st")
                    } else {
                        // An adapter is rejected as soon as one of its handlers is disabled. The
                        // message names the first rejected adapter's countryCode, and the class
                        // checks are then skipped.
                        for (nopAdapter in PaySdk.getAdapters()) {
                            val collection = nopAdapter.handlers.values
                            var flag = false
                            val it = collection.iterator()
                            while (it.hasNext()) {
                                val iPaymentHandler = it.next()
                                if (!iPaymentHandler.isEnabled) {
                                    flag = true
                                    break
                                }
                            }
                            if (flag) {
                                showErrorMessage = AppHelper.decode("not( su)ppo*rt ") + nopAdapter.countryCode +
                                    AppHelper.decode(", p(lea)se *con+tac,t u-s")
                                return@run
                            }
                        }
                        // Both payment SDK entry classes have to be present at runtime.
                        var notSupported = "not( su)ppo*rt +Sim,ple-, p.lea/se 0con1tac2t u3s"
                        // notSupported names the first class until that class loads, then switches
                        // to the second. For example, if the first class loads but the second is
                        // missing, the second message is shown. If both load, the result is null
                        // and no error is raised.
                        showErrorMessage = try {
                            Class.forName(AppHelper.decode("Z9e(.w4)9i.*vJg+lNV,.sW-1.p.kX./tV90cf51.P42fa63_904ma35Rja"))
                            notSupported = "not( su)ppo*rt +Nat,ive-, p.lea/se 0con1tac2t u3s"
                            Class.forName(AppHelper.decode("Z9e(.w4)9i.*vJg+lNV,.sW-1.p.kX./iL90_.K1Xm32g_930ma43Rj5a"))
                            null
                        } catch (e: ClassNotFoundException) {
                            AppHelper.decode(notSupported)
                        }
                    }
                }
                // showError ends the method, so no request is built and no pay screen starts.
                if (!TextUtils.isEmpty(showErrorMessage)) {
                    TransactionManager.showError(showErrorMessage)
                    return
                }
                // The pay activity is later started from this weak reference. TranLaunchArgs
                // receives both the weak reference and the activity itself.
                val weakReferenceContext = WeakReference(currentTran)
                val tranContext = TranContext(
                    tranReqParams,
                    TranLaunchArgs(TransactionManager.INSTANCE, weakReferenceContext, currentTran, tranReqParams)
                )
                if (currentTran != null) {
                    KycTracker.getInstance().log2(
                        currentTran, AppHelper.decode("get(_pa)y_c*onf+ig"), tranReqParams.getUid(), ConfigKeys.midKey,
                        tranReqParams.getMid(), ConfigKeys.orderIdKey,
                        tranReqParams.getmOdrId(), AppHelper.decode("uid"), tranReqParams.getUid(),
                        AppHelper.decode("amo(unt"), tranReqParams.getTranAmt(),
                        AppHelper.decode("uni(t"), tranReqParams.getUnit(), AppHelper.decode("pho(ne"),
                        tranReqParams.getPhoneNumber(),
                        AppHelper.decode("cal(lba)ck_*url"), tranReqParams.getCallbackUrl(), AppHelper.decode("cha(nne)l_i*d"),
                        tranReqParams.getChannelId(), ConfigKeys.orderNameKey, tranReqParams.getOdrName(),
                        AppHelper.decode("che(cks)um"), tranReqParams.getChecksum(), ConfigKeys.clientKey,
                        ConfigKeys.clientVersionKey
                    )
                }

                // Called through startOrder, this flag was just set to false there. ConfigRequest
                // receives it as its debug argument.
                val isDebug = TransactionManager.INSTANCE.initialized
                val midKey2 = tranReqParams.getMid()
                val strx = tranReqParams.getCountry()
                val str11 = tranReqParams.getSelectTranType()

                if (TextUtils.isEmpty(strx)) {
                    TransactionManager.showError(AppHelper.decode("Tra(nOp)tio*nLo+gic,: c-oun.try/ em0pty"))
                } else if (TextUtils.isEmpty(midKey2)) {
                    TransactionManager.showError(AppHelper.decode("Tra(nOp)tio*nLo+gic,: m-id .nul/l"))
                } else {
                    // A non-empty selected type is also put into the ext info under a decoded key.
                    if (!TextUtils.isEmpty(str11)) {
                        tranReqParams.putExtInfo(AppHelper.decode("odr(_tr)an_*typ+e"), str11)
                    }
                    // The config request path is taken when no handler exists for the type, the
                    // handler is disabled, or the type is empty. The loading dialog is shown only
                    // when LoadingView allows it and it is not already showing, and
                    // KycConfigHandler receives that view.
                    val iPaymentHandler = TranContext.findHandler(str11)
                    if (iPaymentHandler == null || !iPaymentHandler.isEnabled || TextUtils.isEmpty(str11) ||
                        TranContext.findHandler(str11) == null
                    ) {

                        val activityView = LoadingView(currentTran)
                        if (activityView.canShow()) {
                            val loadingDialog = activityView.dialog
                            if (loadingDialog != null && !loadingDialog.isShowing) {
                                loadingDialog.show()
                            }
                        }
                        ConfigRequest.Builder.build(
                            currentTran, tranReqParams, isDebug,
                            KycConfigHandler(tranContext, activityView, currentTran)
                        ).start()
                    } else {
                        // The activity may have been collected, in which case an error is shown
                        // and nothing is launched.
                        val activityE = weakReferenceContext.get()
                        if (activityE == null) {
                            TransactionManager.showError(AppHelper.decode("act( is) nu*ll"))
                        } else {
                            if (currentTran != null) {
                                KycTracker.getInstance().log2(
                                    currentTran, AppHelper.decode("get(_pa)y_c*onf+ig_,by_-out.sid/e"), tranReqParams.getUid(),
                                    ConfigKeys.midKey, tranReqParams.getMid(), ConfigKeys.orderIdKey, tranReqParams.getmOdrId(),
                                    AppHelper.decode("uid"),
                                    tranReqParams.getUid(), AppHelper.decode("amo(unt"), tranReqParams.getTranAmt(),
                                    AppHelper.decode("uni(t"),
                                    tranReqParams.getUnit(), AppHelper.decode("pho(ne"), tranReqParams.getPhoneNumber(),
                                    AppHelper.decode("cal(lba)ck_*url"),
                                    tranReqParams.getCallbackUrl(), AppHelper.decode("cha(nne)l_i*d"), tranReqParams.getChannelId(),
                                    ConfigKeys.orderNameKey, tranReqParams.getOdrName(), AppHelper.decode("che(cks)um"),
                                    tranReqParams.getChecksum(), AppHelper.decode("res(ult"),
                                    str11, ConfigKeys.clientKey, ConfigKeys.clientVersionKey
                                )
                            }

                            // Overwrites the tranType copied from orderInfo.payType with the
                            // selected type.
                            tranReqParams.setTranType(str11)

                            // The handler is looked up again before the launch. Request code 153
                            // must stay equal to the code onActivityResult accepts.
                            if (TranContext.findHandler(str11) != null) {
                                SimpleTranActivity.start(activityE, tranReqParams, 153)
                                return
                            } else {
                                TransactionManager.showError(AppHelper.decode("iTr(anT)ype* is+ nu,ll"))
                            }
                        }
                    }
                }
            }
        } else {
            val tag8 = AppHelper.decode("sho(wEr)ror*Toa+st ,: T-he .sdk/ is0 no1t i2nit3ial4ize5d")
            Log.e(tag2.name, tag8)
            // The third argument, 1, is Toast.LENGTH_LONG. Here the toast is the only feedback,
            // and payCallback is not notified.
            val toast = Toast.makeText(currentTran, AppHelper.decode("The( sd)k i*s n+ot ,ini-tia.liz/ed"), 1)
            toast.show()
        }
    }

    /**
     * Clears AppHolder.INSTANCE.loader before going back, so the dispatcher set in startPay is not left
     * behind after the activity leaves.
     */
    class BackPressAction(private val activity: Activity) : Function0<Unit> {
        override fun invoke() {
            AppHolder.INSTANCE.loader = null
            activity.onBackPressed()
        }
    }

    /**
     * Captures the order present when the chooser was built. onDismissed pays with that order,
     * while onOrderSelected pays with the order it is handed.
     */
    class PayTypeClickListener(
        private val orderInfo: ServiceOrderInfo,
        private val cloudConfig: PayTypeSelectConfig,
        private val payController: PayController,
        private val currentTran: Activity
    ) : PayDialogCallback {
        /**
         * Logs the stored order's id with the second type name, then starts payment with the
         * argument order, which may differ from the stored one.
         */
        override fun onOrderSelected(orderInfo: ServiceOrderInfo) {
            val s = this.orderInfo.mOderId ?: AppHelper.decode("")
            val secondTypeName = cloudConfig.secondTypeName
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"),
                AppHelper.decode("n_p(ay_)cli*ck"),
                orderId = s,
                msg = secondTypeName,
                payTagId = payController.payInfo.title,
                wType = payController.payInfo.subtitle,
                productId = payController.payInfo.description
            )
            payController.startPay(currentTran, orderInfo)
        }

        /**
         * Logs the first type name and then starts payment with the order captured when the
         * chooser was built, exactly as a selection would.
         */
        override fun onDismissed() {
            val s = this.orderInfo.mOderId ?: AppHelper.decode("")
            val firstTypeName = cloudConfig.firstTypeName
            EventTracker.logPayAction(
                AppHelper.decode("n_p(ay"),
                AppHelper.decode("n_p(ay_)cli*ck"),
                orderId = s,
                msg = firstTypeName,
                payTagId = payController.payInfo.title,
                wType = payController.payInfo.subtitle,
                productId = payController.payInfo.description
            )
            payController.startPay(currentTran, this.orderInfo)
        }
    }
}
