package app.audience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import app.feedback2.AppUtils

class ComposableRendererC(private val flags: Int) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // Bit 0 of flags is forced on before mixBits, e.g. 0 becomes 1; p2 is ignored.
    // GiftRankingRules is drawn through a composable lambda invoked with p1.
    val content: @Composable () -> Unit = { RankingScreens.GiftRankingRules() }
    (content as (Composer, Int) -> Unit).invoke(p1, AppUtils.mixBits(flags or 1))
  }
}
