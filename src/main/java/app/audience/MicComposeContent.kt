package app.audience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.share.ShareUtils

@Composable
fun MicComposeContent(viewModel: HourlyRankingFragment) {
    // Keeps one HideComposeAction per fragment across recompositions and rebuilds it only when
    // viewModel changes.
    ShareUtils.ThemedContent(remember(viewModel) { HideComposeAction(viewModel) })
}
