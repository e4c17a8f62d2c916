/*
 * Handles a choice in the summon dialog: logs the click with the dialog's uid, then opens chat for
 * the "chat" type or starts a call otherwise, and finally dismisses the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics3.EventTracker
import app.call.startCallSimple
import app.eventbus.EventBus as AppEventBus
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class SummonItemClickAction(private val dialog: SummonDialog, private val context: Context) :
    (String) -> Unit {
    override fun invoke(type: String) {
        EventTracker.logInteractionGuideInterface(StringDecoder.decode("cli(ck"), dialog.params?.uid ?: StringDecoder.decode(""))
        if (type == "chat") {
            AppEventBus.post(BellSummonEvent(StringDecoder.decode("typ(e_o)pen*_ch+at")))
        } else {
            // A call starts only from a FragmentActivity context; for any other context a non-chat
            // choice just logs and dismisses.
            if (context is FragmentActivity) {
                startCallSimple(context,
                    dialog.params?.uid ?: StringDecoder.decode(""),
                    EventScene.SUMMON_BELL_CALL)
            }
        }
        dialog.dismissAllowingStateLoss()
    }
}
