package router

import com.alnera.video.vibe.lib_commons.model.RouterParam

/**
 * Query keys a deep-link route carries in its [com.alnera.video.vibe.lib_commons.model.RouterInfo].
 * The live-room keys are the ones DeepLinkClickHandler puts for a VIP card's room link (anchor uid,
 * room type, live id) and DeepLinkNavigator reads to open the room. No caller, data file or comment
 * gives their wire strings, so each key is the constant's own name; constants are in order of first
 * use.
 */
enum class RouterKeys : RouterParam {
    UID,
    RoomType,
    LiveId;

    /** The query key this constant stands for. */
    override fun getValue(): String = name
}
