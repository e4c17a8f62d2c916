/*
 * A centered, wrap-content dialog with 0.6 dim that shows a message and a title built from one
 * stored count, and offers two views that dismiss it. onInitViews looks up the views and reads an
 * integer from KvStore under a decoded key, defaulting to 0. It then styles the trailing number of
 * the message with the TypefaceLoader typeface at 18sp, and colours the trailing digits of the
 * title. onBindViews reads closeIcon and closeTextView, which stay null until onInitViews has
 * assigned them. Each view setup also writes false to the user config store.
 */
package app.money.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.audio2.AppLogger
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import Slx.UserConfigFileTask
import app.storage.KvStore
import app.text.AppHelper
import android.text.style.TypefaceSpan
import app.ui6.BaseDialogFragment
import app.viewmodel.GiftSender
import com.alnera.video.vibe.R
import options.DialogOptions

class ExchangeDialog : BaseDialogFragment() {
    /**
     * View references are assigned in onInitViews and are null before it runs or if the root view
     * is missing.
     */
    private var messageView: TextView? = null
    private var titleView: TextView? = null
    private var closeIcon: ImageView? = null
    private var closeTextView: TextView? = null

    init {
        DialogOptions(null)
    }

    /**
     * The typeface loads from assets on first access only, which happens only when the formatted
     * number is non-empty.
     */
    private val typefaceLazy = lazy(TypefaceLoader)

    override fun getLayoutRes(): Int = R.layout.d4x

    override val gravity: Int get() = Gravity.CENTER

    override val width: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val dimAmount: Float get() = 0.6F

    override fun onBindViews() {
        ClickListeners.setClickListener(closeIcon, ExchangeCloseClick(this))
        ClickListeners.setClickListener(closeTextView, ExchangeCancelClick(this))
    }

    override fun onInitViews() {
        // Without a root view nothing is initialized, the view fields stay null, and no config
        // value is written.
        val rootView = rootView ?: return
        messageView = rootView.findViewById(R.id.gl4)
        titleView = rootView.findViewById(R.id.nuw)
        closeIcon = rootView.findViewById(R.id.nz6)
        closeTextView = rootView.findViewById(R.id.n4n)
        val cl_root = rootView.findViewById<ConstraintLayout>(R.id.okb)
        val iv_bg = rootView.findViewById<ImageView>(R.id.nue)
        val tv_title = rootView.findViewById<ImageView>(R.id.g21)

        val giftSender = ViewModelProvider(this).get(GiftSender::class.java)

        // A missing key gives 0, and this one value feeds both the message and the title formats.
        val replyCount = KvStore.getIntOr(AppHelper.decode("use(r_r)epl*y_r+ewa,rd"), 0)

        val initial = ResourceUtils.getString(R.string.f7i)
        val number =
            ResourceUtils.getFormattedString(R.string.f7m, replyCount)
        // The number is appended last, so the spans below cover the final number.length
        // characters; e.g. initial length 10 and number length 3 give a range from total minus 3
        // to total, whatever length the decoded separator has.
        val appendText = SpannableStringBuilder(initial).append(AppHelper.decode(" ")).append(number)
        try {
            // With an empty formatted number no spans are set and messageView keeps its layout
            // text.
            if (number.isNotEmpty()) {
                // 数字部分使用粗体字体
                val typefaceSpan =
                    TypefaceSpan(typefaceLazy.value)
                appendText.setSpan(
                    typefaceSpan,
                    appendText.length - number.length,
                    appendText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // AbsoluteSizeSpan(int) takes pixels, so 18sp is converted through display
                // metrics; at a scaled density of 2.0 this gives 36.
                val sizeInSp = 18
                val sizeInPixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, sizeInSp.toFloat(), resources.displayMetrics
                ).toInt()
                appendText.setSpan(
                    AbsoluteSizeSpan(sizeInPixels),
                    appendText.length - number.length,
                    appendText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // messageView!! throws if the id was not found; the catch below logs that failure
                // instead of crashing.
                messageView!!.text = appendText
            }
        } catch (e: Exception) {
            // Any failure while styling or assigning the message is logged under a decoded tag,
            // and the message is left as it was.
            AppLogger.ErrorLogger.error(AppHelper.decode("Mon(eyM)aki*ngR+emi,nde-rDi.alo/g"), e.toString())
        }

        val exchange =
            SpannableString(ResourceUtils.getFormattedString(R.string.f7r, replyCount))
        // The colour range assumes the count's digits end the formatted title; e.g. count 25
        // colours the last two characters, and the inclusive flags extend the colour to text
        // inserted at either edge.
        val highlight = replyCount.toString()
        if (highlight.isNotEmpty()) {
            exchange.setSpan(
                ForegroundColorSpan(
                    Color.parseColor(
                        AppHelper.decode("#FF(8E0)0")
                    )
                ),
                exchange.length - highlight.length,
                exchange.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // titleView!! throws here if the view was missing, because this step sits outside the try.
        titleView!!.text = exchange

        // This runs after both texts are set and writes false under a decoded key each time the
        // views are initialized.
        UserConfigFileTask.getStore().putValue(false, AppHelper.decode("key(_sh)ow_*mon+ey_,mak-ing._di/alo0g"))
    }
}
