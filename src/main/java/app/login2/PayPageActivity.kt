/*
 * Runs a payment page for a coin or VIP product and routes the purchase to either a native pay
 * listener or a web checkout. initConfig reads a PaymentParamModel from the intent extras, binds
 * the views, picks the product and may set up the trader (reseller) tab. onPostInit then builds
 * the pay-method list and both adapters. onViewReady wires the clicks and the serviceOrder and
 * errorState observers, and order data leads to handleOrderInfo. Every route, whether cancel,
 * error, web return or EventBus event, ends in launchPayResult or closePayPage, and all of them
 * share paymentParam, product and trackParams, so those must be set first.
 */
package app.login2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.GooglePayManager
import app.analytics2.EventRecord
import app.analytics3.Analytics.EventTracker
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.ResourceUtils
import app.audio2.ClickListeners
import app.audio2.UserConfigStore
import org.greenrobot.eventbus.Subscribe as SubscribeEvent
import app.call4.CallTextHelper
import app.chat.api.LogUtil
import app.coroutine.intrinsics.CommonUtils
import app.dialog5.CommonDialogUtils
import app.dialog5.RetrieveDialogs
import app.events3.AnchorTipEvent
import app.events3.ChatFilterEvent
import app.eventbus.EventBus as EventBusUtils
import app.eventbus.RegisterEventBus
import app.game.ui.WebPayActivity
import app.home.PayViewModel
import app.home.PlaceholderViewModel
import app.audio2.ActivityTracker
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.logging.LogFormatter
import app.pelletra.ReviewUtils
import app.pay.result.PayResultActivity
import app.pay4.PaymentService
import app.pay4.ProductInfo
import app.pay4.ServicePayListener
import app.pay5.PayController
import app.miretro.CancelClickAction
import app.miretro.ErrorResultHandler
import app.miretro.HelpClickAction
import app.miretro.ImageClickListener
import app.miretro.InitAction
import app.miretro.PayClickListener
import app.miretro.PayClickListener2
import app.miretro.PaymentOrderHandler
import app.miretro.TraderDiscountUpdater
import app.miretro.TraderListUpdater
import app.miretro.ViewVisibilityHandler
import app.richtext.TextBuilder
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.EmptyMarker
import app.ui.adapter.PayMethodAdapter2
import app.ui.adapter.TraderListAdapter
import app.ui.util.ViewUtils
import app.ui4.AnchorConfigHelper
import app.ui6.BaseActivity
import app.ui6.LtrDialog
import app.listener.ResultListener
import app.upload3.SvgaItem as PayCacheManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.controller.PayParam
import com.alnera.video.vibe.internal.dialog.GoldenEggCouponDialog
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.TraderInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.model.pay.PayMethod
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered for EventBus so that paymentFinish and webPay receive their events. It also
 * implements the pay-result callbacks onPayCancel, onCancel and onError, which log an event and
 * then either hide the loading state or open the result page.
 */
@RegisterEventBus
class PayPageActivity : BaseActivity(), ResultListener {

    /**
     * entranceMode is one static value shared by every instance of the page. initConfig compares
     * it with "reseller" to pick the starting tab and the trader loading mode.
     */
    companion object {
        @JvmField
        var entranceMode = AppHelper.removeMarkers("rec(omm)end")
    }

    /**
     * Reads and writes the same companion field, so a value set through either name is seen by
     * both.
     */
    object EntranceModeHolder {
        var entranceMode: String
            get() = PayPageActivity.entranceMode
            set(value) {
                PayPageActivity.entranceMode = value
            }
    }

    /**
     * Window in milliseconds within which a second back press finishes the page at once.
     */
    val backIntervalMs = 2000
    /**
     * Compared against SystemClock.elapsedRealtime in onKeyDown. Starting at zero makes the first
     * press open the exit dialogs instead of finishing.
     */
    var lastBackPressTime = 0L

    // UI
    lateinit var closeButton: ImageView
    lateinit var priceText: TextView
    lateinit var discountText: TextView
    lateinit var coinTabText: TextView
    lateinit var coinTabIndicator: View
    lateinit var headerView: View
    lateinit var vipContainer: FrameLayout
    lateinit var cashierTabIndicator: View
    lateinit var bottomLayout: ConstraintLayout
    lateinit var cashierTabText: TextView
    lateinit var secondaryText: TextView
    lateinit var agreementText: TextView
    lateinit var emptyText: TextView
    lateinit var switchLayout: LinearLayout
    lateinit var coinRecycler: RecyclerView
    lateinit var payMethodRecycler: RecyclerView
    lateinit var submitButton: TextView
    lateinit var payTypeTips: TextView

    // 数据
    lateinit var paymentParam: PaymentParamModel
    /**
     * Subtracted from System.currentTimeMillis to give the msg value of the cancel, error and
     * result events.
     */
    var startTime4 = 0L
    lateinit var product: Product
    lateinit var loadingDialog: LtrDialog
    /**
     * Every use is null-safe, so with no listener the order start, the hideLoading call and the
     * forwarding of activity results are all skipped.
     */
    var payListener: ServicePayListener? = null
    /**
     * Set just before the system browser opens and consumed once by onResume. It is cleared again
     * if the browser cannot be started.
     */
    var waitingWebResult = false
    /**
     * Kept so that handleBackExit does not stack a second retention dialog while one is still
     * showing.
     */
    var payDialog: LtrDialog? = null
    lateinit var viewModel: PayViewModel

    lateinit var coinAdapter: PayMethodAdapter2
    /**
     * Set in initConfig for the "pay_methods" entrance. It makes onPostInit append a trader entry,
     * so initConfig has to run before onPostInit.
     */
    var showTrader = false
    /**
     * Created in onPostInit. switchPayTab reads it null-safely, so any call made before it exists
     * skips the reseller logging.
     */
    var traderAdapter: TraderListAdapter? = null

    // 埋点参数
    var trackParams = ProductInfo()
    var traderInfos = emptyList<TraderInfo>()

    /**
     * Called when the user cancels a payment. It shows a toast, dismisses the page's own loading
     * dialog, and logs the cancel with the time elapsed since startTime4.
     */
    override fun onPayCancel() {
        Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("pay( ca)nce*l"))
        ToastUtils.showShortToastRes(R.string.ftk)
        loadingDialog.dismiss()

        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_pa)ge"),
            AppHelper.removeMarkers("pay(_pa)ge_*pay+_ca,nce-l"),
            sceneId = paymentParam.payScene.name,
            fromCache = product.fromCache.toString(),
            msg = (System.currentTimeMillis() - startTime4).toString(),
            productType = paymentParam.productType,
            oriPrice = product.originPayAmount,
            disPrice = product.shortPayAmount,
            payTagId = trackParams.title,
            wType = trackParams.subtitle,
            productId = trackParams.description,
        )
        // The loading indicator is hidden only after the cancel event has been logged with the
        // current product values.
        payListener?.hideLoading(this)
    }

    /**
     * 释放页面资源。
     */
    override fun releaseResources() {
        // The try block keeps a failure in any step from escaping. An uninitialized lateinit
        // dialog, for example, is logged and ends the remaining steps. Clearing mainHandler with
        // null removes every pending callback and message, so none runs after release.
        super.releaseResources()
        try {
            this.loadingDialog.dismiss()
            this.payDialog?.dismiss()
            this.payListener?.hideLoading(this)
            this.mainHandler.removeCallbacksAndMessages(null)
        } catch (t: Exception) {
            LogFormatter.logError(
                "onD(est)roy* er+ror,=",
                StringBuilder(),
                t,
                Logger,
                AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity")
            )
        }
    }

    override fun initViews() { releaseCacheOnExit = false }

    /**
     * initConfig returns before assigning paymentParam when the extras hold no model, and product
     * is assigned right after it. This check therefore also guards every later use of product.
     */
    override fun onPostInit() {
        if (!::paymentParam.isInitialized) {
            finish()
            return
        }

        // The list starts as a copy of the server methods, or empty when payTypeDetail or its list
        // is null.
        val productsData = paymentParam.productsData
        val payTypeDetail = productsData.payTypeDetail
        var methodList = mutableListOf<PayMethod>()

        val list = payTypeDetail?.payMethods

        if (payTypeDetail != null && list != null) {
            methodList.addAll(list)
        }
        // Filters apply in order. Given methods of types gp and upi, gpUnUsable alone leaves only
        // upi, and isLowPayType first keeps only the methods UserConfigStore accepts.
        if (product.isLowPayType) {
            methodList = methodList.filter { UserConfigStore.isInLowPayMethods(it) }.toMutableList()
        }
        if (product.gpUnUsable) {
            methodList = methodList.filter { it.type != "gp" }.toMutableList()
        }
        // Appended after both filters, so the trader entry is never removed by them.
        if (this.showTrader) {
            methodList.add(
                PayMethod(
                    ResourceUtils.getString3(R.string.vfy),
                    type = AppHelper.removeMarkers("tra(der")
                )
            )
        }

        payTypeTips.text = productsData.payTypeTips
        // The tips show only when no method is left at all. With showTrader on, the list always
        // holds the trader entry, so the tips stay hidden.
        AppUtils.setVisible(payTypeTips, methodList.isEmpty())

        // The adapter gets a copy of the list. The callback ignores any position at or beyond
        // payMethods.size, then restyles the submit button, reprices for the new selection and
        // rebinds every row.
        coinAdapter = PayMethodAdapter2(this, ArrayList(methodList)) { i ->
            if (coinAdapter.payMethods.size > i) {
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    EventRecord(AppHelper.removeMarkers("add(_pa)yme*nt_+inf,o")),
                    false,
                    3
                )
                submitButton.setBackgroundResource(R.drawable.khq)
                updatePriceDisplay()
                coinAdapter.notifyDataSetChanged()
            }
        }
        coinRecycler.adapter = coinAdapter
        // Must follow the coinAdapter assignment, because updatePriceDisplay reads
        // coinAdapter.selectedType.
        updatePriceDisplay()
        // Only the "go_live" action does anything here. It finishes this page and then posts an
        // EmptyMarker for other subscribers.
        this.traderAdapter =
            TraderListAdapter(this) {
                if (it == "go_live") {
                    finish()
                    EventBusUtils.post(EmptyMarker())
                }
            }
        payMethodRecycler.adapter = this.traderAdapter
        // 埋点：支付页面展示
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_pa)ge"),
            AppHelper.removeMarkers("pay(_pa)ge_*sho+w"),
            sceneId = paymentParam.payScene.name,
            fromCache = product.fromCache.toString(),
            productType = paymentParam.productType,
            payTagId = trackParams.title,
            wType = trackParams.subtitle,
            productId = trackParams.description,
            payMethod = productsData.payMethod(),
            pipShow = ActivityTracker.pipActive.toString(),
            msg = AppUtils.buildJsonString {
                it.addProperty(
                    AppHelper.removeMarkers("sub(_pa)y_s*cen+e"),
                    paymentParam.webScene
                )
            },
            )
        Logger.info(
            AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"),
            AppHelper.removeMarkers("pag(e s)how* ") + productsData.payMethod()
        )
        ResourceHelper.requireService(PaymentService::class.java)
            .showOrderDialog(this)

        // Setting flags to 8 replaces every paint flag with the underline flag, so anti-aliasing
        // has to be switched back on afterwards.
        agreementText.paint.flags = 8
        agreementText.paint.isAntiAlias = true
    }

    override fun getLayoutRes(): Int
         = R.layout.d2p

    /**
     * 完成视图相关设置。
     */
    override fun onViewReady() {
        // Each click handler receives this activity and calls back into it. The serviceOrder value
        // observed here is read again later by onResume, onCancel and webPay.
        switchLayout.setOnClickListener(PayClickListener(switchLayout, this))
        submitButton.setOnClickListener(PayClickListener2(submitButton, this))
        closeButton.setOnClickListener(ImageClickListener(closeButton, this))
        viewModel.serviceOrder.observe(this, PaymentOrderHandler(this))
        viewModel.errorState.observe(this, ErrorResultHandler(this))
        ClickListeners.setClickListener(coinTabText, ViewVisibilityHandler(this))
        ClickListeners.setClickListener(cashierTabText, CancelClickAction(this))
        ClickListeners.setClickListener(agreementText, HelpClickAction(this))
    }

    override fun applyBackground() {
        // 无背景需应用
    }

    /**
     * Logs the close event and then finishes. It is shared by onBackPressed, the AnchorTipEvent
     * subscriber and the coupon dialog's quit action.
     */
    fun closePayPage() {
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_pa)ge"),
            AppHelper.removeMarkers("pay(_pa)ge_*clo+se"),
            sceneId = paymentParam.payScene.name,
            fromCache = product.fromCache.toString(),
            targetId = paymentParam.targetUid,
            productType = paymentParam.productType,
            payTagId = trackParams.title,
            wType = trackParams.subtitle,
            productId = trackParams.description,
        )
        this.finish()
    }

    /**
     * Picks one of two routes for an order. The server route is used unless the listener is a
     * PayController and jumpUrl is non-empty; TextUtils.isEmpty treats null as empty. With a
     * PayController and a non-empty jumpUrl the web route runs, otherwise the server route.
     */
    fun handleOrderInfo(serviceOrderInfo: ServiceOrderInfo) {
        val is1P = payListener is PayController
        if (!is1P || TextUtils.isEmpty(serviceOrderInfo.jumpUrl)) {
            Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("sta(rt )ser*ver"))

            EventTracker.logPayAction(
                AppHelper.removeMarkers("pay(_pa)ge"),
                AppHelper.removeMarkers("pay(_pa)ge_*pay+_se,rve-r"),
                sceneId = paymentParam.payScene.name,
                fromCache = product.fromCache.toString(),
                targetId = paymentParam.targetUid,
                orderId = serviceOrderInfo.mOderId ?: AppHelper.removeMarkers(""),
                productType = paymentParam.productType,
                oriPrice = product.originPayAmount,
                disPrice = product.shortPayAmount,
                payTagId = trackParams.title,
                wType = trackParams.subtitle,
                productId = trackParams.description,
                payType = serviceOrderInfo.payType,
                payValue = serviceOrderInfo.payValue,
            )

            // With no listener the server route only logs the event and returns.
            payListener?.let {
                val productId = product.productId ?: AppHelper.removeMarkers("")
                val priceText = product.formatPriceText()
                val coinCount = product.displayCoins.toString()
                // coinType is 0 for "type_vip" and 1 for every other product type.
                val coinType = if ((paymentParam.productType == "type_vip")) 0 else 1
                val parcelable = trackParams
                it.startOrder(serviceOrderInfo, productId, priceText, coinCount, coinType, parcelable)
            }
            return
        }

        // Web route: it is logged first, then it opens either the system browser or
        // WebPayActivity.
        Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("sta(rt )web* pa+y"))
        Logger.d(
            AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"),
            AppHelper.removeMarkers("jum(pUr)l=") + serviceOrderInfo.jumpUrl
        )

        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_pa)ge"),
            AppHelper.removeMarkers("pay(_pa)ge_*pay+_we,b"),
            sceneId = paymentParam.payScene.name,
            fromCache = product.fromCache.toString(),
            targetId = paymentParam.targetUid,
            orderId = serviceOrderInfo.mOderId ?: AppHelper.removeMarkers(""),
            productType = paymentParam.productType,
            oriPrice = product.originPayAmount,
            disPrice = product.shortPayAmount,
            payTagId = trackParams.title,
            wType = trackParams.subtitle,
            productId = trackParams.description,
            payType = serviceOrderInfo.payType,
            payValue = serviceOrderInfo.payValue,
            )

        // The flag is raised before startActivity so that onResume, running on the return from the
        // browser, opens the result page.
        if (serviceOrderInfo.jumpBrowser == "system") {
            this.waitingWebResult = true
            try {
                startActivity(
                    Intent(
                        AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"),
                        Uri.parse(serviceOrderInfo.jumpUrl ?: AppHelper.removeMarkers(""))
                    )
                )
                return
            } catch (e: Exception) {
                this.waitingWebResult = false
                EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_pa)ge"),
                    AppHelper.removeMarkers("pay(_pa)ge_*pay+_er,ror"),
                    sceneId = paymentParam.payScene.name,
                    fromCache = product.fromCache.toString(),
                    msg = AppHelper.removeMarkers("jum(pUr)l=") + serviceOrderInfo.jumpUrl,
                    productType = paymentParam.productType,
                    oriPrice = product.originPayAmount,
                    disPrice = product.shortPayAmount,
                    payTagId = trackParams.title,
                    wType = trackParams.subtitle,
                    productId = trackParams.description,
                )
                return
            }
        }
        // Any jumpBrowser other than "system" opens the in-app web checkout with the tracking
        // title and subtitle.
        WebPayActivity.ExtrasLauncher.start(
            this,
            serviceOrderInfo.jumpUrl ?: AppHelper.removeMarkers(""),
            false,
            AppHelper.removeMarkers("web(_pa)y"),
            trackParams.title,
            trackParams.subtitle,
            4
        )
    }

    /**
     * Every payment outcome ends here. onError passes its code in place of an order id, and the
     * other callers pass an empty string when no order id exists.
     */
    fun launchPayResult(orderId: String) {
        Logger.info(
            AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"),
            AppHelper.removeMarkers("dq-(pay),pa*yRe+sul,t=") + orderId
        )
        // PayParam bundles the order id, the price texts, the scene and the tracking fields for
        // PayResultActivity.
        val payResultParam = PayParam(
            orderId,
            product.formatPriceText(),
            product.productId ?: AppHelper.removeMarkers(""),
            paymentParam.payScene,
            product.originPayAmount,
            product.shortPayAmount,
            paymentParam.targetUid,
            paymentParam.productType,
            trackParams.title,
            trackParams.subtitle
        )
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_pa)ge"),
            AppHelper.removeMarkers("pay(_pa)ge_*pay+_re,sul-t"),
            sceneId = paymentParam.payScene.name,
            fromCache = product.fromCache.toString(),
            targetId = paymentParam.targetUid,
            orderId = orderId,
            msg = (System.currentTimeMillis() - startTime4).toString(),
            productType = paymentParam.productType,
            payTagId = trackParams.title,
            wType = trackParams.subtitle,
            productId = trackParams.description,
        )
        val bundle = Bundle()
        bundle.putParcelable(AppHelper.removeMarkers("key(_pa)y_p*ara+m"), payResultParam)
        val intent = Intent(this, PayResultActivity::class.java)
        intent.putExtras(bundle)
        // onActivityResult finishes this page when request 10093 comes back with result 10094.
        startActivityForResult(intent, 10093)
    }

    /**
     * Outside the FakeVideoCall scene, a product with a coupon id and a valid coupon gets the
     * coupon dialog, whose quit action is closePayPage. Every other case falls through to the
     * retention dialog.
     */
    fun handleBackExit() {
        if (paymentParam.payScene != EventScene.FakeVideoCall) {
            if (product.couponId.length > 0) {
                val quitAction = this::closePayPage
                val coupon = GoldenEggCouponDialog.findValidCoupon()
                if (coupon != null) {
                    GoldenEggCouponDialog.showCouponDialog(this, coupon, true, quitAction)
                    return
                }
            }
        }
        val dialog = this.payDialog
        // A new retention dialog is created only when none exists or the previous one is no longer
        // showing.
        if (dialog == null || !dialog.isShowing) {
            this.payDialog = RetrieveDialogs.show(this, trackParams, InitAction(this))
        }
    }

    /**
     * Needs coinAdapter to be built. When "upi" is selected the price is the unit symbol joined to
     * shortPayAmount, so a symbol of ₹ and an amount of 99 give ₹99; otherwise formatPriceText is
     * used.
     */
    fun updatePriceDisplay() {
        val isUsdt = coinAdapter.selectedType == "upi"
        if (isUsdt) {
            priceText.text =
                "${product.unitSymbol}${product.shortPayAmount}"
        } else {
            priceText.text = product.formatPriceText()
        }

        // The struck-through discount stays visible only when both the page parameters and the
        // product carry a non-empty couponId. Every other case reaches the hide call.
        if (paymentParam.couponId.length > 0) {
            if (product.couponId.length > 0) {
                ViewUtils.show(discountText)
                val textBuilder = TextBuilder.Factory.create().apply {
                    appendText(product.discountFormatPrice(product.cfRate))
                    applyStrikethrough()
                    flush()
                }
                discountText.text = textBuilder.builder
                return
            }
        }
        ViewUtils.hide(discountText)
    }

    /**
     * true selects the coin tab and false selects the trader tab. Indicator, bold style and colour
     * flip together, so exactly one tab looks active.
     */
    fun switchPayTab(isCoinTab: Boolean) {
        AppUtils.setVisible(coinTabIndicator, isCoinTab)
        coinTabText.paint.isFakeBoldText = isCoinTab
        coinTabText.setTextColor(
            resources.getColor(
                if (isCoinTab) R.color.coy else R.color.cjd,
                null
            )
        )
        val showPayMethod = !isCoinTab
        AppUtils.setVisible(cashierTabIndicator, showPayMethod)
        cashierTabText.paint.isFakeBoldText = showPayMethod
        cashierTabText.setTextColor(
            resources.getColor(
                if (!isCoinTab) R.color.coy else R.color.cjd,
                null
            )
        )

        // This uses the raw server list, not the filtered one onPostInit builds. With no server
        // methods the submit button stays invisible on both tabs.
        val payTypeDetail = paymentParam.productsData.payTypeDetail
        val payMethods = payTypeDetail?.payMethods ?: emptyList()

        if (payMethods.isEmpty()) {
            ViewUtils.makeInvisible(submitButton)
        } else {
            AppUtils.setVisibleOrInvisible(submitButton, isCoinTab)
        }
        AppUtils.setVisibleOrInvisible(vipContainer, isCoinTab)
        AppUtils.setVisibleOrInvisible(bottomLayout, showPayMethod)
        AppUtils.setVisible(agreementText, showPayMethod)

        // On the trader tab with a non-empty trader list, the list-shown event is logged once. The
        // chat-button event is logged at most once, at the first trader with showIm, where the
        // loop returns.
        if (!isCoinTab) {
            val list = traderAdapter?.traders
            if (list != null && list.isNotEmpty()) {
                EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("sho(w"))
                val list1 = traderAdapter?.traders
                if (list1 != null && list1.isNotEmpty()) {
                    val iterator = list1.iterator()
                    while (true) {
                        if (iterator.hasNext()) {
                            if (iterator.next().showIm) {
                                EventTracker.logResellerPageChatButton(AppHelper.removeMarkers("sho(w"))
                                return
                            }
                        } else {
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化页面配置。
     */
    override fun initConfig(view: View?) {
        // The views, the loading dialog and both view models are set up before the extras are
        // read. A missing PaymentParamModel finishes the page and returns before paymentParam is
        // assigned.
        super.initConfig(view)
        val view1 = this.rootView
        cashierTabText = view1.findViewById<TextView>(R.id.gld)
        this.secondaryText = view1.findViewById<TextView>(R.id.g1l)
        this.agreementText = view1.findViewById<TextView>(R.id.g6f)
        this.emptyText = view1.findViewById<TextView>(R.id.tvEmpty)
        this.switchLayout = view1.findViewById<LinearLayout>(R.id.o33)
        payTypeTips = view1.findViewById<TextView>(R.id.g5o)
        coinRecycler = view1.findViewById<RecyclerView>(R.id.oxw)
        this.payMethodRecycler = view1.findViewById<RecyclerView>(R.id.oxq)
        this.submitButton = view1.findViewById<TextView>(R.id.g5e)
        this.closeButton = view1.findViewById<ImageView>(R.id.nzy)
        val textView2 = view1.findViewById<TextView>(R.id.go8)
        val linearLayout = view1.findViewById<LinearLayout>(R.id.o3h)
        this.priceText = view1.findViewById<TextView>(R.id.g5f)
        this.discountText = view1.findViewById<TextView>(R.id.g5c)
        this.headerView = view1.findViewById<View>(R.id.gxh)
        this.vipContainer = view1.findViewById<FrameLayout>(R.id.nt3)
        this.coinTabText = view1.findViewById<TextView>(R.id.g51)
        this.coinTabIndicator = view1.findViewById<View>(R.id.gna)
        this.cashierTabIndicator = view1.findViewById<View>(R.id.gnx)
        this.bottomLayout = view1.findViewById<ConstraintLayout>(R.id.n50)
        val textView3 = view1.findViewById<TextView>(R.id.gkv)
        this.loadingDialog = CommonDialogUtils.showLoadingDialog(this, false, 62)
        this.viewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        val placeholderViewModel =
            ViewModelProvider(this).get(PlaceholderViewModel::class.java)
        val paymentParamModel =
            intent.extras?.getSerializable(AppHelper.removeMarkers("key(_pa)ram")) as? PaymentParamModel
        if (paymentParamModel == null) {
            finish()
            return
        }
        this.paymentParam = paymentParamModel
        this.trackParams = ProductInfo(
            paymentParamModel.payTagId,
            paymentParam.wType,
            paymentParam.productId
        )
        val coinProducts = paymentParam.productsData.coinProducts
        // The product is chosen in order of preference. With products whose ids are a and b, a
        // productId of "b" picks b, an unknown id picks the first product, and an empty list gives
        // a blank Product().
        product = coinProducts.firstOrNull { it.productId == paymentParam.productId }
            ?: if (coinProducts.isEmpty()) Product() else coinProducts[0]

        // The trader entry appears only for "type_coin" products when UserConfigStore allows
        // traders. The entrance value comes from the anchor config for interviewees and from the
        // user config otherwise.
        if (UserConfigStore.isTraderShown()) {
            if (paymentParam.productType == "type_coin") {
                val entranceMode = if (CommonUtils.isInterviewee())
                    AnchorConfigHelper.anchorConfig?.trader?.entrance ?: AppHelper.removeMarkers("")
                else
                    UserConfigStore.getUserConfig()?.trader?.entrance ?: AppHelper.removeMarkers("")
                // For the "cashier" entrance the second tab is revealed. It starts selected when
                // the companion entranceMode is "reseller" or there are no server methods. The
                // trader request shows loading only in the reseller case.
                if (entranceMode == "cashier") {
                    ViewUtils.show(cashierTabText)
                    val payTypeDetail = paymentParam.productsData.payTypeDetail
                    switchPayTab(
                        !(PayPageActivity.entranceMode == "reseller" || (payTypeDetail?.payMethods ?: emptyList()).isEmpty())
                    )
                    PayCacheManager.instance.requestTraderInfo(
                        this,
                        PayPageActivity.entranceMode == "reseller",
                        paymentParam.findDisplayCoins(),
                        TraderListUpdater(this)
                    )
                    EventTracker.logResellerInlet(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("res(ell)er"))
                } else if (entranceMode == "pay_methods") {
                    showTrader = true
                    PayCacheManager.instance.requestTraderInfo(
                        this,
                        withLoading = false,
                        paymentParam.findDisplayCoins(),
                        TraderDiscountUpdater(this)
                    )
                    EventTracker.logResellerInlet(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("res(ell)er"))
                }
            }
        }
        // The sku event gets its sub-action and the initialization flag, and then the
        // affordability result is stored under the key that reportFlag returns, before dispatch.
        val skuParam = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y_s+ku"))
        val subAction = CallTextHelper.storeAndReturn(
            "ope(n_p)age",
            skuParam,
            AppHelper.removeMarkers("sub(_ac)tio*n"),
            "has(_sk)u"
        )
        val gpKey = LogUtil.reportFlag(GooglePayManager.initialized, skuParam, subAction, "has(_gp")
        skuParam.putParam(
            gpKey,
            viewModel.getPayService().isAffordable(paymentParam.productsData).toString()
        )

        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
            skuParam,
            false,
            3
        )
    }


    /**
     * Any result other than 10094 for request 10093 is logged and then forwarded to payListener,
     * which handles its own requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.info(
            AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"),
            "act( re)sul*t r+equ,est-Cod.e=$requestCode,re(sul)tCo*de=$resultCode"
        )

        if (requestCode == 10093 && resultCode == 10094) {
            finish()
        } else {
            EventTracker.logPayAction(
                AppHelper.removeMarkers("pay(_pa)ge"),
                AppHelper.removeMarkers("pay(_pa)ge_*act+_re,sul-t"),
                sceneId = paymentParam.payScene.name,
                fromCache = product.fromCache.toString(),
                productType = paymentParam.productType,
                payTagId = trackParams.title,
                wType = trackParams.subtitle,
                productId = trackParams.description,
            )
            this.payListener?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Closes at once, without the coupon and retention dialogs that onKeyDown offers for the back
     * key.
     */
    override fun onBackPressed() {
        this.closePayPage()
    }

    /**
     * Key code 4 is the Android back key, and reviewers get the default handling. For example,
     * presses at 10000 and 11500 ms open the dialogs and then finish, because 1500 is at most
     * 2000. A second press at 12500 instead, 2500 ms after the first, shows the dialogs again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4) {
            if (ReviewUtils.isReviewer()) return super.onKeyDown(keyCode,event)
            if (SystemClock.elapsedRealtime() - this.lastBackPressTime > backIntervalMs) {
                this.lastBackPressTime = SystemClock.elapsedRealtime()
                handleBackExit()
                return true
            } else {
                this.finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // One-shot check after returning from the system browser. The flag is cleared before
        // launching, so a later resume does not open a second result page.
        if (this.waitingWebResult) {
            Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("sys(tem) we*b r+esu,me"))
            this.waitingWebResult = false
            launchPayResult(this.viewModel.serviceOrder.value?.mOderId ?: AppHelper.removeMarkers(""))
        }
    }

    /**
     * Any AnchorTipEvent closes the page; the event's contents are not read.
     */
    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    fun paymentFinish(event: AnchorTipEvent) {
        this.closePayPage()
    }

    /**
     * Logged under the same event name as the failed browser launch. The result page opens only
     * when an order with a non-null id has been observed.
     */
    override fun onCancel() {
        Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("pay( er)ror"))
        loadingDialog.dismiss()
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_pa)ge"),
            AppHelper.removeMarkers("pay(_pa)ge_*pay+_er,ror"),
            sceneId = paymentParam.payScene.name,
            fromCache = product.fromCache.toString(),
            msg = (System.currentTimeMillis() - startTime4).toString(),
            productType = paymentParam.productType,
            oriPrice = product.originPayAmount,
            disPrice = product.shortPayAmount,
            payTagId = trackParams.title,
            wType = trackParams.subtitle,
            productId = trackParams.description,
        )
        this.viewModel.serviceOrder.value?.let {
            it.mOderId?.let { it1 ->
                launchPayResult(it1)
            }
        }
    }

    /**
     * The 100 ms delay runs in lifecycleScope, so it is cancelled if the page is destroyed first.
     * The order id is read only after the delay.
     */
    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    fun webPay(event: ChatFilterEvent) {
        lifecycleScope.launch {
            kotlinx.coroutines.delay(100L)
            Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("web( pa)y e*ven+t"))
            val orderId = this@PayPageActivity.viewModel.serviceOrder.value?.mOderId ?: AppHelper.removeMarkers("")
            this@PayPageActivity.launchPayResult(orderId)
        }
    }

    /**
     * The error code is passed as the order id, so the result page opens for errors as well.
     */
    override fun onError(code: String) {
        launchPayResult(code)
    }

}
