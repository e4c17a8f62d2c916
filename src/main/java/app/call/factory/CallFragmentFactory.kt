/*
 * A singleton no-argument function that returns a new CallFragment on each call, typed as Any.
 */
package app.call.factory

import app.call.incoming.CallFragment

object CallFragmentFactory : () -> Any {
    override fun invoke(): Any = CallFragment()
}
