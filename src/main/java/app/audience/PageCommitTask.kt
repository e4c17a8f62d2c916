package app.audience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import app.feedback2.AppUtils
import app.share.ShareUtils

class PageCommitTask(
  private val changedFlags: Int,
  private val content: () -> Unit
) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // Bit 0 of changedFlags is forced on before mixBits, e.g. 4 becomes 5; p2 is ignored.
    // The themed rules screen is drawn through a composable lambda invoked with p1.
    val screen: @Composable () -> Unit = { ShareUtils.ThemedContent(content) }
    (screen as (Composer, Int) -> Unit).invoke(p1, AppUtils.mixBits(changedFlags or 1))
  }
}
