package app.chat

/**
 * Where a chat or call screen was opened from; passed to the launchers and read back by ordinal.
 */
enum class ChatGroupType {
    ChatList,
    ChatMessage,
    CallHis,
    CreateChatGroup,
    CustomSeat,
    FollowList,
    I_LIKE,
    LIKE_ME,
    FRIEND,
    NearByList,
    Notification,
    Reseller,
    SummonBellNotification,
    SummonDialog,
    ValdaZo,
    VideoTab
}
