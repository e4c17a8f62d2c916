/*
 * Handles a newly delivered content item on the profile screen. The loading dialog is dismissed
 * first. Any item whose attachment type is not "video" is then reported, placed in the fragment's
 * content adapter, confirmed with a simple dialog and announced as a RefreshEvent. For
 * interviewees, its first large image URL and item id are also passed to the avatar upload.
 */
package app.profile

import app.analytics2.EventRecord
import app.call2.RefreshEvent
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.EventBus
import app.log3.EventReporter as EventDispatcher
import app.home.UserProfileViewModel
import app.text.AppHelper
import com.alnera.video.vibe.internal.dialog.DialogFactory
import com.alnera.video.vibe.lib_commons.model.ContentData

class AddContentItem(private val host: ProfileFragment) : (ContentData) -> Unit {

    override fun invoke(payload: ContentData) {
        host.getLoadingDialog()?.dismiss()

        val type = payload.attachmentType

        // Video items stop here, after the loading dialog has been dismissed.
        if (!type.equals("video")) {

            EventDispatcher.report(EventRecord(AppHelper.removeMarkers("pro(_up)loa*d")), false, 3)

            val adapter = host.contentAdapter

            // The check uses the size before insertion. For example, with 7 items the else branch
            // adds the footer and inserts the item at position 1, leaving 8, so the next item
            // takes the removal path.
            if (adapter.data.size >= 8) {
                if (adapter.hasFooter()) {
                    adapter.remove(adapter.data.indexOf(payload))
                }
            } else {
                adapter.addFooter()
                adapter.addData(1, payload)
            }

            host.context?.let { ctx ->
                DialogFactory.createSimpleDialog(ctx, false).show()
            }

            EventBus.post(RefreshEvent())

            // The upload needs both the image URL and the item id, so a missing value in either
            // skips it.
            val imageUrl = payload.attachment?.get(0)?.getImgBigUrl()
            val itemId = payload.itemId

            if (imageUrl != null && itemId != null && CommonUtils.isInterviewee()) {
                UserProfileViewModel.uploadAvatarFile(
                    host.profileUpdateModel,
                    imageUrl,
                    itemId
                )
            }
        }
    }
}
