/*
 * Shows an undimmed, non-modal popup with a lucky-gift multiplier and a coin total, with a coin
 * bitmap drawn inline after the number. Once the view is created, message 1 is posted to close the
 * popup after 1500 ms unless updateLuckyGift runs first. updateLuckyGift stores the gift, sets
 * giftUpdated and drops that message, but it does not redraw. refreshViews draws only when all
 * three text views and the gift are present; onInitViews calls it once, and later updates need an
 * explicit call. onDestroyView clears every pending message.
 */
package app.obvoro

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.richtext.CenteredBitmapSpan
import app.text.removeMarkers
import app.ui6.BaseDialogFragment
import app.ui6.OutsideTouchConsumer
import app.util8.WeakCallbackHandler
import com.alnera.lib.images.ImageResources
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.opensource.svgaplayer.SVGAImageView

class ComboLuckyGiftDialog : BaseDialogFragment() {

    private var closeButton: ImageView? = null
    private var multiplierView: TextView? = null
    private var coinsView: TextView? = null

    private var comboLuckyGift: ComboLuckyGift? = null
    /**
     * Once set, it is never reset, so the auto-dismiss can no longer close this instance.
     */
    @JvmField var giftUpdated = false
    private val bitmap by lazy { ImageResources.loadBitmap(resources, R.mipmap.ihg) }

    /**
     * Message 1 only dismisses if the fragment is still showing, added, not being removed, and has
     * not received a gift.
     */
    @JvmField val handler = WeakCallbackHandler({ msg ->
        if (msg.what == 1 && isShowing && isAdded && !isRemoving && !giftUpdated) {
            dismiss()
        }
    }, this)

    override fun getLayoutRes(): Int = R.layout.rv7

    override val width: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int get() = Gravity.CENTER

    override val dimAmount: Float get() = 0f

    override fun onInitViews() {
        val root: View? = rootView
        if (root != null) {
            root.findViewById<SVGAImageView>(R.id.oyh)
            closeButton = root.findViewById(R.id.nr5)
            multiplierView = root.findViewById(R.id.ggv)
            coinsView = root.findViewById(R.id.g41)
        }
        refreshViews()
    }

    override fun onAfterViewCreated() {
        // NOT_TOUCH_MODAL passes outside touches to the windows behind. WATCH_OUTSIDE_TOUCH still
        // reports them to this window as ACTION_OUTSIDE, and OutsideTouchConsumer on the decor
        // view handles them.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )

        dialog?.window?.decorView?.setOnTouchListener(OutsideTouchConsumer())
        handler.sendEmptyMessageDelayed(1, 1500)
        Analytics.EventTracker.logWonPopup("sho(w".removeMarkers())
    }

    override fun onBindViews() {
        val btn = closeButton ?: return
        btn.setOnClickListener(LogCloseClickListener(btn, this))
    }

    fun updateLuckyGift(comboLuckyGift: ComboLuckyGift) {
        giftUpdated = true
        this.comboLuckyGift = comboLuckyGift
        Logger.debug(
            "Luc(kyG)ift*Tip+sDi,alo-g".removeMarkers(),
            "upd(ate)Dat*a ".removeMarkers() + this.comboLuckyGift + " tv(Luc)kyT*ime+s=".removeMarkers() + multiplierView
        )
        // Cancels the pending auto-dismiss. The views change only on a later refreshViews call.
        handler.removeMessages(1)
    }

    fun refreshViews(bounceOnUpdate: Boolean = false) {
        val textView = multiplierView ?: return
        val coin = coinsView ?: return
        val combo = comboLuckyGift ?: return

        textView.text = ResourceUtils.getFormattedString(R.string.v1r, combo.realTotalLuckyGiftWonMul)

        // The '*' is a placeholder that the coin bitmap replaces
        val coinText = SpannableStringBuilder("""(${combo.totalLuckyGiftWonCoins ?: 0}*)""")
        // For "(120*)" the length is 6, so the span covers index 4 to 5, which is exactly the '*'.
        // A null coin total prints 0.
        val index = coinText.length
        // With no context attached, the '*' stays as plain text.
        context?.let { ctx ->
            coinText.setSpan(CenteredBitmapSpan(ctx, bitmap), index - 2, index - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        coin.text = coinText

        // Each view scales to 115% around its centre over 200 ms and plays once.
        if (bounceOnUpdate) {
            multiplierView?.let { startScaleBounce(it) }
            coinsView?.let { startScaleBounce(it) }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The remove is committed in its own transaction, queued before the one that show commits,
        // so showing this instance again starts from a removed fragment.
        val ft = manager.beginTransaction()
        ft.remove(this)
        ft.commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private fun startScaleBounce(view: TextView) {
            val anim = ScaleAnimation(
                1.0f, 1.15f, 1.0f, 1.15f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 200
            anim.repeatCount = 0
            anim.interpolator = DecelerateInterpolator()
            view.startAnimation(anim)
        }
    }
}
