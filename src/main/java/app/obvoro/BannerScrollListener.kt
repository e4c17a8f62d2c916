/*
 * Reports banner impressions as the banner strip scrolls. On each scroll callback it reads the
 * range of fully visible positions from the dialog's layout manager. It logs and reports an event
 * for each position not already marked true in the dialog's shared visibilityMap. Positions that
 * leave the range are reset to false, so scrolling an item back into full view reports it again.
 */
package app.obvoro

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ReportEvents
import app.audio2.Logger
import app.text.AppHelper

class BannerScrollListener(
    val banner: CmsWebViewBannerDialog
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // Both ends of the range come from the dialog's single lazily built layout manager, which
        // the cast requires to be a LinearLayoutManager.
        val layoutManager = banner.layoutManager.value as LinearLayoutManager
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = (banner.layoutManager.value as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        val currentVisible = mutableSetOf<Int>()

        // Either end is -1 when no item is fully visible, for example on an empty list; then
        // nothing is reported and no entry is reset.
        if (firstVisible != -1 && lastVisible != -1) {
            val visibilityMap = banner.visibilityMap
            for (position in firstVisible..lastVisible) {
                currentVisible.add(position)
                // `!= true` treats a missing key and false alike. For example, if 2..4 is visible
                // and then 3..5, only 5 is reported, and 2 is reset below.
                if (visibilityMap[position] != true) {
                    visibilityMap[position] = true
                    // getOrNull skips positions past the end of banners, but the position stays
                    // marked as visible.
                    val item = banner.banners.getOrNull(position)
                    if (item != null) {
                        Logger.d(
                            AppHelper.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/og"),
                            AppHelper.decode("onI(tem)Ful*lyV+isi,ble- po.sit/ion0:") + position +
                                AppHelper.decode("  i(d:") + item.bannerId
                        )
                        ReportEvents.reportBannerEvent(
                            AppHelper.decode("sho(w"),
                            AppHelper.decode("liv(e_r)oom"),
                            "",
                            "",
                            item.bannerId.toString(),
                        )
                    }

                }
            }
            // Iterates over a snapshot of the keys while writing back into the same map.
            for (key in visibilityMap.keys.toList()) {
                if (!currentVisible.contains(key)) {
                    visibilityMap[key] = false
                }
            }
        }
    }

}
