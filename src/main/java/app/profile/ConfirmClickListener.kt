package app.profile

import android.view.View
import android.widget.TextView
import app.text.AppHelper
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen

/**
 * Click of ProfileFragment's R.id.gsl text (shown to interviewees only, like the hint text beside
 * it): opens the good-case screen for pictures. Worked out from ProfileAvatarFragment, whose
 * R.id.gsl text is the same tip button and opens PlayerScreen with "PICTURE" the same way, and
 * from the hint text's own click in ProfileFragment. The view is not clickable for 600 ms after a
 * tap, so a double tap opens the screen once.
 */
class ConfirmClickListener(
    private val view: TextView,
    private val fragment: ProfileFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.isClickable = false
        fragment.context?.let { PlayerScreen.Launcher.start(it, AppHelper.decode("PIC(TUR)E")) }
        view.postDelayed({ view.isClickable = true }, 600)
    }
}
