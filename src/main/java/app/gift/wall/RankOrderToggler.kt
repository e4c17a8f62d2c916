/*
 * Click handler that resets the activity's paging to 0 and reloads the rank. The label's text
 * picks the second argument to loadRank: 0 for one string resource, -1 for the other.
 */
package app.gift.wall

import android.view.View
import app.audio2.ResourceUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class RankOrderToggler constructor(
  private val activity: UserTopFansRankActivity
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    activity.pageNum = 0

    with(activity) {
      // The label's text is compared by equality with two resource strings. Any other text loads
      // nothing, although pageNum has already been reset to 0.
      when (rankTypeText.text) {
        ResourceUtils.getString(R.string.fc7) -> loadRank(
            pageNum, 0
        )
        ResourceUtils.getString(R.string.fco) -> {
          loadRank(
              pageNum, -1
          )
        }
      }
    }
  }
}
