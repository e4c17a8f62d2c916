package app.live.tabs

import androidx.fragment.app.Fragment
import app.session3.FragmentHost
import app.text.removeMarkers
import com.alnera.lib.ralratia.RalraTia

object MainFragmentProvider : () -> Fragment {
    override fun invoke(): Fragment {
        // Falls back to LiveHomeFragment when no FragmentHost is registered or it returns null.
        val caller = RalraTia.service(FragmentHost::class.java)
        // FragmentHost.getFragment takes no argument; the source name is still evaluated, as
        // TabHostFragment does before its getFragment call.
        "fro(m_a)nch*or_+mai,n".removeMarkers()
        return caller?.getFragment() ?: LiveHomeFragment()
    }
}
