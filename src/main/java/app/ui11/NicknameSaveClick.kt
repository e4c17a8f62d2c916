package app.ui11

import android.view.View
import android.widget.TextView
import app.analytics2.EventRecord
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.NicknameActivity
import app.text.AppHelper
import app.log3.FlagDefaults as FlagDefaultsHelper

class NicknameSaveClick(private val v: TextView, private val owner: NicknameActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        // The button is disabled at once on every path and re-enabled by the delayed post below.
        v.isClickable = false
        val nickname = owner.nicknameInput?.text?.toString()?.trim()
            ?: AppHelper.removeMarkers("")
        // Names shorter than three characters after trimming are ignored, e.g. "  ab " sends
        // nothing.
        if (nickname.isNotEmpty() && nickname.length >= 3) {
            // An unchanged name closes the screen without sending an update.
            if (nickname == owner.originalNickname) {
                owner.finish()
            } else {
                owner.loadingDialog.value.show()
                owner.userViewModel.updateUserInfo(name = nickname)
                val analytics = EventRecord(AppHelper.removeMarkers("cha(nge)_ni*ckn+ame,_ac-t"))
                analytics.putParam(AppHelper.removeMarkers("nic(k_n)ame"), nickname)
                FlagDefaultsHelper.dispatchWithDefaults(analytics, false, 3)
            }
        }
        // Re-enables the button shortly after, so double taps are ignored.
        v.postDelayed({
            v.isClickable = true
        }, 600L)
    }
}
