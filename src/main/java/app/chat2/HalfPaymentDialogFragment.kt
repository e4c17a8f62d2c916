/*
 * Shows a payment's outcome in a full-screen dialog while polling the order status. initViews
 * reads the PayParam argument, logs the show event, wires click handlers and calls
 * observePayStatus, which queries the VIP or coin order and routes data and errors to handler
 * classes. Those handlers call back into the companion functions: showPayState renders success or
 * failure, and pollPayResult re-runs observePayStatus every 5 s until retryCount reaches 12. The
 * finished flag keeps a terminal state from being handled twice. The paid flag, set on success,
 * decides in onDestroy whether to report the charge and close the host, or to send a separate
 * request.
 */
package app.chat2

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics3.EventTracker
import app.api3.AssetsApi2
import app.api3.ContentApi
import app.audio2.ClickListeners
import app.audio2.Logger
import app.call2.PlayerRequest
import app.call2.ProductKind
import app.coroutine2.PayReporter
import app.eventbus.EventBus
import app.lazy.MediaUtils
import app.locator.Services
import app.logging.ServiceFactory
import app.pay3.PaymentDialog
import app.pay4.PaymentService
import app.storage.AppUtils
import app.strings.StringUtils2 as StringMatcher
import app.text.AppHelper
import app.ui.AppUtils as LiveRoomChecker
import app.ui.util.ViewUtils
import app.ui6.BaseFragment2
import app.viewmodel2.StateHolder
import app.user.UserManager
import app.view.util.ScreenMetrics
import com.alnera.lib.images.DrawableUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.pay.HalfPaymentActivity
import com.alnera.video.vibe.internal.controller.PayParam
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 支付结果页弹框。
 *
 * 职责：
 *   1. 展示支付结果：支付中 / 成功 / 失败；
 *   2. 查询金币或 VIP 订单状态，未得到终态时继续轮询，最多 12 次；
 *   3. 关闭时刷新用户信息、分发支付结果事件并上报离开页面事件。
 */
class HalfPaymentDialogFragment : BaseFragment2() {

    /**
     * Replaced only when the arguments carry a PayParam; otherwise every handler, the companion
     * functions and onDestroy read this default-constructed instance.
     */
    var payParam: PayParam = PayParam()

    // 结果页元素
    private lateinit var contentLayout: FrameLayout
    /**
     * All view fields are assigned only when rootView is non-null; showPayState and reportResult
     * use them later, so reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var loadingBar: ProgressBar
    private lateinit var statusView: TextView
    private lateinit var tipView: TextView
    private lateinit var linkView: TextView
    private lateinit var titleView: TextView

    // 轮询参数：最多 12 次，间隔 5s。
    private var retryCount = 0
    /**
     * pollPayResult increments retryCount before comparing, so its 12th call stops: calls 1 to 11
     * each schedule one re-query, giving 12 queries counting the first from initViews, over about
     * 55 s of waiting.
     */
    private val maxRetries = 12
    private val pollIntervalMs = 5_000L

    // 保证终态只处理一次。
    val finished = AtomicBoolean(false)
    /**
     * Set to true by CoinResultHandler on a successful coin order; onDestroy reads it to choose
     * between the success path and the unpaid request, and sends it as text in the leave-page
     * event.
     */
    var paid = false

    override fun getLayoutRes(): Int = R.layout.scl

    /**
     * Order matters: views are bound first, then payParam is filled from the arguments, and only
     * then does observePayStatus read its productType and orderId.
     */
    override fun initViews() {
        val root = rootView
        if (root != null) {
            contentLayout = root.findViewById(R.id.ntc)
            rootLayout = root.findViewById(R.id.n58)
            titleView = root.findViewById(R.id.gt3)
            linkView = root.findViewById(R.id.gtn)
            loadingBar = root.findViewById(R.id.os9)
            statusView = root.findViewById(R.id.gt8)
            tipView = root.findViewById(R.id.gk2)
        }

        // 延迟读取弹框实际高度，小于屏幕高度时按实际高度调整内容区。
        lifecycleScope.launch {
            // Waits so the dialog window has been laid out; a 0 or missing decor height skips the
            // resize.
            delay(100)
            val contentHeight = dialog?.window?.decorView?.height ?: 0
            // Example: screen height 2400 and decor height 2300 shrink the content to screen width
            // by 2300; a decor height of 2400 or more keeps the full-screen size set below, which
            // is applied first because this block is delayed.
            if (contentHeight > 0 && contentHeight < ScreenMetrics.screenHeight) {
                ViewUtils.setSize(contentLayout, ScreenMetrics.screenWidth, contentHeight)
            }
        }
        ViewUtils.setSize(contentLayout, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight)

        // 页面入参 PayParam
        val arg = arguments?.getParcelable<Parcelable>(AppHelper.removeMarkers("key(_pa)y_p*ara+m")) as? PayParam
        // Without a PayParam argument no show event is logged, no click handler is set and no
        // order query starts, so the dialog stays in its initial loading state.
        if (arg != null) {
            Logger.info(
                AppHelper.removeMarkers("Hal(fPa)yRe*sul+tAc,tiv-ity"),
                AppHelper.removeMarkers("res(ult) pa*ge,+pay,Sce-ne=") + arg.payScene
            )
            payParam = arg
            titleView.setText(arg.amount)

            // 上报「结果页」展示事件
            EventTracker.logPayAction(
                AppHelper.removeMarkers("pay(_re)sul*t"),
                AppHelper.removeMarkers("pay(_re)sul*t_s+how"),
                null,
                null,
                null,
                null,
                null,
                null,
                payParam.productId,
                null,
                null,
                null,
                payParam.payTagId,
                null,
                null,
                payParam.wType,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                16740092
            )

            rootLayout.setOnClickListener(ActionClickListener(0))
            ClickListeners.setClickListener(contentLayout, ViewClickHandler(this))
            ClickListeners.setClickListener(linkView, ViewClickListener(this))

            observePayStatus()
        }

        // 通知支付服务当前页面
        val host = activity
        if (host != null) {
            // Runs whether or not a PayParam argument was present, as long as the fragment is
            // attached to an activity.
            Services.requireService(PaymentService::class.java).showOrderDialog(host)
        }

        // 播放进入动画
        ViewUtils.playGroupAnimation(rootLayout, R.anim.cz)
    }

    /**
     * Each call builds a new query flow with fresh observers and collects it in lifecycleScope, so
     * a pending query ends with the fragment. Only productType exactly type_vip queries a VIP
     * order; any other value, null included, queries a coin order, while onDestroy labels
     * everything except type_coin as Vip.
     */
    private fun observePayStatus() {
        if (payParam.productType == "type_vip") {
            // 查询 VIP 订单状态
            val stateFlow = MediaUtils.createBufferedFlow(
                ServiceFactory.getService(AssetsApi2::class.java, true, true)
                    .queryVipOrder(payParam.orderId)
            )
            stateFlow.dataLiveData.observe(null, VipOrderResultHandler(this))
            stateFlow.errorLiveData.observe(null, PayResetHandler(this))
            StateHolder.collectIn(stateFlow, lifecycleScope)
        } else {
            // 查询金币订单状态
            val stateFlow = MediaUtils.createBufferedFlow(
                ServiceFactory.getService(AssetsApi2::class.java, true, true)
                    .queryCoinOrder(payParam.orderId)
            )
            stateFlow.dataLiveData.observe(null, CoinResultHandler(this))
            // Errors count against the same retry limit as unknown statuses, because
            // PollRetryHandler calls pollPayResult just as CoinResultHandler does.
            stateFlow.errorLiveData.observe(null, PollRetryHandler(this))
            StateHolder.collectIn(stateFlow, lifecycleScope)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(
            AppHelper.removeMarkers("Hal(fPa)yRe*sul+tAc,tiv-ity"),
            AppHelper.removeMarkers("pay( re)sul*t d+est,roy")
        )

        // 刷新用户信息，并分发支付结果事件。
        GlobalScope.launch {
            val manager = UserManager.instance
            UserManager.fetchUserInfo()
        }
        // ProductKind.Coin only for productType exactly type_coin; anything else, including null,
        // is posted as Vip, together with the paid outcome.
        EventBus.post(PlayerRequest(if (payParam.productType == "type_coin") ProductKind.Coin else ProductKind.Vip, paid))

        if (paid && StringMatcher.contains(payParam.productId, AppHelper.removeMarkers("onc(e"), false)) {
            UserManager.store.edit().putBoolean(
                AppHelper.removeMarkers("key(_ha)s_f*irs+t_p,ay"),
                AppHelper.removeMarkers("1") == "0"
            )
        }

        // 支付成功：上报支付结果并更新本地状态。
        if (paid) {
            PayReporter.reportCharge(payParam.oriPrice)
            UserManager.store.purchaseKeyStore.set(true)
            val scene = payParam.payScene
            // The success event's first argument picks one of two labels. LiveRoomPay,
            // LiveRoomVideo, LiveGiftBag and PartyPartOpen always take the first; InfoVideo,
            // ChatVideo, LiveRoomSendGift and Web take it only when hasLiveId returns true; every
            // other scene takes the second. Example: a Web payment with no live id gets the second
            // label.
            val isInnerScene = scene == EventScene.LiveRoomPay ||
                    scene == EventScene.LiveRoomVideo ||
                    (scene == EventScene.InfoVideo && LiveRoomChecker.hasLiveId()) ||
                    (scene == EventScene.ChatVideo && LiveRoomChecker.hasLiveId()) ||
                    (scene == EventScene.LiveRoomSendGift && LiveRoomChecker.hasLiveId()) ||
                    (scene == EventScene.Web && LiveRoomChecker.hasLiveId()) ||
                    scene == EventScene.LiveGiftBag || scene == EventScene.PartyPartOpen
            EventTracker.logPayResultSuccess(
                if (isInnerScene) AppHelper.removeMarkers("ins(ide") else AppHelper.removeMarkers("out(sid)e"),
                payParam.productId,
                payParam.oriPrice,
                AppHelper.removeMarkers("USD"),
                scene.name
            )
            // 关闭承载页
            if (activity is HalfPaymentActivity) {
                // Only a HalfPaymentActivity host is finished or a PaymentDialog parent dismissed;
                // under any other host nothing is closed here.
                activity?.finish()
            } else if (parentFragment is PaymentDialog) {
                (parentFragment as PaymentDialog).dismissAllowingStateLoss()
            }
        } else {
            // 未支付成功时发起请求
            val stateFlow = MediaUtils.createBufferedFlow(
                ContentApi.ContentApiHelper.provokeCallDefault(ServiceFactory.getService(ContentApi::class.java, true, true))
            )
            // Collected in GlobalScope because the fragment's lifecycleScope is cancelled on
            // destroy; data goes to PayCancelCallback, which logs and dispatches an event record,
            // and errors to PayCancelLogger.
            stateFlow.dataLiveData.observe(null, PayCancelCallback)
            stateFlow.errorLiveData.observe(null, PayCancelLogger)
            StateHolder.collectIn(stateFlow, GlobalScope)
        }
        // 上报「离开页面」事件
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_re)sul*t"),
            AppHelper.removeMarkers("pay(_re)sul*t_l+eav,e_p-age"),
            payParam.payScene.name,
            null,
            payParam.targetUid,
            payParam.orderId,
            paid.toString(),
            null,
            payParam.productId,
            payParam.productType,
            null,
            null,
            payParam.payTagId,
            null,
            null,
            payParam.wType,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            16739464
        )
    }

    /**
     * These take the fragment as a parameter so the handler classes can drive its private views,
     * counters and observePayStatus through the companion, which may access private members.
     */
    companion object {
        // 关闭结果页：清除背景、上报关闭事件并关闭弹框。
        internal fun reportResult(fragment: HalfPaymentDialogFragment) {
            // Clears the content background before dismissing; dismissAllowingStateLoss also works
            // after the host has saved its state, where a plain dismiss would throw.
            fragment.contentLayout.setBackgroundResource(0)
            val orderId = fragment.payParam.orderId
            val scene = fragment.payParam.payScene.name
            val targetUid = fragment.payParam.targetUid
            val payTagId = fragment.payParam.payTagId
            val wType = fragment.payParam.wType
            val productId = fragment.payParam.productId
            EventTracker.logPayAction(
                AppHelper.removeMarkers("pay(_re)sul*t"),
                AppHelper.removeMarkers("pay(_re)sul*t_c+los,e"),
                scene,
                null,
                targetUid,
                orderId,
                null,
                null,
                productId,
                null,
                null,
                null,
                payTagId,
                null,
                null,
                wType,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                16740040
            )
            fragment.dismissAllowingStateLoss()
        }

        // 未得到终态时继续轮询；超过次数后上报并停止。
        internal fun pollPayResult(fragment: HalfPaymentDialogFragment) {
            // Incremented before the check, so with maxRetries 12 the 12th call logs the limit
            // event and schedules nothing further, leaving the dialog on its current state.
            fragment.retryCount++
            if (fragment.retryCount >= fragment.maxRetries) {
                EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_re)sul*t"),
                    AppHelper.removeMarkers("pay(_re)sul*t_o+ver,_ti-mes"),
                    fragment.payParam.payScene.name,
                    null,
                    fragment.payParam.targetUid,
                    fragment.payParam.orderId,
                    null,
                    null,
                    fragment.payParam.productId,
                    fragment.payParam.productType,
                    null,
                    null,
                    fragment.payParam.payTagId,
                    null,
                    null,
                    fragment.payParam.wType,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    16739528
                )
            } else {
                // Delayed on lifecycleScope, so a fragment destroyed during the 5 s wait never
                // re-queries.
                fragment.lifecycleScope.launch {
                    delay(fragment.pollIntervalMs)
                    fragment.observePayStatus()
                }
            }
        }

        // 显示支付终态：成功或失败。
        internal fun showPayState(fragment: HalfPaymentDialogFragment, payState: Boolean) {
            // These visibility changes run even when the fragment is detached; text, colour and
            // top icon are set only while activity is non-null.
            AppUtils.setVisible(fragment.loadingBar, false)
            AppUtils.setVisible(fragment.tipView, false)
            AppUtils.setVisible(fragment.statusView, true)
            val context = fragment.activity ?: return
            if (!payState) {
                fragment.statusView.text = fragment.getString(R.string.fe3)
                fragment.statusView.setTextColor(ContextCompat.getColor(context, R.color.coy))
                DrawableUtils.getDrawable(context, R.mipmap.i25)?.let {
                    fragment.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, it, null, null)
                }
            } else {
                fragment.statusView.text = fragment.getString(R.string.feg)
                fragment.statusView.setTextColor(ContextCompat.getColor(context, R.color.ca6))
                DrawableUtils.getDrawable(context, R.mipmap.i2l)?.let {
                    fragment.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, it, null, null)
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }
}
