/*
 * Prepares wall items before they reach the adapter. On the live video page, a replace strips
 * banners; otherwise it inserts one banner placeholder and installs a span lookup on a grid
 * layout. The list is then pushed to the adapter at once, or parked in items.
 */
package app.live.tabs

import androidx.recyclerview.widget.GridLayoutManager
import app.audio2.Logger
import app.text.StringDecoder as ResourceBuilderHelper
import app.ui.adapter.LiveWallAdapter
import app.util.CollectionUtils
import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo
import kotlin.math.min

internal class LiveWallListUpdater(
    private val adapter: LiveWallAdapter,
    private val recyclerProvider: WallRecyclerProvider,
    private val isVisibleProvider: IsLiveVideoPageProvider,
) {

    val tag = ResourceBuilderHelper.getString("Liv(eWa)llL*ist+Upd,ate-r")
    /**
     * Holds the list from the last non-notifying update. An update that notifies clears it.
     */
    var items: MutableList<LiveWallItemInfo>? = null
    /**
     * Index at which the banner placeholder goes when the list is long enough.
     */
    private val spanCount = 4

    fun updateItems(newItems: MutableList<LiveWallItemInfo>, replace: Boolean, notify: Boolean) {
        if (isVisibleProvider()) {
            if (replace) {
                // Removes banners from the caller's list in place.
                CollectionUtils.removeIf(newItems, CmsBannerFilter)
            } else {
                val hasBanner = newItems.any { it.isCmsBanner }
                if (!hasBanner) {
                    // With 10 items, pos is 4. With 3 items, pos is 3, so the placeholder is
                    // appended.
                    val pos = min(newItems.size, spanCount)
                    val recyclerView = recyclerProvider()
                    val layoutManager = recyclerView?.layoutManager
                    // Without a grid layout no banner goes in, but the list is still pushed or
                    // stored.
                    if (layoutManager is GridLayoutManager) {
                    // banners take the full row, regular items one cell
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Span sizes read adapter.data, not newItems, so they follow what the
                        // adapter holds when layout runs. Positions past its end also get 2.
                        override fun getSpanSize(position: Int): Int {
                            if (adapter.data.size > position
                                && !adapter.data[position].isCmsBanner) {
                                return 1
                            }
                            return 2
                        }
                    }
                    // This is always true, because pos is at most newItems.size.
                    if (newItems.size >= pos) {
                        newItems.add(
                            pos,
                            LiveWallItemInfo(
                                isCmsBanner = true,
                            ),
                        )
                    }
                    }
                }
            }
        }
        // The list passed in becomes the adapter's data or the parked list itself, not a copy.
        if (notify) {
            items = null
            adapter.setNewData(newItems)
        } else {
            items = newItems
            Logger.info(tag, ResourceBuilderHelper.getString("wai(t f)res*h"))
        }
    }
}
