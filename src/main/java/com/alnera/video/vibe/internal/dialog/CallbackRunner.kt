/*
 * Wraps a nullable Listener as a no-argument function: invoking it calls onConfirm, or does
 * nothing without a listener.
 */
package com.alnera.video.vibe.internal.dialog

import com.alnera.video.vibe.internal.dialog.WindowDialogs.Listener

class CallbackRunner(
    private val callback: Listener?
) : Function0<Unit> {
    override fun invoke() {
        callback?.onConfirm()
    }
}
