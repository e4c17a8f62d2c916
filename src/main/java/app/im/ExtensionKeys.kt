package app.im

/**
 * Keys of the IM message extension maps (remote and local). No caller, data file or comment gives
 * their wire strings, so each key is the constant's own name; constants are in order of first use.
 */
enum class ExtensionKeys {
    KeyWay,
    KeyMsgGroup,
    KeyMsgFrom,
    KeyCashLevel,
    KeyCallChannelId,
    KeyTag,
    KeySayHi,
    KeyRefreshImReplyReward,
    KeyMsgUuid,
    KeyLet,
    KeyFrom,
    KeyEvent,
    KeyChannelId,
    KeyAgentId;

    /** The map key this constant stands for. */
    val key: String
        get() = name
}
