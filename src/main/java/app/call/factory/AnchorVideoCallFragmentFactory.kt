/*
 * A singleton no-argument function that returns a new AnchorVideoCallFragment on each call, typed
 * as Any.
 */
package app.call.factory

import app.relation.view.AnchorVideoCallFragment

object AnchorVideoCallFragmentFactory : () -> Any {
    override fun invoke(): Any = AnchorVideoCallFragment()
}
