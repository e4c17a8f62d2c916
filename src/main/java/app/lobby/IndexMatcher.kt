/*
 * Per-item callback that writes into the shared IntRef the index of a page whose name matches
 * targetName; a later match overwrites an earlier one.
 */
package app.lobby

import app.audio2.PageId
import app.strings.StringUtils2.equalsIgnoreCase as textMatches
import kotlin.jvm.internal.Ref

class IndexMatcher(
        private val targetName: String,
        private val resultIndex: Ref.IntRef): (PageId, Int) -> Unit {

   override fun invoke(pageId: PageId, index: Int) {
        if (textMatches(pageId.name, targetName, false)) {
            resultIndex.element = (index)
        }
    }
}
