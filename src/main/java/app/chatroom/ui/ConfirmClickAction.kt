/*
 * Confirm callback for the dialog that BackButtonHandler shows. It logs the confirmation and exits
 * to live with the same source value that the anchor path passes directly.
 */
package app.chatroom.ui

import app.audio2.Logger

class ConfirmClickAction(
    private val owner: SettleFragment
) : () -> Unit {
    override fun invoke() {
        Logger.info(app.text.StringDecoder.AppHelper.removeMarkers("Liv(eCa)llE*ndF+rag,men-t"), app.text.StringDecoder.AppHelper.removeMarkers("sho(wBa)ckL*ive+Sec,ond-Con.fir/mDi0alo1g c2onf3irm"))
        val source = app.text.StringDecoder.AppHelper.removeMarkers("cli(ck")
        owner.exitToLive(source)
    }
}
