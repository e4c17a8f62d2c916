package messaging

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A main-thread Handler that hands each message to [callback] while its owner, held only weakly,
 * is still alive; once the owner is collected, messages are dropped.
 */
class WeakHandler(private val callback: (Message) -> Unit, owner: Any) : Handler(Looper.getMainLooper()) {

    private val ownerRef = WeakReference(owner)

    override fun handleMessage(msg: Message) {
        if (ownerRef.get() != null) {
            callback(msg)
        }
    }
}
