/*
 * Returns a new TabFactory2 each time the function is invoked.
 */
package app.lobby

import app.tabs.TabFactory2

object ViewFactory: () -> TabFactory2 {

    override fun invoke() = TabFactory2()
}
