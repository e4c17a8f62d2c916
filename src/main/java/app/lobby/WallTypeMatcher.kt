/*
 * Predicate that matches a FragmentFactory whose fragment type key equals the given page's key.
 */
package app.lobby

import app.audio2.PageId

class WallTypeMatcher(private val pageId: PageId): (FragmentFactory) -> Boolean {

    override fun invoke(entry: FragmentFactory) = entry.fragmentType.key == pageId.key
}
