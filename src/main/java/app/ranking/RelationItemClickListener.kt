/*
 * Builds a RelationAudienceAction for the binder and item on each tap and runs it with the tapped
 * view.
 */
package app.ranking

import app.live.model.UserInfo4

class RelationItemClickListener(val binder: RelationItemBinder, val item: UserInfo4) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        RelationAudienceAction(binder, item).invoke(it)
    }
}
