package push.codec

import push.notify.PushDispatcher
import app.rpc.Message2
import app.rpc.NotifyMessage

/**
 * Turns a notify frame that app.filter.PushDispatcher parsed into the [NotifyMessage] that
 * NetClient.sendEncoded hands to its success callback; null means the body could not be
 * unpacked (NetManager reports that as a decompress error).
 *
 * Worked out from its caller NetManager.sendEncoded, from the frame parser (its notify branch fills
 * Message2 from the control: seqid, room_id, call_id, notify_pkg and the body) and from
 * NotifyDispatcher, the reader of the result (notifyId, roomId, callId, bodyString picks the
 * decoder, bodyBytes is decoded).
 */
object NotifyDecompressor {

    fun decompress(message: Message2): NotifyMessage? {
        // gzip bodies are unpacked by the push handler's own decompress, which logs a failure.
        val unpacked = PushDispatcher.decompress(message) ?: return null
        val body = unpacked.body ?: return null
        return NotifyMessage(
            unpacked.seqId,
            unpacked.roomId,
            unpacked.callId.orEmpty(),
            unpacked.notifyPkg,
            body
        )
    }
}
