/*
 * A singleton no-argument function that returns a new IncomingCallComponent on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.IncomingCallComponent

object IncomingCallComponentFactory : () -> Any {
    override fun invoke(): Any = IncomingCallComponent()
}
