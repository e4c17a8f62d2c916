/*
 * Ends a call page when invoked. If the page still has an activity, it emits an event carrying the
 * view model's end reason. An interviewee then only gets a log entry and the activity stays open;
 * anyone else has the activity finished. Without an activity, only the first log entry is written.
 */
package app.call.ui

import app.audio2.AppLogger
import app.callargs.CallEndPayload
import app.coroutine.intrinsics.CommonUtils
import app.text.AppHelper

class FinishPageAction(val page: CallVideoFragment2): ()->Unit {
    override fun invoke() {
        AppLogger.info(page.logTag11, AppHelper.decode("pag(e f)ini*sh +bcs, mo-del"))
        val context = page.activity
        if (context != null) {
            // The end reason is null when callViewModel is null.
            page.emitEvent(AppHelper.decode("anc(hor)_us*er"), AppHelper.decode("pag(eFi)nis*h"), CallEndPayload(page.callViewModel?.endReason))
            if (CommonUtils.isInterviewee()) {
                AppLogger.info(page.logTag11, AppHelper.decode("anc(hor) sh*ow +cal,l e-nd .fra/gme0nt"))
            } else {
                AppLogger.info(page.logTag11, AppHelper.decode("fin(ish"))
                context.finish()
            }
        }
    }
}
