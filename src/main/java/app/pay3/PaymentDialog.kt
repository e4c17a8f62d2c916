/*
 * Shows a payment sheet for a single product, which comes from the PaymentParamModel argument, and
 * walks it through order creation. initViews must run before initData and initListeners, because
 * it sets paymentParams, product, payParams and loadingDialog, which the others read. A confirm
 * click asks PayViewModel to create an order, and the serviceOrder observer then starts either the
 * "gp" coroutine path or a handler from Factory that pays through the server or a web page. Pay
 * callbacks, a return from the system browser, a WebPayEvent and handler errors all end in
 * startPayResult, which adds the result fragment. payStartTime, payHandler and awaitingWebResult
 * are shared state carried across these steps.
 */
package app.pay3

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.analytics3.EventTracker
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.ui6.LtrDialog as BaseDialog
import app.ui6.BaseFragment2
import app.call.runtime.DelayedTaskRunnable
import app.call4.CallTextHelper
import app.chat.api.LogUtil as FlagReporter
import app.chat2.HalfPaymentDialogFragment
import app.coroutines.AppScopes
import app.core2.AppContextHolder
import app.locator.Services as ServiceLocator
import app.dialog5.RetrieveDialogs as ExitDialogs
import app.dialog5.CommonDialogUtils as LoadingDialogs
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as BindEventBus
import app.GooglePayManager
import app.call4.CallTextHelper as EventParams
import app.events3.ChatFilterEvent as WebPayEvent
import app.log3.FlagDefaults
import app.home.PayViewModel
import app.image.target.ImageLoader
import org.json.JSONObject as JsonBuilder
import app.chat.api.LogUtil
import app.buttons.ButtonHelpers
import app.logging.LogFormatter
import app.logs.PrefixLogger
import app.game.ui.WebPayActivity
import app.pay4.PaymentService
import app.pay4.ProductInfo
import app.pay4.ServicePayListener
import app.pay5.PayController
import app.listener.ResultListener as PayResultListener
import app.constants.PaymentService as Factory
import app.audio2.ActivityTracker
import app.richtext.TextBuilder
import app.view.util.ScreenMetrics
import app.text.AppHelper
import app.ui.adapter.EmptyMarker as GoLiveEvent
import app.ui.adapter.PayMethodAdapter
import app.ui.adapter.TraderListAdapter
import app.ui.util.ViewUtils as ViewHelper
import app.ui.util.ViewUtils
import app.storage.ActivityUtils as WindowUtils
import app.storage.buildJsonString
import kotlin.jvm.internal.Ref
import app.collections.ListJoiner as ListUtils
import app.upload3.StatusViews
import app.upload3.SvgaItem as VipCard
import com.alnera.video.vibe.internal.activity.pay.HalfPaymentActivity
import com.alnera.video.vibe.internal.controller.PayParam
import com.alnera.video.vibe.internal.dialog.GoldenEggCouponDialog
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.model.pay.PayMethod
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import com.alnera.video.vibe.R
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Implements PayResultListener so that, in the non-"gp" branch, the handler from Factory can
 * register this dialog and deliver onPayCancel, onCancel and onError to it.
 */
@BindEventBus
class PaymentDialog : BaseFragment2(), PayResultListener {
    lateinit var emptyView: TextView
    private lateinit var extraCoinsText: TextView
    /**
     * Full-screen backdrop behind the sheet. Clicks on it go through PayButtonClickListener to
     * onPayClicked, and its height is first set to the screen height and then possibly reduced to
     * the real window height.
     */
    private lateinit var dimLayout: FrameLayout
    /**
     * Holds the trader list. When it is visible, the method list and confirm button are hidden
     * (see setContentVisible), and onPayClicked uses its visibility to decide whether a backdrop
     * click only returns to the method list.
     */
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var traderList: RecyclerView
    private lateinit var payMethodList: RecyclerView
    private lateinit var cardIcon: ImageView
    private lateinit var headerView: View
    /**
     * Method header row. Clicking it hides the row and asks for the trader list again through
     * PayMethodClickListener.
     */
    lateinit var payMethodLayout: LinearLayout
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var resellerLayout: LinearLayout
    private lateinit var confirmButton: TextView
    private lateinit var priceText: TextView
    private lateinit var cardTitle: TextView
    private lateinit var coinsText: TextView
    private lateinit var couponText: TextView
    /**
     * Assigned in initViews only when the fragment has an activity at that moment. It is shown
     * when order creation starts and dismissed on order result, error, cancel and release.
     */
    private lateinit var loadingDialog: BaseDialog
    /**
     * Chosen once in initViews from the coin products. Prices, coin counts, coupon text and every
     * analytics call read it.
     */
    private lateinit var product: Product
    var traderAdapter: TraderListAdapter? = null
    private var payMethodAdapter: PayMethodAdapter? = null
    /**
     * Read from the fragment arguments in initViews, which is the only place it is set.
     */
    lateinit var paymentParams: PaymentParamModel
        private set
    /**
     * Exit dialog from ExitDialogs.show. While it is showing, onPayClicked returns without doing
     * anything, so repeated backdrop clicks cannot open a second one.
     */
    private var secondaryDialog: BaseDialog? = null
    /**
     * Reset to 0 by onPayClicked when a click closes the trader view.
     */
    var lastDismissTime: Long = 0
    /**
     * Set at the moment order creation starts. The cancel, error and result analytics log now
     * minus this value as elapsed milliseconds: a start at 10000 and a cancel at 13500 logs
     * "3500".
     */
    private var payStartTime: Long = 0L
    /**
     * Set just before the system browser is opened and cleared again if that launch throws.
     * onResume consumes it once to show the result fragment after the user returns.
     */
    private var awaitingWebResult = false
    /**
     * Current pay handler. startPaymentFlow picks web pay only when it is a PayController, and
     * onActivityResult and the cancel paths forward to it.
     */
    @JvmField
    var payHandler: ServicePayListener? = null
    val interval = 2000

    /**
     * Scoped to this fragment. It provides the serviceOrder and errorState LiveData, the
     * order-creation calls and the create-order throttle.
     */
    private val payViewModel: PayViewModel by viewModels()

    /**
     * Built in initViews from payTagId, wType and productId. Analytics read its title, subtitle
     * and description as the pay tag id, w type and product id. The serviceOrder observer stores
     * the order id in imageUrl.
     */
    var payParams: ProductInfo = ProductInfo()

    override fun getLayoutRes(): Int = R.layout.d2o

    /**
     * Binds every lateinit view, fits the backdrop to the window, reads the argument model, picks
     * the product and fills the coin, card and reseller parts. Every later method assumes this has
     * run with a non-null rootView.
     */
    override fun initViews() {
        val root = rootView
        if (root != null) {
            emptyView = root.findViewById(R.id.tvEmpty)
            payMethodLayout = root.findViewById(R.id.o33)
            dimLayout = root.findViewById(R.id.ntc)
            payMethodList = root.findViewById(R.id.oxw)
            traderList = root.findViewById(R.id.oxq)
            rootLayout = root.findViewById(R.id.nk0)
            extraCoinsText = root.findViewById(R.id.g1l)
            contentLayout = root.findViewById(R.id.n50)
            confirmButton = root.findViewById(R.id.g5e)
            headerView = root.findViewById(R.id.gi6)
            coinsText = root.findViewById(R.id.ghb)
            resellerLayout = root.findViewById(R.id.o3p)
            cardIcon = root.findViewById(R.id.o9t)
            cardTitle = root.findViewById(R.id.gf2)
            priceText = root.findViewById(R.id.g5f)
            couponText = root.findViewById(R.id.g5c)
            root.findViewById<TextView>(R.id.gkv)
        }

        // Shrink the dim area to the real window height once the dialog is laid out.
        lifecycle.coroutineScope.launch {
            delay(100)
            val currentHeight = dialog?.window?.decorView?.height ?: 0
            // The backdrop is only ever reduced here. With a screen height of 2400 and a decor
            // height of 2280 it becomes 2280 tall, while a height of 0 (not yet laid out) or a
            // height of at least the screen height keeps the full-screen size.
            if (currentHeight > 0 && currentHeight < ScreenMetrics.screenHeight) {
                ViewHelper.setSize(dimLayout, ScreenMetrics.screenWidth, currentHeight)
            }
        }
        // This runs before the launched block resumes from its delay, so the full-screen size is
        // the starting value that the block may later reduce.
        ViewHelper.setSize(dimLayout, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight)
        activity?.let {
            loadingDialog = LoadingDialogs.showLoadingDialog(it)
        }

        // A non-null cast. If the arguments or this key are missing, the cast throws here, so
        // every caller must supply the model.
        paymentParams = arguments?.getSerializable(AppHelper.removeMarkers("key(_pa)ram")) as PaymentParamModel
        val payTagId = paymentParams.payTagId
        payParams = ProductInfo(payTagId, paymentParams.wType, paymentParams.productId)

        // Uses the first coin product whose productId matches the requested one. Otherwise it
        // falls back to the first product, and to an empty Product() when the list is empty. With
        // ids [a, b, c], asking for b gives b and asking for z gives a.
        val coinProducts = paymentParams.productsData.coinProducts
        var selectedProduct: Product? = null
        for (item in coinProducts) {
            if (item.productId == paymentParams.productId) {
                selectedProduct = item
                break
            }
        }
        product = selectedProduct ?: if (coinProducts.isEmpty()) Product() else coinProducts[0]
        // The recharge UI mode only matters when payActType > 0. In mode 2 the extra coins are
        // added (100 + 20 shows "120"). In mode 3 splitCoinsX is shown when positive and
        // displayCoins otherwise. All other cases show displayCoins.
        coinsText.text = (if (paymentParams.payActType > 0) {
            when (UserConfigStore.getRechargeUi()) {
                2 -> product.displayCoins + product.extraGiveCoins
                3 -> if (product.splitCoinsX > 0) product.splitCoinsX else product.displayCoins
                else -> product.displayCoins
            }
        } else {
            product.displayCoins
        }).toString()
        // VIP products replace the coin count with the card row. cardType picks the title string
        // and the icon, two card types share one title but use different icons, and any unknown
        // type gets the default pair.
        if (paymentParams.productType == "type_vip") {
            ViewUtils.setVisible(coinsText, false)
            ViewUtils.setVisible(resellerLayout, true)
            val cardType = product.cardType
            val iconAndTitle = when (cardType) {
                AppHelper.removeMarkers("new(_us)er_*wee+kly,_ca-rd") -> Pair(R.string.v0a, R.mipmap.i6a)
                AppHelper.removeMarkers("lux(ury)_mo*nth+ly_,car-d") -> Pair(R.string.v05, R.mipmap.i6t)
                AppHelper.removeMarkers("sup(er_)mon*thl+y_c,ard") -> Pair(R.string.v05, R.mipmap.i6j)
                else -> Pair(R.string.v1j, R.mipmap.i6s)
            }

            cardTitle.text = StatusViews.getStringRes(iconAndTitle.first)

            ImageLoader.loadResource(cardIcon.context, cardIcon, iconAndTitle.second)
        }
        // In reseller mode it fetches the trader list with the loading flag off, and
        // PaymentTraderListUpdater feeds the result back to this dialog. The inlet is logged even
        // when there is no activity to fetch with.
        if (isResellerMode()) {
            val act = activity
            if (act != null) {
                val num = paymentParams.findDisplayCoins()
                VipCard.requestTraderInfo(act, false, num, PaymentTraderListUpdater(this))
            }
            EventTracker.logResellerInlet(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("res(ell)er"))
        }
        // Builds one EventRecord through the chained helpers, including
        // GooglePayManager.initialized and the pay service's isAffordable result for the product
        // data, then sends it with FlagDefaults.
        val event = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y_s+ku"))
        event.putParam(FlagReporter.reportFlag(GooglePayManager.initialized, event, EventParams.storeAndReturn("ope(n_p)age", event,
            AppHelper.removeMarkers("sub(_ac)tio*n"), "has(_sk)u"), "has(_gp"), getViewModel().getPayService().isAffordable(
            paymentParams.productsData
        ).toString())
        FlagDefaults.dispatchWithDefaults(event)
    }

    /**
     * Builds the pay-method list, wires both adapters, logs the page view and sets the extra-coin
     * line. It depends on the product and paymentParams that initViews set.
     */
    override fun initData() {
        val productsData = paymentParams.productsData
        val list = ArrayList<PayMethod>()
        // Methods come from the server list, and the trader entry is appended before either filter
        // runs. The low-pay filter can therefore remove it too. For example, [gp, upi] plus
        // trader, with gpUnUsable, becomes [upi, trader].
        productsData.payTypeDetail?.payMethods?.let { list.addAll(it) }
        if (isResellerMode()) list.add(PayMethod(AppHelper.removeMarkers("Res(ell)er"),
            type = AppHelper.removeMarkers("tra(der")))
        if (product.isLowPayType) {
            val list1 = ArrayList<PayMethod>()
            for (m in list) if (UserConfigStore.isInLowPayMethods(m)) list1.add(m)
            list.clear(); list.addAll(list1)
        }
        if (product.gpUnUsable) {
            val list2 = ArrayList<PayMethod>()
            for (m in list) if (m.type != "gp") list2.add(m)
            list.clear(); list.addAll(list2)
        }
        context?.let {
            // When the user selects a method, the confirm button is restyled, the price is
            // recomputed for the new method (upi uses another format) and the list is redrawn to
            // move the selection mark.
            payMethodAdapter = PayMethodAdapter(it, list) {
                confirmButton.setBackgroundResource(R.drawable.khq)
                updatePriceDisplay()
                payMethodAdapter?.notifyDataSetChanged()
            }
            payMethodList.adapter = payMethodAdapter
            // The price is filled only when at least one method remains. With an empty list,
            // priceText keeps its layout text.
            if (list.isNotEmpty()) updatePriceDisplay()
            // The "go_live" action from a trader row closes this dialog and then posts GoLiveEvent
            // on the app event bus.
            traderAdapter = TraderListAdapter(it) { action ->
                if (action == "go_live") { dismissAllowingStateLoss(); AppEventBus.post(GoLiveEvent()) }
            }
        }
        // Attached only when a context existed above, because otherwise the adapter is never
        // created.
        traderAdapter?.let { traderList.adapter = it }
        val payState = productsData.payMethod()
        // Extra analytics info as JSON with the direct-pay flag, the recharge UI mode and the web
        // scene. If building the JSON throws, the initial value is kept and the page view is still
        // logged.
        var payExtInfo = AppHelper.removeMarkers("")
        try {
            val json = JsonBuilder()
            json.put(AppHelper.removeMarkers("dir(ect)Typ*e"), paymentParams.directPay)
            json.put(AppHelper.removeMarkers("coi(nTy)pe"), UserConfigStore.getRechargeUi())
            json.put(AppHelper.removeMarkers("sub(_pa)y_s*cen+e"), paymentParams.webScene)
            payExtInfo = json.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*sho+w"), paymentParams.payScene.name,
            product.fromCache.toString(), msg = payExtInfo, productId = payParams.description, productType = paymentParams.productType,
            payTagId = payParams.title, wType = payParams.subtitle, payMethod = payState, pipShow = ActivityTracker.pipActive.toString())
        PrefixLogger.log("pag(e s)how* ", payState, AppHelper.removeMarkers("hal(f_p)aym*ent"))
        // Mirrors the coin-count rule in initViews. Mode 2 hides the line because the count
        // already includes the extra. Mode 3 shows splitCoinsY only when it is positive. Other
        // modes show extraGiveCoins only when it is positive. When payActType ≤ 0 the line keeps
        // its layout visibility.
        if (paymentParams.payActType > 0) {
            when (UserConfigStore.getRechargeUi()) {
                2 -> ViewUtils.setVisible(extraCoinsText, false)
                3 -> {
                    val dis = product.splitCoinsY > 0
                    ViewUtils.setVisible(extraCoinsText, dis)
                    if (dis) extraCoinsText.text = StatusViews.getFormattedString(R.string.v9o, product.splitCoinsY)
                }
                else -> {
                    val z = product.extraGiveCoins > 0
                    ViewUtils.setVisible(extraCoinsText, z)
                    if (z) extraCoinsText.text = StatusViews.getFormattedString(R.string.v9o, product.extraGiveCoins)
                }
            }
        }
        ViewHelper.playGroupAnimation(rootLayout, R.anim.cz)
        // Gets PaymentService from the service locator and opens its order dialog. This needs an
        // attached activity.
        activity?.let { (ServiceLocator.getService(PaymentService::class.java) as PaymentService).showOrderDialog(it) }
        // Only direct-pay sessions count this opening for the low-price offer of this scene.
        if (paymentParams.directPay) VipCard.checkLowPayCharge(paymentParams.payScene.name)
    }

    /**
     * Wires the click handlers and the two view-model observers, which carry an order from
     * creation to payment. It reads paymentParams and loadingDialog, so it must run after
     * initViews.
     */
    override fun initListeners() {
        payMethodLayout.setOnClickListener(PayMethodClickListener(payMethodLayout, this))
        confirmButton.setOnClickListener(CreateOrderClickListener(confirmButton, this))
        rootLayout.setOnClickListener(DefaultClickListener(0))
        dimLayout.setOnClickListener(PayButtonClickListener(dimLayout, this))
        // Runs for each created order. It stores the order id in payParams, closes the loader and,
        // when the activity is still valid, branches on the selected method type. If the activity
        // is invalid it only logs.
        getViewModel().serviceOrder.observe(this) { createOrderInfo ->
            payParams.imageUrl = createOrderInfo.mOderId ?: AppHelper.removeMarkers("")
            loadingDialog.dismiss()
            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("sta(rt )pay"))
            if (WindowUtils.isActivityInvalid(activity)) {
                AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("sta(rtP)ay *act+ivi,ty -isI.lle/gal"))
            } else {
                // The type is null when there is no method adapter, and that case falls through to
                // the non-"gp" branch.
                val type = payMethodAdapter?.let { adapter ->
                    ListUtils.getOrNull(adapter.selectedIndex, adapter.methods)?.type ?: AppHelper.removeMarkers("")
                }
                if (type == "gp") {
                    // ServiceOrderCoroutine is this launch's body: it takes the Google Play pay
                    // state (nativeEnabled off) as payHandler, then registers this dialog for its
                    // results and starts the flow on the main dispatcher.
                    lifecycle.coroutineScope.launch(Dispatchers.Main, block = ServiceOrderCoroutine(this, createOrderInfo, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    // Each non-"gp" order gets a fresh handler with native pay on. It replaces
                    // payHandler, registers this dialog for results and only then starts the flow,
                    // so callbacks from the flow reach this instance.
                    val builder = Factory()
                    builder.nativeEnabled = true
                    val handler = builder.getPayState()
                    payHandler = handler
                    handler?.addResultListener(this)
                    startPaymentFlow(createOrderInfo)
                }
            }
        }
        // Every error first closes the loader, whatever the code.
        getViewModel().errorState.observe(this) { codeMessage ->
            loadingDialog.dismiss()
            val code = codeMessage.first; val msg = codeMessage.second
            // Codes 4011 and 4012 close the dialog and post Placeholder (the order error event) instead of showing a
            // toast. Other errors show a toast only when their message is non-empty.
            if (code == 4011 || code == 4012) { AppEventBus.post(Placeholder()); dismissAllowingStateLoss() }
            else if (msg.isNotEmpty()) ToastUtils.showLongToast(msg)
        }
    }

    /**
     * Called by the handler when the user cancels. It shows a cancel toast, logs the elapsed time
     * since payStartTime and asks the handler to hide its own loading.
     */
    override fun onPayCancel() {
        AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("pay( ca)nce*l"))
        ToastUtils.showShortToastRes(R.string.ftk)
        loadingDialog.dismiss()
        val payExtInfo = (System.currentTimeMillis() - payStartTime).toString()
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*pay+_ca,nce-l"), paymentParams.payScene.name,
            product.fromCache.toString(), msg = payExtInfo, productId = payParams.description, productType = paymentParams.productType,
            oriPrice = product.originPayAmount, disPrice = product.shortPayAmount, payTagId = payParams.title,
            wType = payParams.subtitle)
        activity?.let { payHandler?.hideLoading(it) }
    }

    /**
     * Logged as a pay error. If serviceOrder already holds an order id, it still goes to
     * startPayResult with that id, so the flow ends on the result fragment. Without an order it
     * stops after logging.
     */
    override fun onCancel() {
        AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("pay( er)ror"))
        loadingDialog.dismiss()
        val payExtInfo = (System.currentTimeMillis() - payStartTime).toString()
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*pay+_er,ror"), paymentParams.payScene.name,
            product.fromCache.toString(), msg = payExtInfo, productId = payParams.description, productType = paymentParams.productType,
            oriPrice = product.originPayAmount, disPrice = product.shortPayAmount, payTagId = payParams.title,
            wType = payParams.subtitle)
        getViewModel().serviceOrder.value?.mOderId?.let { startPayResult(it) }
    }

    /**
     * Accessor that the nested click listeners use, because payViewModel is private.
     */
    fun getViewModel(): PayViewModel = payViewModel

    /**
     * Called from onDestroy. It closes both dialogs and the handler's loading, then finishes the
     * host when it is a HalfPaymentActivity, or removes the fragment with this tag from the
     * activity's manager. The commit runs even when no fragment was found.
     */
    fun releaseResources() {
        loadingDialog.dismiss()
        secondaryDialog?.dismiss()
        activity?.let { payHandler?.hideLoading(it) }
        if (activity is HalfPaymentActivity) {
            activity?.finish()
        } else {
            activity?.supportFragmentManager?.let { manager ->
                val transaction = manager.beginTransaction()
                (manager.findFragmentByTag(AppHelper.removeMarkers("hal(f_p)aym*ent"))).also {
                    if (it != null) { transaction.remove(it); AppLogger.debug(AppHelper.removeMarkers("xhs(-lo)g"),
                        AppHelper.removeMarkers("rem(ove) de*str+oy ")) }
                }
                // Allowing state loss lets the removal go through even after the activity has
                // saved its state during teardown.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Shared end point for every result path. It builds a PayParam from the order id, the product
     * and paymentParams, logs the elapsed time and shows a new HalfPaymentDialogFragment. Callers
     * that have no order pass the fallback value instead of an id.
     */
    fun startPayResult(orderId: String) {
        AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("dq-(pay),pa*yRe+sul,t=") + orderId)

        val productInfo = PayParam(
            orderId,
            product.formatPriceText(),
            product.productId ?: AppHelper.removeMarkers(""),
            paymentParams.payScene,
            product.originPayAmount,
            product.shortPayAmount,
            paymentParams.targetUid,
            paymentParams.productType,
            payParams.title,
            payParams.subtitle
        )
        val payExtInfo = (System.currentTimeMillis() - payStartTime).toString()
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*pay+_re,sul-t"), paymentParams.payScene.name,
            product.fromCache.toString(), targetId = paymentParams.targetUid, orderId = orderId, msg = payExtInfo,
            productId = payParams.description, productType = paymentParams.productType, payTagId = payParams.title,
            wType = payParams.subtitle)
        val tag = AppHelper.removeMarkers("Pay(Res)ult*Fra+gme,nt")
        // Any earlier result fragment with the same tag is removed in the same transaction that
        // adds the new one, so after the commit at most one is present. Container id 0 adds the
        // fragment without placing it in a parent view.
        childFragmentManager.beginTransaction().apply {
            (childFragmentManager.findFragmentByTag(tag)).also { if (it != null) { remove(it); AppLogger.debug(AppHelper.removeMarkers("xhs(-lo)g"),
                AppHelper.removeMarkers("has( pa)yme*nt +res,ult")) } }
            val resultFragment = HalfPaymentDialogFragment()
            val args = Bundle()
            args.putParcelable(AppHelper.removeMarkers("key(_pa)y_p*ara+m"), productInfo)
            resultFragment.arguments = args
            add(0, resultFragment, tag)
            AppLogger.debug(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("sho(w p)aym*ent+ re,sul-t"))
            commitAllowingStateLoss()
        }
    }

    /**
     * True only when the user config shows traders and the product type is "type_coin". VIP
     * products never get the trader entry.
     */
    fun isResellerMode(): Boolean {
        if (UserConfigStore.isTraderShown()) {
            if (paymentParams.productType == "type_coin") return true
        }
        return false
    }

    /**
     * Web pay needs both a PayController handler and a non-empty jumpUrl. jumpBrowser "system"
     * opens an external VIEW intent, and any other value opens WebPayActivity. Everything else
     * goes to payHandler.startOrder as a server order.
     */
    fun startPaymentFlow(info: ServiceOrderInfo) {
        if (payHandler is PayController && !TextUtils.isEmpty(info.jumpUrl)) {
            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"),
                AppHelper.removeMarkers("sta(rt )web* pa+y"))
            AppLogger.debug(AppHelper.removeMarkers("hal(f_p)aym*ent"),
                AppHelper.removeMarkers("jum(pUr)l=") + info.jumpUrl)
            Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*pay+_we,b"), paymentParams.payScene.name,
                product.fromCache.toString(), targetId = paymentParams.targetUid, orderId = info.mOderId ?: AppHelper.removeMarkers(""),
                payValue = info.payValue, productId = payParams.description, productType = paymentParams.productType,
                oriPrice = product.originPayAmount, disPrice = product.shortPayAmount, payTagId = payParams.title,
                wType = payParams.subtitle, payType = info.payType)
            if (info.jumpBrowser == "system") {
                try {
                    // Set before startActivity so that onResume, after the user returns from the
                    // browser, shows the result. It is reset if the launch throws, so no result is
                    // shown for a page that never opened.
                    awaitingWebResult = true
                    startActivity(Intent(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"), Uri.parse(info.jumpUrl ?: AppHelper.removeMarkers(""))))
                } catch (e: Exception) {
                    awaitingWebResult = false
                    AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("sta(rtP)ay *err+or ") + e)
                    Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*pay+_er,ror"), paymentParams.payScene.name,
                        product.fromCache.toString(), msg = AppHelper.removeMarkers("jum(pUr)l=") + info.jumpUrl,
                        productId = payParams.description, productType = paymentParams.productType,
                        oriPrice = product.originPayAmount, disPrice = product.shortPayAmount,
                        payTagId = payParams.title, wType = payParams.subtitle)
                }

            } else {
                activity?.let { act -> AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("sta(rt )web* pa+y")); WebPayActivity.start(act, info.jumpUrl ?: AppHelper.removeMarkers(""), eventName = AppHelper.removeMarkers("web(_pa)y"), tagId = payParams.title, type = payParams.subtitle) }
            }
        } else {
            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("sta(rt )ser*ver"))
            Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*pay+_se,rve-r"), paymentParams.payScene.name,
                product.fromCache.toString(), targetId = paymentParams.targetUid, orderId = info.mOderId ?: AppHelper.removeMarkers(""),
                payValue = info.payValue, productId = payParams.description, productType = paymentParams.productType,
                oriPrice = product.originPayAmount, disPrice = product.shortPayAmount, payTagId = payParams.title,
                wType = payParams.subtitle, payType = info.payType)
            // The type flag is 0 for VIP products and 1 for all others.
            payHandler?.startOrder(info, product.productId ?: AppHelper.removeMarkers(""), product.formatPriceText(), product.displayCoins.toString(),
                if (paymentParams.productType == "type_vip") 0 else 1, payParams)
        }
    }

    /**
     * Prices shown with "upi" join unitSymbol and shortPayAmount directly: "X" and 99 give "X99".
     * Other methods use formatPriceText. The struck-through discounted price is shown only when
     * both the argument model and the product carry a coupon id.
     */
    fun updatePriceDisplay() {
        val type = payMethodAdapter?.let { adapter ->
            ListUtils.getOrNull(adapter.selectedIndex, adapter.methods)?.type ?: AppHelper.removeMarkers("")
        }
        if (type == "upi") {
            priceText.text = product.unitSymbol + product.shortPayAmount
        } else {
            priceText.text = product.formatPriceText()
        }
        if (paymentParams.couponId.length > 0 && product.couponId.length > 0) {
            ViewHelper.show(couponText)
            val builder = TextBuilder.Factory.create()
            builder.appendText(product.discountFormatPrice(product.cfRate))
            builder.applyStrikethrough()
            builder.flush()
            couponText.text = builder.builder
        } else {
            ViewHelper.hide(couponText)
        }
    }

    /**
     * true shows the method list and confirm button and hides the trader part, and false does the
     * reverse. Only false, with a trader adapter, resizes the trader part: 100 dp per trader,
     * capped at half the screen height, or 45% of the screen height when the list is empty.
     */
    fun setContentVisible(v: Boolean) {
        ViewUtils.setVisible(payMethodList, v)
        ViewUtils.setVisible(contentLayout, !v)
        ViewUtils.setVisible(confirmButton, v)
        val adapter = traderAdapter
        if (adapter != null && !v) {
            val maxHeight = (ScreenMetrics.screenHeight * 0.5F).roundToInt()
            var result = (ScreenMetrics.screenHeight * 0.45F).roundToInt()
            val traders = adapter.traders
            if (!traders.isEmpty()) {
                // Example: a 2000 px screen at density 3 with 3 traders gives 900 px, under the
                // 1000 px cap. 8 traders give 2400 px, which is capped at 1000.
                result = ViewUtils.dpToPx(traders.size * 100).roundToInt()
                Analytics.EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("sho(w"))
                // The chat-button event is logged at most once per call, for the first trader with
                // showIm (as PayPageActivity logs its trader list).
                for (trader in traders) {
                    if (trader.showIm) { Analytics.EventTracker.logResellerPageChatButton(AppHelper.removeMarkers("sho(w")); break }
                }
            }
            ViewHelper.setHeight(if (result <= maxHeight) result else maxHeight, contentLayout)
        }
    }

    /**
     * Backdrop click, checked in order. An open trader view goes back to the method list. Direct
     * pay closes at once and logs the close. A showing exit dialog makes the click do nothing.
     * Otherwise a valid golden-egg coupon dialog is shown when one applies, or the exit dialog.
     */
    fun onPayClicked() {
        if (ViewUtils.isVisibleNow(contentLayout)) {
            setContentVisible(true)
            lastDismissTime = 0L
            return
        }
        if (paymentParams.directPay) {
            // The delayed task is posted 50 ms ahead of the dismiss and runs on the main handler
            // after this fragment has started closing.
            AppContextHolder.mainHandler.postDelayed(DelayedTaskRunnable(this, 5), 50L)
            dismissAllowingStateLoss()
            Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*clo+se"), paymentParams.payScene.name,
                product.fromCache.toString(), targetId = paymentParams.targetUid, productId = payParams.description,
                productType = paymentParams.productType, payTagId = payParams.title, wType = payParams.subtitle)
            return
        }

        if (secondaryDialog != null && secondaryDialog!!.isShowing) return

        activity?.let { act ->
            if (paymentParams.payScene != EventScene.FakeVideoCall && product.couponId.length > 0) {
                val callback = PaymentCloseReference(this)
                val coupon = GoldenEggCouponDialog.findValidCoupon()
                if (coupon != null) {
                    GoldenEggCouponDialog.showCouponDialog(act, coupon, true, callback)
                    return
                }
            }
            secondaryDialog = ExitDialogs.show(act, payParams, PaymentCloseAction(this))
        }
    }

    /**
     * Logs the request and result codes, then forwards them to payHandler, which handles results
     * from activities that it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), ButtonHelpers.appendPair("act( re)sul*t r+equ,est-Cod.e=", StringBuilder(), requestCode, ",re(sul)tCo*de=", resultCode))
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*act+_re,sul-t"), paymentParams.payScene.name,
            product.fromCache.toString(), productId = payParams.description, productType = paymentParams.productType,
            payTagId = payParams.title, wType = payParams.subtitle)
        payHandler?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Transparent window background and MATCH_PARENT in both directions (-1), so the dim layer and
     * animated sheet in the layout draw the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(-1, -1)
        }
        return dialog
    }

    /**
     * DialogFragment creates the dialog before it calls onCreateView, so the key listener is
     * attached to the real dialog here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setOnKeyListener(BackKeyListener(this))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The try block also covers lateinit fields that were never assigned, such as loadingDialog
     * without an activity, whose access throws an Exception subclass that is logged instead of
     * crashing teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            releaseResources()
        } catch (e: Exception) {
            LogFormatter.logError("onD(est)roy* er+ror,=", StringBuilder(), e, AppLogger, AppHelper.removeMarkers("hal(f_p)aym*ent"))
        }
    }

    /**
     * Consumes awaitingWebResult once, so only the first resume after the browser launch shows the
     * result, using the current order id.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingWebResult) {
            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("sys(tem) we*b r+esu,me"))
            awaitingWebResult = false
            startPayResult(getViewModel().serviceOrder.value?.mOderId ?: AppHelper.removeMarkers(""))
        }
    }

    /**
     * Received on the main thread. After a 100 ms delay in the lifecycle scope it shows the result
     * for the current serviceOrder id, or for the fallback value when there is none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun webPay(event: WebPayEvent) {
        lifecycle.coroutineScope.launch {
            delay(100)
            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("web( pa)y e*ven+t"))
            val info = getViewModel().serviceOrder.value
            val mOderId = info?.mOderId
            startPayResult(mOderId ?: AppHelper.removeMarkers(""))
        }
    }

    /**
     * Handler errors carry their own order id and go straight to the result fragment.
     */
    override fun onError(orderId: String) {
        startPayResult(orderId)
    }

    companion object {
        @JvmStatic
        fun closeWithTracking(fragment: PaymentDialog) {
            Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*clo+se"), fragment.paymentParams.payScene.name,
                fragment.product.fromCache.toString(), targetId = fragment.paymentParams.targetUid,
                productId = fragment.payParams.description, productType = fragment.paymentParams.productType,
                payTagId = fragment.payParams.title, wType = fragment.payParams.subtitle)
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Disabled for 600 ms after each click to debounce taps. It hides the header row and fetches
     * the trader list again with the loading flag set.
     */
    private class PayMethodClickListener(private val view: View, private val owner: PaymentDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            ViewUtils.setVisible(owner.payMethodLayout, false)
            // Re-fetches the traders with the loading flag set, after hiding the method header.
            owner.activity?.let { act -> VipCard.requestTraderInfo(act, true, owner.paymentParams.findDisplayCoins(), PaymentTraderListUpdater(owner)) }
            view.postDelayed(ReenableClickRunnable(view), 600L)
        }
    }

    /**
     * Confirm button. If the selected method is the trader entry, it opens the trader list instead
     * of an order. Otherwise it checks the preset account and the create-order throttle, then
     * starts a VIP or coin order through the view model. Each click disables the button for 600
     * ms.
     */
    private class CreateOrderClickListener(private val view: View, private val owner: PaymentDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            val adapter = owner.payMethodAdapter
            if (adapter != null) {
                val methods = adapter.methods
                val index = adapter.selectedIndex
                // An index past the end gives null. In the trader check that falls through to the
                // order path, and there a null method does nothing except re-enable the button.
                val selectedMethod = if (methods.size > index) methods[index] else null
                if (selectedMethod != null && selectedMethod.type == "trader") {
                    owner.setContentVisible(false)
                    EventTracker.logResellerInlet(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("res(ell)er"))
                    view.postDelayed(ReenableClickRunnable(view), 600L)
                    return
                }
            }
            // Logged on every non-trader click, before validation, so clicks that fail validation
            // are counted as well.
            val event2 = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y_s+ku"))
            event2.putParam(FlagReporter.reportFlag(GooglePayManager.initialized, event2, EventParams.storeAndReturn("cre(ate)_or*der", event2, AppHelper.removeMarkers("sub(_ac)tio*n"), "has(_sk)u"),
                "has(_gp"), owner.getViewModel().getPayService().isAffordable(owner.paymentParams.productsData).toString())
            FlagDefaults.dispatchWithDefaults(event2)
            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"), AppHelper.removeMarkers("cre(ate)Ord*er"))
            val methodAdapter = owner.payMethodAdapter
            if (methodAdapter != null) {
                val methods = methodAdapter.methods
                val index = methodAdapter.selectedIndex
                val method = if (methods.size > index) methods[index] else null
                if (method != null) {
                    var account = AppHelper.removeMarkers("")
                    val presetAccountModel = method.presetAccountModel
                    // A required preset account must start with "03" and have 11 characters.
                    val invalidAccount: Boolean
                    if (presetAccountModel != null && presetAccountModel.isRequired) {
                        account = presetAccountModel.account
                        invalidAccount = !account.startsWith(AppHelper.removeMarkers("03")) || account.length != 11
                    } else {
                        invalidAccount = false
                    }
                    // Evaluated only when the account is valid, so a rejected account does not use
                    // up a throttle slot. When the throttle refuses, the toast shows
                    // createOrderInterval from the user config, or 0 when the config is absent.
                    val canCreate = !invalidAccount && owner.getViewModel().tryAcquireCreateOrder(method.value, method.type)
                    // JSON error detail for the analytics event: the bad account, or throttle
                    // timing from TimestampJsonFiller. It is not built when order creation goes
                    // ahead.
                    val errorInfo = if (invalidAccount) buildJsonString(AccountJsonFiller(Ref.ObjectRef<String>().apply { element = account }))
                        else if (!canCreate) buildJsonString(TimestampJsonFiller(owner)) else AppHelper.removeMarkers("")
                    if (invalidAccount) {
                        ToastUtils.showToast(owner.getString(R.string.v9l))
                    } else if (!canCreate) {
                        val data = UserConfigStore.getUserConfig()
                        val createOrderInterval = data?.clientPayConfig?.createOrderInterval ?: 0
                        ToastUtils.showToast(StatusViews.getFormattedString(R.string.fzn, createOrderInterval))
                    }
                    if (!invalidAccount && canCreate) {
                        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*con+tin,ue"),
                            owner.paymentParams.payScene.name, owner.product.fromCache.toString(), payValue = method.value,
                            productId = owner.payParams.description, productType = owner.paymentParams.productType,
                            payTagId = owner.payParams.title, wType = owner.payParams.subtitle, payType = method.type,
                            pipShow = ActivityTracker.pipActive.toString())
                        FlagDefaults.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("beg(in_)che*cko+ut")))
                        val selectedProduct = owner.product
                        val value1 = method.value
                        val type1 = method.type
                        // Set just before the order request, so every later elapsed-time log is
                        // measured from this click.
                        owner.payStartTime = System.currentTimeMillis()
                        owner.loadingDialog.show()
                        // Runs in the app-wide scope rather than the fragment lifecycle scope, so
                        // it is not cancelled when this dialog closes.
                        AppScopes.appScope.launch { suspendCoroutineUninterceptedOrReturn<Unit> { OrderCreateCoroutine(2, null).invoke(this, it) } }
                        // VIP orders omit the gift-bag type, pay act type and call channel that
                        // coin orders send. Both pass the preset account, which keeps its initial
                        // value when no account is required.
                        if (owner.paymentParams.productType == "type_vip") {
                            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"),
                                AppHelper.removeMarkers("gen(era)te *vip+ or,der- ") + selectedProduct.id)
                            owner.getViewModel().createVipOrder(selectedProduct, owner.paymentParams.targetUid, value1,
                                owner.paymentParams.productsData.reason, type1, owner.payParams.subtitle, owner.payParams.title,
                                owner.paymentParams.payScene, account)
                        } else {
                            AppLogger.info(AppHelper.removeMarkers("hal(f_p)aym*ent"),
                                AppHelper.removeMarkers("gen(era)te *coi+n o,rde-r ") + selectedProduct.id)
                            owner.getViewModel().createNormalOrder(selectedProduct, owner.paymentParams.targetUid, value1,
                                owner.paymentParams.liveGiftBagType, owner.paymentParams.productsData.reason, type1,
                                owner.payParams.subtitle, owner.payParams.title, owner.paymentParams.payActType,
                                owner.paymentParams.payScene, owner.paymentParams.callChannelId, account)
                        }
                        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*cre+ate,_or-der"),
                            owner.paymentParams.payScene.name, selectedProduct.fromCache.toString(),
                            targetId = owner.paymentParams.targetUid, payValue = value1, productId = owner.payParams.description,
                            productType = owner.paymentParams.productType, oriPrice = owner.product.originPayAmount,
                            disPrice = owner.product.shortPayAmount, payTagId = owner.payParams.title,
                            wType = owner.payParams.subtitle, payType = type1, pipShow = ActivityTracker.pipActive.toString())
                    } else {
                        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_pa)ge"), AppHelper.removeMarkers("pay(_pa)ge_*con+tin,ue_-err.or"),
                            owner.paymentParams.payScene.name, owner.product.fromCache.toString(), msg = errorInfo,
                            payValue = method.value, productId = owner.payParams.description,
                            productType = owner.paymentParams.productType, payTagId = owner.payParams.title,
                            wType = owner.payParams.subtitle, payType = method.type, pipShow = ActivityTracker.pipActive.toString())
                    }
                }
            }
            // Re-enables the button for every non-trader outcome, valid or not.
            view.postDelayed(ReenableClickRunnable(view), 600L)
        }
    }

    /**
     * Backdrop click handler. It disables the backdrop for 600 ms around onPayClicked so that one
     * tap cannot trigger two close flows.
     */
    private class PayButtonClickListener(private val view: View, private val owner: PaymentDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            owner.onPayClicked()
            view.postDelayed(ReenableClickRunnable(view), 600L)
        }
    }

    /**
     * Restores clickability after the debounce delay that each listener above posts.
     */
    private class ReenableClickRunnable(private val view: View) : Runnable { override fun run() { view.isClickable = true } }
}
