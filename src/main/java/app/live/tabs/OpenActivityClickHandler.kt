/*
 * On click, opens SearchActivity from the fragment's activity and logs a search click with the
 * user's role key. If no activity is attached, neither happens.
 */
package app.live.tabs

import android.content.Intent
import android.view.View
import analytics2.GarveFenUtils as LegacyUserEventBridge
import app.analytics3.EventTracker
import app.search3.SearchActivity
import app.text.StringDecoder as ResourceBuilderHelper

internal class OpenActivityClickHandler(
    private val owner: LiveTabsFragment,
) : (View) -> Unit {

    override fun invoke(v: View) {
        owner.activity?.let {
            val intent = Intent(it, SearchActivity::class.java)
            it.startActivity(intent)
            EventTracker.logSearchDefault(
                ResourceBuilderHelper.getString("cli(ck"),
                LegacyUserEventBridge.getUserRoleKey(),
            )
        }
    }
}
