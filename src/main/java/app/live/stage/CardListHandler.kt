/*
 * Appends each received user list to the owner's card adapter, then attaches that adapter to
 * swipeCards if none is set yet.
 */
package app.live.stage

import com.alnera.video.vibe.lib_commons.model.UserInfo

class CardListHandler(private val owner: MatchFragment2) : (List<UserInfo>) -> Unit {
    override operator fun invoke(p1: List<UserInfo>) {
        owner.cardAdapter!!.items.apply {
            addAll(p1)
        }
        if (owner.swipeCards!!.adapter == null) {
            owner.swipeCards!!.setAdapter(owner.cardAdapter)
        }
    }
}
