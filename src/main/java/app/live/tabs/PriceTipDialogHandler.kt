/*
 * Shows a dialog for one server error code. It runs only when an ErrorInfo with code "4074"
 * arrives and the owning PartyWallFragment is still added to a valid activity. It then inflates a
 * dialog view, puts the error message in its title with one stretch tinted, wires the button and
 * the image to the same dialog and shows it.
 */
package app.live.tabs

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ResourceUtils
import app.audio2.DialogFactory
import app.audio2.setClickListener
import app.dialogview.DialogViewHelper
import app.result2.ErrorInfo
import app.storage.ActivityUtils
import app.text.removeMarkers
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissDialogAfterAction
import com.alnera.video.vibe.internal.dialog.DismissDialogOnClick2

class PriceTipDialogHandler(private val fragment: PartyWallFragment) : (ErrorInfo) -> Unit {

    override fun invoke(error: ErrorInfo) {
        if (error.code == "4074") {
            val message = error.message ?: "".removeMarkers()
            fragment.activity?.let {
                // Both checks must pass before any view is built; otherwise the error is dropped
                // without any UI.
                if (fragment.isAdded && !ActivityUtils.isActivityInvalid(it)) {
                    val handler = LimitStartPartyTrigger(it)
                    val inflate = LayoutInflaterHolder.from(it).inflate(R.layout.d4o, null)
                    val dialog2 = DialogFactory.create(it, inflate)
                    val tvTitle = DialogViewHelper.configureAndFind(dialog2, false, false, inflate, R.id.gou) as TextView
                    val tvBtn = inflate.findViewById<TextView>(R.id.gkf)
                    val iv = inflate.findViewById<ImageView>(R.id.nr5)
                    tvTitle.text = message
                    // The span is built from the text just set and then replaces it, so the tint
                    // covers the message from where the first marker string begins up to, but not
                    // including, where the second one begins.
                    val span = SpannableStringBuilder(tvTitle.text)
                    span.setSpan(
                        ForegroundColorSpan(ResourceUtils.getColor(R.color.cvv)),
                        message.indexOf("Lv.".removeMarkers()),
                        message.indexOf("to (unl)ock".removeMarkers()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvTitle.text = span
                    tvTitle.paint.isFakeBoldText = true
                    // The button gets a LimitStartPartyTrigger wrapped in
                    // DismissDialogAfterAction, while the image gets only DismissDialogOnClick2
                    // for the same dialog.
                    tvBtn.setClickListener(DismissDialogAfterAction(dialog2, handler))
                    iv.setClickListener(DismissDialogOnClick2(dialog2))
                    dialog2.show()
                }
            }
        }
    }
}
