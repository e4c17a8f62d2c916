/*
 * Appends each delivered user list to the MatchFragment card adapter's users and refreshes that
 * adapter. The refresh also runs when the users list is null.
 */
package app.live.stage

import com.alnera.video.vibe.lib_commons.model.UserInfo

class UserListAppendHandler(private val fragment: MatchFragment) : (List<UserInfo>) -> Unit {
    override operator fun invoke(list: List<UserInfo>) {
        val adapter = fragment.cardAdapter
        if (adapter != null) {
            val users = adapter.users
            if (users != null) {
                users.addAll(list)
            }
        }
        fragment.cardAdapter?.notifyDataSetChanged()
    }
}
