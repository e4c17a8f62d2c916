/*
 * Returns a new PlainStepFragment on each call, the same type PlainStepFragmentAltFactory builds.
 */
package app.call.factory

import app.call.screen.PlainStepFragment

object PlainStepFragmentFactory : () -> Any {
    override fun invoke(): Any = PlainStepFragment()
}
