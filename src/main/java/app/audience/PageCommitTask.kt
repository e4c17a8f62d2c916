package app.audience

import androidx.compose.runtime.Composer

import app.feedback2.AppUtils

class PageCommitTask(
  private val changedFlags: Int,
  private val content: () -> Unit
) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // Bit 0 of changedFlags is forced on before mixBits, e.g. 4 becomes 5; p2 is ignored.
    RankingScreens.RankingContainer(
      content = content,
      runtime = p1,
      flags = AppUtils.mixBits(changedFlags or 1)
    )
  }
}
