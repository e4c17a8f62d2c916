/*
 * Creates a TabPage through newInstance with a fixed marker-stripped argument on each invocation.
 */
package app.lobby

import app.tab.host.TabHostFragment as TabPage
import app.text.removeMarkers

object MessageFactory : () -> TabPage {

    override fun invoke() = TabPage.newInstance(removeMarkers("fro(m_m)ess*age"))
}
