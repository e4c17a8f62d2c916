/*
 * Keeps the ordered wall pages with their title pairs and a page-to-position index, plus fallback
 * titles from putWallFallback. Fallbacks must be put before addWall, because the title pair is
 * copied when the wall is added.
 */
package app.lobby

import app.audio2.PageId
import app.audio2.ViewTypeChecker as ThemeSettings
import app.audio2.UserConfigStore
import com.alnera.video.vibe.R
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class WallPageState {
    companion object {
        @JvmStatic
        fun getDefaultWallIcon(): Int = if (ThemeSettings.isSupportedKind()) R.color.cyn else R.drawable.jwq
    }

    val wallIndexes = HashMap<PageId, Int>()
    val wallFallbacks = HashMap<PageId, Pair<Int, Int>>()
    var wallOrder = LinkedHashMap<Int, FragmentFactory>()
    val wallTypes = ArrayList<PageId>()
    val wallTitles = ArrayList<Pair<Int, Int>>()
    val wallSlots = ArrayList<FragmentFactory>()

    fun addWall(pageId: PageId) {
        // Invalid pages are skipped. The index is the map's size before insertion, so walls added
        // as A then B get 0 and 1, matching their list positions.
        if (pageId != PageId.Invalid) {
            wallTypes.add(pageId)
            wallTitles.add(wallFallbacks[pageId] ?: Pair(R.string.fb9, R.raw.isg))
            wallIndexes[pageId] = wallIndexes.size
        }
    }

    fun putWallFallback(pageId: PageId, text: Int, icon: Int) {
        wallFallbacks[pageId] = Pair(text, icon)
    }

    /**
     * The listed walls get the default icon, the game wall gets it unless the lobby flag is true,
     * and any other position gets jwq.
     */
    fun resolveWallIcon(i: Int): Int = when (i) {
        indexOfWall(PageId.ImageWallMain) -> getDefaultWallIcon()
        indexOfWall(PageId.Follow) -> getDefaultWallIcon()
        indexOfWall(PageId.LiveWall) -> getDefaultWallIcon()
        indexOfWall(PageId.LiveAndGameWall) -> getDefaultWallIcon()
        indexOfWall(PageId.GameWall) -> when (UserConfigStore.isNewGameLobbyShown()) {
            null, false -> getDefaultWallIcon()
            else -> R.drawable.jwq
        }
        else -> R.drawable.jwq
    }

    fun indexOfWall(pageId: PageId) =
        if (wallIndexes.containsKey(pageId)) wallIndexes[pageId]!! else -1
}
