/*
 * Renders the relationship screen inside the invite sheet and supplies its two callbacks. Each run
 * skips when Compose reports unchanged input. Otherwise it keeps a dismiss callback and a
 * gift-send callback in the composer's remembered slots, and rebuilds each one only when the sheet
 * instance changes. The gift callback turns the chosen Gift into a GiftInfo and passes it to the
 * sheet's lazily created event handler, together with the receiver taken from the sheet's view
 * model. Both callbacks and a full-width, content-height modifier then go to RelationshipScreen on
 * the same composer.
 */
package app.relationship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.alnera.video.vibe.data.model.gift.Gift
import app.gift.GiftEventSource as GiftSendHandler
import gift.GiftSendParams
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import app.text.removeMarkers
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight

internal class GiftSheetContent(
    private val sheet: InviteDialogFragment,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The low two bits of changed equal 2 when the caller marks the arguments as unchanged.
        // Only then, and only if the composer allows skipping, is the whole body skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val viewModel = sheet.viewModel
        composer.startReplaceableGroup(1318684434)
        val dismissInvalid = composer.changedInstance(sheet)
        var onDismiss = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on first composition. A
        // different sheet instance also forces a new bound dismiss reference.
        if (dismissInvalid || onDismiss === Composer.Empty) {
            onDismiss = sheet::dismiss
            composer.updateRememberedValue(onDismiss)
        }
        composer.endReplaceableGroup()
        val modifier = Modifier.fillMaxWidth().wrapContentHeight()
        composer.startReplaceableGroup(1318664646)
        val giftInvalid = composer.changedInstance(sheet)
        var onGiftSend = composer.rememberedValue()
        if (giftInvalid || onGiftSend === Composer.Empty) {
            // A null gift name, icon or type falls back to a fixed string. Both coins and
            // displayCoins come from giftDisplayCoins, truncated to Int. No event is sent while
            // the view model has no uid.
            onGiftSend = { gift: Gift ->
                val giftInfo =
                    GiftInfo(
                        giftId = gift.giftId.toString(),
                        giftName = gift.giftName ?: "".removeMarkers(),
                        iconUrl = gift.giftIcon ?: "".removeMarkers(),
                        coins = gift.giftDisplayCoins.toInt(),
                        displayCoins = gift.giftDisplayCoins.toInt(),
                        giftType = gift.giftType ?: "gif(t_n)orm*al".removeMarkers(),
                    )
                val receiverId = sheet.viewModel.uid
                if (receiverId != null) {
                    (sheet.eventBusLazy.value as GiftSendHandler).onGiftEvent(
                        GiftSendParams(
                            giftInfo = giftInfo,
                            receiverId = receiverId,
                            receiverName = sheet.viewModel.stateFlow.value.cardData.targetName,
                            scene = "rel(ati)ons*hip+_in,vit-e".removeMarkers(),
                        ),
                    )
                }
            }
            composer.updateRememberedValue(onGiftSend)
        }
        composer.endReplaceableGroup()
        // Called with this composer through a composable lambda.
        val screen: @Composable () -> Unit = {
            RelationshipScreen(
                modifier,
                viewModel,
                onGiftSend as (Gift) -> Unit,
                onDismiss as () -> Unit,
            )
        }
        (screen as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
