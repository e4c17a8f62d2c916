/*
 * A singleton no-argument function that returns a new CallPreviewFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.CallPreviewFragment

object CallPreviewFragmentFactory : () -> Any {
    override fun invoke(): Any = CallPreviewFragment()
}
