package app.call6

import android.os.SystemClock
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of the call messages CallMessageSender builds, keyed by message uuid, with the time each
 * one was started (handed on for sending).
 */
object CameraController {

    private val messages = ConcurrentHashMap<String, IMMessage>()
    private val startTimes = ConcurrentHashMap<String, Long>()

    /** Records [message] under [uuid]; a null uuid records nothing. */
    fun register(uuid: String?, message: IMMessage) {
        if (uuid == null) return
        messages[uuid] = message
    }

    /** Marks the message registered under [uuid] as started; an unknown uuid is ignored. */
    fun start(uuid: String?) {
        if (uuid == null || !messages.containsKey(uuid)) return
        startTimes[uuid] = SystemClock.elapsedRealtime()
    }

    /** Whether [message]'s uuid was registered. */
    fun isRegistered(message: IMMessage): Boolean {
        val uuid = message.uuid ?: return false
        return messages.containsKey(uuid)
    }
}
