package app.msg

/**
 * Where a sent IM message came from: the message event's "msgway" (CallReporter.buildMessageEvent)
 * and the way/from values put into the message's remote extension. No caller or data file gives
 * the wire strings, so each [value] is the constant's name; constants are in order of first use.
 * SendSayHiJob, SayHiSender and ForwardingListener name it SayHiSource or MessageSource.
 */
enum class MessageWay {
    FromGreeting,
    FromSayHiSwitch,
    FromGift,
    FromInputPanel,
    FromPaid,
    FromSayHi,
    FromVideoTab,
    FromHome,
    FromNearby;

    /** The string reported and stored for this source. */
    val value: String
        get() = name
}
