package app.notification

/**
 * Kind of an in-app or system notification; picks the layout and the screen the notification opens.
 */
enum class NotificationType2 {
    IM,
    RELATION_MESSAGE,
    RECOMMEND_CHATROOM,
    COMMON_PUSH,
    SUMMON_BELL,
    ANCHOR_LIVE,
    ANCHOR_ONLINE,
    MOMENT_NOTICE,
    GROUP_INVITE,
    SHARE_LIVE_ROOM,
    RECOMMEND_ANCHOR,
    VIP_CARD,
    RECOMMEND_GAME,
    RECOMMEND_LIVE,
    SIGN_IN,
    SUPER_WIN,
    ANCHOR_RUSH_HOUR_PUSH,
    ACTIVATION_REWARD,
    INTERACTIVE
}
