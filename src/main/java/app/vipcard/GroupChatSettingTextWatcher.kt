/*
 * Reacts to edits in a search field by storing the trimmed text as the activity's search keyword,
 * clearing showAll and refreshing the member list, but does nothing when the keyword has not
 * changed.
 */
package app.vipcard

import android.text.Editable
import android.text.TextWatcher
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import app.text.StringDecoder

class GroupChatSettingTextWatcher(@JvmField val activity: GroupChatSettingActivity) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Intentionally empty
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Intentionally empty
    }

    override fun afterTextChanged(editable: Editable?) {
        var key = editable?.toString()?.trim()
        if (key == null) {
            key = StringDecoder.removeMarkers("")
        }
        val activity = this.activity
        // An equal keyword returns early, so typing "ab " after "ab" trims to the same text and
        // triggers no refresh.
        if (key == activity.searchKeyword) {
            return
        }
        activity.searchKeyword = key
        activity.showAll = false
        GroupChatSettingActivity.refreshMemberList(activity)
    }
}
