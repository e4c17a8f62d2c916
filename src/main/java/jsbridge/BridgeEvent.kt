package jsbridge

/**
 * Notifications the app pushes to a web page over the bridge. BridgeRequestHandler sends each
 * request wrapped in a NotificationEvent whose event field is the entry's [source], so the page
 * tells the notifications apart by it.
 *
 * WebDialogFragment is the only caller; it forwards game reward bullet chats. Nothing in the
 * project fixes the event text, so [source] is the entry's own name.
 */
enum class BridgeEvent {
    GameRewardBullet;

    /** The event name the page receives with the notification. */
    val source: String
        get() = name
}
