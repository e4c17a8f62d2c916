/*
 * Click action that undoes ViewRevealAction's changes: it hides the uploaded label, shows the
 * preview and idle texts again, shows the subtitle and the placeholder, hides the hint and shows a
 * toast; null views are skipped.
 */
package app.recording

import android.view.View
import app.audio2.ToastUtils
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R

class ResetViewsAction(private val fragment: RecordFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val defaultFlag = RecordFragment.DEFAULT_FLAG
        fragment.showPlaceholder()
        fragment.uploadedLabel?.let { ViewUtils.hide(it) }
        fragment.subtitleText?.let { ViewUtils.show(it) }
        fragment.previewText?.let { ViewUtils.show(it) }
        fragment.idleText?.let { ViewUtils.show(it) }
        fragment.hintText?.let { ViewUtils.hide(it) }
        ToastUtils.showShortToastRes(R.string.iin)
    }
}
