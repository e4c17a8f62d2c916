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
    EndOfInterview;

    /**
     * The end reason's code sent to the server (CallEventReporter's end_reason, CallStatusReporter's
     * reports). Nothing in the app fixes the numbers: they are the reasons' order above.
     */
    val errorCode: Int
        get() = ordinal
}
