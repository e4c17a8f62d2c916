/*
 * A non-cancelable dialog that offers the single coin product whose sevenPayGuide() holds, with a
 * two-minute countdown. onViewCreated sets scene before the base class runs. initViews binds the
 * lateinit views, logs a show event, starts the countdown and wires the close and buy listeners.
 * onProductsLoaded stores coinData and fills the title, price and struck-through discount. The buy
 * listener reads that coinData back to start payment through viewModel. Every exit goes through
 * closeDialog: the close tap, the countdown reaching zero, a products-refreshed bus event and the
 * buy tap. closeDialog dismisses the dialog, logs the close and finishes a PayResultActivity host.
 */
package pay.dialog

import app.analytics3.Analytics.EventTracker
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call3.PageTracker
import app.device2.RoomStateUtil
import org.greenrobot.eventbus.Subscribe
import app.game.ui.PayResultActivity
import app.pay3.Placeholder as ProductsRefreshedEvent
import app.pay4.PayRequest
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.eventbus.BindEventBus
import app.richtext.TextBuilder.Factory as SpanBuilder
import analytics2.GarveFenUtils as UserStatusManager

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product

import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class PayDialogFragment : BasePayDialogFragment() {
    override fun getLayoutRes(): Int = R.layout.d4z
    companion object {
        /**
         * Log tag used on the buy failure path, built from a decoded prefix plus the class's
         * simple name.
         */
        val TAG = StringDecoder.decode("xhs(-") + PayDialogFragment::class.simpleName
    }

    /**
     * Set only by the buy click just before payment; the payment's product id is then read back
     * from it.
     */
    private var selectedProduct: Product? = null

    /**
     * Holds the last data passed to onProductsLoaded and stays null until the first load, in which
     * case a buy tap reports an error instead of paying.
     */
    private var coinData: CoinProductsData? = null

    private lateinit var titleView: TextView
    private lateinit var countdownView: TextView
    private lateinit var buyButton: TextView
    private lateinit var priceView: TextView
    private lateinit var discountView: TextView
    private lateinit var closeButton: ImageView
    /**
     * Reported as productShow: true for the first product load after creation, false for every
     * later load.
     */
    private var firstShow = true

    override fun onPreparePay() {
    }

    override fun configureRequest(request: PayRequest) {
        // With a coupon, its couponId becomes the request label; without one the request is left
        // untouched.
        extraInfo.couponInfo?.let { request.label = it.couponId }
    }

    override fun getProductId(): String = StringDecoder.decode("sev(en_)gui*de_+pag,e")

    override fun onProductsLoaded(
        data: CoinProductsData,
        isFirstLoad: Boolean
    ) {
        // scene must be set by now or the !! throws; onViewCreated assigns it before calling
        // super.
        EventTracker.logPayAction(
            StringDecoder.decode("pay(_wi)ndo*w"),
            StringDecoder.decode("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            scene!!.name,
            productType = StringDecoder.decode("typ(e_c)oin"),
            payTagId = requestId,
            wType = StringDecoder.decode("sev(en_)gui*de_+pag,e"),
            productShow = firstShow.toString(),
            payMethod = data.payMethod()
        )

        firstShow = false

        coinData = data
        // Only the first matching product is shown. If none matches, the views keep their earlier
        // text, though coinData is still replaced.
        val product = data.coinProducts.find { it.sevenPayGuide() }
        product?.let {
            titleView.text = ResourceUtils.getFormattedString(R.string.fuw, it.displayCoins)
            priceView.text = it.formatPriceText()
            extraInfo.couponInfo?.let {
                // The original price is struck through only when a coupon exists and the product
                // has a positive cfRate and a non-empty couponId. With no coupon at all, the
                // discount view is neither shown nor hidden here.
                if (product.cfRate > 0  && product.couponId.isNotEmpty()) {
                    ViewUtils.show(discountView)
                    val spanBuilder = SpanBuilder.create()
                    spanBuilder.appendText(product.discountFormatPrice(product.cfRate))
                    spanBuilder.applyStrikethrough()
                    spanBuilder.flush()
                    discountView.text = spanBuilder.builder
                } else {
                    ViewUtils.hide(discountView)
                }
            }
        }
    }

    private fun closeDialog() {
        // dismissAllowingStateLoss lets this run from timer and bus callbacks even after the
        // fragment's state has been saved.
        dismissAllowingStateLoss()
        EventTracker.logPayAction(
            StringDecoder.decode("pay(_wi)ndo*w"),
            StringDecoder.decode("pay(_wi)ndo*w_c+los,e"),
            scene!!.name,
            productType = StringDecoder.decode("typ(e_c)oin"),
            payTagId = requestId,
            wType = StringDecoder.decode("sev(en_)gui*de_+pag,e")
        )
        // When the host activity is PayResultActivity, closing the dialog also finishes that
        // activity.
        if (activity is PayResultActivity) {
            activity?.finish()
        }
    }

    override fun initViews() {
        // The lateinit views are bound first, because the timer and click listeners below use them
        // and reading one before assignment throws.
        rootView?.run {
            titleView = findViewById(R.id.gdx)
            countdownView = findViewById(R.id.g4w)
            closeButton = findViewById(R.id.nr5)
            buyButton = findViewById(R.id.gkf)
            findViewById<ConstraintLayout>(R.id.n8n)
            findViewById<TextView>(R.id.go8)
            findViewById<ImageView>(R.id.nro)
            priceView = findViewById(R.id.g5q)
            discountView = findViewById(R.id.g5c)
        }
        super.initViews()
        EventTracker.logPayAction(
            StringDecoder.decode("pay(_wi)ndo*w"),
            StringDecoder.decode("pay(_wi)ndo*w_s+how"),
            scene!!.name,
            productType = StringDecoder.decode("typ(e_c)oin"),
            payTagId = requestId,
            wType = StringDecoder.decode("sev(en_)gui*de_+pag,e"),
            msg = AppUtils.buildJsonString {
                // The link id goes into the event message only when non-empty; otherwise no such
                // property is written.
                if (extraInfo.directPayLinkId.isNotEmpty()) {
                    it.addProperty(StringDecoder.decode("dir(ect)_pa*y_l+ink,_id"), extraInfo.directPayLinkId)
                }
            }
        )

        ViewUtils.applyGradient(titleView, R.color.cmj, R.color.csm)
        // Countdown in seconds; the dialog closes itself when it runs out
        FlowTimer.launchCollect(
            120,
            lifecycle.coroutineScope,
            { remainingTime ->
                if (remainingTime <= 0) {
                    // Reaching zero closes the dialog through the same path as the close button,
                    // including its close event.
                    closeDialog()
                } else {
                    countdownView.apply {
                        // From 60 seconds remaining the label switches to an 18 sp bold style in
                        // another color with a leading icon; for example, at 61 the style is
                        // unchanged and at 60 it changes.
                        if (remainingTime <= 60 && this.textSize != 18f) {
                            textSize = 18f
                            typeface = Typeface.DEFAULT_BOLD
                            setTextColor(ResourceUtils.getColor(R.color.a0t))
                            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i30, 0, 0, 0)
                        }
                        // Every tick above zero rewrites the label through
                        // AppUtils.formatDuration.
                        text = AppUtils.formatDuration(remainingTime)
                    }
                }
            }
        )

        closeButton.setOnClickListener(
            CloseClickListener(closeButton, this)
        )
        buyButton.setOnClickListener(
            BuyClickListener(buyButton, this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the layout's own shape show. In audio rooms the
        // dimming behind the dialog is also cleared.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        if (RoomStateUtil.isAudioRoom()) { dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProductFresh(event: ProductsRefreshedEvent) {
        closeDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // scene is assigned before super.onViewCreated so it already holds a value while the base
        // class runs.
        scene = EventScene.LiveGiftBag
        super.onViewCreated(view, savedInstanceState)
    }

    private class CloseClickListener(
        private val button: ImageView,
        private val dialog: PayDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The button is made unclickable before closing, and a runnable posted to it 600 ms
            // later makes it clickable again.
            button.isClickable = false
            dialog.closeDialog()
            button.postDelayed(CloseReEnableRunnable(button), 600.toLong())
        }

        private class CloseReEnableRunnable(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }
    }

    private class BuyClickListener(
        private val button: TextView,
        private val dialog: PayDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            button.isClickable = false

            EventTracker.logPayAction(
                StringDecoder.decode("pay(_wi)ndo*w"),
                StringDecoder.decode("pay(_wi)ndo*w_c+lic,k"),
                dialog.scene!!.name,
                productType = StringDecoder.decode("typ(e_c)oin"),
                payTagId = dialog.requestId,
                wType = StringDecoder.decode("sev(en_)gui*de_+pag,e")
            )

            // The product is looked up again from coinData. With no data or no match, the tap only
            // logs, shows a toast and records an error event, and the dialog stays open.
            val product = dialog.coinData?.coinProducts?.find { it.sevenPayGuide() }
            if (product == null) {
                Logger.error(TAG, StringDecoder.decode("onP(ayB)utt*onC+lic,k f-ail"))
                ToastUtils.showLongToastRes(R.string.ffi)
                EventTracker.logPayAction(
                    StringDecoder.decode("pay(_wi)ndo*w"),
                    StringDecoder.decode("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                    dialog.scene!!.name,
                    productType = StringDecoder.decode("typ(e_c)oin"),
                    payTagId = dialog.requestId,
                    wType = StringDecoder.decode("sev(en_)gui*de_+pag,e"),
                    msg = StringDecoder.decode("err(or_)pro*duc+t_n,ull")
                )
            } else {
                dialog.requireContext()
                UserStatusManager.refreshUserStatus()

                // The page tracker is updated only for this scene.
                if (dialog.scene == EventScene.NotEnoughGemsBannerByServer) {
                    PageTracker.updatePages(StringDecoder.decode("cal(len)d"))
                }

                dialog.selectedProduct = product
                // coinData!! holds here because the product was found inside it. Missing product
                // or coupon ids fall back to decoded defaults.
                dialog.viewModel.pay(
                    dialog.requireContext(), PaymentParamModel(
                        payTagId = dialog.requestId,
                        productId = dialog.selectedProduct?.productId ?: StringDecoder.decode(""),
                        productsData = dialog.coinData!!,
                        payScene = dialog.scene!!,
                        wType = StringDecoder.decode("sev(en_)gui*de_+pag,e"),
                        couponId = dialog.extraInfo.couponInfo?.couponId ?: StringDecoder.decode(""),
                    )
                )
                // The dialog closes right after the payment request is issued, without waiting for
                // its result.
                dialog.closeDialog()

            }
            // This runs on both paths, so after an error the button becomes tappable again 600 ms
            // later.
            button.postDelayed(BuyReEnableRunnable(button), 600.toLong())
        }

        private class BuyReEnableRunnable(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }
    }
}
