/*
 * Drops null results and caches the rest under userId. The info is bound only while userId still
 * equals loadedCode, so late replies for another user are cached but not shown.
 */
package app.audience

import com.alnera.video.vibe.lib_commons.model.UserGiftRankInfo

class RankInfoCallback(private val fragment: HourRankFragment, private val userId: String) :
  (UserGiftRankInfo?) -> Unit {
  override fun invoke(p1: UserGiftRankInfo?) {
    if (p1 != null) {
      fragment.infoCache.put(userId, p1)
      if (!(fragment.loadedCode == userId)) {
        return
      }
      val parent = fragment.parentFragment as? HourlyRankingFragment
      parent?.backButton?.clearAnimation()
      fragment.bindRankData(p1)
    }
  }
}
