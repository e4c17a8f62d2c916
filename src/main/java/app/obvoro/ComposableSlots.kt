/*
 * Provides prebuilt composable lambdas with fixed content. The three public ones are SlotLambda
 * instances under fixed group keys, and each renders a 16dp-padded body-style label from a string
 * resource. The three private ones each build GiftData(20, 20, marker-cleaned text) and pass it to
 * StatefulToggle or BackgroundCard with callback objects. Every lambda skips its body when nothing
 * has changed and the composer is skipping.
 */
package app.obvoro

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.composableLambdaInstance as SlotLambda
import app.log.ComposeUtils as ResourceStrings
import app.text.AppHelper
import app.theme.AppTheme
import app.theme.TextColors
import app.widget.TextComposables
import com.alnera.video.vibe.R
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas: three padded text labels and three controls built from [GiftData].
 */
object ComposableSlots {
    @JvmField
    @Suppress("OPT_IN_USAGE")
    val textSlotA = SlotLambda(-273049596, block = { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // The low two bits of changed equal 2 only when the caller reports no change, so the
            // text already emitted is kept as it is.
            composer.skipToGroupEnd()
        } else {
            // One base value of 16 sets both the padding in dp and the theme-scaled font size, so
            // changing it moves both; line height is scaled separately from 19.
            val baseSize = 16f
            val modifier = Modifier.padding(baseSize.dp)
            val label = ResourceStrings.getStringRes(R.string.v_1, composer)
            val fontSize = AppTheme.textSize(baseSize, composer)
            val lineHeight = AppTheme.textSize(19f, composer)
            // Apart from label, modifier, colour, sizes and the theme's body style, every
            // parameter is null, zero or false.
            TextComposables.text(label, modifier, TextColors.primary, fontSize, null, null, null, 0L, null, null,
                lineHeight, 0, false, 0, 0, null, AppTheme.typography(composer).body, composer, 432, 0, 64496)
        }
    }, tracked = false)

    @JvmField
    @Suppress("OPT_IN_USAGE")
    val textSlotC = SlotLambda(1122213120, block = { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val baseSize = 16f
            val modifier = Modifier.padding(baseSize.dp)
            val label = ResourceStrings.getStringRes(R.string.iin, composer)
            val fontSize = AppTheme.textSize(baseSize, composer)
            val lineHeight = AppTheme.textSize(19f, composer)
            // Same layout as textSlotA, but drawn in the accent colour instead of the primary one.
            TextComposables.text(label, modifier, TextColors.accent, fontSize, null, null, null, 0L, null, null,
                lineHeight, 0, false, 0, 0, null, AppTheme.typography(composer).body, composer, 432, 0, 64496)
        }
    }, tracked = false)

    @JvmField
    @Suppress("OPT_IN_USAGE")
    val textSlotB = SlotLambda(696417591, block = { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val baseSize = 16f
            val modifier = Modifier.padding(baseSize.dp)
            val label = ResourceStrings.getStringRes(R.string.fsd, composer)
            val fontSize = AppTheme.textSize(baseSize, composer)
            val lineHeight = AppTheme.textSize(19f, composer)
            TextComposables.text(label, modifier, TextColors.primary, fontSize, null, null, null, 0L, null, null,
                lineHeight, 0, false, 0, 0, null, AppTheme.typography(composer).body, composer, 432, 0, 64496)
        }
    }, tracked = false)

    /**
     * Builds a StatefulToggle from UnitSupplier and UnitBooleanConsumer, with false as its fourth
     * argument.
     */
    private val spacerSlotA = { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val giftData = GiftData(20, 20, AppHelper.removeMarkers(""))
            StatefulToggle(UnitSupplier, UnitBooleanConsumer, giftData, false, composer, 3510)
        }
    }

    private val dividerSlot = { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val giftData = GiftData(20, 20, AppHelper.removeMarkers(""))
            // Differs from the previous toggle by passing UnitSupplierAlt, IgnoreBooleanAction
            // (whose invoke does nothing) and true.
            StatefulToggle(UnitSupplierAlt, IgnoreBooleanAction, giftData, true, composer, 3510)
        }
    }

    private val iconSlot = { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val giftData = GiftData(20, 20, AppHelper.removeMarkers(""))
            // Both callbacks handed to BackgroundCard have empty invoke bodies.
            BackgroundCard(EmptyClickAction, EmptyDismissAction, giftData, composer, 438)
        }
    }
}
