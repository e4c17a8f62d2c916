package app.mime

import com.alnera.video.vibe.lib_commons.model.FollowInfoKt
import offline.bridge.JsBridgeUtils

/**
 * Sends named events with their fields through [JsBridgeUtils], and reads and sets the follow
 * relation strings ([FollowInfoKt]) of a user.
 */
object Reporter {

    /** Lets [fill] put the event's fields into a fresh map, then sends the event. */
    @JvmStatic
    fun report(name: String, fill: (OrderedStringMap) -> Unit) {
        val fields = OrderedStringMap()
        fill(fields)
        JsBridgeUtils.sendEvent(name, fields.map)
    }

    /** Sends the event with the given key/value pairs. */
    @JvmStatic
    fun reportParams(name: String, vararg params: Pair<String, String?>) {
        JsBridgeUtils.sendEventWithParams(name, *params)
    }

    /** True when the relation says the current user follows the other one (one way or both). */
    @JvmStatic
    fun isDirection(followStatus: String?): Boolean =
        followStatus == FollowInfoKt.RELATION_FOLLOWING || followStatus == FollowInfoKt.RELATION_FOLLOW_EACH_OTHER

    /** The relation after the current user follows: mutual if the other already followed, else following. */
    @JvmStatic
    fun normalizeDirection(followStatus: String?): String =
        if (followStatus == FollowInfoKt.RELATION_FOLLOWED) FollowInfoKt.RELATION_FOLLOW_EACH_OTHER else FollowInfoKt.RELATION_FOLLOWING
}
