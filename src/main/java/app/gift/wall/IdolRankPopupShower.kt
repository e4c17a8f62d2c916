/*
 * Shows a small drop-down popup under the clicked view. Its single text row reflects
 * activity.isRefreshing through both its text and its left icon. Clicking that row opens
 * IdolRankRuleDialogHandler with this popup, so later steps in the chain can act on it.
 */
package app.gift.wall

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.audio2.getString3
import app.audio2.setClickListener
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolRankPopupShower(
    private val activity: UserTopIdolRankActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val layout = LayoutInflaterHolder.compatLayoutInflater(activity)
            .inflate(R.layout.skt, null)
        val rulePanel = layout.findViewById<TextView>(R.id.g7s)
        rulePanel.text = getString3(if (activity.isRefreshing) R.string.vgw else R.string.v52)
        rulePanel.setCompoundDrawablesWithIntrinsicBounds(
            if (activity.isRefreshing) R.mipmap.i9w else R.mipmap.i9x,
            0,
            0,
            0
        )
        val popup = PopupWindow(layout)
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside-touchable plus focusable lets a tap outside the popup dismiss it.
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.showAsDropDown(view, 0, 0, 80)
        rulePanel.setClickListener(IdolRankRuleDialogHandler(activity, popup))
    }
}
