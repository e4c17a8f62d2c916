/*
 * Forwards a clicked ShareUserInfo to the adapter's onItemClick, adding the adapter and row
 * position.
 */
package app.audience

import app.live.model.ShareUserInfo

class ItemClickForwarder(
    private val owner: PartyProfileAdapter,
    private val position: Int
) : (ShareUserInfo) -> Unit {
    override fun invoke(p1: ShareUserInfo) {
        owner.onItemClick(owner, position, p1)
    }
}
