package hometabs

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen whose TabLayout tabs are titled from string resources. MultiCallback, as the screen's
 * TabLayoutMediator strategy, titles the tab at each position with [tabTitleIds] at that position.
 */
abstract class TabbedActivity : AppCompatActivity() {
    /** The string resource of each tab's title, in tab order. */
    abstract val tabTitleIds: List<Int>
}
