/*
 * Rebuilds the profile picture grid from a loaded content list. It keeps up to eight distinct
 * items whose attachmentType is "picture", clears the adapter and adds one footer-marked item. It
 * then either calls the adapter's addFooter and inserts the pictures at index 1, or, with a full
 * set of eight, inserts them at index 0. A null or empty list returns before anything changes, and
 * only then is refreshCount not incremented.
 */
package app.profile

import com.alnera.video.vibe.lib_commons.model.ContentData

class PictureListUpdater (
    private val callbackOwner: ProfileFragment
) : Function1<List<ContentData>?, Unit> {

    override fun invoke(images: List<ContentData>?) {
        if (images.isNullOrEmpty()) return

        val scoreList = ArrayList<ContentData>()
        val it = images.iterator()
        while (it.hasNext()) {
            val it2 = it.next()
            // Duplicates are detected with contains, so equal ContentData items are kept once.
            if (it2.attachmentType == "picture" && !scoreList.contains(it2)) {
                // The limit is checked only when another new picture turns up, so the ninth one
                // stops the scan with eight kept.
                if (scoreList.size >= 8) break
                else scoreList.add(it2)
            }
        }
        val defaultFlag = ProfileFragment.defaultFlag
        callbackOwner.contentAdapter.items.clear()
        callbackOwner.contentAdapter.notifyDataSetChanged()
        // After the clear, the items hold only this marker, so the check below compares 1 + size
        // with 8. For example, 3 pictures give 4 and take the else branch, and only exactly 8
        // pictures give 9 and pass.
        val footer = ContentData()
        footer.isFooter = true
        callbackOwner.contentAdapter.addData(footer)
        val adapter = callbackOwner.contentAdapter
        if (scoreList.isEmpty()) {
            // With no pictures, the adapter's own footer is still added after the marker.
            adapter.addFooter()
        } else {
            val size = scoreList.size
            // At most 8 pictures fit, so the add entry at the front gives way when full
            if (adapter.items.size + size > 8) {
                if (adapter.hasFooter()) {
                    adapter.remove(0)
                    adapter.addData(0, scoreList)
                } else {
                    adapter.addData(0, scoreList)
                }
            } else {
                adapter.addFooter()
                adapter.addData(1, scoreList)
            }
        }
        callbackOwner.refreshCount++
    }
}
