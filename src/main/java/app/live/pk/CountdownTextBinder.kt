/*
 * Shows a remaining-seconds count in a text view as a string resource followed by the number in
 * parentheses and a processed suffix.
 */
package app.live.pk

import android.widget.TextView
import app.audio2.ResourceUtils
import app.text.removeMarkers
import com.alnera.video.vibe.R

class CountdownTextBinder(private val tvProgress: TextView) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        tvProgress.text = "${ResourceUtils.getString(R.string.ivl)}(${it}${removeMarkers("s)")}"
    }

}
