package app.chat.tabs

import android.widget.TextView
import com.alnera.video.vibe.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab strategy for the chat tabs' TabLayoutMediator: each tab gets a custom view holding the tag's
 * name (R.id.g73, in the unselected style) and its hidden red-dot badge (R.id.gkm), which
 * ChatTabsFragment restyles on selection and fills from the red dots.
 */
class ChatTabViewStrategy(
    private val fragment: ChatTabsFragment,
    private val adapter: ChatTabsFragment.TabPagerAdapter,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val view = fragment.layoutInflater.inflate(R.layout.item_chat_tab, null)
        val title = view.findViewById<TextView>(R.id.g73)
        title.text = adapter.tags.getOrNull(position)?.name
        ChatTabsFragment.applyTabTextStyle(title)
        tab.setCustomView(view)
    }
}
