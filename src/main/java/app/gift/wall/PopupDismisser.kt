/*
 * Click handler that flips the activity's showRank flag and then dismisses the popup it was given.
 */
package app.gift.wall

import android.view.View
import android.widget.PopupWindow
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class PopupDismisser constructor(
  private val activity: UserTopFansRankActivity,
  private val popup: PopupWindow
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    activity.showRank = !activity.showRank
    popup.dismiss()
  }
}
