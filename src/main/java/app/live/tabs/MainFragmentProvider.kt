package app.live.tabs

import androidx.fragment.app.Fragment
import app.session3.FragmentHost
import app.text.removeMarkers
import com.alnera.lib.ralratia.RalraTia

object MainFragmentProvider : () -> Fragment {
    override fun invoke(): Fragment {
        // Falls back to LiveHomeFragment when no FragmentHost is registered or it returns null.
        val caller = RalraTia.service(FragmentHost::class.java)
        // FragmentHost.getFragment takes no argument, so no tag string is passed on (as in
        // TabHostFragment).
        return caller?.getFragment() ?: LiveHomeFragment()
    }
}
