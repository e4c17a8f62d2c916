/*
 * Click handler that opens SearchActivity from the fragment's activity and logs a search event
 * with the user's role key; with no activity attached it does nothing.
 */
package app.alnovio

import android.content.Intent
import android.view.View
import analytics2.GarveFenUtils
import app.analytics3.Analytics
import app.search3.SearchActivity
import app.text.StringDecoder

class StartActivityClick(private val fragment: FollowTabFragment): (View) -> Unit {
    override fun invoke(view: View) {
        fragment.activity?.let {
            it.startActivity(Intent(it, SearchActivity::class.java))
            Analytics.logSearchDefault (StringDecoder.AppHelper.removeMarkers((
                "cli(ck"
            )), GarveFenUtils.getUserRoleKey())
        }
    }
}
