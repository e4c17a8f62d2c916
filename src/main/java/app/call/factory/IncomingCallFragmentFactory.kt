/*
 * A singleton no-argument function that returns a new IncomingCallFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.IncomingCallFragment

object IncomingCallFragmentFactory : () -> Any {
    override fun invoke(): Any = IncomingCallFragment()
}
