/*
 * Handles a tap on a row's invite button, reading the row position from the view's tag. The invite
 * is sent at most once per item.
 */
package app.adapter

import android.widget.TextView
import app.analytics3.EventTracker
import app.audio2.ResourceUtils
import app.text.StringDecoder as TextHelper
import com.alnera.video.vibe.R

class SelectItemAction(val view: TextView, val adapter: UserListAdapter) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        // A missing or non-Int tag gives null, and the tap is ignored.
        val pos = view.tag as? Int
        if(pos != null && adapter.itemCount > pos) {
            val worthInfo = adapter.peek(pos)
            // Because hasInvite is set before the callback, a second tap on the same item does
            // nothing. The button is restyled at once.
            if (worthInfo != null && !worthInfo.hasInvite) {
                worthInfo.hasInvite = true
                view.setBackgroundResource(R.drawable.jt5)
                view.setTextColor(ResourceUtils.getColor(R.color.atj))
                adapter.onItemClick(worthInfo)
                val eventName = TextHelper.removeMarkers("cli(ck_)inv*ite")
                val uid = worthInfo.user?.user?.uid
                val userId = uid?.toString() ?: TextHelper.removeMarkers("")
                // Logs the item's uid, or a fallback string when the uid is absent, together with
                // the adapter's room id and the constant 2.
                EventTracker.logIntimacyInvitation(
                    eventName, null, userId, adapter.roomId, 2)
            }
        }
    }
}
