/*
 * Suspends until sendGiftResults emits the first result from this gift's sender, returns it and
 * stops collecting; a flow ending without a match throws NoSuchElementException.
 */
package app.liveroom.ui

import app.live.model.SendGiftEventInfo
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import kotlinx.coroutines.flow.first

class GiftResultCollector(
    private val viewModel: VideoPartyTakeMicGiftController,
    private val gift: SendGiftEventInfo
) {

    suspend fun collect(): GiftResultInfo {
        return viewModel.sendGiftResults
            .first(GiftFromFilter(gift))
    }

}
