package app.profile

import app.audio2.Logger
import app.logging.LogFormatter
import app.text.AppHelper

class DeselectAllItems(private val host: ProfileFragment) : () -> Unit {

    override fun invoke() {
        val adapter = host.getContentAdapter()

        // Items cleared before a failure stay cleared, because nothing is rolled back.
        val iterator = adapter.getItems().iterator()
        while (iterator.hasNext()) {
            try {
                val item = iterator.next()
                if (item.isSelect()) {
                    item.setSelect(false)
                }
            } catch (ex: Exception) {
                LogFormatter.format(
                    "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                    StringBuilder(), ex, Logger, AppHelper.removeMarkers("xhs(-lo)g")
                )
                // Stop clearing on the first failure; the adapter is refreshed either way.
                break
            }
        }

        // This runs even after an early break, so the list always redraws with whatever was
        // cleared.
        adapter.notifyDataSetChanged()
    }
}
