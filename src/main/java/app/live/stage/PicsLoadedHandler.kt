/*
 * Appends picsOnEarth URLs from delivered match info to the owner's picture adapter and redraws
 * it; null info or a missing adapter adds nothing.
 */
package app.live.stage

import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.lib_commons.model.MatchBaseInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class PicsLoadedHandler(private val owner: MatchFragment2) : (MatchBaseInfo?) -> Unit {
    override operator fun invoke(p1: MatchBaseInfo?) {
        owner.picAdapter?.let {
            if (p1 != null) {
                it.urls.addAll(p1.picsOnEarth)
                it.notifyDataSetChanged()
            }
            owner.lifecycle.coroutineScope.launch(Dispatchers.Default) {
            }
        }
    }
}
