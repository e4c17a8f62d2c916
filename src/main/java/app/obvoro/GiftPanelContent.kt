/*
 * Draws BackgroundCard for a GiftDialogFragment. Back only dismisses; opening the album posts a
 * pay event and then dismisses. The gift count is amount times giftDisplayCoins, so amount 3 with
 * 10 coins gives 30, and sendCount is 3. With no gift, both counts are 0.
 */
package app.obvoro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.text.StringDecoder

class GiftPanelContent(private val fragment: GiftDialogFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the group is
        // skipped and nothing is redrawn.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // BackgroundCard is drawn through a composable lambda invoked with this composer.
        val content: @Composable () -> Unit = { BackgroundCard(
                onBack = DismissDialogAction(fragment),
                onOpenAlbum = PayAndDismissAction(fragment),
                uiState = GiftData(
                        giftCount = (if (fragment.gift.value == null) 0 else fragment.gift.value!!.run { amount * giftDisplayCoins }),
                        sendCount = if (fragment.gift.value == null) 0 else fragment.gift.value!!.amount,
                        iconUrl = fragment.gift.value?.giftIcon ?: StringDecoder.AppHelper.removeMarkers("")
                )) }
        // The lambda is cast to a (Composer, Int) function and invoked with the same composer and
        // changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
