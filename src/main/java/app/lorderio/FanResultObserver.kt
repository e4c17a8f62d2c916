/*
 * Stores the received room profile on the dialog and updates the buttons for non-owners. It then
 * rebuilds tab titles from the member count (0 when null), then the pager, then the tabs.
 */
package app.lorderio

import app.live.model.RoomProfileInfo

class FanResultObserver(private val owner: RoomProfileDialog) : (RoomProfileInfo?) -> Unit {
    override fun invoke(info: RoomProfileInfo?) {
        owner.roomSession = info
        if (!owner.isOwner) {
            owner.updateButtons()
        }
        owner.buildTabTitles(info?.roomMemberCount ?: 0)
        RoomProfileDialog.setupPager(owner)
        owner.setupTabs()
    }
}
