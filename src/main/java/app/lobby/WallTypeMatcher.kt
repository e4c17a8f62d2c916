package app.lobby

import app.audio2.PageId

class WallTypeMatcher(private val pageId: PageId): (WallEntry) -> Boolean {

    /**
     * Keys are compared, not instances, so separate PageId objects sharing a key match.
     */
    override fun invoke(entry: WallEntry) = entry.pageId.key == pageId.key
}
