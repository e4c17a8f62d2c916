/*
 * A singleton no-argument function that returns a new CallStatusFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.CallStatusFragment

object CallStatusFragmentFactory : () -> Any {
    override fun invoke(): Any = CallStatusFragment()
}
