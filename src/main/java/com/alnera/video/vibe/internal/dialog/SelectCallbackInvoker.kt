/*
 * Packs callback(value) into a no-argument function that calls it once per invoke.
 */
package com.alnera.video.vibe.internal.dialog

class SelectCallbackInvoker(
    private val value: String,
    private val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
