/*
 * Appends the pictures from a match-info result to the MatchFragment's thumbnail adapter. It
 * refreshes the adapter at once and again through a Main-dispatched coroutine in the fragment's
 * lifecycle scope. A null result only triggers the posted refresh, and a null adapter skips
 * everything.
 */
package app.live.stage

import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.lib_commons.model.MatchBaseInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PicsLoadedHandler2(private val fragment: MatchFragment) : (MatchBaseInfo?) -> Unit {
    override operator fun invoke(info: MatchBaseInfo?) {
        val abu = fragment.matchAdapter
        if (abu != null) {
            if (info != null) {
                val picsOnEarth = info.picsOnEarth
                abu.urls.addAll(picsOnEarth)
                abu.notifyDataSetChanged()
            }
            fragment.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                abu.notifyDataSetChanged()
            }
        }
    }
}
