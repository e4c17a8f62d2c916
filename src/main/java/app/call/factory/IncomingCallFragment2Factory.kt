/*
 * A singleton no-argument function that returns a new IncomingCallFragment2 on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.IncomingCallFragment2

object IncomingCallFragment2Factory : () -> Any {
    override fun invoke(): Any = IncomingCallFragment2()
}
