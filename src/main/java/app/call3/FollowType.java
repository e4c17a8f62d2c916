package app.call3;

/**
 * The page or list a profile, chat or call was opened from; passed along as the entrance.
 */
public enum FollowType {
    Default,
    Following,
    Follower,
    Friend,
    I_LIKE,
    LIKE_ME,
    FollowGirls,
    FakeMatch,
    Notification,
    Push_Notification,
    Chat,
    Message,
    CallHis,
    ImageRec,
    ImageNew,
    ImageTopUp,
    ValdaZo,
    RelationCoupleAvatar,
    RelationNotificationItem,
    MeAvatar,
    MeFrmInfo,
    LiveRoom,
    LiveRoomAvatar,
    Live,
    Intimacy,
    GiftRank,
    AudienceContribute,
    CustomSeat,
    VideoTab,
    UserInfoCardAvatar,
    Trader,
    Reseller,
    MoneyInvite,
    Search,
    NearByList,
    CreateGroupChat,
    GroupChatSetting,
    Debug,
    /**
     * The user search list (SearchFragment) and the live-end settlement's audience list
     * (SettleFragment's avatar); nothing fixes their place, so they follow the others in order
     * of first use.
     */
    Query,
    LiveEndCall
}
