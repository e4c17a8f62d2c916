/*
 * Function object that ignores its argument, whatever it is, and always returns null.
 */
package com.alnera.video.vibe.internal.dialog

object NullResultAction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
