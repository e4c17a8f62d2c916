package app.audience

import java.util.concurrent.CancellationException

class DetachSafeCallback(private val fragment: HourRankFragment) : (Throwable?) -> Unit {
  override fun invoke(p1: Throwable?) {
    // Cancellation triggers nothing; any other completion, including a null cause, does.
    if (p1 !is CancellationException) {
      // only react while the fragment is still attached
      if (fragment.isAdded && !fragment.isDetached) {
        HourRankFragment.onJobCompleted(fragment)
      }
    }
  }
}
