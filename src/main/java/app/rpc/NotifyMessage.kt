package app.rpc

/**
 * A push notification decoded and decompressed from its encoded form, handed to the success
 * callback of [app.net.NetClient.sendEncoded].
 */
class NotifyMessage
