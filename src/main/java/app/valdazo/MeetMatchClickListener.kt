/*
 * Handles a tap on the meet-match animation. It blocks further taps on that view, logs the match
 * page with the host's page source and records the page. It then launches SvgaPlayCoroutine in the
 * host's lifecycle scope and re-enables taps 600 ms later.
 */
package app.valdazo

import android.view.View
import androidx.lifecycle.coroutineScope
import app.analytics3.Analytics
import app.call3.PageTracker
import app.text.AppHelper
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.launch

class MeetMatchClickListener(
    private val clickView: SVGAImageView,
    private val host: MatchHistoryFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 防止快速点击
        clickView.isClickable = false
        val scene = AppHelper.decode("mat(ch_)bt")
        Analytics.logMatchPage(
            scene,
            host.pageSource,
        )
        PageTracker.updatePages(AppHelper.decode("mee(t_m)atc*h"))
        host.lifecycle.coroutineScope.launch(block = SvgaPlayCoroutine(host, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        // Re-enabling is posted to the animation view, not to the tapped view.
        clickView.postDelayed(
            {
                clickView.isClickable = true
            },
            600L,
        )
    }
}
