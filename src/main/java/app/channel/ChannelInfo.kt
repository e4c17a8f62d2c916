package app.channel

/**
 * A call channel's info as fetched for the connecting page: channel id, call scene, the price
 * value the page counts with, and the page's display style (null when the server sends none).
 */
data class ChannelInfo(
    @JvmField val channelId: String,
    @JvmField val callScene: String,
    @JvmField val timestamp: Long,
    @JvmField val style: DisplayStyle?
)
