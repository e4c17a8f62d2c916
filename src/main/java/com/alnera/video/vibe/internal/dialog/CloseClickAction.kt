/*
 * Logs a close interaction for the summon dialog, tagged with the dialog's uid or a decoded
 * default when params or uid is null, then dismisses the dialog even if its state is already
 * saved.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics3.EventTracker
import app.text.StringDecoder

class CloseClickAction(private val dialog: SummonDialog) : () -> Unit {
    override fun invoke() {
        EventTracker.logInteractionGuideInterface(StringDecoder.decode("clo(se"), dialog.params?.uid ?: StringDecoder.decode(""))
        dialog.dismissAllowingStateLoss()
    }
}
