/*
 * Creates a WallItemAdapter through newInstance with its own fixed marker-stripped argument on
 * each invocation.
 */
package app.lobby

import app.tab.host.TabHostFragment as WallItemAdapter
import app.text.removeMarkers

object WallFactory : () -> WallItemAdapter {

    override fun invoke() = WallItemAdapter.newInstance(removeMarkers("fro(m_m)e"))
}
