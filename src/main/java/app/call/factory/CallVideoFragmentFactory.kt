/*
 * A singleton no-argument function that returns a new CallVideoFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.ui.CallVideoFragment

object CallVideoFragmentFactory : () -> Any {
    override fun invoke(): Any = CallVideoFragment()
}
