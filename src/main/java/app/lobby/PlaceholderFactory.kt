package app.lobby

import app.wall.PlaceholderAdapter

object PlaceholderFactory : () -> PlaceholderAdapter {

  /**
   * Returns a fresh adapter on every call, never a cached one.
   */
  override fun invoke() = PlaceholderAdapter()
}
