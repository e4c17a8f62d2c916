/*
 * Waits ten seconds per tip, so 3 tips wait 30000 ms, then asks the host's view model to fetch
 * anchor tips.
 */
package photowall

import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip
import kotlinx.coroutines.delay

class DelayRefreshCoroutine(
    private val tips: ArrayList<AnchorPunishTip>,
    private val host: PhotoWallFragment2
) {
    suspend fun run() {
        delay(tips.size * 10000L)
        host.mainViewModel.fetchAnchorTips()
    }
}
