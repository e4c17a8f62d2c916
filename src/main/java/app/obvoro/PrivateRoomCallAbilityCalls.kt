package app.obvoro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * [StatefulToggle] drawn with the composer a compiled composable body is handed (ComposableSlots'
 * toggle slots). The changed flags only let a caller skip work; StatefulToggle compares its own
 * inputs, so they are not needed here.
 */
fun StatefulToggle(
    onBack: () -> Unit,
    onChange: (Boolean) -> Unit,
    uiState: GiftData,
    isOwner: Boolean,
    composer: Composer,
    changed: Int,
) {
    val toggle: @Composable () -> Unit = { StatefulToggle(onBack, onChange, uiState, isOwner) }
    (toggle as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** [BackgroundCard] drawn with the composer a compiled composable body is handed (ComposableSlots' card slot). */
fun BackgroundCard(
    onBack: () -> Unit,
    onOpenAlbum: () -> Unit,
    uiState: GiftData,
    composer: Composer,
    changed: Int,
) {
    val card: @Composable () -> Unit = { BackgroundCard(onBack, onOpenAlbum, uiState) }
    (card as (Composer, Int) -> Unit).invoke(composer, 0)
}
