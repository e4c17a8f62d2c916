package app.audience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import app.feedback2.AppUtils

class PageCommitFallbackTask(private val flags: Int) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // Bit 0 of flags is forced on before mixBits, e.g. 2 becomes 3; p2 is ignored.
    // RoomRankingRules is drawn through a composable lambda invoked with p1.
    val content: @Composable () -> Unit = { RankingScreens.RoomRankingRules() }
    (content as (Composer, Int) -> Unit).invoke(p1, AppUtils.mixBits(flags or 1))
  }
}
