/*
 * Starts a payment UI from whatever context the caller holds, choosing which one from the context
 * type and the fields of PayExtraInfo. launchPay is the hub: it may fill in a coupon and the
 * recharge window type, then either runs PayCheckFlow on the IO dispatcher, shows a dialog
 * fragment through showPayFragment, starts PayResultActivity, or only uploads an event, and after
 * any of these it starts coin balance polling. startPay wraps launchPay in a suspending call: it
 * hands its continuation to a PayResultWaiter registered on the event bus and moves to the main
 * thread before launching. openVipOrPay sits in front of launchPay and may divert to the VIP card
 * page, depending on a stored preference.
 */
package app.coroutine2

import app.analytics2.EventRecord
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.call.activity.CallActivity
import app.call.activity.CallWaitActivity
import app.call.activity.VideoCallActivity
import ui.liveroom.LiveRoomActivity
import app.game.ui.PayResultActivity
import app.login2.PayPageActivity as LoginPayActivity
import app.pay.result.PayResultActivity as PayStatusActivity
import bundles.BundleWriter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.internal.activity.pay.HalfPaymentActivity
import com.alnera.video.vibe.internal.dialog.GoldenEggCouponDialog
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import app.audio2.ActivityTracker
import app.coroutine2.AppLogger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.audio2.ViewTypeChecker
import app.upload3.DeviceRiskChecker
import app.logformat.LogFormatter as ErrorLogFormatter
import app.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logformat.LogFormatter as ConfigLogFormatter
import pay.dialog.CoinPayDialog
import pay.dialog.PayCoinDialog as HalfPayDialogFragment
import pay.dialog.VipCardDialog as MonthCardDialog
import pay.dialog.PayDialogFragment
import pay.dialog.PaymentPromotionDialog as PayPromotionDialog
import app.call2.BoolIntPair
import app.call2.ProductKind as PurchaseType
import app.prefs.PreferenceStore as SPHelper
import app.text.StringDecoder
import app.tracking.EventTracker as EventUploader
import app.user.CoinBalanceManager
import app.storage.ActivityUtils
import app.storage.AppUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 支付发起策略
 */
object PayLauncher {

    val launching = AtomicBoolean(false)

    /**
     * Suspends until the continuation held by the PayResultWaiter is resumed, and the Boolean it
     * is resumed with is the result. A finished or destroyed Activity returns false at once
     * without showing anything. The extraInfo passed in is changed both here and inside launchPay,
     * so the caller sees those writes.
     */
    @JvmStatic
    suspend fun startPay(
        context: Context,
        scene: EventScene,
        targetUid: String,
        extraInfo: PayExtraInfo
    ): Boolean = suspendCoroutine { continuation ->
        val bus = PayResultWaiter(PurchaseType.Coin)
        // The continuation is set before the waiter is registered, so any event the waiter
        // receives after registration already has something to resume.
        bus.continuation = continuation
        EventBus.instance.register(bus)

        // Only an Activity is checked; any other Context always goes on. The waiter is
        // unregistered before resuming, so it cannot resume the same continuation a second time.
        if (context is Activity && ActivityTracker.isFinishedOrDestroyed(context)) {
            EventBus.instance.unregister(bus)
            continuation.resume(false)
            return@suspendCoroutine
        }

        val payRunnable = Runnable {
            // Set inside the runnable, so it is written just before launchPay runs.
            extraInfo.needPayInterruptEvent = true
            launchPay(context, extraInfo, scene, targetUid)
        }
        // On the main thread, launchPay runs synchronously inside the suspendCoroutine block. From
        // any other thread it is posted to the main handler, because launchPay shows fragments and
        // starts activities.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            payRunnable.run()
        } else {
            ActivityUtils.mainHandler?.post(payRunnable)
        }
    }

    /**
     * Same as startPay with a fresh PayExtraInfo, so no coupon, window type or guide flag is
     * preset.
     */
    @JvmStatic
    suspend fun startPayDefault(
        context: Context,
        scene: EventScene,
        targetUid: String
    ): Boolean = startPay(context, scene, targetUid, PayExtraInfo())

    /**
     * Direct pay from the pay page: runs the pay check flow that launchPay starts for a live room
     * with directPay set, on the IO dispatcher, and returns once it ends.
     */
    suspend fun directPay(
        context: Context,
        scene: EventScene?,
        targetUid: String?,
        extraInfo: PayExtraInfo
    ) {
        withContext(Dispatchers.IO, block = (PayCheckFlow(context, scene, targetUid, extraInfo, null) as suspend CoroutineScope.() -> Unit))
    }

    /**
     * True for exactly eight activity types; null and any other activity give false.
     */
    fun isPayActivity(activity: Activity?): Boolean = when (activity) {
        is LoginPayActivity, is PayStatusActivity, is CallActivity,
        is CallWaitActivity, is VideoCallActivity, is HalfPaymentActivity,
        is PayResultActivity, is PrivateRoomActivity -> true
        else -> false
    }

    /**
     * One transaction removes any fragment already under the chosen tag and adds the new one, so
     * at most one dialog lives under that tag. The branches are checked in order: seven-pay guide,
     * monthly guide, promotion, the stored coin-dialog preference, and otherwise the half-screen
     * dialog. commitAllowingStateLoss lets the commit go through after the activity has saved its
     * state instead of throwing.
     */
    @JvmStatic
    fun showPayFragment(
        activity: FragmentActivity,
        scene: EventScene?,
        targetUid: String?,
        extraInfo: PayExtraInfo
    ) {
        // promotion dialog for a direct-pay recharge window (types 1, 2, 5) or when a coupon is present
        var isPromotion = false
        // && binds tighter than ||, so this reads as (window type 1, 2 or 5 and directPayAct) or a
        // coupon. Example: windowType 3 with a coupon gives true; windowType 2 with directPayAct
        // false and no coupon gives false.
        isPromotion = AppUtils.containsInt(
            extraInfo.windowType,
            1,
            2,
            5
        ) && extraInfo.directPayAct || extraInfo.couponInfo != null
        // The tag depends only on isPromotion, so the seven-pay and monthly dialogs take whichever
        // of the two tags applies and replace any dialog under it.
        val tag = StringDecoder.decode(
            if (isPromotion) "Pay(Pro)mot*ion+Fra,gme-nt" else "Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"
        )

        val fm: FragmentManager = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        val prev: Fragment? = fm.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        val fragment: Fragment
        // This check comes before isPromotion, so a seven-pay guide wins even when a coupon is
        // present.
        if (extraInfo.showSevenPayGuide) {
            fragment = PayDialogFragment()
            val args = Bundle()
            args.putSerializable(StringDecoder.decode("pay(_sc)ene"), scene)
            args.putString(StringDecoder.decode("pay(_ta)rge*t_u+id"), targetUid)
            args.putParcelable(StringDecoder.decode("pay(_ex)tra*_in+fo"), extraInfo)
            fragment.arguments = args
        } else if (extraInfo.showMonthlyPayGuide) {
            val jumpFrom = extraInfo.jumpFrom
            val cardType = extraInfo.cardType
            val ext = extraInfo.ext
            val vipCardRecharge = extraInfo.isVipCardRecharge
            fragment = MonthCardDialog()
            val args = Bundle()
            BundleWriter.putStrings("fro(m", args, jumpFrom, "car(d_t)ype", cardType)
            args.putString(StringDecoder.decode("ext"), ext)
            args.putBoolean(StringDecoder.decode("vip(_ca)rd_*rec+har,ge"), vipCardRecharge)
            fragment.arguments = args
        } else if (isPromotion) {
            fragment = PayPromotionDialog()
            val args = Bundle()
            args.putSerializable(StringDecoder.decode("pay(_sc)ene"), scene)
            args.putString(StringDecoder.decode("pay(_ta)rge*t_u+id"), targetUid)
            args.putParcelable(StringDecoder.decode("pay(_ex)tra*_in+fo"), extraInfo)
            fragment.arguments = args
        } else if (SPHelper.getPrefs(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(_vi)p_c*ard"))
                .getBoolean(StringDecoder.decode("key(_vi)p_p*ay_+ui"), false)
        ) {
            fragment = CoinPayDialog()
            val args = Bundle()
            args.putSerializable(StringDecoder.decode("pay(_sc)ene"), scene)
            args.putString(StringDecoder.decode("pay(_ta)rge*t_u+id"), targetUid)
            args.putParcelable(StringDecoder.decode("pay(_ex)tra*_in+fo"), extraInfo)
            fragment.arguments = args
        } else {
            fragment = HalfPayDialogFragment()
            val args = Bundle()
            args.putSerializable(StringDecoder.decode("pay(_sc)ene"), scene)
            args.putString(StringDecoder.decode("pay(_ta)rge*t_u+id"), targetUid)
            args.putParcelable(StringDecoder.decode("pay(_ex)tra*_in+fo"), extraInfo)
            fragment.arguments = args
        }
        // Added with no container view, only under the tag.
        ft.add(fragment, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * 去开通VIP或者支付
     */
    @JvmStatic
    fun openVipOrPay(
        context: Context,
        fromWhere: String,
        scene: EventScene?,
        targetUid: String?
    ) {
        // The stored jump type defaults to 0. A value of 0, or a restricted view type, sends the
        // call to launchPayDefault; any other value opens the VIP card page. Example: jumpType 2
        // with isRestricted false opens VipCardActivity.
        val jumpType = SPHelper.getPrefs(
            StringDecoder.decode("app(_ui"),
            StringDecoder.decode("jum(p_t)o_v*ip_+buy,_pa-ge")
        ).getInt(StringDecoder.decode("jum(p_t)ype"), 0)
        // Logged before the branch, whichever way it then goes.
        ConfigLogFormatter.logWithInt(
            "jum(pVi)pCo*nfi+g=",
            StringBuilder(),
            jumpType,
            AppLogger,
            StringDecoder.decode("dq-(vip")
        )
        if (jumpType != 0 && !ViewTypeChecker.isRestricted()) {
            // The country code fetch runs on this branch too, just as launchPay runs it on the
            // other.
            DeviceRiskChecker.fetchCountryCode()
            // A null targetUid falls back to the same decoded value that is passed as the fourth
            // argument.
            VipCardActivity.Launcher.open(
                context,
                fromWhere,
                scene,
                StringDecoder.decode(""),
                targetUid ?: StringDecoder.decode("")
            )
        } else {
            launchPayDefault(context, scene, targetUid)
        }
    }

    /**
     * The LiveRoomActivity check must stay before the FragmentActivity one: the live room is
     * passed to showPayFragment, so it is also a FragmentActivity and would otherwise take the
     * second branch. Coin balance polling starts at the end whichever branch ran, including the
     * one that shows nothing.
     */
    @JvmStatic
    fun launchPay(
        context: Context,
        extraInfo: PayExtraInfo,
        scene: EventScene?,
        targetUid: String?
    ) {
        // 无优惠券信息时处理优惠券信息
        if (extraInfo.couponInfo == null && scene != EventScene.FakeVideoCall) {
            // Fills in a coupon only when the caller gave none, and never for FakeVideoCall. The
            // value is written into the caller's extraInfo, so later reads see it.
            extraInfo.couponInfo = GoldenEggCouponDialog.findValidCoupon()
        }
        DeviceRiskChecker.fetchCountryCode()
        if (context is LiveRoomActivity) {
            // Refreshed before showPayFragment, because its promotion check reads windowType.
            extraInfo.windowType = UserConfigStore.getRechargeType()
            if (extraInfo.directPay) {
                // A new scope not tied to any lifecycle. launch returns at once, so launchPay does
                // not wait for the flow, unlike directPay, which waits inside withContext.
                CoroutineScope(Dispatchers.IO).launch(
                    block = (PayCheckFlow(context, scene, targetUid, extraInfo, null) as suspend CoroutineScope.() -> Unit)
                )
            } else {
                showPayFragment(context, scene, targetUid, extraInfo)
            }
        } else if (context is FragmentActivity) {
            // A failure to start the activity is only logged; the toast and polling below still
            // run.
            try {
                extraInfo.windowType = UserConfigStore.getRechargeType()
                // Posted before the activity is started, so it goes out even if startActivity
                // throws.
                EventBus.post(BoolIntPair(true, 0))
                val intent = Intent(context, PayResultActivity::class.java)
                intent.putExtras(Bundle().apply {
                    putString(StringDecoder.decode("pay(_ta)rge*t_u+id"), targetUid)
                    putSerializable(StringDecoder.decode("pay(_sc)ene"), scene)
                    putParcelable(StringDecoder.decode("pay(_ex)tra*_in+fo"), extraInfo)
                })
                context.startActivity(intent)
            } catch (e: Exception) {
                ErrorLogFormatter.logWithError(
                    "sta(rt )Pay*Act+ivi,ty -err.or /=",
                    StringBuilder(),
                    e,
                    AppLogger,
                    "RLaqKj767jj"
                )
            }
            // Shown for LiveWall whether or not the activity started.
            if (scene == EventScene.LiveWall) {
                ToastUtils.showShortToast(context.getString(R.string.tips_bind_pay_account_v2))
            }
        } else {
            // A context of neither type gets no UI at all; only this event is uploaded.
            val record = EventRecord(StringDecoder.decode("con(tex)t_i*s_n+ot_,fra-gme.nt_/act0ivi1ty"))
            record.putParam(StringDecoder.decode("ext(0"), StringDecoder.decode("sta(rtP)ayC*oin"))
            EventUploader.upload(record, false, 3)
        }
        CoinBalanceManager.startPolling()
    }

    @JvmStatic
    fun launchPayDefault(
        context: Context,
        scene: EventScene?,
        targetUid: String?
    ) {
        // Always a fresh PayExtraInfo, so the coupon lookup and window type in launchPay start
        // from empty fields.
        launchPay(context, PayExtraInfo(), scene, targetUid)
    }
}
