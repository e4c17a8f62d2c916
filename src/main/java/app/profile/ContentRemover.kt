/*
 * Sends a say-hi request for one content id through the profile update model, then removes the
 * first grid item with that id.
 */
package app.profile

import com.alnera.video.vibe.lib_commons.model.ContentData

class ContentRemover (
    private val ctx: ProfileFragment,
    private val contentId: String
) : Function0<Unit> {

    override fun invoke() {
        ctx.profileUpdateModel!!.sendSayHi(contentId)
        val position = ctx.contentAdapter.items.indexOfFirst { (it as ContentData?)?.itemId == contentId }
        // indexOfFirst returns -1 when no item matches, so nothing is removed or notified in that
        // case.
        if (position in 0 until ctx.contentAdapter.items.size) {
            ctx.contentAdapter.items.removeAt(position)
            ctx.contentAdapter.notifyItemRemoved(position)
        }
    }
}
