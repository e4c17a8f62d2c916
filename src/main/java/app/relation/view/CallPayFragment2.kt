/*
 * An abstract call component that turns "pay" events into updates of a coin panel built on demand,
 * or into a payment request. isHandled dispatches on the decoded item. Two items set the panel's
 * visibility and rate, and a third starts a payment from a CoinProductsData payload. The subclass
 * builds the panel through createPayView, either in onStart or on the first update. Once a panel
 * exists, onDestroy clears PayLauncher.launching.
 */
package app.relation.view

import android.view.View
import android.view.ViewGroup
import app.audio2.AppLogger
import app.avatar2.CallCoinPanel
import app.coroutine2.PayLauncher
import app.logs.ChatUtils
import app.pay4.PaymentService
import app.text.AppHelper
import app.ui6.ComponentDelegate
import app.upload3.StatusViews
import app.call.CallArguments
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.locator.Services as ServiceRegistry
abstract class CallPayFragment2 : ComponentDelegate<CallArguments>() {
    protected var container: ViewGroup? = null
    private val payService by lazy { ServiceRegistry.get(PaymentService::class.java) }
    var payView: CallCoinPanel? = null

    init {
        AppHelper.decode("AVC(all)Pay*Com+pon,ent")
    }

    protected abstract fun createPayView(): CallCoinPanel

    /**
     * Any key other than "pay", or an item that matches nothing, returns false. A matched item
     * returns true even when its payload has the wrong type or activity is null.
     */
    override fun isHandled(key: String, item: String, payload: Any?): Boolean {
        logEvent2(key, item, payload)
        when (key) {
            "pay" -> {
                when (item) {
                    AppHelper.decode("vid(eoA)udi*oPa+y") -> {
                        updatePayState(payload, false)
                        return true
                    }

                    AppHelper.decode("gif(tPa)y") -> {
                        updatePayState(payload, true)
                        return true
                    }

                    AppHelper.decode("pay(Pro)duc*t") -> {
                        val productData = payload as? CoinProductsData
                        productData?.let { product ->
                            activity?.also {
                                payService.startPayment(
                                    it, PaymentParamModel(
                                        ChatUtils.createUniqueId(),
                                        product.getProductId(0),
                                        product,
                                        EventScene.FakeVideoCall,
                                        wType = AppHelper.decode("fak(e_p)age")
                                    )
                                )
                            }
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun updatePayState(payload: Any?, zeroRate: Boolean) {
        (payView ?: createPayView().also { payView = it }).let {
            // A payload that is not Boolean is ignored, although the panel may already have been
            // created just above.
            if (payload is Boolean) {
                if (payload) {
                    it.show()
                } else {
                    it.root.visibility = View.GONE
                    it.visibilityListener(false)
                }
                // The gift item forces a rate of 0; otherwise data?.rate is used. A missing rate
                // is stored as -1, so null data gives -1.
                val rate = if (zeroRate) 0 else data?.rate
                val rateModel = it.callViewModel
                val state = rateModel.coinState
                state.rate = rate ?: -1
                rateModel.uiBean.update(state)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The panel is created early so that it exists before any pay event arrives, using the
        // same reuse rule as updatePayState.
        payView = payView ?: createPayView()
    }

    override fun inflateContent() {
        super.inflateContent()
        val inflater = LayoutInflaterHolder.inflaterOf(activity)
        // The layout is inflated with a null parent, then added to the container with
        // LayoutParams(-1, -1), which means MATCH_PARENT in both directions.
        val layout = inflater.inflate(R.layout.s4r, null)
        container = rootView?.findViewById(R.id.gr4)
        container?.background = StatusViews.loadDrawable(R.color.coy)
        container?.addView(layout, ViewGroup.LayoutParams(-1, -1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // PayLauncher.launching is cleared only if a panel was ever created.
        if (payView != null) {
            AppLogger.info(AppHelper.decode("Cal(lPa)yUI"), AppHelper.decode("onD(est)roy"))
            PayLauncher.launching.set(false)
        }
    }
}
