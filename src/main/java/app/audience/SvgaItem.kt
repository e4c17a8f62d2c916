package app.audience

import androidx.compose.runtime.Composer

import app.feedback2.AppUtils

class SvgaItem(private val flags: Int) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // Bit 0 of flags is forced on before mixBits, e.g. 6 becomes 7; p2 is ignored.
    RankingScreens.GameRankingRules(
        runtime = p1,
        flags = AppUtils.mixBits(flags or 1)
    )
  }
}
