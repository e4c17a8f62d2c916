package app.audience

import androidx.compose.runtime.Fv

import app.feedback2.AppUtils

class PageCommitFallbackTask(private val flags: Int) : (Fv, Int) -> Unit {
  override fun invoke(p1: Fv, p2: Int) {
    // Bit 0 of flags is forced on before mixBits, e.g. 2 becomes 3; p2 is ignored.
    RankingScreens.RoomRankingRules(
      runtime = p1,
      flags = AppUtils.mixBits(flags or 1)
    )
  }
}
