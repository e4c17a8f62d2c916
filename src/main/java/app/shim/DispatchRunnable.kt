package app.shim

import org.acra.reporter.SignalAnrTracer
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions on its target, selected by [kind].
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The ANR dump thread: records this process's error state under the report id, then
            // releases SignalAnrTracer.onANRDumped, which waits on the latch.
            9 -> {
                try {
                    (argument as String?)?.let { SignalAnrTracer.checkErrorState(it) }
                } finally {
                    (target as CountDownLatch).countDown()
                }
            }
            else -> throw IllegalStateException("DispatchRunnable has no action for kind $kind")
        }
    }
}
