/*
 * Moves the owning chat fragment's loading view horizontally by the given offset, shows the promo
 * dialog and logs an event; invoke casts its argument to View, so any other argument throws
 * ClassCastException.
 */
package app.audience

import android.view.View
import app.analytics3.Analytics as EventTracker
import app.obvoro.PromoDialogFragment
import app.text.StringDecoder

internal class BannerOffsetAction(private val owner: ChatFragment, private val offsetX: Float) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val banner = it as View
        owner.loadingView?.translationX = offsetX
        PromoDialogFragment.Launcher.show(owner.requireActivity(), StringDecoder.decode("ban(ner"))
        EventTracker.logIntimacyInvitation(StringDecoder.decode("ent(ran)ce_*cli+ck"))
    }
}
