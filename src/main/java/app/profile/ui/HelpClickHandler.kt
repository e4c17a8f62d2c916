/*
 * Click handler that opens WebPayActivity on the intimate space rules route every time, whatever
 * profile the fragment shows.
 */
package app.profile.ui

import android.view.View
import app.game.ui.WebPayActivity

internal class HelpClickHandler constructor(
  private val host: UserProfileFragment
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    with(host) {
      WebPayActivity.ExtrasLauncher.start(
          this.requireContext(),
          WebPayActivity.routeIntimateSpaceRules,
          false
      )
    }
  }
}
