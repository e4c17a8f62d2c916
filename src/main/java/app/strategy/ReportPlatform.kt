package app.strategy

import app.tabs.style.TabStyler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import photowall.ImageMainFragment

/**
 * Tab strategy for ImageMainFragment's TabLayoutMediator: gives each tab the styled custom view with the title of its tab id.
 *
 * kind is kept as the caller passes it (4 for ImageMainFragment).
 */
class ReportPlatform(@JvmField val target: Any, @JvmField val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as ImageMainFragment
        val titleResId = fragment.tabIds?.getOrNull(position) ?: return
        // Same non-plain style that ImageMainFragment gives the TabLayout through setupTabLayout(it, false).
        TabStyler.inflateTabView(fragment.layoutInflater, tab, titleResId, false, TabStyler.tabTextColor(false), 0)
    }
}
