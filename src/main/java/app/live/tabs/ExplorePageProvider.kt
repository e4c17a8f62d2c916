/*
 * Builds the explore page as a PartyWallFragment, passing false as its second argument.
 */
package app.live.tabs

import androidx.fragment.app.Fragment
import app.text.removeMarkers

object ExplorePageProvider : () -> Fragment {
    override fun invoke(): Fragment {
        return PartyWallFragment.newInstance("exp(lor)e_p*age".removeMarkers(), false)
    }
}
