package feature

/**
 * The switch RoomGemBoxController reads when the room's channel is joined again: only while it is
 * on does a repeated join-success refetch the room's gem box. Nothing in the tree sets it yet, so
 * it holds what was last set and starts off.
 */
object FeatureConfig {

    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
