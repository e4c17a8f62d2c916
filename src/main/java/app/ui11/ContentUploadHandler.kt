/*
 * Adds newly uploaded content to the feedback list after dismissing the navigator and reporting an
 * upload event.
 */
package app.ui11

import app.analytics2.EventRecord
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment
import app.log3.EventReporter
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.ContentData

class ContentUploadHandler(private val activity: FeedbackFragment) : (ContentData) -> Unit {
    override fun invoke(contentData: ContentData) {
        activity.navigator.dismiss()
        EventReporter.instance.report(EventRecord(AppHelper.removeMarkers("pro(_up)loa*d")), false, 3)
        activity.adapter.run {
            // With fewer than 4 rows, a footer is put at row 0 if missing and the content goes in
            // at row 1; for example, 2 rows with a footer become 3. With 4 or more rows, the
            // content replaces a footer at row 0, and nothing changes when row 0 is not a footer.
            if (data.size < 4) {
                if ((getItem(0) as ContentData?)?.isFooter != true) {
                    addData(
                        0,
                        ContentData().apply { isFooter = true })
                }
                addData(1, contentData)
            } else if ((getItem(0) as ContentData?)?.isFooter == true) {
                setData(0, contentData)
            }
        }
    }
}
