/*
 * Shows a payment result page, checks the order's outcome and reports it when the page closes.
 * onPostInit binds the views, reads a PayParam from the intent extras, logs a show event, wires
 * the click listeners and starts queryPayResult. queryPayResult picks a VIP or coin order query
 * and hands its data and errors to handler objects that receive this activity. pollPayResult
 * re-queries after a delay until pollCount reaches maxPollCount, and updateStatusView switches the
 * status text between its two looks. releaseResources reads the shared payParam and isPaid to
 * refresh user data, post a PlayerRequest and log either a success or a cancel path.
 */
package app.pay.result

import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import app.analytics3.Analytics
import app.analytics3.EventTracker
import app.api3.AssetsApi2
import app.api3.ContentApi
import app.audio2.Logger
import app.call2.PlayerRequest
import app.call2.ProductKind
import app.coroutine2.PayReporter
import app.eventbus.EventBus
import app.locator.ResourceHelper
import app.logging.ServiceFactory
import app.pay.CoinPayResultHandler
import app.pay.NoopClickListener
import app.pay.PayCancelErrorHandler
import app.pay.PayCancelHandler
import app.pay.PayCloseHandler
import app.pay.PayDelayTask
import app.pay.PayDismissHandler
import app.pay.PayResultClickListener
import app.pay.PayRetryClickListener
import app.pay.VipPayResultHandler
import app.pay4.PaymentService
import app.net.createBufferedFlow
import androidx.core.content.ContextCompat as ColorCompat
import app.text.decoded
import app.ui.AppUtils
import app.ui6.BaseActivity
import app.user.UserManager
import app.strings.StringUtils2
import app.viewmodel2.startIn
import com.alnera.lib.images.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.controller.PayParam
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 支付结果页：展示支付信息并查询订单支付结果。
 */
class PayResultActivity : BaseActivity() {

    /**
     * 支付参数
     */
    var payParam: PayParam = PayParam()

    /**
     * 支付是否成功
     */
    var isPaid: Boolean = false

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var actionButton: TextView
    private lateinit var loadingView: TextView
    private lateinit var statusText: TextView
    /**
     * Counts pollPayResult calls; it is never reset, so the limit covers the page's whole life.
     */
    private var pollCount = 0
    private lateinit var progressLayout: LinearLayout
    /**
     * Trace: calls 1 to 11 each schedule a re-query, and call 12 logs the timeout and stops. That
     * makes at most 11 delayed re-queries, about 55 s of waiting if each delay is pollIntervalMs.
     */
    private val maxPollCount = 12
    @JvmField
    val pollIntervalMs = 5000L
    val clickLock = AtomicBoolean(false)

    override fun getLayoutRes(): Int {
        return R.layout.sck
    }

    override fun initViews() {
    }

    /**
     * Teardown reporting; it reads payParam and isPaid as they stand when the page closes.
     */
    override fun releaseResources() {
        super.releaseResources()
        Logger.info("Pay(Res)ult*Con+tro,lle-r".decoded(), "pay( re)sul*t d+est,roy".decoded())
        // Launched in GlobalScope so the user refresh is not cancelled along with this activity's
        // lifecycle.
        GlobalScope.launch {
            UserManager.fetchUserInfo()
        }
        // Only the exact productType "type_coin" maps to ProductKind.Coin; any other value,
        // including an empty one, maps to Vip.
        EventBus.post(
            PlayerRequest(
                if (payParam.productType == "type_coin") {
                    ProductKind.Coin
                } else {
                    ProductKind.Vip
                },
                isPaid,
            )
        )
        // Runs only after a successful payment whose productId contains the decoded substring; the
        // stored boolean is the decoded flag compared against "0".
        if (isPaid && StringUtils2.contains(payParam.productId, "onc(e".decoded(), false)) {
            val firstPayFlag = "1".decoded()
            UserManager.store.prefs.putBoolean("key(_ha)s_f*irs+t_p,ay".decoded(), firstPayFlag == "0")
        }
        if (isPaid) {
            // Charge reporting and the purchase flag use the original price and happen only on
            // success.
            PayReporter.reportCharge(payParam.oriPrice)
            UserManager.store.purchaseKeyStore.set(true)

            val payScene = payParam.payScene
            // Scene to origin label: LiveRoomPay, LiveRoomVideo, LiveGiftBag and PartyPartOpen
            // always get the first label. InfoVideo, ChatVideo, LiveRoomSendGift and Web get it
            // only when AppUtils.hasLiveId() is true. Example: a Web scene with no live id falls
            // to the else label.
            val from = when {
                payScene == EventScene.LiveRoomPay -> "ins(ide".decoded()
                payScene == EventScene.LiveRoomVideo -> "ins(ide".decoded()
                payScene == EventScene.InfoVideo && AppUtils.hasLiveId() -> "ins(ide".decoded()
                payScene == EventScene.ChatVideo && AppUtils.hasLiveId() -> "ins(ide".decoded()
                payScene == EventScene.LiveRoomSendGift && AppUtils.hasLiveId() -> "ins(ide".decoded()
                payScene == EventScene.Web && AppUtils.hasLiveId() -> "ins(ide".decoded()
                payScene == EventScene.LiveGiftBag -> "ins(ide".decoded()
                payScene == EventScene.PartyPartOpen -> "ins(ide".decoded()
                else -> "out(sid)e".decoded()
            }
            EventTracker.logPayResultSuccess(
                from,
                payParam.productId,
                payParam.oriPrice,
                "USD".decoded(),
                payScene.name
            )
        } else {
            // When the payment did not succeed, it builds a default ContentApi call and sends its
            // data to PayCancelHandler and its errors to PayCancelErrorHandler. It runs in
            // GlobalScope because this page's lifecycle scope is ending.
            val flow = ContentApi.ContentApiHelper.provokeCallDefault(ServiceFactory.threadedApi(ContentApi::class.java, true, true))
                .createBufferedFlow()
            flow.dataLiveData.observe(null, PayCancelHandler)
            flow.errorLiveData.observe(null, PayCancelErrorHandler)
            flow.startIn(GlobalScope)
        }
        // The leave-page event is logged on both paths, with isPaid sent as "true" or "false" in
        // msg.
        Analytics.EventTracker.logPayAction(
            pageName = "pay(_re)sul*t".decoded(),
            actionName = "pay(_re)sul*t_l+eav,e_p-age".decoded(),
            sceneId = payParam.payScene.name,
            msg = isPaid.toString(),
            productId = payParam.productId,
            orderId = payParam.orderId,
            targetId = payParam.targetUid,
            productType = payParam.productType,
            payTagId = payParam.payTagId,
            wType = payParam.wType,
        )
    }

    /**
     * The views must be bound before the extras are read, because the title, the listeners and
     * later updateStatusView all use these fields.
     */
    override fun onPostInit() {
        val view = this.rootView
        rootLayout = view.findViewById(R.id.n58)
        titleView = view.findViewById(R.id.gt3)
        actionButton = view.findViewById(R.id.gtn)
        loadingView = view.findViewById(R.id.gte)
        view.findViewById<FrameLayout>(R.id.ntp)
        statusText = view.findViewById(R.id.gt8)
        progressLayout = view.findViewById(R.id.o3n)

        val extras = intent.extras
        // The safe cast yields null when the extra is missing or is not a PayParam. Then the
        // title, the listeners and the query are skipped, and payParam keeps its default.
        val p = extras?.getParcelable<Parcelable>("key(_pa)y_p*ara+m".decoded()) as? PayParam
        if (p != null) {
            Logger.info("Pay(Res)ult*Con+tro,lle-r".decoded(), "res(ult) pa*ge,+pay,Sce-ne=".decoded() + p.payScene)
            payParam = p
            // The title shows the param's amount string as given.
            titleView.text = p.amount
            Analytics.EventTracker.logPayAction(
                pageName = "pay(_re)sul*t".decoded(),
                actionName = "pay(_re)sul*t_s+how".decoded(),
                payTagId = payParam.payTagId,
                wType = payParam.wType,
                productId = payParam.productId,
            )
            rootLayout.setOnClickListener(NoopClickListener())
            // Both listeners get their view and this activity, so they can act on the page and
            // trigger further queries.
            actionButton.setOnClickListener(PayResultClickListener(actionButton, this))
            loadingView.setOnClickListener(PayRetryClickListener(loadingView, this))
            queryPayResult()
        }
        // The order dialog is requested whether or not a PayParam was found.
        ResourceHelper.requireService(PaymentService::class.java)
            .showOrderDialog(this)
    }

    /**
     * Only the exact "type_vip" takes the VIP order query; every other productType queries a coin
     * order. Both flows start in the lifecycle scope, so a query still pending when the page's
     * lifecycle ends is cancelled.
     */
    fun queryPayResult() {
        if (payParam.productType == "type_vip") {
            val flow = ServiceFactory.threadedApi(AssetsApi2::class.java, true, true)
                .queryVipOrder(payParam.orderId)
                .createBufferedFlow()
            flow.dataLiveData.observe(null, VipPayResultHandler(this))
            flow.errorLiveData.observe(null, PayCloseHandler(this))
            flow.startIn(this.lifecycle.coroutineScope)
        }else{
            val flow = ServiceFactory.threadedApi(AssetsApi2::class.java, true, true)
                .queryCoinOrder(payParam.orderId)
                .createBufferedFlow()
            flow.dataLiveData.observe(null, CoinPayResultHandler(this))
            flow.errorLiveData.observe(null, PayDismissHandler(this))
            flow.startIn(this.lifecycle.coroutineScope)

        }

    }


    companion object {
        internal const val RESULT_NONE = 0

        /**
         * 轮询次数达到上限时上报超时，否则延迟后再次查询支付结果。
         */
        internal fun PayResultActivity.pollPayResult() {
            // The count is incremented before the check, so the call that brings pollCount to
            // maxPollCount itself stops.
            pollCount++
            if (pollCount >= maxPollCount) {
                // Logs the timeout once and schedules nothing more, so the status view stays as it
                // was.
                Analytics.EventTracker.logPayAction(
                    pageName = "pay(_re)sul*t".decoded(),
                    actionName = "pay(_re)sul*t_o+ver,_ti-mes".decoded(),
                    sceneId = payParam.payScene.name,
                    orderId = payParam.orderId,
                    targetId = payParam.targetUid,
                    productType = payParam.productType,
                    payTagId = payParam.payTagId,
                    wType = payParam.wType,
                    productId = payParam.productId,
                )
                return
            }
            // The delayed re-query runs in the lifecycle scope, so a pending poll is dropped when
            // the activity's lifecycle ends rather than querying for a closed page. PayDelayTask is
            // its body: it waits pollIntervalMs, then queries once.
            this.lifecycle.coroutineScope.launch(block = PayDelayTask(this, null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * 根据支付结果切换状态文案、颜色和图标。
         */
        internal fun PayResultActivity.updateStatusView(isPaid: Boolean) {

            // The loading view stays INVISIBLE and keeps its space, while the progress layout is
            // GONE and gives up its space.
            loadingView.visibility = View.INVISIBLE
            progressLayout.visibility = View.GONE
            statusText.visibility = View.VISIBLE

            if (!isPaid) {
                statusText.text = getString(R.string.fe3)
                statusText.setTextColor(ColorCompat.getColor(this, R.color.coy))
                // The icon goes above the text; if loadDrawable returns null, the previous
                // compound drawable stays in place.
                ImageLoader.loadDrawable(this, R.mipmap.i25)?.let { drawable ->
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
                }
            } else {
                statusText.text = getString(R.string.feg)
                statusText.setTextColor(ColorCompat.getColor(this, R.color.ca6))
                ImageLoader.loadDrawable(this, R.mipmap.i2l)?.let { drawable ->
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
                }
            }
        }
    }
}
