package app.obvoro

import androidx.compose.runtime.Composer
import app.text.StringDecoder

class GiftPanelContent(private val fragment: GiftDialogFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing changed and the composer can skip, the whole group
        // is skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        BackgroundCard(
                onClose = DismissDialogAction(fragment),
                onSend = PayAndDismissAction(fragment),
                data = NotifySendGift(
                        amount = (if (fragment.gift.value == null) 0 else fragment.gift.value!!.run { amount * giftDisplayCoins }),
                        count = if (fragment.gift.value == null) 0 else fragment.gift.value!!.amount,
                        imgUrl = fragment.gift.value?.giftIcon ?: StringDecoder.AppHelper.removeMarkers("")
                ))
    }
}
