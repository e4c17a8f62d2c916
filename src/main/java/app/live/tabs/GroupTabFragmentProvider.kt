/*
 * Each call creates a new LiveTabFragment and gives it an arguments bundle with a single string
 * entry, whose key and value both come from removeMarkers.
 */
package app.live.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.text.removeMarkers

object GroupTabFragmentProvider : () -> Fragment {
    override fun invoke(): Fragment {
        val from = "liv(e_g)rou*p_t+ab".removeMarkers()
        val bundle = Bundle()
        bundle.putString("fro(m".removeMarkers(), from)
        val fragment = LiveTabFragment()
        fragment.arguments = bundle
        return fragment
    }
}
