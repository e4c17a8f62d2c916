/*
 * Supplies a new GameWallFragment opened from MainAnchor each time this provider function is
 * invoked.
 */
package app.live.tabs

import androidx.fragment.app.Fragment
import com.alnera.video.vibe.internal.fragment.game.GameWallFragment

object GameWallProvider : () -> Fragment {
    override fun invoke(): Fragment {
        return GameWallFragment.newInstance(GameWallFragment.From.MainAnchor)
    }
}
