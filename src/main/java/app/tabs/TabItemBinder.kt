package app.tabs

import app.lobby.MainTabsComponent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab strategy for the main screen's TabLayoutMediator: puts each wall's title and Lottie icon into the tab's custom view.
 *
 * kind is kept as the caller passes it (4 for MainTabsComponent).
 */
class TabItemBinder(@JvmField val target: Any, @JvmField val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val component = target as MainTabsComponent
        val views = component.getTabViews(tab)
        // Each wall is stored as (title string, Lottie raw resource); see WallPageState.addWall.
        val item = MainTabsComponent.StoreAccess.getStore().wallTitles.getOrNull(position) as Pair<*, *>?
        if (item != null) {
            views.titleView.setText(item.first as Int)
            views.lottieIcon.setAnimation(item.second as Int)
        }
        tab.setCustomView(views.root)
    }
}
