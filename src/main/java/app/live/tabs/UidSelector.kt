package app.live.tabs

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo

/**
 * Maps a wall item to its user's uid (LiveWallFragment hands the uids to LoadAnchorStatusJob).
 */
internal object UidSelector : (LiveWallItemInfo) -> String? {
    override fun invoke(item: LiveWallItemInfo): String? = item.userInfo.uid
}
