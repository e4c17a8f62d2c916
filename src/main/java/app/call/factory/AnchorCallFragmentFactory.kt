/*
 * A singleton no-argument function that returns a new AnchorCallFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.incoming.AnchorCallFragment

object AnchorCallFragmentFactory : () -> Any {
    override fun invoke(): Any = AnchorCallFragment()
}
