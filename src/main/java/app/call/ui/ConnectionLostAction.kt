/*
 * Resets the fragment's createdAt to 0 and logs the event when invoked.
 */
package app.call.ui

import app.audio2.AppLogger
import app.text.AppHelper

class ConnectionLostAction(val connectionState: CallVideoFragment): ()->Unit {

    override fun invoke() {
        connectionState.createdAt = 0L
        AppLogger.info(CallVideoFragment.TAG, AppHelper.decode("onC(onn)ect*ion+Los,t"))
    }
}
