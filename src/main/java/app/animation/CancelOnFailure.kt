/*
 * Callback that cancels the held CancellationSignal only when given a non-null cause; null does
 * nothing.
 */
package app.animation

import android.os.CancellationSignal

internal class CancelOnFailure(private val signal: CancellationSignal) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            signal.cancel()
        }
    }
}
