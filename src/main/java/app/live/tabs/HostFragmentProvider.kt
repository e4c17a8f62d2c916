/*
 * Each invocation returns a new LiveHomeFragment with no arguments set.
 */
package app.live.tabs

import androidx.fragment.app.Fragment

object HostFragmentProvider : () -> Fragment {
    override fun invoke(): Fragment {
        return LiveHomeFragment()
    }
}
