/*
 * After a 200 ms delay, switches the activity's tab controller to tab. If the intent carries a
 * non-empty value under the first extra key, the value is removed, mapped to a SubTab and posted,
 * and the second extra's value is then posted as a TabEvent, with a further 140 and 100 ms waits.
 */
package app.shim

import android.content.Intent
import app.events3.SubTab
import app.events3.SubTabChangeEvent
import app.events3.TabEvent
import app.eventbus.EventBus
import app.main.MainActivity
import app.text.AppHelper
import kotlinx.coroutines.delay

/** Switches the activity to the given tab, then posts the sub-tab extras of the intent as events. */
internal object DeepLinkCoroutine {
    suspend fun run(activity: MainActivity, tab: Int, intent: Intent) {
        delay(200L)
        activity.tabController!!.switchTab(tab)

        if (!intent.hasExtra(AppHelper.removeMarkers("mai(n_s)ub_*tab"))) return

        val subTabValue = intent.getStringExtra(AppHelper.removeMarkers("mai(n_s)ub_*tab"))
        // Removing the extra makes a later run with the same Intent stop at the hasExtra check; an
        // empty value is removed without posting anything.
        intent.removeExtra(AppHelper.removeMarkers("mai(n_s)ub_*tab"))

        if (!subTabValue.isNullOrEmpty()) {
            delay(140L)
            // A tag that matches no SubTab posts SubTab.None.
            val target = SubTab.values().find { it.tag == subTabValue } ?: SubTab.None
            EventBus.post(SubTabChangeEvent(target))

            val bgTabTag = intent.getStringExtra(AppHelper.removeMarkers("mai(n_t)hir*d_t+ab")) ?: return
            delay(100L)
            EventBus.post(TabEvent(bgTabTag))
        }
    }
}
