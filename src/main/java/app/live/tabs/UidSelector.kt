package app.live.tabs

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo

/**
 * Maps a wall item to its user's uid, returned as Any.
 */
internal object UidSelector : (LiveWallItemInfo) -> Any? {
    override fun invoke(item: LiveWallItemInfo): Any? = item.userInfo.uid
}
