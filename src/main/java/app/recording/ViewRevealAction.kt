/*
 * Click action that shows the uploaded label, hides the preview, idle and hint texts, then posts a
 * DispatchRunnable2 on previewText after a random delay.
 */
package app.recording

import android.view.View
import app.audio2.Logger
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui11.DispatchRunnable2
import kotlin.random.Random

class ViewRevealAction(private val fragment: RecordFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        fragment.uploadedLabel?.let { ViewUtils.show(it) }
        fragment.previewText?.let { ViewUtils.hide(it) }
        fragment.idleText?.let { ViewUtils.hide(it) }
        fragment.hintText?.let { ViewUtils.hide(it) }
        // nextInt(10, 30) returns 10 to 29, so the delay is 10,000 to 29,000 ms; for example, 17
        // gives 17,000 ms.
        val durationMs = Random.nextInt(10, 30) * 1000L
        Logger.d(
            AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
            AppHelper.removeMarkers("dur(ati)on=") + durationMs
        )
        // If previewText is null, nothing is scheduled.
        fragment.previewText?.postDelayed(DispatchRunnable2(fragment, 4), durationMs)
    }
}
