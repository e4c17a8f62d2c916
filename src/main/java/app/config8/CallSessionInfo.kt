package app.config8

/**
 * Why a call session ended.
 */
enum class CallSessionInfo {
    HangUp,
    OppositeHangup,
    IncomingTimeout,
    OutGoingTimeout,
    NoMoneyFinish,
    ServiceBan,
    AccountLogout,
    PhoneCall,
    OppositeOffline,
    JoinChannelTimeOut,
    UnknownFinish,
    MsgError,
    EndOfInterview
}
