/*
 * VideoCallPage.inflateContent installs this as the view model's finishListener. With an activity
 * it emits an event and finishes the activity; otherwise it only logs.
 */
package app.call.ui

import app.audio2.AppLogger
import app.text.AppHelper

class FinishWithUserAction(val page: VideoCallPage): ()->Unit {
    override fun invoke() {
        AppLogger.info(page.tag, AppHelper.decode("pag(e f)ini*sh +bcs, mo-del"))
        val t = page.activity
        if (t != null) {
            page.emitEvent(AppHelper.decode("use(r"), AppHelper.decode("pag(eFi)nis*h"), true)
            t.finish()
        }
    }
}
