/*
 * Returns a new PlaceholderAdapter each time the function is invoked.
 */
package app.lobby

import app.profile.ProfileAvatarFragment as PlaceholderAdapter

object PlaceholderFactory : () -> PlaceholderAdapter {

  override fun invoke() = PlaceholderAdapter()
}
