/*
 * Click handler that opens WebPayActivity on the user level route with the user's uid added. It
 * runs only when userInfo is present, isUser() is true and ReviewUtils.isFirstReview() is false.
 */
package app.profile.ui

import android.view.View
import app.game.ui.WebPayActivity
import app.pelletra.ReviewUtils
import app.socket.FieldFormatter2

internal class UserLinkClickHandler constructor(
  private val host: UserProfileFragment
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    with(host) {
      userInfo?.takeIf {
        it.isUser() && !ReviewUtils.isFirstReview()
      }?.let {
        WebPayActivity.ExtrasLauncher.start(
            requireActivity(),
            buildString {
              // appendTexts writes the route and then the fixed parameter text into the builder,
              // so the uid appended next lands right after them.
              FieldFormatter2.MessageLogFilter.appendTexts(this, WebPayActivity.routeUserLevel, "&ta(rge)t_u*id=")
              append(userInfo?.uid)
            },
            false
        )
      }
    }
  }
}
