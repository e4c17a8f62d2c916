package app.splash2

import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import app.ui2.BasePayActivity

/**
 * Back-button click listener for several pages; kind picks the page type target is cast to, so
 * the pair must match or the click throws ClassCastException. Kind 1: the account settings page's
 * back icon closes the page. Any other kind (2): a pay page's back button acts as pressing back,
 * so BasePayActivity sends its stored result again.
 */
class ClickCallbackHolder<T>(private val target: T, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as AccountSettingsFragment).finish()
            else -> (target as BasePayActivity).onBackPressed()
        }
    }
}
