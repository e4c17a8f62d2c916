/*
 * Removes the given content ids from the profile fragment's grid, then posts a new
 * ProfileRefreshEvent on the app event bus, always in that order.
 */
package app.profile

import app.call2.ProfileRefreshEvent
import app.eventbus.EventBus as AppEventBus

class ListUpdateHandler (
    private val profileFragment: ProfileFragment
) : Function1<List<String?>?, Unit> {

    override fun invoke(updates: List<String?>?) {
        val defaultFlag2 = ProfileFragment.defaultFlag
        profileFragment.removeContentByIds(updates)
        AppEventBus.post(ProfileRefreshEvent())
    }
}
