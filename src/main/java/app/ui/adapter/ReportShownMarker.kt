/*
 * Callback that marks the given video entity as having already reported its shown event.
 */
package app.ui.adapter

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity

class ReportShownMarker(
    private val entity: RecoVideoEntity
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        entity.hasReportShowEvent = true
    }
}
