package app.overlay

import app.audio2.Logger
import app.text.StringDecoder
import registry.DialogFactory

/**
 * Posted to the main handler when the floating room window is hidden: hides the floating pip
 * overlay (the node kept under its tag in [DialogFactory]) and keeps it registered, so it can be
 * shown again. [reason] is the caller's code for why it was hidden, and is logged.
 */
class OverlayCloseTask(val reason: Int) : Runnable {
    override fun run() {
        val overlay = DialogFactory.findOverlay(StringDecoder.decode("tag(_fl)oat*_pi+p"))
        Logger.d(StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"), reason)
        overlay?.hide()
    }
}
