/*
 * A singleton no-argument function that returns a new OutgoingCallFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.OutgoingCallFragment

object OutgoingCallFragmentFactory : () -> Any {
    override fun invoke(): Any = OutgoingCallFragment()
}
