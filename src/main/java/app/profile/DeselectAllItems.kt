/*
 * Clears the selection flag on each item in the profile fragment's content adapter, then redraws
 * the whole list. SelectionLimitCheck passes it as the callback of the count dialog.
 */
package app.profile

import app.audio2.Logger
import app.logging.LogFormatter
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.ContentData

class DeselectAllItems(private val host: ProfileFragment) : () -> Unit {

    override fun invoke() {
        val adapter = host.contentAdapter

        val iterator = adapter.data.iterator()
        while (iterator.hasNext()) {
            try {
                // The cast throws for any element that is not ContentData, and that sends control
                // to the catch block.
                val item = iterator.next() as ContentData
                if (item.isSelect) {
                    item.isSelect = false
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

        // A full refresh is used because the loop does not track which positions changed.
        adapter.notifyDataSetChanged()
    }
}
