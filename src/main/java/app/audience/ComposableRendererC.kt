package app.audience

import androidx.compose.runtime.Fv

import app.feedback2.AppUtils

class ComposableRendererC(private val flags: Int) : (Fv, Int) -> Unit {
  override fun invoke(p1: Fv, p2: Int) {
    // Bit 0 of flags is forced on before mixBits, e.g. 0 becomes 1; p2 is ignored.
    RankingScreens.GiftRankingRules(
        runtime = p1,
        flags = AppUtils.mixBits(flags or 1)
    )
  }
}
