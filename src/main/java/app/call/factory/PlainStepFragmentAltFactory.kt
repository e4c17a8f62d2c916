/*
 * Returns a new PlainStepFragment on each call, the same type PlainStepFragmentFactory builds.
 */
package app.call.factory

import app.call.screen.PlainStepFragment

object PlainStepFragmentAltFactory : () -> Any {
    override fun invoke(): Any = PlainStepFragment()
}
