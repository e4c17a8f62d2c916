/*
 * Keyboard visibility callback for CoverImageHolder. It logs every change and, when the keyboard
 * closes, dismisses the holder's dialog and clears the reference so it is not dismissed twice.
 */
package app.live4

import app.audio2.Logger
import app.text.AppHelper
import app.format.IntFormatter as LoopCounter

class SettingsKeyboardDismissHandler(private val outer: CoverImageHolder) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        LoopCounter.appendAndLog(
            "key(boa)rd *isO+pen, ",
            StringBuilder(),
            isOpen,
            Logger,
            AppHelper.decode("Roo(mSe)tti*ngT+itl,eCo-ntr.oll/er")
        )
        if (!isOpen) {
            val holder = outer
            holder.dialog?.dismiss()
            holder.dialog = null
        }
    }
}
