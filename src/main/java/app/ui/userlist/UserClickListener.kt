/*
 * Click handler for one row that passes that row's user uid to the adapter's onItemClick callback.
 */
package app.ui.userlist

import android.view.View
import com.alnera.video.vibe.data.model.user.UserInfo

class UserClickListener(
    private val adapter: UserListAdapter, private val user: UserInfo,
) : (View) -> Unit {
    override fun invoke(v: View) {
        adapter.onItemClick(user.uid)
    }
}
