/*
 * Shows a small pay dialog that unlocks a video with the first loaded coin product and shows its
 * price, highlighted, inside a formatted string. initViews finds the cancel, confirm and price
 * views and logs the show event. initListeners needs those views already found; it wires cancel to
 * dismiss and confirm to viewModel.pay. onProductsLoaded stores the products data and the first
 * product, fills the price text and dismisses the loading dialog. Confirm pays only when both the
 * product and the products data are set; otherwise it logs, shows a toast and reports an error
 * event.
 */
package pay.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.analytics3.Analytics.EventTracker
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.text.StringDecoder
import app.live.room.PipController as PipState
import analytics2.GarveFenUtils as UserStatusUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product

class VideoUnlockDialog : BasePayDialogFragment() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Holds 100 and is used as payActType in the payment and as the getRequestCode result; it is
     * not read as a height in this class.
     */
    private val minHeight: Int = 100
    /**
     * Taken as the first coin product in onProductsLoaded; stays null until then or when the list
     * is null or empty.
     */
    private var product: Product? = null
    /**
     * True only for the first onProductsLoaded call, and sent as productShow in that log.
     */
    private var firstBind: Boolean = true
    private var coinProductsData: CoinProductsData? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var priceText: TextView? = null

    override fun getLayoutRes(): Int = R.layout.dcv

    /**
     * cancelButton and confirmButton are assigned in initViews, so they are still null here if
     * initListeners runs before it.
     */
    override fun initListeners() {
        super.initListeners()
        ClickListeners.setClickListener(this.cancelButton) {
            EventTracker.logPayAction(
                StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                StringDecoder.removeMarkers("pay(_wi)ndo*w_c+los,e"),
                scene!!.name,
                productType = StringDecoder.removeMarkers("typ(e_v)ide*o_u+nlo,ck"),
                payTagId = requestId,
                wType = StringDecoder.removeMarkers("vid(eo_)unl*ock+_pa,ge"),
            )
            dismissAllowingStateLoss()
        }
        ClickListeners.setClickListener(this.confirmButton) {
            EventTracker.logPayAction(
                StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k"),
                scene!!.name,
                productType = StringDecoder.removeMarkers("typ(e_v)ide*o_u+nlo,ck"),
                payTagId = requestId,
                wType = StringDecoder.removeMarkers("vid(eo_)unl*ock+_pa,ge"),
                pipShow = PipState.pipActive.toString(),
            )
            // The product and coinProductsData are set together only by onProductsLoaded, so a tap
            // before products arrive falls through to the error path below.
            if (product != null && coinProductsData != null) {
                requireContext()
                UserStatusUtils.refreshUserStatus()
                val id = requestId
                val productId: String = product?.productId ?: StringDecoder.removeMarkers("")
                val currentScene: EventScene = scene!!
                val target: String = payTarget
                val fromPage: String = StringDecoder.removeMarkers("coi(n_p)age")
                // payTarget from the base class is passed positionally, and the wType here is the
                // coin page marker rather than the dialog's own page marker.
                viewModel.pay(requireContext(), PaymentParamModel(id, productId, coinProductsData!!, currentScene, target, wType = fromPage, payActType = minHeight))
                dismissAllowingStateLoss()
                // Returning early keeps the successful path from reaching the error logging and
                // toast below.
                return@setClickListener Unit
            }
            Logger.e(StringDecoder.removeMarkers("Vid(eoU)nlo*ckP+ayD,ial-og"), StringDecoder.removeMarkers("onP(ayB)utt*onC+lic,k f-ail"))
            ToastUtils.showLongToastRes(R.string.ffi)
            EventTracker.logPayAction(
                StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                scene!!.name,
                errorCode = StringDecoder.removeMarkers("err(or_)pro*duc+t_n,ull"),
                productType = StringDecoder.removeMarkers("typ(e_v)ide*o_u+nlo,ck"),
                payTagId = requestId,
                wType = StringDecoder.removeMarkers("vid(eo_)unl*ock+_pa,ge"),
            )
        }
    }

    /**
     * Unlike the show and click logs, this one also passes isRefresh as the fourth positional
     * argument.
     */
    override fun onProductsLoaded(productsData: CoinProductsData, isRefresh: Boolean) {
        EventTracker.logPayAction(
            StringDecoder.removeMarkers("pay(_wi)ndo*w"),
            StringDecoder.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            scene!!.name,
            isRefresh.toString(),
            productType = StringDecoder.removeMarkers("typ(e_v)ide*o_u+nlo,ck"),
            payTagId = requestId,
            wType = StringDecoder.removeMarkers("vid(eo_)unl*ock+_pa,ge"),
            productShow = firstBind.toString(),
            payMethod = productsData.payMethod(),
            pipShow = PipState.pipActive.toString(),
        )
        firstBind = false
        coinProductsData = productsData
        // getOrNull(0) turns a null or empty list into a null product instead of throwing.
        this.product = productsData.coinProducts?.getOrNull(0)
        this.product?.let {
            val formatPriceText = it.formatPriceText()
            val str34 = ResourceUtils.getFormattedString(R.string.feb, formatPriceText)
            val spannableString = SpannableString(str34)
            val indexOf = str34.indexOf(formatPriceText)
            // length is the exclusive end index of the price within str34, not the length of the
            // price.
            val length = formatPriceText.length + indexOf
            // The price is colored wherever it is found, including index 0. When
            // missing (-1), the text stays plain. For "Pay 1.99", index 4 colors 4 to 8.
            if (indexOf >= 0) {
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.removeMarkers("#FF(801)0"))), indexOf, length, 33)
            }
            priceText?.text = spannableString
        }
        // The loading dialog is dismissed on every delivery, even when no product was found and
        // the price text is unchanged.
        loadingDialog.dismiss()
    }

    override fun getProductId(): String = StringDecoder.removeMarkers("vid(eo_)unl*ock+_pa,ge")

    /**
     * Returns minHeight (100), the same value sent as payActType.
     */
    override fun getRequestCode(): Int = minHeight

    override fun getThemeResId(): Int = 0

    override fun getWidth(): Int = -2

    override fun getHeight(): Int = -2

    override fun getGravity(): Int = 17

    /**
     * super.initViews runs first; if rootView is null the three views stay null, and the safe
     * calls on them elsewhere skip their updates.
     */
    override fun initViews() {
        super.initViews()
        cancelButton = rootView?.findViewById(R.id.tvCancel)
        confirmButton = rootView?.findViewById(R.id.g5p)
        priceText = rootView?.findViewById(R.id.g4l)
        EventTracker.logPayAction(
            StringDecoder.removeMarkers("pay(_wi)ndo*w"),
            StringDecoder.removeMarkers("pay(_wi)ndo*w_s+how"),
            scene!!.name,
            productType = StringDecoder.removeMarkers("typ(e_v)ide*o_u+nlo,ck"),
            payTagId = requestId,
            wType = StringDecoder.removeMarkers("vid(eo_)unl*ock+_pa,ge"),
            pipShow = PipState.pipActive.toString(),
        )
    }
}
