/*
 * A singleton no-argument function that returns a new ConnectedStepFragment on each call, typed as
 * Any.
 */
package app.call.factory

import app.call.screen.ConnectedStepFragment

object ConnectedStepFragmentFactory : () -> Any {
    override fun invoke(): Any = ConnectedStepFragment()
}
