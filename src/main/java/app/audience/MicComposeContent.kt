package app.audience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.audience.RankingScreens

@Composable
fun MicComposeContent(viewModel: HourlyRankingFragment) {
    // Keeps one WallCallbacks per fragment across recompositions and rebuilds it only when
    // viewModel changes.
    RankingScreens.RankingContainer(remember(viewModel) { WallCallbacks(viewModel) })
}
