/*
 * On dismiss, kind 0 runs target as a no-argument callback. Any other kind treats target as a
 * TextView and, unless its tag is Boolean true, logs a close event and starts FloatGuide's task. A
 * target of the wrong type for its kind throws ClassCastException.
 */
package app.live.dialog

import android.content.DialogInterface
import android.widget.TextView
import app.analytics3.Analytics
import app.text.AppHelper
import app.upload3.FloatGuide

class DismissAction(val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            else -> {
                val tagFlag = (target as TextView).tag
                if (tagFlag != true) {
                    Analytics.logEnterPartyPopup(AppHelper.removeMarkers("clo(se"), AppHelper.removeMarkers(""))
                    FloatGuide.startTask()
                }
            }
        }
    }
}
