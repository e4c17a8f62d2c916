/*
 * Handles an input panel click code: every code calls setCallFrom, and any code other than 0 also
 * starts a video call.
 */
package chat

import app.text.AppHelper

class InputPanelClickAction(private val owner: ChatFragment) : (Int) -> Unit {
    override fun invoke(arg0: Int) {
        if (arg0 == 0) {
            owner.setCallFrom()
        } else {
            owner.setCallFrom()
            owner.startVideoCall(AppHelper.removeMarkers("inp(ut_)pan*el_+cli,ck"))
        }
    }
}
