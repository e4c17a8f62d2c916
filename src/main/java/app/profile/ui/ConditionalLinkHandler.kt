/*
 * Click handler that opens WebPayActivity on the relationship route, and only when the fragment
 * shows the user's own profile; on any other profile the click does nothing.
 */
package app.profile.ui

import android.view.View
import app.game.ui.WebPayActivity

internal class ConditionalLinkHandler constructor(
  private val host: UserProfileFragment
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    with(host) {
      if (isSelfProfile()) {
        WebPayActivity.ExtrasLauncher.start(
            this.requireContext(),
            WebPayActivity.routeRelationShip,
            false
        )
      }
    }
  }
}
