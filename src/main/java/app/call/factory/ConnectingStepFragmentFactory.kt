/*
 * A singleton no-argument function that returns a new ConnectingStepFragment on each call, typed
 * as Any.
 */
package app.call.factory

import app.call.screen.ConnectingStepFragment

object ConnectingStepFragmentFactory : () -> Any {
    override fun invoke(): Any = ConnectingStepFragment()
}
