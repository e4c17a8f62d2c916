/*
 * Cancel callback for the back-confirm dialog; it only logs the cancellation and leaves the screen
 * as it is.
 */
package app.chatroom.ui

import app.audio2.Logger

val CancelDialogAction: () -> Unit = {
    Logger.info(
        app.text.StringDecoder.AppHelper.removeMarkers("Liv(eCa)llE*ndF+rag,men-t"),
        app.text.StringDecoder.AppHelper.removeMarkers("sho(wBa)ckL*ive+Sec,ond-Con.fir/mDi0alo1g c2anc3el")
    )
}
