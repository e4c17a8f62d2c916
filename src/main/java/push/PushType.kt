package push

/**
 * Kind of push a tapped notification came from, as the notification click event reports it in
 * its im_type parameter; app.call12.PushNotifier reports the same kinds (as PushChannel) when it
 * shows a notification.
 * No caller, data file or comment fixes the values: they are numbered in order of first use
 * (INTERACTIVE to GROUP_INVITE in PushNotifier's order, after NotificationHandleActivity's).
 */
enum class PushType(val value: String) {
    LIVE("1"),
    VIP_CARD("2"),
    MOMENT_NOTICE("3"),
    COMMON_PUSH("4"),
    REWARD("5"),
    SHARE_LIVE_ROOM("6"),
    ONLINE("7"),
    SUPER_WIN("8"),
    RECOMMEND_ANCHOR("9"),
    RUSH("10"),
    RECOMMEND_GAME("11"),
    RECOMMEND_LIVE("12"),
    RECOMMEND_CHATROOM("13"),
    SIGN_IN("14"),
    IM("15"),
    INTERACTIVE("16"),
    SUMMON_BELL("17"),
    RELATION_MESSAGE("18"),
    GROUP_INVITE("19")
}
