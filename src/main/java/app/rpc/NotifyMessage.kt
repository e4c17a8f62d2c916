package app.rpc

/**
 * A push notification decoded and decompressed from its encoded form, handed to the success
 * callback of [app.net.NetClient.sendEncoded].
 */
class NotifyMessage(
    @JvmField val notifyId: Long,
    @JvmField val roomId: Long?,
    @JvmField val callId: String,
    /** The type name of the body, which picks its decoder. */
    @JvmField val bodyString: String,
    @JvmField val bodyBytes: ByteArray,
)
